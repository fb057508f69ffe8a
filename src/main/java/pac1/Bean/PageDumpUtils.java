/*
 * Turns a captured page response into a viewable page dump file under a test run's log directory.
 * changePageDumpURLPath resolves the given path inside the test run directory, readPageDumpFile
 * loads the sibling '.orig' file, and createPageDumpForAPage writes the result at the path itself:
 * a placeholder for an empty response, rewritten HTML for text, or raw bytes (with a MIME-derived
 * extension for most binary types). For text, savePageRespDoc streams the response through
 * docFilePs and sends each src segment and each href of a <link> tag through
 * changeEmbededUrlInFile, which rewrites URLs with changeUrlPathAsPerDumpFilePath and then
 * replaceSpecialCharsInUrl so they point into the script's dump directory. Per-call state lives in
 * fields (the open streams, pageSize, dumpOrigFileObj, httpFlag, fileType), so calls on one
 * instance must not overlap.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.comparator.NameFileComparator;

public class PageDumpUtils
{
		
	/**
	 * Tag passed as the first argument of every Log call from this class.
	 */
	private static String className = "PageDumpUtils";

	/**
	 * Raw stream of the file most recently opened by createDocFile; binary branches write bytes to
	 * it directly, and it is closed after each write.
	 */
	private FileOutputStream docFileOs = null;

	/**
	 * PrintStream over docFileOs used for text output; savePageRespDoc prints every piece of the
	 * rewritten page through it, so createDocFile must have succeeded before that method runs.
	 */
	private PrintStream docFilePs;

	/**
	 * Detects a MIME type from the response bytes once isBinaryFile has classed them as binary;
	 * its result chooses between a raw copy and an extension-named file.
	 */
	FileMimeType filemimetype = new FileMimeType();

	private static Charset charset = Charset.forName("UTF-8");

	private static CharsetDecoder decoder = charset.newDecoder();

	/**
	 * 'NA' means the page belongs to no flow, and dump paths then omit the flow directory level.
	 */
	private String flowName = "NA";

	/**
	 * Set by changeUrlPathAsPerDumpFilePath when it returns a URL unchanged because no local dump
	 * file exists; replaceSpecialCharsInUrl reads it to skip path parsing and then clears it, so
	 * the two must run in that order for each URL.
	 */
	private boolean httpFlag = false;

	private String scriptName = null;

	private ScriptUrlInfo scriptUrlInfo = null;

	/**
	 * Root of the test run directories; getTestRunDirPath and getScriptPath append TR plus the run
	 * number to it.
	 */
	String workPath = Config.getWorkPath()+ "/logs/";

	private int testRunNum = 0;

	/**
	 * A value above zero selects the partitioned layout: the test run directory gains a partition
	 * level and script paths go through common_files.
	 */
	private long partitionID = 0;

	/**
	 * Byte length of the last '.orig' file read; zero makes createPageDumpForAPage write a
	 * placeholder message instead of the buffer.
	 */
	private int pageSize = 0;

	/**
	 * Prefix for root-relative URLs such as '/x', built by initDetails.
	 */
	private String absolutePath = null;

	/**
	 * Prefix for page-relative URLs; changeUrlPathAsPerDumpFilePath appends the page's URL file
	 * path from scriptUrlInfo and then the URL itself.
	 */
	private String relativePath = null;
	
	private String userName = null;

	private String groupName = null;
	
	/**
	 * Extension of a binary dump, set either from an existing docs file by getExistPageWithExt or
	 * from the MIME subtype when writing; it is never reset between calls.
	 */
	private String fileType = "";

	public String getFileType()
	{
		return fileType;
	}
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * A value of 'NA' for projectName or subProjectName leaves that field null; paths gain the
	 * project levels only when both are non-null. The fields are assigned before initDetails
	 * because it reads them.
	 */
	public PageDumpUtils(int testRunNum, long partitionID, String scriptName,
			String flowName, ScriptUrlInfo scriptUrlInfo, String projectName, String subProjectName)
	{
		Log.debugLog(className, "Constructor", "", "", "Object initialized, Test Run = "+ testRunNum + ", Script Name = " + scriptName + ", FlowName = "+ flowName+", projectName ="+projectName+" , subproject name ="+subProjectName);

		this.flowName = flowName;

		this.scriptName = scriptName;

		this.scriptUrlInfo = scriptUrlInfo;

		this.testRunNum = testRunNum;

		this.partitionID = partitionID;
		
		if(!projectName.equals("NA")){
			this.projectName = projectName;
		}
		if(!subProjectName.equals("NA")){
			this.subProjectName = subProjectName;
		}

		initDetails();
	}
	
	/**
	 * Leaves both project fields null, so dump paths sit directly under the scripts directory.
	 */
	public PageDumpUtils(int testRunNum, long partitionID, String scriptName,
			String flowName, ScriptUrlInfo scriptUrlInfo)
	{
		Log.debugLog(className, "Constructor", "", "", "Object initialized, Test Run = "+ testRunNum + ", Script Name = " + scriptName + ", FlowName = "+ flowName);

		this.flowName = flowName;

		this.scriptName = scriptName;

		this.scriptUrlInfo = scriptUrlInfo;

		this.testRunNum = testRunNum;

		this.partitionID = partitionID;
		
		initDetails();
	}

	/**
	 * Builds the dump path prefixes from partition, project, script, flow and host; scriptUrlInfo
	 * must be non-null here because its host is read. The host's colon becomes an underscore: flow
	 * 'f', partitionID 0, no project, script 'S' and host 'h:81' give
	 * '../../scripts/S/dump/f/h_81/'. Without a flow relativePath has no trailing slash, e.g.
	 * '../../scripts/S/dump/h_81', while absolutePath ends in '/'.
	 */
	private void initDetails()
	{

		Log.debugLog(className, "initDetails", "", "", "method called");

		if (!flowName.equals("NA"))
		{
			String path = "../../scripts/";
			
			// Partitioned runs sit one directory deeper and take scripts from common_files, hence
			// the extra '../'.
			if(partitionID>0){
				path = "../../../common_files/scripts/";
			}
			if( projectName!=null && subProjectName != null){
			   path = path+projectName+"/"+subProjectName+"/";
			}

			// Both prefixes get the same value; changeUrlPathAsPerDumpFilePath uses absolutePath
			// for '/'-rooted URLs and relativePath for the rest.
			this.absolutePath = path + scriptName
					+ "/dump/" + flowName + "/"+ scriptUrlInfo.getHost().replace(":", "_") +"/";

			this.relativePath = path + scriptName
					+ "/dump/" + flowName + "/"+ scriptUrlInfo.getHost().replace(":", "_") +"/";
	
		} else
		{
			String path = "../../scripts/";
			
			if(partitionID>0){
				path = "../../../common_files/scripts/";
			}
			if( projectName!=null && subProjectName != null){
				   path = path+projectName+"/"+subProjectName+"/";
				}

			this.absolutePath = path + scriptName+ "/dump"+"/"+ scriptUrlInfo.getHost().replace(":", "_") +"/";

			this.relativePath = path + scriptName+ "/dump"+"/"+ scriptUrlInfo.getHost().replace(":", "_");

		}

		Log.debugLog(className, "initDetails", "", "", " absolutePath ="
				+ absolutePath + " - " + "relativePath= " + relativePath);
	}
	
	/**
	 * Samples at most the first 1024 bytes. A byte from 0 to 8 ends the scan with true; bytes from
	 * 0x80 up are negative in Java and count as binary. Tab, line
	 * feed, form feed, carriage return and 32..126 count as text; 11, 14..31 and 127 count as
	 * binary. An empty buffer gives false, and a null one throws inside the try and also gives
	 * false.
	 */
	public boolean isBinaryFile(byte[] buf) {
		boolean flag = false;
		try {
			
			int asciiCount = 0;
			int binaryCount = 0;
			int upto = 1024;
			int len = buf.length;
			if (len > upto) len = upto;
			
			byte[] whr = new byte[len];
			for(int y=0;y<len;y++){
				whr[y] = buf[y];
			}
			
			for (int i = 0; i < whr.length; i++) {
				if (whr[i] >= 0 && whr[i] < 9)
					return true;
				else if (whr[i] == 9 || whr[i] == 10 || whr[i] == 12
						|| whr[i] == 13) {
					asciiCount++;
				} else {
					if (whr[i] >= 32 && whr[i] <= 126) {
						asciiCount++;
					} else {
						binaryCount++;
					}
				}
			}
			
			//It is binary when more than 95% of the content is binary.
			if (binaryCount == 0) {
				flag = false;
			} else {
				// Integer percentage, so the binary share must reach 96: 96 binary bytes of 100
				// give 96 and true, 95 of 100 give 95 and false.
				flag = ((100 * binaryCount / (asciiCount + binaryCount)) > 95);
			}
		} catch (Exception ex) {
			return false;
		}
		return flag;
	}
	
	/**
	 * Returns null both for content isBinaryFile rejects and on failure, and
	 * createPageDumpForAPage takes null as the binary path. Decoding uses the platform default
	 * charset, as none is passed to the String constructor.
	 */
	private String byteArrayToString(byte[] byteArray)
	{

		String strPageDump = "";

		try
		{

			if (isBinaryFile(byteArray))
				return null;

			strPageDump = new String(byteArray);

			return strPageDump;

		} catch (Exception excep)
		{
			Log.stackTraceLog(className, "byteArrayToString", "", "",
					"Exception in converting buffer into string", excep);
			return null;
		}
	}

	/**
	 * pageDumpPath is relative to the test run directory, including the partition level when
	 * partitionID > 0. Returns false when the path leaves that directory or no readable '.orig'
	 * file exists; otherwise writes the dump, deletes the '.orig' file and returns true. An
	 * exception rethrown by createPageDumpForAPage gives false and keeps the '.orig' file.
	 */
	public boolean changePageDumpURLPath(String pageDumpPath)
	{

		Log.debugLog(className, "changePageDumpURLPath", "", "",
				"method called, Page dump path = " + pageDumpPath);

		try
		{

			String pageDumpPathAbs = getTestRunDirPath() + pageDumpPath;

			Log.debugLog(className, "changePageDumpURLPath", "", "",
					"Absolute page dump path = " + pageDumpPathAbs);

			// Runs before any file access, so a path whose '..' segments lead outside the test run
			// is refused before anything is read, written or deleted.
			if (!isInsideTestRunDir(pageDumpPathAbs))
			{
				Log.errorLog(className, "changePageDumpURLPath", "", "",
						"Page dump path is outside the test run directory = " + pageDumpPath);
				return false;
			}

			byte[] bufPageDump = readPageDumpFile(pageDumpPathAbs);

			if (bufPageDump == null)
				return false;

			createPageDumpForAPage(bufPageDump, pageDumpPathAbs);
			
			// dumpOrigFileObj was set by readPageDumpFile in this call; once the '.orig' copy is
			// gone, a repeat call for the same path returns false.
			if(dumpOrigFileObj.exists())
				dumpOrigFileObj.delete();

			return true;

		} catch (Exception excep)
		{
			return false;
		}
	}

	/**
	 * Both paths are made absolute and normalized first, so '.' and '..' are resolved, and
	 * Path.startsWith compares whole elements: 'TR5/../TR6/x' falls outside 'TR5', and 'TR55' is
	 * not under 'TR5'. The base directory itself is rejected, so only entries beneath it pass.
	 */
	private boolean isInsideTestRunDir(String filePath)
	{
		Path baseDir = Paths.get(getTestRunDirPath()).toAbsolutePath().normalize();
		Path target = Paths.get(filePath).toAbsolutePath().normalize();
		return target.startsWith(baseDir) && !target.equals(baseDir);
	}

	/**
	 * Called only when the '.orig' file is missing; its result is ignored and its effect is the
	 * fileType field. It searches page_dump/docs of the test run for names starting with the
	 * dump's file name: an exact match returns false with fileType unchanged, while a name with a
	 * suffix sets fileType to that suffix and returns true. If the docs directory cannot be
	 * listed, listFiles gives null, Arrays.asList throws, and false is returned after logging.
	 */
	private boolean getExistPageWithExt(String pageDumpPath)
	{
    	try
    	{
			Log.debugLog(className, "getExistPageWithExt", "", "",
					"method called");
	
			// Only the last element is compared; the directory part of pageDumpPath is not used
			// for the search.
			int nIndex = pageDumpPath.lastIndexOf(File.separator);
	
			String fileName = "";
			String extFileName = "";
	
			if (nIndex != -1)
				fileName = pageDumpPath.substring(nIndex + 1, pageDumpPath.length());
			else
				fileName = pageDumpPath;
	
			Log.debugLog(className, "getExistPageWithExt", "", "",
					"File = " + fileName);
	
			String pageDumpPathFilterLogFile = getTestRunDirPath() + "/page_dump/docs/";
	
			File filesList = new File(pageDumpPathFilterLogFile);
			// The filter matches case-insensitively, but the checks below use case-sensitive
			// equals and startsWith, so a name differing only in case is listed yet skipped. The
			// first qualifying entry in listing order wins.
			List<File> fileList = Arrays.asList(filesList.listFiles(new CustomFileFilter(fileName + "*")));
			
			Log.debugLog(className, "getExistPageWithExt", "", "",
					"List Files = " + fileList);
	
			for (int i = 0; i < fileList.size(); i++)
			{
				String fileNameOnly = fileList.get(i).getName();
	
				if (fileNameOnly.trim().equals(fileName))
				{
					Log.debugLog(className, "getExistPageWithExt", "", "",
							"Page Dump File = " + pageDumpPath);
					return false;
				}
	
				if (fileNameOnly.startsWith(fileName))
				{
					// fileName sits at index 0 here, and the +1 skips the one character after it,
					// normally the dot: 'p_0' and 'p_0.png' give 'png'.
					int nPosLastFileName = fileNameOnly.indexOf(fileName) + (fileName.length() + 1);
					extFileName = fileNameOnly.substring(nPosLastFileName);
	
					Log.debugLog(className, "getExistPageWithExt", "", "",
							"Page Dump File = " + pageDumpPath + " ," + " with Extension = " + extFileName);
					fileType = extFileName;
					return true;
	
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "", "", "", "Exception", e);
		}

		return false;
	}
	
	/**
	 * Turns a glob using '*' into a case-insensitive regex that must match the whole name. The
	 * class covers letters, digits, whitespace and every non-word character, and the A-z range
	 * includes '_', so each '*' matches any run of characters; other characters of the pattern
	 * keep their regex meaning. The pattern is compiled again on every accept call.
	 */
	class CustomFileFilter implements FilenameFilter{

		String fileNamePattern = "";
		
		public CustomFileFilter(String fileNamePattern) {
			
			this.fileNamePattern = fileNamePattern.replace("*", "[a-zA-z0-9\\s\\W.]*");
			
		}
		
		@Override
		public boolean accept(File dir, String name){
			Pattern p = Pattern.compile(fileNamePattern,Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(name);
			return m.matches();
		}
	} 
	
	/**
	 * The '.orig' file of the current conversion, set by readPageDumpFile and deleted by
	 * changePageDumpURLPath after writing.
	 */
	private File dumpOrigFileObj = null;

	/**
	 * Reads pageDumpPathAbs plus '.orig' into a buffer sized from the file length and records that
	 * length in pageSize. Returns null when the file is absent, after letting getExistPageWithExt
	 * record any extension, or on a read error. The length is cast to int, so the file must stay
	 * below 2 GiB.
	 */
	private byte[] readPageDumpFile(String pageDumpPathAbs)
	{

		Log.debugLog(className, "readPageDumpFile", "", "",
				"Method called, Page Dump File path = " + pageDumpPathAbs);

		RandomAccessFile aFile = null;

		try
		{
			String origFilePath = pageDumpPathAbs + ".orig";
			dumpOrigFileObj = new File(origFilePath);

			if (!dumpOrigFileObj.exists())
			{
				Log.debugLog(className, "readPageDumpFile", "", "",
						"Dump original file(" + origFilePath + ") is not exist.");
				
				getExistPageWithExt(pageDumpPathAbs);
				
				return null;
			}

			byte[] bufPageDump = new byte[(int) dumpOrigFileObj.length()];

			pageSize = (int) dumpOrigFileObj.length();

			int nBytesRead = 0;
			int nTotalBytesRead = 0;
			
			aFile = new RandomAccessFile(origFilePath, "r");
			int nDesireRead = (int) dumpOrigFileObj.length();

			// Stops once the count reaches the file length or read reports end of file; for an
			// empty file the condition fails at once and the empty buffer is returned.
			while ((nDesireRead > nTotalBytesRead)&&((nBytesRead = aFile.read(bufPageDump, nTotalBytesRead, nDesireRead - nTotalBytesRead)) != -1))
			{
				nTotalBytesRead = nTotalBytesRead + nBytesRead;	
			}

			Log.debugLog(className, "readPageDumpFile", "", "",
					"File size = " + pageSize + ", " + "Number of read bytes are = "+ nTotalBytesRead);

			aFile.close();

			return bufPageDump;

		} catch (Exception e)
		{
			Log.stackTraceLog(className, "readPageDumpFile", "", "",
					"Exception caught in reading page dump file = "
							+ pageDumpPathAbs, e);
			return null;
		}
	}

	/**
	 * Recreates the file, deleting any existing one first, sets mode 664 and owner
	 * userName/groupName through rptUtilsBean, then opens docFileOs and docFilePs on it. Returns
	 * false on any failure and callers then write nothing; on success the caller must close the
	 * streams.
	 */
	private boolean createDocFile(String remoteFile)
	{
		Log.debugLog(className, "createDocFiles",
				"", "",
				"Method called for file path = " + remoteFile);
		File fin;
		try
		{
				fin = new File( remoteFile );
				try
				{
					Log.debugLog(className, "createDocFile", "", "",
							"Method called.");

					if (fin.exists())
						fin.delete();

					if (!fin.createNewFile()) 
					{
						Log.errorLog(className, "createdocFiles", "",
								"", "Can not create " + remoteFile + " file");
						return false;
					}
				} catch (IOException e)
				{
					Log.errorLog(className,  "createDocFile", "", "",
							"Exception - " + e);
					return false;
				}
				try
				{
					// userName and groupName stay null unless their setters were called.
					rptUtilsBean.changeFilePerm(remoteFile, userName, groupName, "664");
					docFileOs = new FileOutputStream(fin);
				} catch (FileNotFoundException e)
				{
					Log.errorLog(className, "createdocFiles", "",
							"", "Exception - " + e);
					Log.stackTraceLog(className, "createdocFiles", "",
							"", "Exception - ", e);
					return false;
				}
				// The PrintStream wraps docFileOs, so closing docFilePs also closes the file.
				docFilePs = new PrintStream(docFileOs);
				return true;
						
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "createdocFiles", "", "",
					"Exception - ", e);

		}
		return false;
	}
	/**
	 * Session logs live under webapps/logs, not under workPath's logs directory; an empty
	 * sessionLogFilePath yields the test run directory itself.
	 */
	private static String getSessionDirPath(String sessionLogFilePath,
			String testRunNum)
	{
		return Config.getWorkPath() + "/webapps/logs/TR" + testRunNum + "/"
				+ sessionLogFilePath;
	}
	static FileFilter sessionDirFilter = new FileFilter()
	{
		@Override
		public boolean accept(File f)
		{
			// accept only directories whose name contains a digit
			Pattern p = Pattern.compile(".*[0-9].*");
			if (f.isDirectory() && p.matcher(f.getName()).matches())
			{
				return true;
			}
			return false;
		}
	};
	/**
	 * Returns true only when the test run's session directory holds at least one subdirectory
	 * whose name contains a digit. A missing directory makes listFiles return null and
	 * Arrays.asList throw, which is caught and gives false.
	 */
	public static boolean checkPartition(String testRunNum)
	{
		try
		{
			String sessionRepository = getSessionDirPath("", testRunNum);

			List<File> dirList = Arrays.asList(new File(sessionRepository)
					.listFiles(sessionDirFilter));
			if (dirList == null || dirList.size() == 0)
			{
				Log.errorLog(className, "listAllSessionDirs", "", "",
						"No partition available inside active testrun.");
				return false;
			}
			new NameFileComparator().sort(dirList);

		} catch (Exception ex)
		{
			return false;
		}
		return true;
	}
	/**
	 * Picks the output form from pageSize and content: an empty response gives a placeholder text,
	 * text content is rewritten by savePageRespDoc at pageDumpPathAbs, and binary content is typed
	 * by FileMimeType and copied raw. Exceptions outside the inner try are logged and rethrown
	 * unchecked, so the caller can tell a failed write from a good one.
	 */
	private void createPageDumpForAPage(byte[] bufPageDump, String pageDumpPathAbs)
	{
		Log.debugLog(className, "createPageDumpForAPage", "", "", "Method Start");
			try
			{
				Log.debugLog(className, "createPageDumpForAPage", "", "", "Method pageSize = " +pageSize);
				String strPageDump = "";
				// pageSize comes from readPageDumpFile, so that method must have run for this same
				// buffer.
				if(pageSize == 0){
				 if(createDocFile(pageDumpPathAbs)){
					 Log.debugLog(className, "createPageDumpForAPage", "", "","if zero pageSize = " +pageSize);
					 docFilePs.print("No data found in the response. Response of this page may be empty.");
					 docFilePs.close();
					 docFileOs.close();
				 }
				}
				else if ((strPageDump = byteArrayToString(bufPageDump)) != null)
				{

					if(createDocFile(pageDumpPathAbs)){
						savePageRespDoc(strPageDump);
						docFilePs.close();
						docFileOs.close();
						
						File docFile = new File(pageDumpPathAbs);
						Log.debugLog(className, "createPageDumpForAPage", "", "",
								" Original Page Size("+pageSize+") Read By Buffer and Created Page Dump File ( " +docFile.getAbsolutePath()+" )Size "+docFile.length());
					}

					return;

				} else
				{
					// Reached when byteArrayToString returned null, meaning isBinaryFile classed
					// the sample as binary or decoding failed.
					String contentType = filemimetype.getFileType(bufPageDump);
					Log.debugLog(className, "getDataFromLogFile", "", "",
							"contentType = " + contentType);
					
			         // A 'text' MIME type overrides the binary classification and routes the
			         // buffer to savePageRespDoc at the unextended path.
			         if(contentType.startsWith("text")){
			        	 
			        	 Log.errorLog(className, "createPageDumpForAPage", "", "","if text file contains binary contentType = " +contentType);
			        	 if(createDocFile(pageDumpPathAbs)){
			        		 savePageRespDoc(new String(bufPageDump));
			        		 docFilePs.close();
			        		 docFileOs.close();
			        		 File docFile = new File(pageDumpPathAbs);
			        		 Log.debugLog(className, "createPageDumpForAPage", "", "",
			        				 " Original Page Size("+pageSize+") Read By Buffer and Created Page Dump File ( " +docFile.getAbsolutePath()+" )Size "+docFile.length());
			        	 }
			        	 return;
			         }else if(contentType.equals("UnknownType") || contentType.indexOf("msword")!= -1){
			        	 Log.errorLog(className, "createPageDumpForAPage",
								 "", "","if text file is not found by fileMimeType is " +
								 		"binary contentType = " +contentType);
			        	 if(createDocFile(pageDumpPathAbs)){
			        		 docFileOs.write(bufPageDump);
			        		 docFilePs.close();
			        		 docFileOs.close();
			        		 File docFile = new File(pageDumpPathAbs);
				        	 Log.debugLog(className, "createPageDumpForAPage", "", "",
			        			" Original Page Size("+pageSize+") Read By Buffer and Created Page Dump File ( " +docFile.getAbsolutePath()+" )Size "+docFile.length());
			        	 }
			        	 return;
			         }
			         else{
			        	 try {
			        		 // the subtype of the content type becomes the file extension
							String extn[] = rptUtilsBean.split(contentType, "/");
							fileType = extn[1];
							if(createDocFile(pageDumpPathAbs+"."+extn[1])){
				        		 docFileOs.write(bufPageDump);
				        		 docFilePs.close();
				        		 docFileOs.close();
				        		 File docFile = new File(pageDumpPathAbs+"."+extn[1]);
								 Log.debugLog(className, "createPageDumpForAPage", "", "",
			        			" Original Page Size("+pageSize+") Read By Buffer and Created Page Dump File ( " +docFile.getAbsolutePath()+" )Size "+docFile.length());
								 }
						} catch (Exception e) {
							e.printStackTrace();
						}
				    	return;
			         }
				}
			} catch (Exception e)
			{
				Log.stackTraceLog(className, "createPageDumpForAPage", "", "", "Exception - ", e);
				throw new RuntimeException(e);
			}
	}

	/**
	 * Streams the page to docFilePs, copying text verbatim and rewriting URL segments. A segment
	 * starts at 'src' followed by a space or '=' while no other segment or link is open, or at an
	 * 'href' inside a '<link' tag on the same line, and runs to the end of that line. Text before
	 * it is printed first; the segment then goes through changeEmbededUrlInFile and is printed
	 * with a newline.
	 */
	private void savePageRespDoc(String strResponse)
	{

		Log.debugLog(className, "savePageRespDoc", "", "", "method called ");

		boolean srcFlag = false, hrefFlag = false, linkFlag = false;
		int curPos = 0, prevPos = 0;
		String modStr = null;

		try
		{

			// endPos bounds the look-ahead of the '<link' check so that i+3 stays inside the
			// string.
			int endPos = strResponse.length() - 4;
			int i = 0;
			while (i < strResponse.length())
			{

				//search for src in the main html file.
				if (((strResponse.charAt(i) == 's') || (strResponse.charAt(i) == 'S'))
						&& !srcFlag && !linkFlag && !hrefFlag && i + 3 < strResponse.length()
						&& ((strResponse.charAt(i + 1) == 'r') || (strResponse.charAt(i + 1) == 'R'))
						&& ((strResponse.charAt(i + 2) == 'c') || (strResponse.charAt(i + 2) == 'C'))
						&& ((strResponse.charAt(i + 3) == ' ') || (strResponse.charAt(i + 3) == '=')))
				{
					// Text since the last flushed position is printed now; prevPos moves only at
					// the segment's newline, to just past it.
					modStr = strResponse .substring(prevPos, i);
					docFilePs.print(modStr);
					srcFlag = true;
					curPos = i;
				}
				// check for link in the main html file.
				if (((strResponse.charAt(i) == 'l') || (strResponse.charAt(i) == 'L'))
						&& !srcFlag && !hrefFlag && !linkFlag && i > 1
						&& i < endPos && strResponse.charAt(i - 1) == '<'
						&& ((strResponse.charAt(i + 1) == 'i') || (strResponse.charAt(i + 1) == 'I'))
						&& ((strResponse.charAt(i + 2) == 'n') || (strResponse.charAt(i + 2) == 'N'))
						&& ((strResponse.charAt(i + 3) == 'k') || (strResponse.charAt(i + 3) == 'K')))
				{
					linkFlag = true;
				}

				// For '<img src="a.png" alt="x">' plus a newline, '<img ' was printed when 'src'
				// was seen, 'src="a.png" alt="x">' is rewritten here, and prevPos moves past the
				// newline.
				if (srcFlag && strResponse.charAt(i) == '\n')
				{ // check for end of src
					srcFlag = false;

					modStr = strResponse.substring(curPos, i);
					curPos = 0;

					String tmpStr = changeEmbededUrlInFile(modStr,
							"(src)|(SRC)|(Src)", "src");
					docFilePs.print(tmpStr + "\n");
					prevPos = i + 1;

				}

				// inside a link tag, look for its href
				if (linkFlag && !hrefFlag)
				{

					// A newline before any href ends the link tag without rewriting anything.
					if (strResponse.charAt(i) == '\n')
						linkFlag = false;

					// Only inside a <link> tag does 'href' start a segment, so anchor and other
					// href attributes are copied unchanged.
					if (((strResponse.charAt(i) == 'h') || (strResponse.charAt(i) == 'H')) && i + 4 < strResponse.length()
							&& ((strResponse.charAt(i + 1) == 'r') || (strResponse.charAt(i + 1) == 'R'))
							&& ((strResponse.charAt(i + 2) == 'e') || (strResponse.charAt(i + 2) == 'E'))
							&& ((strResponse.charAt(i + 3) == 'f') || (strResponse.charAt(i + 3) == 'F'))
							&& ((strResponse.charAt(i + 4) == ' ') || (strResponse
									.charAt(i + 4) == '=')))
					{
						linkFlag = false;

						modStr = strResponse .substring(prevPos, i);
						docFilePs.print(modStr);
						hrefFlag = true;
						curPos = i;
					}
				}
				if (hrefFlag && strResponse.charAt(i) == '\n')
				{
					hrefFlag = false;

					modStr = strResponse.substring(curPos, i);

					String tmpStr = changeEmbededUrlInFile(modStr,
							"(href)|(HREF)|(Href)", "href");
					docFilePs.print(tmpStr + "\n");
					prevPos = i + 1;
				}

	                     // Starting check for BaseHREF
					if (((strResponse.charAt(i) == 'b') ||(strResponse.charAt(i) == 'B')) && i + 8 < strResponse.length()
							&& ((strResponse.charAt(i + 1) == 'a') ||(strResponse.charAt(i + 1) == 'A'))
							&& ((strResponse.charAt(i + 2) == 's') ||(strResponse.charAt(i + 2) == 'S'))
							&& ((strResponse.charAt(i + 3) == 'e') ||(strResponse.charAt(i + 3) == 'E'))
							&& (strResponse.charAt(i + 4) == ' ') 
							&& ((strResponse.charAt(i + 5) == 'h') ||(strResponse.charAt(i + 5) == 'H'))
							&& ((strResponse.charAt(i + 6) == 'r') ||(strResponse.charAt(i + 6) == 'R'))
							&& ((strResponse.charAt(i + 7) == 'e') ||(strResponse.charAt(i + 7) == 'E'))
							&& ((strResponse.charAt(i + 8) == 'f') ||(strResponse.charAt(i + 8) == 'F')))

					{

						// Prints up to but not including the '<' before 'base', then re-prints the
						// tag from that '<' to the next '>' with its brackets turned into comment
						// markers: '<base href="x">' becomes '<!--base href="x"-->', which
						// disables the tag in HTML. Exactly one space must separate 'base' and
						// 'href' for a match.
						modStr = strResponse.substring(prevPos, i - 1);
						docFilePs.print(modStr);
						int nPos = strResponse.indexOf('>', i + 9);

						String baseHrefLinkStr = strResponse.substring(i - 1,
								nPos + 1);
						Log.debugLog(className, "savePageRespDoc", "", "",
								"1 baseHrefLink = " + baseHrefLinkStr);

						baseHrefLinkStr = baseHrefLinkStr.replace("<", "<!--");
						baseHrefLinkStr = baseHrefLinkStr.replace(">", "-->");
						Log.debugLog(className, "savePageRespDoc", "", "",
								"2 baseHrefLink =  " + baseHrefLinkStr);
						docFilePs.print(baseHrefLinkStr);
						prevPos = nPos + 1;
					}
			
					// Ending check for BaseHREF
				i++;
			}
			// Copies the rest after prevPos unchanged and closes the stream; callers close it
			// again, which PrintStream permits.
			modStr = strResponse.substring(prevPos, strResponse.length());
			docFilePs.print(modStr);			
			 docFilePs.close();

		} catch (Exception e)
		{
			Log.errorLog(className, "savePageRespDoc", "", "", "Exception - " + e);
		}
	}

	/**
	 * Splits strUrl on the tag name in three spellings only, e.g. 'src', 'SRC', 'Src'. The first
	 * piece is kept as is. A piece starting with '=' is a value: its delimiter is found, the value
	 * extracted, '&amp;' decoded and, unless it holds '+', rewritten by
	 * changeUrlPathAsPerDumpFilePath then replaceSpecialCharsInUrl. It is re-emitted as ' tag='
	 * plus the opening delimiter, the new value and the rest of the piece from the closing
	 * delimiter on.
	 */
	public String changeEmbededUrlInFile(String strUrl, String strFlg,
			String strTag)
	{

		Log.debugLog(className, "changeEmbededUrlInFile", "", "",
				"Method called. str = " + strUrl);
		String strFinal, strTmp = "";

		String end = "";

		// E.g. 'src="a/b.png" alt="x">' splits into '' and '="a/b.png" alt="x">'; the closing
		// quote is at 8, the value is 'a/b.png' and the rest '" alt="x">', giving '
		// src="<rewritten>" alt="x">'.
		String[] strTkn = strUrl.split(strFlg);

		strFinal = strTkn[0];

		for (int i = 1; strTkn.length > i; i++)
		{

			strTkn[i] = strTkn[i].trim();

			if (strTkn[i].startsWith("="))
			{

				Log.debugLog(className, "changeEmbededUrlInFile", "", "",
						strTag + " found with equals operator. str = "
								+ strTkn[i]);

				strTkn[i] = strTkn[i].substring(1, strTkn[i].length());
				strTkn[i] = strTkn[i].trim();

				Log.debugLog(className, "changeEmbededUrlInFile", "", "",
						strTag + " strTkn[i]@@@@@@ = " + strTkn[i]);

				if (strTkn[i].startsWith("\\"))
				{

					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"'\\' character found in the url. url = " + strTkn[i]);

					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"So the url after removing '\\' url = " + strTkn[i]);

					// A value opening with a backslash and quote, as inside a script string, uses
					// that two-character sequence as its delimiter; the checks below do not change
					// it because the value starts with a backslash.
					end = "\\\"";
				}

				if (strTkn[i].startsWith("\""))
				{
					end = "\"";
				} else if (strTkn[i].startsWith("'"))
				{
					end = "'";
				}
				
				Log.debugLog(className, "changeEmbededUrlInFile", "", "",
						"end character for the url of embeded url = " + end);

				int nPos = -1;
				String sPart = "";
				String strRemain = "";

				if (!end.equals(""))
				{

					// The search starts after the opening delimiter so it finds the closing one;
					// if none exists the whole piece, opening quote included, is kept as the value
					// with no rest.
					nPos = strTkn[i].indexOf(end, end.length());

					if (nPos != -1)
					{
						strTmp = strTkn[i].substring(end.length(), nPos);
						sPart = strTkn[i].substring(nPos, strTkn[i].length());
						strTkn[i] = strTmp;
						Log.debugLog(className, "changeEmbededUrlInFile", "",
								"", "Second Part after " + end
										+ " character. secondPart = " + sPart);
					} else
					{
						Log.errorLog(className, "changeEmbededUrlInFile", "",
								"", "End terminator not found for " + strTkn[i]
										+ " and end character is " + end);
					}

				} else
				{

					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"end is empty so searching for the > for end");

					// Unquoted value: it ends at the first space or '>', and everything from there
					// on becomes the rest.
					strTmp = strTkn[i];

					if (strTmp.equals(""))
						sPart = "";
					else
					{
						boolean isFlagPlus = false;
						// Detects concatenation like '" + v + "' later in the piece; then the
						// token's last character moves to strRemain and is re-added after the
						// rewritten value. E.g. 'a.png" + v + "' gives token 'a.png"', value
						// 'a.png', strRemain '"' and rest ' + v + "'.
						if (strTkn[i].indexOf("\" +") != -1)
						{
							int n = strTkn[i].indexOf("\" +");

							if (strTkn[i].indexOf("+ \"", n + 2) != -1)
								isFlagPlus = true;

						}
						strTkn[i] = new StringTokenizer(strTkn[i], " >")
								.nextToken();
						nPos = strTkn[i].length();

						if (isFlagPlus == true)
						{
							strRemain = strTkn[i].substring(strTkn[i].length() - 1,
									strTkn[i].length());
							strTkn[i] = strTkn[i].substring(0,
									strTkn[i].length() - 1);
							Log.debugLog(className, "changeEmbededUrlInFile",
									"", "", ".  strRemain= " + strRemain
											+ "strTkn[i] " + strTkn[i]);
						}
						sPart = strTmp.substring(nPos, strTmp.length());
					}
					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"Second Part after the '>' character. secondPart = "
									+ sPart);
				}

				Log.debugLog(className, "changeEmbededUrlInFile", "", "", "Tag "
						+ strTag + " value=" + strTkn[i]);

				// Only '&amp;' is decoded, before the '+' test, so values left unrewritten are
				// decoded too.
				strTkn[i] = unEsacpeHtml(strTkn[i]);
				// Values containing '+' skip path rewriting and are emitted after decoding only.
				if (strTkn[i].indexOf("+") != -1)
				{

					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"'+' character found in the url.So ignoring it. url = "
									+ strTkn[i]);

					strFinal = strFinal + " " + strTag + "=" + end + strTkn[i]
							+ sPart;

					Log.debugLog(className, "changeEmbededUrlInFile", "", "",
							"To check end = " + end + " & " + strTkn[i]);

					// end must be cleared for the next piece, because the detection above assigns
					// it only when a delimiter is found.
					end = "";
					continue;
				}

				Log.debugLog(className, "changeEmbededUrlInFile", "", "",
						"strTkn before the calling replaceUrl. strTkn = " + strTkn[i]);

				Log.debugLog(className, "changeEmbededUrlInFile", "", "",
						"To check end******* = " + end + " & " + strTkn[i]);

				strTkn[i] = changeUrlPathAsPerDumpFilePath(strTkn[i]);

				strTkn[i] = replaceSpecialCharsInUrl(strTkn[i]);

				strFinal = strFinal + " " + strTag + "=" + end + strTkn[i]
						+ strRemain + sPart;

				end = "";

			} else
				strFinal = strFinal + strTag + strTkn[i];

		}

		return strFinal;
	}

	/**
	 * Test run log directory, with the partition as an extra level when partitionID > 0; the
	 * result always ends in '/'.
	 */
	private String getTestRunDirPath()
	{
		if (partitionID > 0)
			return workPath + "TR" + testRunNum + "/" + partitionID + "/";
		else
			return workPath + "TR" + testRunNum + "/";
	}
	
	/**
	 * Base under which scripts/ lives: the test run directory, or its common_files directory when
	 * partitioned.
	 */
	private String getScriptPath(){
		if (partitionID > 0)
			return workPath + "TR" + testRunNum + "/" + "common_files" + "/";
		else
			return workPath + "TR" + testRunNum + "/";
	}

	 /**
	  * Project levels of the script path; both stay null unless a constructor received values
	  * other than 'NA', and they are used only when both are set.
	  */
	 private String projectName, subProjectName;
	
	public String changeUrlPathAsPerDumpFilePath(String strUrl){
		
		Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "Method called. strUrl = " + strUrl);
		
		try{
			
		// Group 1 captures the scheme through '//', group 2 the rest; the character class accepts
		// any character, so every URL of that shape matches in full.
		String strUrlPattern = "([hf][t]*[p][a-zA-z]*[:][/][/])([a-zA-z0-9\\s\\W.]*)";
		
		Pattern pUrl = Pattern.compile(strUrlPattern, Pattern.CASE_INSENSITIVE);
		
		Matcher mUrl = pUrl.matcher (strUrl);
		boolean isMatch = mUrl.matches();
		
		String  strUrlFirst = "";
		String  strUrlLast = "";
		
		String  strUrlDomainPattern = "([/][/])([a-zA-z0-9\\s\\W.]*)";
		
		Pattern pDomain = Pattern.compile(strUrlDomainPattern, Pattern.CASE_INSENSITIVE);
		
		Matcher mDomain = pDomain.matcher(strUrl);
		
		boolean isDomainMatch = mDomain.matches();
		
			if(isMatch || isDomainMatch){
				
				if(isMatch){
				strUrlFirst = mUrl.group(1);
				strUrlLast = mUrl.group(2);
				}
				else{
					strUrlFirst = mDomain.group(1);
					strUrlLast = mDomain.group(2);
				}
				
				String strURLLastUrl = ScriptUtilsBean.getParsedPath(strUrlFirst.substring(strUrlFirst.indexOf("//")+2), true);
	
				Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", 
						"This is fullyQualified Path. firstPart = "+strUrlFirst+
						"hostPart = "+strURLLastUrl+", urlPath = "+strUrl);
				
				if(!flowName.equals("NA")){
					String path = ScriptUtilsBean.getParsedPath(strUrlLast, true);
					// With flow 'f', script 'S' and a URL path parsed to 'img/a.png', the lookup
					// is '<scriptPath>scripts/S/dump/f/img/a.png'. With project levels set, the
					// lookup adds them after 'scripts/'.
					String flowFilePath = getScriptPath() + "scripts/"+ scriptName +"/dump/" + flowName +"/"+ path;
					
					if( projectName!=null && subProjectName != null){
						flowFilePath = getScriptPath() + "scripts/" + projectName + "/" + subProjectName + "/" + scriptName +"/dump/" + flowName +"/"+ path;
					}
					
					File file = new File(flowFilePath);
					
					// Returns the URL unchanged and sets httpFlag so replaceSpecialCharsInUrl
					// leaves it unparsed.
					if (!file.exists()){
						httpFlag = true;
						return strUrl;
					}	
					
					// The three branches build the same shape of result and differ only in a
					// leading './' on the root.
					if(scriptUrlInfo == null){
						String rootPath = "./../../scripts/";
						
						if(partitionID>0){
							rootPath = "./../../../common_files/scripts/";
						}	
						if( projectName!=null && subProjectName != null){
							rootPath = rootPath + projectName + "/" + subProjectName + "/";
						}	
						
						strUrl = rootPath + scriptName +"/dump/" + flowName +"/"+ strURLLastUrl +path;
						
					}
					else if(scriptUrlInfo.getRootPath().equals("./")){
						String rootPath = "./../../scripts/";
						
						if(partitionID>0){
							rootPath = "./../../../common_files/scripts/";
						}
						if( projectName!=null && subProjectName != null){
							rootPath = rootPath + projectName + "/" + subProjectName + "/";
						}	
						
						strUrl = rootPath + scriptName +"/dump/" + flowName +"/"+ strURLLastUrl +path;
						
					}
					else {
						String rootPath = "../../scripts/";
						
						if(partitionID>0){
							rootPath = "../../../common_files/scripts/";
						}
						if( projectName!=null && subProjectName != null){
							rootPath = rootPath + projectName + "/" + subProjectName + "/";
						}
						
						strUrl = rootPath + scriptName +"/dump/" + flowName +"/"+ strURLLastUrl +path;
					}
					
					
				}
				else{
					
					// Without a flow, both lookup and result omit the flow directory; both add
					// the project levels when they are set.
					String path = ScriptUtilsBean.getParsedPath(strUrlLast, true);
					String flowFilePath = getScriptPath() + "scripts/"+ scriptName +"/dump/" + path;
					if( projectName!=null && subProjectName != null)
						flowFilePath = getScriptPath() + "scripts/" + projectName + "/" + subProjectName + "/" + scriptName +"/dump/" + path;
					
					File file = new File(flowFilePath);
					
					if (!file.exists()){
						httpFlag = true;
						return strUrl;
					}	
					
					String rootPath = "./../../scripts/";
					
					if(partitionID>0){
						rootPath = "./../../../common_files/scripts/";
					}
					
					if( projectName!=null && subProjectName != null){
						rootPath = rootPath + projectName + "/" + subProjectName + "/";
					}
					
					if(scriptUrlInfo == null)
					strUrl = rootPath + scriptName +"/dump/" + strURLLastUrl +path;	
					else if(scriptUrlInfo.getRootPath().equals("./"))
						strUrl = rootPath + scriptName +"/dump/"+ strURLLastUrl +path;
					else
						strUrl = rootPath + scriptName +"/dump/"+ strURLLastUrl +path;
					
				}
								
			}else if(strUrl.startsWith("/")){
				
				Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "This is Absolute Path"+"="+absolutePath);
				
				// Drops the leading slash before joining: with a flow-based absolutePath
				// '../../scripts/S/dump/f/h_81/', '/img/a.png' becomes
				// '../../scripts/S/dump/f/h_81/img/a.png'.
				strUrl = absolutePath + strUrl.substring(1,strUrl.length());
				
			}else{
				
				Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "This is Relative Path");
				
				// The page's own URL file path from scriptUrlInfo sits between the prefix and the
				// relative URL.
				strUrl = relativePath + scriptUrlInfo.getUrlFilePath() + strUrl;
			}
			
		Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "Returning strUrl = " + strUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
		return strUrl;
	}
	
	/**
	 * Splits the path at the last '/' before any '?' and passes the directory part, with its '/',
	 * and the file part separately through ScriptUtilsBean.getParsedPath, the file part with
	 * false. 'd/a.png?x=1' gives 'd/' and 'a.png?x=1', so the query stays in the file part. A
	 * slash at index 0 gives '/' unparsed; no slash makes the whole string the file part. With
	 * httpFlag set both parts stay as they are, and the flag is cleared before returning.
	 */
	public String replaceSpecialCharsInUrl(String urlPath)
	{
		String newUrlPath = "";
		Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "Method called. urlPath = "+ urlPath);
	
		int nPosOfQuestionMark = urlPath.indexOf("?");
		
		int  urlPathLen = urlPath.length();
	
		if (nPosOfQuestionMark != -1) urlPathLen = nPosOfQuestionMark;
	
		int nPosOfLastFrdSlash = -1;
	
		nPosOfLastFrdSlash = urlPath.lastIndexOf("/", urlPathLen);
	
		
		String hostPath = "";
		
			if(nPosOfLastFrdSlash==0) hostPath ="/";
			else if (nPosOfLastFrdSlash>0) {
				hostPath = urlPath.substring(0, nPosOfLastFrdSlash+1);
				if(!httpFlag) hostPath = ScriptUtilsBean.getParsedPath(hostPath, true);
			}
		
			String fileName = urlPath.substring(nPosOfLastFrdSlash + 1, urlPath.length());
							
				Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "getting the fileName = "+ fileName);
			
				if(!httpFlag)fileName = ScriptUtilsBean.getParsedPath(fileName, false);
				newUrlPath = hostPath+fileName;		
				httpFlag = false;
		return newUrlPath;
	}
	
	/**
	 * Decodes only '&amp;'; other entities stay as they are. Each row of entity is a pair of
	 * encoded and decoded text, applied in table order.
	 */
	public String unEsacpeHtml(String strSrc)
	{
		Log.debugLog(className, "unEsacpeHtml", "", "", "Method called. strSrc = "+ strSrc);
		String entity[][] = {
				{ "&amp;", "&" }
						};

		for (int i = 0; i < entity.length; i++)
		{
			strSrc = rptUtilsBean.replace(strSrc, entity[i][0], entity[i][1]);
		}
		return strSrc;
	}
	
	/**
	 * Manual run: builds the script and page map of one test run, looks up URL info for one page
	 * of a flow, and converts one page dump of that run.
	 */
	public static void main(String[] args) {
		ScriptFlowPageMap scriptTree = new ScriptFlowPageMap();
		
		scriptTree.getScriptList(Config.getWorkPath()+"/logs/"+"TR"+6223+"/");
		System.out.println(scriptTree.scriptMap.toString());
		ScriptUrlInfo scriptUrlInfo = scriptTree.getUrlInfoForPage("HPD","flow","index_html");
		
		PageDumpUtils pg = new PageDumpUtils(6223,0,"HPD","flow.c",scriptUrlInfo);
		pg.changePageDumpURLPath("docs\\192.168.1.36_81\\tours\\0_1_HPD_index_html_0");
	}

}
