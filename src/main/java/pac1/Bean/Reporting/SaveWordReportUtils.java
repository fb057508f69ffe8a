/*
 * Builds pieces of an RTF report with the lowagie iText library: a repeating page header,
 * two-column label/value tables, boxed headings that also register table-of-contents entries, and
 * a title page. Most helpers build a Paragraph or header and return it for the caller to add to
 * its own Document. If construction throws, they log the stack trace and return null.
 * createTitleOfPage instead writes straight into the caller's Document and returns false only on a
 * DocumentException. It uses getCustomText and createBlankLineMajor for every line it writes, and
 * both image paths in AddHeader are built from the shared ReportingUtils.workPath.
 */
package pac1.Bean.Reporting;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.field.RtfPageNumber;
import com.lowagie.text.rtf.field.RtfTOCEntry;
import com.lowagie.text.rtf.headerfooter.RtfHeaderFooter;
import com.lowagie.text.rtf.style.RtfFont;

import java.awt.Color;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import pac1.Bean.CmdExec;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.NSColor;

public class SaveWordReportUtils {
  /**
   * Class tag passed as the first argument of every log call here.
   */
  static private String className = "SaveWordReportUtils";

  /**
   * Lays out product logo, page number and optional customer logo as one borderless three-cell row
   * and wraps it as an RTF header. The product logo must load: if it is missing, the exception is
   * caught and the method returns null.
   */
  public static RtfHeaderFooter AddHeader(byte debugMode) {
    try {
      if (debugMode > 0)
        Log.debugLogAlways(className, "AddHeader", "",  "", 
                       "Method starts.");
      Image logo = Image.getInstance(ReportingUtils.workPath + "/webapps/netstorm/images/cavi_logo_new.png");
      Paragraph pg = new Paragraph();
      pg.add(logo);
      Paragraph pageNo = new Paragraph();
      // The page number is an RTF field, so each page shows its own number rather than a fixed
      // value.
      pageNo.add(new RtfPageNumber());

      Paragraph customLogo = new Paragraph();
      String customerLogoPath = ReportingUtils.workPath + "/webapps/sys/" + "/" + "customerLogo.jpg";
      if(ReportingUtils.isFileAvailable(debugMode, customerLogoPath)) {
        Image cusLogo  = Image.getInstance(customerLogoPath);
        customLogo.add(cusLogo);
      }else {
        customLogo.add(" ");
      }     
      Table table = new Table(3, 1);
      table.setBorder(Cell.UNDEFINED);
      table.setBorderColor(Color.white);
      table.setWidth(165);
      // The three equal relative widths give each cell one third of the table.
      int widths[] = {55, 55, 55};
      table.setWidths(widths);

      Cell cell1 = new Cell();
      cell1.add(pg);
      cell1.setBorder(Cell.UNDEFINED);
      cell1.setBorderColor(Color.white);
      cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
      table.addCell(cell1);

      Cell cell2 = new Cell();
      cell2.add(pageNo);
      cell2.setBorder(Cell.UNDEFINED);
      cell2.setBorderColor(Color.white);
      cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
      table.addCell(cell2);

      Cell cell3 = new Cell();
      cell3.add(customLogo);
      cell3.setBorder(Cell.UNDEFINED);
      cell3.setBorderColor(Color.white);
      cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
      table.addCell(cell3);   
      return new RtfHeaderFooter(table);
    } catch (Exception ex) {
      Log.stackTraceLog(className, "AddHeader", "",  "", "Exception", ex);
      return null;
    }
  }

