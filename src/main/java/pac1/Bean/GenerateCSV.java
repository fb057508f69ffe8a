package pac1.Bean;

import java.io.File;
import java.io.PrintWriter;

/*
 * Writes a report table as a CSV file, in the argument order of the other report writers (PDF,
 * WordDoc): the title line, the filter criteria lines, the text when set, then the rows of data
 * (its first row is the header). A cell holding a comma, quote or line break is quoted. The file
 * goes to strFileName as a full path when strFolder is empty, else to strFolder + strFileName +
 * ".csv" under the common file path (setting commonFilePath), which is the returned value. Page
 * setup, alignment, text direction, images and orientation do not apply to CSV. Returns "" when
 * the file cannot be written.
 */
public class GenerateCSV
{
  private static final String className = "GenerateCSV";

  public static String generateCSVDoc(String title, String strFolder, String strFileName, String[] filterCriteria, String text, String[][] data, int column,
                                      String pageSetup, String rowChild, String tablewiseColAlignment, String[][] textArray, int textDirection,
                                      String graphImgFlagArray, String orientationArray)
  {
    Log.debugLog(className, "generateCSVDoc", "", "", "Method Called. title = " + title + ", folder = " + strFolder + ", file = " + strFileName);
    String fileNameWithDir;
    File csvFile;
    if(strFolder == null || strFolder.equals(""))
    {
      fileNameWithDir = strFileName;
      csvFile = new File(strFileName);
    }
    else
    {
      fileNameWithDir = strFolder + strFileName + ".csv";
      csvFile = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
    }
    try
    {
      if(csvFile.getParentFile() != null)
        csvFile.getParentFile().mkdirs();
      PrintWriter out = new PrintWriter(csvFile, "UTF-8");
      try
      {
        out.println(cell(title));
        if(filterCriteria != null)
        {
          for(String criteria : filterCriteria)
          {
            if(criteria != null && !criteria.equals(""))
              out.println(cell(criteria));
          }
        }
        if(text != null && !text.equals(""))
          out.println(cell(text));
        for(String[] row : data)
        {
          StringBuilder line = new StringBuilder();
          for(int i = 0; i < column && i < row.length; i++)
            line.append(i == 0 ? "" : ",").append(cell(row[i]));
          out.println(line);
        }
      }
      finally
      {
        out.close();
      }
      return fileNameWithDir;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "generateCSVDoc", "", "", "Exception", e);
      return "";
    }
  }

  private static String cell(String value)
  {
    if(value == null)
      return "";
    if(value.contains(",") || value.contains("\"") || value.contains("\n"))
      return "\"" + value.replace("\"", "\"\"") + "\"";
    return value;
  }
}
