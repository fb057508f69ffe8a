/*
 * Holds health thresholds for business transactions and for tiers, loaded from two property files
 * under the work path that Config returns and written back on request. The constructor reads both
 * files into one shared Properties object and falls back to 50 for critical and 10 for major when
 * a file or a key is missing. Because that one object is loaded from both files, each write stores
 * every key read from either file along with the updated ones.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

public class BTHealthDTO implements Serializable {
    private double hltCriticalPCT;
    private double hltMajorPCT;
    private double TierCriticalValue;
    private double TierMajorValue;
    String edConfigFileName = Config.getWorkPath() + "/webapps/sys/edConfig.ini";
    String edTierConfigFileName = Config.getWorkPath() + "/webapps/sys/edTierConfig.ini";
    File file = new File(edConfigFileName);
    Properties prop = new Properties();
    /**
     * Transient, so serialization keeps the paths, the file and the loaded properties but not the
     * streams.
     */
    transient InputStream ins = null;
    transient OutputStream output = null;

    public BTHealthDTO() {
        readBTHealthProp();
        readTierHealthProp();
    }

    private void readBTHealthProp() {
        try {

            File file = new File(edConfigFileName);
            if (file.exists()) {
                ins = new FileInputStream(file);
                prop.load(ins);

                setHltCriticalPCT(Double.parseDouble(prop.getProperty("hltCriticalPCT", "50")));
                setHltMajorPCT(Double.parseDouble(prop.getProperty("hltMajorPCT", "10")));
                ins.close();
            } else {
               
                setHltCriticalPCT(50);
                setHltMajorPCT(10);
            }

        } catch (Exception e) {
            e.printStackTrace();
            closeIns();
               
        }

    }
    
    private void readTierHealthProp() {
        try {

            File file = new File(edTierConfigFileName);
            if (file.exists()) {
                ins = new FileInputStream(file);
                prop.load(ins);

                setTierCriticalValue(Double.parseDouble(prop.getProperty("criticalServer", "50")));
                setTierMajorValue(Double.parseDouble(prop.getProperty("majorServer", "10")));
                ins.close();
            } else {
               
                setTierCriticalValue(50);
                setTierMajorValue(10);
            }

        } catch (Exception e) {
            e.printStackTrace();
            closeIns();
               
        }

    }

    /**
     * Synchronized on this instance. Creates the file if it is absent, then replaces its contents
     * with the current properties; returns false if the file cannot be created or any step throws.
     */
    public synchronized boolean writeTierHealthProp() {
        try {
            File file = new File(edTierConfigFileName);
            if (file.exists() || (!file.exists() && createBTHealthFile(file))) {
                output = new FileOutputStream(file);
                // set the properties value

                prop.setProperty("criticalServer", Double.toString(getTierCriticalValue()));
                prop.setProperty("majorServer", Double.toString(getTierMajorValue()));
                prop.store(output, null);
                output.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            return false;
        }
    }
    
    
    /**
     * Same steps as writeTierHealthProp, applied to the business transaction threshold file and
     * its two percentage keys.
     */
    public synchronized boolean writeBTHealthProp() {
        try {
            File file = new File(edConfigFileName);
            if (file.exists() || (!file.exists() && createBTHealthFile(file))) {
                output = new FileOutputStream(file);
                // set the properties value

                prop.setProperty("hltCriticalPCT", Double.toString(getHltCriticalPCT()));
                prop.setProperty("hltMajorPCT", Double.toString(getHltMajorPCT()));
                prop.store(output, null);
                output.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            return false;
        }
    }

    /**
     * createNewFile returns false when the file already exists by the time it runs, so the caller
     * then reports failure; an exception is logged through Log and also yields false.
     */
    private boolean createBTHealthFile(File file) {

        boolean result = false;

        try {

            result = file.createNewFile();

        } catch (Exception e) {
            result = false;
            Log.stackTraceLog("BTHealthDTO", "createBTHealthFile", "", "" ,"Exception occur in createBTHealthFile", e);
        }
        return result;

    }

    /**
     * Needed only after a failed read, since a successful read closes the stream itself; errors
     * while closing are printed and ignored.
     */
    private void closeIns() {
        try {
            if (ins != null) {
                ins.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getHltCriticalPCT() {
        return hltCriticalPCT;
    }

    public void setHltCriticalPCT(double hltCriticalPCT) {
        this.hltCriticalPCT = hltCriticalPCT;
    }

    public double getHltMajorPCT() {
        return hltMajorPCT;
    }

    public void setHltMajorPCT(double hltMajorPCT) {
        this.hltMajorPCT = hltMajorPCT;
    }

    public double getTierCriticalValue() {
        return TierCriticalValue;
    }

    public void setTierCriticalValue(double tierCriticalValue) {
        TierCriticalValue = tierCriticalValue;
    }

    public double getTierMajorValue() {
        return TierMajorValue;
    }

    public void setTierMajorValue(double tierMajorValue) {
        TierMajorValue = tierMajorValue;
    }

}
