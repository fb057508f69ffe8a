/*
 * Reads a scenario's topology configuration files and turns their pipe-separated lines into tier
 * and server objects. The constructor looks up the topology name from the scenario's
 * HIERARCHICAL_VIEW keyword and builds the topology directory from it, and each reader resolves
 * its file inside that directory. One tier reader also keeps only the tiers a user may see, using
 * a permission map from an ACL object that is shared by all instances. Failures are logged, not
 * thrown, and a missing file gives null.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import pac1.Bean.acl.main.ACLPrivileges;

public class NDTopologyHandler {

    /**
     * Passed as the class tag to every Log.errorLog call here.
     */
    private final String className = "TopologyHandler";
    /**
     * Static, so it is created once, with the scheme, port and server of the first caller of the
     * filtered readTierFile. Later calls and later instances reuse it whatever arguments they
     * pass.
     */
    private static ACLPrivileges aclPrivilegesObj = null;

    String topologyName = null;
    String topologyDirPath = null;

    public NDTopologyHandler(String scenarioId) {
        // The name must be set before getTopologyDirPath runs, because that method reads it to
        // build the path.
        this.topologyName = getTopologyName(scenarioId);
        getTopologyDirPath();
    }

    /**
     * Takes the second value of the HIERARCHICAL_VIEW keyword. A non-numeric scenarioId or a
     * lookup failure is logged, and the result is then an empty string.
     */
    public String getTopologyName(String scenarioId) {

        String topologyName = "";
        try {
            String arr[] = Scenario.getKeywordValues("HIERARCHICAL_VIEW", Integer.parseInt(scenarioId));
            if (arr.length > 0) {
                topologyName = arr[1];
            }
        } catch (Exception ex) {
            Log.errorLog(className, "getTopologyName", "", "", "Exception " + ex);
        }
        return topologyName;
    }

    public String getTopologyDirPath() {
        // For an empty name the path is left unchanged, so on a fresh instance it stays null.
        if (!topologyName.equals("")) {
            topologyDirPath = Config.getWorkPath() + "/topology/" + topologyName + "/";
        }
        return topologyDirPath;
    }

    public ArrayList<NDTierDTO> readTierFile() {
        System.out.println(" read tier.conf file ");
        BufferedReader bufferedReader = null;
        String logString = "";

        ArrayList<NDTierDTO> arrTierList = null;

        try {
            topologyDirPath = getTopologyDirPath();
            String tierFilePath = topologyDirPath + "Tier.conf";
            File tierFile = new File(tierFilePath);

            if (tierFile.exists()) {
                arrTierList = new ArrayList<NDTierDTO>();

                bufferedReader = new BufferedReader(new FileReader(tierFile));
                String currentLine;
                String data[] = null;

                while ((currentLine = bufferedReader.readLine()) != null) {
                    // Comment lines are found after trimming, so an indented "#" line is skipped
                    // as well.
                    if (!currentLine.trim().startsWith("#")) {
                        if (!currentLine.equals("")) {
                            data = currentLine.split("\\|");
                            // Fields are swapped in order: the line "T1|desc" becomes
                            // NDTierDTO("desc", "T1"). If a line has fewer than two fields, the
                            // exception ends the loop and the tiers read so far are returned.
                            arrTierList.add((new NDTierDTO(data[1], data[0])));
                        }
                    }
                }

            } else {
                Log.errorLog(className, "arrTierList", logString, "", "Tier.conf does not exist in " + topologyName + " topology.");
            }
        } catch (Exception ex) {
            Log.errorLog(className, "arrTierList", logString, "", "Exception in reading Tier.conf file = " + ex);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    // nothing more to do if closing fails
                }
            }
        }
        // Null when Tier.conf is missing, and an empty list when the file has only comments or
        // blank lines.
        return arrTierList;
    }

    public ArrayList<NDTierDTO> readTierFile(String strUserName, String scheme, String host) {

        BufferedReader bufferedReader = null;
        String logString = "";

        ArrayList<NDTierDTO> arrTierList = null;

        HashMap<String, Integer> userVSTierMap = new HashMap<String, Integer>();
        String port = "";
        String server = "";

        // Drops one trailing colon, so "https:" becomes "https" and can match the default-port
        // checks below.
        if (validateField(scheme)) {
            if (scheme.trim().endsWith(":")) {
                scheme = scheme.substring(0, scheme.trim().length() - 1);
            }
        }
        if (validateField(host)) {
            // port is defined, get host and port from host filed
            if (host.indexOf(":") != -1 && !host.trim().endsWith(":")) {
                server = host.split(":")[0];
                port = host.split(":")[1];
                // host has no port, take the default port of the scheme
            } else {
                server = host.split(":")[0];

                if ("https".equals(scheme)) {
                    port = "443";
                } else if ("http".equals(scheme)) {
                    port = "80";
                }
            }

        }
        if (null == aclPrivilegesObj) {
            aclPrivilegesObj = new ACLPrivileges(scheme, port, server);
        }

        // Runs outside the try, so an exception from the ACL lookup reaches the caller instead of
        // being logged.
        userVSTierMap = aclPrivilegesObj.getTierPermissonMap("WebDashboard", "Diagnostics", strUserName);

        try {
            topologyDirPath = getTopologyDirPath();
            String tierFilePath = topologyDirPath + "Tier.conf";
            File tierFile = new File(tierFilePath);

            if (tierFile.exists()) {
                arrTierList = new ArrayList<NDTierDTO>();

                bufferedReader = new BufferedReader(new FileReader(tierFile));
                String currentLine;
                String data[] = null;
                int intTierPriviligesPermission = 0;

                while ((currentLine = bufferedReader.readLine()) != null) {
                    if (!currentLine.trim().startsWith("#")) {
                        if (!currentLine.equals("")) {
                            data = currentLine.split("\\|");

                            // An "All" entry gives every tier that one permission value and takes
                            // priority over the per-tier entries. Otherwise a tier is listed only
                            // if its name (field 0) is a key in the map, and tiers without a key
                            // are left out.
                            if (userVSTierMap.containsKey("All")) {
                                intTierPriviligesPermission = userVSTierMap.get("All");

                                arrTierList.add((new NDTierDTO(data[1], data[0], intTierPriviligesPermission)));
                            } else if (userVSTierMap.containsKey(data[0])) {
                                intTierPriviligesPermission = userVSTierMap.get(data[0]);
                                arrTierList.add((new NDTierDTO(data[1], data[0], intTierPriviligesPermission)));
                            }
                        }
                    }
                }

            } else {
                Log.errorLog(className, "arrTierList", logString, "", "Tier.conf does not exist in " + topologyName + " topology.");
            }
        } catch (Exception ex) {
            Log.errorLog(className, "arrTierList", logString, "", "Exception in reading Tier.conf file = " + ex);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    // nothing more to do if closing fails
                }
            }
        }
        return arrTierList;
    }

    public ArrayList<NDServerDTO> readServerFile() {
        BufferedReader bufferedReader = null;
        String logString = "";

        ArrayList<NDServerDTO> arrServerList = null;

        try {
            topologyDirPath = getTopologyDirPath();
            String serverFilePath = topologyDirPath + "Server.conf";
            File serverFile = new File(serverFilePath);

            if (serverFile.exists()) {
                arrServerList = new ArrayList<NDServerDTO>();

                bufferedReader = new BufferedReader(new FileReader(serverFile));
                String currentLine;

                String data[] = null;

                while ((currentLine = bufferedReader.readLine()) != null) {
                    // Unlike the tier readers, this check does not trim the line, so a "#" after
                    // leading spaces is parsed as data.
                    if (!currentLine.startsWith("#") && !currentLine.equals("")) {
                        data = currentLine.split("\\|");
                        // All four fields are reversed: "a|b|c|d" becomes NDServerDTO("d", "c",
                        // "b", "a"). A line with fewer than four fields ends the read, and the
                        // servers collected so far are returned.
                        arrServerList.add(new NDServerDTO(data[3], data[2], data[1], data[0]));

                    }
                }

            } else {
                Log.errorLog(className, "arrServerList", logString, "", "Server.conf does not exist in " + topologyName + " topology.");
            }
        } catch (Exception ex) {
            Log.errorLog(className, "arrServerList", logString, "", "Exception in reading Server.conf file = " + ex);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    // nothing more to do if closing fails
                }
            }
        }
        return arrServerList;
    }

    /**
     * Rejects null and placeholder text: the exact string "null", plus "undefined", "NA", "NaN" or
     * blank after trimming. Any other string counts as a real value for the scheme or host.
     */
    private boolean validateField(String str) {
        if (str == null) {
            return false;
        }

        if (str.equals("null")) {
            return false;
        }
        if (str.trim().equals("undefined")) {
            return false;
        }
        if (str.trim().equals("NA")) {
            return false;
        }
        if (str.trim().equals("")) {
            return false;
        }
        if (str.trim().equals("NaN")) {
            return false;
        }
        return true;

    }

}
