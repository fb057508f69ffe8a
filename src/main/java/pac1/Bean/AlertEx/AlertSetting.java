/*
 * Holds the alert module's switches, its mail and SMS connection settings, its maintenance windows
 * and its graph view choices in one Serializable object. The whole object is saved with Java
 * serialization to alertSettings.obj under AlertConstants.ALERT_WORK_PATH and read back from
 * there. readAlertMailSMSConfFromJson fills the mail and SMS fields from a JSON file by handing
 * the parsed MailSmsConfigDTO to setAlertSetting. Two setters copy their byte into public static
 * fields, and those fields decide how much the static read and write methods log. Static fields
 * are not serialized, so loading an object from the file leaves those levels as they were until
 * the setters run again.
 */
package pac1.Bean.AlertEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.MailSmsConfigDTO;

/****
 * to encapsulate parameter for various setting modules.
 *
 */
public class AlertSetting implements Serializable {
    /**
     * Class tag passed to every Log call in this class.
     */
    private final static String className = "AlertSetting";
    /**
     * Fixed stream identifier for serialization. If it changes, existing alertSettings.obj files
     * fail to deserialize and readAlertSettingFromFile falls back to a fresh default object.
     */
    private static final long serialVersionUID = 6840752838775365706L;
    /**
     * The general alert switch and the capacity and behavior switches start off, while
     * predictionAlert starts on.
     */
    private boolean isAlertOn = false;
    private boolean isCapacityAlertOn = false;
    private boolean isBehaviorAlertOn = false;
    private boolean predictionAlert =true;

    /**
     * Per-action toggles. Thread dump starts off and the other actions start on.
     */
    private boolean isThreadDumpOn = false;
    private boolean isHeapDumpOn = true;
    private boolean isCpuProfilingOn = true;
    private boolean isTcpDumpOn = true;
    private boolean isSNMPOn = true;
    private boolean isRunScriptOn = true;
    private boolean isAlertToExtOn = true;



    /**
     * Instance copy of the debug level, which is serialized with the object. setAlertDebugLevelObj
     * also mirrors it into the static alertDebugLevel.
     */
    private byte alertDebugLevelObj = 0;
    /**
     * Process-wide level checked by this class. Above 1 the file methods log entry and paths, and
     * above 2 setAlertSetting logs the DTO and the resulting settings.
     */
    public static byte alertDebugLevel = 0;

    /**
     * Static profiling level starts at 1 while the instance field starts at 0, so the two differ
     * until setAlertProfilingLevel is called.
     */
    public static byte alertProfilingLogLevel = 1;
    private byte alertProfilingLevel = 0;

    private boolean clearAlertOnMaintenance = false;

    private boolean policyEnable = false;
    /**
     * Package-private and starts as an empty list. The setter replaces the reference wholesale, so
     * it holds null if the setter is given null.
     */
    ArrayList<String> selectedExtensions = new ArrayList<String>();

    private boolean isMailOn = false;
    private boolean isSMSOn = false;
    private String SMTPHost;
    private int SMTPPort;
    private boolean isUseSecureCon=false;
    private byte useSecureConType;
    /**
     * Numeric carrier type, filled from the DTO's smsCType by setAlertSetting.
     */
    private byte SMSCarrierType = 0;
    private String SMSCarrierName;
    private String SMSCarrier;
    private boolean isAuthenticateOn = false;
    private boolean isUseSecureAuthenticate = false;
    private String userAuthenticate;
    /**
     * Held as a char array. setAlertSetting merges an incoming password with the value already
     * held here.
     */
    private char[] pwdAuthenticate;
    private String confirmAuthenticate;
    private boolean isSavePassword = false;
    private String emailTo;
    private String SMSTo;

    /**
     * Baseline name used until setDefaultBaseline changes it.
     */
    private String defaultBaseline = "Default Baseline";

    /**
     * Byte flags reached through the setClearAll* and isClearAll* methods. The alert flag starts
     * at 0, and the mail and SMS flags start at 1.
     */
    private byte enableDisableAlert = 0;
    private byte enableDisableAlertMail = 1;
    private byte enableDisableAlertSms = 1;
    private boolean isExcludeOn = false;
    private boolean isAlertHisLog = true;

