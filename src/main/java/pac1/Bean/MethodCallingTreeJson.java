/*
 * Turns method-call rows into JSON for a call-tree view, in three forms. Each row is a String
 * array laid out by the fixed 34-column header, in call order, with a level column.
 * createParentChildMCTJson nests maps holding "data" and "children", and
 * createParentChildMCTJsonEx1 links MethodCallingTreeStructure nodes. Both keep a stack of the
 * levels on the current path, a per-level record of where the last node went, a buffer of hidden
 * rows inserted before the next visible deeper row, and a run detector that attaches only the last
 * of consecutive identical rows with an aggregate from handleAggregateOfrepeatMethods.
 * createParentChildMCTJsonEx instead emits flat maps keyed by level-derived doubles.
 */
package pac1.Bean;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import org.codehaus.jackson.map.ObjectMapper;

public class MethodCallingTreeJson {

	public static void main(String[] args) {

	}

	/**
	 * Builds the nested map tree. It returns that tree with the flat row list, the given unique
	 * methods and fps info, the repeat data and the selfTime and queueTime totals. The result is
	 * serialized by Jackson when parserFromAngularToServer is exactly "jackson", and by Gson
	 * otherwise. thresholdValue must parse as a double and parserFromAngularToServer must be
	 * non-null, since both are read outside any try.
	 */
	public static String createParentChildMCTJson(
			ArrayList<String[]> originalData, String selectedFilter,
			ArrayList<String> uniqueMethods,
			Map<String, String[]> methodsfpsInfo,
			String parserFromAngularToServer, boolean showingMethodCalling,
			String thresholdValue) {
		long startTime = System.currentTimeMillis();

		/** A tree wrapper that is used for sending data to UI */
		Map<String, Object> mct = new HashMap<String, Object>();

		/** Map value is colName:index of column */
		HashMap<String, Integer> colHeader = new HashMap<String, Integer>();
		// Linked maps keep runs in the order they were met in the rows.
		Map<String, ArrayList<MethodCallingTreeDTO>> repeatMethodsData = null;
		Map<String, Integer> repeatMethodsCount = null;
		/** last children list created at each level */
		HashMap<Integer, ArrayList<HashMap<String, Object>>> lstChildData = null;
		ArrayList<HashMap<String, Object>> childRooteDataList = new ArrayList<HashMap<String, Object>>();
		// Holds the levels of the nodes on the current path, deepest on top; levelnowTemp mirrors
		// the top, which is the level a new row attaches under.
		Stack<Integer> levelStrack = new Stack<Integer>();
		int levelnowTemp = 0;
		// repeatCount counts rows in the open run. repeatBegin is folded into every key, so the
		// same method reappearing after another row starts a fresh group. parLevelPointer keeps
		// the previous row's level for the hidden-row prune.
		int repeatCount = 0;
		int repeatBegin = 0;
		int parLevelPointer = 0;
		double totalSelfTimeFromService = 0;
		double totalQueueTimeFromService = 0;

		repeatMethodsData = new LinkedHashMap<String, ArrayList<MethodCallingTreeDTO>>();
		repeatMethodsCount = new LinkedHashMap<String, Integer>();

		ArrayList<String[]> mcTreeCompleteData = originalData;
		ArrayList<MethodCallingTreeDTO> mcTreeData = new ArrayList<MethodCallingTreeDTO>();
		
		
		/**Header format:-
		methodName,wallTime,level,fqm,methodId,pageName,timeStamp,className,methodArgument,subType,pacName,
		 cpuTime,tierName,serverName,appName,threadId,threadName,startTime,api,seqNo,waitTime,syncTime,
		 ioTime,suspensionTime,instanceType,percentage,asyncCall,queueTime,selfTime,Custom_Data_Flag,
		 showOrHide,SourceNetwork,DestNetwork,method_exit_type*/
		String[] cTffColumn = "methodName,wallTime,level,fqm,methodId,pageName,timeStamp,className,methodArgument,subType,pacName,cpuTime,tierName,serverName,appName,threadId,threadName,startTime,api,seqNo,waitTime,syncTime,ioTime,suspensionTime,instanceType,percentage,asyncCall,queueTime,selfTime,Custom_Data_Flag,showOrHide,SourceNetwork,DestNetwork,method_exit_type"
				.split(",");

		// Column name to position, for the DTO constructor; the direct indexes used below follow
		// the same order: 0 methodName, 2 level, 4 methodId, 27 queueTime, 28 selfTime, 30
		// showOrHide.
		for (int i = 0; i < cTffColumn.length; i++) {
			colHeader.put(cTffColumn[i], i);
		}

		// The root list is stored by reference, so nodes added to it later still appear under
		// "treedata".
		mct.put("data", childRooteDataList);
		ArrayList<HashMap<String, Object>> currChildren2 = null;
		ArrayList<HashMap<String, Object>> currChildren = childRooteDataList;
		boolean flag = true;
		
		/**save the hidden items in each level */
		ArrayList<MethodCallingTreeDTO> savedHiddenObjList=new ArrayList<MethodCallingTreeDTO>();
		
		int mcTreeCompleteDataLength = mcTreeCompleteData.size();
		int level = 0;
		String methodId = "";
		String getName = "";
		MethodCallingTreeDTO previousMCTDTO = null;

		// Parsed before the try, so a non-numeric threshold throws to the caller instead of
		// yielding a partial tree.
		double threadHoldElapsedTme = Double.parseDouble(thresholdValue);
		try {

			/**Instantiating the lstChildData with root node*/
			if (lstChildData == null) {
				lstChildData = new HashMap<Integer, ArrayList<HashMap<String, Object>>>();
			}

			for (int index = 0; index < mcTreeCompleteDataLength; index++) {

				String[] dataRow = mcTreeCompleteData.get(index);
				MethodCallingTreeDTO mcTreeDTO = new MethodCallingTreeDTO(dataRow,
						colHeader, selectedFilter, index);

				level = mcTreeDTO.getLevel();

				// This row's key is methodId_level_methodName_repeatBegin. The next row's key uses
				// the same repeatBegin, so equal keys mean two identical consecutive calls.
				methodId = mcTreeDTO.getMethodId() + "_" + level + "_"
						+ mcTreeDTO.getMethodName() + "_" + repeatBegin;
				/** key of the next row, to detect repeated methods */
				if (index < mcTreeCompleteDataLength - 1) {
					// If the next row is short or unparsable, the exception is swallowed and
					// getName keeps its previous value.
					try {
						String[] dataRowNext = mcTreeCompleteData.get(index + 1);
						String methodIdNext = dataRowNext[4];
						String levelNext = dataRowNext[2];
						String methodNameNext = dataRowNext[0];
						getName = methodIdNext + "_" + levelNext + "_"
								+ methodNameNext + "_" + repeatBegin;
					} catch (Exception e) {
					}

				} else {
					// The last row gets a sentinel key, so a run still open at the end closes on
					// it.
					getName = "-1_-1_-1" + "_" + repeatBegin;
				}
				
				
				/**
				 * find the element time greater than threshold value and highlight that particular
				 */

				if (previousMCTDTO != null && !previousMCTDTO.getCalloutType()
						&& (mcTreeDTO.getTimeStamp() - previousMCTDTO.getTimeStamp()) >= threadHoldElapsedTme) {
					// Tags the row when the timestamp gap to the previous row reaches the
					// threshold, unless the previous row is a callout. For example, timestamps 100
					// and 250 with threshold 100 give 150, so the tag is appended.
					mcTreeDTO.setShowMethodColor(mcTreeDTO.getShowMethodColor() + "," + "hghtDiffElapsedTime");
				}

				
				/**
				 * Calculate total self time
				 */
				try {
					// A missing or non-numeric selfTime or queueTime cell is skipped, so the
					// totals cover only numeric cells.
					totalSelfTimeFromService += Double.parseDouble(dataRow[28]);
				} catch (Exception e) {
				}

				/**
				 * Calculate total queue time
				 */
				try {
					totalQueueTimeFromService += Double
							.parseDouble(dataRow[27]);
				} catch (Exception e) {
				}
				// A "true" row becomes a visible node. A "false" row is buffered only when
				// showingMethodCalling is set. Any other value adds nothing to the tree.
				String savehiddenMehodToBuildTreeUtl = dataRow[30];
				
				// When the walk returns to or above the previous row's depth, buffered rows that
				// cannot be ancestors of this row are dropped. If the oldest is no deeper than
				// this row, entries are removed from the end while their level is >= this row's;
				// otherwise the buffer is cleared. For example, buffer levels 3,4,5 and a row at
				// level 4 leave only 3.
				if (parLevelPointer >= level
						&& savedHiddenObjList.size() > 0) {

					if (savedHiddenObjList.get(0)
							.getLevel() <= level) {

						for (int k = savedHiddenObjList.size() - 1; k >= 0
								&& level <= savedHiddenObjList.get(k)
										.getLevel(); k--) {
							savedHiddenObjList.remove(k);
						}
					} else {
						savedHiddenObjList.clear();
					}
				}
							
				// Buffering happens after the prune, so a hidden row is never dropped by its own
				// level.
				if (savehiddenMehodToBuildTreeUtl
							.equals("false") && showingMethodCalling) {
					savedHiddenObjList.add(mcTreeDTO);
				}
				
				
					// Pops every stack level >= this row's, so the top becomes the parent's level;
					// for example, stack 1,2,3 and a level-2 row pop 3 and 2, leaving 1. If the
					// stack empties, the row has no ancestor. Its level is then forced to 0,
					// routing it to the top-level branch, and levelnowTemp keeps the original
					// level.
					if (levelnowTemp >= level) {
						int steSize = levelStrack.size();
						for (int k = 0; k < steSize; k++) {
							if (level <= levelStrack.peek()) {
								if(!levelStrack.empty()) levelStrack.pop();
							} else
								break;
						}
						if(!levelStrack.empty())	levelnowTemp = levelStrack.peek();
						else{
							levelnowTemp = level;
							level=0;
						}
						

					}

					// A visible row deeper than level 1 first flushes the buffered hidden rows,
					// which are its ancestors, and is then placed itself.
					if (level > 1 && savehiddenMehodToBuildTreeUtl.equals("true")) {
						if (savedHiddenObjList.size() > 0) {

							// Buffered rows are inserted in order, each under the last node at the
							// level on top of the stack and then pushed, so consecutive buffered
							// rows nest as a chain. A top equal to the row's own level is popped
							// first, so the row becomes that node's sibling.
							for (int k = 0; k < savedHiddenObjList.size(); k++) {

								MethodCallingTreeDTO obj = savedHiddenObjList
										.get(k);
								
								/** creating hash map to store the MCTDTO */
								HashMap<String, Object> childObj = new HashMap<String, Object>();
								childObj.put("data", obj);
								
								if(!levelStrack.empty()) levelnowTemp = levelStrack.peek();

								if (levelnowTemp == obj.getLevel()) {
									levelStrack.pop();
								}
								if(!levelStrack.empty())	levelnowTemp = levelStrack.peek();

								/**
								 * Attach to the children of the last node at the
								 * parent level, creating that children list when
								 * it does not exist yet
								 */
								if (lstChildData.get(levelnowTemp) != null) {

									currChildren = lstChildData
											.get(levelnowTemp);
									currChildren2 = currChildren;
									HashMap<String, Object> temp2 = currChildren
											.get(currChildren.size() - 1);
									currChildren2 = (ArrayList<HashMap<String, Object>>) temp2
											.get("children");

									if (currChildren2 == null) {
										currChildren2 = new ArrayList<HashMap<String, Object>>();
										temp2.put("children", currChildren2);
										currChildren = currChildren2;
									} else
										currChildren = currChildren2;
								}
								// With no list recorded for the parent level, the row goes into
								// whatever list currChildren last pointed to.
								currChildren.add(childObj);
								// Records the list holding this node; a later row one level deeper
								// looks it up and takes its last element as parent.
								lstChildData.put(obj.getLevel(), currChildren);
								levelStrack.push(obj.getLevel());
								mcTreeData.add(obj);

							}
							savedHiddenObjList.clear();
							if(!levelStrack.empty())	levelnowTemp = levelStrack.peek();

						}

							// While the next row has the same key, this row joins the run's list
							// and flag turns false. The row stays in the flat data but is not
							// attached to the tree.
							if (methodId.equals(getName)){
							 repeatCount++;
							ArrayList<MethodCallingTreeDTO> data = repeatMethodsData
									.get(methodId);
							if (null == data) {
								data = new ArrayList<MethodCallingTreeDTO>();
							}

							data.add(mcTreeDTO);

							repeatMethodsData.put(methodId, data);
							flag = false;
						} else {
							// The row that ends a run is attached with an aggregate of every entry
							// in the run, itself included; a lone row has no list and gets an
							// empty aggregate. For example, three identical rows and then a
							// different one: the first two set flag false and repeatCount to 2.
							// The third is attached with repeatedMethodCount 2, and repeatBegin
							// moves to its index plus one.
							ArrayList<MethodCallingTreeDTO> data = repeatMethodsData
									.get(methodId);

							if (null != data) {
								data.add(mcTreeDTO);
								repeatMethodsData.put(methodId, data);
							}
							
							//when a run of repeated methods ends, all its entries are aggregated into one object
							mcTreeDTO.setRepeatObj(handleAggregateOfrepeatMethods(
									repeatMethodsData, methodId));
							/** key line is the last part of the method key (the repeat begin index)*/
							mcTreeDTO.setKeyLine(methodId.substring(methodId.lastIndexOf("_") + 1,
									methodId.length()));
							mcTreeDTO.repeatedMethodCount = repeatCount;
							
							//the next repeat group begins with the next row
							repeatBegin = index + 1;
							flag = true;
							repeatCount = 0;

						}
						HashMap<String, Object> childObj = new HashMap<String, Object>();
						childObj.put("data", mcTreeDTO);
						// The parent is the last node recorded at the level now on top of the
						// stack; its "children" list is created on first use.
						if (flag && lstChildData
								.get(levelnowTemp) != null) {

							currChildren = lstChildData
									.get(levelnowTemp);
							HashMap<String, Object> temp2 = currChildren
									.get(currChildren.size() - 1);
							currChildren2 = (ArrayList<HashMap<String, Object>>) temp2
									.get("children");

							if (currChildren2 == null) {
								currChildren2 = new ArrayList<HashMap<String, Object>>();
								temp2.put("children",
										currChildren2);
								currChildren = currChildren2;
							} else
								currChildren = currChildren2;
						}

						if (flag) {
							currChildren.add(childObj);
						}
						// Every processed row, attached or folded into a run, goes into the flat
						// list sent as "data".
						mcTreeData.add(mcTreeDTO);

						levelnowTemp = level;
						// The level is pushed even for a folded row; the next row at the same
						// level pops it again.
						levelStrack.push(level);
						
						if(!levelStrack.empty())	levelnowTemp = levelStrack.peek();
						else levelnowTemp=level;
					
				} else if (level <= 1 && savehiddenMehodToBuildTreeUtl.equals("true")) {
					// A level-1 row goes into currChildren as it stands, which is the root list
					// for the first row. A row forced to level 0 goes into the list recorded for
					// its original level.
					if (level == 0 && lstChildData.get(levelnowTemp) != null) {
						currChildren = lstChildData
								.get(levelnowTemp);

					}
					HashMap<String, Object> childObj = new HashMap<String, Object>();
					childObj.put("data", mcTreeDTO);
					currChildren.add(childObj);

					levelnowTemp = level;
					levelStrack.push(level);
					if(!levelStrack.empty())	levelnowTemp = levelStrack.peek();
					else levelnowTemp=level;
					lstChildData.put(level, currChildren);
					mcTreeData.add(mcTreeDTO);

				}

				// Takes the level after any reset to 0, for the next row's hidden-buffer prune.
				parLevelPointer = level;
				/**created object only in first repeated method*/
				if(flag) lstChildData.put(level, currChildren);

				// Set for every row, hidden ones included, so the threshold gap is measured from
				// the row just before.
				previousMCTDTO = mcTreeDTO;

			}
		} catch (Exception e) {
			// Any exception ends the walk; the rows handled so far are still serialized and
			// returned.
			e.printStackTrace();
		}

		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("data", mcTreeData);
		result.put("treedata", mct);
		result.put("uniqueMethods", uniqueMethods);
		result.put("repeatMethodsData", repeatMethodsData);
		result.put("repeatMethodsCount", repeatMethodsCount);
		result.put("fpsInfo", methodsfpsInfo);
		result.put("totalSelfTime", totalSelfTimeFromService);
		result.put("totalQueueTime", totalQueueTimeFromService);
		String json = new String("");
		// On a Jackson failure, the stack trace is printed and the empty string is returned.
		if (parserFromAngularToServer.equals("jackson")) {

			ObjectMapper mapper = new ObjectMapper();
			try {
				json = mapper.writeValueAsString(result);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Gson gson = new Gson();
			json = gson.toJson(result);
		}
		// Logs the build and serialization time in milliseconds.
		long countTim = System.currentTimeMillis() - startTime;
		Log.debugLog("MethodCallingTreeJson", "MethodCallingTreeDTO", "", "",
				"MethodCalling Tree converting angular json-" + countTim);

		return json;
	}

	/**
	 * Column positions matching the header order: methodName 0, level 2, methodId 4.
	 */
	private static final String UNDER_SCORE = "_";
	private static final int METHOD_NAME_IDX = 0;
	private static final int METHOD_ID_IDX = 4;
	private static final int LEVEL_IDX = 2;
	private static final String DATA = "data";
	private static final String CHILDREN = "children";

	/** Aggregate repeated method JSON object node */
	private static MethodCallingTreeDTO handleAggregateOfrepeatMethods(
			Map<String, ArrayList<MethodCallingTreeDTO>> repeatMethodsData,
			String methodId) {
		// Builds a fresh DTO by passing each entry of the run, in order, to its getRepeatObj, with
		// true only for the first. With no list for the key, the empty DTO is returned. An entry
		// that throws is logged and skipped without advancing the counter, so the next entry is
		// then treated as first.
		ArrayList<MethodCallingTreeDTO> methodDataList = repeatMethodsData
				.get(methodId);
		MethodCallingTreeDTO mcTreeObj = new MethodCallingTreeDTO();
		if (methodDataList == null)
			return mcTreeObj;
		int counter = 0;
		for (MethodCallingTreeDTO mcTreeDTO : methodDataList) {
			try {
				if (counter == 0)
					mcTreeObj.getRepeatObj(mcTreeDTO, true);
				else
					mcTreeObj.getRepeatObj(mcTreeDTO, false);
				counter++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mcTreeObj;
	}

	/**
	 * Builds a flat form of the tree. Each row gets a Double key derived from its level and is
	 * mapped to its parent's level, and kept keys are grouped by parent. A failure in one row only
	 * skips that row; a failure elsewhere leaves the "NA" result.
	 */
	public static String createParentChildMCTJsonEx(
			ArrayList<String[]> mcTreeCompleteData, String selectedFilter,
			ArrayList<String> uniqueMethods,
			TreeMap<String, String[]> methodsfpsInfo) {

		String json = "NA";
		try {
			Map<String, Object> mct = null;

			// Rows kept in the tree, rows folded into runs, last key issued per level, each key's
			// parent level, and run lengths; the TreeMaps iterate in ascending key order.
			TreeMap<Double, MethodCallingTreeDTO> tTreemapRowsData = new TreeMap<Double, MethodCallingTreeDTO>();
			TreeMap<Double, MethodCallingTreeDTO> tTreemaprepeatMethods = new TreeMap<Double, MethodCallingTreeDTO>();
			TreeMap<Double, Double> writeTemp = new TreeMap<Double, Double>();
			LinkedHashMap<Double, Double> tTreemapParentChildRelationShip = new LinkedHashMap<Double, Double>();
			LinkedHashMap<Double, Integer> repeatedCountOfMethod = new LinkedHashMap<Double, Integer>();
			TreeMap<Double, ArrayList<Double>> tTreemapparentMapWithChildren = null;

			double totalSelfTimeFromService = 0, totalQueueTimeFromService = 0;
			// aux_level is the parent level of the current row and aux_level_prev the previous
			// row's level; both start at -1 so the first row counts as deeper.
			double aux_level_double = 0;
			double aux_level_prev = -1;
			double aux_level = -1;
			int repeatCount = 0;
			double keyToInsert = 0;
			String methodId = "...", methodId_prev = "...";

			HashMap<String, Integer> colHeader = new HashMap<String, Integer>();
			int levelIndex = LEVEL_IDX;
			String[] cTffColumn = "methodName,wallTime,level,fqm,methodId,pageName,timeStamp,className,methodArgument,subType,pacName,cpuTime,tierName,serverName,appName,threadId,threadName,startTime,api,seqNo,waitTime,syncTime,ioTime,suspensionTime,instanceType,percentage,asyncCall,queueTime,selfTime,Custom_Data_Flag,showOrHide,SourceNetwork,DestNetwork,method_exit_type"
					.split(",");

			for (int i = 0; i < cTffColumn.length; i++) {
				colHeader.put(cTffColumn[i], i);
			}

			for (int index = 0; index < mcTreeCompleteData.size(); index++) {
				try {
					String[] dataRow = mcTreeCompleteData.get(index);
					aux_level_double = Double.parseDouble(dataRow[levelIndex]);

					// Level 1 gets parent 0. A row deeper than both the parent and the previous
					// row takes the previous row's level. A row not deeper than the parent takes
					// the highest lower level seen so far. Otherwise the parent is kept. For
					// example, levels 1,2,2,3,2 give parents 0,1,1,2,1.
					if (aux_level_double == 1) {
						aux_level = 0;
					} else {
						if (aux_level_double > aux_level
								&& aux_level_double > aux_level_prev) {
							aux_level = aux_level_prev;
						} else if (aux_level_double <= aux_level
								&& writeTemp.lowerKey(aux_level_double) != null) {
							aux_level = writeTemp.lowerKey(aux_level_double);
						}
					}

					methodId = dataRow[METHOD_ID_IDX];
					MethodCallingTreeDTO mcTreeDTO = new MethodCallingTreeDTO(
							dataRow, colHeader, selectedFilter, index);

					/**
					 * Calculate total self time
					 */
					try {
						totalSelfTimeFromService += Double
								.parseDouble(dataRow[28]);
					} catch (Exception e) {
					}

					/**
					 * Calculate total queue time
					 */
					try {
						totalQueueTimeFromService += Double
								.parseDouble(dataRow[27]);
					} catch (Exception e) {
					}

					// The first row at a level uses the level itself as key. Later rows there use
					// the last key plus 0.000001, rounded to six decimals with Locale.ROOT so the
					// '.' separator parses back. For example, levels 1,2,2,3,2 get keys 1.0, 2.0,
					// 2.000001, 3.0, 2.000002.
					Double keyToInsertTemp = writeTemp
							.get(aux_level_double);

					/** rows on the same level get keys increasing by 0.000001 */
					keyToInsert = (null == keyToInsertTemp) ? aux_level_double
							: Double.parseDouble(new DecimalFormat(".######",
									DecimalFormatSymbols.getInstance(Locale.ROOT))
									.format(keyToInsertTemp + 0.000001));

					// Creating repeated methodname condition
					boolean isRepeatedMethod = aux_level_double == aux_level_prev
							&& methodId.equals(methodId_prev);

					String prevKey = null;
					boolean repeated = false;

					if (isRepeatedMethod) {

						prevKey = methodId + UNDER_SCORE + aux_level_double;
						repeated = true;

					}
					// A repeated row goes only into the repeat map, except the very last row,
					// which is also kept as a row with its run count.
					if (repeated) {
						// add next method to repeated Methods structure
						repeatCount += 1;
						tTreemaprepeatMethods.put(keyToInsert, mcTreeDTO);
						if (index == mcTreeCompleteData.size() - 1) {
							repeatedCountOfMethod.put(keyToInsert, repeatCount);
							tTreemapRowsData.put(keyToInsert, mcTreeDTO);
							repeatCount = 0;
						}

					} else {
						// A finished run's count is stored under the key of the row that ends it,
						// which is kept as a normal row. For example, A,A,A,B at one level: the
						// second and third A are repeats, and B's key gets count 2.
						if (repeatCount > 0) {
							repeatedCountOfMethod.put(keyToInsert, repeatCount);
							repeatCount = 0;
						}
						tTreemapRowsData.put(keyToInsert, mcTreeDTO);
					}

					// Remembers this key as the last one issued at this level, for the next
					// sibling's increment.
					writeTemp.put(aux_level_double, keyToInsert);

					// Every processed row, repeated or not, gets a parent entry, so the lookup in
					// the grouping loop finds one for each kept key.
					tTreemapParentChildRelationShip.put(keyToInsert, aux_level);

					aux_level_prev = aux_level_double;
					methodId_prev = methodId;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Calculate children
			tTreemapparentMapWithChildren = new TreeMap<Double, ArrayList<Double>>();
			// Groups kept keys by parent level. Each list is in ascending key order, so it runs by
			// level and then by sibling order.
			for (Map.Entry<Double, MethodCallingTreeDTO> treemapRowsData : tTreemapRowsData
					.entrySet()) {
				double parVal = (tTreemapParentChildRelationShip
						.get(treemapRowsData.getKey().doubleValue()))
						.doubleValue();
				ArrayList<Double> lstInteg = tTreemapparentMapWithChildren
						.get(parVal);
				if (null == lstInteg) {
					lstInteg = new ArrayList<Double>();
					lstInteg.add(treemapRowsData.getKey());
					tTreemapparentMapWithChildren.put(parVal, lstInteg);
				} else {
					lstInteg.add(treemapRowsData.getKey());
					tTreemapparentMapWithChildren.put(parVal, lstInteg);
				}
			}
			HashMap<String, Object> mcTreeObj = new HashMap<String, Object>();
			for (Map.Entry<Double, ArrayList<Double>> treemapParentChildRelationShip : tTreemapparentMapWithChildren
					.entrySet()) {
				double ch = treemapParentChildRelationShip.getKey()
						.doubleValue();
				if (ch != 0) {
					mcTreeObj.put(DATA, tTreemapRowsData.get(ch));
					for (Double childId : treemapParentChildRelationShip
							.getValue()) {
						ch = childId.doubleValue();
					}
				}

			}

			mct = new HashMap<String, Object>();
			mct.put(DATA, tTreemapRowsData);
			mct.put("parChildRel", tTreemapParentChildRelationShip);
			mct.put("childrenMap", tTreemapparentMapWithChildren);
			mct.put("repeatData", tTreemaprepeatMethods);

			mct.put("repeatCountOfMethod", repeatedCountOfMethod);
			mct.put("totalSelfTime", totalSelfTimeFromService);
			mct.put("totalQueueTime", totalQueueTimeFromService);

			// Serialized with Gson; the double keys become JSON object names.
			json = new Gson().toJson(mct);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return json;
	}

	/**
	 * Builds the tree from MethodCallingTreeStructure nodes. Visible rows at level 0 or 1 become
	 * expanded roots, and deeper visible rows are attached through lstLevelNode. The flat rows,
	 * roots, repeat data and totals are returned as Gson JSON. Exceptions outside the next-row and
	 * total parsing reach the caller.
	 */
	public static String createParentChildMCTJsonEx1(
			ArrayList<String[]> mcTreeCompleteData, String selectedFilter,
			ArrayList<String> uniqueMethods,
			TreeMap<String, String[]> methodsfpsInfo,
			String parserFromAngularToServer, boolean showingMethodCalling,
			String thresholdValue) {
		long startTime = System.currentTimeMillis();
		Map<String, Object> mct = new HashMap<String, Object>();

		HashMap<String, Integer> colHeader = new HashMap<String, Integer>();
		String[] cTffColumn = "methodName,wallTime,level,fqm,methodId,pageName,timeStamp,className,methodArgument,subType,pacName,cpuTime,tierName,serverName,appName,threadId,threadName,startTime,api,seqNo,waitTime,syncTime,ioTime,suspensionTime,instanceType,percentage,asyncCall,queueTime,selfTime,Custom_Data_Flag,showOrHide,SourceNetwork,DestNetwork,method_exit_type"
				.split(",");

		for (int i = 0; i < cTffColumn.length; i++) {
			colHeader.put(cTffColumn[i], i);
		}
		// Starts false and keeps the run state set by the last visible row deeper than level 1.
		// Hidden rows flushed before such a row are attached only when it is true.
		boolean flag = false;

		int mcTreeCompleteDataLength = mcTreeCompleteData.size();
		String[] dataRow = null;
		Integer parLevelPointer = 0;
		String methodId = "";
		String[] dataRowNext = null;
		double totalSelfTimeFromService = 0;
		double totalQueueTimeFromService = 0;
		Stack<Integer> levelStack = new Stack<Integer>();

		ArrayList<MethodCallingTreeStructure> mcTreeStructJson = new ArrayList<MethodCallingTreeStructure>();
		// For each level, the node that rows one level deeper attach to: the row itself when the
		// next row is deeper, otherwise its parent.
		Map<Integer, MethodCallingTreeStructure> lstLevelNode = new HashMap<Integer, MethodCallingTreeStructure>();
		MethodCallingTreeStructure mcTreeObj = null;

		ArrayList<MethodCallingTreeDTO> savedHiddenObjList = new ArrayList<MethodCallingTreeDTO>();
		Map<String, ArrayList<MethodCallingTreeDTO>> repeatMethodsData = new LinkedHashMap<String, ArrayList<MethodCallingTreeDTO>>();
		ArrayList<MethodCallingTreeDTO> mcTreeData = new ArrayList<MethodCallingTreeDTO>();
		LinkedHashMap<Integer, Integer> repeatMethodsCount = new LinkedHashMap<Integer, Integer>();

		int duplicateCheck = 0;

		Integer level = 0;
		String methodId_next = "";
		String methodName_next = "";
		Integer levelnowTemp = 0;
		int level_next = 0;

		int repeatBegin = 0;

		String forNextIteration = "";

		MethodCallingTreeDTO previousMCTDTO = null;

		double threadHoldElapsedTme = Double.parseDouble(thresholdValue);

		for (int index = 0; index < mcTreeCompleteDataLength; index++) {

			dataRow = mcTreeCompleteData.get(index);
			MethodCallingTreeDTO mcTreeDTO = new MethodCallingTreeDTO(dataRow,
					colHeader, selectedFilter, index);

			level = mcTreeDTO.getLevel();

			methodId = mcTreeDTO.getMethodId() + "_" + level + "_"
					+ mcTreeDTO.getMethodName() + "_" + repeatBegin;
			/** key of the next row, to detect repeated methods */
			if (index < mcTreeCompleteDataLength - 1) {
				// Also reads level_next, which decides whether a new node becomes the current
				// parent. On the last row it keeps the previous row's value.
				try {
					dataRowNext = mcTreeCompleteData.get(index + 1);
					level_next = Integer.parseInt(dataRowNext[2]);
					methodId_next = dataRowNext[4];
					methodName_next = dataRowNext[0];
					forNextIteration = methodId_next + "_" + dataRowNext[2] + "_"
							+ methodName_next + "_" + repeatBegin;
				} catch (Exception e) {
				}

			} else {
				forNextIteration = "-1_-1_-1" + "_" + repeatBegin;
			}

			// previousMCTDTO changes only for visible rows deeper than level 1, so the gap is
			// measured from the last such row.
			if (previousMCTDTO != null
					&& !previousMCTDTO.getCalloutType()
					&& (mcTreeDTO.getTimeStamp() - previousMCTDTO
							.getTimeStamp()) >= threadHoldElapsedTme) {
				mcTreeDTO.setShowMethodColor(mcTreeDTO.getShowMethodColor()
						+ "," + "hghtDiffElapsedTime");
			}

			/**
			 * Calculate total self time
			 */
			try {
				totalSelfTimeFromService += Double.parseDouble(dataRow[28]);
			} catch (Exception e) {
			}

			/**
			 * Calculate total queue time
			 */
			try {
				totalQueueTimeFromService += Double.parseDouble(dataRow[27]);
			} catch (Exception e) {
			}

			// Runs before the hidden-row prune here, so that prune sees the level already forced
			// to 0 for a row with no ancestor.
			if (levelnowTemp >= level) {
				int steSize = levelStack.size();
				for (int k = 0; k < steSize; k++) {
					if (level <= levelStack.peek()) {
						if (!levelStack.empty())
							levelStack.pop();
					} else
						break;
				}
				if (!levelStack.empty())
					levelnowTemp = levelStack.peek();
				else {
					levelnowTemp = level;
					level = 0;
				}
			}

			if (parLevelPointer >= level
					&& savedHiddenObjList.size() > 0) {

				if (savedHiddenObjList
						.get(0).getLevel() <= level) {

					for (int k = savedHiddenObjList.size() - 1; k >= 0
							&& level <= savedHiddenObjList
									.get(k).getLevel(); k--) {
						savedHiddenObjList.remove(k);
					}
				} else {
					savedHiddenObjList.clear();
				}
			}

			String savehiddenMehodToBuildTreeUtl = dataRow[30];

			// Rows forced to 0 above also land here and start a new root. Root rows update neither
			// parLevelPointer nor previousMCTDTO.
			if (level <= 1
					&& savehiddenMehodToBuildTreeUtl
							.equals("true")) {

				MethodCallingTreeStructure obj = new MethodCallingTreeStructure(
						mcTreeDTO);
				obj.setExpanded(true);
				mcTreeStructJson.add(obj);
				mcTreeObj = obj;

				levelStack.push(level);
				if (!levelStack.empty())
					levelnowTemp = levelStack.peek();
				else
					levelnowTemp = level;

				lstLevelNode.put(level, mcTreeObj);
				mcTreeData.add(mcTreeDTO);

			}

			// Buffered after the root branch and the prune, so only rows deeper than the surviving
			// buffer entries' parents stay queued.
			if (savehiddenMehodToBuildTreeUtl
							.equals("false") && showingMethodCalling) {
				savedHiddenObjList.add(mcTreeDTO);
			}
			
			if (level > 1
					&& savehiddenMehodToBuildTreeUtl
							.equals("true")) {
				
				if (savedHiddenObjList.size() > 0) {

					// Each buffered row is attached under the node recorded for the level on top
					// of the stack. It becomes the parent of the next buffered row only when
					// level_next is deeper than its own level.
					for (int k = 0; k < savedHiddenObjList.size(); k++) {

						MethodCallingTreeDTO obj = savedHiddenObjList
								.get(k);						
						if (!levelStack.empty())
							levelnowTemp = levelStack.peek();

						if (levelnowTemp == obj.getLevel()) {
							levelStack.pop();
						}
						if (!levelStack.empty())
							levelnowTemp = levelStack.peek();

						/** take the last node at the parent level as parent */
						if (lstLevelNode.get(levelnowTemp) != null) {

							mcTreeObj = lstLevelNode
									.get(levelnowTemp);
						}
						MethodCallingTreeStructure objJsonStructure = new MethodCallingTreeStructure(
								obj);
						if (flag) {
							mcTreeObj.addChild(objJsonStructure);
						}

						/**expand all ancestors of a callout node*/
						if (obj.getCalloutType()) {
							updateExpanded(objJsonStructure);
						}
						
						if (level_next > obj.getLevel()) {
							mcTreeObj = objJsonStructure;
						}

						levelStack.push(obj.getLevel());
						if (!levelStack.empty())
							levelnowTemp = levelStack.peek();
						else
							levelnowTemp = obj.getLevel();
						lstLevelNode
								.put(obj.getLevel(), mcTreeObj);
						mcTreeData.add(obj);

					}
					savedHiddenObjList.clear();
					if (!levelStack.empty())
						levelnowTemp = levelStack.peek();

				}
				
				// duplicateCheck counts rows in the current run; a run's rows are kept out of the
				// tree until the row that ends it.
				if (methodId.equals(forNextIteration)) {
					duplicateCheck++;
					ArrayList<MethodCallingTreeDTO> data = repeatMethodsData
							.get(methodId);
					if (null == data) {
						data = new ArrayList<MethodCallingTreeDTO>();
					}

					data.add(mcTreeDTO);

					repeatMethodsData.put(methodId, data);
					flag = false;

				} else {
					ArrayList<MethodCallingTreeDTO> data = repeatMethodsData
							.get(methodId);

					if (null != data) {
						data.add(mcTreeDTO);
						repeatMethodsData.put(methodId, data);

					}
					/**
					 * when a run of repeated methods ends, all its entries
					 * are aggregated into one object
					 */
					mcTreeDTO
							.setRepeatObj(handleAggregateOfrepeatMethods(
									repeatMethodsData, methodId));
					/**
					 * key line is the last part of the method key (the
					 * repeat begin index)
					 */
					mcTreeDTO.setKeyLine(methodId.substring(methodId
							.lastIndexOf("_") + 1, methodId.length()));
					mcTreeDTO.repeatedMethodCount = duplicateCheck;

					/**
					 * the next repeat group begins with the next row
					 */
					repeatBegin = index + 1;
					flag = true;
					duplicateCheck = 0;

				}
				MethodCallingTreeStructure objJsonStructure = new MethodCallingTreeStructure(
						mcTreeDTO);
				
				// The parent is the node recorded for the level on top of the stack after popping;
				// otherwise the current parent node is kept.
				if (lstLevelNode.get(levelnowTemp) != null) {

					mcTreeObj = lstLevelNode
							.get(levelnowTemp);
					
				}
				if (flag) {
					mcTreeObj.addChild(objJsonStructure);
				}
				if (mcTreeDTO.getCalloutType()) {
					updateExpanded(objJsonStructure);
				}
				/** the node becomes the parent of the following rows when the next row is deeper */
				if (level_next > level) {
					mcTreeObj = objJsonStructure;
				}

				mcTreeData.add(mcTreeDTO);

				parLevelPointer = level;
				levelStack.push(level);
				if (!levelStack.empty())
					levelnowTemp = levelStack.peek();
				else
					levelnowTemp = level;
				// Records either this node or its parent for its level, following the level_next
				// check above.
				lstLevelNode.put(level, mcTreeObj);

				previousMCTDTO = mcTreeDTO;

			}
		}
		mct = new HashMap<String, Object>();
		mct.put("data", mcTreeData);
		mct.put("treedata", mcTreeStructJson);
		mct.put("uniqueMethods", uniqueMethods);
		mct.put("repeatMethodsData", repeatMethodsData);
		mct.put("repeatMethodsCount", repeatMethodsCount);
		mct.put("fpsInfo", methodsfpsInfo);
		mct.put("totalSelfTime", totalSelfTimeFromService);
		mct.put("totalQueueTime", totalQueueTimeFromService);

		String json = new String("");
		Gson gson = new Gson();
		json = gson.toJson(mct);

		long endTime = System.currentTimeMillis();
		Log.debugLog("MethodCallingTreeJson", "MethodCallingTreeDTO", "", "",
				"taking time while converting for tree structure- "
						+ (endTime - startTime));

		return json;

	}

	/**
	 * Walks up through getParent and marks each node that has a parent as expanded. The topmost
	 * node is left unchanged; roots built here are already expanded. Recursion depth equals the
	 * node's depth.
	 */
	private static void updateExpanded(MethodCallingTreeStructure objJsonStructure) {
		if (objJsonStructure.getParent() != null) {
			if (!objJsonStructure.isExpanded()) {
				objJsonStructure.setExpanded(true);
			}
			updateExpanded(objJsonStructure.getParent());
		}
	}

}
