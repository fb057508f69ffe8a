package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.FlowPath;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

@Path("/ddr")
public class RestResource {

    @Context
    private UriInfo info;

    private static String methodBodyStr = "";
    String userName = "vtuser";
    private static String strDirectory = "";

    private String callHTTPSURL(String callURL, String ip) throws Exception {

        String response = "";
        try {
            URL obj = new URL(callURL);

            TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) {
                    }

                }
            };
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            };// Create all-trusting host name verifier

            HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);


            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) obj.openConnection();

            httpsURLConnection.setRequestMethod("GET");

            int responseCode = httpsURLConnection.getResponseCode();

            System.out.println("Status code : " + responseCode);

            if (responseCode == 200) {
                System.out.println("Status code " + responseCode);

                BufferedReader in = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                StringBuffer lines = new StringBuffer();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    lines.append(inputLine);
                }
                response = lines.toString();
                System.out.println("response : " + response);
                in.close();
                httpsURLConnection.disconnect();

            } else {
                response = "{\"HTTPS Request Fail for " + ip + "\"}";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    private String handleMDCChildrens(String strRootFPIds, String strParentURLParams, String strDCInfo) {
        StringBuilder sb = new StringBuilder();
        try {
            String temp = strParentURLParams.substring(strParentURLParams.indexOf("net"));
            String[] btNameSplittedArray = temp.substring(0, temp.indexOf("&isSDC")).split("&btName=");
            String urlParameterExceptBTName = btNameSplittedArray[0] + btNameSplittedArray[1].substring(btNameSplittedArray[1].indexOf("&"));


            HashMap<String, String[]> parentChildrenProperties = getMapFromDCInfo(getDCInfo(strDCInfo));
            String key;
            String[] dcProperties;
            for (Map.Entry<String, String[]> parentEntry : parentChildrenProperties.entrySet()) {
                key = parentEntry.getKey();
                dcProperties = parentEntry.getValue();
                try {
                    System.out.println("Current DC -> " + key);
                    String childIP = dcProperties[0].toString().trim();
                    String childProtocol = dcProperties[2].toString().trim().replaceAll("\\]", "");
                    String childPort = dcProperties[1].toString().trim();
                    System.out.println("Properties : IP " + childIP + "  , port : " + childPort + " , protocol : " + childProtocol);

                    // Construct child URL from the parent URL params without btName
                    String childURL = childProtocol + "://" + childIP + ":" + childPort + "/";
                    childURL = childURL + urlParameterExceptBTName + "&isMDC=1&rootFPsForMDC=" + strRootFPIds;
                    sb.append(",");
                    if (childProtocol.equalsIgnoreCase("https")) {
                        String temp1 = callHTTPSURL(childURL, childIP);
                        sb.append(temp1);
                    } else {
                        String temp1 = callURL(childURL, childIP);
                        sb.append(temp1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sb.append("Error in retriving data for : " + dcProperties[0]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    @GET
    @Path("/TrxFlowMapData")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfo() {
        String createJson = "";
        MultivaluedMap<String, String> mParams = info.getQueryParameters();

        String testRun = (String) mParams.getFirst("testRun");
        String btName = (String) mParams.getFirst("btName");
        String strStartTime = (String) mParams.getFirst("strStartTime");
        String strEndTime = (String) mParams.getFirst("strEndTime");

        try {
            System.out.println("inside Alert Data");
            long startTime = System.currentTimeMillis();
            StringBuilder cmdArgs = new StringBuilder();
            String tierId = (String) mParams.getFirst("tierId");
            String serverId = (String) mParams.getFirst("serverId");
            String appId = (String) mParams.getFirst("appId");
            String urlIndex = (String) mParams.getFirst("urlIndex");

            // Adding cmd args in string builder
            validateField(cmdArgs, testRun, " --testrun ");
            validateField(cmdArgs, tierId, " --tierid ");
            validateField(cmdArgs, serverId, " --serverid ");
            validateField(cmdArgs, appId, " --appid ");
            validateField(cmdArgs, urlIndex, " --urlidx ");
            validateField(cmdArgs, strStartTime, " --abs_starttime ");
            validateField(cmdArgs, strEndTime, " --abs_endtime ");
            cmdArgs.append(" --status -2 ");
            cmdArgs.append(" --get_seqbolb " + 1);

            System.out.println("Final Command args----***********" + cmdArgs);

            Vector vRowData6 = new Vector();
            String cmdType = "netstorm";
            CmdExec cmdExec1 = new CmdExec();
            String cmd1 = "ndi_db_get_flowpath_data";
            RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            cmdExec1.getResultByCommand(vRowData6, cmd1, cmdArgs.toString(), 0, cmdType, null);
            System.out.println("Vector size------->" + vRowData6.size());
            TrxFlowmapDataInfo totalDt = new TrxFlowmapDataInfo();
            String fpsCSV = null;
            System.out.println("Before Calling My Method");
            createJson = totalDt.getTrxFlowmapDataInfo(vRowData6, testRun, btName);
            System.out.println("After Calling my method-");
            FileWriter file = null;
            String workPath = Config.getWorkPath();
            String dir = workPath + "/logs/TR" + testRun + "/hd";
            String path = dir + "/" + btName + "_" + strStartTime + "_" + strEndTime + ".json";
            File f1 = new File(path);
            String baseDirPath = new File(dir).getCanonicalPath();
            if (!f1.getCanonicalPath().startsWith(baseDirPath + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + path);
            }
            if (!f1.exists()) {
                f1.createNewFile();
            }
            file = new FileWriter(f1.getAbsoluteFile());
            file.write(createJson);
            file.close();
            System.out.println("JSON Object Successfully written to the file!!");

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            e.getCause();
        }
        return createJson;
    }

    @GET
    @Path("/FPSignature")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath signature calculation using kmeans.
     * return json object.
     */
    public String getFPSignature() {
        Log.debugLog("RestResource", "Flowpath Analyzer", "", "", "Flowpath Analyzer method called....");
        //create jdbq query
        MultivaluedMap<String, String> queryParam = info.getQueryParameters();
        HashMap finalresult = new HashMap();

        StringBuilder cmdArgs = new StringBuilder();

        String numofpattern = (String) queryParam.getFirst("numOfPatterns");
        String testRun = (String) queryParam.getFirst("testRun");
        String tierId = (String) queryParam.getFirst("tierId");
        String serverId = (String) queryParam.getFirst("serverId");
        String appId = (String) queryParam.getFirst("appId");
        String urlIndex = (String) queryParam.getFirst("urlIndex");
        String strStartTime = (String) queryParam.getFirst("strStartTime");
        String strEndTime = (String) queryParam.getFirst("strEndTime");
        String statusCode = (String) queryParam.getFirst("statusCode");
        // Adding cmd args in string builder
        validateField(cmdArgs, testRun, " --testrun ");
        validateField(cmdArgs, tierId, " --tierid ");
        validateField(cmdArgs, serverId, " --serverid ");
        validateField(cmdArgs, appId, " --appid ");
        validateField(cmdArgs, urlIndex, " --urlidx ");
        validateField(cmdArgs, strStartTime, " --abs_starttime ");
        validateField(cmdArgs, strEndTime, " --abs_endtime ");
        cmdArgs.append(" --status -2 ");

        System.out.println("Final Command args----***********" + cmdArgs);

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numofpattern)) {
            numberofclusters = Integer.parseInt(numofpattern);
        }

        String sourceType = "KMean";
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows2 = new ArrayList();
        ArrayList fprowlist = new ArrayList();
        ArrayList clusterRows = new ArrayList();
        HashMap<String, ArrayList<FlowPath>> finalResult = new HashMap();


        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs.toString(), sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }

            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            finalresult = FPMethodTimingStat.fpSignature(listRows, testRun);
        } catch (Exception e) {
        }

        return new Gson().toJson(finalresult);
    }

    @GET
    @Path("/FPAnalyzerEx")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath analyser
     * return json object.
     */
    public String getFPAnalyzer() {
        
        Log.debugLog("RestResource", "Custom Data By BT Splitting", "", "", "BT Splitting method called....");
        //create jdbq query
        MultivaluedMap<String, String> queryParam = info.getQueryParameters();

        StringBuilder cmdArgs = new StringBuilder();
        String numofpattern = (String) queryParam.getFirst("numOfPatterns");
        String testRun = (String) queryParam.getFirst("testRun");
        String tierId = (String) queryParam.getFirst("tierId");
        String serverId = (String) queryParam.getFirst("serverId");
        String appId = (String) queryParam.getFirst("appId");
        String urlIndex = (String) queryParam.getFirst("urlIndex");
        String strStartTime = (String) queryParam.getFirst("strStartTime");
        String strEndTime = (String) queryParam.getFirst("strEndTime");
        String statusCode = (String) queryParam.getFirst("statusCode");
        String btCategoryId = (String) queryParam.getFirst("btcategoryId");
       
        // Adding cmd args in string builder
        validateField(cmdArgs, testRun, " --testrun ");
        validateField(cmdArgs, tierId, " --tierid ");
        validateField(cmdArgs, serverId, " --serverid ");
        validateField(cmdArgs, appId, " --appid ");
        validateField(cmdArgs, btCategoryId, " --btcategory ");
        validateField(cmdArgs, urlIndex, " --urlidx ");
        validateField(cmdArgs, strStartTime, " --abs_starttime ");
        validateField(cmdArgs, strEndTime, " --abs_endtime ");
        cmdArgs.append(" --status -2 ");

        System.out.println("Final Command args----***********" + cmdArgs);

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numofpattern)) {
            numberofclusters = Integer.parseInt(numofpattern);
        }

        String sourceType = "KMean"; //Marker to process for Clustering
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows = new ArrayList();
        ArrayList clusterRows = new ArrayList();
        ArrayList timePeriod = new ArrayList();

        HashMap json = new HashMap();
        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs.toString(), sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }

            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            ClusterAnalyzer cs = FPMethodTimingStat.collectFPMethodDetails(listRows, testRun, maxIteration, numberofclusters);

            //centroid info
            int numberOfClusters = cs.Model.getClusterCentroids().numInstances();
            int numberofAttributes = cs.Model.getClusterCentroids().get(0).numAttributes();

            DecimalFormat df = new DecimalFormat("#.###");
            //cluster info
            long overallFPcount = 0;
            String clust_fpstr;
            String overallFPids = "";
            for (int i = 0; i < numberOfClusters; i++) {
                HashMap clusterid = new HashMap();
                int numFP = cs.getAllClusters().get(i).size();
                clusterid.put("fpCountC" + i, numFP + "");
                overallFPcount = overallFPcount + numFP;
                clust_fpstr = "";
                int clid = cs.getAllClusters().get(i).get(0).getClusterid();
                ArrayList<MethodInstance> flowpath_methods;
                for (int k = 0; k < numFP; k++) {
                    flowpath_methods = cs.getAllClusters().get(i).get(k).methods;
                    String flowpathid = flowpath_methods.get(0).flowpath_id;
                    if (k == 0) {
                        clust_fpstr = flowpathid;
                    } else {
                        clust_fpstr = clust_fpstr + "," + flowpathid;
                    }
                    for (MethodInstance method : flowpath_methods) {
                        int methodid = method.pid;
                        int methodcount = method.count;
                        double methodCumnTime = method.cst;
                    }
                }
                if (i == 0) {
                    overallFPids = clust_fpstr;
                } else {
                    overallFPids = overallFPids + "," + clust_fpstr;

                }
                clusterid.put("fpIdsC" + i, clust_fpstr + "");
                clusterid.put("AverageFPTimeC" + i, df.format(cs.avgFPtimeperCluster[i]) + "");
                clusterid.put("topContributorC" + i, cs.Model.getClusterCentroids().get(0).attribute(cs.topContributor[i]).name() + "");
                clusterRows.add(clusterid);
            }
            HashMap overallClusterid = new HashMap();
            overallClusterid.put("fpIdsOverall", overallFPids + "");
            overallClusterid.put("fpCountOverall", overallFPcount + "");
            overallClusterid.put("AverageFPTimeOverall", df.format(cs.averageflowpathtiming) + "");
            clusterRows.add(overallClusterid);
            //data Format
            Double[][] centroids = cs.countperCluster;
            for (int count = 0; count < numberofAttributes; count++) {
                HashMap methods = new HashMap();
                methods.put("methodName", cs.Model.getClusterCentroids().get(0).attribute(count).name());

                for (int k = 0; k < numberOfClusters; k++) {
                    methods.put("C" + k + "_methodCount", df.format(centroids[count][k]) + "");
                    methods.put("C" + k + "_cummST", df.format(cs.Model.getClusterCentroids().get(k).value(count)) + "");
                    if ((Double.compare(centroids[count][k], 0.0) > 0)) {
                        methods.put("C" + k + "_avgST", df.format(cs.Model.getClusterCentroids().get(k).value(count) / centroids[count][k]) + "");
                    } else {
                        methods.put("C" + k + "_avgST", "0");
                    }

                }
                methods.put("overallCummST", df.format(cs.OverallClusters[count]) + "");
                methods.put("overallCount", df.format(cs.countoverall[count]) + "");
                dataRows.add(methods);

            }
            String startTime1 = "", endTime1 = "";

            if (validateField(strStartTime)) {
                String time = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                timePeriod.add(time);
            }
            if (validateField(strEndTime)) {
                String time = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                timePeriod.add(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        json.put("clusterInfo", clusterRows);
        json.put("data", dataRows);
        json.put("timePeriod", timePeriod);

        System.out.println("successfully processed");
        return new Gson().toJson(json);
    }

    @GET
    @Path("/FPAnalyzer")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath analyser.
     * return json object.
     */
    public String getFPAnalyzer(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("testRun") String testRun,
            @QueryParam("numOfPatterns") String numOfPatterns) {

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numOfPatterns)) {
            numberofclusters = Integer.parseInt(numOfPatterns);
        }

        String sourceType = "KMean";
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows = new ArrayList();
        ArrayList clusterRows = new ArrayList();

        HashMap json = new HashMap();
        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs, sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }
            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            ClusterAnalyzer cs = FPMethodTimingStat.collectFPMethodDetails(listRows, testRun, maxIteration, numberofclusters);

            //centroid info
            int numberOfClusters = cs.Model.getClusterCentroids().numInstances();
            int numberofAttributes = cs.Model.getClusterCentroids().get(0).numAttributes();

            DecimalFormat df = new DecimalFormat("#.###");
            //cluster info
            long overallFPcount = 0;
            String clust_fpstr;
            String overallFPids = "";
            for (int i = 0; i < numberOfClusters; i++) {
                HashMap clusterid = new HashMap();
                int numFP = cs.getAllClusters().get(i).size();
                clusterid.put("fpCountC" + i, numFP + "");
                overallFPcount = overallFPcount + numFP;
                clust_fpstr = "";
                int clid = cs.getAllClusters().get(i).get(0).getClusterid();
                ArrayList<MethodInstance> flowpath_methods;
                for (int k = 0; k < numFP; k++) {
                    flowpath_methods = cs.getAllClusters().get(i).get(k).methods;
                    String flowpathid = flowpath_methods.get(0).flowpath_id;
                    if (k == 0) {
                        clust_fpstr = flowpathid;
                    } else {
                        clust_fpstr = clust_fpstr + "," + flowpathid;
                    }
                    for (MethodInstance method : flowpath_methods) {
                        int methodid = method.pid;
                        int methodcount = method.count;
                        double methodCumnTime = method.cst;
                    }
                }
                if (i == 0) {
                    overallFPids = clust_fpstr;
                } else {
                    overallFPids = overallFPids + "," + clust_fpstr;

                }
                clusterid.put("fpIdsC" + i, clust_fpstr + "");
                clusterid.put("AverageFPTimeC" + i, df.format(cs.avgFPtimeperCluster[i]) + "");
                clusterid.put("topContributorC" + i, cs.Model.getClusterCentroids().get(0).attribute(cs.topContributor[i]).name() + "");
                clusterRows.add(clusterid);
            }
            HashMap overallClusterid = new HashMap();
            overallClusterid.put("fpIdsOverall", overallFPids + "");
            overallClusterid.put("fpCountOverall", overallFPcount + "");
            overallClusterid.put("AverageFPTimeOverall", df.format(cs.averageflowpathtiming) + "");
            clusterRows.add(overallClusterid);
            //data Format
            Double[][] centroids = cs.countperCluster;
            for (int count = 0; count < numberofAttributes; count++) {
                HashMap methods = new HashMap();
                methods.put("methodName", cs.Model.getClusterCentroids().get(0).attribute(count).name());

                for (int k = 0; k < numberOfClusters; k++) {
                    methods.put("C" + k + "_methodCount", df.format(centroids[count][k]) + "");
                    methods.put("C" + k + "_cummST", df.format(cs.Model.getClusterCentroids().get(k).value(count)) + "");
                    if ((Double.compare(centroids[count][k], 0.0) > 0)) {
                        methods.put("C" + k + "_avgST", df.format(cs.Model.getClusterCentroids().get(k).value(count) / centroids[count][k]) + "");
                    } else {
                        methods.put("C" + k + "_avgST", "0");
                    }

                }
                methods.put("overallCummST", df.format(cs.OverallClusters[count]) + "");
                methods.put("overallCount", df.format(cs.countoverall[count]) + "");
                dataRows.add(methods);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        json.put("clusterInfo", clusterRows);
        json.put("data", dataRows);
        System.out.println("successfully processed");
        return new Gson().toJson(json);
    }

    @POST
    @Path("/getInsideObject")
    @Produces(MediaType.TEXT_PLAIN)
    public String getInsideObject(String urlString) {
        HashMap mapObj = new HashMap();
        String jsonString = "";
        try {

            mapObj = new ParseInsideObjectVariable().getInsideObjectJSON(urlString);
            jsonString = new GsonBuilder().create().toJson(mapObj);

        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "getInsideObject", "getInsideObject exception ", "", "Exception - ", ex);
            ex.printStackTrace();
        }
        return jsonString;
    }

    @GET
    @Path("/downLoadSourceCode")
    @Produces(MediaType.TEXT_PLAIN)
    public void downLoadSourceCode(@QueryParam("downloadFileName") String downloadFileName, @QueryParam("downloadType") String downloadType) {
        try {
            new DownloadSourceCode().downLoadCode(methodBodyStr, strDirectory, downloadFileName, downloadType);
        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "downLoadSourceCode", "downLoadSourceCode exception ", "", "Exception - ", ex);
            ex.printStackTrace();
        }
    }
}