    /**
     * Not initialized, so it stays null until setBadTimeData is called and callers must allow for
     * null. toString prints it as "null" in that case.
     */
    ArrayList<MaintenanceSetting> badTimeData;

    /**
     * Test and data-view modes are bytes that start at 0. They are only stored and returned here.
     */
    private byte alertTestMode = 0;
    private byte alertDataViewMode = 0;

    private String mailMsgAppend;
    /*============================= SUB MODULES Settings ============================*/

    private double minReqAlertValue = 0;

    /**
     * Interval flag and minute count for clearing external alerts. The count starts at 30 and is
     * only stored and returned here.
     */
    private boolean isExternalAlertClearOnInterval = false;
    private int externalAlertClearTimeInMin = 30;
    private boolean isExternalAlert = true;
    private boolean clearExternalAlertOnDisable = true;
    private boolean clearCapacityAlert= true;
    private boolean clearBehaviorAlert = true;
    private boolean clearPredictionAlert = true;

    private int graphTime = 30; // Selected graph time. Default is 30.
    private String selectedViewBy = "2 Minute"; // Selected view by on graph. Default is 2 minute.
    /**
     * Count kept as given with no range check. It starts at 0.
     */
    private int numSkipSampleOnSR = 0;

    public int getNumSkipSampleOnSR() {
        return numSkipSampleOnSR;
    }

    public void setNumSkipSampleOnSR(int numSkipSampleOnSR) {
        this.numSkipSampleOnSR = numSkipSampleOnSR;
    }

    public void setMailMsgAppend(String mailMsgAppend) {
        this.mailMsgAppend = mailMsgAppend;
    }

    public String getMailMsgAppend() {
        return mailMsgAppend;
    }

    public boolean isSNMPOn() {
        return isSNMPOn;
    }
    public void setSNMPOn(boolean isSNMPOn) {
        this.isSNMPOn = isSNMPOn;
    }

    public byte getAlertTestMode() {
        return alertTestMode;
    }

    public void setAlertTestMode(byte alertTestMode) {
        this.alertTestMode = alertTestMode;
    }

    public byte getAlertDataViewMode() {
        return alertDataViewMode;
    }

    public void setAlertDataViewMode(byte alertDataViewMode) {
        this.alertDataViewMode = alertDataViewMode;
    }


    public boolean isCapacityAlertOn() {
        return isCapacityAlertOn;
    }
    public void setCapacityAlertOn(boolean isCapacityAlertOn) {
        this.isCapacityAlertOn = isCapacityAlertOn;
    }

    public boolean isBehaviorAlertOn() {
        return isBehaviorAlertOn;
    }
    public void setBehaviorAlertOn(boolean isBehaviorAlertOn) {
        this.isBehaviorAlertOn = isBehaviorAlertOn;
    }

    public boolean isPredictionAlert() {
        return predictionAlert;
    }

    public void setPredictionAlert(boolean predictionAlert) {
        this.predictionAlert = predictionAlert;
    }

    public boolean isClearPredictionAlert() {
        return clearPredictionAlert;
    }

    public void setClearPredictionAlert(boolean clearPredictionAlert) {
        this.clearPredictionAlert = clearPredictionAlert;
    }

    public boolean isThreadDumpOn() {
        return isThreadDumpOn;
    }
    public void setThreadDumpOn(boolean isThreadDumpOn) {
        this.isThreadDumpOn = isThreadDumpOn;
    }

    public boolean isHeapDumpOn() {
        return isHeapDumpOn;
    }
    public void setHeapDumpOn(boolean isHeapDumpOn) {
        this.isHeapDumpOn = isHeapDumpOn;
    }

    public byte getAlertDebugLevelObj() {
        return alertDebugLevelObj;
    }

    public boolean isAlertOn() {
        return isAlertOn;
    }
    public void setAlertOn(boolean isAlertOn) {
        this.isAlertOn = isAlertOn;
    }

    /**
     * Also overwrites the static alertDebugLevel. The value set on any one instance therefore
     * governs debug logging for the static methods and for every other instance.
     */
    public void setAlertDebugLevelObj(byte alertDebugLevelObj) {
        this.alertDebugLevelObj = alertDebugLevelObj;
        alertDebugLevel = alertDebugLevelObj;
    }

