/*
 * Builds CSV and image reports for a chosen time window from saved graph favorites stored under
 * the work path's _GenerateReports/.favorites folder. The entry point first scans every .fav file
 * to collect the distinct graph keys and derived-graph formulas they need, then asks ReportData
 * for time-based samples covering only those graphs. It then walks the same favorites again and
 * writes, for each favorite panel, a folder holding a chart image and a CSV of every graph's
 * samples plus its average. The outputFilePath field links the two passes: generateReport sets it
 * before genImageAndCSVFile builds all output paths under it.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.NormalGraphInfo;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;
import pac1.Bean.Favorite.Utils.FavoriteUtils;
import pac1.Bean.GraphName.GraphNames;

public class GenerateReportInCSV {

	/**
	 * Tag passed as the class name to every Log call in this class.
	 */
	public static String className = "GenerateReportInCSV";
	/**
	 * Timestamped output folder for the current run; set by generateReport and read by
	 * genImageAndCSVFile, so the latter must run after the former.
	 */
	String outputFilePath = "";

	/**
	 * Runs a whole report: checks folders, collects graph keys from the favorites, fetches samples
	 * for startDate to endDate at the given resolution, then writes one folder per favorite panel.
	 * Every failure path prints a message and returns, and any exception is caught and printed, so
	 * callers get no error signal.
	 */
	public void generateReport(int testRunNumDebugLevel, int reportId, long startDate, long endDate,
			int resolutionType) {
		try {
			System.out.println("--> Checking Debug Level.");
			setLogLevel(testRunNumDebugLevel);
			// The folder name is built from the current time, so a second run whose time formats
			// to the same name stops at the existence check below instead of overwriting.
			String timeStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(),
					"yyyyy.MMM.dd-HH.mm", null);
			String reportPath = Config.getWorkPath() + "/_GenerateReports";
			outputFilePath = reportPath + "/" + timeStamp;
			String favoriteFiles = reportPath + "/.favorites";
			System.out.println("Report Path = " + reportPath + ", Output File Path = " + outputFilePath
					+ ", Graph Definition File Path = " + favoriteFiles);

			File f = new File(reportPath);
			// mkdir creates only the last path level, so this succeeds only if the work path
			// itself already exists.
			if (!f.exists()) {
				f.mkdir();
			}
			f = new File(favoriteFiles);
			// Without the favorites folder there is nothing to report, so the run ends before
			// creating the output folder.
			if (!f.exists()) {
				System.out.println("Favorites for reports not exist.Exiting ...");
				return;
			}
			f = new File(outputFilePath);
			// An existing output folder is never reused, which keeps earlier reports from being
			// mixed with new files.
			if (f.exists()) {
				System.out.println("Output File already Exist. Delete OR Move it first.");
				return;
			}

			f.mkdir();

			ReportData objReportData = new ReportData(reportId);
			GraphNames objGraphNames = objReportData.createGraphNamesObj();
			DerivedDataDTO derivedDataDTO = new DerivedDataDTO();
			// Fills derivedDataDTO as a side effect with the derived graph names, formulas and
			// numbers found in the favorites; it must run before setDerivedDataDTO below.
			GraphUniqueKeyDTO[] graphUniqueKeyDTOs = getAllGraphUniqueKeyDTOForTool(objGraphNames, derivedDataDTO,
					testRunNumDebugLevel);
			// Null comes back when the favorites scan threw; an empty array means no favorite
			// graph resolved to a data index.
			if (graphUniqueKeyDTOs == null || graphUniqueKeyDTOs.length == 0) {
				System.out.println("Graphs not available or Invalid in File. Exiting ...");
				return;
			}
			
			System.out.println("Total Active Graphs = " + graphUniqueKeyDTOs.length);
			objReportData.setDerivedDataDTO(derivedDataDTO);
			
			TestRunDataType tstRunDtaType = new TestRunDataType(2, resolutionType, -1, startDate+"", endDate+"", true, false);
			objReportData.setDebugLevel(testRunNumDebugLevel);
			objReportData.reporting = true;
			TimeBasedTestRunData yTimeBassedTestRunData = objReportData.getReqTimeBasedTestRunData(true, startDate+"", endDate+"", "NA", resolutionType, 1, true, objGraphNames.getInterval(), 9, "netstorm", graphUniqueKeyDTOs, tstRunDtaType, null);
			if(yTimeBassedTestRunData == null){
				System.out.println("Error in Generating Time Based Data. Exiting...");
				return;
			}
			// Above debug level 3 the fetched normal samples, derived samples and timestamps are
			// printed, one row per graph with getDataItemCount values each.
			if (testRunNumDebugLevel > 3) {
				System.out.println("----------------> Normal Graphs **********************************");
				for (int i = 0; i < yTimeBassedTestRunData.getArrGraphUniqueKeyDTO().length; i++) {
					System.out.println("Graph ==> " + yTimeBassedTestRunData.getArrGraphUniqueKeyDTO()[i]);
					TimeBasedDTO yTimeBasedDTO = yTimeBassedTestRunData
							.getTimeBasedDTO(yTimeBassedTestRunData.getArrGraphUniqueKeyDTO()[i]);
					for (int k = 0; k < yTimeBassedTestRunData.getDataItemCount(); k++) {
						System.out.print(yTimeBasedDTO.getArrGraphSamplesData()[k] + ", ");
					}
					System.out.println();
				}
				System.out.println();
				System.out.println();
				System.out.println("---------------> Derived Graphs ************************************");
				for (int i = 0; i < yTimeBassedTestRunData.getDerivedDataProcessor().getArrDerivedGraphInfo()
						.size(); i++) {
					DerivedGraphInfo yDerivedGraphInfo = yTimeBassedTestRunData.getDerivedDataProcessor()
							.getArrDerivedGraphInfo().get(i);
					System.out.println("Derived Graph ==> " + yDerivedGraphInfo.getDerivedGraphName() + ", Number == "
							+ yDerivedGraphInfo.getDerivedGraphNumber() + ", Formula = "
							+ yDerivedGraphInfo.getDerivedGraphFormula());
					System.out.println();
					for (int k = 0; k < yTimeBassedTestRunData.getDataItemCount(); k++) {
						System.out.print(yDerivedGraphInfo.getArrDerivedSampleData()[k] + ", ");
					}
					System.out.println();
				}
				System.out.println("********************** TimeStamp Array ------------------------------");
				for (int i = 0; i < yTimeBassedTestRunData.getDataItemCount(); i++) {
					System.out.print(
							ExecutionDateTime.getDateInFormattedString(yTimeBassedTestRunData.arrTimeStamp[i]) + ", ");
				}
				System.out.println();
			}
			System.out.println();
			System.out.println(
					"Generating CSV and Image File Based on Favorites. Please wait .............................");
			genImageAndCSVFile(objGraphNames, yTimeBassedTestRunData, testRunNumDebugLevel);
			System.out.println(
					"Reports CSV Generated Successfully! Please check report at following Path = " + outputFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search for the first derived graph whose name matches exactly. Returns null when none
	 * matches, and also when the search throws, for example on a null list, so callers only need a
	 * null check.
	 */
	public DerivedGraphInfo getDerivedGraphInfoByDerivedGraphName(String derivedGraphName,
			ArrayList<DerivedGraphInfo> arrDerivedGraphInfo) {
		try {
			Log.debugLogAlways(className, "getDerivedGraphInfoByDerivedGraphName", "", "",
					"derivedGraphName = " + derivedGraphName);
			for (int idx = 0; idx < arrDerivedGraphInfo.size(); idx++) {
				if (arrDerivedGraphInfo.get(idx).getDerivedGraphName().equals(derivedGraphName)) {
					return arrDerivedGraphInfo.get(idx);
				}
			}
			Log.debugLogAlways(className, "getDerivedGraphInfoByDerivedGraphName", "", "",
					"Derived Data is Not Available For Derived Graph Name = " + derivedGraphName);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "getDerivedGraphInfoByDerivedGraphName", "", "", "Exception - ", e);
			return null;
		}
	}

	/**
	 * Second pass over the favorites: for each panel it gathers one row per graph, made of the
	 * samples for every timestamp followed by the graph's average, and hands the rows to
	 * dumpDataInFiles. A failing panel is logged and skipped, and the next panel still runs.
	 */
	public void genImageAndCSVFile(GraphNames objGraphNames, TimeBasedTestRunData yTimeBassedTestRunData,
			int testRunNumDebugLevel) {
		try {
			Log.debugLogAlways(className, "genImageAndCSVFile", "", "", "Method Called.");
			long startTime = System.currentTimeMillis();
			ArrayList<Long> timeStampList = new ArrayList<Long>();
			// Only the first getDataItemCount timestamps are used, which matches the number of
			// samples read per graph below, so header and rows line up.
			for (int i = 0; i < yTimeBassedTestRunData.getDataItemCount(); i++) {
				timeStampList.add(yTimeBassedTestRunData.arrTimeStamp[i]);
			}
			System.out.println("Total Item in TimeStamp  = " + timeStampList.size());
			String reportName = null;
			String favDir = Config.getWorkPath() + "/_GenerateReports/.favorites";
			// Searches the favorites folder and its subfolders for files ending in .fav; this must
			// list the same files as the first pass so every graph requested there is found here.
			List<File> list = (List<File>) FileUtils.listFiles(new File(favDir), new String[] { "fav" }, true);

			// Mirrors the counter in getAllGraphUniqueKeyDTOForTool; derived graphs are found
			// below by name, not by this counter.
			int derivedNumber = 5000000;
			// Caption used for the chart; it is replaced by a panel's caption only when that panel
			// adds at least one graph, otherwise the last value is kept.
			String panelCaption = "PANEL";
			for (File file : list) {
				String newFilePath = file.getAbsolutePath();
				Log.debugLogAlways(className, "genImageAndCSVFile", "", "", "Deserializing favorite = " + newFilePath);
				FavoriteDTO tmpFavoriteDTO = FavoriteUtils.deSerializeFavorite(newFilePath, (byte) testRunNumDebugLevel,
						(byte) 0);
				if (tmpFavoriteDTO == null) {
					Log.errorLog(className, "genImageAndCSVFile", "", "", "favoriteDTO is null for " + newFilePath);
					continue;
				}
				String favoriteName = tmpFavoriteDTO.getFavoriteName();
				PanelInfo[] arrPanelInfos = tmpFavoriteDTO.getArrPanelInfo();
				if (arrPanelInfos == null) {
					Log.errorLog(className, "genImageAndCSVFile", "", "",
							"arrPanelInfos is null for Favorite " + favoriteName);
					continue;
				}
				for (int tempPanel = 0; tempPanel < arrPanelInfos.length; tempPanel++) {
					try {
						if (arrPanelInfos[tempPanel] == null) {
							Log.errorLog(className, "genImageAndCSVFile", "", "",
									"arrPanelInfos is null for Favorite " + favoriteName);
							continue;
						}
						PanelGraphInfo[] arrPanelGraphInfo = arrPanelInfos[tempPanel].getArrPanelGraphInfo();
						if (arrPanelGraphInfo == null) {
							Log.errorLog(className, "genImageAndCSVFile", "", "",
									"arrPanelGraphInfo is null for Favorite " + favoriteName);
							continue;
						}
						System.out.println("Processing Favorite " + favoriteName + " of Panel = " + tempPanel + ".");
						ArrayList<ArrayList<Double>> graphDataSetList = new ArrayList<ArrayList<Double>>();
						ArrayList<String> graphNameList = new ArrayList<String>();
						for (int index = 0; index < arrPanelGraphInfo.length; index++) {
							ArrayList<Double> graphDataList = new ArrayList<Double>();
							if (arrPanelGraphInfo[index].isDerivedGraph()) {
								DerivedInfo yDerivedInfo = arrPanelGraphInfo[index].getDerivedInfo();
								if (yDerivedInfo == null) {
									Log.errorLog(className, "genImageAndCSVFile", "", "",
											"derivedInfo is null for Favorite " + favoriteName);
									continue;
								}
								// Derived results are keyed as graph name, underscore, favorite
								// derived number, the same form the first pass stored; for example
								// name CPU with number 3 is looked up as CPU_3.
								DerivedGraphInfo yDerivedGraphInfo = getDerivedGraphInfoByDerivedGraphName(
										yDerivedInfo.getDerivedGraphName() + "_" + yDerivedInfo.getDerivedNumber(),
										yTimeBassedTestRunData.getDerivedDataProcessor().getArrDerivedGraphInfo());
								if (yDerivedGraphInfo != null) {
									for (int k = 0; k < yTimeBassedTestRunData.getDataItemCount(); k++) {
										graphDataList.add(yDerivedGraphInfo.getArrDerivedSampleData()[k]);
									}
									// The average goes last, so with 3 timestamps a row holds 3
									// samples then 1 average, filling the Average column of the
									// CSV header.
									graphDataList
											.add(yTimeBassedTestRunData
													.getGraphStatsForDerivedGraphNumber(
															yDerivedGraphInfo.getDerivedGraphNumber())
													.getAvgData());

									graphDataSetList.add(graphDataList);
									graphNameList.add(yDerivedInfo.getDerivedGraphName());
									panelCaption = arrPanelInfos[tempPanel].getPanelCaption();
								}
								derivedNumber++;
							} else {
								NormalGraphInfo yNormalGraphInfo = arrPanelGraphInfo[index].getNormalGraphInfo();
								if (yNormalGraphInfo == null) {
									Log.errorLog(className, "genImageAndCSVFile", "", "",
											"normalGraphInfo is null for Favorite " + favoriteName);
									continue;
								}
								GraphUniqueKeyDTO graphUniqueKeyDTO = yNormalGraphInfo
										.getGraphUniqueKeyDTO(objGraphNames);
								if (graphUniqueKeyDTO == null) {
									Log.errorLog(className, "genImageAndCSVFile", "", "",
											"graphUniqueKeyDTO is null for Favorite " + favoriteName);
									continue;
								}
								String vectorName = graphUniqueKeyDTO.getVectorName();
								// A vector index of zero or less means the key lacks a resolved
								// vector position, so the name is set again against objGraphNames
								// before the data lookup.
								if (graphUniqueKeyDTO.getVectorNameIdx() <= 0) {
									graphUniqueKeyDTO.setVectorName(objGraphNames, vectorName);
								}

								TimeBasedDTO yTimeBasedDTO = yTimeBassedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);
								// A graph with no fetched data is left out of the panel instead of
								// failing the whole panel.
								if (yTimeBasedDTO == null) {
									System.out.println("Time Based DTO not available for Graph = "
											+ graphUniqueKeyDTO + ", Fav = " + favoriteName);
									continue;
								}
								for (int k = 0; k < yTimeBassedTestRunData.getDataItemCount(); k++) {
									graphDataList.add(yTimeBasedDTO.getArrGraphSamplesData()[k]);
								}
								// The display name comes from objGraphNames, while derived graphs
								// use the favorite's own derived graph name.
								String graphName = objGraphNames
										.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true);
								graphDataList
										.add(yTimeBassedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO)
												.getAvgData());
								graphDataSetList.add(graphDataList);
								graphNameList.add(graphName);
								panelCaption = arrPanelInfos[tempPanel].getPanelCaption();
							}
						}

						// Trimmed so stray spaces in a favorite name do not end up in the folder
						// name.
						favoriteName = favoriteName.trim();
						reportName = outputFilePath + "/" + favoriteName + "/";

						File f = new File(reportName);
						// Single-level mkdir is enough because the run's output folder was created
						// by generateReport.
						if (!f.exists()) {
							f.mkdir();
						}
						// Each panel gets its own folder named PANEL_ followed by the panel's
						// position in the favorite, for example PANEL_0 for the first.
						newFilePath = reportName + "PANEL" + "_" + tempPanel;
						// A panel whose graphs all lacked data writes no files.
						if (graphDataSetList.size() == 0) {
							System.err.println(
									"Data Not available for Panel == " + tempPanel + ", and fav = " + favoriteName);
						} else {
							dumpDataInFiles(graphDataSetList, graphNameList, timeStampList, newFilePath, panelCaption);
						}
					} catch (Exception e) {
						Log.stackTraceLog(className, "genImageAndCSVFile", "", "", "Exception - ", e);
					}
				}
			}

			long endTime = System.currentTimeMillis();
			Log.debugLogAlways(className, "genImageAndCSVFile", "", "",
					"Total Time: " + ((endTime - startTime) / 1000)
							+ " ms. to make GraphUniqueKetDTO[] for all Graphs saved in number of favorites: "
							+ list.size());
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAllGraphUniqueKeyDTOForTool", "", "", "Exception - ", e);
		}
	}

	/**
	 * Copies the list into a new array of the same size and order; an empty list gives an empty
	 * array.
	 */
	public static String[] stringListToArray(ArrayList<String> list) {
		String[] arr = new String[list.size()];
		for (int index = 0; index < list.size(); index++) {
			arr[index] = list.get(index);
		}
		return arr;
	}

	/**
	 * Copies the list into an int array by auto-unboxing, so a null element throws
	 * NullPointerException.
	 */
	public static int[] intListToArray(ArrayList<Integer> list) {
		int[] arr = new int[list.size()];
		for (int index = 0; index < list.size(); index++) {
			arr[index] = list.get(index);
		}
		return arr;
	}

	/**
	 * First pass over the favorites: for each panel graph it finds the group, graph and vector it
	 * needs and resolves its data index in objGraphNames. Normal graphs contribute their own key;
	 * derived graphs contribute every graph named in their formula and also record name, formula
	 * and a fresh number into derivedDataDTO. Keys are deduplicated, and a key whose vector cannot
	 * be resolved is dropped. Returns null if the scan throws outside the per-panel handler.
	 */
	public static GraphUniqueKeyDTO[] getAllGraphUniqueKeyDTOForTool(GraphNames objGraphNames,
			DerivedDataDTO derivedDataDTO, int testCaseRunDebugLevel) {
		try {
			Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "", "Method Called.");
			long startTime = System.currentTimeMillis();
			ArrayList<GraphUniqueKeyDTO> graphUKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = null;
			String favDir = Config.getWorkPath() + "/_GenerateReports/.favorites";
			List<File> list = (List<File>) FileUtils.listFiles(new File(favDir), new String[] { "fav" }, true);

			// Numbers handed to derived graphs start at 5000000 and go up by one per derived graph
			// in the order favorites and panels are read, so the first gets 5000000 and the second
			// 5000001.
			int derivedNumber = 5000000;
			ArrayList<String> derivedNameList = new ArrayList<String>();
			ArrayList<Integer> derivedNumberList = new ArrayList<Integer>();
			ArrayList<String> derivedFormulaList = new ArrayList<String>();
			for (File file : list) {
				String newFilePath = file.getAbsolutePath();
				Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "",
						"Deserializing favorite = " + newFilePath);
				FavoriteDTO tmpFavoriteDTO = FavoriteUtils.deSerializeFavorite(newFilePath,
						(byte) testCaseRunDebugLevel, (byte) 0);
				if (tmpFavoriteDTO == null) {
					Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
							"favoriteDTO is null for " + newFilePath);
					continue;
				}
				String favoriteName = tmpFavoriteDTO.getFavoriteName();
				PanelInfo[] arrPanelInfos = tmpFavoriteDTO.getArrPanelInfo();
				if (arrPanelInfos == null) {
					Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
							"arrPanelInfos is null for Favorite " + favoriteName);
					continue;
				}
				for (int tempPanel = 0; tempPanel < arrPanelInfos.length; tempPanel++) {
					try {
						if (arrPanelInfos[tempPanel] == null) {
							Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
									"arrPanelInfos is null for Favorite " + favoriteName);
							continue;
						}
						PanelGraphInfo[] arrPanelGraphInfo = arrPanelInfos[tempPanel].getArrPanelGraphInfo();
						if (arrPanelGraphInfo == null) {
							Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
									"arrPanelGraphInfo is null for Favorite " + favoriteName);
							continue;
						}
						for (int index = 0; index < arrPanelGraphInfo.length; index++) {
							if (arrPanelGraphInfo[index].isDerivedGraph()) {
								DerivedInfo yDerivedInfo = arrPanelGraphInfo[index].getDerivedInfo();
								if (yDerivedInfo == null) {
									Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
											"derivedInfo is null for Favorite " + favoriteName);
									continue;
								}
								String derivedFormula = yDerivedInfo.getDerivedFormula();
								// The formula is split into tokens; each token is either a numeric
								// constant or a graph reference.
								String[] tokensArr = DerivedData.getTokens(derivedFormula);
								// Stored under this name so genImageAndCSVFile can find the
								// computed derived data with the same name form.
								String derivedName = yDerivedInfo.getDerivedGraphName() + "_"
										+ yDerivedInfo.getDerivedNumber();
								int derivedNbr = derivedNumber++;
								// The three lists grow together, so the same position in each
								// describes the same derived graph.
								derivedNameList.add(derivedName);
								derivedFormulaList.add(derivedFormula);
								derivedNumberList.add(derivedNbr);

								for (int i = 0; i < tokensArr.length; i++) {
									String key = tokensArr[i];
									try {
										// Numeric constants in the formula need no graph
										Integer.parseInt(key);
									} catch (Exception ex) {
										try {
											// Brackets, braces and parentheses are removed first
											// so only the reference text is passed to
											// replaceDerivedFunName.
											String token = ParseDerivedExp.replaceDerivedFunName(
													key.replace("{", "").replace("}", "").replace("(", "")
															.replace(")", "").replace("[", "").replace("]", ""));
											// The converted token is read as group id, graph id
											// and vector name, in that order; a parse failure is
											// logged and only this token is skipped.
											String[] objArr = DerivedData.convertStringToStrinArray(token);
											int groupId = Integer.parseInt(objArr[0]);
											int graphId = Integer.parseInt(objArr[1]);
											String vectorName = objArr[2].trim();
											int vectorIndex = objGraphNames.getGraphDataIdxByGrpIdGraphIdVecName(groupId,
													graphId, vectorName);
											// A result of -1 means objGraphNames has no such
											// vector, so the reference adds no key.
											if (vectorIndex != -1) {
												GraphUniqueKeyDTO objGraphUKeyDTO = new GraphUniqueKeyDTO(groupId,
														graphId, vectorName, objGraphNames);
												objGraphUKeyDTO.setGraphDataIndex(vectorIndex,
														objGraphNames.getGraphFormula(objGraphUKeyDTO.getGroupId(),
																objGraphUKeyDTO.getGraphId()),
														objGraphNames.getDataTypeNum(objGraphUKeyDTO.getGroupId(),
																objGraphUKeyDTO.getGraphId()));
												// contains relies on GraphUniqueKeyDTO equality, so
												// a graph used by several favorites or formulas is
												// fetched once.
												if (!graphUKeyDTOList.contains(objGraphUKeyDTO)) {
													graphUKeyDTOList.add(objGraphUKeyDTO);
												}
											}
										} catch (Exception exp) {
											Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
													"Exception - " + exp);
										}
									}
								}
							} else {
								NormalGraphInfo yNormalGraphInfo = arrPanelGraphInfo[index].getNormalGraphInfo();
								if (yNormalGraphInfo == null) {
									Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
											"normalGraphInfo is null for Favorite " + favoriteName);
									continue;
								}
								GraphUniqueKeyDTO graphUniqueKeyDTO = yNormalGraphInfo
										.getGraphUniqueKeyDTO(objGraphNames);
								if (graphUniqueKeyDTO == null) {
									Log.errorLog(className, "getAllGraphUniqueKeyDTOForTool", "", "",
											"graphUniqueKeyDTO is null for Favorite " + favoriteName);
									continue;
								}
								int groupId = graphUniqueKeyDTO.getGroupId();
								short graphId = graphUniqueKeyDTO.getGraphId();
								String vectorName = graphUniqueKeyDTO.getVectorName();
								if (graphUniqueKeyDTO.getVectorNameIdx() <= 0) {
									graphUniqueKeyDTO.setVectorName(objGraphNames, vectorName);
								}

								// An encoded comma in the vector name is turned back into a real
								// comma before the lookup, while the key keeps its stored name.
								int vectorIndex = objGraphNames.getGraphDataIdxByGrpIdGraphIdVecName(groupId,
										graphId, vectorName.replaceAll("%2C", ","));
								if (vectorIndex != -1) {
									graphUniqueKeyDTO.setGraphDataIndex(vectorIndex,
											objGraphNames.getGraphFormula(graphUniqueKeyDTO.getGroupId(),
													graphUniqueKeyDTO.getGraphId()),
											objGraphNames.getDataTypeNum(graphUniqueKeyDTO.getGroupId(),
													graphUniqueKeyDTO.getGraphId()));

									// The same duplicate check as for formula graphs, so normal
									// and derived references share one key list.
									if (!graphUKeyDTOList.contains(graphUniqueKeyDTO)) {
										graphUKeyDTOList.add(graphUniqueKeyDTO);
									}
								}
							}
						}
					} catch (Exception e) {
						// An exception ends only the current panel; later panels and favorites are
						// still scanned.
						Log.stackTraceLog(className, "getAllGraphUniqueKeyDTOForTool", "", "", "Exception - ", e);
					}
				}
			}
			// When no derived graphs were found the DTO is left as the caller created it.
			if (derivedNumberList.size() > 0) {
				Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "",
						"Derived Graph available in Fav. Total Derived Graphs = " + derivedNumberList.size());
				derivedDataDTO.setArrDerivedGraphName(stringListToArray(derivedNameList));
				derivedDataDTO.setArrDerivedGraphFormula(stringListToArray(derivedFormulaList));
				derivedDataDTO.setArrDerivedGraphNumber(intListToArray(derivedNumberList));
			}
			Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "",
					"Total Activate Graphs = " + graphUKeyDTOList.size());
			arrGraphUniqueKeyDTO = TimeBasedDataUtils.convertArrayListToGraphUniqueKetDTOArray(graphUKeyDTOList);
			Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "",
					"graphUKeyDTOList = " + graphUKeyDTOList);
			long endTime = System.currentTimeMillis();
			Log.debugLogAlways(className, "getAllGraphUniqueKeyDTOForTool", "", "",
					"Total Time: " + ((endTime - startTime) / 1000)
							+ " ms. to make GraphUniqueKetDTO[] for all Graphs saved in number of favorites: "
							+ list.size());
			return arrGraphUniqueKeyDTO;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAllGraphUniqueKeyDTOForTool", "", "", "Exception - ", e);
			return null;
		}
	}

	/**
	 * Reads a text file of lines in the form groupId;graphId;vectorName and builds one key per
	 * valid line. Lines that do not split into exactly three parts are logged and skipped, but a
	 * non-numeric id makes the whole method return null.
	 */
	private ArrayList<GraphUniqueKeyDTO> getGraphListFromFile(String fileName) {
		try {
			ArrayList<GraphUniqueKeyDTO> list = new ArrayList<GraphUniqueKeyDTO>();
			FileInputStream fis = new FileInputStream(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String str = "";
			String splitedStr[] = null;
			while ((str = br.readLine()) != null) {
				Log.debugLogAlways(className, "getGraphListFromFile", "", "", "Graph Line = " + str);
				splitedStr = rptUtilsBean.split(str, ";");
				if (splitedStr.length != 3) {
					Log.errorLog(className, "getGraphListFromFile", "", "", "Invalid Entry = " + str);
					continue;
				}
				int groupId = Integer.parseInt(splitedStr[0]);
				short graphId = Short.parseShort(splitedStr[1]);
				String vectorName = splitedStr[2];
				// The key is created with fixed extra values of 0, -1 and -1 rather than ones
				// looked up from graph names.
				list.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, 0, (byte) -1, (byte) -1));
			}
			br.close();
			fis.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void setLogLevel(int logLevel) {

	}

	/**
	 * Writes one panel's output into a new folder: a JPEG chart drawn by ReportGenerate and a CSV
	 * with one header row and one row per graph. If the folder already exists nothing is written.
	 */
	private void dumpDataInFiles(ArrayList<ArrayList<Double>> graphDataSetList, ArrayList<String> graphNameList,
			ArrayList<Long> arrTimeStamp, String newFilePath, String reportGraphName) {
		try {
			Log.debugLogAlways(className, "dumpDataInFiles", "", "",
					"Method Called. Total Day Sample = " + arrTimeStamp.size() + ", newFilePath = " + newFilePath
							+ ", reportGraphName = " + reportGraphName);
			File file = new File(newFilePath);
			if (file.exists()) {
				System.out.println("File is already exist. Error. File Name = " + newFilePath);
				return;
			}
			file.mkdir();
			String fileNameImage = newFilePath + "/Image.jpeg";

			// The chart is drawn before the CSV is written, so it receives the row lists while
			// they still hold data.
			new ReportGenerate().createDataSetForReports(graphNameList, graphDataSetList, arrTimeStamp, reportGraphName,
					fileNameImage);

			// Creating CSV File name.
			String fileNameCSV = newFilePath + "/" + "RawDaia" + ".csv";
			File fileCSV = new File(fileNameCSV);
			fileCSV.createNewFile();
			FileWriter fileWriter = new FileWriter(fileCSV);
			BufferedWriter bf = new BufferedWriter(fileWriter);
			// The header is Time, then each timestamp as month/day/year hour:minute, then Average;
			// with 3 timestamps it has 5 cells, matching a row's name, 3 samples and average.
			String str = "Time";
			for (int index = 0; index < arrTimeStamp.size(); index++) {
				str += "," + ExecutionDateTime.convertDateTimeStampToFormattedString(arrTimeStamp.get(index),
						"MM/dd/yyyy HH:mm", null);
			}
			bf.write(str + ",Average");
			bf.write("\n");
			// Names and data lists match by position, so graphNameList and graphDataSetList must
			// have the same order and length.
			for (int index = 0; index < graphNameList.size(); index++) {
				str = graphNameList.get(index);
				ArrayList<Double> dataList = graphDataSetList.get(index);
				for (int nextIndex = 0; nextIndex < dataList.size(); nextIndex++) {
					str += "," + dataList.get(nextIndex);
				}
				bf.write(str);
				bf.write("\n");
				// The caller's lists are emptied once written, so they cannot be reused after this
				// call.
				dataList.clear();
			}
			bf.flush();
			bf.close();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Command-line entry: args[0] is the report id, args[1] the debug level and args[2] a
	 * resolution key turned into its value by TestRunDataType. Start and end times are then read
	 * as two lines from standard input in MM/dd/yy HH:mm:ss form.
	 */
	public static void main(String args[]) {
		try {
			System.out.println(
					"****************************** Generating Day Wise Reports ***********************");
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			// Fewer than three arguments, or a non-numeric id or level, throws here and is caught
			// below, so no report runs.
			int reportId = Integer.parseInt(args[0]);
			int testcaseRunDebugLevel = Integer.parseInt(args[1]);
			String tempResolutionType = args[2];
			int resolutionType = TestRunDataType.getResolutionValueFromKey(tempResolutionType);
			System.out.println("Please Enter the Start time in MM/dd/yy HH:mm:ss format.");
			long startDate = ExecutionDateTime.convertFormattedDateToMilliscond(br.readLine(), "MM/dd/yy HH:mm:ss",
					null);
			System.out.println("Please Enter the End time  in MM/dd/yy HH:mm:ss format.");
			long endDate = ExecutionDateTime.convertFormattedDateToMilliscond(br.readLine(), "MM/dd/yy HH:mm:ss", null);
			System.out
					.println("<--> Starting Report Data Generation. It may take time. Please wait <-->");

			new GenerateReportInCSV().generateReport(testcaseRunDebugLevel, reportId, startDate,
					endDate, resolutionType);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
