package pac1.Bean.Reports;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.jfree.data.time.Millisecond;

import pac1.Bean.DerivedGraphReportUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataKey;
import pac1.Bean.Percentile.PercentileInfo;
import pac1.Bean.PatternUtils;
import pac1.Bean.TimeBasedDTO;
import pac1.Bean.Scenario;
import pac1.Bean.VectorMappingDTO;
import pac1.Bean.rptUtilsBean;

/**
 * Kinds of report, of report-set data and of chart, and helpers the report builders share. A
 * stats report takes its images from the test run's stats report folder.
 */
public class ReportUtils
{
  /** Kinds of report (the report option or format a report is made for). */
  public static final int TEMPLATE_GRAPH_REPORT = 1;
  public static final int COMPARE_REPORT = 2;
  public static final int STATS_REPORT = 3;
  public static final int HIERARCHICAL_REPORT = 4;
  public static final int SUMMARY_REPORT = 5;
  public static final int ALERT_DIGEST_EXCEL_REPORT = 6;
  public static final int ALERT_DIGEST_PDF_REPORT = 7;
  public static final int ALERT_DIGEST_WORD_REPORT = 8;

  /** Kinds of report-set data: the graphs' samples, their percentiles or their slab counts. */
  public static final int NORAMAL_GRAPH = 0;
  public static final int PERCENTILE_GRAPH = 1;
  public static final int SLABCOUNT_GRAPH = 2;

  /** Kinds of chart; any chart type not named below is a plain line chart. */
  public static final int LINE_CHART = 0;
  public static final int MultiAxis_CHART = 1;
  public static final int STACKED_AREA_CHART = 2;
  public static final int MULTILAYOUT_CHART = 3;

  /** Which statistic of a graph a report shows (GraphUniqueKeyDTO.getGraphStatsType). */
  public static final byte GRAPH_STAT_VALUE = 0;
  public static final byte GRAPH_STAT_MIN = 1;
  public static final byte GRAPH_STAT_MAX = 2;
  public static final byte GRAPH_STAT_AVG = 3;
  public static final byte GRAPH_STAT_COUNT = 4;
  public static final byte GRAPH_STAT_SUM = 5;
  private static final String[] GRAPH_STAT_NAMES = {"", "Min", "Max", "Avg", "Count", "Sum"};

  /** A report set shown as a widget in its own section. */
  public static final int GRAPH_TYPE_WIDGET_SECTION = 0;

  /** The kind of data a chart type text names: Percentile..., Slab... or anything else (normal). */
  public static int getGraphType(String chartType)
  {
    String type = normalize(chartType);
    if (type.contains("percentile"))
      return PERCENTILE_GRAPH;
    if (type.contains("slab"))
      return SLABCOUNT_GRAPH;
    return NORAMAL_GRAPH;
  }

  /** The chart a chart type text names: Multi Axis, Stacked Area, Multi Layout or anything else (line). */
  public static int getChartType(String chartType)
  {
    String type = normalize(chartType);
    if (type.contains("multiaxis"))
      return MultiAxis_CHART;
    if (type.contains("stacked"))
      return STACKED_AREA_CHART;
    if (type.contains("multilayout"))
      return MULTILAYOUT_CHART;
    return LINE_CHART;
  }

  private static String normalize(String text)
  {
    return (text == null) ? "" : text.toLowerCase().replaceAll("[\\s_-]", "");
  }

