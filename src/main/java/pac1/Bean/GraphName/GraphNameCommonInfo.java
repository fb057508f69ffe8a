/*
 * Groups several int index arrays, a jagged int matrix, an array of short ids, an array of flags
 * and a map from GraphKey to GraphInfo, and produces a copy of each, copying every matrix row and
 * every map key and value. The accessors store and hand out the live references without copying,
 * so only getCloneGraphNameCommonInfo gives a caller data it can change without touching this
 * object. The local copy helpers catch their own exceptions, log them and return null.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class GraphNameCommonInfo implements Serializable {
	private static final long serialVersionUID = 2484563566110542316L;
	private final String className = "GraphNameCommonInfo";

	/**
	 * A local helper that fails returns null, which is then stored in the copy's field, so a
	 * partly failed copy can come back with some fields null instead of this method returning
	 * null.
	 */
	public GraphNameCommonInfo getCloneGraphNameCommonInfo() {
		try {
			GraphNameCommonInfo cloneGnCI = new GraphNameCommonInfo();
			cloneGnCI.setArrVectorNamesIndex(GraphNameUtils.cloneIntArr(this.arrVectorNamesIndex));
			cloneGnCI.setArrPctDataIndex(clonearrPctDataIndex());
			cloneGnCI.setArrGraphId(GraphNameUtils.cloneShortArr(this.arrGraphId));
			cloneGnCI.setArrVectorStatus(clonearrVectorStatus());
			cloneGnCI.setArrMsgVectorIndex(GraphNameUtils.cloneIntArr(this.arrMsgVectorIndex));
			cloneGnCI.setHmGraphIndexMap(cloneHmGraphIndexap());
			return cloneGnCI;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getCloneGraphNameCommonInfo", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Presizes the new map to the source size and replaces every key and value by its own getClone
	 * copy; a null key or value stays null. Cloned keys keep the same graphId and vectorNameIdx,
	 * so they hash and compare equal and the copy has as many entries as the source.
	 */
	public HashMap<GraphKey, GraphInfo> cloneHmGraphIndexap() {
		try {
			if (this.hmGraphIndexMap == null)
				return null;
			HashMap<GraphKey, GraphInfo> clonehmGraphIndexMap = new HashMap<>(this.hmGraphIndexMap.size());
			for (Map.Entry entry : hmGraphIndexMap.entrySet()) {
				GraphKey graphKey = null;
				if (entry.getKey() != null) {
					graphKey = ((GraphKey) entry.getKey()).getClone();
				}
				GraphInfo graphInfo = null;
				if (entry.getValue() != null) {
					graphInfo = ((GraphInfo) entry.getValue()).getClone();
				}
				clonehmGraphIndexMap.put(graphKey, graphInfo);
			}
			return clonehmGraphIndexMap;
		} catch (Exception e) {
			Log.errorLog(className, "cloneHmGraphIndexap", "", "", "Exception -" + e);
		}
		return null;
	}

	/**
	 * Copies element by element; a null source gives null and an empty one gives an empty array.
	 */
	private boolean[] clonearrVectorStatus() {
		try {
			if (this.arrVectorStatus == null)
				return null;
			boolean[] clonearrVectorStatus = new boolean[this.arrVectorStatus.length];
			for (int i = 0; i < arrVectorStatus.length; i++) {
				clonearrVectorStatus[i] = this.arrVectorStatus[i];
			}
			return clonearrVectorStatus;
		} catch (Exception e) {
			Log.errorLog(className,"clonearrVectorStatus","","","Exception -"+e);
		}
		return null;
	}

	private int[][] clonearrPctDataIndex() {
		try {
			if (this.arrPctDataIndex != null) {
				// every row is sized like its source row
				int[][] clonearrPctDataIndex = new int[this.arrPctDataIndex.length][];
				for (int i = 0; i < arrPctDataIndex.length; i++) {
					// A null row throws here; the exception is caught below and logged, and the
					// whole copy comes back null.
					clonearrPctDataIndex[i] = new int[arrPctDataIndex[i].length];
					for (int j = 0; j < arrPctDataIndex[i].length; j++)
						clonearrPctDataIndex[i][j] = this.arrPctDataIndex[i][j];
				}
				return clonearrPctDataIndex;
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.errorLog(className,"clonearrPctDataIndex","","","Exception -"+e);
		}
		return null;
	}

	public short[] getArrGraphId() {
		return arrGraphId;
	}

	public void setArrGraphId(short[] arrGraphId) {
		this.arrGraphId = arrGraphId;
	}

	/**
	 * Reads the same field as getArrVectorNamesIndex, just as setArrVectorNames writes the same
	 * field as setArrVectorNamesIndex, so the two pairs are interchangeable.
	 */
	public int[] getArrVectorNames() {
		return arrVectorNamesIndex;
	}

	public void setArrVectorNames(int[] arrVectorNamesIndex) {
		this.arrVectorNamesIndex = arrVectorNamesIndex;
	}

	private int[] arrVectorNamesIndex = null;
	private int[][] arrPctDataIndex = null;
	private short[] arrGraphId = null;
	private int[] arrMsgVectorIndex =null;

	public int[][] getArrPctDataIndex() {
		return arrPctDataIndex;
	}

	public int[] getArrMsgVectorIndex() {
		return arrMsgVectorIndex;
	}

	public void setArrMsgVectorIndex(int[] arrMsgVectorIndex) {
		this.arrMsgVectorIndex = arrMsgVectorIndex;
	}

	public void setArrPctDataIndex(int[][] arrPctDataIndex) {
		this.arrPctDataIndex = arrPctDataIndex;
	}

	public int[] getArrVectorNamesIndex() {
		return arrVectorNamesIndex;
	}

	public void setArrVectorNamesIndex(int[] arrVectorNamesIndex) {
		this.arrVectorNamesIndex = arrVectorNamesIndex;
	}

	public boolean[] getArrVectorStatus() {
		return arrVectorStatus;
	}

	public void setArrVectorStatus(boolean[] arrVectorStatus) {
		this.arrVectorStatus = arrVectorStatus;
	}

	public HashMap<GraphKey, GraphInfo> getHmGraphIndexMap() {
		return hmGraphIndexMap;
	}

	public void setHmGraphIndexMap(HashMap<GraphKey, GraphInfo> hmGraphIndexMap) {
		this.hmGraphIndexMap = hmGraphIndexMap;
	}

	private boolean[] arrVectorStatus = null;
	/**
	 * Starts as an empty map rather than null, so a new instance's getHmGraphIndexMap is non-null
	 * until a setter passes null.
	 */
	private HashMap<GraphKey, GraphInfo> hmGraphIndexMap = new HashMap<GraphKey, GraphInfo>();

	@Override
	public String toString() {
		return convertShortToStr(arrGraphId);
	}

	/**
	 * Joins the ids with commas after a fixed prefix, e.g. {3, 7} gives "GraphId[ 3,7]" and an
	 * empty array gives "GraphId[ ]".
	 */
	public static String convertShortToStr(short[] arrGraphId) {
		String cGraphIds = "GraphId[ ";
		for (int i = 0; i < arrGraphId.length; i++) {
			if (i == 0) {
				cGraphIds += "" + arrGraphId[i];
			} else {
				cGraphIds += "," + arrGraphId[i];
			}
		}
		cGraphIds += "]";
		return cGraphIds;
	}

	/**
	 * A null array yields "VectorNames[ ]"; otherwise the text from rptUtilsBean.strArrayToStr
	 * with a comma separator sits between the same brackets.
	 */
	public static String convertVectNames(String[] arrVectNames) {
		String retVectNames = "";
		if (arrVectNames != null) {
			retVectNames = "VectorNames[ " + rptUtilsBean.strArrayToStr(arrVectNames, ",") + "]";
		} else {
			retVectNames = "VectorNames[ ]";
		}
		return retVectNames;
	}
}
