/*
 * Merges a diff of graph-name metadata into a base GraphNames, group by group, and rebuilds each
 * group's lookup from a (graph id, vector name index) key to a message data offset. applyDiff
 * drives the merge. It first remaps every diff vector name into the base's shared name/index
 * tables held in GraphVectorNameMapping. It then calls generateGroupGraphIndexMap to rebuild the
 * diff group's lookup in the base's index space, and uses containsVector and mergeGraphDataIndex
 * to fold that group into the base arrays and map. Diff objects are built from a testrun.gdf.diff
 * file whose path getGDFFilePath derives from the run number, partition and version. Most methods
 * log and swallow errors, returning the base, null or a partly merged result instead of throwing.
 */
package pac1.Bean.GraphName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import pac1.Bean.Config;
import pac1.Bean.DeepCopy;
import pac1.Bean.GDFInfoBean;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.rptUtilsBean;

public class GraphNameRequestHandler {

	private static String className = "GraphNameRequestHandler";
		
	/**
	 * Merges in place: the base object itself is changed and returned.
	 */
	public static GraphNames applyDiff(int debugLevel, GraphNames graphNameBase, GraphNames graphNameDiff) {
		return (applyDiff(debugLevel, graphNameBase, graphNameDiff, false));
	}
	

	/**
	 * Returns the merged object: a deep copy of the base when isCreateNewObject is true, otherwise
	 * the base altered in place. debugLevel is not read here; logging follows
	 * ModuleDebugLevel.graphNamesLogs.
	 */
	public static GraphNames applyDiff(int debugLevel, GraphNames graphNameBase, GraphNames graphNameDiff, boolean isCreateNewObject) {
		LinkedHashMap<Integer, GroupGraphInfo> hmGroupGraphInfoBase;
		try {
			if (ModuleDebugLevel.graphNamesLogs > 0) {
				Log.debugLogAlways(className, "applyDiff", "", "", "Method Called. makeClone = " + isCreateNewObject);
			}
			if (graphNameDiff == null) {
				Log.errorLog(className, "applyDiff", "", "", "GraphName diff is null so returning base.");
				return graphNameBase;
			}
			// With a null base, the value returned is that null.
			if (graphNameBase == null) {
				Log.errorLog(className, "applyDiff", "", "", "GraphName base is null so returning null.");
				return graphNameBase;
			}
			
			GraphNames grpNameLogs = null;
			if (isCreateNewObject) {
				// With a copy, later writes reach grpNameLogs only and the caller's base is left
				// as it was, but the diff's own arrays and group objects are still changed in
				// place below.
				grpNameLogs = (GraphNames)DeepCopy.copy(graphNameBase, "BaseGraphNames");
			} else {
				grpNameLogs = graphNameBase;
			}
			hmGroupGraphInfoBase = grpNameLogs.getGroupGraphMap();
			// An empty base has nothing to merge into, so the diff object is returned as is, not
			// the copy.
			if (hmGroupGraphInfoBase == null || hmGroupGraphInfoBase.size() == 0) {
				Log.errorLog(className, "applyDiff", "", "", "GraphName hmGroupGraphInfoBase is null so returning GraphNames diff.");
				return graphNameDiff;
			}
			LinkedHashMap<Integer, GroupGraphInfo> hmGroupGraphInfoDiff = graphNameDiff.getGroupGraphMap();
			if (hmGroupGraphInfoDiff == null || hmGroupGraphInfoDiff.size() == 0) {
				Log.errorLog(className, "applyDiff", "", "", "GraphName hmGroupGraphInfoDiff is null so returning GraphNames base.");
				return grpNameLogs;
			}
			GDFInfoBean gdfInfoBean = null;
			GDFInfoBean gdfInfoBeanDiff = null;
			gdfInfoBean = grpNameLogs.getGDFHeader();
			gdfInfoBeanDiff = graphNameDiff.getGDFHeader();
			// Header size, progress interval, GDF version and partition name all take the diff's
			// values over the base's.
			if (gdfInfoBeanDiff != null && gdfInfoBean != null) {
				gdfInfoBean.setSizeOfMsgData(gdfInfoBeanDiff.getSizeOfMsgData());
				gdfInfoBean.setProgressInterval(gdfInfoBeanDiff.getProgressInterval());
			}
			grpNameLogs.setGDFVersion(graphNameDiff.getGdfVersion());
			grpNameLogs.setPartitionName(graphNameDiff.getPartitionDirName());
			GroupGraphInfo groupGraphInfoBase;
			GroupGraphInfo groupGraphInfoDiff;
			// Each diff group is merged on its own; a failure inside one group is logged by the
			// inner catch and the loop goes on, so that group may be left half merged.
			Iterator<Map.Entry<Integer, GroupGraphInfo>> iterator = hmGroupGraphInfoDiff.entrySet().iterator();
			while (iterator.hasNext()) {
				try {
					Map.Entry<Integer, GroupGraphInfo> pair = iterator.next();
					
					int groupId = pair.getKey();
					groupGraphInfoDiff = pair.getValue();
					// Graphs this group adds, summed into the base total at the end of the
					// iteration.
					int totalNumGraph = 0;
					
					if (hmGroupGraphInfoBase.containsKey(groupId)) {
						groupGraphInfoBase = hmGroupGraphInfoBase.get(groupId);
						
						GraphNameCommonInfo graphNameCommonInfoBase = groupGraphInfoBase.getGraphNameCommonInfo();
						
						GraphNameCommonInfo graphNameCommonInfoDiff = groupGraphInfoDiff.getGraphNameCommonInfo();
						
						int[] arrVectorNamesIndxBase = graphNameCommonInfoBase.getArrVectorNamesIndex();
						int[] arrVectorNamesIndxDiff = graphNameCommonInfoDiff.getArrVectorNamesIndex();
						HashMap<GraphKey, GraphInfo> hmGraphIndxBase = graphNameCommonInfoBase.getHmGraphIndexMap();
						HashMap<GraphKey, GraphInfo> hmGraphIndxDiff = graphNameCommonInfoDiff.getHmGraphIndexMap();
						
						int arrPctDataIndxBase[][] = graphNameCommonInfoBase.getArrPctDataIndex();
						int arrPctDataIndxDiff[][] = graphNameCommonInfoDiff.getArrPctDataIndex();
						
						int[] arrMsgVectorIndxBase = graphNameCommonInfoBase.getArrMsgVectorIndex();
						int[] arrMsgVectorIndxDiff = graphNameCommonInfoDiff.getArrMsgVectorIndex();
						
						boolean arrVectorStatusBase[] = graphNameCommonInfoBase.getArrVectorStatus();
						boolean arrVectorStatusDiff[] = graphNameCommonInfoDiff.getArrVectorStatus();
						
						// The name/index tables belong to the whole GraphNames, not to one group,
						// so new indexes are allocated from the base table and later groups see
						// indexes added by earlier ones.
						GraphVectorNameMapping graphVectorNameMappingBase = grpNameLogs.getGraphVectorNameMapping();
						GraphVectorNameMapping graphVectorNameMappingDiff = graphNameDiff.getGraphVectorNameMapping();
						Set<Integer> vectorMappingKeySetBase = graphVectorNameMappingBase.getVectorMappingMap().keySet();
							
						// The next free index is the last key in the base table's insertion order
						// plus one; keys 0, 1, 2 inserted in that order give 3, and an empty table
						// gives -1 + 1 = 0.
						int vectorIndx = getLastElement(vectorMappingKeySetBase);
						vectorIndx++;
						int index = 0;
						String vectorName = null;
						
						// Rewrites the diff's vector index array in place, from diff indexes to
						// base indexes. For example, diff names 'a' (base index 1) and 'b'
						// (unknown), with next free index 3, become [1, 3], and the base gains 3
						// <-> 'b' in both tables.
						for (int j = 0; j < arrVectorNamesIndxDiff.length; j++) {
							
							vectorName = graphVectorNameMappingDiff.getVectorMappingMap().get(arrVectorNamesIndxDiff[j]);
							
							Integer idx = graphVectorNameMappingBase.getVectorMappingIndxMap().get(vectorName);
							
							// A name missing from the base is registered in both directions so
							// later lookups and later groups reuse the same index.
							if (idx == null || idx == -1) {
								graphVectorNameMappingBase.addVectorNameIdx(vectorIndx, vectorName);
								graphVectorNameMappingBase.addVectorName(vectorName, vectorIndx);
								
								//Update the index of diff with the new index generated with combining both
								arrVectorNamesIndxDiff[index] = vectorIndx;
								vectorIndx++;
							} else {
								//Update the index of diff with the existing index found from base
								arrVectorNamesIndxDiff[index] = idx;
							}
							index++;
						}
						
						//Generate graph index diff data again with diff common info
						generateGroupGraphIndexMap(groupGraphInfoDiff, arrVectorNamesIndxDiff);
						
						// Re-read after regeneration: generateGroupGraphIndexMap installs a new
						// map object, so the reference fetched earlier still holds keys in the
						// diff's old index space.
						hmGraphIndxDiff = groupGraphInfoDiff.getGraphNameCommonInfo().getHmGraphIndexMap();
						
						// Parallel lists for vectors the base lacks; entry k of each describes the
						// same vector, and all four are appended together so the base arrays stay
						// aligned by position.
						ArrayList<Integer> vectorsToAdd = new ArrayList<Integer>();
						ArrayList<Boolean> vectorsStatus = new ArrayList<Boolean>();
						ArrayList<Integer> msgVectorIndx = new ArrayList<Integer>();
						ArrayList<int[]> pctDataIndx = new ArrayList<int[]>();
						
						for (int j = 0; j < arrVectorNamesIndxDiff.length; j++) {
							int vectorNameIdx = arrVectorNamesIndxDiff[j];
							// Position of this vector in the base's vector list, or -1 when
							// absent.
							int indxVector = containsVector(arrVectorNamesIndxBase, vectorNameIdx);
							
							if (indxVector >= 0) {
								if (ModuleDebugLevel.graphNamesLogs > 1) {
									Log.debugLogAlways(className, "applyDiff", "", "", "Vector already exist in Base GDF. Vector Index = " + vectorNameIdx + " , index = " + indxVector);
								}
								// For a vector the base already has, only its status changes; per
								// the log messages, true means deleted and false means added
								// again.
								if (arrVectorStatusDiff[j] == true) {
									if (ModuleDebugLevel.graphNamesLogs > 1) {
										Log.debugLogAlways(className, "applyDiff", "", "", "Vector marked as deleted in Base GDF. Vector Index = " + vectorNameIdx);
									}
									arrVectorStatusBase[indxVector] = true;
								} else {
									if (ModuleDebugLevel.graphNamesLogs > 1) {
										Log.debugLogAlways(className, "applyDiff", "", "", "Vector marked as Added Again in Base GDF. Vector Index = " + vectorNameIdx);
									}
									arrVectorStatusBase[indxVector] = false;
								}
							} else {
								if (ModuleDebugLevel.graphNamesLogs > 1) {
									Log.debugLogAlways(className, "applyDiff", "", "", "Adding New Vector in Base GDF. Vector Index = " + vectorNameIdx);
								}
								vectorsToAdd.add(vectorNameIdx);
								vectorsStatus.add(arrVectorStatusDiff[j]);
								msgVectorIndx.add(arrMsgVectorIndxDiff[j]);
								pctDataIndx.add(arrPctDataIndxDiff[j]);
								
								// Each new vector adds one graph per graph definition of the
								// group.
								totalNumGraph += groupGraphInfoBase.getGraphInfoBeanArr().length;
							}
						}
						// Diff entries overwrite base entries with the same key, so a vector
						// already in the base takes the diff's offset and status.
						mergeGraphDataIndex(hmGraphIndxBase, hmGraphIndxDiff);
						
						// Appending in the same order to all four arrays keeps position i of each
						// array describing the same vector.
						arrMsgVectorIndxBase = GraphNameUtils.appendIntegerData(msgVectorIndx, arrMsgVectorIndxBase, false);
						arrPctDataIndxBase = GraphNameUtils.appendDataInTwoDArray(pctDataIndx, arrPctDataIndxBase);
						arrVectorNamesIndxBase = GraphNameUtils.appendIntegerData(vectorsToAdd, arrVectorNamesIndxBase, false);
						arrVectorStatusBase = GraphNameUtils.appendBooleanDatas(vectorsStatus, arrVectorStatusBase);
						
						graphNameCommonInfoBase.setArrMsgVectorIndex(arrMsgVectorIndxBase);
						graphNameCommonInfoBase.setArrPctDataIndex(arrPctDataIndxBase);
						graphNameCommonInfoBase.setArrVectorNamesIndex(arrVectorNamesIndxBase);
						graphNameCommonInfoBase.setArrVectorStatus(arrVectorStatusBase);
						
						groupGraphInfoBase.setGraphNameCommonInfo(graphNameCommonInfoBase);
						// Add group graph info in base
						hmGroupGraphInfoBase.put(groupId, groupGraphInfoBase);
					} else {
						// A group the base lacks is taken whole from the diff, and its vector
						// indexes are then remapped in place.
						hmGroupGraphInfoBase.put(groupId, groupGraphInfoDiff);
						
						// The group id array grows by one entry for the new group.
						grpNameLogs.setGroupIdArray(rptUtilsBean.mergeIntArrays(grpNameLogs.getGroupIdArray(), new int[] {groupId}));
						
						GraphVectorNameMapping graphVectorNameMappingBase = grpNameLogs.getGraphVectorNameMapping();
						GraphVectorNameMapping graphVectorNameMappingDiff = graphNameDiff.getGraphVectorNameMapping();
						
						Set<Integer> vectorMappingKeySetBase = graphVectorNameMappingBase.getVectorMappingMap().keySet();
						int vectorIndx = getLastElement(vectorMappingKeySetBase);
						vectorIndx++;
						
						int[] arrVectorNamesIndexDiff = hmGroupGraphInfoDiff.get(groupId).getGraphNameCommonInfo().getArrVectorNames();
						String vectorName = null;
						
						// If this array is null, no remapping or graph count happens, but the
						// lookup map is still rebuilt below.
						if (arrVectorNamesIndexDiff != null) {
							// Every graph of a new group is new: vectors times graph definitions,
							// so 3 vectors and 4 graphs add 12.
							totalNumGraph += (arrVectorNamesIndexDiff.length * groupGraphInfoDiff.getGraphInfoBeanArr().length);
							int index = 0;
							for (int idx = 0; idx < arrVectorNamesIndexDiff.length; idx++) {
								vectorName = graphVectorNameMappingDiff.getVectorMappingMap().get(arrVectorNamesIndexDiff[idx]);
								Integer idx1 = graphVectorNameMappingBase.getVectorMappingIndxMap().get(vectorName);
								if (idx1 == null || idx1 == -1) {
									graphVectorNameMappingBase.addVectorNameIdx(vectorIndx, vectorName);
									graphVectorNameMappingBase.addVectorName(vectorName, vectorIndx);
									groupGraphInfoDiff.getGraphNameCommonInfo().getArrVectorNamesIndex()[index] = vectorIndx;
									vectorIndx++;
								} else {
									groupGraphInfoDiff.getGraphNameCommonInfo().getArrVectorNamesIndex()[index] = idx1;
								}
								index++;
							}
						}
						generateGroupGraphIndexMap(groupGraphInfoDiff, groupGraphInfoDiff.getGraphNameCommonInfo().getArrVectorNamesIndex());
						
						hmGroupGraphInfoBase.put(groupId, groupGraphInfoDiff);
					}
					// The total is raised once per group, after that group's branch completes.
					grpNameLogs.setTotalNumberOfGraphs(grpNameLogs.getTotalNumOfGraphs() + totalNumGraph);
				} catch (Exception e) {
					Log.errorLog(className, "applyDiff", "", "", "partition name = " + graphNameBase.getPartitionName() + " , gdf version = " + graphNameBase.getGDFVersion());
					Log.stackTraceLog(className, "applyDiff", "", "", "Exception - ", e);
				}
			}
			grpNameLogs.setGroupGraphInfo(hmGroupGraphInfoBase);
			return grpNameLogs;
		} catch (Exception e) {
			// On an outer failure the argument graphNameBase is returned; when no copy was made,
			// that is the partly edited object.
			Log.errorLog(className, "applyDiff", "", "", "Partition name = " + graphNameBase.getPartitionName() + " , Gdf version = " + graphNameBase.getGDFVersion());
			Log.stackTraceLog(className, "applyDiff", "", "", "Exception - ", e);
			return graphNameBase;
		}
	}

	
	
