/*
 * Stores and retrieves cached report text as files, one file per report id and key, under workPath
 * + PATH_PREFIX + test run + PATH_POSTFIX + reportId. Both getDataFromFile and saveDataIntoFile
 * first pass the test run value through isTestRunDirectory, and return "FAIL" before any path is
 * built if it is rejected. The report id chooses both the subdirectory and the file extension, and
 * the two switches must map ids to extensions the same way for a saved entry to be found again.
 * getKeyForCaching separately builds an underscore-joined string from a sorted map.
 */
package pac1.Bean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class CachingManager {

	/**
	 * Not final, so a new value changes every path this class builds. Its last segment "TR" is
	 * joined directly to the test run value, so "1234" becomes ".../logs/TR1234".
	 */
	static String PATH_PREFIX = "/webapps/logs/TR";
	
	final static String PATH_POSTFIX =   "/nd/.ddrCache/";
	final static String PATH_SQB_POSTFIX =   "/nd/sqb/";

	final static String PATH_SEPARATOR = "/";
	final static String CHAR_UNDERSCORE = "_";
	final static String CHAR_COLON = ":";
	public static final int CALL_OUT_TYPE_HTTP = 100;
	public static final int CALL_OUT_TYPE_COHERENCE = 400;
	public static final int CALL_OUT_TYPE_HTTP_ERROR = 500;

	/**
	 * Each id is used as a directory name right after PATH_POSTFIX, so FP entries live in
	 * ".ddrCache/2/" and MTDR entries in ".ddrCache/15/".
	 */
	public static final int REPORT_ID_FP = 2;
	public static final int REPORT_ID_MCT = 3;
	public static final int REPORT_ID_TRX = 4;
	public static final int REPORT_ID_SEQ = 5;
	public static final int REPORT_ID_DB = 6;
	public static final int REPORT_ID_EXC = 7;
	public static final int REPORT_ID_HS = 8;
	public static final int REPORT_ID_MT = 9;
	public static final int REPORT_ID_MTDR = 15;
	public static final int REPORT_ID_TRX_AGG = 41;
	public static final int REPORT_ID_TRX_AGG_CMP = 42;	
	
	/**
	 * Each extension pairs with the report id of the same suffix in both switches.
	 */
	public static final String REPORT_EXT_FP = ".fp";
	public static final String REPORT_EXT_MCT = ".mct";
	public static final String REPORT_EXT_TRX_AGG = ".trxAgg";
	public static final String REPORT_EXT_TRX_AGG_CMP = ".trxAggcmp";
	public static final String REPORT_EXT_TRX = ".trx";
	public static final String REPORT_EXT_SEQ = ".seq";
	public static final String REPORT_EXT_DB = ".db";
	public static final String REPORT_EXT_EXC = ".exc";
	public static final String REPORT_EXT_HS = ".hs";
	public static final String REPORT_EXT_MT = ".mt";
	public static final String REPORT_EXT_MTDR = ".mtdr";
	
	/**
	 * Returns the file's lines joined with no separators, null when the file is absent, and "FAIL"
	 * for a rejected test run, an id with no case, or an exception. For example, key 17, reportId
	 * 3 and tr "1234" read workPath/webapps/logs/TR1234/nd/.ddrCache/3/17.mct.
	 */
	public static String getDataFromFile(int key, int reportId, String tr) {		
		System.out.println("getDataFromFile called | key " + key + " reportID " + reportId + " tr " + tr);

		String filePathName = null;
		// Starting at "FAIL" makes an unmatched report id fall out of the switch as "FAIL" rather
		// than null, so callers must tell a miss (null) apart from a failure.
		String data = "FAIL";

		try {
			if(!isTestRunDirectory(tr)) {
				System.out.println("Invalid test run for cache lookup: " + tr);
				return data;
			}
			switch(reportId){
			case REPORT_ID_FP:
				filePathName = Config.getWorkPath()+ PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_FP;
				System.out.println("file is .."+filePathName);
				File file = new File(filePathName);

				// A file that exists but cannot be read still counts as a hit: readFileConetnet
				// returns whatever it read before the error, possibly "".
				if(file.exists()){					
					data = readFileConetnet(filePathName);
				} else data = null;

				break;
			case REPORT_ID_MCT:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_MCT;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				} else data = null;
				break;
				
			case REPORT_ID_TRX_AGG:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_TRX_AGG;
						System.out.println("file is .."+filePathName);
						file = new File(filePathName);

						if(file.exists()){
							data = readFileConetnet(filePathName);
						} else data = null;
				break;
				
			case REPORT_ID_TRX_AGG_CMP:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_TRX_AGG_CMP;
						System.out.println("file is .."+filePathName);
						file = new File(filePathName);

						if(file.exists()){
							data = readFileConetnet(filePathName);
						} else data = null;
				break;
				
			case REPORT_ID_TRX:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_TRX;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				} else 
					data = null; 

				break;

			case REPORT_ID_SEQ:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_SEQ;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				} else data = null;					
				break;

			case REPORT_ID_DB:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_DB;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				}else data = null;

				break;

			case REPORT_ID_EXC:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_EXC;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				}else data = null;

				break;	
			case REPORT_ID_HS:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_HS;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				}else data = null;

				break;
				
			case REPORT_ID_MT:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_MT;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				}else data = null;

				break;
				

			case REPORT_ID_MTDR:
				filePathName = Config.getWorkPath()+PATH_PREFIX+tr+PATH_POSTFIX+reportId+PATH_SEPARATOR+key+REPORT_EXT_MTDR;
				System.out.println("file is .."+filePathName);
				file = new File(filePathName);

				if(file.exists()){
					data = readFileConetnet(filePathName);
				}else data = null;

				break;

			}
		} catch (Exception e) {
			// The exception is only printed; data keeps the value it had when the exception was
			// thrown.
			e.printStackTrace();
		}
		return data;
	}

	
	
	
	
	/**
	 * Normalizes both paths and accepts tr only if the test run directory's parent equals the
	 * parent of the prefix path. With prefix ".../logs/TR", "1234" gives ".../logs/TR1234" (parent
	 * ".../logs", accepted). "1234/x" has parent ".../logs/TR1234", and "/../../etc" normalizes to
	 * ".../webapps/etc"; both are rejected.
	 */
	private static boolean isTestRunDirectory(String tr) {
		Path logsDir = Paths.get(Config.getWorkPath() + PATH_PREFIX).toAbsolutePath().normalize().getParent();
		Path trDir = Paths.get(Config.getWorkPath() + PATH_PREFIX + tr).toAbsolutePath().normalize();
		// logsDir is null only when the prefix path has no parent, and that case is rejected.
		return logsDir != null && logsDir.equals(trDir.getParent());
	}

	/**
	 * Decodes the file as UTF-8 and joins lines without line breaks, so "a\nb" comes back as "ab".
	 * On any error it prints the trace and returns the text read so far.
	 */
	private static String readFileConetnet(String fileName) {
	    FileInputStream fis = null;
	    Scanner sc = null;
	    String data = "";
	    try {
	        fis = new FileInputStream(fileName);
	        sc = new Scanner(fis, "UTF-8");
	        while (sc.hasNextLine()) {
	        	data=data+sc.nextLine();
	        }
	        // note that Scanner suppresses exceptions
	        if (sc.ioException() != null) {
	            throw sc.ioException();
	        }

	    } catch (Exception e) {
	        e.printStackTrace();

	    } finally {
	        // The stream is closed here even though closing the Scanner would close it too; the
	        // Scanner is null if its construction failed.
	        if (fis != null) {
	            try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	        if (sc != null) {
	            sc.close();
	        }
	    }
	    return data;
	}
		
	/**
	 * The directory is created before the switch. A report id without a case still returns
	 * "SUCCESS", and a write error inside writeFileConetnet makes the method return "FAIL".
	 */
	public static String saveDataIntoFile(int key, String data, int reportId, String timeStamp) {
		
		try{
			String filePathName = "NA", dirNames = "NA";
			// Here timeStamp is the test run value, checked the same way as tr in getDataFromFile.
			if(!isTestRunDirectory(timeStamp)) {
				System.out.println("Data saving failed into DDR store. Invalid test run :TR"+ timeStamp);
				return "FAIL";
			}
			dirNames = Config.getWorkPath()+PATH_PREFIX+timeStamp+PATH_POSTFIX+reportId;
			File  dirs = new File(dirNames);
			// The result of mkdirs is ignored; if the directory is still missing, createNewFile
			// below throws an IOException, which leads to "FAIL".
			dirs.mkdirs();
			System.out.println("cacheDirs created successfully.."+dirNames);
			File file;
			switch(reportId){

			case REPORT_ID_FP:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_FP ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				// createNewFile returns false for an existing file, and FileWriter then truncates
				// it, so saving the same key again replaces the old content.
				file.createNewFile();
				writeFileConetnet(file, data);
				break;

			case REPORT_ID_MCT:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_MCT ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;

			case REPORT_ID_TRX:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_TRX ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;

				
			case REPORT_ID_TRX_AGG:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_TRX_AGG ;
						System.out.println("file is .."+filePathName);
		
						file = new File(filePathName);
						file.createNewFile();
						writeFileConetnet(file, data);
						break;
						
			case REPORT_ID_TRX_AGG_CMP:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_TRX_AGG_CMP ;
						System.out.println("file is .."+filePathName);
		
						file = new File(filePathName);
						file.createNewFile();
						writeFileConetnet(file, data);
						break;		
						
						
			case REPORT_ID_SEQ:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_SEQ ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;

			case REPORT_ID_DB:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_DB ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;

			case REPORT_ID_EXC:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_EXC ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				
				break;

			case REPORT_ID_HS:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_HS ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;
				
				
			case REPORT_ID_MT:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_MT ;
				System.out.println("file is .."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				writeFileConetnet(file, data);
				break;
				

			case REPORT_ID_MTDR:
				filePathName = dirNames+PATH_SEPARATOR+key+REPORT_EXT_MTDR ;
				System.out.println("file is ...."+filePathName);

				file = new File(filePathName);
				file.createNewFile();
				
				writeFileConetnet(file, data);
				break;

			}
			// filePathName is still "NA" here when the report id had no case.
			System.out.println("Data saved successfully into DDR store. PATH with file" +filePathName);
			
			return "SUCCESS";
		}catch(Exception e){
			// Also reached by the IllegalStateException that writeFileConetnet throws after
			// deleting a partly written file.
			e.printStackTrace();
			System.out.println("Data saving failed into DDR store. PATH :TR"+ timeStamp+PATH_POSTFIX );
		}
		return "FAIL";
	}


	/**
	 * Visits entries in the TreeMap's sorted key order and skips any pair whose key or value is
	 * null or "NA" in any case. {b=2, a=1, c=NA} gives "a_1_b_2", and an empty map gives "".
	 */
	public static String getKeyForCaching(TreeMap<String, String> caching) {

		try{
			Iterator<Map.Entry<String, String>> it = caching.entrySet().iterator();
			StringBuilder key = new StringBuilder();
			while (it.hasNext()) {
				Map.Entry<String, String> pair = it.next();
				String k = pair.getKey();
				String v = pair.getValue();
				if(null != k && !k.equalsIgnoreCase("NA")){
					if(null != v && !v.equalsIgnoreCase("NA")){
						key.append(k);
						key.append(CHAR_UNDERSCORE);
						key.append(v);
						key.append(CHAR_UNDERSCORE);
					}
				}
			}
			// Removes the trailing underscore left by the last pair appended.
			if(key.length() > 1){
				key.setLength(key.length()-1);
			}
			return key.toString();
		}catch(Exception e){
			e.printStackTrace();
			// Reached, for example, when the map is null and entrySet throws.
			return "FAIL";
		}
		
	}
	
	/**
	 * A write error deletes the file and is thrown as an unchecked exception. The returned string
	 * does not reflect whether the write succeeded.
	 */
	private static String writeFileConetnet(File file, String content) {
		FileWriter fw;
		boolean failed = false;
		try {

			// FileWriter opens without append, so existing content is discarded. If opening fails,
			// the outer catch only prints the trace; failed stays false, so nothing is thrown to
			// the caller.
			fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);		
			PrintWriter pw = new PrintWriter(bw);

			try {				
				pw.write(content);
				// Closing first flushes the buffered text, so checkError reports errors from the
				// final write to disk as well.
				pw.close();
				bw.close();
				// PrintWriter keeps its write errors to itself, so they are read back here.
				if (pw.checkError()) {
					throw new IOException("Cache write failed: " + file);
				}

			} catch (IOException e) {
				e.printStackTrace();
				// A partly written file would otherwise be read back as a cache hit.
				file.delete();
				failed = true;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		if (failed) {
			throw new IllegalStateException("Cache write failed: " + file);
		}
		return "FAIL";
	}	
}
