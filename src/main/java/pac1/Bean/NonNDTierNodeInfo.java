/*
 * Holds a named node's pvs, res, cpu and count figures as a serializable value; copyObject fills
 * another instance with them, and equality depends only on the name.
 */
package pac1.Bean;

import java.io.Serializable;

class NonNDTierNodeInfo implements Serializable {

	private String name;
	private double pvs;
	private double res;
	private double cpu;
	private double count;

	/**
	 * Writes every field into the given instance through its setters and returns that same
	 * instance, so the caller supplies the target, and a null argument fails at the first setter.
	 */
	public NonNDTierNodeInfo copyObject(NonNDTierNodeInfo nonNDTierNodeInfo) {
		nonNDTierNodeInfo.setName(name);
		nonNDTierNodeInfo.setPvs(pvs);
		nonNDTierNodeInfo.setRes(res);
		nonNDTierNodeInfo.setCpu(cpu);
		nonNDTierNodeInfo.setCount(count);
		
		return nonNDTierNodeInfo;
	}
	
	/**
	 * True when the argument is a node with the same name, or when the argument's string form
	 * equals name, so a String holding the node name matches.
	 */
	public boolean equals(Object object) {
		if(object instanceof NonNDTierNodeInfo)
			return name == null ? ((NonNDTierNodeInfo) object).name == null : name.equals(((NonNDTierNodeInfo) object).name);
		// Reached only when the argument is not a node; pvs, res, cpu and count play no part in
		// either branch.
		if(object.toString().equals(name))
			return true;
		return false;															
	}	

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getPvs() {
		return pvs;
	}
	public void setPvs(double pvs) {
		this.pvs = pvs;
	}
	public double getRes() {
		return res;
	}
	public void setRes(double res) {
		this.res = res;
	}
	public double getCpu() {
		return cpu;
	}
	public void setCpu(double cpu) {
		this.cpu = cpu;
	}
	public double getCount() {
		return count;
	}
	public void setCount(double count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "name = " + name + ", pvs = " + pvs + ", res = " + res + ", cpu = " + cpu + ", coutn = " + count;
	}
}
