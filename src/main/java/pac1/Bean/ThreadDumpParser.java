/*
 * Reads Java thread dump text, decompressing ".gz" files first when needed, and cuts it into
 * per-thread blocks, each starting at a header line that contains "tid=". Static methods turn one
 * dump into ThreadDumpParserDTO objects or into a Gson JSON summary of state counts, daemon
 * counts, thread groups and deadlocked thread names; statisticsThreadDump joins several files and
 * groups their blocks by thread id. Instance methods fill the instance maps for hot stacks, common
 * frames, frame counts and deadlock chains, which callers read back through the getters. The
 * pairwise comparison methods share the commonIndex string, which marks block indices already
 * matched so that later passes skip them.
 */
package pac1.Bean;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

public class ThreadDumpParser {
	
	/**
	 * Class label passed to every Log call made here.
	 */
	static String className = "ThreadDumpParser";	
	ArrayList list = null;
	/**
	 * Filled by getCommonMethodsCount: the key is the joined text of the lines two blocks share,
	 * and the value holds the match count.
	 */
	HashMap<String,TDCommonMethodDTO> TDComMethodMap=null;	
	/**
	 * Maps each trimmed "at" frame line to the number of times it occurs, filled by
	 * getTopNMethodCount.
	 */
	HashMap<String,Integer> topMethodCountMap = null;
	/**
	 * Maps the shared leading frames of matched blocks to a count that starts at 2 for the first
	 * matching pair and grows by one per further match.
	 */
	HashMap<String,Integer> hotStackMap = null;
	/**
	 * Filled by getHotStackCountForSummary: the key is the shared frame text, and the value holds
	 * the count and the distinct DTOs involved.
	 */
	HashMap<String,SummaryHotStackDTO> summaryHotStackMap = null;
	/**
	 * Keyed by deadlocked thread names, each followed by "_". It is never created here, so it must
	 * be assigned through the setter before parsedDeadlockForSummary runs; otherwise that method's
	 * exception is logged and nothing is stored.
	 */
	HashMap<String,ArrayList<DeadlockInfoDTO>> summarizedDeadlockMap = null;
	
	/**
	 * Minimum number of leading equal lines that two stacks need to count as a hot stack, used by
	 * countHotStack and countHotStackForSummary; commonMethodCheck uses a fixed 3.
	 */
	private int hotstackMatchedCount = 3; 
	
	public int getHotstackMatchedCount() {
		return hotstackMatchedCount;
	}
	public void setHotstackMatchedCount(int hotstackMatchedCount) {
		this.hotstackMatchedCount = hotstackMatchedCount;
	}
	public HashMap<String, ArrayList<DeadlockInfoDTO>> getSummarizedDeadlockMap() {
		return summarizedDeadlockMap;
	}
	public void setSummarizedDeadlockMap(HashMap<String, ArrayList<DeadlockInfoDTO>> summarizedDeadlockMap) {
		this.summarizedDeadlockMap = summarizedDeadlockMap;
	}
	public HashMap<String, SummaryHotStackDTO> getSummaryHotStackDTO() {
		return summaryHotStackMap;
	}
	public void setSummaryHotStackDTO(HashMap<String, SummaryHotStackDTO> summaryHotStackMap) {
		this.summaryHotStackMap = summaryHotStackMap;
	}
	/**
	 * When true, parsedThreadDump builds the thread state from the header tokens that have no "="
	 * instead of waiting for a "java.lang.Thread.State:" line.
	 */
	static boolean isJRocket=false;
	
