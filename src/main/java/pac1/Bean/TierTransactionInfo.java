/*
 * Pairs a string-keyed map of TierTransGraphEntity objects with a mapped vector name. Both start
 * null, are replaced whole by the setters, and are printed by toString.
 */
package pac1.Bean;

import java.util.HashMap;

public class TierTransactionInfo {

    HashMap<String, TierTransGraphEntity> hmGraphEntity = null;
    private String mappedVectorName = null;
    public HashMap<String, TierTransGraphEntity> getHmGraphEntity() {
        return hmGraphEntity;
    }
    public void setHmGraphEntity(HashMap<String, TierTransGraphEntity> hmGraphEntity) {
        this.hmGraphEntity = hmGraphEntity;
    }
    public String getMappedVectorName() {
        return mappedVectorName;
    }
    public void setMappedVectorName(String mappedVectorName) {
        this.mappedVectorName = mappedVectorName;
    }

    @Override
    public String toString() {
        return "TierTransactionInfo [hmGraphEntity=" + hmGraphEntity + ", mappedVectorName=" + mappedVectorName + "]";
    }

}
