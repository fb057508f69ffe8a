/*
 * Holds the favorite-wide settings as a serializable bean whose field initializers are the values
 * of a new favorite. The accessors store and return values as given, with no checks and no link
 * between fields, so keeping the panel count, rows and columns consistent is up to the callers.
 */
package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * What a favorite holds as a whole: who saved it, its description, its panel layout (visible
 * panels in rows and columns) and its numbers of merged and derived groups.
 */
public class CommonInfo implements Serializable {

	/**
	 * Fixed so that favorites serialized earlier still deserialize; changing it, or the type of a
	 * field, makes stored favorite files unreadable as this class.
	 */
	private static final long serialVersionUID = 4522207329516331881L;

	private String userName = "netstorm";
	private String favoriteDesc = "NA";
	/**
	 * The default of 9 matches the default grid of 3 rows by 3 columns; the setters do not keep
	 * these in step.
	 */
	private byte numOfVisiblePanels = 9;
	/**
	 * Group counts are shorts starting at 0, so an int above 32767 cast in wraps negative.
	 */
	private short numOfMergeGroups = 0;
	private byte numOfRows = 3;
	private byte numOfColumns = 3;
	private short numOfDerivedGroups = 0;
	private boolean detailPanelOption = false;
	private byte debugLevel = 0;
	private byte breadCrumbsLevel = 5;
	private byte profileMode = 0;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFavoriteDesc() {
		return favoriteDesc;
	}

	public void setFavoriteDesc(String favoriteDesc) {
		this.favoriteDesc = favoriteDesc;
	}

	public byte getNumOfVisiblePanels() {
		return numOfVisiblePanels;
	}

	/**
	 * Callers cast from int, and a value above 127 wraps negative.
	 */
	public void setNumOfVisiblePanels(byte numOfVisiblePanels) {
		this.numOfVisiblePanels = numOfVisiblePanels;
	}

	public short getNumOfMergeGroups() {
		return numOfMergeGroups;
	}

	public void setNumOfMergeGroups(short numOfMergeGroups) {
		this.numOfMergeGroups = numOfMergeGroups;
	}

	public byte getNumOfRows() {
		return numOfRows;
	}

	public void setNumOfRows(byte numOfRows) {
		this.numOfRows = numOfRows;
	}

	public byte getNumOfColumns() {
		return numOfColumns;
	}

	public void setNumOfColumns(byte numOfColumns) {
		this.numOfColumns = numOfColumns;
	}

	public short getNumOfDerivedGroups() {
		return numOfDerivedGroups;
	}

	public void setNumOfDerivedGroups(short numOfDerivedGroups) {
		this.numOfDerivedGroups = numOfDerivedGroups;
	}

	public void setDetailPanelOption(boolean detailPanelOption) {
		this.detailPanelOption = detailPanelOption;
	}

	public byte getDebugLevel() {
		return debugLevel;
	}

	public void setDebugLevel(byte debugLevel) {
		this.debugLevel = debugLevel;
	}

	public byte getBreadCrumbsLevel() {
		return breadCrumbsLevel;
	}

	public void setBreadCrumbsLevel(byte breadCrumbsLevel) {
		this.breadCrumbsLevel = breadCrumbsLevel;
	}

	public byte getProfileMode() {
		return profileMode;
	}
}