    public byte getAlertProfilingLevel() {
        return alertProfilingLevel;
    }

    /**
     * Same mirroring as the debug level: the static alertProfilingLogLevel takes whatever value
     * the latest call on any instance passed.
     */
    public void setAlertProfilingLevel(byte alertProfilingLevel) {
        this.alertProfilingLevel = alertProfilingLevel;
        alertProfilingLogLevel = alertProfilingLevel;
    }

    public boolean isMailOn() {
        return isMailOn;
    }
    public void setMailOn(boolean isMailOn) {
        this.isMailOn = isMailOn;
    }

    public String getSMTPHost() {
        return SMTPHost;
    }
    public void setSMTPHost(String host) {
        this.SMTPHost = host;
    }

    public int getSMTPPort() {
        return SMTPPort;
    }
    public void setSMTPPort(int port) {
        this.SMTPPort = port;
    }

    public boolean isSMSOn() {
        return isSMSOn;
    }
    public void setSMSOn(boolean isSMSOn) {
        this.isSMSOn = isSMSOn;
    }

    public byte getSMSCarrierType() {
        return SMSCarrierType;
    }

    public void setSMSCarrierType(byte carrierType) {
        this.SMSCarrierType = carrierType;
    }

    public String getSMSCarrierName()
    {
    	 return SMSCarrierName;
  	}
    public void setSMSCarrierName(String carrierName)
    {
    	this.SMSCarrierName = carrierName;
  	}
    public String getSMSCarrier() {
        return SMSCarrier;
    }
    public void setSMSCarrier(String carrier) {
        this.SMSCarrier = carrier;
    }

    public String getUserAuthenticate() {
        return userAuthenticate;
    }
    public void setUserAuthenticate(String userAuthenticate) {
        this.userAuthenticate = userAuthenticate;
    }

    public char[] getPwdAuthenticate() {
        return pwdAuthenticate;
    }
    public void setPwdAuthenticate(char[] pwdAuthenticate) {
        this.pwdAuthenticate = pwdAuthenticate;
    }

    public String getConfirmAuthenticate() {
        return confirmAuthenticate;
    }
    public void setConfirmAuthenticate(String confirmAuthenticate) {
        this.confirmAuthenticate = confirmAuthenticate;
    }
    public String getEmailTo() {
        return emailTo;
    }
    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getSMSTo() {
        return SMSTo;
    }
    public void setSMSTo(String to) {
        this.SMSTo = to;
    }

    public boolean isExcludeOn() {
        return isExcludeOn;
    }
    public void setExcludeOn(boolean isExcludeOn) {
        this.isExcludeOn = isExcludeOn;
    }

    /**
     * Boolean getter named with a get prefix, unlike the is-style getters around it. Callers must
     * use this name.
     */
    public boolean getAlertHisLog() {
        return isAlertHisLog;
    }
    public void setAlertHisLog(boolean isAlertHisLog) {
        this.isAlertHisLog = isAlertHisLog;
    }

    public boolean isUseSecureCon() {
        return isUseSecureCon;
    }
    public void setUseSecureCon(boolean isUseSecureCon) {
        this.isUseSecureCon = isUseSecureCon;
    }

    public byte getUseSecureConType() {
        return useSecureConType;
    }
    public void setUseSecureConType(byte useSecureConType) {
        this.useSecureConType = useSecureConType;
    }

    public boolean isAuthenticateOn() {
        return isAuthenticateOn;
    }
    public void setAuthenticateOn(boolean isAuthenticateOn) {
        this.isAuthenticateOn = isAuthenticateOn;
    }

    public boolean isSavePassword() {
        return isSavePassword;
    }
    public void setSavePassword(boolean isSavePassword) {
        this.isSavePassword = isSavePassword;
    }

    public ArrayList<MaintenanceSetting> getBadTimeData() {
        return badTimeData;
    }

    public void setBadTimeData(ArrayList<MaintenanceSetting> badTimeData) {
        this.badTimeData = badTimeData;
    }

    public boolean isUseSecureAuthenticate() {
        return isUseSecureAuthenticate;
    }

