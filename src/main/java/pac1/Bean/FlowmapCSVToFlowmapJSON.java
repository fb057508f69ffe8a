/*
 * Converts a flowmap CSV into a JSON array of UserDCFlowmap objects, written beside the CSV. main
 * takes the CSV path and a comma-separated DC name list, puts multiple names into a fixed order,
 * passes them to convetCSVToJson to build one object per data row, then hands the list to
 * writeDCFlowMap for Gson serialization. Failures at each step are printed together with the usage
 * text from forUserInfo instead of being thrown.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

// Generates a JSON file from a pipe-separated flowmap CSV file.
// The first line of the CSV is a header and is skipped; each following line is
// username|fm1,fm2,...|sfm1,sfm2,...|rfm1,rfm2,...|defaultfm
// The JSON file is written next to the CSV file with a .json extension.


public class FlowmapCSVToFlowmapJSON
{

  public FlowmapCSVToFlowmapJSON()
  {

  }
  
  /**
   * Returns every parsed row, or an empty list when the file does not exist. Every row gets
   * exactly one DC entry, named with the whole DCName string.
   */
  private ArrayList<UserDCFlowmap> convetCSVToJson(String path, String DCName)
  {
    ArrayList<UserDCFlowmap> UserDCFlowmapList =  new ArrayList<UserDCFlowmap>();
    try{
      File file = new File(path);
      if(file.exists())
      {
        BufferedReader bReader = new BufferedReader(new FileReader(file));
        try {
        String line;

        bReader.readLine();

        while ((line = bReader.readLine()) != null) 
        {
          UserDCFlowmap dcFlowmap = new UserDCFlowmap();
          // The row is added before its fields are parsed. If a line has fewer than five pipe
          // fields, the index error is caught below, and the list returned still holds that partly
          // filled row.
          UserDCFlowmapList.add(dcFlowmap);
          String fmData[] = line.split("\\|", -1);
          dcFlowmap.setUserName(fmData[0]);

          ArrayList<UserDCFlowmap.DC> dcList = dcFlowmap.getDcs();
          // DC is an inner class, so it must be created through the owning UserDCFlowmap instance.
          UserDCFlowmap.DC dc = dcFlowmap.new DC();
          dcList.add(dc);
          dc.setDcName(DCName);
          UserDCFlowmap.DC.FlowMapInfo flowmapInfo = dc.getFlowMapInfo();
          // Only fields longer than one character are split. An empty or single-character field
          // leaves the list untouched, so a marker such as "-" adds nothing.
          if(fmData[1].length() > 1)
          {
            String fm[] = fmData[1].split(",");
            ArrayList<String> fmList = flowmapInfo.getFmList();
            for(String curfm: fm)
            {
              fmList.add(curfm);
            }
          }
          if(fmData[2].length() > 1)
          {
            String fm[] = fmData[2].split(",");
            ArrayList<String> fmList = flowmapInfo.getSfmList();
            for(String curfm: fm)
            {
              fmList.add(curfm);
            }
          }
          if(fmData[3].length() > 1)
          {
            String fm[] = fmData[3].split(",");
            ArrayList<String> fmList = flowmapInfo.getRfmList();
            for(String curfm: fm)
            {
              fmList.add(curfm);
            }
          }
          // The default flowmap is stored as the raw field text, without splitting on commas.
          if(fmData[4].length() > 1)
          {
            flowmapInfo.setDefaultFM(fmData[4]);
          }
        }
        } finally {
          bReader.close();
        }
      }
      else
      {
        System.out.println("Specified file does not exits" + path );
        forUserInfo();
      }
    }catch(Exception e){
      e.printStackTrace();
      forUserInfo();
    }
    return UserDCFlowmapList;
  }
  
  private void writeDCFlowMap(String path, ArrayList<UserDCFlowmap> UserDCFlowmapList)
  {
    // serializeNulls makes null fields appear as JSON null instead of being left out.
    Gson gson = new GsonBuilder().serializeNulls().create();
    String json = gson.toJson(UserDCFlowmapList);
    
    // Keeps everything up to and including the last dot and appends "json". For example,
    // "/x/flowmap.csv" becomes "/x/flowmap.json", and a path without a dot becomes just "json".
    String newFilePath = path.substring(0, path.lastIndexOf(".")+1) + "json";
    try{
      File file = new File(newFilePath);
      // The ownership and permission call runs only when the file is created here. An existing
      // file is simply overwritten by FileWriter.
      if(!file.exists())
      {
        file.createNewFile();
        rptUtilsBean.changeFilePerm(newFilePath, "svcuser", "svcuser", "775");
      }
      FileWriter out = new FileWriter(file);
      out.write(json);
      out.close();
      System.out.println("new file is creaded at the following path" + newFilePath);
    }catch(Exception e){
      e.printStackTrace();
      forUserInfo();
    }
  }
  
  private void forUserInfo(){
    System.out.println("Please enter arguments in followning format");
    System.out.println("1st argument should be absolute path of flowmap.csv. For Example");
    System.out.println("/home/appuser/controller_name/webapps/.flowmaps/flowmap.csv");
    System.out.println("2nd argument should be DC name in Block Letter. For Example");
    System.out.println("for single DC: PKY for multiple DC name PKY,SCS,IBM");
    System.out.println("so the finaly argument for multiple DC will be");
    System.out.println("/home/appuser/controller_name/webapps/.flowmaps/flowmap.csv PKY,SCS,IBM"); 
  }
  
  public static void main(String[] args)
  {
    FlowmapCSVToFlowmapJSON obj = new FlowmapCSVToFlowmapJSON();
    try{
      String path = args[0];
      String DCName = args[1];
      String DCList[] = DCName.split(",");
      // Multiple DC names are reordered by hash code and joined again
      if(DCList.length > 1)
      {
        // Names are keyed by hashCode in a TreeMap, so iteration yields them in ascending hash
        // order whatever order they were given in. Repeated names collapse into one entry.
        TreeMap<Integer, String> dcMap = new TreeMap<Integer, String>();
        for(int i =0;i < DCList.length;i++)
        {
          dcMap.put(DCList[i].hashCode(), DCList[i]);
        }
        Iterator entries = dcMap.entrySet().iterator();
        String dcStr = "";
        while (entries.hasNext()) {
          Map.Entry thisEntry = (Map.Entry) entries.next();
          if(dcStr.equals(""))
            dcStr += thisEntry.getValue();
          else
            dcStr += "," +  thisEntry.getValue();
        }
        // The reordered, comma-joined string replaces the argument and becomes the single DC name
        // stored on every row.
        DCName = dcStr;
      }
      // A missing first or second argument throws ArrayIndexOutOfBoundsException before this
      // point, and the catch below then prints the usage text.
      ArrayList<UserDCFlowmap> dcFlowmap = obj.convetCSVToJson(path, DCName);
      if(dcFlowmap.size() > 0)
      obj.writeDCFlowMap(path, dcFlowmap);

    }catch(Exception e){
      e.printStackTrace();
      obj.forUserInfo();
    }

  }

}
