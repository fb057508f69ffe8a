package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/** The stats tables that PDF adds to a report. */
class PDFTest
{
  /** The texts of the first page, in the order they are drawn. */
  private static String texts(byte[] pdf) throws Exception
  {
    ArrayList<String> texts = new ArrayList<String>();
    Matcher m = Pattern.compile("\\((.*?)\\)Tj").matcher(new String(new PdfReader(pdf).getPageContent(1), "ISO-8859-1"));
    while(m.find())
      texts.add(m.group(1));
    return String.join(",", texts);
  }

  @Test
  void vectorTableHeadsEachMetricAboveItsOwnValues() throws Exception
  {
    // a HashMap would give Errors before Hits
    JSONObject stats = new JSONObject("{\"MetricName\":[\"Hits\",\"Errors\"],\"vector List\":[\"v1\"],\"Metric Info\":{\"v1\":["
        + "{\"Hits\":{\"SLA\":\"1\",\"Prod\":\"-\",\"Stress\":\"-\",\"Value\":\"10\"}},{\"Errors\":{\"SLA\":\"2\",\"Prod\":\"-\",\"Stress\":\"-\",\"Value\":\"20\"}}]}}");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Document document = new Document();
    PdfWriter.getInstance(document, out);
    document.open();
    PDF.getTableData(stats, document, "-1", "-1", "-1", "7");
    document.close();
    assertEquals(" ,Hits,Errors,7,BenchMark,Current,BenchMark,Current,SLA,SLA,v1,1,10,2,20", texts(out.toByteArray()));
  }
}