  /**
   * The separator of the levels of the test run's vector names, from the scenario's
   * HIERARCHICAL_VIEW: in mode 1 its third value, else '>'; in any other mode '_'. Without the
   * keyword it is '>'.
   */
  public static String getVectorSeperator(int testRun)
  {
    String[] values = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testRun);
    if (values == null || values.length == 0)
      return ">";
    if (!values[0].trim().equals("1"))
      return "_";
    return (values.length > 2) ? values[2].trim() : ">";
  }

  /** True when the graph vector is marked deleted (#-) in the gdf. */
  public static boolean getVectorStatus(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphNames graphNames)
  {
    return graphNames.getGraphDeletedStatusByGrpIdGraphIdVecName(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId(), graphUniqueKeyDTO.getVectorName());
  }

  /** The graph vectors that a derived formula's operands name, as keys of the test run's gdf. */
  public static ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String derivedFormula, GraphNames graphNames)
  {
    return getExpressionGraphNumbers(derivedFormula, graphNames, null);
  }

  /** The same, without the vectors of tiers that the user's access (see ReportDerivedExpParser) keeps out. */
  public static ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String derivedFormula, GraphNames graphNames, HashMap<String, Integer> privilages)
  {
    ReportDerivedExpParser accessCheck = new ReportDerivedExpParser((byte) 0);
    accessCheck.setPrivilages(privilages);
    ArrayList<GraphUniqueKeyDTO> list = new ArrayList<GraphUniqueKeyDTO>();
    for (GraphUniqueKeyDTO key : new DerivedGraphReportUtils().getExpressionGraphNumbers(derivedFormula))
    {
      if (!accessCheck.isRestricted(PatternUtils.getTierNameFromInfoLine(key.getGroupId(), key.getVectorName(), graphNames)))
        list.add(new GraphUniqueKeyDTO(key.getGroupId(), key.getGraphId(), key.getVectorName(), graphNames));
    }
    return list;
  }

  /** The vector renames of the work directory's sys folder file (see rptUtilsBean.getVectorNameFromMappedFile). */
  public static ArrayList<VectorMappingDTO> getVectorNameFromMappedFile(String fileName)
  {
    return rptUtilsBean.getVectorNameFromMappedFile(fileName);
  }

  /** The percentile data that the key names, from whichever request holds it; null when none does. */
  public static PercentileInfo getPercentileDataForPercentileDataKey(PercentileDataKey percentileDataKey, PercentileDataDTO[] arrPercentileDataDTO)
  {
    if (percentileDataKey == null || arrPercentileDataDTO == null)
      return null;
    for (PercentileDataDTO percentileDataDTO : arrPercentileDataDTO)
    {
      PercentileInfo percentileInfo = (percentileDataDTO == null) ? null : percentileDataDTO.getPercentileDataMap().get(percentileDataKey.getMapKey());
      if (percentileInfo != null)
        return percentileInfo;
    }
    return null;
  }

  /** The category labels of slab data: those the data give. */
  public static String[] getSlabInfoByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphNames graphNames, String[] arrSlabInfo)
  {
    return arrSlabInfo;
  }

  /** The time from baseTimeStamp to timeStamp, as a time after the epoch (GMT) for charts of elapsed time. */
  public static Millisecond getElapsedTime(long timeStamp, long baseTimeStamp)
  {
    return new Millisecond(new Date(timeStamp - baseTimeStamp), TimeZone.getTimeZone("GMT"), Locale.getDefault());
  }

  /** The value rounded (half up) to the number of decimal places. */
  public static double getTrimValueDouble(double value, int decimalPlaces)
  {
    if (Double.isNaN(value) || Double.isInfinite(value))
      return value;
    return BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /** True when every key is of the same group and graph, so that the vector names tell the series apart. */
  public static boolean isGraphsFromSameGroupAndGraph(GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO)
  {
    if (arrGraphUniqueKeyDTO == null || arrGraphUniqueKeyDTO.length == 0)
      return false;
    for (GraphUniqueKeyDTO key : arrGraphUniqueKeyDTO)
      if (key.getGroupId() != arrGraphUniqueKeyDTO[0].getGroupId() || key.getGraphId() != arrGraphUniqueKeyDTO[0].getGraphId())
        return false;
    return true;
  }

  /** The same for a report set's graphs; false when one of them is derived. */
  public static boolean isGraphsFromSameGroupAndGraph(ReportTemplateGraphInfo reportTemplateGraphInfo)
  {
    ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
    if (graphInformationList == null)
      return false;
    GraphUniqueKeyDTO[] keys = new GraphUniqueKeyDTO[graphInformationList.size()];
    for (int i = 0; i < keys.length; i++)
    {
      if (graphInformationList.get(i).isDerived() || graphInformationList.get(i).getGraphUniqueKeyDTO() == null)
        return false;
      keys[i] = graphInformationList.get(i).getGraphUniqueKeyDTO();
    }
    return isGraphsFromSameGroupAndGraph(keys);
  }

  /**
   * The first count samples of the statistic a report shows (GRAPH_STAT_*): each sample's value
   * (average), min, max, count or sum (average times count).
   */
  public static double[] getArrSamples(TimeBasedDTO timeBasedDTO, byte graphStatsType, int count)
  {
    double[] samples = new double[count];
    for (int i = 0; i < count; i++)
    {
      double value = timeBasedDTO.getArrGraphSamplesData()[i];
      if (graphStatsType == GRAPH_STAT_MIN)
        value = timeBasedDTO.getArrMinData()[i];
      else if (graphStatsType == GRAPH_STAT_MAX)
        value = timeBasedDTO.getArrMaxData()[i];
      else if (graphStatsType == GRAPH_STAT_COUNT)
        value = timeBasedDTO.getArrCountData()[i];
      else if (graphStatsType == GRAPH_STAT_SUM)
        value = value * timeBasedDTO.getArrCountData()[i];
      samples[i] = value;
    }
    return samples;
  }

  /** The graph's name with the statistic it shows, such as "CPU (Max)"; the name alone for the value. */
  public static String getGraphNameByGraphStatType(byte graphStatsType, String graphName)
  {
    if (graphStatsType <= GRAPH_STAT_VALUE || graphStatsType >= GRAPH_STAT_NAMES.length)
      return graphName;
    return graphName + " (" + GRAPH_STAT_NAMES[graphStatsType] + ")";
  }

  /** Where a test run's Word reports are kept (see ReportingUtils.getWordReportPath). */
  public static String getWordReportDirPath(int testRun)
  {
    return pac1.Bean.Reporting.ReportingUtils.getWordReportPath(testRun);
  }
}
