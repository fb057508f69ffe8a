package pac1.Bean.Entity;

import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class EntityUtils {
    public static String className = "EntityUtils";
    public static String dataCenterFileName = "datacenter.conf";
    /**
     * Read once, when the class is first loaded. Later changes to the configured work path are not
     * seen by genEntityDataCenterConfig.
     */
    public static String workPath = Config.getWorkPath();
    /**
     * Field positions within a DATACENTER line after it is split on "|". Index 0 is the leading
     * DATACENTER token, so the real fields start at 1.
     */
    public static byte DATACENTER_NAME_INDEX = 1;
    public static byte DATACENTER_IP_INDEX = 2;
    public static byte DATACENTER_PORT_INDEX = 3;
    public static byte DATACENTER_SOCKS_HOST_INDEX = 4;
    public static byte DATACENTER_SOCKS_PORT_INDEX = 5;
    /**
     * Config key looked up by getCustomerName.
     */
    public static String CUSTOMER_NAME = "netstorm.executivedashboard.ndpublic.CustomerName";



    /**
     * Serializes the container to JSON with Gson. debugLog above 0 logs entry and exit, and above
     * 3 also logs the full JSON. Any exception during serialization is logged and gives "".
     */
    public static String getGsonData(int debugLog, CustomerDataContainer customerTopologyEntity) {
        try {
            if (debugLog > 0) {
                Log.debugLogAlways(className, "getGsonData", "", "", "Method Called.");
            }
            String jsonData = "";
            jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(customerTopologyEntity);
            if (debugLog > 3) {
                Log.debugLogAlways(className, "getGsonData", "", "", "jsonData = " + jsonData);
            }
            if (debugLog > 0) {
                Log.debugLogAlways(className, "getGsonData", "", "", "Method End.");
            }
            return jsonData;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getGsonData", "", "", "Exception - ", e);
        }
        return "";
    }


    /**
     * Picks an address in this preference order: the first site-local non-loopback address found,
     * then the first non-loopback address of any kind, then InetAddress.getLocalHost(). Every
     * failure surfaces as UnknownHostException.
     */
    public static InetAddress getLocalHostLANAddress() throws UnknownHostException {
        try {
            InetAddress candidateAddress = null;

            // Iterate all NICs (network interface cards)...
            for (Enumeration ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = (NetworkInterface) ifaces.nextElement();

                // Iterate all IP addresses assigned to each card...
                for (Enumeration inetAddrs = iface.getInetAddresses(); inetAddrs.hasMoreElements(); ) {
                    InetAddress inetAddr = (InetAddress) inetAddrs.nextElement();

                    if (!inetAddr.isLoopbackAddress()) {

                        if (inetAddr.isSiteLocalAddress()) {
                            // Found non-loopback site-local address. Return it immediately...
                            return inetAddr;
                        } else if (candidateAddress == null) {
                            // Found non-loopback address, but not necessarily site-local.
                            // Store it as a candidate to be returned if site-local address is not subsequently found...
                            candidateAddress = inetAddr;
                            // Note that we don't repeatedly assign non-loopback non-site-local addresses as candidates,
                            // only the first. For subsequent iterations, candidate will be non-null.
                        }
                    }
                }
            }
            if (candidateAddress != null) {
                // We did not find a site-local address, but we found some other non-loopback address.
                // Server might have a non-site-local address assigned to its NIC (or it might be running
                // IPv6 which deprecates the "site-local" concept).
                // Return this non-loopback candidate address...
                return candidateAddress;
            }
            // At this point, we did not find a non-loopback address.
            // Fall back to returning whatever InetAddress.getLocalHost() returns...
            InetAddress jdkSuppliedAddress = InetAddress.getLocalHost();
            if (jdkSuppliedAddress == null) {
                throw new UnknownHostException("The JDK InetAddress.getLocalHost() method unexpectedly returned null.");
            }
            return jdkSuppliedAddress;
        } catch (Exception e) {
            // This catch also receives the UnknownHostException thrown above for a null
            // getLocalHost result. That exception is wrapped again, and initCause keeps the
            // original as the cause.
            UnknownHostException unknownHostException = new UnknownHostException("Failed to determine LAN address: " + e);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    /**
     * Only an empty value falls back to "Customer". Any other value, including null, is returned
     * unchanged.
     */
    public static String getCustomerName() {
        String customerName = Config.getValue(CUSTOMER_NAME);
        if("".equals(customerName)){
            return "Customer";
        }
        return customerName;
    }
    public static String getCurrentDataCenterIP() {
        try {
            // Only the textual address is taken, without any host name. Any
            // failure to find an address is logged, and the loopback literal is returned.
            return getLocalHostLANAddress().getHostAddress();
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCurrentDataCenterIP", "", "", "Exception - ", e);
        }
        return "127.0.0.1";
    }

    /**
     * Reads the portClient setting. Any value that fails to parse gives 7001, including one that
     * makes trim throw. Surrounding spaces are tolerated, so " 8080 " gives 8080.
     */
    public static int getNetstormServerPort() {
        String netstormPort = Config.getValue("portClient");
        try {
            return Integer.parseInt(netstormPort.trim());
        } catch (Exception e) {
            Log.errorLog(className, "getNetstormServerPort", "", "", "portClient = " + netstormPort);
        }
        return 7001;
    }

    /**
     * Compares the names case-insensitively, so "DC1" and "dc1" match. A null first name throws
     * inside the try and gives false. A null second name makes equalsIgnoreCase return false.
     */
    public static boolean isCurrentDataCenter(String monitoringDataCenterName,String currentDataCenterName) {
        try {
            return monitoringDataCenterName.equalsIgnoreCase(currentDataCenterName);
        } catch (Exception e) {
            Log.stackTraceLog(className, "isCurrentDataCenter", "", "", "Exception - ", e);
        }
        return false;
    }

    /**
     * A null or empty configured name becomes "NA". Only the exception path returns "".
     */
    public static String getDataCenterName(int debugLog) {
        try {
            if (debugLog > 0) {
                Log.debugLogAlways(className, "getDataCenterName", "", "", "Method Called.");
            }
            String dataCenterName = Config.getValue("netstorm.executivedashboard.ndclient.datacentername");
            if (dataCenterName == null || dataCenterName.equals("")) {
                dataCenterName = "NA";
            }
            if (debugLog > 0) {
                Log.debugLogAlways(className, "getDataCenterName", "", "", "dataCenterName = " + dataCenterName);
            }
            return dataCenterName;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getDataCenterName", "", "", "Exception - ", e);
        }
        return "";
    }

    /**
     * Returns a DTO keyed by data-center name. Each entry holds the IP, port and SOCKS settings.
     * An entry's SOCKS proxy is flagged as enabled only when both SOCKS fields are something other
     * than "NA".
     */
    public static EntityDataCenterConfigDTO genEntityDataCenterConfig(int debugLog){
        EntityDataCenterConfigDTO entityDataCenterConfigDTO = new EntityDataCenterConfigDTO();
        try {
            String fileNameWithPath = workPath + "/" + dataCenterFileName;
            if(debugLog > 0){
                Log.debugLogAlways(className,"genEntityDataCenterConfig","","","fileNameWithPath = " +fileNameWithPath);
            }
            Vector lines = rptUtilsBean.readFileInVector(fileNameWithPath);
            // Only a missing or empty file triggers this fallback. A file that has lines but no
            // DATACENTER line yields an empty DTO.
            if(lines == null || lines.size() ==0){
                // Without a config file only the current datacenter is known
                String datacetnerName = getDataCenterName(debugLog);
                String datacenterIP = getCurrentDataCenterIP();
                int datacenterPort = getNetstormServerPort();

                EntityDataCenterConfig entityDataCenterConfig = new EntityDataCenterConfig();
                entityDataCenterConfig.setDataCenterName(datacetnerName);
                entityDataCenterConfig.setDataCenterIP(datacenterIP);
                // The int port is stored as text to match the string port read from file entries.
                entityDataCenterConfig.setDataCenterNetstormPort(datacenterPort+"");
                //No Socks host and port configuration
                entityDataCenterConfig.setSocksHost("NA");
                entityDataCenterConfig.setSocksPort("NA");

                entityDataCenterConfigDTO.addEntityDataCenterConfig(datacetnerName,entityDataCenterConfig);
                return entityDataCenterConfigDTO;
            }
            // Lines are trimmed before the prefix test, so indented DATACENTER lines count. All
            // other lines, such as comments, are skipped.
            for(int i = 0 ; i < lines.size() ; i++){
                String datacenterLine = lines.get(i).toString().trim();
                if(datacenterLine.startsWith("DATACENTER")) {
                    try {
                        if(debugLog > 0){
                            Log.debugLogAlways(className,"genEntityDataCenterConfig","","","datacenterLine = " +datacenterLine);
                        }
                        String datacenterInfo[] = rptUtilsBean.strToArrayData(datacenterLine,"|");
                        String datacetnerName = datacenterInfo[DATACENTER_NAME_INDEX];
                        String datacenterIP = datacenterInfo[DATACENTER_IP_INDEX];
                        String datacenterPort = datacenterInfo[DATACENTER_PORT_INDEX];
                        String socksHost = datacenterInfo[DATACENTER_SOCKS_HOST_INDEX];
                        String socksPort = datacenterInfo[DATACENTER_SOCKS_PORT_INDEX];

                        EntityDataCenterConfig entityDataCenterConfig = new EntityDataCenterConfig();
                        entityDataCenterConfig.setDataCenterName(datacetnerName);
                        entityDataCenterConfig.setDataCenterIP(datacenterIP);
                        entityDataCenterConfig.setDataCenterNetstormPort(datacenterPort);
                        entityDataCenterConfig.setSocksHost(socksHost);
                        entityDataCenterConfig.setSocksPort(socksPort);

                        // The test is case-sensitive, so "na" counts as a real SOCKS value and
                        // enables the proxy.
                        if(!datacenterInfo[DATACENTER_SOCKS_HOST_INDEX].equals("NA") && !datacenterInfo[DATACENTER_SOCKS_PORT_INDEX].equals("NA")) {
                            entityDataCenterConfig.setSocksProxyEnable(true);
                        }
                        entityDataCenterConfigDTO.addEntityDataCenterConfig(datacetnerName,entityDataCenterConfig);
                    } catch(Exception e){
                        Log.stackTraceLog(className,"genEntityDataCenterConfig","","","Exception - ", e);
                    }
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className,"genEntityDataCenterConfig","","","Exception - ", e);
        }
        // The finished DTO is logged only at debugLog above 2.
        if(debugLog > 2){
            Log.debugLogAlways(className,"genEntityDataCenterConfig","","","entityDataCenterConfigDTO = " +entityDataCenterConfigDTO);
        }
        return entityDataCenterConfigDTO;
    }
    
    /**
     * Returns a new list holding the alerts whose isAlertModified is true, in their original
     * order. The input list is not changed.
     */
    public static List<ActiveAlerts> getModifiedAlerts(int debugLog, List<ActiveAlerts> activeAlerts) {
        if(debugLog>0){
            // This call is outside the try, so a null list throws here when debugLog is above 0.
            // Otherwise the null list is caught below and an empty list is returned.
            Log.debugLogAlways(className,"getModifiedAlerts","","","Method Called. allAlertLine size = "+activeAlerts.size());
        }
        List<ActiveAlerts> modifiedAlerts = new ArrayList<>();
        try {
            for(int j=0;j<activeAlerts.size();j++){
                ActiveAlerts activeAlertsLine = activeAlerts.get(j);
                if(activeAlertsLine.isAlertModified()){
                    if(debugLog>0){
                        Log.debugLogAlways(className,"getModifiedAlerts","","","activeAlerts = "+activeAlertsLine+" is modiefied.");
                    }
                    modifiedAlerts.add(activeAlertsLine);
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className,"getModifiedAlerts","","","Exception - ", e);
        }
        // Logged on every call, whatever the debugLog value.
        Log.debugLogAlways(className, "getModifiedAlerts", "", "", "Total Alerts Modified = " + modifiedAlerts.size());
        return modifiedAlerts;
    }

}