    public void setUseSecureAuthenticate(boolean isUseSecureAuthenticate) {
        this.isUseSecureAuthenticate = isUseSecureAuthenticate;
    }

    public void setDefaultBaseline(String defaultBaseline) {
        this.defaultBaseline = defaultBaseline;
    }

    public String getDefaultBaseline() {
        return defaultBaseline;
    }

    /**
     * Stores into enableDisableAlert. The matching isClearAllAlerts returns the raw byte, not a
     * boolean.
     */
    public void setClearAllAlerts(byte enableDisableAlert) {
        this.enableDisableAlert = enableDisableAlert;
    }

    public byte isClearAllAlerts() {
        return enableDisableAlert;
    }

    public void setClearAllMail(byte enableDisableAlertMail) {
        this.enableDisableAlertMail = enableDisableAlertMail;
    }

    /**
     * Returns enableDisableAlertMail, which is 1 unless setClearAllMail stored something else.
     */
    public byte isClearAllMail() {
        return enableDisableAlertMail;
    }

    public void setClearAllSms(byte enableDisableAlertSms) {
        this.enableDisableAlertSms = enableDisableAlertSms;
    }

    /**
     * Returns enableDisableAlertSms, which is 1 unless setClearAllSms stored something else.
     */
    public byte isClearAllSms() {
        return enableDisableAlertSms;
    }

    public double getMinReqAlertValue() {
        return minReqAlertValue;
    }
    public void setMinReqAlertValue(double minReqAlertValue) {
        this.minReqAlertValue = minReqAlertValue;
    }

    public boolean isRunScriptOn() {
        return isRunScriptOn;
    }

    public void setRunScriptOn(boolean isRunScriptOn) {
        this.isRunScriptOn = isRunScriptOn;
    }

    public boolean isAlertToExtOn() {
        return isAlertToExtOn;
    }

    public void setAlertToExtOn(boolean isAlertToExtOn) {
        this.isAlertToExtOn = isAlertToExtOn;
    }

    public boolean isExternalAlertClearOnInterval() {
        return isExternalAlertClearOnInterval;
    }

    public void setExternalAlertClearOnInterval(boolean isExternalAlertClearOnInterval) {
        this.isExternalAlertClearOnInterval = isExternalAlertClearOnInterval;
    }

    public int getExternalAlertClearTimeInMin() {
        return externalAlertClearTimeInMin;
    }

    public void setExternalAlertClearTimeInMin(int externalAlertClearTimeInMin) {
        this.externalAlertClearTimeInMin = externalAlertClearTimeInMin;
    }

    public boolean isExternalAlert() {
        return isExternalAlert;
    }

    public void setExternalAlert(boolean isExternalAlert) {
        this.isExternalAlert = isExternalAlert;
    }

    public boolean isClearExternalAlertOnDisable() {
        return clearExternalAlertOnDisable;
    }

    public void setClearExternalAlertOnDisable(boolean clearExternalAlertOnDisable) {
        this.clearExternalAlertOnDisable = clearExternalAlertOnDisable;
    }

    public boolean isClearCapacityAlert() {
        return clearCapacityAlert;
    }

    public void setClearCapacityAlert(boolean clearCapacityAlert) {
        this.clearCapacityAlert = clearCapacityAlert;
    }

    public boolean isClearBehaviorAlert() {
        return clearBehaviorAlert;
    }

    public void setClearBehaviorAlert(boolean clearBehaviorAlert) {
        this.clearBehaviorAlert = clearBehaviorAlert;
    }

    public boolean isClearAlertOnMaintenance() {
        return clearAlertOnMaintenance;
    }

    public void setClearAlertOnMaintenance(boolean clearAlertOnMaintenance) {
        this.clearAlertOnMaintenance = clearAlertOnMaintenance;
    }

    public boolean isPolicyEnable() {
        return policyEnable;
    }

