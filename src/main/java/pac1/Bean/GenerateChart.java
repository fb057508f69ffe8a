package pac1.Bean;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Draws charts into report sheets.
 */
public class GenerateChart
{
  private static String className = "GenerateChart";

  /**
   * Draws a bar chart of the entries ("series,category,value") as a PNG picture into the sheet,
   * at its top left, widthOfChart x heightOfChart pixels. strColor is the bars' colour (#RRGGBB),
   * default colours where it is empty.
   */
  public void generateBar3dForExcel(Sheet sheet, String strTitle, Workbook workbook, String strColor, int widthOfChart, int heightOfChart, ArrayList aryDataList) throws Exception
  {
    Log.debugLog(className, "generateBar3dForExcel", "", "", "Method Called. Entries = " + aryDataList.size());
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    for (int i = 0; i < aryDataList.size(); i++)
    {
      String[] arr = aryDataList.get(i).toString().split(",");
      dataset.addValue(Double.parseDouble(arr[2]), arr[0], arr[1]);
    }
    JFreeChart chart = ChartFactory.createBarChart(strTitle, "", "", dataset, PlotOrientation.VERTICAL, true, false, false);
    if (strColor != null && !strColor.trim().equals(""))
      chart.getCategoryPlot().getRenderer().setSeriesPaint(0, Color.decode(strColor.trim()));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ChartUtils.writeChartAsPNG(out, chart, widthOfChart, heightOfChart);
    int pictureIdx = workbook.addPicture(out.toByteArray(), Workbook.PICTURE_TYPE_PNG);
    Drawing drawing = sheet.createDrawingPatriarch();
    ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
    anchor.setCol1(0);
    anchor.setRow1(0);
    drawing.createPicture(anchor, pictureIdx).resize();
  }
}
