package pac1.Bean;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * The executive dashboard's tables of a favorite (ExecutiveFavDTO) filled with the KPI data
 * centers' values: each cell of a table names a graph (group and graph id), the data set of its
 * time window (a key such as Last_60_Minutes or LAST_DAY) and the data center (the consumers of
 * KPIDataContainer). Its value is the graph's average over the window, rounded to the cell's
 * decimals; "-" where the data center, the window or the graph has no data.
 */
public class GraphTimeReportData
{
  private static String className = "GraphTimeReportData";

  private ExecutiveFavDTO executiveFavDTO;

  public GraphTimeReportData(ExecutiveFavDTO executiveFavDTO)
  {
    this.executiveFavDTO = executiveFavDTO;
  }

  /**
   * {"tables": [{"tableId", "rows", "columns", "rowNames": [...], "cells": [{"row", "column",
   * "graphName", "dataKey", "dataCenter", "value"}, ...]}, ...]}, the tables in id order.
   */
  @SuppressWarnings("unchecked")
  public JSONObject createJSONObject()
  {
    JSONObject jsonObject = new JSONObject();
    JSONArray tables = new JSONArray();
    for(String tableId : executiveFavDTO.tableIds)
    {
      ExecutiveDashBoardTableInfo tableInfo = executiveFavDTO.getTableInfoHashMap().get(tableId);
      JSONObject table = new JSONObject();
      table.put("tableId", tableId);
      table.put("rows", tableInfo.getTableRows());
      table.put("columns", tableInfo.getTableColumns());
      JSONArray rowNames = new JSONArray();
      rowNames.addAll(tableInfo.getTableRowNames());
      table.put("rowNames", rowNames);
      JSONArray cells = new JSONArray();
      for(int i = 0; i < tableInfo.getGraphNames().size(); i++)
      {
        JSONObject cell = new JSONObject();
        cell.put("row", tableInfo.getRows().get(i));
        cell.put("column", tableInfo.getColumns().get(i));
        cell.put("graphName", tableInfo.getGraphNames().get(i));
        cell.put("dataKey", tableInfo.getDataKeyList().get(i));
        cell.put("dataCenter", tableInfo.getDataCenterNamesList().get(i));
        GraphUniqueKeyDTO graph = new GraphUniqueKeyDTO(tableInfo.getGroupIdList().get(i), tableInfo.getGraphIdList().get(i), "NA", null);
        double value = getAvgValue(tableInfo.getDataCenterNamesList().get(i), tableInfo.getDataKeyList().get(i), graph);
        cell.put("value", Double.isNaN(value) ? "-" : TimeBasedDataUtils.formatValue(value, tableInfo.getUptoDecimal().get(i)));
        cells.add(cell);
      }
      table.put("cells", cells);
      tables.add(table);
    }
    jsonObject.put("tables", tables);
    return jsonObject;
  }

  /** The graph's average in the data center's data set of the key; NaN when there is none. */
  private double getAvgValue(String dataCenterName, String dataKey, GraphUniqueKeyDTO graph)
  {
    KPIDataConsumer kpiDataConsumer = (KPIDataContainer.hMapKPIDataConsumer == null) ? null : KPIDataContainer.hMapKPIDataConsumer.get(dataCenterName);
    TestRunData testRunData = (kpiDataConsumer == null) ? null : kpiDataConsumer.getTestRunData();
    TimeBasedTestRunData tbtrd = (testRunData == null) ? null : testRunData.getTimeBasedTestRunDataByKey(dataKey);
    if(tbtrd == null)
    {
      Log.errorLog(className, "getAvgValue", "", "", "No data for data center = " + dataCenterName + ", key = " + dataKey);
      return Double.NaN;
    }
    return tbtrd.getGraphStatByGraphUniqueKeyDTO(graph).getAvgData();
  }
}
