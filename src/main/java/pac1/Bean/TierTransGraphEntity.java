/*
 * Mutable holder for one tier's graph data: BT, non-BT and transaction vector name lists, the
 * actual tier name, a derived flag, sub-graph entities and a string-keyed map of nested entities
 * of the same type, so entities can form a tree. Getters hand out the stored collections
 * themselves, and setters replace the references.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;

public class TierTransGraphEntity
{
	boolean isDerived;
	/**
	 * These three lists are null until a setter assigns them, unlike hmTransactionVectors and
	 * subGraphEntityList, which start empty.
	 */
	ArrayList<String> listBTVectors;
	ArrayList<String> listNonBTVectors;
	ArrayList<String> listTransVectors;

	/**
	 * Each value is another TierTransGraphEntity, which may hold its own map in turn.
	 */
	private HashMap<String, TierTransGraphEntity> hmTransactionVectors = new HashMap<String, TierTransGraphEntity>();

	String actualTierName;

	ArrayList<SubGraphEntity> subGraphEntityList = new ArrayList<SubGraphEntity>();

	public ArrayList<SubGraphEntity> getSubGraphEntityList() {
		return subGraphEntityList;
	}

	public void setSubGraphEntityList(ArrayList<SubGraphEntity> subGraphEntityList) {
		this.subGraphEntityList = subGraphEntityList;
	}

	public ArrayList<String> getListTransVectors() {
		return listTransVectors;
	}

	public void setListTransVectors(ArrayList<String> listTransVectors) {
		this.listTransVectors = listTransVectors;
	}

	public String getActualTierName() {
		return actualTierName;
	}

	public void setActualTierName(String actualTierName) {
		this.actualTierName = actualTierName;
	}

	public boolean isDerived() {
		return isDerived;
	}
	public void setDerived(boolean isDerived) {
		this.isDerived = isDerived;
	}

	public ArrayList<String> getListBTVectors() {
		return listBTVectors;
	}
	public void setListBTVectors(ArrayList<String> listBTVectors) {
		this.listBTVectors = listBTVectors;
	}
	public ArrayList<String> getListNonBTVectors() {
		return listNonBTVectors;
	}
	public void setListNonBTVectors(ArrayList<String> listNonBTVectors) {
		this.listNonBTVectors = listNonBTVectors;
	}
	public HashMap<String, TierTransGraphEntity> getHmTransactionVectors() {
		return hmTransactionVectors;
	}
	public void setHmTransactionVectors(
			HashMap<String, TierTransGraphEntity> hmTransactionVectors) {
		this.hmTransactionVectors = hmTransactionVectors;
	}

}
