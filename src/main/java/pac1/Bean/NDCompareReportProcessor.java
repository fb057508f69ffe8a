package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import com.google.gson.Gson;

/*
 * Compares method timing (type 1) or DB query timing (type 2) reports of several queries (test
 * runs or time windows). Each query's command output (a '|' header line, then rows) is handed to
 * processQueryResult with the query's index; rows of the queries are matched on their entity (the
 * method signature, or the SQL query for DB reports: the column named methodname / sqlquery, else
 * the first column), a DB report's rows also on their tier, server and app names where it has them.
 * The result has one object a row: "name" (the entity) and each column of each query as
 * <column>_<query index>; a row a query has no match for has no columns of that query.
 */
public class NDCompareReportProcessor
{
  private final String className = "NDCompareReportProcessor";
  private int numOfQueries = 0;
  private LinkedHashMap<String, LinkedHashMap<String, String>> methodRows = new LinkedHashMap<String, LinkedHashMap<String, String>>();
  private LinkedHashMap<String, LinkedHashMap<String, String>> dbRows = new LinkedHashMap<String, LinkedHashMap<String, String>>();

  public void setNumOfQueries(int numOfQueries)
  {
    this.numOfQueries = numOfQueries;
  }

  /** type 1 for method timing, 2 for DB query timing; urlIdxFromNDC (2 when a BT was chosen) only goes to the log. */
  public void processQueryResult(Vector queryResult, byte type, int queryIndex, int urlIdxFromNDC)
  {
    Log.debugLog(className, "processQueryResult", "", "", "type = " + type + ", query index = " + queryIndex + ", urlIdxFromNDC = " + urlIdxFromNDC + ", lines = " + queryResult.size());
    if(queryResult.size() < 1)
      return;
    String[] headers = queryResult.get(0).toString().split("\\|", -1);
    String keyColumn = (type == 2) ? "sqlquery" : "methodname";
    int keyIdx = 0;
    ArrayList<Integer> placeIdx = new ArrayList<Integer>();
    for(int i = 0; i < headers.length; i++)
    {
      if(headers[i].trim().equalsIgnoreCase(keyColumn))
        keyIdx = i;
      else if(type == 2 && headers[i].trim().matches("(?i)tiername|servername|appname"))
        placeIdx.add(i);
    }
    LinkedHashMap<String, LinkedHashMap<String, String>> rows = (type == 2) ? dbRows : methodRows;
    for(int r = 1; r < queryResult.size(); r++)
    {
      String[] fields = queryResult.get(r).toString().split("\\|", -1);
      if(fields.length <= keyIdx || fields[keyIdx].trim().equals(""))
        continue;
      String key = fields[keyIdx].trim();
      String rowKey = key;
      for(int i : placeIdx)
        rowKey += "|" + (i < fields.length ? fields[i] : "");
      LinkedHashMap<String, String> row = rows.get(rowKey);
      if(row == null)
      {
        row = new LinkedHashMap<String, String>();
        row.put("name", key);
        rows.put(rowKey, row);
      }
      for(int i = 0; i < headers.length && i < fields.length; i++)
      {
        if(i != keyIdx)
          row.put(headers[i].trim() + "_" + queryIndex, fields[i]);
      }
    }
  }

  public String getCompareResultJSON()
  {
    return toJSON(methodRows);
  }

  public String getCompareResultJSONForDB()
  {
    return toJSON(dbRows);
  }

  private String toJSON(LinkedHashMap<String, LinkedHashMap<String, String>> rows)
  {
    HashMap<String, Object> result = new HashMap<String, Object>();
    result.put("numOfQueries", numOfQueries);
    result.put("totalCount", rows.size() + "");
    result.put("data", new ArrayList<LinkedHashMap<String, String>>(rows.values()));
    return new Gson().toJson(result);
  }
}
