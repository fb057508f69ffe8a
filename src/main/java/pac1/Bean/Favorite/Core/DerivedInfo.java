package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * A derived graph of a favorite: a graph computed by a formula over other graphs (such as
 * {1.2.AppTier>srv1} + {1.2.AppTier>srv2}), with the group it is shown under, its number among the
 * derived graphs, its graph id (250001 and up) and how it is drawn.
 */
public class DerivedInfo implements Serializable {

	private static final long serialVersionUID = 7019426733591094573L;

	private String derivedGroupName = "NA";
	private int derivedGroupID = -1;
	private String derivedGraphName = "NA";
	private String derivedGroupDesc = "NA";
	private int colorIndex = -1;
	private int derivedGraphId = -1;
	private String derivedFormula = "NA";
	private String derivedGraphDesc = "NA";
	private int derivedNumber = -1;
	private String color = null;
	private String pattern = null;

	public String getDerivedGroupName() {
		return derivedGroupName;
	}

	public int getDerivedGroupID() {
		return derivedGroupID;
	}

	public String getDerivedGraphName() {
		return derivedGraphName;
	}

	public String getDerivedGroupDesc() {
		return derivedGroupDesc;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public int getDerivedGraphId() {
		return derivedGraphId;
	}

	public String getDerivedFormula() {
		return derivedFormula;
	}

	public String getDerivedGraphDesc() {
		return derivedGraphDesc;
	}

	public int getDerivedNumber() {
		return derivedNumber;
	}

	public void setDerivedNumber(int derivedNumber) {
		this.derivedNumber = derivedNumber;
	}

	public String getColor() {
		return color;
	}

	public String getPattern() {
		return pattern;
	}

	public void setAllArgs(String derivedGroupName, int derivedGroupID, String derivedGraphName, String derivedGroupDesc, int colorIndex, int derivedGraphId,
			String derivedFormula, String derivedGraphDesc, byte derivedNumber) {
		this.derivedGroupName = derivedGroupName;
		this.derivedGroupID = derivedGroupID;
		this.derivedGraphName = derivedGraphName;
		this.derivedGroupDesc = derivedGroupDesc;
		this.colorIndex = colorIndex;
		this.derivedGraphId = derivedGraphId;
		this.derivedFormula = derivedFormula;
		this.derivedGraphDesc = derivedGraphDesc;
		this.derivedNumber = derivedNumber;
	}
}
