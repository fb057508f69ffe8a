/*
 * The constructor reads the favorite file once. It keeps each DERIVED_GRAPH line that has at least
 * six fields, then spreads those fields into seven parallel arrays set on derivedDataDTO. Index i
 * of every array describes the same graph. When the file cannot be read, it logs and returns,
 * leaving derivedDataDTO fresh with no arrays set.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The KPI favorite of the executive dashboard server (NS_WDIR/webapps/sys/kpi_data.fav): one line
 * per derived graph, DERIVED_GRAPH|graph number|group id|graph id|name|formula[|data key|data center];
 * lines starting with # are comments.
 */
public class ExecutiveServerFavoriteDTO {

	private static String className = "ExecutiveServerFavoriteDTO";
	private DerivedDataDTO derivedDataDTO = new DerivedDataDTO();

	public ExecutiveServerFavoriteDTO(String favoriteFilePath) {
		Vector<String> lines = rptUtilsBean.readFileInVector(favoriteFilePath);
		if (lines == null) {
			Log.errorLog(className, "ExecutiveServerFavoriteDTO", "", "", "Favorite file not found = " + favoriteFilePath);
			return;
		}
		// Lines are gathered first so the arrays can be sized to the exact count of graphs.
		ArrayList<String[]> graphs = new ArrayList<String[]>();
		for (String line : lines) {
			String[] fields = rptUtilsBean.strToArrayData(line.trim(), "|");
			// Bad lines are skipped. Only those that are neither blank nor comments get logged.
			if (fields.length < 6 || !fields[0].equals("DERIVED_GRAPH")) {
				if (line.trim().length() > 0 && !line.startsWith("#"))
					Log.errorLog(className, "ExecutiveServerFavoriteDTO", "", "", "Bad favorite line = " + line);
				continue;
			}
			graphs.add(fields);
		}
		int num = graphs.size();
		int[] numbers = new int[num], groupIds = new int[num], graphIds = new int[num];
		String[] names = new String[num], formulas = new String[num], keys = new String[num], dataCenters = new String[num];
		for (int i = 0; i < num; i++) {
			String[] fields = graphs.get(i);
			// The check above tests only the field count and the tag, so a non-numeric number,
			// group or graph id throws NumberFormatException out of the constructor.
			numbers[i] = Integer.parseInt(fields[1].trim());
			groupIds[i] = Integer.parseInt(fields[2].trim());
			graphIds[i] = Integer.parseInt(fields[3].trim());
			names[i] = fields[4];
			formulas[i] = fields[5];
			// Absent optional fields become "NA": "DERIVED_GRAPH|1|10|2|CPU|a+b" gives key NA and
			// data center NA.
			keys[i] = (fields.length > 6) ? fields[6] : "NA";
			dataCenters[i] = (fields.length > 7) ? fields[7] : "NA";
		}
		derivedDataDTO.setArrDerivedGraphNumber(numbers);
		derivedDataDTO.setArrDerivedGroupId(groupIds);
		derivedDataDTO.setArrDerivedGraphId(graphIds);
		derivedDataDTO.setArrDerivedGraphName(names);
		derivedDataDTO.setArrDerivedGraphFormula(formulas);
		derivedDataDTO.setArrDerivedDataKey(keys);
		derivedDataDTO.setArrDerivedDataCenterName(dataCenters);
	}

	public DerivedDataDTO getDerivedDataDTO() {
		return derivedDataDTO;
	}
}
