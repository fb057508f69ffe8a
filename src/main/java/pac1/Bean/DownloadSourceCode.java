/*
 * Writes source text into the webapps/common folder under the work path. downLoadCode chooses a
 * route by flag. With "1" it writes the given text with its <mark> tags removed. With "2" it
 * copies sourceCodePath plus ".java" line by line through removeLineNumber. Any other flag does
 * nothing. Both routes first use isInsideFolder to check that the target resolves inside that
 * folder, and they return without writing if it does not.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DownloadSourceCode {
	private static final	String className = "DowloadSourceCode";

	public void downLoadCode(String output,String sourceCodePath,String fileName,String flag)
	{
		try {	
			// Write the given code with its highlight marks removed
			if(flag.equals("1"))
			{
				String filePath = Config.getWorkPath()+"/webapps/common/"+fileName;
				Log.debugLog(className, "downLoadCode", "", "", "downLoadCode method call-File Name is-"+filePath);
				BufferedWriter bw = null;
				FileWriter fw = null;
				File file=new File(filePath);
				if(!isInsideFolder(file, Config.getWorkPath()+"/webapps/common"))
				{
					Log.debugLog(className, "downLoadCode", "", "", "File Name is outside of download folder-"+fileName);
					return;
				}
				// An existing file is deleted before it is written again.
				if(file.exists()){
					file.delete();
				}
				try {
					output=output.replace("<mark>", "");
					output=output.replace("</mark>", "");
					fw = new FileWriter(file);
					bw = new BufferedWriter(fw);
					bw.write(output);
				} 
				catch (IOException e) {
					Log.stackTraceLog(className, "downLoadCode", "", "", "Exception - ", e);
					e.printStackTrace();
				}
				finally{
					try {
						if (bw != null)
							bw.close();
						if (fw != null)
							fw.close();
					} 
					catch (IOException e) {
						Log.stackTraceLog(className, "downLoadCode", "", "", "Exception - ", e);
						e.printStackTrace();
					}
				}
			}
			// Copy the source file line by line through removeLineNumber
			if(flag.equals("2"))
			{
				BufferedReader br = null;
				BufferedWriter bw = null;	
				String filePath = Config.getWorkPath()+"/webapps/common/"+fileName;

				try {

					String sCurrentLine;
					if(!isInsideFolder(new File(filePath), Config.getWorkPath()+"/webapps/common"))
					{
						Log.debugLog(className, "downLoadCode", "", "", "File Name is outside of download folder-"+fileName);
						return;
					}
					// ".java" is appended, so sourceCodePath is given without an extension. The
					// writer is opened only after the reader, so a missing source file creates no
					// output file.
					br = new BufferedReader(new FileReader(sourceCodePath+".java"));
					bw = new BufferedWriter(new FileWriter(filePath));
					while ((sCurrentLine = br.readLine()) != null) {
						sCurrentLine=removeLineNumber(sCurrentLine);
						bw.write(sCurrentLine+"\n");
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();

				} finally {
					if (br != null)br.close();
					if (bw != null)bw.close();
				}
			}
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "downLoadCode", "", "", "Exception - ", e);
			e.printStackTrace();
		}

	}
	/**
	 * Compares canonical paths, in which ".." and symbolic links are resolved. The separator
	 * appended to the base keeps a sibling folder such as "common2" from passing the prefix test.
	 * For example, fileName "../x.txt" resolves to webapps/x.txt and is rejected. An IOException
	 * from getCanonicalPath reaches the outer catch in downLoadCode.
	 */
	private boolean isInsideFolder(File file, String folderPath) throws IOException {
		String basePath = new File(folderPath).getCanonicalPath();
		if(!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	private String removeLineNumber(String sCurrentLine) {
		try{
			int start=sCurrentLine.indexOf("/*");

			int stop=sCurrentLine.indexOf("*/");
			String tempString="";
			if(sCurrentLine.indexOf("<")!=-1 || sCurrentLine.indexOf(">")!=-1){
				sCurrentLine=sCurrentLine.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			}
			if(start!=-1 && stop!=-1)
			{
				tempString=sCurrentLine.substring(start,stop+2);

				sCurrentLine=sCurrentLine.replace(tempString,"");
			}
		}
		catch(Exception e){
			Log.stackTraceLog(className, "removeLineNumber", "", "", "Exception - ", e);
			e.printStackTrace();
		}
		return sCurrentLine;
	}
}
