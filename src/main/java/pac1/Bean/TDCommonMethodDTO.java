package pac1.Bean;

/**
 * Frames that several stack blocks of a thread dump have in common, and how many blocks share
 * them.
 */
public class TDCommonMethodDTO {
	private int matchCount;
	private String commonMethod;

	public int getMatchCount() {
		return matchCount;
	}
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
	public void setCommonMethod(String commonMethod) {
		this.commonMethod = commonMethod;
	}
}
