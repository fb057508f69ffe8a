package pac1.Bean.Har;

/**
 * Where a page of the HAR reports sits in a graph hierarchy. hmMetaData names the levels and
 * vectorName gives their values, both separated by '>', e.g. "Generator>Group>Page" with
 * "gen1>group1>Home". Levels are matched by HarConstants.GENERATOR, SCRIPT and PAGE, ignoring
 * case; levels that are missing read as "". A generator level makes isGeneratorExist true.
 */
public class HarPageLocationInfo {
	private String generatorName = "";
	private String groupName = "";
	private String pageName = "";
	private boolean generatorExist = false;

	public HarPageLocationInfo(String vectorName, String hmMetaData) {
		if (vectorName == null || hmMetaData == null || vectorName.trim().equals("") || hmMetaData.trim().equals(""))
			return;
		String[] levels = hmMetaData.split(">");
		String[] values = vectorName.split(">");
		for (int i = 0; i < levels.length && i < values.length; i++) {
			String level = levels[i].trim();
			String value = values[i].trim();
			if (level.equalsIgnoreCase(HarConstants.GENERATOR)) {
				generatorName = value;
				generatorExist = true;
			} else if (level.equalsIgnoreCase(HarConstants.SCRIPT)) {
				groupName = value;
			} else if (level.equalsIgnoreCase(HarConstants.PAGE)) {
				pageName = value;
			}
		}
	}

	public String getGeneratorName() {
		return generatorName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getPageName() {
		return pageName;
	}

	public boolean isGeneratorExist() {
		return generatorExist;
	}

	public void setGeneratorExist(boolean generatorExist) {
		this.generatorExist = generatorExist;
	}

	@Override
	public String toString() {
		return "HarPageLocationInfo [generatorName=" + generatorName + ", groupName=" + groupName + ", pageName="
				+ pageName + ", generatorExist=" + generatorExist + "]";
	}
}