    public void setPolicyEnable(boolean policyEnable) {
        this.policyEnable = policyEnable;
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes this object
     * directly.
     */
    public ArrayList<String> getSelectedExtensions() {
        return selectedExtensions;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setSelectedExtensions(ArrayList<String> selectedExtensions) {
        this.selectedExtensions = selectedExtensions;
    }

    public int getGraphTime() {
        return graphTime;
    }

    public void setGraphTime(int graphTime) {
        this.graphTime = graphTime;
    }

    public String getSelectedViewBy() {
        return selectedViewBy;
    }

    public void setSelectedViewBy(String selectedViewBy) {
        this.selectedViewBy = selectedViewBy;
    }

    @Override
    public String toString() {
        // Prints each instance field except pwdAuthenticate, graphTime and selectedViewBy. Lists
        // print through their own toString, and setAlertSetting logs this string when the debug
        // level is above 2.
        return "AlertSetting [isAlertOn=" + isAlertOn + ", isCapacityAlertOn=" + isCapacityAlertOn
                + ", isBehaviorAlertOn=" + isBehaviorAlertOn + ", prediction=" + predictionAlert
                + ", clearPrediction=" + clearPredictionAlert
                + ", isThreadDumpOn=" + isThreadDumpOn + ", isHeapDumpOn=" + isHeapDumpOn
                + ", isCpuProfilingOn=" + isCpuProfilingOn + ", isTcpDumpOn=" + isTcpDumpOn
                + ", isSNMPOn=" + isSNMPOn + ", isRunScriptOn=" + isRunScriptOn + ", isAlertToExtOn=" + isAlertToExtOn
                + ", alertDebugLevelObj=" + alertDebugLevelObj 
                + ", alertProfilingLevel=" + alertProfilingLevel
                + ", clearAlertOnMaintenance=" + clearAlertOnMaintenance + ", policyEnable=" + policyEnable
                + ", selectedExtensions=" + selectedExtensions + ", isMailOn=" + isMailOn
                + ", isSMSOn=" + isSMSOn + ", SMTPHost=" + SMTPHost + ", SMTPPort=" + SMTPPort + ", isUseSecureCon=" + isUseSecureCon
                + ", useSecureConType=" + useSecureConType + ", SMSCarrierType=" + SMSCarrierType
                + ", SMSCarrierName=" + SMSCarrierName + ", SMSCarrier=" + SMSCarrier + ", isAuthenticateOn=" + isAuthenticateOn
                + ", isUseSecureAuthenticate=" + isUseSecureAuthenticate + ", userAuthenticate=" + userAuthenticate  
                + ", confirmAuthenticate=" + confirmAuthenticate + ", isSavePassword=" + isSavePassword + ", emailTo=" + emailTo
                + ", SMSTo=" + SMSTo 
                + ", defaultBaseline=" + defaultBaseline + ", enableDisableAlert=" + enableDisableAlert 
                + ", enableDisableAlertMail=" + enableDisableAlertMail + ", enableDisableAlertSms="
                + enableDisableAlertSms + ", isExcludeOn=" + isExcludeOn + ", isAlertHisLog=" + isAlertHisLog
                + ", badTimeData=" + badTimeData + ", alertTestMode=" + alertTestMode + ", alertDataViewMode=" + alertDataViewMode
                + ", mailMsgAppend=" + mailMsgAppend + ", minReqAlertValue=" + minReqAlertValue + ", isExternalAlertClearOnInterval="
                + isExternalAlertClearOnInterval + ", externalAlertClearTimeInMin=" + externalAlertClearTimeInMin
                + ", isExternalAlert=" + isExternalAlert + ", clearExternalAlertOnDisable=" + clearExternalAlertOnDisable
                + ", clearCapacityAlert=" + clearCapacityAlert 
                + ", clearBehaviorAlert=" + clearBehaviorAlert 
                + ", numSkipSampleOnSR=" + numSkipSampleOnSR 
                + "]";
    }

    /*****
     *  write alert setting to file.
     */
    public static boolean  writeAlertSettingToFile(AlertSetting setting){
        // Reads the static level, so the most recent setAlertDebugLevelObj call on any instance
        // decides whether this is logged.
        if(alertDebugLevel > 1){
            Log.debugLogAlways(className,"writeAlertSettingToFile","","","Method Called.");
        }
        try {
            // A null setting writes nothing but still falls through to return true.
            if (setting != null) {
                // The path is joined to the file name with no separator, so the constant must end
                // with one.
                String filePath = AlertConstants.ALERT_WORK_PATH;
                File dirFile = new File(filePath);
                // The result of mkdirs is not checked. If the directory is still missing, the
                // FileOutputStream constructor throws and the method returns false.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // The same name is read back by readAlertSettingFromFile, so both methods must
                // change together.
                File outFile = new File(filePath + "alertSettings.obj");
                if (alertDebugLevel > 1) {
                    Log.debugLogAlways(className, "writeAlertSettingToFile", "", "", "Method Called. file path " + outFile.getAbsolutePath());
                }
                // Append mode false truncates any existing file, so each call replaces the
                // previous settings entirely.
                try (FileOutputStream fileOut = new FileOutputStream(outFile, false);
                     ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    // Writes the whole object graph, including the badTimeData and
                    // selectedExtensions elements. A non-serializable element makes writeObject
                    // throw, and the method then returns false.
                    out.writeObject(setting);
                    out.flush();
                    out.close();
                    fileOut.close();
                }
            }

            return true;
        } catch (Exception e) {
            // Any exception is logged and false is returned. The file may already have been
            // truncated by the time the failure happens.
            Log.errorLog(className, "writeAlertBaselineObjects", "", "", "Exception - " + e);
        }
        return false;
    }

    /*****
     *  read alert setting from file.
     */
    public static AlertSetting readAlertSettingFromFile() {
        // Same static debug gate as in writeAlertSettingToFile.
        if(alertDebugLevel > 1){
            Log.debugLogAlways(className,"readAlertSettingToFile","","","Method Called.");
        }
        try {
            // Stays null unless the stream holds an AlertSetting instance.
            AlertSetting alertSetting = null;
            String filePath = AlertConstants.ALERT_WORK_PATH +"alertSettings.obj";
            File inFile = new File(filePath);
            Object object;

            // A missing file is not an error. The caller gets a new object carrying every field
            // initializer default, and nothing is written to disk.
            if (!inFile.exists()) {
                Log.debugLogAlways(className, "readAlertSettingToFile", "", "", "alertSettings.objfile does not exists.");
                return new AlertSetting();
            }

            if (alertDebugLevel > 1) {
                Log.debugLogAlways(className, "readAlertSettingToFile", "", "", "Method Called. file path " + inFile.getAbsolutePath());
            }

            // The streams are opened only after the existence check, so an unreadable or corrupt
            // file reaches the outer catch.
            try (FileInputStream fileIn = new FileInputStream(inFile);
                 ObjectInputStream in = new ObjectInputStream(fileIn)) {

                // Deserialization restores fields without running field initializers. With the
                // fixed serialVersionUID, a field absent from an older file comes back as false, 0
                // or null, not as its declared default.
                object = in.readObject();
                // If the file holds some other type, the method returns null, not defaults, so
                // callers must check for null.
                if (object instanceof AlertSetting) {
                    alertSetting = (AlertSetting) object;
                }
                in.close();
                fileIn.close();
                return alertSetting;
            }
        } catch(Exception e){
            // Errors such as a corrupt file or an incompatible class are logged, and defaults are
            // returned instead of the stored settings.
            Log.errorLog(className,"readAlertSettingToFile","","","Exception - "+e);
        }

        return new AlertSetting();
    }

    public void readAlertMailSMSConfFromJson(){
        // Same static debug gate as the file methods.
        if(alertDebugLevel > 1){
            Log.debugLogAlways(className,"readAlertMailSMSConfFromJson","","","Method Called.");
        }

        // The JSON path is built from Config.getWorkPath() plus a fixed relative location, not
        // from ALERT_WORK_PATH.
        String mailSMSFile = Config.getWorkPath()+"/webapps/sys/"+"cavMailSms.json";
        // A fresh MailSmsConfigDTO is passed in as the target type and the result is cast back to
        // it.
        MailSmsConfigDTO mailSmsConfigDTO = (MailSmsConfigDTO) AlertUtility.readJsonFileToObject(new MailSmsConfigDTO(),mailSMSFile);

        // Only a non-empty password goes through AlertUtility.getEncryptDecryptTxt with mode 1.
        // There is no try here, so a null DTO or a null password throws to the caller.
        if(mailSmsConfigDTO.getPwd().length() > 0) {
            mailSmsConfigDTO.setPwd(AlertUtility.getEncryptDecryptTxt(mailSmsConfigDTO.getPwd(), (byte) 1));
        }

        // The boolean result is ignored, so a failure here shows only in the log.
        setAlertSetting(mailSmsConfigDTO);
    }


    /**
     * Method : setAlertSetting
     * Description : Method will be use to set the value in AlertSetting object;
     * Arguments : MailSmsConfigDTO object.
     */
    public boolean setAlertSetting(MailSmsConfigDTO mailSmsConfigDTO) {
        // The catch covers the whole body. If, for example, the DTO or its secConn value is null,
        // every field set before that point stays changed and false is returned.
        try {
            if (alertDebugLevel > 2) {
                Log.debugLogAlways(className, "setAlertSetting", "", "", "Method called. mailSmsConfigDTO = " + mailSmsConfigDTO);
            }
            this.setSMTPHost(mailSmsConfigDTO.getHost());
            this.setSMTPPort(mailSmsConfigDTO.getPort());
            this.setAuthenticateOn(mailSmsConfigDTO.isAuthReq());
            this.setUseSecureAuthenticate(mailSmsConfigDTO.isSecAuth());
            // Only the exact text "NA" turns the secure connection off. Any other text, including
            // unknown text, turns it on.
            if(mailSmsConfigDTO.getSecConn().equals("NA")){
                this.setUseSecureCon(false);
            }else{
                this.setUseSecureCon(true);
            }
            String secConn =  mailSmsConfigDTO.getSecConn();
            // Maps the connection text to a type code, for example "SSL" gives a secure connection
            // with type 2. "NA" or unknown text leaves the previous type in place.
            if(secConn.equals("TLS, if Available")){
                this.setUseSecureConType((byte) 0);
            }else if(secConn.equals("TLS")){
                this.setUseSecureConType((byte) 1);
            }else if(secConn.equals("SSL")){
                this.setUseSecureConType((byte) 2);
            }
            // Applies isAuthReq a second time with the same value as the earlier call.
            this.setAuthenticateOn(mailSmsConfigDTO.isAuthReq());

            this.setUserAuthenticate(mailSmsConfigDTO.getUser());
            // Password merge. With none held, the DTO text is taken as is. A DTO value equal to
            // the "$*$*$*$" marker keeps the held password. Otherwise each marker occurrence is
            // replaced by the held value, so held "abc" and DTO "x$*$*$*$" give "xabc", while DTO
            // "new" gives "new".
            if(pwdAuthenticate == null) {
                this.setPwdAuthenticate(mailSmsConfigDTO.getPwd().toCharArray());
            }else if(!mailSmsConfigDTO.getPwd().equals("$*$*$*$")){
                this.setPwdAuthenticate(mailSmsConfigDTO.getPwd().replace("$*$*$*$",String.valueOf(pwdAuthenticate)).toCharArray());
            }

            // The sms list is joined into one string with a comma separator by
            // AlertUtility.convertListToString.
            this.setSMSCarrier(AlertUtility.convertListToString(mailSmsConfigDTO.getSms(), ","));

            // The mail and SMS switches, emailTo, SMSTo and confirmAuthenticate are not touched by
            // this method.
            this.setSMSCarrierType(mailSmsConfigDTO.getSmsCType());


            // The after-state is logged only when the level is above 2, so the merged settings
            // stay out of the logs at lower levels.
            if (alertDebugLevel > 2) {
                Log.debugLogAlways(className, "setAlertSetting", "", "", " After alertSetting = " + this);
            }
            return true;
        }catch(Exception e){
            Log.stackTraceLog(className,"setAlertSetting","","","Exception in Mail and SMS setting : ",e);
            return false;
        }
    }


    /**
     * Starts true and is also printed by toString.
     */
    public boolean isTcpDumpOn() {
        return isTcpDumpOn;
    }
    public void setTcpDumpOn(boolean isTcpDumpOn) {
        this.isTcpDumpOn = isTcpDumpOn;
    }
    /**
     * Starts true, like the other action toggles except thread dump.
     */
    public boolean isCpuProfilingOn() {
        return isCpuProfilingOn;
    }
    public void setCpuProfilingOn(boolean isCpuProfilingOn) {
        this.isCpuProfilingOn = isCpuProfilingOn;
    }

}
