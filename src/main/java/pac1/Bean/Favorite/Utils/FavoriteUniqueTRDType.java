package pac1.Bean.Favorite.Utils;

/**
 * The time (data key, such as Last_10_Minutes; null for the whole scenario) and resolution of a
 * favorite's panel; panels with equal ones share the graphs to read. Equal when both are.
 */
public class FavoriteUniqueTRDType {

	private String dataKey = null;
	private String resolution = null;

	public FavoriteUniqueTRDType(String dataKey, String resolution) {
		this.dataKey = dataKey;
		this.resolution = resolution;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(dataKey, resolution);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FavoriteUniqueTRDType))
			return false;
		FavoriteUniqueTRDType other = (FavoriteUniqueTRDType) obj;
		return java.util.Objects.equals(dataKey, other.dataKey) && java.util.Objects.equals(resolution, other.resolution);
	}

	@Override
	public String toString() {
		return "DataKey = " + dataKey + ", Resolution = " + resolution;
	}
}