	/**
	 * Rebuilds the group's lookup from (graph id, vector name index) to message offset and status.
	 * The group's map is replaced only if the build completes; a null GroupInfoBean or an
	 * exception leaves the old map. Vector indexes are passed separately so applyDiff can supply
	 * indexes already remapped into base space.
	 */
	public static void generateGroupGraphIndexMap(GroupGraphInfo groupGraphInfo, int[] arrVectorNamesIndxDiff) {
		try {
			GroupInfoBean groupInfoBean = groupGraphInfo.getGroupInfoBean();
			GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();
			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
			boolean[] arrVectorStatus = graphNameCommonInfo.getArrVectorStatus();
			int numOfIterations = 0;
			int[] arrMsgVectorIndex;
			short[] arrGraphId;
			
			// A group with no vectors still gets one pass, so its graphs still receive entries.
			if (arrVectorNamesIndxDiff == null || arrVectorNamesIndxDiff.length == 0) {
				numOfIterations = 1;
			} else {
				numOfIterations = arrVectorNamesIndxDiff.length;
			}
			arrMsgVectorIndex = graphNameCommonInfo.getArrMsgVectorIndex();
			arrGraphId = graphNameCommonInfo.getArrGraphId();
			
			HashMap<GraphKey, GraphInfo> hmGraphIndex = new HashMap<GraphKey, GraphInfo>();
			int vectorIndex = 0;
			int msgOffset = 0;
			int dataTypeNum = 0;
			// -1 means no explicit per-vector offset, so offsets come from each graph's own
			// message data index.
			int msgVectorOffset = -1;
			int vectorNameIndx = -1;
			short graphId = (short) -1;
			boolean vectorStatus = false;
			
			if (groupInfoBean == null) {
				Log.errorLog(className, "generateGroupGraphIndexMap", "", "", "GroupInfoBean must not be null.");
				return;
			}
			GraphInfo graphDataIndx = null;
			if (groupInfoBean.isGroupTypeVector()) {
				for (int iCount = 0; iCount < numOfIterations; iCount++) {
					
					// When an array is shorter than the vector count, the value from the previous
					// vector is carried over.
					if (arrMsgVectorIndex != null && arrMsgVectorIndex.length > iCount) {
						msgVectorOffset = arrMsgVectorIndex[iCount];
					}
					if (arrVectorNamesIndxDiff != null && arrVectorNamesIndxDiff.length > iCount) {
						vectorNameIndx = arrVectorNamesIndxDiff[iCount];
					}
					if (arrVectorStatus != null && arrVectorStatus.length > iCount) {
						vectorStatus = arrVectorStatus[iCount];
					}
					
					// With an explicit offset, a vector's graphs are packed from it by data type
					// size: offset 200 with sizes 8 and 4 gives 200 and 208.
					if (msgVectorOffset != -1) {
						msgOffset = msgVectorOffset;
					}
					for (int iCounter = 0; iCounter < graphInfoBeanArr.length; iCounter++) {
						if (graphInfoBeanArr[iCounter] == null) {
							Log.errorLog(className, "generateGroupGraphIndexMap", "", "", "arrGraphInfoBean is null for index = " + iCounter + ". Group Id = " + groupInfoBean.getGroupName());
							continue;
						}
						if (arrGraphId != null && arrGraphId.length > iCounter) {
							graphId = arrGraphId[iCounter];
						}
						// The graph id is cast to byte, so only its low 8 bits form the key.
						GraphKey graphKey = new GraphKey((byte) graphId, vectorNameIndx);
						// Without an explicit offset, the first vector uses each graph's own
						// index, and later vectors continue right after the previous vector's last
						// graph. Graphs at 100 and 108 with sizes 8 and 4 give 100 and 108 for
						// vector 0, then 112 and 120 for vector 1.
						if (iCount == 0) {
							if (msgVectorOffset == -1) {
								msgOffset = graphInfoBeanArr[iCounter].getMsgDataIndx();
							}
							
							graphDataIndx = new GraphInfo(msgOffset, vectorStatus);
							hmGraphIndex.put(graphKey, graphDataIndx);
							
							dataTypeNum = graphInfoBeanArr[iCounter].getDataTypeNum();
							vectorIndex = GraphNameUtils.getDataTypeSize(dataTypeNum);
							if (msgVectorOffset != -1) {
								msgOffset += vectorIndex;
							}
						} else {
							if (msgVectorOffset == -1) {
								graphDataIndx = new GraphInfo(msgOffset + vectorIndex, vectorStatus);
								hmGraphIndex.put(graphKey, graphDataIndx);
							} else {
								graphDataIndx = new GraphInfo(msgOffset, vectorStatus);
								hmGraphIndex.put(graphKey, graphDataIndx);
							}
							dataTypeNum = graphInfoBeanArr[iCounter].getDataTypeNum();
							vectorIndex = GraphNameUtils.getDataTypeSize(dataTypeNum);
							if (msgVectorOffset == -1) {
								msgOffset = graphDataIndx.getGraphDataIndex();
							} else {
								msgOffset += vectorIndex;
							}
						}
					}
				}
			} else if (numOfIterations == 1) {
				// A non-vector group with at most one vector: each graph is keyed with vector
				// index -1 at its own message index, with status false, since neither value is set
				// in this branch.
				for (int iCounter = 0; iCounter < graphInfoBeanArr.length; iCounter++) {
					if (arrGraphId != null && arrGraphId.length > iCounter) {
						graphId = arrGraphId[iCounter];
					}
					hmGraphIndex.put(new GraphKey((byte) graphId, vectorNameIndx), new GraphInfo(graphInfoBeanArr[iCounter].getMsgDataIndx(), vectorStatus));
				}
			} else {
				// A non-vector group listing several vectors: a vector-type graph gets one entry
				// per vector, stepping by its data type size from its own index, so index 50, size
				// 8 and three vectors give 50, 58 and 66. Any other graph gets one entry keyed
				// with the vector index that was last set.
				for (int iCounter = 0; iCounter < graphInfoBeanArr.length; iCounter++) {
					int[] arrMsgDataIndx = null;
					int[] arrPctDataIndx = null;
					
					if (arrGraphId != null && arrGraphId.length > iCounter) {
						graphId = arrGraphId[iCounter];
					}
					msgOffset = graphInfoBeanArr[iCounter].getMsgDataIndx();
					vectorIndex = graphInfoBeanArr[iCounter].getPctDataIndx();
					
					int vectorsOffset = 0;
					if (graphInfoBeanArr[iCounter].isGraphTypeVector()) {
						arrPctDataIndx = new int[numOfIterations];
						arrMsgDataIndx = new int[numOfIterations];
						dataTypeNum = GraphNameUtils.getDataTypeSize(graphInfoBeanArr[iCounter].getDataTypeNum()) + vectorsOffset;
						
						for (int iCount = 0; iCount < arrMsgDataIndx.length; iCount++) {
							if (arrVectorNamesIndxDiff != null && arrVectorNamesIndxDiff.length > iCount) {
								vectorNameIndx = arrVectorNamesIndxDiff[iCount];
							}
							if (arrVectorStatus != null && arrVectorStatus.length > iCount) {
								vectorStatus = arrVectorStatus[iCount];
							}
							
							arrMsgDataIndx[iCount] = msgOffset;
							arrPctDataIndx[iCount] = vectorIndex;
							 
							hmGraphIndex.put(new GraphKey((byte) graphId, vectorNameIndx), new GraphInfo(msgOffset, vectorStatus));
							
							msgOffset += dataTypeNum - vectorsOffset;
							vectorIndex = msgOffset + vectorsOffset;
						}
					} else {
						arrMsgDataIndx = new int[] {msgOffset};
						arrPctDataIndx = new int[] {vectorIndex};
						
						hmGraphIndex.put(new GraphKey((byte) graphId, vectorNameIndx), new GraphInfo(msgOffset, vectorStatus));
					}
				}
			}
			// Installed only after all entries are built, so readers never see a half-filled map.
			graphNameCommonInfo.setHmGraphIndexMap(hmGraphIndex);
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateGroupGraphIndexMap", "", "", "Exception - ", e);
		}
	}

	
	/**
	 * Copies every diff entry into the base map, overwriting equal keys; the base map object is
	 * changed in place. If either map is null, the error is logged and nothing changes.
	 */
	public static void mergeGraphDataIndex(HashMap<GraphKey, GraphInfo> hmGraphIndxBase,
			HashMap<GraphKey, GraphInfo> hmGraphIndxDiff) {
		try {
			if (hmGraphIndxBase == null) {
				Log.errorLog(className, "mergeGraphDataIndex", "", "", "Base Graph Data Index map must not be null.");
				return;
			}
			if (hmGraphIndxDiff == null) {
				Log.errorLog(className, "mergeGraphDataIndex", "", "", "diff Graph Data Index map must not be null.");
				return;
			}
			Iterator<Map.Entry<GraphKey, GraphInfo>> iterator = hmGraphIndxDiff.entrySet().iterator();
			
			while (iterator.hasNext()) {
				Map.Entry<GraphKey, GraphInfo> graph = iterator.next();
				hmGraphIndxBase.put(graph.getKey(), graph.getValue());
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "applyDiff: mergeGraphDataIndex", "", "", "Exception - ", e);
		}
	}

