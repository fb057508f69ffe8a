package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

@Path("/ddr")
public class RestResource {

    String userName = "appuser";

    @GET
    @Path("/fpDetails")
    @Produces(MediaType.TEXT_PLAIN)
    public String getfpDetails(@QueryParam("cmdArgs") String strCmdArgs) {
        String[][] recflds = null;
        try {

            Log.debugLog("RestResource", "getfpDetails", "", "", "fpDetails CASE STARTED ....cmdargs " + strCmdArgs);
            String strCmdName = "ndi_db_get_url_details_from_fpi";

            Vector<String> vData = new Vector<String>();
            CmdExec cmdExec = new CmdExec();
            boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

            Log.debugLog("RestResource", "executin ndi_db_get_url_details_from_fpi", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
            if (!bolRsltFlag) {
                Log.debugLog("RestResource", "getfpDetails", "", "", "fpDetails case for error case....cmdargs " + strCmdArgs);
                String outputError = "";
                for (int i = 0; i < vData.size(); i++) {
                    outputError = outputError.concat(vData.get(i).toString().trim().replace("'", "\"") + "\\n");
                }
                return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
            }
            recflds = rptUtilsBean.getRecFlds(vData, "", "", "|");
            Log.debugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "Returning Array of Length : " + recflds.length);

            // Row 0 holds the column names, row 1 the values
            if(recflds != null && recflds.length > 1){
                for (int i=0;i<recflds[1].length;i++){
                    if(recflds[0][i].equals("AbsoluteStartTime")){
                        recflds[1][i] = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(recflds[1][i]  ),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "ndi_db_get_url_details_from_fpi", "", "", "Exception - ", ex);
            return "[]";
        }
        return new com.google.gson.Gson().toJson(recflds);
    }

    @GET
    @Path("/AggMethodCallingTree")
    @Produces(MediaType.TEXT_PLAIN)
    public String getAggMCT(@QueryParam("cmdArgs") String strCmdArgs) {

        HashMap<String, Object> data = new HashMap();
        try {

            Vector<String> vData = new Vector<String>();
            CmdExec cmdExec = new CmdExec();
            String[][] recflds = null;

            String strCmdName = "ndi_db_get_fp_data";
            strCmdArgs += " --outputmode 3";
            boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

            Log.debugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
            if (!bolRsltFlag) {
                Log.debugLog("RestResource", "getAggMCT", "", "", "getAggMCT case for error case....strCmdArgs " + strCmdArgs);
                String outputError = "";
                for (int i = 0; i < vData.size(); i++) {
                    outputError = outputError.concat(vData.get(i).toString().trim().replace("'", "\"") + "\\n");
                }
                return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
            }

            int fieldCountLineL0 = rptUtilsBean.split(vData.get(0).toString(), ",").length;
            String[][] treeNodeSignatureArray_L0 = new String[vData.size()][fieldCountLineL0];
            for (int kk = 0; kk < vData.size(); kk++) {
                treeNodeSignatureArray_L0[kk] = vData.get(kk).toString().split("\\,", -1).clone();
            }
            NDGenerateSequenceDiagram ndGenerateSequenceDiagram = new NDGenerateSequenceDiagram();

            String[][] mergedDataArray = ndGenerateSequenceDiagram.getArrayForTreeBasedSequenceDiagram(treeNodeSignatureArray_L0);

            data.put("data", mergedDataArray);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new com.google.gson.Gson().toJson(data);
    }

    @GET
    @Path("/methodCallingTree")
    @Produces(MediaType.TEXT_PLAIN)
    public String getMCT(@QueryParam("cmdArgs") String strCmdArgs
            , @QueryParam("flowPathInstance") String flowPathInstance
            , @QueryParam("strStartTime") String strStartTime
            , @QueryParam("strEndTime") String strEndTime
            , @QueryParam("filterGreaterThan") String filterGreaterThan
            , @QueryParam("filterTop") String filterTop
            , @QueryParam("testRun") String testRun
            , @QueryParam("packageList") String filterPackageName
            , @QueryParam("classList") String filterClassName
            , @QueryParam("methodList") String filterMethodName
            , @QueryParam("entryResponseTime") String filterResTime
    ) {
        try {            
            String mergeCallTreeOperator = Config.getIntValue("mergedMethodCallTree", "0");
            HashMap<String, String[][]> fpidFlowPathArrayData = new HashMap<String, String[][]>();
            HashMap<String, Integer> mapForSeq = new HashMap<String, Integer>();
            ArrayList<String> uniqueSignatures = new ArrayList<String>();
            Long ddStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

            String[][] recflds = null;
            Log.debugLog("RestResource", "getMCT", "", "", "methodCallingTree CASE STARTED ....cmdargs " + strCmdArgs);
            String strCmdArgsFPDetails;
            // The requested time range is widened by five minutes on each side
            int diff_in_ms = 5 * 60 * 1000;
            strCmdArgsFPDetails = " --testrun " + testRun + " --fpinstance " + flowPathInstance;
            try {
                String startTime = (Long.decode(strStartTime) - diff_in_ms) + "";
                String endTime = (Long.decode(strEndTime) + diff_in_ms) + "";
                strCmdArgsFPDetails += " --abs_startTime " + startTime + "  --abs_endTime " + endTime;
            } catch (Exception ek) {
                // Without valid times the query runs without a time range
            }
            String template = "";
            String strCMdSPM2Merged = "SingleFPDetails";

            if (mergeCallTreeOperator.equals("1")) {
                strCMdSPM2Merged = "MultipleFPDetails";
            }

            template = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

            String mainFpidSeq = null;
            Vector vFPID = new Vector();
            VTStart obj = new VTStart(userName);
            vFPID = obj.getQueryDataInVector(strCmdArgsFPDetails, strCMdSPM2Merged, template).getResult();
            for (int fpIdList = 1; fpIdList < vFPID.size(); fpIdList++) {
                String[] fpIdDetail = vFPID.get(fpIdList).toString().split("\\|");

                String tierId = fpIdDetail[0];
                String serverId = fpIdDetail[2];
                String appId = fpIdDetail[4];
                String fpinsatnce = fpIdDetail[7];
                String fpinstSequence = fpIdDetail[8];
                String classname = fpIdDetail[10];
                String methodName = fpIdDetail[11];
                String fpinstAbsStartTimeClmn12 = fpIdDetail[12];
                String fpinstAbsEndTimeClmn13 = fpIdDetail[13];

                String fpinstAbsStartTime = (Long.parseLong(fpinstAbsStartTimeClmn12) + ddStartTime) + "";
                String fpinstAbsEndTime = (Long.parseLong(fpinstAbsStartTime) + Long.parseLong(fpinstAbsEndTimeClmn13)) + "";
                String tierName = fpIdDetail[1];
                String serverName = fpIdDetail[3];
                String appName = fpIdDetail[5];
                String statsArray[] = new String[6];
                statsArray[0] = tierName;
                statsArray[1] = serverName;
                statsArray[2] = appName;
                statsArray[3] = classname;
                statsArray[4] = methodName;
                statsArray[5] = fpinstAbsStartTime;
                HashMap hmInstanceType = null;
                String appType = "";
                String InstanceAppTypeKey = "";
                try {
                    InstanceAppTypeKey = InstanceAppTypeKey + appName + "_" + tierId + "_" + serverId + "_" + appId;
                    EDChangeIcon ch_App_Type_Icon = new EDChangeIcon(Integer.parseInt(testRun), 0);
                    hmInstanceType = ch_App_Type_Icon.returnInstanceTypeMap();
                    if (hmInstanceType != null && hmInstanceType.containsKey(InstanceAppTypeKey)) {
                        appType = (String) hmInstanceType.get(InstanceAppTypeKey);
                        appType = appType.toLowerCase();
                    }
                } catch (Exception e) {
                    appType = "NA";
                    Log.stackTraceLog("RestResource", "ndi_db_get_fp_data", "", "", "AgentName Exception - ", e);
                }
                if (flowPathInstance.equals(fpinsatnce)) {
                    mainFpidSeq = fpinstSequence;
                }

                mapForSeq.put(fpinstSequence, 0);
                strCmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --serverid " + serverId + " --appid " + appId + " --fpinstance " + fpinsatnce +" --abs_starttime " + fpinstAbsStartTime + " --abs_endtime " + fpinstAbsEndTime+ " --outputmode 3";

                String strCmdName = "ndi_db_get_fp_data";

                Vector<String> vData = new Vector<String>();
                CmdExec cmdExec = new CmdExec();

                boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

                Log.debugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
                if (!bolRsltFlag) {
                    Log.debugLog("RestResource", "getMCT", "", "", "getMCT case for error case....cmdargs " + strCmdArgs);
                    String outputError = "";
                    for (int i = 0; i < vData.size(); i++) {
                        outputError = outputError.concat(vData.get(i).toString().trim().replace("'", "\"") + "\\n");
                    }
                    return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
                }

                int fieldCountLineL0 = rptUtilsBean.split(vData.get(0).toString(), ",").length;
                fieldCountLineL0 += 5;
                String[][] treeNodeSignatureArray_L0 = new String[vData.size()][fieldCountLineL0];

                String signitures = "";
                for (int kk = 0; kk < vData.size(); kk++) {

                    treeNodeSignatureArray_L0[kk] = vData.get(kk).toString().split("\\,", -1).clone();
                    // A "t" row swaps places with the row that follows it
                    if (kk != 0 && treeNodeSignatureArray_L0[kk][9].equals("t")) {
                        String[] row = treeNodeSignatureArray_L0[kk];
                        treeNodeSignatureArray_L0[kk] = vData.get(kk + 1).toString().split("\\,", -1);
                        treeNodeSignatureArray_L0[kk + 1] = row;
                        kk = kk + 1;
                    }

                    if (kk != 0 && !treeNodeSignatureArray_L0[kk][10].equals("-") && treeNodeSignatureArray_L0[kk][9].equals("e")) {
                        String methodName1 = treeNodeSignatureArray_L0[kk][10];
                        signitures = signitures + "," +methodName1.substring(methodName1.lastIndexOf(".") + 1, methodName1.length());
                    }

                }

                if (signitures.startsWith(",")) {
                    signitures = signitures.substring(1);
                }
                NDGenerateSequenceDiagram ndGenerateSequenceDiagram = new NDGenerateSequenceDiagram();
                ndGenerateSequenceDiagram.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
                ndGenerateSequenceDiagram.setFilterTop(Integer.parseInt(filterTop));

                String[][] tmpvalue = ndGenerateSequenceDiagram.getArrayForTreeBasedSequenceDiagram(treeNodeSignatureArray_L0, filterPackageName, filterClassName, filterMethodName, testRun, fpinsatnce, statsArray, tierId, serverId, appId, signitures,fpinstAbsStartTime,fpinstAbsEndTime,appType);
                uniqueSignatures.addAll(ndGenerateSequenceDiagram.getUniqueSignatureForFilterTree(treeNodeSignatureArray_L0));

                fpidFlowPathArrayData.put(fpinstSequence, tmpvalue);
            }
            ArrayList<String[]> mergedListL0 = new ArrayList<String[]>();
            String firstLineRecords_L0 = "0";
            HashMap<String, Object> data1 = new HashMap();
            if (vFPID.size() > 2) {

                mergeMethodCallingData(mergedListL0, fpidFlowPathArrayData, mapForSeq, mainFpidSeq, firstLineRecords_L0, filterTop,filterResTime);

                data1.put("data", mergedListL0);

            } else {

                fiteredNonMergedCase(mergedListL0, fpidFlowPathArrayData.get(mainFpidSeq), filterTop,filterResTime);
                data1.put("data", mergedListL0);

            }

            data1.put("uniqueMethods", uniqueSignatures);
            return new com.google.gson.Gson().toJson(data1);

        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", ex);
            return "[]";
        }
    }

    public void fiteredNonMergedCase(ArrayList<String[]> mergedListL0, String[][] tmpArrData, String filterTop, String filterResTime) {
        String responseTimeId = "";
        float totalMethodCall = 0;

        for (int jj = 0; jj < tmpArrData.length; jj++) {
            String type = "";
            String[] tmpRecords = tmpArrData[jj];
            String appType = tmpRecords[24];
            String responseTime = tmpRecords[1];
            if (responseTime.equals("< 1")) {
                responseTime = "0";
            }
            if (jj == 0) {
                responseTimeId = tmpRecords[1];
            }
            if (responseTimeId.equals("< 1")) {
                responseTimeId = "0";
            }
            if (appType.equalsIgnoreCase("nodejs")) {
                totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(filterResTime)) * 100;
                tmpRecords[25] = totalMethodCall + "";
            } else {
                totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(responseTimeId)) * 100;
                tmpRecords[25] = totalMethodCall + "";
            }

            if (null != tmpRecords[0]) {
                if (filterTop.equals("-1") || Integer.parseInt(filterTop) >= Integer.parseInt(tmpRecords[2])) {
                    mergedListL0.add(tmpRecords);

                }

            }
        }
    }

    public void mergeMethodCallingData(ArrayList<String[]> mergedList, HashMap<String, String[][]> fpidFlowPathArrayData, HashMap<String, Integer> mapForSeq, String firstLineSeneq, String checkLevel, String filterTop, String filterResTime) {
        String[][] tmpArrData = fpidFlowPathArrayData.get(firstLineSeneq);
        String responseTimeId = "";
        float totalMethodCall = 0;
        try {
            for (int jj = 0; jj < tmpArrData.length; jj++) {
                String type = "";
                String[] tmpRecords = tmpArrData[jj];
                String appType = tmpRecords[24];
                String responseTime = tmpRecords[1];
                if(responseTime.equals("< 1")){
                    responseTime = "0";
                }
                String flowLevel = tmpRecords[2];
                if (jj == 0) {
                    responseTimeId = tmpRecords[1];
                }
                if (responseTimeId.equals("< 1")) {
                    responseTimeId = "0";
                }
                if (appType.equalsIgnoreCase("nodejs")) {
                    totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(filterResTime)) * 100;
                    tmpRecords[25] = totalMethodCall + "";
                } else {
                    
                    if(responseTime.equals("0") && responseTimeId.equals("0")){
                        tmpRecords[25] = "0";
                    } else {
                        totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(responseTimeId)) * 100;
                        tmpRecords[25] = totalMethodCall + "";
                    }
                }
               
                // The level is shifted by the level of the calling flow path
                if (null != checkLevel && null != flowLevel) {
                    flowLevel = (Integer.parseInt(flowLevel) + Integer.parseInt(checkLevel)) + "";
                } else {
                    flowLevel = null;
                }
                tmpRecords[2] = flowLevel;
                if (null != tmpRecords[17] && null != tmpRecords[6]) {
                    String cpuField = (Long.parseLong(tmpRecords[17]) + Long.parseLong(tmpRecords[6])) + "";
                    tmpRecords[17] = cpuField;
                }

                if (null != tmpRecords[0]) {
                    if (filterTop.equals("-1") || Integer.parseInt(filterTop) >= Integer.parseInt(tmpRecords[2])) {
                        mergedList.add(tmpRecords);

                        if (null != tmpRecords[0] && (tmpRecords[0].startsWith("HTTP") || tmpRecords[0].toLowerCase().startsWith("asynchronous"))) {
                            String[] enter = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            String[] exit = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            String getSeq = tmpRecords[19] + "." + 1;

                            // The called flow path is merged in between entry and exit rows
                            if (mapForSeq.get(getSeq) != null) {
                                if (tmpRecords[0].startsWith("HTTP")) {
                                    type = "Synchronous Call Entry";
                                } else if (tmpRecords[0].toLowerCase().startsWith("asynchronous")) {
                                    type = "ASynchronous Call Entry";
                                }

                                enter[0] = type;
                                enter[2] = (Integer.parseInt(flowLevel) + 1) + "";
                                if (filterTop.equals("-1") || Integer.parseInt(enter[2]) <= Integer.parseInt(filterTop)) {
                                    mergedList.add(enter);
                                }

                                mergeMethodCallingData(mergedList, fpidFlowPathArrayData, mapForSeq, tmpRecords[19] + "." + 1, flowLevel, filterTop,filterResTime);
                                if (tmpRecords[0].startsWith("HTTP")) {
                                    type = "Synchronous Call Exit";
                                } else if (tmpRecords[0].toLowerCase().startsWith("asynchronous")) {
                                    type = "ASynchronous Call Exit";
                                }
                                exit[0] = type;
                                exit[2] = (Integer.parseInt(flowLevel) + 1) + "";
                                if (filterTop.equals("-1") || Integer.parseInt(exit[2]) <= Integer.parseInt(filterTop)) {
                                    mergedList.add(exit);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception s) {
            s.printStackTrace();
        }

    }

    String getNextSeqNumber(String currSeqNum, HashMap<String, Integer> usedSeqNumMap) {
        System.out.println("method getNextSeqNumber     currSeqNum ==" + currSeqNum + " and   usedSeqNumMap =  " + usedSeqNumMap);
        String nextSeqNumber = null;

        String[] currLevelSeqDigit = currSeqNum.split("\\.");
        String pathTillCurrSeqNum = currSeqNum.substring(0, currSeqNum.lastIndexOf('.'));

        int minValue = -1;
        for (Map.Entry<String, Integer> entry : usedSeqNumMap.entrySet()) {
            String key = entry.getKey();
            String[] keyDigitsArr = key.split("\\.");

            // Only unused sequence numbers one level deeper are candidates
            if (keyDigitsArr.length != currLevelSeqDigit.length + 1) {
                continue;
            }
            if (entry.getValue() == 0 && key.startsWith(pathTillCurrSeqNum)) {
                int value = Integer.parseInt(keyDigitsArr[currLevelSeqDigit.length - 1]);
                if (minValue == -1) {
                    minValue = value;
                } else if (value < minValue) {
                    minValue = value;
                }
            }
        }
        if (minValue != -1) {
            nextSeqNumber = pathTillCurrSeqNum + "." + minValue + "." + "1";
            usedSeqNumMap.put(nextSeqNumber, 1);
        }
        return nextSeqNumber;
    }

    @GET
    @Path("/sessionInfo")
    @Produces(MediaType.TEXT_PLAIN)
    public String getSessionID(@Context HttpServletRequest request) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            HttpSession session = request.getSession();
            session.invalidate();
            session = request.getSession(true);
            map.put("id", session.getId());
            return new com.google.gson.Gson().toJson(map);
        } catch (Exception r) {
            r.printStackTrace();
        }

        return "";
    }
}
