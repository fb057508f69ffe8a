/*
 * Mutable bean carrying the attributes used to split a business transaction: its name, store,
 * terminal, tier, server, instance, level and a gGV value, plus a data type byte. Nothing is
 * validated, so any field may be null.
 */
package pac1.Bean;

public class BTSplitInfo {
    private String btName;
    private String storeId ;
    private String terminalId;
    private String tierName;
    private String serverName;
    private String instanceName;
    private String gGV;
    private String level;
    /**
     * Starts at 2 unless setDataType changes it; the String fields start as null.
     */
    private byte dataType = 2;
    
    
    public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getgGV() {
		return gGV;
	}
	public void setgGV(String gGV) {
		this.gGV = gGV;
	}
	
	public String getBtName() {
        return btName;
    }
    public void setBtName(String btName) {
        this.btName = btName;
    }
    public String getStoreId() {
        return storeId;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public String getTerminalId() {
        return terminalId;
    }
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
    public String getTierName() {
        return tierName;
    }
    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
    public String getServerName() {
        return serverName;
    }
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public String getInstanceName() {
        return instanceName;
    }
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
     
    public byte getDataType() {
        return dataType;
    }
    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }
    /**
     * Lists all nine fields in declaration order; null fields print as "null" through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "BTSplitInfo [btName=" + btName + ", storeId=" + storeId + ", terminalId=" + terminalId
                + ", tierName=" + tierName + ", serverName=" + serverName + ", instanceName=" + instanceName
                + ", gGV=" + gGV + ", level=" + level + ", dataType=" + dataType
                + "]";
    }
    
   
}