	public HashMap<String, Integer> getHotStackMap() {
		return hotStackMap;
	}
	public void setHotStackMap(HashMap<String, Integer> hotStackMap) {
		this.hotStackMap = hotStackMap;
	}
	public HashMap<String, Integer> getTopMethodCountMap() {
		return topMethodCountMap;
	}
	/**
	 * Assigns the map that getTopMethodCountMap returns and getTopNMethodCount refills.
	 */
	public void setTDComMethodCountMap(HashMap<String, Integer> topMethodCountMap) {
		this.topMethodCountMap = topMethodCountMap;
	}
	public HashMap<String, TDCommonMethodDTO> getTDComMethodMap() {
		return TDComMethodMap;
	}
	public void setTDComMethodMap(HashMap<String, TDCommonMethodDTO> tDComMethodMap) {
		TDComMethodMap = tDComMethodMap;
	}
	/**
	 * Takes a file path and returns its whole text, with every line including the last ending in
	 * "\n". For ".gz" paths, the text from the last ".gz" onward is cut off to get the plain name,
	 * and a path starting with "/webapps" is resolved under Config.getWorkPath(). An existing
	 * plain file is reused; otherwise the archive is inflated first. On any read failure it
	 * returns the literal "Error in reading file" rather than null, so callers go on to parse that
	 * text.
	 */
	public static String readFile(String message){
		Log.debugLogAlways(className, "readFile", "", "", " method called.");
		String unZippedfileName=message;
		// The test matches ".gz" anywhere in the path, not only at its end.
		if(message.lastIndexOf(".gz")!=-1){			
			unZippedfileName=message.substring(0,unZippedfileName.lastIndexOf(".gz"));
			if(unZippedfileName.startsWith("/webapps")){
				unZippedfileName = Config.getWorkPath()+"/"+unZippedfileName;
			}
			// Reusing an earlier decompressed copy avoids inflating the same archive again on each
			// call.
			if(new File(unZippedfileName).exists()){
				message=unZippedfileName;
			}else{
			// Passes the original path; decompressGzFile applies the same "/webapps" resolution
			// itself, so its output lands at unZippedfileName. If decompression fails, the open
			// below fails and the error string is returned.
			decompressGzFile(message);
			message=unZippedfileName;}
		}
		StringBuffer messageBuff = new StringBuffer();
		try(BufferedReader bfRead = new BufferedReader(new FileReader(message))){
			String strLine = null;  
			while ((strLine = bfRead.readLine()) != null){  
				messageBuff.append(strLine+"\n");
			}			
			return messageBuff.toString();
		}catch (Exception  exception) {
			Log.stackTraceLog(className, "readFile","", "","Exception", exception);
			return "Error in reading file";
		} 
	} 
	/**
	 * Streams a gzip file through a 1 KB buffer into a sibling file named without ".gz".
	 * IOExceptions are logged and not rethrown, so callers learn of a failure only when the output
	 * file is missing.
	 */
	public static void decompressGzFile(String message){
		Log.debugLog(className,"readFileAndGzFile","","", "Method Started.");
		StringBuffer messageBuff = new StringBuffer();
		String messageFileName=message;
		try {
			if(message.startsWith("/webapps")){
				messageFileName = Config.getWorkPath()+"/"+message;
			}
			// Callers must pass a path containing ".gz"; readFile only calls this in that case.
			String outFileName = messageFileName.substring(0, messageFileName.lastIndexOf(".gz"));
			try(FileInputStream fin = new FileInputStream(messageFileName);
					GZIPInputStream gzis = new GZIPInputStream(fin)){
				try(FileOutputStream fos = new FileOutputStream(outFileName)){
					byte[] buffer = new byte[1024];
					int len;
					while ((len = gzis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				}catch(IOException e){
					// Removes the partial output so that readFile's exists check will not later
					// treat a truncated file as already decompressed.
					new File(outFileName).delete();
					throw e;
				}
			}
			
		}catch(IOException ioe){
			Log.stackTraceLog(className,"readFileAndGzFile","","","Exception in reading file = "+message,ioe);				
		}	
	}

	/**
	 * For each path, reads and parses the file into per-thread DTOs and concatenates them all,
	 * then groups them by thread id. The first occurrence of an id supplies the name and native
	 * id, and every occurrence appends its state and stack trace, so both lists follow file order.
	 * For example, tid 0x10 being RUNNABLE in the first dump and BLOCKED in the second gives
	 * [RUNNABLE, BLOCKED]. The result is JSON of id to ThreadDumpStatisticsOBJ; null input returns
	 * null and an exception returns "".
	 */
	public String statisticsThreadDump(String[] messageArray){
		Log.debugLog(className, "statisticsThreadDump", "", "", "Method Started.");
		if(null==messageArray){
			return null;
		}
		try {
			HashMap<String,ThreadDumpStatisticsOBJ> threadDumpResultMap = new HashMap<String,ThreadDumpStatisticsOBJ>();
			ArrayList<ThreadDumpParserDTO> threadDumpList = new ArrayList<ThreadDumpParserDTO>();
			for (int m = 0; m < messageArray.length; m++) {
				ArrayList<ThreadDumpParserDTO> parsedThreadDump = parsedThreadDumpForSummary(readFile(messageArray[m]));
				// Files whose parse failed come back as null and add no threads.
				if(null!=parsedThreadDump){
					threadDumpList.addAll(parsedThreadDump);
				}
			}
			for (int i=0; i<threadDumpList.size(); i++) {
				ThreadDumpParserDTO  threadDumpBaseObject =  threadDumpList.get(i);
				ThreadDumpStatisticsOBJ  threadDumpStatePatternObject = threadDumpResultMap.get(threadDumpBaseObject.getThreadId());
				if(threadDumpStatePatternObject==null){
					threadDumpStatePatternObject = new ThreadDumpStatisticsOBJ();
					threadDumpStatePatternObject.setThreadId(threadDumpBaseObject.getThreadId());
					threadDumpStatePatternObject.setThreadName(threadDumpBaseObject.getThreadName());
					threadDumpStatePatternObject.setNativeId(threadDumpBaseObject.getNativeId());
					ArrayList threadStateList = threadDumpStatePatternObject.getThreadStateList();
					threadStateList.add(threadDumpBaseObject.getThreadState());
					threadDumpStatePatternObject.setThreadStateList(threadStateList);
					ArrayList stackTraceList = threadDumpStatePatternObject.getstackTraceList();					
					stackTraceList.add(threadDumpBaseObject.getStackTrace());
					threadDumpStatePatternObject.setStackTraceList(stackTraceList);
					threadDumpResultMap.put(threadDumpBaseObject.getThreadId() ,threadDumpStatePatternObject);		
				}else{
					ArrayList threadStateList = threadDumpStatePatternObject.getThreadStateList();
					threadStateList.add(threadDumpBaseObject.getThreadState());
					threadDumpStatePatternObject.setThreadStateList(threadStateList);
					ArrayList stackTraceList = threadDumpStatePatternObject.getstackTraceList();					
					stackTraceList.add(threadDumpBaseObject.getStackTrace());
					threadDumpStatePatternObject.setStackTraceList(stackTraceList);
					threadDumpResultMap.put(threadDumpBaseObject.getThreadId() ,threadDumpStatePatternObject);
				}
			}
			Gson gson = new Gson();
			return gson.toJson(threadDumpResultMap);
		} catch (Exception e) {
			Log.stackTraceLog(className, "dumpTextToObj", "", "", "Exception", e);			
		}
		return "";
	}
	
	/**
	 * Parses one dump into JSON with the keys data (the DTO list), aggregateState (state to
	 * count), daemonOrNonDaemonCount, threadGroup (group to count), deadloackThreadList and
	 * adlockMessage. Null input returns null, and any exception is logged and returns "".
	 */
	public static String parsedThreadDump(String message){
		if(null==message){
			return null;
		}
		try{
			Log.debugLogAlways(className,"dumpTextToObj","","", " method called.");	
			StringBuffer msgBuff = null; 
			ArrayList<ThreadDumpParserDTO> list = new ArrayList<ThreadDumpParserDTO>();
			ThreadDumpParserDTO dumpInfo = null;
			String[]  messageList = message.split("\n");
			HashMap<String ,Integer> aggregateStateMap = new HashMap<String ,Integer>();
			boolean isStackFound=false;
			boolean isThreadBlockAdded=false;
			// Collects, with no separator, the part before the first ":" of each line starting
			// with a quote after the stack-information marker; the lines "T1": and "T2": (each
			// starting with a double quote) give the two quoted names run together.
			String deadlockFound	="";
			boolean javaStackInfoFound = false;
			// Index 0 counts daemon headers, 1 counts all other headers and 2 counts headers
			// naming ParallelGC. Daemon is tested first, so a daemon ParallelGC header counts
			// under index 0.
			int[] countDaemonAndNondaemon = new int[3];
			// Set below to the final line of the text, but only once the stack-information marker
			// has been seen.
			String adlockMessage="";	
			HashMap<String, Integer> threadGroupNames = new HashMap<String,Integer>();
			
			//main logic for separating threads along with states
			for(int index=0;index<messageList.length;index++){	
				String line=messageList[index];
				// Reset on each line, so the header-token state never carries over from one header
				// to the next.
				String jRocketThreadState="";
				// a line with "tid=" starts a new thread block
				if(line.contains("tid=")){
					//adding the previous thread object to the list once its block is complete
					handleSettingOfPreviousObject(list, isThreadBlockAdded, isStackFound, dumpInfo, msgBuff);
					isThreadBlockAdded = true;
					isStackFound=false;
					// Splits the header on spaces and rejoins quoted names; "VM Thread" os_prio=0
					// tid=0x10 (name in double quotes) gives [VM Thread, os_prio=0, tid=0x10].
					ArrayList<String> commomList = getCommandTokensList(line);
					dumpInfo =  new ThreadDumpParserDTO();
					msgBuff = new StringBuffer(); 
					// Matches "daemon" anywhere in the header, including inside the thread name.
					if(line.indexOf("daemon") !=-1){						
						countDaemonAndNondaemon[0]++;	
					}else
					if(line.indexOf("ParallelGC") !=-1){
						countDaemonAndNondaemon[2]++;
					}else{						
						countDaemonAndNondaemon[1]++;
					}
					//setting threadName as first element
					dumpInfo.setThreadName(commomList.get(0));
					// Counts this thread under its name with any trailing "-number" part removed;
					// see createThreadGroup.
					createThreadGroup(commomList.get(0), threadGroupNames);
					
					//setting Thread tid,nid/id and priority in info obj	
						for(int i1 = 1; i1<commomList.size();i1++){
							String commomVal = commomList.get(i1);
							String[] commomValArry=null;
							// Only the prefixes prio=, tid= and nid= or id= are read, so os_prio=0
							// is ignored; if both nid= and id= appear, the later token wins.
							if(commomVal.contains("=")){
								if(commomVal.startsWith("prio=")){
									commomValArry=commomVal.split("=");
									dumpInfo.setPriority(commomValArry[1]);									
								}else
								if(commomVal.startsWith("tid=")){
									commomValArry=commomVal.split("=");
									dumpInfo.setThreadId(commomValArry[1]);
								}else
									if(commomVal.startsWith("nid=") || commomVal.startsWith("id=")){
										commomValArry=commomVal.split("=");
										dumpInfo.setNativeId(commomValArry[1]);									
									}
							}else if(isJRocket)
							{								
								jRocketThreadState+=commomVal;
								if(i1==commomList.size()-1)
								{
									if(commomVal.indexOf(":")>-1)
									{
										dumpInfo.setThreadState(null);
									}else
									{
										dumpInfo.setThreadState(jRocketThreadState);
									}
									jRocketThreadState="";
								}
							}
						}
				// setting thread state as in DumpInfo obj
				}else if(line.contains("java.lang.Thread.State:")){
					// Takes the second space-separated word, so "java.lang.Thread.State: WAITING
					// (parking)" yields WAITING. A state line before any header leaves dumpInfo
					// null, and the resulting exception makes the whole method return "".
					String state = line.trim().split(" ")[1];
					Integer acount = aggregateStateMap.get(state);
					if(acount==null){
						aggregateStateMap.put(state, 1);
					}else{
						aggregateStateMap.put(state, ++acount);
					}					
					Log.debugLogAlways(className,"dumpTextToObj","","", "Thread "+dumpInfo.getThreadName()+", state="+state);				
					dumpInfo.setThreadState(state);
				}else if(line.equals("Java stack information for the threads listed above:")){ // marker for the dead lock details
					javaStackInfoFound=true;
				}
				//adding message later used for Stack trace
				if (isThreadBlockAdded){					
					if(line.trim().startsWith("at")){
						isStackFound=true;
					}
					msgBuff.append(line+"\n");
					dumpInfo.setMsgBuff(msgBuff);
				}
				// logic for deadlock details
				if(javaStackInfoFound){
					if(line.startsWith("\"")){
						String[] deadlockdata=line.split(":");
						deadlockFound=deadlockFound+deadlockdata[0];
					}
				}
				// Only the very last line of the text is kept, and only when the deadlock marker
				// appeared earlier.
				if(javaStackInfoFound && index==messageList.length-1){
					adlockMessage=line;
				}
				//adding final object to the list once a thread block exists
				if(index==messageList.length-1 && dumpInfo!=null){
					list.add(dumpInfo);
				}
			}					
			// map is having key as thread Statistics and integer object
			HashMap<String,Object> listStateMapObj = new HashMap<String,Object>();
			listStateMapObj.put("data", list);
			listStateMapObj.put("aggregateState", aggregateStateMap);
			listStateMapObj.put("daemonOrNonDaemonCount", countDaemonAndNondaemon);
			listStateMapObj.put("threadGroup", threadGroupNames);
			listStateMapObj.put("deadloackThreadList", deadlockFound);
			listStateMapObj.put("adlockMessage", adlockMessage);
			Gson gson = new Gson();
			return gson.toJson(listStateMapObj);
		}catch(Exception exception){
			Log.stackTraceLog(className, "dumpTextToObj", "", "", "Exception", exception);			
		}
		return "";
	}
	
	/**
	 * Uses the same block cutting as parsedThreadDump but skips statistics, header-token states
	 * and deadlock tracking, returning the DTOs in document order. Text with no "tid=" line gives
	 * an empty list, and null input or an exception gives null.
	 */
	public static ArrayList<ThreadDumpParserDTO> parsedThreadDumpForSummary(String message){
		if(null==message){
			return null;
		}
		try{
			Log.debugLogAlways(className,"dumpTextToObj","","", " method called.");	
			StringBuffer msgBuff = null; 
			String[]  messageList = message.split("\n");
			boolean isStackFound=false;
			boolean isThreadBlockAdded=false;			
			String deadlockFound	="";
			ThreadDumpParserDTO dumpInfo = null;			
			ArrayList<ThreadDumpParserDTO> list = new ArrayList<ThreadDumpParserDTO>();
			//main logic for separating threads along with states
			for(int i=0;i<messageList.length;i++){	
				String line=messageList[i];
				// a line with "tid=" starts a new thread block
				if(line.contains("tid=")){
					//adding the previous thread object to the list once its block is complete
					handleSettingOfPreviousObject(list, isThreadBlockAdded, isStackFound, dumpInfo, msgBuff);
					isThreadBlockAdded = true;
					isStackFound=false;
					ArrayList<String> commomList = getCommandTokensList(line);
					dumpInfo =  new ThreadDumpParserDTO();
					msgBuff = new StringBuffer(); 
					
					//setting threadName as first element
					dumpInfo.setThreadName(commomList.get(0));
					
					//setting Thread tid,nid/id and priority in info obj	
						for(int i1 = 1; i1<commomList.size();i1++){
							String commomVal = commomList.get(i1);
							String[] commomValArry=null;
							if(commomVal.contains("=")){
								if(commomVal.startsWith("prio=")){
									commomValArry=commomVal.split("=");
									dumpInfo.setPriority(commomValArry[1]);									
								}else
								if(commomVal.startsWith("tid=")){
									commomValArry=commomVal.split("=");
									dumpInfo.setThreadId(commomValArry[1]);
								}else
									if(commomVal.startsWith("nid=") || commomVal.startsWith("id=")){
										commomValArry=commomVal.split("=");
										dumpInfo.setNativeId(commomValArry[1]);									
									}
							}
						}
				// setting thread state as in DumpInfo obj
				}else if(line.contains("java.lang.Thread.State:")){
					// A block with several state lines keeps the last one.
					String state = line.trim().split(" ")[1];					
					Log.debugLogAlways(className,"dumpTextToObj","","", "Thread "+dumpInfo.getThreadName()+", state="+state);				
					dumpInfo.setThreadState(state);
				}
				//adding message later used for Stack trace
				if (isThreadBlockAdded){					
					if(line.trim().startsWith("at")){
						isStackFound=true;
					}
					msgBuff.append(line+"\n");
					dumpInfo.setMsgBuff(msgBuff);
				}
				//adding final object to the list once a thread block exists
				if(i==messageList.length-1 && dumpInfo!=null){
					list.add(dumpInfo);
				}
			}					
			return list;
			
		}catch(Exception exception){
			Log.stackTraceLog(className, "dumpTextToObj", "", "", "Exception", exception);			
		}
		return null;
	}
	
	
	/**
	 * Reads each "Found one Java-level deadlock:" section into a list of DeadlockInfoDTO and
	 * stores it in summarizedDeadlockMap under the joined thread names. In the first part of a
	 * section, a line with "\": starts a DTO, and the following "which is held by" line records
	 * the holder and appends that DTO. After the stack-information marker, the lock lines fill in
	 * the waiting and locked objects. A blank line ends the section and stores it.
	 */
	public  void parsedDeadlockForSummary(String message){
		try{
			Log.debugLog(className, "parsedDeadlockForSummary", "", "", " method called.");			
			
			String[]  messageList = message.split("\n");
			
			boolean javaStackInfo = false;
			boolean foundDeadlock = false;
			ArrayList<DeadlockInfoDTO> deadLockInfo = null;
			DeadlockInfoDTO deadLockInfoDTO = null;
			String dlKey = "";
			// position of the current thread in deadLockInfo while reading the stack information
			int lockIndex = 0;
			for(int i=0;i<messageList.length;i++){ 
				String line = messageList[i];
				
				if(line.equals("Java stack information for the threads listed above:")){ // marker for the dead lock details
					javaStackInfo =true;
					// Stops thread-name parsing so that quoted stack headers are not read as new
					// DTOs.
					foundDeadlock = false;
				}
				if(line.equals("Found one Java-level deadlock:")){
					deadLockInfo = new ArrayList<DeadlockInfoDTO>();
					javaStackInfo = false;
					foundDeadlock = true;
					// Each new deadlock starts a fresh key and lock position; for threads T1 and
					// T2 the key becomes "T1_T2_".
					dlKey = "";
					lockIndex=0;
				}
				
				if( foundDeadlock){
					if(line.trim().indexOf("\":") != -1){
						deadLockInfoDTO= new DeadlockInfoDTO();
						// Assumes the shape of a quoted name followed by ":" and drops the first
						// character and the last two, so the quoted form of T1 followed by ":"
						// gives T1.
						String threadName = line.substring(1, line.length()-2);
						deadLockInfoDTO.setThreadName(threadName);
						dlKey = dlKey+threadName+"_";
					}else if(line.trim().indexOf("which is held by") != -1){
						String[] data = line.trim().split("which is held by");
						if(data.length>1){
							deadLockInfoDTO.setLockedheldBy(data[1]);
						}
						deadLockInfo.add(deadLockInfoDTO);
					}
				}
				if(javaStackInfo){
						
					if(line.trim().startsWith("- waiting to lock")){
						deadLockInfoDTO = deadLockInfo.get(lockIndex);
						// Uses the fifth word: "- waiting to lock <0x1> (a java.lang.Object)"
						// gives <0x1>.
						String[] data = line.trim().split(" ");
						if(data.length>1)
							deadLockInfoDTO.setWaitingObject(data[4]);
					}else if(line.trim().startsWith("- locked")){
						// Uses the third word of lines with more than three words: "- locked <0x2>
						// (a java.lang.Object)" gives <0x2>. It then moves on to the next thread's
						// DTO.
						String[] data = line.trim().split(" ");
						if(data.length>3)
						deadLockInfoDTO.setLockedObject(data[2]);
						lockIndex++;
					}else if(line.trim().equals("")){ //end of deadlock
						summarizedDeadlockMap.put(dlKey, deadLockInfo);
						deadLockInfo = null;
					}
				}
			}
			
		}catch(Exception  exception) {
			Log.stackTraceLog(className, "parsedDeadlockForSummary", "", "", "Exception", exception);			
		}
	}
	/**
	 * Derives a group name and increments its count. The name is cut at its last "-" only when the
	 * first character after the last "-" in the space-stripped name is a digit, and at "#" for
	 * names containing "(ParallelGC)". For example, http-nio-8080-exec-12 goes to group
	 * http-nio-8080-exec, pool-1-thread-A is kept whole, and "GC task thread#0 (ParallelGC)" goes
	 * to "GC task thread".
	 */
	private static void createThreadGroup(String threadName, HashMap<String, Integer> threadGroupNames) {
		try{
			Log.debugLogAlways(className, "createThreadGroup", "", "", " method called.");			
			int threadPrefixIndex = -1;
			
			threadPrefixIndex = threadName.lastIndexOf("-");
			try{
				int spaceLastIndex = threadName.replaceAll(" ", "").lastIndexOf("-");
				// Used only as a test: if parsing fails, or the "-" is the final character, the
				// catch below makes the whole name the group.
				int tempLastInt = Integer.parseInt(threadName.replaceAll(" ", "").substring(spaceLastIndex + 1, spaceLastIndex + 2));
			}catch(Exception e){
				threadPrefixIndex = -1;
			}
			
			if ( threadName.indexOf("(ParallelGC)") != -1 )
				threadPrefixIndex = threadName.indexOf("#");
			
			if(threadPrefixIndex!=-1){
				threadName = threadName.substring(0, threadPrefixIndex);
			}
			
			Integer acount = threadGroupNames.get(threadName);
			
			if(acount==null){
				threadGroupNames.put(threadName, 1);
			}else{
				threadGroupNames.put(threadName, ++acount);
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createThreadGroup", "", "", "Exception", e);			
		}
			
	}
	/**
	 * Adds the previous block's DTO, with its buffer attached, when a block is open. The flag
	 * keeps the first header from adding the still-null dumpInfo. It returns the same list it was
	 * given.
	 */
	private static ArrayList handleSettingOfPreviousObject(ArrayList list,boolean isThreadBlockAdded,boolean isStackFound,ThreadDumpParserDTO dumpInfo,StringBuffer msgBuff){
		
		if(isThreadBlockAdded){	
			dumpInfo.setMsgBuff(msgBuff);
			Log.debugLogAlways(className,"dumpTextToObj","","", "Adding info obj="+dumpInfo);			
			list.add(dumpInfo);
			Log.debugLogAlways(className,"dumpTextToObj","","", "after adding object to arraylist...... size of list "+list.size());			
		}
	
		return list;
	}
	
	/**
	 * Splits with StringTokenizer, where regx is a set of delimiter characters and not a regular
	 * expression. Runs of delimiters produce no empty tokens, and each token is trimmed, so "a  b"
	 * gives [a, b]. Returns null on an exception such as null input.
	 */
	public static String[] strToArrayData(String msgData, String regx){
		  Log.debugLogAlways(className, "getCommandTokensList", "", "", " method called.");			
		  String [] result = null;
		  try{
		 	    StringTokenizer token = new StringTokenizer(msgData, regx);		 	
		 	    result = new String[token.countTokens()];
		 	    int index = 0;
		 	    while (token.hasMoreTokens()) {
		 	    	result[index] = token.nextToken().trim();
		 	    	index++;
		 	    }
		  }catch (Exception e) {
			return null;
		  }
		  return result;
	}
	
	
	/**
	 * Builds tokens on single spaces and joins runs wrapped in double quotes back into one token
	 * without the quotes. A token opening a quote sets isTokenComplete to false, and each
	 * following token is appended with a space until one contains a quote. Only complete tokens
	 * are added, so an unclosed quote drops the rest of the line. Returns null on an exception;
	 * callers then fail on get(0) inside their own handlers.
	 */
	public static ArrayList getCommandTokensList(String commandLine){
		  Log.debugLogAlways(className, "getCommandTokensList", "", "", " method called.");			
		try{
			   ArrayList<String> commandList = new ArrayList<String>();
		 	   
			   String token="";
			   boolean isTokenComplete = true;
			   
			   		String[] strCommandArry = strToArrayData(commandLine, " ");
			   
				for (int i = 0; i < strCommandArry.length; i++) {
					int indexof = strCommandArry[i].indexOf("\"");
					if (strCommandArry[i].startsWith("\"") && strCommandArry[i].lastIndexOf("\"")!=-1
							&& strCommandArry[i].lastIndexOf("\"")!=0) {
						if (isTokenComplete) {
							token = strCommandArry[i].substring(indexof + 1, strCommandArry[i].length()-1);
						} else {
							// A quoted token that arrives while a run is open closes the run only
							// if it ends with two quote characters; otherwise it is appended and
							// the run stays open.
							if ("\"\"".equals(strCommandArry[i].substring(strCommandArry[i].length()-2))) {
								isTokenComplete = true;
								token += " " + strCommandArry[i].substring(0, indexof);
							} else {
								token += " " + strCommandArry[i].substring(0, indexof);
							}
						}
					}else if (indexof != -1) {						
						if (isTokenComplete) {
							isTokenComplete = false;
							token = strCommandArry[i].substring(indexof+ 1, strCommandArry[i].length());
						} else {
							isTokenComplete = true;
							token += " "+ strCommandArry[i].substring(0, indexof);
						}
					} else {
						if(isTokenComplete){ 
							token = strCommandArry[i];
						} else {
							token += " " + strCommandArry[i]; 
						}
					}
					if(isTokenComplete){
						commandList.add(token);
					}
				}// end of for
			   return commandList;
		  }catch (Exception e) {
				return null;
		 }
	}
	/**
	 * Resets hotStackMap and commonIndex, then compares each frame block from getArrayFromTD with
	 * every later block not yet matched. If blocks A, B and C share their first three frames, the
	 * pair (0,1) stores 2 and marks 1, the pair (0,2) raises the count to 3 and marks 2, and i=1
	 * then skips j=2. The count ends up equal to the number of blocks sharing that prefix.
	 */
	public void getHotStackCount(String message){
		  if(null==hotStackMap)
		  {
			  hotStackMap = new HashMap<String, Integer>();
		  }
		  else
		  {
			  hotStackMap.clear();
		  }
		 commonIndex="";
		  Log.debugLogAlways(className, "getHotStackCount", "", "", " method called."
				  +hotStackMap);	
		   String TDData = getArrayFromTD(message);
		   String[] TDArray=TDData.split("\n\n");
		try{
			for(int i=0;i<TDArray.length;i++){
			    String[] data1 = TDArray[i].split("\n");
				for(int j=i+1;j<TDArray.length;j++){
					if(commonIndex.indexOf(","+j+",")==-1){
						String[] data2 = TDArray[j].split("\n");
						countHotStack(data1,data2,j,i);
					}
				}
			 }
		}catch(Exception e){
			e.printStackTrace();
			Log.stackTraceLog(className, "getHotStackCount", "", "", "Exception", e);			
		}
	}
	/**
	 * Matched indices are stored wrapped in commas, for example ",3,", so that a lookup for index
	 * 3 never matches ",13,".
	 */
	String commonIndex="";
	/**
	 * Same pairwise scheme as getHotStackCount, but it fills TDComMethodMap through
	 * commonMethodCheck.
	 */
	public void getCommonMethodsCount(String message){
		  if(null==TDComMethodMap)
		  {
			  TDComMethodMap = new HashMap<String, TDCommonMethodDTO>();
		  }
		  else
		  {
			  TDComMethodMap.clear();
		  }
		  Log.debugLog(className, "getCommonMethodsCount", "", "", "Method starts--"+TDComMethodMap);	
		   String TDData = getArrayFromTD(message);
		   String[] TDArray=TDData.split("\n\n");
		   
		try{
			for(int i=0;i<TDArray.length;i++){				
			    String[] data1 = TDArray[i].split("\n");
				
				for(int j=i+1;j<TDArray.length;j++){					
					if(commonIndex.indexOf(","+j+",")==-1){
						String[] data2 = TDArray[j].split("\n");					
						commonMethodCheck(data1,data2,j);
					}
				}
			 }
		}catch(Exception e){
			e.printStackTrace();						
			Log.stackTraceLog(className, "getCommonMethodCount", "", "", "Exception", e);			
		}						
	 }
	/**
	 * Unlike countHotStack, it does not stop at the first mismatch: it gathers every line equal at
	 * the same position, within data2's length. With A=[x,y,z,w] and B=[x,q,z,w] the key is
	 * "x\nz\nw\n" and the count is 3. At three or more, the entry starts at 2 or grows by one, and
	 * index i is marked. It always returns false.
	 */
	private boolean commonMethodCheck(String data1[],String data2[],int i){
		Log.debugLog(className, "commonMethodCheck", "", "", "Method starts--"+i);
		boolean isCommon=true;
		int count=0;		
		String commonString = "";
		try{
			int j;
			for(j=0;j<data1.length && isCommon;j++){    		
				if(data2.length>j && data1[j].equals(data2[j])){
					commonString+=data1[j]+"\n";
					count++;
				}
			}
			if(count>=3){
		    		TDCommonMethodDTO obj = TDComMethodMap.get(commonString);
		    		if(obj==null){
		    			obj = new TDCommonMethodDTO();
			    		obj.setMatchCount(2);	    		
			    		obj.setCommonMethod(commonString);
			    		TDComMethodMap.put(commonString,obj);	
		    		}else{
		    			obj.setMatchCount(obj.getMatchCount() + 1);
		    			obj.setCommonMethod(commonString);
		    			TDComMethodMap.put(commonString, obj);
		    			
		    		}	    		
		    		commonIndex+=","+i+",";
		    		j=0;
		    }
		}catch(Exception e){
			Log.stackTraceLog(className, "commonMethodCheck", "", "", "", e);			
		}
		return false;
	}
	/**
	 * Counts only the leading run of equal lines and stops at the first difference. At
	 * hotstackMatchedCount or more, the shared prefix is recorded in hotStackMap and block i is
	 * marked. It always returns false.
	 */
	private boolean countHotStack(String data1[],String data2[],int i,int hotStack){
		Log.debugLog(className, "countHotStack", "", "", "Method starts--"+i);
		boolean isCommon=true;
		int count=0;
		String commonString = "";
		try{
			for(int j=0;j<data1.length && isCommon;j++){    		
					if(data2.length>j && data1[j].equals(data2[j])){
						commonString+=data1[j]+"\n";
						count++;
					}else isCommon=false;
		    		
			}
			if(count>=hotstackMatchedCount){
		    		Integer aCount=hotStackMap.get(commonString);
		    		if(aCount==null){
		    			hotStackMap.put(commonString, 2);
		    		}else{
		    			hotStackMap.put(commonString, ++aCount);
		    		}	    		
		    		
		    		commonIndex+=","+i+",";
		    }	
		}catch(Exception e){
			Log.stackTraceLog(className, "counthotstack", "", "", "", e);			
		}
		return false;
	}
	/**
	 * Keeps trimmed lines starting with "at" or "-" (frames and lock lines) and groups consecutive
	 * ones. Any other line after the first closes a non-empty group, and groups are separated by
	 * "\n\n", which callers split on. For example, two frames followed by a blank line give "at
	 * a.B.c()\nat a.B.d()\n\n".
	 */
	private String getArrayFromTD(String message){
		try{
			String[] parsedData = message.split("\n");
			String data="";
			String finalData = "";
			
			for (int i =0;i<parsedData.length;i++) {
				String value = parsedData[i];
				
				if(value.trim().startsWith("at") && !value.trim().equals("")){
					
					data = data + value.trim() + "\n";
					
				}else if(value.trim().startsWith("-")){
					
					data = data + value.trim() + "\n";
					
				}else{
					if (i!=0){
						if(!data.trim().equals(""))
							finalData += data.substring(0, data.lastIndexOf("\n")) + "\n\n";
						data = "";
					}
				}
			}	
			// Drops the final separator so that the result ends with the last frame line.
			int lastIndex = finalData.lastIndexOf("\n\n");
			
			if(lastIndex!=-1)
				finalData = finalData.substring(0, lastIndex);
			
			return finalData;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
		
	}
	/**
	 * Counts each trimmed "at" line across the whole dump; sorting and picking the top entries is
	 * left to the caller. A dump with no frames still adds one entry for the empty string with a
	 * count of 1, because splitting "" yields a single empty element.
	 */
	public void getTopNMethodCount(String message) {

		if (null == topMethodCountMap) {
			topMethodCountMap = new HashMap<String, Integer>();
		} else {
			topMethodCountMap.clear();
		}

		String allThreadTrace = getStackTraceStr(message);
		String[] allThreadTraceArray = allThreadTrace.split("\n");
		try {
			for (int i = 0; i < allThreadTraceArray.length; i++) {
				String data1 = allThreadTraceArray[i];
				Integer aCount = topMethodCountMap.get(data1);
				if (aCount == null) {
					topMethodCountMap.put(data1, 1);
				} else {
					topMethodCountMap.put(data1, ++aCount);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns only the trimmed lines starting with "at", each followed by "\n", or "" on an
	 * exception.
	 */
	public String getStackTraceStr(String message){
		try{
			
			String[] parsedData = message.split("\n");
			String finalData = "";

			for (String value : parsedData) {
				if(value.trim().startsWith("at")){
					finalData += value.trim() + "\n";
				}
			}
			
			return finalData;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
		
	}
	
	/**
	 * Applies the pairwise hot-stack scheme to parsed DTOs, comparing the text of their
	 * getStackTrace() lines. Each match is recorded in summaryHotStackMap together with the
	 * threads involved. Both summaryHotStackMap and commonIndex are reset first.
	 */
	public void getHotStackCountForSummary(ArrayList<ThreadDumpParserDTO> list){
		Log.debugLog(className, "getHotStackCountForSummary", "", "", "Method starts");
		  
		  if(summaryHotStackMap==null){
			  summaryHotStackMap = new HashMap<String, SummaryHotStackDTO>();
		  }else{
			  summaryHotStackMap.clear();
		  }
		  
		 commonIndex="";
		  
		try{
			
			for(int i = 0; i<list.size();i++){
				ThreadDumpParserDTO observer = list.get(i);
				String[] data1 = observer.getStackTrace().toString().split("\n");
				for(int j = i+1;j < list.size(); j++){
					if(commonIndex.indexOf(","+j+",")==-1){
						ThreadDumpParserDTO subject = list.get(j);
						String[] data2 = subject.getStackTrace().toString().split("\n");
						countHotStackForSummary(data1, data2, j, observer, subject);
					}
				}
				
			}
			
		}catch(Exception e){
			Log.stackTraceLog(className, "getHotstackCountforsummary", "", "", "", e);			
		}
	}
	
	private boolean countHotStackForSummary(String data1[],String data2[],int i,ThreadDumpParserDTO observer,ThreadDumpParserDTO subject){
		Log.debugLog(className, "countHotStackForSummary", "", "", "method starts.....");
		boolean isCommon=true;
		int count=0;
		String commonString = "";
		try{			
			// comparison starts after the first two lines of each stack trace
			for(int j=2;j<data1.length && isCommon;j++){    		
					// Blank lines end the match, so trailing empty lines never add to the count.
					if(data2.length>j && data1[j].equals(data2[j])&& !data1[j].trim().equals("")){
						commonString+=data1[j]+"\n";				
						count++;
					}else isCommon=false;
			}
			if(count>=hotstackMatchedCount){
					
					SummaryHotStackDTO obj= summaryHotStackMap.get(commonString);
					if(obj==null){						
						obj= new SummaryHotStackDTO();
						// The first matching pair starts the count at 2 and records both threads;
						// later matches add one and record only the new subject.
						obj.setAggregateCount(2);
						ArrayList<ThreadDumpParserDTO> summarizedTD = obj.getSummarizedTD();
						summarizedTD = getSummarizedArrayList(summarizedTD, observer);
						summarizedTD = getSummarizedArrayList(summarizedTD, subject);
						obj.setSummarizedTD(summarizedTD);									
					}else{
						obj.setAggregateCount(obj.getAggregateCount()+1);
						ArrayList<ThreadDumpParserDTO> summarizedTD = obj.getSummarizedTD();
						summarizedTD = getSummarizedArrayList(summarizedTD, subject);
						obj.setSummarizedTD(summarizedTD);
					}
					summaryHotStackMap.put(commonString, obj);					
					commonIndex+=","+i+",";
			}
			    	
		}catch(Exception e){
			Log.stackTraceLog(className, "getHotstackCountforsummary", "", "", "", e);			
		}
		return false;
	}
	
	
	/**
	 * Creates the list when it is null and appends tdo unless an element already equals it under
	 * ThreadDumpParserDTO.equals, so each thread is listed once per hot stack.
	 */
	private ArrayList<ThreadDumpParserDTO> getSummarizedArrayList(ArrayList<ThreadDumpParserDTO> summarizedTDL,ThreadDumpParserDTO tdo){
		Log.debugLog(className, "getHotstackCountforsummary", "", "", "method starts");
		try{
			if(summarizedTDL==null){
				summarizedTDL = new ArrayList<ThreadDumpParserDTO>();
				summarizedTDL.add(tdo);
			}else{
				boolean isPresent = false;
				for(int i =0;i<summarizedTDL.size();i++){
					if(summarizedTDL.get(i).equals(tdo)){
						isPresent= true;
					}
				}
				if(isPresent==false){
					summarizedTDL.add(tdo);
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getSummarizedArrayList", "", "", "", e);			
		}
		return summarizedTDL;
	}
	
	public static void main(String args[]){
	}

}