  /**
   * Renders strarr as a two-column table: each row is {label, value}, with the label in bold
   * 10-point Arial and the value in regular weight. A row with a null label or value is skipped. A
   * value equal to "Custom" suppresses both cells of that row. An empty strarr makes strarr[0]
   * throw, and the method logs it and returns null.
   */
  public static Paragraph contentText(byte debugMode, String strarr[][]) {
    try {
      if (debugMode > 0)
        Log.debugLogAlways(className, "contentText", "", "", 
                       "Method starts.");
      Paragraph helpcontent = new Paragraph();
      int col1width = 27;
      int col2width = 75;
      // Only the first row chooses the widths for the whole table. For example, a first row of
      // {"", "note"} switches to 94/1, so the text spans almost the full width; a first row of
      // {"Name", "x"} keeps 27/75.
      if ("".equals(strarr[0][0]) || "".equals(strarr[0][1])) {
        col1width = 94;
        col2width = 1;
      }
      int[] headerwidths = new int[] { col1width, col2width };
      Table table = new Table(2, strarr.length);
      table.setBorder(Cell.UNDEFINED);
      table.setBorderColor(Color.white);
      table.setWidth(100);
      table.setWidths(headerwidths);
      RtfFont javahtmlh6font = new RtfFont("Arial", 10);
      javahtmlh6font.setColor(Color.black);
      // Style 1 is bold and style 0 is normal in the lowagie Font constants.
      javahtmlh6font.setStyle(1);
      RtfFont javahtmlh6fontreg = new RtfFont("Arial", 10);
      javahtmlh6fontreg.setColor(Color.black);
      javahtmlh6fontreg.setStyle(0);

      for (int l = 0; l < strarr.length; l++)
        if ((strarr[l][0] != null) && (strarr[l][1] != null)) {
          if (!strarr[l][0].equals("") && !strarr[l][1].equals("Custom")) {
            Phrase helpcontentp = new Phrase(strarr[l][0], javahtmlh6font);
            Cell helpcontentcell = new Cell(helpcontentp);
            helpcontentcell.setBorder(Cell.UNDEFINED);
            helpcontentcell.setBorderColor(Color.white);
            helpcontentcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(helpcontentcell);
          }
          if (!strarr[l][1].equals("") && !strarr[l][1].equals("Custom")) {
            Phrase helpcontentp = new Phrase(strarr[l][1], javahtmlh6fontreg);
            Cell helpcontentcell = new Cell(helpcontentp);
            helpcontentcell.setBorder(Cell.UNDEFINED);
            helpcontentcell.setBorderColor(Color.white);
            helpcontentcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(helpcontentcell);
          }
        }
      // Replaces the hidden border set above, so the finished table is drawn with only a top rule.
      table.setBorder(Cell.TOP);
      helpcontent.add(table);
      return helpcontent;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "contentText", "",  "", "Exception", ex);
      return null;
    }
  }

  /**
   * Puts strText in 18-point bold Arial inside a full-width single cell tinted with
   * NSColor.tableHeaderColor(). It then appends an RtfTOCEntry with the same text, so the heading
   * is listed in the document's table of contents.
   */
  public static Paragraph mainHeading(byte debugMode, String strText) {
    try {
      if (debugMode > 0)
        Log.debugLogAlways(className, "mainHeading", "",  "", 
                           "Method starts. strText = " + strText);
      RtfFont tocfont = new RtfFont("Times New Roman", 6);
      tocfont.setColor(Color.black);
      tocfont.setStyle(0);

      RtfTOCEntry heading9 = new RtfTOCEntry(strText, tocfont);
      RtfFont javahtmlh10font = new RtfFont("Arial", 18);
      javahtmlh10font.setColor(Color.black);
      javahtmlh10font.setStyle(1);

      Table table = new Table(1);
      table.setWidth(100);
      Phrase javahtmlh7p = new Phrase(strText, javahtmlh10font);
      Cell javahtml10hcell = new Cell(javahtmlh7p);
      javahtml10hcell.setBackgroundColor(NSColor.tableHeaderColor());

      table.addCell(javahtml10hcell);

      Paragraph mainheading = new Paragraph();
      mainheading.add(table);
      mainheading.add(heading9);
      return mainheading;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "mainHeading", "", "", "Exception", ex);
      return null;
    }
  }

  /**
   * Writes the cover page in order: blank padding, a product title, more padding, then the name,
   * the optional period and the generator line, each indented 40. Only a DocumentException is
   * caught and turned into false; other runtime exceptions, such as a bad period flag, reach the
   * caller.
   */
  public static boolean createTitleOfPage(byte debugMode, Document document, 
                                          String userId, String reportType, 
                                          String reportTitle, 
                                          String strCaptionDateTime) {
    try {
      if (debugMode > 0)
        Log.debugLogAlways(className, "createTitleOfPage", "", "", 
                           "Method starts. reportCreator = " + userId);
      String applicationName = "";
      CmdExec cmdExec = new CmdExec();
      // The second line of the command output decides the title. If it reads NVSM
      // (case-insensitive), that title wins over any reportType. The size check keeps get(1) in
      // range when the output has fewer lines.
      Vector result =cmdExec.getResultByCommand("nsi_show_config", " -s", 0, 
                                            "netstorm", "root");
      if(result.size() > 1 && ((String)result.get(1)).equalsIgnoreCase("NVSM"))
        applicationName = "NVSM";
      
      // Eleven blank 20-point lines push the title down the page.
      for(int i=0; i<11; i++)
        document.add(getCustomText("   ", "Arial", 20, Color.black, 40));
      // Otherwise reportType picks the title: NDE and ND share one title, NC and NV each have
      // their own, and any other value falls back to the default title.
      if(applicationName.equalsIgnoreCase("NVSM"))
        document.add(getCustomText("NetVisionSM Report", "Arial", 40, Color.black, 40));
      else if(reportType.equalsIgnoreCase("NDE") || reportType.equalsIgnoreCase("ND"))
        document.add(getCustomText("NetDiagnostics Report", "Arial", 40, Color.black, 40));
      else if(reportType.equalsIgnoreCase("NC"))
        document.add(getCustomText("NetCloud Report", "Arial", 40, Color.black, 40));
      else if(reportType.equalsIgnoreCase("NV"))
        document.add(getCustomText("NetVision Report", "Arial", 40, Color.black, 40));
      else
        document.add(getCustomText("NetStorm Report", "Arial", 40, Color.black, 40));
      for(int i=0; i<6; i++)
        document.add(getCustomText("    ", "Arial", 20, Color.black, 40));

      document.add(createBlankLineMajor(debugMode));
      document.add(createBlankLineMajor(debugMode));
      document.add(getCustomText("Name: " + reportTitle, "Arial", 14, Color.black, 40));
      if (strCaptionDateTime != null && strCaptionDateTime.length() != 0) {
        // "<period>,<isFullFilter>" or just "<period>"
        String strCaptionDateTimeArray[] = strCaptionDateTime.split(",");
        int isFullFilter = 0;
        if (strCaptionDateTimeArray.length == 2)
          isFullFilter = Integer.parseInt(strCaptionDateTimeArray[1]);
        if (isFullFilter == 1)
          document.add(getCustomText("Period: " + strCaptionDateTimeArray[0], "Arial", 14, Color.black, 40));
        if (strCaptionDateTimeArray.length == 1)
          document.add(getCustomText("Period: " + strCaptionDateTime, "Arial", 14, Color.black, 40));
        
      }
     
      // Uses the current time in the JVM's default time zone, with the zone shown by the trailing
      // z.
      String strTimeTostore = ExecutionDateTime.convertDateTimeStampToFormattedString
              (new Date().getTime() , "MM/dd/yy HH:mm:ss z", TimeZone.getDefault());
      document.add(getCustomText("Generated By: " + userId + " at " + 
                                                 strTimeTostore, "Arial", 14,
                                                 Color.black, 40));
      document.add(createBlankLineMajor(debugMode));
      return true;
    } catch (DocumentException de) {
      Log.stackTraceLog(className, "createTitleOfPage", "", "", "Exception", de);
      return false;
    }
  }

  /**
   * Spacer paragraph of three spaces in 14-point bold Arial, used between title-page blocks.
   */
  public static Paragraph createBlankLineMajor(byte debugMode) {
    try {
      if (debugMode > 0)
        Log.debugLogAlways(className, "createBlankLineMajor", "", "", 
                           "Method starts.");
      RtfFont javahtmlh8font = new RtfFont("Arial", 14);
      javahtmlh8font.setColor(Color.black);
      javahtmlh8font.setStyle(1);
      Paragraph javahtml8p = new Paragraph("   ", javahtmlh8font);

      return javahtml8p;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "createBlankLineMajor", "", "", "Exception", ex);
      return null;
    }
  }

  /**
   * Builds a paragraph in regular weight with the given font name, size and colour, indented
   * iIndentionLeft points from the left. On failure it returns null, and createTitleOfPage passes
   * that result directly to document.add.
   */
  public static Paragraph getCustomText(String strText, String strFont, 
                                        int iFontSize, Color color, int iIndentionLeft) {
    try {
      RtfFont font = new RtfFont(strFont, iFontSize);
      font.setColor(color);
      Paragraph paragraph = new Paragraph(strText, font);
      paragraph.setIndentationLeft(iIndentionLeft);
      return paragraph;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getCustomText", "", "", "Exception - ", ex);
      return null;
    }
  }
}
