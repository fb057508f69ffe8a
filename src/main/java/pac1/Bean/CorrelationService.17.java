package pac1.Bean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CorrelationService {

    private static String className = "CorrelationService";

    static String hpdWork = null;

    private final String indent = "  ";

    private ReqResFileContent[] getRequestAndResponceContentFromRequestAndResponseArray(String fileName,
            ReqResFileContent[][] ArrayContent) {

        Log.debugLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                "method start");

        try {

            for (int i = 0; i < ArrayContent.length; i++) {

                if (!fileName.equals(ArrayContent[i][4].fileName))
                    continue;

                Log.debugLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                        "file name found = " + fileName);

                return ArrayContent[i];

            }

        } catch (NullPointerException e) {

            Log.stackTraceLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                    "Exception ", e);

        }

        return null;

    }

    public String getURLFromRequestFile(String requestFileName) {

        Log.debugLog(className, "getURLFromRequestFile", "", "", "Method started reuqest File Name = "
                + requestFileName);

        try {

            String fullPath = getHPDPath() + "logs/" + requestFileName;

            String tmpStr = "";
            File file = new File(fullPath);

            if (!file.exists()) {

                Log.errorLog(className, "getURLFromRequestFile", "", "", "File not found, filename - "
                        + fullPath);

                return "";

            }

            file = new File(fullPath);

            byte[] tmp = new byte[4096];
            FileInputStream fis = new FileInputStream(fullPath);
            BufferedInputStream bis = new BufferedInputStream(fis);

            StringBuffer buff = new StringBuffer();
            String flag = null;
            int c = -1;

            // Read bytes to the buffer
            while ((c = bis.read(tmp)) > 0)
                buff.append(new String(tmp, 0, c));

            if (buff.length() <= 0) {

                Log.errorLog(className, "getURLFromRequestFile", "", "",
                        "Empty Buffer no data found for file = " + fullPath);

                return "";

            }

            String firstLine = buff.substring(0, buff.indexOf("\r\n"));

            // The first line is the request line, e.g. "GET /path?query HTTP/1.1"

            Log.debugLog(className, "getURLFromRequestFile", "", "", "First line = " + firstLine
                    + ", for request file = " + fullPath);

            String[] firstLineArray = firstLine.split(" ");
            String requestURL = firstLineArray[1];

            bis.close();
            fis.close();

            return requestURL;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getListOfReqAndResponse", "", "", "Exception ", e);

        }

        return "";
    }

    public Vector getLogFromRequestTraceFile(String requestFileName) {

        Log.debugLog(className, "getLogFromRequestTraceFile", "", "", "Method started reuqest File Name = "
                + requestFileName);
        Vector retrunCatVector = null;
        try {

            String fullPath = getHPDPath() + "logs/" + requestFileName;

            String tmpStr = "";

            File file = new File(fullPath);

            if (!file.exists()) {

                Log.errorLog(className, "getLogFromRequestTraceFile", "", "", "File not found, filename - "
                        + fullPath);

                return retrunCatVector;

            }

            retrunCatVector = rptUtilsBean.readFileInVector(fullPath);

            return retrunCatVector;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getLogFromRequestTraceFile", "", "", "Exception ", e);

        }

        return retrunCatVector;

    }

    public static String decodeString(String input) {

        Log.debugLog("CorrelationService", "decodeString", "", "", "Method Called");

        try {

            return java.net.URLDecoder.decode(input);

        } catch (Exception e) {

            Log.errorLog("CorrelationService", "decodeString", "", "",
                    "Exception is coming in decoding so returing same string as input - " + e);
            return input;

        }

    }

    public static String encodeString(String input) {

        Log.debugLog("CorrelationService", "encodeString", "", "", "Method Called");

        try {
            return java.net.URLEncoder.encode(input);

        } catch (Exception e) {

            Log.errorLog("CorrelationService", "encodeString", "", "",
                    "Exception is coming in encoding so returing same string as input - " + e);
            return input;
        }

    }

    public boolean saveCondLogicBlockInCtrlFileByService(String type, String service, String url,
            String conditionalLogicBlock) {

        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "",
                "Method started service = " + service);

        try {

            String fileName = getServiceConfFilePath(type, service);

            File file = new File(fileName);
            Vector v = null;

            if (!file.exists()) {

                Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "File " + fileName
                        + " does not exist, going to create new file.");

                file.createNewFile();

            } else {

                v = readFile(fileName, false);

                if (v == null) {

                    Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "File "
                            + fileName + " not found, It may be corrupted.");

                    file.createNewFile();

                } else {

                    Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "Deleting file "
                            + fileName);
                    file.delete();

                }

            }

            FileOutputStream out = new FileOutputStream(file, true);
            PrintStream s = new PrintStream(out);

            if (v != null) {

                boolean writeAllow = true;
                String line = "";

                for (int i = 0; i < v.size(); i++) {

                    line = v.get(i).toString();

                    if (line.startsWith("#BEGIN_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "BEGIN_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                        writeAllow = false;
                    }

                    if (line.startsWith("#END_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "END_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");
                        writeAllow = true;

                    } else if (writeAllow) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "Writing dataline in the file = " + line);
                        s.println(line);

                    }

                }

            } else {

                s.println();

            }

            String tmp = conditionalLogicBlock.replaceAll("\\r", "");

            if (!tmp.trim().equals("")) {

                s.println("#BEGIN_CONDITIONAL_LOGIC_BLOCK");

                s.println(tmp);

                s.print("#END_CONDITIONAL_LOGIC_BLOCK");

            }

            s.close();
            out.close();

            return true;

        } catch (Exception e) {

            Log.stackTraceLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "", "Exception ", e);

        }

        return false;
    }

    public StringBuffer getCondLogicBlockFromCtrlFileByService(String type, String service, String url) {

        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                "Method started service = " + service);

        try {

            String fileName = getServiceConfFilePath(type, service);
            File controlFileName = new File(fileName);

            Vector v = readFile(fileName, false);

            StringBuffer returnBuff = new StringBuffer();

            if (v == null) {

                Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "", "File " + fileName
                        + " not found, It may be corrupted.");

                return null;

            }

            boolean readAllow = false;
            String dataLine = "";

            for (int i = 0; i < v.size(); i++) {

                dataLine = v.get(i).toString();

                if (dataLine.startsWith("#BEGIN_CONDITIONAL_LOGIC_BLOCK")) {

                    Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                            "BEGIN_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                    readAllow = true;

                } else {

                    if (dataLine.startsWith("#END_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                                "END_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                        readAllow = false;
                    }

                    if (readAllow) {

                        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                                "Adding dataline in the list = " + dataLine);

                        returnBuff.append(dataLine).append("\n");

                    }
                }
            }

            return returnBuff;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getCondLogicBlockFromCtrlFileByService", "", "", "Exception ", e);
        }

        return null;

    }

    public static String genRandomScriptName() {

        Log.debugLog(className, "genRandomScriptName", "", "", "Method Called ");

        try {

            SimpleDateFormat date = new SimpleDateFormat("MMddyyHHmmssSSS");
            String scriptNameRandom = "capture" + date.format(new Date());

            Log.debugLog(className, "genRandomScriptName", "", "", "Random Script Name = " + scriptNameRandom);

            return scriptNameRandom;

        } catch (Exception e) {

            Log.stackTraceLog(className, "genRandomScriptName", "", "", "Exception ", e);
        }

        return "";

    }

    public String formatXML(String xml) {

        Log.debugLog(className, "formatXML", "", "", "Method Called ");
        String formatted = "";
        int indent = 0;
        try {

            for (int i = 0; i < xml.length(); i++) {

                i = xml.indexOf("<", i);

                if (i < 0 || i >= xml.length())
                    return formatted;

                String img = xml.substring(i, xml.indexOf(">", i) + 1);

                if (img.matches("<!--.*-->")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<!.*>")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<\\?.*\\?>")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<[\\s]*[/\\\\].*>")) {

                    formatted = indent(formatted, --indent);

                } else if (img.matches("<.*[/\\\\][\\s]*>")) {

                    formatted = indent(formatted, indent);

                } else {

                    formatted = indent(formatted, indent++);

                }

                formatted = formatted + img + "\n";

            }
        } catch (Exception e) {

            Log.stackTraceLog(className, "genRandomScriptName", "", "", "Exception ", e);

            return xml;

        }

        return formatted;

    }

    private String indent(String in, int indent) {

        for (int i = indent; i > 0; --i) {

            in = in + this.indent;

        }

        return in;

    }

    public String controllerStatus() {

        Log.debugLog(className, "controllerStatus", "", "", "Method Start.");

        try {

            String portNumber = getKeywordValueFromActiavtedHPD("HPD_PORT");

            if (!checkHPD().contains("Activated Successfully")) {

                return "NetOcean Services are not running on port " + portNumber;
            }

            String cmdName = "/etc/init.d/" + getHPDWork();

            Log.debugLog(className, "restartHPD", "", "", "cmdName = " + cmdName);

            String strArr = "start_time";

            Vector v = new CmdExec().getResultByCommand(cmdName, strArr, 1, null, "root");

            String dateFromFile = "";

            if (v != null && v.size() > 0) {

                dateFromFile = v.get(0).toString();

                if (dateFromFile.toLowerCase().contains("not running")) {

                    return dateFromFile;

                }

            } else {

                return "";

            }

            String ip = this.getKeywordValueFromActiavtedHPD("HPD_SERVER_ADDRESS");

            if (ip.trim().equals("")) {

                ip = "ALL";

            }

            Log.debugLog(className, "controllerStatus", "", "", "activatedOn = " + dateFromFile);

            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateFromFile);

            Log.debugLog(className, "controllerStatus", "", "", "date = " + date);

            String format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date);

            Log.debugLog(className, "controllerStatus", "", "", "date = " + format);

            String controllerName = this.getHPDWork();

            if (controllerName.startsWith("hpd_")) {

                controllerName = controllerName.substring(4);

            }

            return "NetOcean Services is running on IP " + ip + " and port(s) " + portNumber
                    + " activated on " + format;

        } catch (Exception e) {

            Log.stackTraceLog(className, "controllerStatus", "", "", "Exception", e);

        }

        return "";

    }

    public String getKeywordValueFromActiavtedHPD(String keyword) {

        Log.debugLog(className, "getKeywordValueFromActiavtedHPD", "", "", "Method Start for keyword = "
                + keyword);

        try {

            String fileName = this.getHPDPath() + ".hpd_sp/hpd.conf";

            Vector v = readFile(fileName, true);

            if (v == null) {

                Log.debugLog(className, "getKeywordValueFromActiavtedHPD", "", "", "hpd.conf File not found, It may be corrupted.");

                return "";

            }
            for (int i = 0; i < v.size(); i++) {

                if (v.elementAt(i).toString().indexOf(keyword) <= -1)
                    continue;

                String[] strArr = rptUtilsBean.strToArrayData(v.elementAt(i).toString(), " ");

                if (strArr != null && strArr.length > 1) {

                    return strArr[1];

                }

                return "";

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getKeywordValueFromActiavtedHPD", "", "", "Exception", e);

        }

        return "";

    }

    public String getKeywordValue(String keyword) {

        Log.debugLog(className, "getKeywordValue", "", "", "Method Start for keyword = " + keyword);

        try {

            String fileName = this.getHPDPath() + "conf/hpd.conf";

            Vector v = readFile(fileName, true);

            if (v == null) {

                Log.debugLog(className, "getKeywordValue", "", "", "hpd.conf File not found, It may be corrupted.");

                return "";

            }
            for (int i = 0; i < v.size(); i++) {

                if (v.elementAt(i).toString().indexOf(keyword) <= -1)
                    continue;

                String[] strArr = rptUtilsBean.strToArrayData(v.elementAt(i).toString(), " ");

                if (strArr != null && strArr.length > 1) {

                    return strArr[1];

                }

                return "";

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getKeywordValue", "", "", "Exception", e);

        }

        return "";

    }

    public int getNumberOfItemsInRecycleBin(String type) {

        Log.debugLog(className, "getNumberOfItemsInRecycle", "", "", "Method started");

        int count = 0;

        try {

            File recFolder = new File(getCorrelationPath() + type + "/.deletedservices/");

            File[] subdir = recFolder.listFiles();

            if (subdir == null || subdir.length <= 0) {

                return count;
            }

            for (int i = 0; i < subdir.length; i++) {

                if (!subdir[i].isDirectory())
                    continue;

                count++;
            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getNumberOfItemsInRecycle", "", "", "Exception - ", e);

        }

        return count;

    }

    public String restoreServices(String type, String[] services) {

        Log.debugLog(className, "restoreServices", "", "", "Method started");

        String returnStr = "";

        try {

            for (int i = 0; i < services.length; i++) {

                if (!isServiceInRecycleBin(type, services[i])) {

                    Log.errorLog(className, "restoreServices", "", "", "Service not found in recycle bin - "
                            + services[i]);

                    continue;

                }

                // Restore the service from recycle bin.
                String cmdName = "nou_recycle";

                String strArr = "-o restore -s " + getCorrelationPath() + type + "/.deletedservices/"
                        + services[i] + "/";

                Vector v = new CmdExec().getResultByCommand(cmdName, strArr, 1, null, "root");

                if (v != null && v.size() > 0 && v.get(0).toString().contains("already exists")) {

                    String line = v.get(0).toString();

                    int indexStart = line.indexOf("'") + 1;
                    int indexEnd = line.lastIndexOf("'") - 1;

                    if (indexStart != -1 && indexEnd != -1) {
                        if (returnStr.equals("")) {
                            returnStr = line.substring(indexStart, indexEnd);
                        } else {
                            returnStr += ", " + line.substring(indexStart, indexEnd);
                        }
                    }

                }

                String[][] serviceArr = getNOServices();

                // Check if URL already has a enabled service.
                // check is disabling process is required or not.
                String tmpURL = "";
                String tmpFName = "";

                for (int k = 0; k < serviceArr.length; k++) {

                    if (!services[i].equals(serviceArr[k][1]))
                        continue;

                    tmpURL = serviceArr[k][2];
                    tmpFName = serviceArr[k][1];

                }

                boolean flag = true;

                for (int k = 0; k < serviceArr.length; k++) {

                    if (!tmpURL.trim().equals(serviceArr[k][2].trim())
                            || tmpFName.equals(serviceArr[k][1])
                            || !serviceArr[k][14].trim().equals("enabled"))
                        continue;

                    flag = false;

                    break;

                }

                if (!flag) {

                    this.enableServiceURL("default", services[i], tmpURL, "disabled");

                }

            }

            return returnStr;

        } catch (Exception e) {

            Log.stackTraceLog(className, "restoreServices", "", "", "Exception - ", e);

        }

        return "Error";

    }

    private boolean isServiceInRecycleBin(String type, String service) throws IOException {

        if (type == null || service == null || service.length() == 0)
            return false;

        File base = new File(getCorrelationPath()).getAbsoluteFile().getCanonicalFile();
        File recycle = new File(getCorrelationPath() + type + "/.deletedservices/").getAbsoluteFile().getCanonicalFile();
        File dir = new File(getCorrelationPath() + type + "/.deletedservices/" + service);
        File canon = dir.getAbsoluteFile().getCanonicalFile();

        return dir.isDirectory() && canon.getName().equals(service) && recycle.equals(canon.getParentFile())
                && recycle.getPath().startsWith(base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator);

    }

    public String[][] getSortedListOfReqRespFile(String[] fileNames) {

        return this.getSortedListOfReqRespFile(fileNames, "NEUMERIC");

    }

    public String[][] getSortedListOfReqRespFile(String[] fileNames, String sortingOrder) {

        Log.debugLog(className, "getSortedListOfReqRespFile", "", "", "Method started.");

        String[][] fileAndName = null;

        try {

            fileAndName = new String[fileNames.length][2];

            String tmp = "";

            for (int i = 0; i < fileNames.length; i++) {

                tmp = "";

                if (fileNames[i].startsWith("request_body")) {

                    if (fileNames[i].startsWith("request_body_hessian")
                            || fileNames[i].startsWith("request_body_gzip")
                            || fileNames[i].startsWith("request_body_amf")
                            || fileNames[i].startsWith("request_body_deflate")) {

                        tmp = fileNames[i].substring(fileNames[i].indexOf("_") + 1);

                        tmp = tmp.substring(tmp.indexOf("_") + 1);

                        tmp = rptUtilsBean.replace(validateReqResFileSequence(tmp.substring(tmp.indexOf("_") + 1)), "_", "");

                    } else {

                        tmp = fileNames[i].substring(fileNames[i].indexOf("_") + 1);

                        tmp = rptUtilsBean.replace(validateReqResFileSequence(tmp.substring(tmp.indexOf("_") + 1)), "_", "");

                    }

                } else {

                    tmp = rptUtilsBean.replace(validateReqResFileSequence(fileNames[i].substring(fileNames[i].indexOf("_") + 1)), "_", "");

                }

                // assignning both file name and file last name to 2D array for easy sorting.
                fileAndName[i][0] = fileNames[i];
                fileAndName[i][1] = tmp;

            }

            fileAndName = sortArray(fileAndName, 1, 0, sortingOrder);

            return fileAndName;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getSortedListOfReqRespFile", "", "", "Exception ", e);

        }

        return fileAndName;

    }

    public String validateReqResFileSequence(String input) {

        Log.debugLog(className, "validateReqResFileSequence", "", "", "Method started.");

        String returnStr = "";

        String preStr = "";

        String sufStr = "";

        preStr = input.substring(0, input.lastIndexOf("_") + 1);

        sufStr = input.substring(input.lastIndexOf("_") + 1);

        if (sufStr.length() == 2) {

            sufStr = "0" + sufStr;

        } else if (sufStr.length() == 1) {

            sufStr = "00" + sufStr;

        }

        returnStr = preStr + sufStr;

        Log.debugLog(className, "validateReqResFileSequence", "", "", returnStr + " = last sequence returned");

        return returnStr;

    }

    public String getXMLPath(String fileName, String Node, StringBuffer error) {

        Log.debugLog(className, "getXMLPath", "", "", "Method started");

        final File XMLFile;

        try {

            XMLFile = new File(fileName);

            if (XMLFile.exists()) {

                // External entities and DTDs are not resolved while parsing.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                factory.setExpandEntityReferences(false);

                Document document =

                factory.newDocumentBuilder().parse(XMLFile);

                String NodeName = Node.trim();

                if (NodeName.startsWith("<") && NodeName.endsWith(">")) {

                    NodeName = NodeName.substring(NodeName.indexOf("<") + 1, NodeName.indexOf(">"));

                }

                NodeList nodes = document.getElementsByTagName(NodeName);

                if (nodes != null && nodes.getLength() > 0) {

                    String path = "";

                    Element element = (Element) nodes.item(0);

                    String Parrent = element.getParentNode().toString();

                    String[] PerentName = null;

                    if (element.getNodeName().indexOf(":") > -1) {

                        path = "<"
                                + element.getNodeName().substring(element.getNodeName().indexOf(":") + 1)
                                + ">";

                    } else {

                        path = "<" + element.getNodeName() + ">";

                    }

                    while (!Parrent.startsWith("[#document")) {

                        PerentName = Parrent.split(" ");

                        PerentName[0] = PerentName[0].substring(0, PerentName[0].lastIndexOf(":"));

                        while (PerentName[0].indexOf(":") > -1) {

                            PerentName[0] = PerentName[0].substring(PerentName[0].indexOf(":") + 1);

                        }

                        if (PerentName[0].startsWith("[")) {

                            PerentName[0] = PerentName[0].substring(1);

                        }

                        path = "<" + PerentName[0] + ">" + path;

                        element = (Element) element.getParentNode();

                        Parrent = element.getParentNode().toString();

                    }

                    Log.debugLog(className, "getXMLPath", "", "", "nodePath = " + path);

                    return path;

                } else {

                    error.append("Invalid Node \"" + NodeName + "\".");

                    Log.debugLog(className, "getXMLPath", "", "", "Invalid Node \"" + NodeName + "\".");

                }

            } else {

                error.append("File not found!");

                Log.debugLog(className, "getXMLPath", "", "", "File not found!");

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getXMLPath", "", "", "Exception - ", e);

            error.append("Invalid XML format.");

        }

        return "";

    }

}
