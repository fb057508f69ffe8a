/*
 * Builds tooltip data for an entity from in-memory active alerts, and formats how long ago an
 * alert happened. getAlertDataDTO walks the capacity list and then the behavioural list. It keeps
 * each alert whose metadata and vector name both begin with the request's values, and adds one
 * EntityToolTipInfo per kept alert to a fresh AlertDataDTO, so capacity entries always come before
 * behavioural ones. The formatting helpers log their failures and return a fallback string instead
 * of throwing. The debugLevel given at construction sets how much every method logs.
 */
package pac1.Bean.Entity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class AlertDataUtils {

    /**
     * Verbosity threshold. Above 0 it logs method entry and totals, above 1 it adds the request
     * and list sizes, and above 2 it dumps whole lists and the fields compared for each alert.
     */
    private int debugLevel = 0;
    public static String className = "AlertDataUtils";

    public AlertDataUtils(int debugLevel) {
        this.debugLevel = debugLevel;
    }

    /**
     * Returns a DTO even on failure. Any exception in the scan is caught by the outer handler, and
     * the DTO comes back with whatever tooltips were added before it. Either list may be null or
     * empty, which only logs a message. A null alertRequestParam throws inside the try, so the
     * result is an empty DTO.
     */
    public AlertDataDTO getAlertDataDTO(AlertRequestParam alertRequestParam, ArrayList<ActiveAlerts> capacitAlertInfoList, ArrayList<ActiveAlerts> behaviourAlertInfoList, String entitySeperator) {
        AlertDataDTO alertDataDTO = new AlertDataDTO(debugLevel);
        try {
            if (debugLevel > 1) {
                Log.debugLogAlways(className, "getAlertDataDTO", "", "", "Method Called. alertRequestParam = " + alertRequestParam + ", separator = " + entitySeperator);
            }

            if (debugLevel > 1) {
                Log.debugLogAlways(className, "getAlertDataDTO", "", "", "Total capacity Alerts In Memory = " + (capacitAlertInfoList == null ? 0 : capacitAlertInfoList.size()));
            }
            if (debugLevel > 2) {
                Log.debugLogAlways(className, "getAlertDataDTO", "", "", "capacity alertInfoList = " + capacitAlertInfoList);
            }
            // Both request values are used as prefixes. A null value makes startsWith throw, which
            // ends the whole scan through the outer catch.
            String reqMetaData = alertRequestParam.getMetaData();
            String reqEntityLbl = alertRequestParam.getEntityLbl();

            if (capacitAlertInfoList != null && capacitAlertInfoList.size() != 0) {
                // These locals are declared outside the loop but reassigned for each alert, so no
                // value carries over from one alert to the next.
                String severity = null;
                String vectorName = null;
                String metaData = null;
                for (int i = 0; i < capacitAlertInfoList.size(); i++) {
                    ActiveAlerts alertStatus = capacitAlertInfoList.get(i);
                    metaData = alertStatus.getMetaData();
                    vectorName = alertStatus.getVectorName();
                    if (debugLevel > 2) {
                        Log.debugLogAlways(className, "getAlertDataDTO", "", "", "metaData = " + metaData + ", vectorName = " + vectorName + ", reqMetaData = " + reqMetaData + ", reqEntityLbl = " + reqEntityLbl);
                    }
                    // The prefix test does not check for a separator boundary. With request label
                    // 'T1', both 'T1>S1' and 'T10' pass here, and the next condition decides
                    // between them.
                    if (metaData.startsWith(reqMetaData) && vectorName.startsWith(reqEntityLbl)) {
                        // Drops a vector that has the same number of separator parts as the
                        // request label but is not equal to it, that is, a sibling at the same
                        // level. The exact entity and deeper descendants are kept. Example with
                        // '>': for label 'T1>S1' (2 parts), 'T1>S1' and 'T1>S1>I1' (3 parts) are
                        // kept, but 'T1>S10' (2 parts, different) is dropped. String.split treats
                        // the separator as a regular expression.
                        if (!((vectorName.split(entitySeperator).length == reqEntityLbl.split(entitySeperator).length) && (!reqEntityLbl.equals(vectorName)))) {
                            String alertMsg = alertStatus.getAlertMsg();
                            severity = String.valueOf(alertStatus.getSeverity());
                            // This default is shown when formatting throws; getValue3Decimal also
                            // returns the same text when it fails internally.
                            String alertGenValue = "0.000";
                            try {
                                alertGenValue = getValue3Decimal(alertStatus.getAlertGenValue());
                            } catch (Exception e) {
                                Log.errorLog(className, "getAlertDataDTO", "", "", "Exception - " + e);
                            }
                            String alertTime = alertStatus.getAlertTime();

                            // The category 'Capacity' marks these entries apart from the
                            // behavioural ones added below. The threshold is passed as its
                            // String.valueOf text.
                            EntityToolTipInfo entityToolTipInfo = new EntityToolTipInfo(alertMsg, severity, alertGenValue, alertTime, vectorName, "Capacity", alertStatus.getTier(), alertStatus.getServer(), alertStatus.getInstance(), String.valueOf(alertStatus.getThresholdValue()), alertStatus.getBaselineName());
                            alertDataDTO.addToolTip(entityToolTipInfo);
                        }
                    }
                }
            } else {
                // Logged even at debug level 0, and the behavioural list is still processed
                // afterwards.
                Log.debugLogAlways(className, "getAlertDataDTO", "", "", "capacity alertInfoList is null.");
            }

            // Same filtering as the capacity loop, but entries are tagged 'Behavioral' and
            // appended after every capacity entry.
            if (behaviourAlertInfoList != null && behaviourAlertInfoList.size() != 0) {
                for (int i = 0; i < behaviourAlertInfoList.size(); i++) {
                    ActiveAlerts alertStatus = behaviourAlertInfoList.get(i);
                    String metaData = alertStatus.getMetaData();
                    String vectorName = alertStatus.getVectorName();
                    if (debugLevel > 2) {
                        Log.debugLogAlways(className, "getAlertDataDTO", "", "", "metaData = " + metaData + ", vectorName = " + vectorName + ", reqMetaData = " + reqMetaData + ", reqEntityLbl = " + reqEntityLbl);
                    }
                    if (metaData.startsWith(reqMetaData) && vectorName.startsWith(reqEntityLbl)) {
                        if (!((vectorName.split(entitySeperator).length == reqEntityLbl.split(entitySeperator).length) && (!reqEntityLbl.equals(vectorName)))) {
                            String alertMsg = alertStatus.getAlertMsg();
                            String severity = String.valueOf(alertStatus.getSeverity());
                            String alertGenValue = "0.000";
                            try {
                                alertGenValue = getValue3Decimal(alertStatus.getAlertGenValue());
                            } catch (Exception e) {
                                Log.errorLog(className, "getAlertDataDTO", "", "", "Exception - " + e);
                            }
                            String alertTime = alertStatus.getAlertTime();

                            EntityToolTipInfo entityToolTipInfo = new EntityToolTipInfo(alertMsg, severity, alertGenValue, alertTime, vectorName, "Behavioral", alertStatus.getTier(), alertStatus.getServer(), alertStatus.getInstance(), String.valueOf(alertStatus.getThresholdValue()), alertStatus.getBaselineName());
                            alertDataDTO.addToolTip(entityToolTipInfo);

                        }
                    }
                }
            } else {
                Log.debugLogAlways(className, "getAlertDataDTO", "", "", "behavoiur alertInfoList is null.");
            }

        } catch (Exception e) {
            Log.stackTraceLog(className, "getAlertDataDTO", "", "", "Exception - ", e);
        }

        // Read after the try so the logged count also covers a partly filled DTO.
        ArrayList<EntityToolTipInfo> toolTipInfoList = alertDataDTO.getToolTipInfoList();

        if (debugLevel > 0) {
            Log.debugLogAlways(className, "getAlertDataDTO", "", "", "Total alerts to show in tooltip = " + toolTipInfoList.size());
        }

        if (debugLevel > 2) {
            Log.debugLogAlways(className, "getAlertDataDTO", "", "", "Tooltip alerts = " + toolTipInfoList);
        }

        return alertDataDTO;
    }

    /**
     * Formats with at most three fraction digits and no trailing zeros, so 12.34567 becomes
     * '12.346' and 5.0 becomes '5'. DecimalFormat rounds half-even by default and uses the default
     * locale's decimal symbol.
     */
    private String getValue3Decimal(double alertGenValue) {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "getValue3Decimal", "", "", "Method Called. value = " + alertGenValue);
            }

            return new DecimalFormat("###.###").format(alertGenValue);
        } catch (Exception e) {
            Log.errorLog(className, "getValue3Decimal", "", "", "Exception - " + e);
        }
        // Reached only when formatting threw.
        return "0.000";
    }

    /**
     * Returns the time elapsed since alertTime as text from rptUtilsBean.convMilliSecToStr. The
     * input must be in MM/dd/yy HH:mm:ss form. Any exception returns the input string unchanged,
     * so callers always get text back.
     */
    public String getAlertTimeAgo(String alertTime) {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "getAlertTimeAgo", "", "", "Method Called. alertTime = " + alertTime);
            }

            long alertTimeMilliscond = ExecutionDateTime.convertFormattedDateToMilliscond(alertTime, "MM/dd/yy HH:mm:ss", null);
            long currentTimeMilliscond = System.currentTimeMillis();

            // A future timestamp would give a negative difference, so it is reported as zero
            // elapsed time instead.
            if (currentTimeMilliscond < alertTimeMilliscond) {
                return "00:00:00";
            }
            String millSecToStr = rptUtilsBean.convMilliSecToStr(currentTimeMilliscond - alertTimeMilliscond);

            if (debugLevel > 0) {
                Log.debugLogAlways(className, "getAlertTimeAgo", "", "", "timeAgo = " + millSecToStr);
            }
            return millSecToStr;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getAlertTimeAgo", "", "", "Exception - ", e);
        }
        return alertTime;
    }

    /**
     * Manual check: prints the elapsed time since a fixed past timestamp at debug level 1, so both
     * the entry and the result are also logged.
     */
    public static void main(String[] Args) {

        AlertDataUtils alertDataUtils = new AlertDataUtils(1);
        String alertTimeAgo = alertDataUtils.getAlertTimeAgo("11/16/14 12:40:43");
        System.out.println("aa = " + alertTimeAgo);
    }
}
