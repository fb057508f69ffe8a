/*
 * Runs recording actions (start, show, stop, remove) against a monitored process by building an
 * argument string for nsi_flight_recorder_int. In agent mode that string goes inside an async
 * request sent through ndi_communicate_with_ndc; otherwise it goes through nsu_server_admin on the
 * server. The command output is turned into a bracketed Pass/Fail string or, for show/stop/remove,
 * a JSON object built by getResult. Each successful start appends a pipe-delimited line to
 * logs/TR<testRun>/jfr/jfrDumpInfo.log, whose first line is JFR_HEADER. getJFRFile and
 * updateAndRemoveJFR find that line by its zero-based index and rewrite it through
 * updateAndRemoveLine.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;

import pac1.Bean.AuditLog.main.CavAuditLogger;

public class FlightRecorderStart
{

	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	/**
	 * Gives the timestamp column of each log line, with a literal space between date and time; it
	 * is only used inside the synchronized takeFlightRecording, so one instance never formats from
	 * two threads at once.
	 */
	private final SimpleDateFormat dfo = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss"); 
	private static final String className = "FlightRecoderStart";
	/**
	 * getResult builds a record table only when this text appears somewhere in the command output.
	 */
	private static final String SUCCESS_CASE = "RecordingId";
	private static final String FLIGHT_START = "start";
	private static final String FLIGHT_STOP = "stop";
	private static final String FLIGHT_REMOVE = "remove";
	private static final String FLIGHT_SHOW = "show";
	/**
	 * Column order of every log line; it is written once as the first line of a new log, and
	 * isListedRecording reads column 6 (filePath) by position.
	 */
	public final String JFR_HEADER = "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
	//created lazily on first use
	TakeThreadDumpProcessor  tdProcessor = null;

	/**
	 * Returns "[\"Pass:<pid>:<message>\"]" or "[\"Fail:<pid>:<reason>\"]", or getResult's JSON for
	 * show/stop/remove; an agent type starting with "Error" yields "Fail:..." without the
	 * brackets, and a non-numeric testRun throws before any command runs.
	 */
	public synchronized String takeFlightRecording(String testRun, String tier, String server, String instance, String port, String pid, String user, String filePath, String args, 
			                                       String action,  String isAgentMode, String jfrInfo, String log_mode, String jfrDuration)
	{
		System.out.println("inside class=====" + className);
		// Stays 10 when jfrDuration is absent; otherwise minutes become milliseconds, e.g. "5"
		// gives 5*60*1000 = 300000, sent as -w and as TimeOut.
		int timeOut = 10;
        String recordingId = "", location = "", status = "";
		if(null == tdProcessor)
			tdProcessor = new TakeThreadDumpProcessor();

		// Fetched for every call but only used in agent mode, where a value starting with "Error"
		// aborts before any command is run.
		String agentType = tdProcessor.getAgentType(testRun, tier, server, instance);

		CmdExec  cmdexec = new CmdExec();
		StringBuffer result = new StringBuffer();
		String ndi = "ndi_communicate_with_ndc";
		String ndiServer = "netstorm";
		String ndiPort = "7892";
		// Default target of the agent request; replaced only when port has the form host:port.
		String hostName = "127.0.0.1";
		Vector vecCmdOutput;
		String isFrom;
		String recId = "";

		PartitionInfoUtils  part = new PartitionInfoUtils();
		String partitionName = part.getCurrentPartitionNameByTestRunNumber(Integer.parseInt(testRun));

		//check validation for field
		if(validateField(jfrDuration))
		    timeOut = Integer.decode(jfrDuration)*60*1000;
	
	 	String time = null;
		// Taken before the command runs, so the logged timestamp is the request time, not the time
		// the recording finishes.
		Timestamp currentTime = new Timestamp(System.currentTimeMillis());
		String temp = port;
		if(port.indexOf(":") != -1)
		{
			if(port.startsWith(":") || port.endsWith(":")) 
			{
				temp = port.replaceAll(":","");
			}
			else
			{
				String[] arr = port.split(":");
				hostName = arr[0];
				temp = arr[1];
			}
		}

		if(validateField(jfrInfo))
		{
			try
			{
				// Expected as recId:location:status; "12:/tmp/a" sets recId and location, then
				// arr[2] throws, so status stays "" and remove takes its non-running branch.
				String[] arr = jfrInfo.split(":");
				recId = arr[0];
				location = arr[1];
				status =  arr[2];
			}
			catch(Exception ex)
			{
				ex.printStackTrace(); 
			}
		}

		//without the agent the server's shell reads these arguments, so each value (and each word of args) is quoted for it
		boolean quote = !"true".equalsIgnoreCase(isAgentMode.trim());
		if(quote && args != null && !args.trim().isEmpty())
			args = " " + quoteArg(args.trim(), true).replaceAll("\\s+", "\" \"");
		// The action picks the -o option by an exact, case-sensitive match after trimming; an
		// action that matches none of the four adds no -o at all.
		if(FLIGHT_START.equals(action.trim())) 
			args += " -o " + FLIGHT_START + " -p " + quoteArg(pid, quote) + " -l " + quoteArg(filePath, quote) + " -w " + timeOut;
		else if(FLIGHT_SHOW.equals(action.trim()))
			args += " -o " + FLIGHT_SHOW + " -p " + quoteArg(pid, quote);
		else if(FLIGHT_STOP.equals(action.trim()))
			args += " -o " + FLIGHT_STOP + " -p " + quoteArg(pid, quote) + " -r " + quoteArg(recId, quote);
		else if(FLIGHT_REMOVE.equals(action.trim()))
		{
			// The recording id is passed to remove only for a running recording; any other status,
			// including the empty default, removes by location alone.
			if("running".equalsIgnoreCase(status.trim()))
				args += " -o " + FLIGHT_REMOVE + " -p " + quoteArg(pid, quote) + " -r " + quoteArg(recId, quote) + " -l " + quoteArg(location, quote);
			else
				args += " -o " + FLIGHT_REMOVE + " -p " + quoteArg(pid, quote) + " -l " + quoteArg(location, quote);
		}

		if("true".equalsIgnoreCase(isAgentMode.trim()))
		{
			isFrom = "Agent";
			if(agentType.startsWith("Error"))
				return "Fail:" + pid + ":" + "Not able to get Agent type due to " +  URLDecoder.decode(agentType);

			// The host and port come first, then one quoted request of key=value pairs separated
			// by ";" and ending ";\n"; args were left unquoted above because quote is false in
			// agent mode.
			String strArgs = " " + hostName + " " + temp + " " + quoteArg("run_async_command_req:Command=nsi_flight_recorder_int;AgentType=" + agentType
				+ ";Arguments=" + args + ";Tier=" + tier + ";Server=" + server + ";Instance=" + instance + ";TestRun=" + testRun 
				+ ";TimeOut=" + timeOut+  ";Path=" + filePath + ";" + "\n", true);
		System.out.println(" -- ********strArgs " + strArgs.toString());
		vecCmdOutput = cmdexec.getResultByCommand(ndi, strArgs, 0, ndiServer,"root");
		}
		else
		{
			String command = "nsu_server_admin";
			// Both the server name and the whole nsi_flight_recorder_int command line are quoted
			// as single arguments for nsu_server_admin.
			String strArgs = " -g -s " + quoteArg(server, true) +" " + " -c " + quoteArg("nsi_flight_recorder_int " + args, true) ;
			isFrom = "Cmon";
			System.out.println(command + strArgs);
			vecCmdOutput = cmdexec.getResultByCommand(command, strArgs, 0, ndiServer, "root");

		}

	    System.out.println("tempvect=================" + vecCmdOutput);
		if(vecCmdOutput == null)
		    return "[\"Fail:" + pid + ":Command execution Error" + "\"]";

		// Failure is judged by a case-insensitive substring search over the joined text of every
		// output line, so one of these words anywhere in the output counts.
		if((vecCmdOutput.size()>0 && vecCmdOutput.toString().toLowerCase().indexOf("timeout") != -1) || 
			(vecCmdOutput.toString().toLowerCase().indexOf("already exists") != -1) || 
			(vecCmdOutput.toString().toLowerCase().indexOf("error") != -1)       ||
			(vecCmdOutput.toString().toLowerCase().indexOf("permission denied") != -1))
 		{
			System.out.println("vecCmdOutput.toString().toLowerCase().indexOf(  " + vecCmdOutput.toString().toLowerCase());
			// Only the text after the last "run_async_command_rep:Result=" marker is used as the
			// reason; a "connection refused" anywhere in the output is checked first and wins.
			String[] parts = vecCmdOutput.toString().split("run_async_command_rep\\:Result\\=".trim(), -1);
			try
			{
				if(vecCmdOutput.toString().toLowerCase().indexOf("connection refused")!=-1)
					return "[\"Fail:" + pid + ":NDCollector is not running" + "\"]";
				else if(parts.length > 1) 
				{
					if(parts[parts.length-1].indexOf("]") != -1)
					{
						// The "]" removed here is the closing bracket of Vector.toString; colons
						// become spaces so the reason cannot add fields to the Fail:pid:reason
						// format.
						return "[\"Fail:" + pid + ":" + URLDecoder.decode(parts[parts.length-1]).replace("]","").replaceAll("\n", " ").replace(":", " ") +"\"]";
					}
					else
					{
						return "[\"Fail:" + pid + ":" + URLDecoder.decode(parts[parts.length-1]).replaceAll("\n", " ").replace(":", " ") +"\"]";
					}
				}
				else
				{
					return "[\"Fail:" + pid + ":" + URLDecoder.decode(vecCmdOutput.toString()).replaceAll("\n", " ").replace(":", " ").replace("run_async_command_rep:Result=" ," ") +"\"]";
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// Fallback used when splitting or URL-decoding the marked part throws; it decodes
				// the whole output instead.
				return "[\"Fail:" + pid + ":" + URLDecoder.decode(vecCmdOutput.toString()).replaceAll("\n", " ").replace(":", " ") +"\"]";
			}
		}

		// Show must match exactly here, while stop and remove are matched ignoring case.
		if(FLIGHT_SHOW.equals(action.trim()) || FLIGHT_REMOVE.equalsIgnoreCase(action.trim()) || FLIGHT_STOP.equalsIgnoreCase(action.trim()))
		{
			System.out.println("SUCCESS_CASE " + vecCmdOutput.size());
			return getResult(vecCmdOutput, isAgentMode, action.trim());
		}
		else if(vecCmdOutput.toString().toLowerCase().indexOf("recording completed") != -1)
		{
			// The message names the instance when one is given, and the process id only when
			// instance is blank.
			if(!instance.trim().equals(""))
				result.append("Recording started successfully for instance '" + instance +"' on server '" +server +"' in the file " + filePath);
			else
				result.append("Recording started successfully for process ID '" + pid + "' on server '" +  server+  "' in the file " + filePath );
		}
		else
		{
			if(!instance.trim().equals(""))
				result.append("Recording started successfully for instance '" + instance +"' on server '" +server +"' in the file " + filePath);
			else
				result.append("Recording started successfully for process ID '" + pid + "' on server '" +  server+  "' in the file " + filePath );
		}
		System.out.println("result=======" + result);
		// Only a start is logged, with "-" as its location until getJFRFile downloads the file and
		// rewrites the line.
		if(FLIGHT_START.equals(action.trim()))
			appendInJFRLogFile(testRun, tier, server, instance, pid, partitionName, dfo.format(currentTime), filePath, user, log_mode,isFrom,"-");
		return "[\"Pass:" + pid + ":" + result.toString() + "\"]";
	}
		
	//if file does not exist then create it and, when it is new, add header before the log line
	private void appendInJFRLogFile(String testRun, String tier, String server, String instance, String pid, 
			                        String partition, String timeStamp, String filePath, String user, String mode, String isFrom, String locFile)
	{
		String log = "" ;
		File file = null;
		FileWriter fstream = null;
		boolean isEmpty = false;
        try
		{
			// A failed mkdirs is not reported; the FileWriter below then throws an IOException,
			// which lands in the catch.
			String baseDir =  Config.getWorkPath() +  "/logs/TR"+testRun + "/jfr" ;
			String fileName =  baseDir + "/jfrDumpInfo.log";

		    file = new File(baseDir);
			if (!file.exists()) 
			{
				if (file.mkdirs()) 
				{  
					Log.debugLog("FlightRecorderStart", "appendInJFRLogFile", "", "", "Directories created successfully");
				}
			} 
		
			//tier|server|instance|pid|partition|timeStamp|filepath|user|mode|isFrom|location
			log = tier+"|"+server+"|"+instance+"|"+pid+"|"+partition+"|"+timeStamp+"|"+filePath+"|"+user+"|"+mode+"|"+isFrom+"|"+locFile+"\n";
				        
			file = new File(fileName);
			// The header is written only when this call creates the file, so a file that already
			// exists but is empty gets its first record without a header.
			if(!file.exists()) 
			{
				file.createNewFile();
				isEmpty= true;
			}

			// Opened in append mode, so earlier lines are kept and their indexes stay valid for
			// updateAndRemoveLine.
			fstream = new FileWriter(file.getAbsoluteFile(), true);
			if(isEmpty)
			{
				fstream.write(JFR_HEADER);
				fstream.write("\n");
			}
					    
			fstream.write(log);
			fstream.flush();
		}
		catch(IOException e)
		{
			// Write errors are only logged, so takeFlightRecording still reports Pass even when
			// the line was not stored.
			Log.stackTraceLog("FlightRecorderStart", "appendInJFRLogFile", "", "", "", e);
		}
		finally
		{
			try
			{
				if (fstream != null)
					fstream.close();
			}
			catch (IOException e)
			{
				Log.stackTraceLog("FlightRecorderStart", "appendInJFRLogFile", "", "", "", e);
			}
		}
	}

	/**
	 * Agent replies carry their table URL-encoded in output element 2 and are split on newlines;
	 * other replies have the header in element 0 and one row per later element. The header names
	 * map to column indexes for FlightRecorderInfoDTO, and the result is Gson JSON of {"frData":
	 * rows, "status": text}.
	 */
	private String getResult(Vector vecCmdOutput, String isAgentMode, String action)
	{
		String result = "", status = "";

		// At least three output elements are needed in agent mode and at least two otherwise,
		// along with "RecordingId" in the text, or "No records found" is returned.
		if(vecCmdOutput.toString().indexOf(SUCCESS_CASE) != -1 && vecCmdOutput.size() > ("true".equalsIgnoreCase(isAgentMode.trim()) ? 2 : 1))
		{
			int index = 0;
			HashMap<String, Integer> headerMap = new HashMap<String, Integer>();
			String[] strArray = null;
			List <FlightRecorderInfoDTO> frList = new ArrayList<FlightRecorderInfoDTO>();
			if("true".equalsIgnoreCase(isAgentMode.trim()))
			    strArray = URLDecoder.decode(vecCmdOutput.get(2).toString()).split("\\\n", -1);

			String[] headerArr = null;
			if("true".equalsIgnoreCase(isAgentMode.trim()))
				headerArr = strArray[0].toString().split("=")[1].split("\\|",-1);
			else
				headerArr = vecCmdOutput.get(0).toString().split("\\|",-1);

			try
			{
				for(String str: headerArr)
				{
					headerMap.put(str, index);
					index++;
				}

				// An agent reply with more than three elements skips this branch and is read row
				// by row from element 1 like a non-agent reply.
				if(vecCmdOutput.size() == 3 && "true".equalsIgnoreCase(isAgentMode.trim()))
				{
					// The last piece is skipped because splitting text that ends in a newline
					// leaves an empty final piece.
					for(int i=1; i<strArray.length - 1; i++)
					{
						String[] dataArr = strArray[i].toString().split("\\|",-1);
						FlightRecorderInfoDTO	frInfoDTO = new FlightRecorderInfoDTO(dataArr, headerMap);
						System.out.println("frInfoDTO.getFileSize() ===== " + frInfoDTO.getFileSize());
						// Rows whose file size is "NA" are left out of frData.
						if("NA".equalsIgnoreCase(frInfoDTO.getFileSize().trim()))
							continue;
						frList.add(frInfoDTO);
					}
				}
				else if(vecCmdOutput.size() >= 1)
				{
					for(int i=1; i<vecCmdOutput.size(); i++)
					{
						String[] dataArr = vecCmdOutput.get(i).toString().split("\\|",-1);
						FlightRecorderInfoDTO	frInfoDTO = new FlightRecorderInfoDTO(dataArr, headerMap);
						if("NA".equalsIgnoreCase(frInfoDTO.getFileSize().trim()))
							continue;
						frList.add(frInfoDTO);
					}
				}


				System.out.println("str is equal " + frList);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// A failure stops the row loop; rows added before it still go into frData
				// alongside this Fail status.
				status = "Fail:-:Operation execution Failed ";
			}
			
			HashMap<String, Object> mapObj = new HashMap<String, Object>();
			mapObj.put("frData", frList);
 			
			// A status set by the catch above takes precedence, since each success message is
			// applied only while status is still empty.
			if(status.isEmpty() && FLIGHT_SHOW.equals(action.trim()))
				status = "Pass:-:Show Recording window is open successfully";
			if(status.isEmpty() && FLIGHT_REMOVE.equals(action.trim()))
				status = "Pass:-:Recording is deleted successfully";
			if(status.isEmpty() && FLIGHT_STOP.equals(action.trim()))
				status ="Pass:-:Recording is stopped successfully";

			mapObj.put("status", status);
			Gson gsonObj = new GsonBuilder().create();
			result = gsonObj.toJson(mapObj);
		}	
		else
		{
			HashMap<String, String> mapObj = new HashMap<String, String>();
			mapObj.put("frData", "");
			mapObj.put("status", "Fail:-:No records found ");
			Gson gsonObj = new GsonBuilder().create();
			result = gsonObj.toJson(mapObj);
		}
		System.out.println("Show recording json data= " + result.toString());
		return result;
	}
	
	//the value quoted for sh as CorrelationService quotes its command arguments, where quote is set; else the value as it is
	private static String quoteArg(String value, boolean quote)
	{
		return quote ? CorrelationService.quoteArg(value) : value;
	}

	//check the validation of Data
	private boolean validateField(String fieldData)
	{
		// Null and the trimmed strings "null", "undefined", "NA" and "" all count as absent; e.g.
		// "  NA " gives false.
		if(fieldData == null)
			return false;
		else if(fieldData.trim().equals("null"))
			return false;
		else if(fieldData.trim().equals("undefined"))
			return false;
		else if(fieldData.trim().equals("NA"))
			return false;
		else if(fieldData.trim().equals(""))
			return false;
		else 
			return true;
	}

	/**
	 * id is a zero-based index into the log's lines, where 0 is the header and the first record is
	 * "1". The whole file is read and rewritten. Any failure, such as a missing file or an index
	 * at or past the line count, returns the exception message instead of "Successfully updated".
	 * It is synchronized on the same instance as takeFlightRecording, so a rewrite never
	 * interleaves with an append made through that object.
	 */
	public synchronized String updateAndRemoveLine(String testRun, String newLine, String id) 
	{
        try 
		{
			String baseDir =  Config.getWorkPath() +  "/logs/TR"+testRun + "/jfr" ;
            String fileName = baseDir + "/jfrDumpInfo.log";
			File file = new File(fileName);

            List<String> lines = FileUtils.readLines(file);
           
			//Update fIle View for latest data
		    lines.set(Integer.parseInt(id), newLine);
            FileUtils.writeLines(file, lines);
            return "Successfully updated";
        } 
		catch(Exception e) 
		{
            e.printStackTrace();
			 return e.getMessage();
        }
	} 

//this method is used for download jfr file
	public Response getJFRFile(String testRun, String tierName, String serverName, String instanceName, String pid, String partition, String timeStamp, String fullFilePath, String userName, String mode, String isFrom, String loc, String id)
	{
		// The file is served as is if it exists locally. Otherwise it is downloaded into the
		// parent directory of its path, and its log line is rewritten with the returned location
		// in the last column.
		Response.ResponseBuilder response = null;
		try
		{			
			String  location =   "";
			String fileName = "";

			Log.debugLogAlways(className, "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
			// The listing check compares fullFilePath as an exact string, so a spelling of the
			// same path that differs in any way is answered with 404.
			File file = new File(fullFilePath);
			//only a recording that a line of the test run's JFR log lists is handed back
			if(!isListedRecording(testRun, fullFilePath))
				return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
			if (!file.isFile())
			{
				System.out.println(fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");
				Log.debugLogAlways(className, "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");

				if(fullFilePath.trim().equals("-"))
					return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();

				// Empty when ndc.conf has no usable PORT line or cannot be read.
				String ndc_port = getNDCPort();
				// A path with no "/" leaves fileName empty.
				if(fullFilePath.lastIndexOf("/") != -1)
					fileName = fullFilePath.substring(fullFilePath.lastIndexOf("/")+1);
				if(null == tdProcessor)
					tdProcessor = new TakeThreadDumpProcessor();

				location = tdProcessor.downLoadFileFromServer(fileName, testRun, tierName, serverName, instanceName, ndc_port, new File(fullFilePath).getParent(), partition, mode, isFrom);
				System.out.println("Result file Path  " + location);
				
				// downLoadFileFromServer signals failure with text starting with "Error", which is
				// passed back in the 404 body.
				if(location.trim().startsWith("Error"))
					return Response.status(Response.Status.NOT_FOUND).entity(location).build();

				// Same columns as JFR_HEADER, with the download directory replacing the "-" that
				// was logged at start.
				String line = tierName+"|"+serverName+"|"+instanceName+"|"+pid+"|"+partition+"|"+timeStamp+"|"+fullFilePath+"|"+userName+"|"+mode+"|"+isFrom+"|"+location;
				file = new File(location+"/"+fileName);
				if(file.exists())
				{
					// The line is rewritten only when the downloaded file is really present; the
					// text that updateAndRemoveLine returns is not checked.
					updateAndRemoveLine(testRun, line, id);
				}
				System.out.println("File Path after Download " + file.getAbsolutePath() + " , and updated Line= " + line);
			}

			fileName = file.getName();
			response = Response.ok(file);
			// The attachment disposition makes clients save the body under the file's own name
			// instead of displaying it.
			response.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		
		}
		catch (Exception e)
		{
			Log.errorLog(className, "getFile ", "", "", "Exception occured while downloading file ..");
			Log.stackTraceLog(className, "getFile ", "", "", "Exception - ", e);
			// Any exception, including one from reading the log, becomes a 500 whose body is the
			// exception message.
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		}

		return response.build();
	}

	//true where a line of the test run's jfrDumpInfo.log has the path as its filePath (column 6 of JFR_HEADER)
	private boolean isListedRecording(String testRun, String path) throws IOException
	{
		// The header line at index 0 is skipped; a missing log lists nothing, so every request is
		// then refused.
		File logFile = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/jfr/jfrDumpInfo.log");
		List<String> lines = logFile.isFile() ? FileUtils.readLines(logFile) : new ArrayList<String>();
		for(int i = 1; i < lines.size(); i++)
		{
			String[] fields = lines.get(i).split("\\|", -1);
			if(fields.length > 6 && fields[6].equals(path))
				return true;
		}
		return false;
	}

	public String getNDCPort()  //Get NDCPort from config file
	{
		Log.debugLog(className, "getNDCPort", "", "", "getNDCPort method called...");
		String port = "";
		File ndcconf = new File(Config.getWorkPath() + "/ndc/conf" + "/" + "ndc.conf");
		FileInputStream fstream = null;
		BufferedInputStream br = null;
		DataInputStream in = null;   
 	 	// Reads ndc.conf line by line; a line containing "#" anywhere is ignored, and among "PORT
 	 	// <value>" lines the last one wins.
 	 	try
		{
			fstream = new FileInputStream(ndcconf);
			br = new BufferedInputStream(fstream);
			in = new DataInputStream(br);      
			// For a file stream, available() falls to zero only at end of file, so this reads
			// every line.
			while (in.available() != 0) 
			{ 
			    String token = in.readLine();
			    if ((!token.contains("#")) && (token.toString().trim().startsWith("PORT")))
		        {
		    		port = token.toString().trim().split(" ")[1]; // line looks like "PORT <number>"
			        Log.debugLog(className, "getNDCPort", "", "", "NDC PORT IS = " + port);
	 			}
			}
			
		} 
		catch (IOException e) 
		{
			Log.stackTraceLog(className, "getNDCPort", "", "", "Exception - ", e);
            e.printStackTrace();
	     } 
		finally 
		{
			try 
			{
				if (fstream != null)
					fstream.close();
				if (br != null)
					br.close();
				if (in != null)
					in.close();
			} 
			catch (IOException e)
			{
				Log.stackTraceLog(className, "getNDCPort", "", "", "Exception - ", e);
				e.printStackTrace();
			}
		}
		return port;
	}
	
	/**
	 * Deletes a downloaded copy and writes the caller's replacement line at fileIndex. The line is
	 * rewritten even when the file was already gone, so the log can still show the removal. It
	 * returns updateAndRemoveLine's text, a refusal message, or an exception message.
	 */
	public synchronized String updateAndRemoveJFR(String testRun, String absoluteFilePath, String fileIndex, String line, String user, String remoteIpAddress)
 	{
		File deleteFile = new File(absoluteFilePath);

		try
		{
			//recordings are downloaded into the test run's folder logs/TR<testRun>; nothing outside it is deleted
			if(!TakeThreadDumpProcessor.isInsideTestRunDir(testRun, deleteFile))
				return "JFR file is not within the test run directory";
			//check existence of file
			if(deleteFile.exists())
			{
				rptUtilsBean.changeFilePerm(deleteFile.getAbsolutePath(), "appuser", "appuser", "775");
				deleteFile.delete();
				String actionDetails = "Deleted JFR: " + absoluteFilePath;
				// An audit entry is written only when a file actually existed at that path.
				CavAuditLogger.log(20000, user, remoteIpAddress, "DDR", actionDetails);
			}
			return updateAndRemoveLine(testRun, line, fileIndex);
 		}
		catch(Exception e)
		{
			return e.getMessage();
		}
		

	}
}
