package pac1.Bean;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static builders that append metric tables to an iText Document. Each returns the same document
 * on success and null after any exception, so callers must check the result before adding more
 * content.
 */
public class PDF extends PdfPageEventHelper{
	
	/** current class name */
	static String className = "PDF";
	
	/**
	 * creates the vector metric data table and adds it to the document
	 * @param jsonObject
	 * @param document
	 * @param baseline_tr
	 * @param previous_tr
	 * @param initial_tr
	 * @param current_tr
	 * @return the document, or null on error
	 */
	public static Document getTableData(JSONObject jsonObject,Document document, String baseline_tr,String previous_tr,String initial_tr,String current_tr) {
		
		
		try{
			JSONArray metricName =new JSONArray();			
			if(jsonObject.get("MetricName")!=null){
				 metricName=(JSONArray) jsonObject.get("MetricName");
			}
			
			JSONArray vector = new JSONArray();
			if(jsonObject.get("vector List")!=null){
				 vector=(JSONArray) jsonObject.get("vector List");
			}
			
			JSONObject metric_info=new JSONObject();
			if(jsonObject.get("Metric Info")!=null)
				metric_info=(JSONObject) jsonObject.get("Metric Info");
			// The first vector's entries decide the column set for every vector row. An empty
			// vector list makes get(0) throw, so the method returns null.
			JSONArray metric_data=(JSONArray)metric_info.get((String) vector.get(0));
			
			metricName.length();
			HashMap<String,ArrayList<String> > metric_col=new HashMap<String,ArrayList<String> >();
			// For each metric the header labels are SLA, then Prod or Stress when the first
			// vector's value is neither "0.0" nor "-", then each TR whose run number is not "-1".
			// Each matching entry appends its own set of labels.
			for(int mNo_index=0;mNo_index < metricName.length();mNo_index++)
			{
				String colName= (String) metricName.get(mNo_index);
				ArrayList<String> metricCol=new ArrayList<String>();
				for(int i=0;i<metric_data.length();i++)
				{
					JSONObject metricDataObject=metric_data.getJSONObject(i);
					Iterator < String > keys = metricDataObject.keys(); 
					while(keys.hasNext()){
						String key = keys.next();
						if(key.equals(colName))
						{ 
							JSONObject metricDataJsonObject=(JSONObject) metricDataObject.get(colName);
							String prod=(String) metricDataJsonObject.get("Prod");
							String stress=(String) metricDataJsonObject.get("Stress");
							
							metricCol.add("SLA");
							if(!(prod.equals("0.0") || prod.equals("-")))
							metricCol.add("Prod");
							if(!(stress.equals("0.0") || stress.equals("-")))
							metricCol.add("Stress");
							if(!baseline_tr.equals("-1"))
							metricCol.add("Baseline TR ("+baseline_tr+")");
							if(!previous_tr.equals("-1"))
							metricCol.add("Previous TR ("+previous_tr+")");
							if(!initial_tr.equals("-1"))
							metricCol.add("Initial TR ("+initial_tr+")");
						}
					}
				}
				metric_col.put(colName, metricCol);
			}
			
			// Each metric takes its labels plus one Current column. For example, two metrics with
			// SLA, Prod and Baseline give 4 + 4 = 8, and the table adds 1 for the vector name
			// column, so 9 columns.
			int k=0;
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
				k += e.getValue().size()+1;
			}
			
			PdfPTable table = new PdfPTable(k+1);
			table.setWidthPercentage(100f);
			
			// Top-left corner of the first header row, above the vector name column.
			PdfPCell blankcell = new PdfPCell(new Paragraph(""));
			blankcell.setBackgroundColor(new Color(79,129,190));
			blankcell.setPaddingBottom(8);
			blankcell.setPaddingLeft(8);
			blankcell.setPaddingRight(8);
			table.addCell(blankcell);
			

			Font f1 = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.white);
			// The three header rows each iterate the same unchanged map, so their cells line up
			// column for column. Here the metric name spans its labels plus Current.
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
				ArrayList<String> avv= e.getValue();
				PdfPCell ac11=new PdfPCell(new Paragraph(e.getKey(),f1));
				ac11.setColspan(avv.size()+1);
				ac11.setBackgroundColor(new Color(79,129,190));
				ac11.setPaddingBottom(8);
				ac11.setPaddingLeft(8);
				ac11.setPaddingRight(8);
				ac11.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(ac11);
			}
			
			// The second header row puts current_tr above the vector name column.
			PdfPCell blankcell1 = new PdfPCell(new Paragraph(current_tr,f1));
			blankcell1.setBackgroundColor(new Color(79,129,190));
			blankcell1.setPaddingBottom(8);
			blankcell1.setPaddingLeft(8);
			blankcell1.setPaddingRight(8);
			table.addCell(blankcell1);
			
			// BenchMark spans the metric's labels, and Current takes the one remaining column.
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
			PdfPCell ac12=new PdfPCell(new Paragraph("BenchMark",f1));
			ac12.setColspan(e.getValue().size());
			ac12.setBackgroundColor(new Color(79,129,190));
			ac12.setPaddingBottom(8);
			ac12.setPaddingLeft(8);
			ac12.setPaddingRight(8);
			ac12.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			PdfPCell ac13=new PdfPCell(new Paragraph("Current",f1));
			ac13.setBackgroundColor(new Color(79,129,190));
			ac13.setPaddingBottom(8);
			ac13.setPaddingLeft(8);
			ac13.setPaddingRight(8);
			ac13.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(ac12);
			table.addCell(ac13);
			}
			
			// In the third header row each metric's labels are followed by a blank cell under
			// Current.
			PdfPCell blankcell2 = new PdfPCell(new Paragraph("",f1));
			blankcell2.setBackgroundColor(new Color(79,129,190));
			blankcell2.setPaddingBottom(8);
			blankcell2.setPaddingLeft(8);
			blankcell2.setPaddingRight(8);
			table.addCell(blankcell2);
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
			ArrayList<String> av= e.getValue();
			for(int i=0;i < av.size();i++)
			{
				PdfPCell ac15=new PdfPCell(new Paragraph(av.get(i),f1));
				ac15.setBackgroundColor(new Color(79,129,190));
				ac15.setPaddingBottom(8);
				ac15.setPaddingLeft(8);
				ac15.setPaddingRight(8);
				ac15.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(ac15);
			}
			PdfPCell blankcell6 = new PdfPCell(new Paragraph("",f1));
			blankcell6.setBackgroundColor(new Color(79,129,190));
			table.addCell(blankcell6);
			}
			Font f2 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.BLACK);
			// One row per vector. Cells are emitted in label order, then the current value,
			// matching the header layout.
			for(int i=0;i<vector.length();i++){
				String vectorName=(String) vector.get(i);
				PdfPCell acv1=new PdfPCell(new Paragraph(vectorName,f2));
				table.addCell(acv1);
			for(int k_m=0;k_m<metricName.length();k_m++)
			{
				
				String colName=(String) metricName.get(k_m);
				Iterator<String> iterator=metric_info.keys();
				while(iterator.hasNext())
				{

					String key=iterator.next();
					
					if(key.equals(vectorName))
					{
						JSONArray metric_array=(JSONArray) metric_info.get(vectorName);
						for(int j=0;j < metric_array.length();j++)
						{
						JSONObject metricDataObject=metric_array.getJSONObject(j);
						Iterator < String > keys = metricDataObject.keys(); 
						while(keys.hasNext()){
							String key1 = keys.next();
							if(key1.equals(colName))
							{
								JSONObject metricDataJsonObject=(JSONObject) metricDataObject.get(colName);
								ArrayList<String> av= metric_col.get(colName);
								for(int i1=0;i1 < av.size();i1++)
								{
								if(av.get(i1).equals("SLA"))
								{
									String sla=(String) metricDataJsonObject.get("SLA");
									PdfPCell ac3=new PdfPCell(new Paragraph(sla,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Prod"))
								{
									String prod=(String) metricDataJsonObject.get("Prod");
									PdfPCell ac3=new PdfPCell(new Paragraph(prod,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Stress"))
								{
									String stress=(String) metricDataJsonObject.get("Stress");
									PdfPCell ac3=new PdfPCell(new Paragraph(stress,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Baseline TR ("+baseline_tr+")"))
								{
									// The key ends with a space and must match the JSON exactly.
									// The same applies to "Prev Test Value " and "Initial Value ".
									String baseline=(String) metricDataJsonObject.get("Baseline Value ");
									// Drops the last "(" and the character before it. For example,
									// "12.5 (3%)" has "(" at index 5 and becomes substring(0, 4) =
									// "12.5". A value starting with "(" gives an end index of -1,
									// which throws and ends in the catch.
									if(baseline.lastIndexOf("(") != -1)
										baseline=baseline.substring(0, baseline.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(baseline,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Previous TR ("+previous_tr+")"))
								{
									String previous=(String) metricDataJsonObject.get("Prev Test Value ");
									if(previous.lastIndexOf("(") != -1)
										previous=previous.substring(0, previous.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(previous,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Initial TR ("+initial_tr+")"))
								{
									String initial=(String) metricDataJsonObject.get("Initial Value ");
									if(initial.lastIndexOf("(") != -1)
										initial=initial.substring(0, initial.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(initial,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								}
								
								// The current value always follows the labelled cells, filling the
								// Current column.
								String stress=(String) metricDataJsonObject.get("Value");
								if(stress.lastIndexOf("(") != -1)
									stress=stress.substring(0, stress.lastIndexOf("(") -1);
								PdfPCell ac3=new PdfPCell(new Paragraph(stress,f2));
								ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table.addCell(ac3);
				
							}
						}
					}
				}
				
			}
				
			}
				
		}
			
			document.add(table);
			Paragraph blankspace = new Paragraph(Chunk.NEWLINE);
			document.add(blankspace);
			return document;
			
		}catch(Exception e)
		{
			// On failure nothing is added to the document and null is returned.
			Log.stackTraceLog(className,"getTableData","","","Exception",e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * creates the scalar metric table and adds it to the document
	 * @return the document, or null on error
	 */
	public static Document getScalarTable(JSONObject jsonObject, Document document,String baseline_tr,String previous_tr,String initial_tr)
	{
		try{
			
			JSONObject Metric_Info=(JSONObject) jsonObject.get("Metric Info");
			JSONArray metricName=(JSONArray) jsonObject.get("MetricName");
			ArrayList<String> columnData =new ArrayList<String>();
			int k=0;
			int i=0;
			int j=0;
			// k counts metrics with a usable Prod value and j those with a usable Stress value.
			// One such metric is enough to show the column for every row, and "-" or "0.0" values
			// are then printed as they are.
			Iterator<String> iterator=Metric_Info.keys();
			while(iterator.hasNext())
			{
				JSONObject temp1=(JSONObject) Metric_Info.get((String) iterator.next());
				String prod=(String)temp1.get("Prod");
				String stress=(String)temp1.get("Stress");
				if(!(prod.equals("-") || prod.equals("0.0")))
					 k++;
				if(!(stress.equals("-") || stress.equals("0.0")))
					 j++;
			}
			columnData.add("SLA");
			int k1=0;
			if(k > 0)
			{
				columnData.add("Prod (BenchMark)");
				k1++;
			}
			if(j > 0)
			{
				columnData.add("Stress (BenchMark)");
				k1++;
			}
			
			if(!baseline_tr.equals("-1"))
			{
				columnData.add("Baseline TR ("+baseline_tr+")");
				k1++;
			}
			if(!previous_tr.equals("-1"))
			{
				columnData.add("Previous TR ("+previous_tr+")");
				k1++;
			}
			if(!initial_tr.equals("-1"))
			{
				columnData.add("Initial TR ("+initial_tr+")");
				k1++;
			}
			columnData.add("Current");
			// The fixed columns are Metric Name, SLA and Current, plus one per optional column.
			// With Prod and Baseline present, k1 = 2 gives 5 columns.
			PdfPTable table = new PdfPTable(k1+3);
			table.setWidthPercentage(100f);
			
			Font f1 = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.white);
			PdfPCell ac2=new PdfPCell(new Paragraph("Metric Name",f1));
			ac2.setBackgroundColor(new Color(79,129,190));
			ac2.setPaddingBottom(8);
			ac2.setPaddingLeft(8);
			ac2.setPaddingRight(8);
			table.addCell(ac2);
			for(i=0;i < columnData.size();i++)
			{
				ac2=new PdfPCell(new Paragraph(columnData.get(i),f1));
				ac2.setBackgroundColor(new Color(79,129,190));
				ac2.setPaddingBottom(8);
				ac2.setPaddingLeft(8);
				ac2.setPaddingRight(8);
				table.addCell(ac2);
			}
			Font f2 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.BLACK);
			
			// Rows follow the MetricName order. A name missing from Metric Info gets only its name
			// cell.
			for(i=0;i < metricName.length();i++)
			{
				String MName=(String) metricName.get(i);	
				ac2=new PdfPCell(new Paragraph(MName,f2));
				table.addCell(ac2);
				// A fresh key iterator is needed per row because the previous one is exhausted.
				iterator=Metric_Info.keys();
				while(iterator.hasNext())
				{
					String key=(String) iterator.next();
					if(key.equals(MName))
					{
						JSONObject temp1=(JSONObject) Metric_Info.get(key);
						
						String sla=(String)temp1.get("SLA");
						ac2=new PdfPCell(new Paragraph(sla,f2));
						table.addCell(ac2);
						// The optional cells are added under the same conditions that built
						// columnData, keeping each row aligned with the header.
						if(k > 0)
						{
							String prod=(String)temp1.get("Prod");
							ac2=new PdfPCell(new Paragraph(prod,f2));
							table.addCell(ac2);
						}
						if(j > 0)
						{
							String stress=(String)temp1.get("Stress");
							ac2=new PdfPCell(new Paragraph(stress,f2));
							table.addCell(ac2);
						}
						if(!baseline_tr.equals("-1"))
						{
							String baseline=(String)temp1.get("Baseline Value ");
							if(baseline.lastIndexOf("(") != -1)
								baseline=baseline.substring(0, baseline.lastIndexOf("(") -1);
							
							ac2=new PdfPCell(new Paragraph(baseline,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						if(!previous_tr.equals("-1"))
						{
							String previous=(String)temp1.get("Prev Test Value ");
							if(previous.lastIndexOf("(") != -1)
								previous=previous.substring(0, previous.lastIndexOf("(") -1);
							
							ac2=new PdfPCell(new Paragraph(previous,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						if(!initial_tr.equals("-1"))
						{
							String initial=(String)temp1.get("Initial Value ");
							if(initial.lastIndexOf("(") != -1)
								initial=initial.substring(0, initial.lastIndexOf("(") -1);
				
							ac2=new PdfPCell(new Paragraph(initial,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						String Value=(String)temp1.get("Value");
						if(Value.lastIndexOf("(") != -1)
							Value=Value.substring(0, Value.lastIndexOf("(") -1);
						ac2=new PdfPCell(new Paragraph(Value,f2));
						ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table.addCell(ac2);
					}
						
				}
				
			}
			
			document.add(table);
			Paragraph blankspace = new Paragraph(Chunk.NEWLINE);
			document.add(blankspace);
			return document;
			
		}catch(Exception e)
		{
			// Errors here are only printed, and null is returned.
			e.printStackTrace();
			return null;
		}
	}
	
	
}