	/**
	 * Concatenates base then diff into a new array; a null argument throws NullPointerException,
	 * since nothing is caught here.
	 */
	public static boolean[] mergeBooleanArrays(boolean[] arrVectorStatusBase, boolean[] arrVectorStatusDiff) {
		boolean[] mergedArrays = new boolean[arrVectorStatusBase.length + arrVectorStatusDiff.length];
		int index = 0;
		for (int i = 0; i < arrVectorStatusBase.length; i++) {
			mergedArrays[i] = arrVectorStatusBase[i];
			index++;
		}
		for (int i = 0; i < arrVectorStatusDiff.length; i++) {
			mergedArrays[index] = arrVectorStatusDiff[i];
			index++;
		}
		return mergedArrays;
	}
	
	/**
	 * Linear search returning the first position that holds vectorIndex, or -1; a null array is
	 * caught and also yields -1.
	 */
	public static int containsVector(int[] arrVectorNamesIndex, int vectorIndex) {
		try {
			for (int i = 0; i < arrVectorNamesIndex.length; i++) {
				if (arrVectorNamesIndex[i] == vectorIndex) {
					return i;
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "containsVector", "", "", "Exception - ", e);
		}
		return -1;
	}
	
	/**
	 * Returns the last element in the set's iteration order; for a LinkedHashMap key set this is
	 * the last key first inserted, not necessarily the largest. A null or empty set gives -1.
	 */
	public static int getLastElement(Set<Integer> inputSet) {
		Integer idx = 0;
		Iterator<Integer> iterator;
		if(inputSet == null || inputSet.size() <= 0) {
			Log.errorLog(className, "getLastElement", "", "", "set size is zero this may be cause of blank gdf file");
			return -1;
		}
		try {
			iterator = inputSet.iterator();
			if(iterator.hasNext() == true) {
				idx = iterator.next();
				while (iterator.hasNext()) {
					idx = iterator.next();
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastElement", "", "", "Exception = ", e);
		}
		return idx;
	}
	
	
	/**
	 * Wraps the GraphNames constructor, logging any exception and returning null instead.
	 */
	public static GraphNames createGraphNames(int debugLevel, String[][] gdfData, Vector<String> readVector, String partitionDirName, String gdfVersion, boolean isDiffUncompressed) {
		try {
			return new GraphNames(debugLevel, gdfData, readVector, partitionDirName, gdfVersion, isDiffUncompressed);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createGraphNames", "", "", "Exception - ", e);
		}
		return null;
	}
	
	/**
	 * Reads the diff file for the run, partition and version and builds a GraphNames from its
	 * rows; any failure gives null.
	 */
	public static GraphNames createDiffGraphNames(int debugLevel, int controllerTRNumber, String partitionDirName, String gdfVersion, boolean isDiffUncompressed) {
		try {
			String gdfFilePath = getGDFFilePath(debugLevel, controllerTRNumber, partitionDirName, gdfVersion);
			
			String[][] gdfData = GraphNameUtils.readGDFFile(gdfFilePath);
			
			return createGraphNames(controllerTRNumber, gdfData, null, partitionDirName, gdfVersion, isDiffUncompressed);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createDiffGraphNames", "", "", "Exception - ", e);
		}
		return null;
	}
	
	public static String getGDFFilePath(int debugLevel, int controllerTRNumber, String partitionDirName, String gdfVersion) {
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getGDFFilePath", "", "", "Method Called. testRun = " + controllerTRNumber + ", controllerTRNumber " +
		", partitionDirName = " + partitionDirName + ", GDFVersion = " + gdfVersion);
		
		try {
			String partitionName = "";
			String gdfRptFileWithPath = "";
				
			// A null, empty or "0" version means no suffix; otherwise it is appended after a dot.
			// For example, run 1234, partition P1 and version 2 give <work
			// path>/webapps/logs/TR1234/P1/testrun.gdf.diff.2.
			if (gdfVersion == null || gdfVersion.length() == 0) {
				gdfVersion = "";
			} else if (!gdfVersion.equals("0")) {
				gdfVersion = "." + gdfVersion;
			} else {
				gdfVersion = "";
			}
			if (partitionDirName != null && partitionDirName.length() != 0) {
				partitionName = partitionDirName;
				
				gdfRptFileWithPath = Config.getWorkPath() +
						"/webapps/logs/TR" + controllerTRNumber + "/" + partitionName + "/" +
						"testrun.gdf.diff" + gdfVersion;
			} else {
				// Without a partition, the file sits directly under the run directory.
				gdfRptFileWithPath = Config.getWorkPath() +
						"/webapps/logs/TR" + controllerTRNumber + "/" +
						"testrun.gdf.diff" + gdfVersion;
			}
			
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getGDFFilePath", "", "", "Method End. gdfRptFileWithPath = " + gdfRptFileWithPath);
			return gdfRptFileWithPath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	 /**
	  * Returns a new array one longer, with stringToAdd last; on failure, such as a null input,
	  * the input itself is returned.
	  */
	 private static String[] copyStringArrAndAddAtLast(String[] arrToCopy, String stringToAdd) {
		 try {
			 String[] arr = new String[arrToCopy.length + 1];
			 for (int i = 0; i < arrToCopy.length; i++) {
				 arr[i] = arrToCopy[i];
			 }
			 arr[(arr.length-1)] = stringToAdd;
			 return arr;
		 } catch (Exception e) {
			 Log.stackTraceLog(className, "copyStringArrAndAddAtLast", "", "", "Exception - ", e);
		 }
		 return arrToCopy;
	 }
	
	
	public static void main(String[] args) {
	}		
}
