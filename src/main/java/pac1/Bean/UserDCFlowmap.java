/*
 * Holds, for one user, a list of DC entries; each DC names a data center and owns a FlowMapInfo
 * with three lists of flowmap names and a default name. The inner classes are not static, so a DC
 * is created only through a UserDCFlowmap and a FlowMapInfo only through a DC. Each keeps a
 * reference to its enclosing object, and serializing one serializes that object too.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One user's flowmaps per data center, as kept in webapps/<flowmap dir>/flowmap.json: for each DC
 * the user's flowmaps, the shared and restricted ones and the default.
 */
public class UserDCFlowmap implements Serializable {

    private String userName = null;
    /**
     * There is no setter, so DCs are added through the list that getDcs returns.
     */
    private ArrayList<DC> dcs = new ArrayList<DC>();

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ArrayList<DC> getDcs() {
        return dcs;
    }

    public class DC implements Serializable {
        private String dcName = null;
        private FlowMapInfo flowMapInfo = new FlowMapInfo();

        public String getDcName() {
            return dcName;
        }

        public void setDcName(String dcName) {
            this.dcName = dcName;
        }

        public FlowMapInfo getFlowMapInfo() {
            return flowMapInfo;
        }

        public class FlowMapInfo implements Serializable {
            private ArrayList<String> fmList = new ArrayList<String>();
            /**
             * Without a setter, this list is filled only through the list getSfmList returns.
             */
            private ArrayList<String> sfmList = new ArrayList<String>();
            private ArrayList<String> rfmList = new ArrayList<String>();
            /**
             * A new entry starts with "default" as its default flowmap until setDefaultFM replaces
             * it.
             */
            private String defaultFM = "default";

            public ArrayList<String> getFmList() {
                return fmList;
            }

            public void setFmList(ArrayList<String> fmList) {
                this.fmList = fmList;
            }

            public ArrayList<String> getSfmList() {
                return sfmList;
            }

            public ArrayList<String> getRfmList() {
                return rfmList;
            }

            public void setRfmList(ArrayList<String> rfmList) {
                this.rfmList = rfmList;
            }

            public String getDefaultFM() {
                return defaultFM;
            }

            public void setDefaultFM(String defaultFM) {
                this.defaultFM = defaultFM;
            }
        }
    }
}
