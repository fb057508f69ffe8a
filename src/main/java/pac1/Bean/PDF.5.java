package pac1.Bean;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDF extends PdfPageEventHelper {
	static String 		className = "PDF";
	
	static int counter = 1;
	
	protected BaseFont 				textFont;
	/**
	 * docTitle is shared by all instances and is printed in every page footer. generatePDF
	 * overwrites it on each call.
	 */
	static String 					docTitle="";
	protected PdfTemplate 			totalPagesTemplate;
	/**
	 * The document is held statically, so it is shared across all calls.
	 */
	private static Document 		document=null;
	
	public static String[] tableCellAlignmentArray= new String[0];
	public static int[] cellWidth = new int[0];
	
	static String[] secondTableCellAlignArr= new String[0];
	static int[] cellWidthSecond = new int[0];
	
	static int firstRowColumnLength = 0;
	
	public static boolean isFromCompare = false;
	
	//function to return pdf table for Logo
	public static PdfPTable returnLogoPdfTable(Image logo){
		
		Log.debugLog(className, "returnLogoPdfTable", "", "", "Method Called");
		PdfPTable logoTable   = null;
		PdfPCell cell1		  = null;

		try {
			
			logoTable	= new PdfPTable(1);
			logoTable.setWidthPercentage(100);
			
			cell1 	 	 = new PdfPCell();
			cell1.setImage(logo);
			cell1.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
			cell1.setBorder(com.lowagie.text.Rectangle.NO_BORDER);
			cell1.setBorder(Rectangle.NO_BORDER);
			// The logo row is fixed at 32 points high in a single full-width column.
			cell1.setFixedHeight(32);
			logoTable.addCell(cell1);
			
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "returnLogoPdfTable", "", "", "Exception",e);
			return  null;
		}	
		return logoTable;
	}
	
	//Function to return paragraph for LOGO/Formatted message
	public static Paragraph returnPara(String str, String logo, Font formattedFont){
		
		Log.debugLog(className, "returnPara", "", "", "Method Called");
		
		Paragraph para 			= null;
		Image img  				= null;
		
		try {
			
			// An empty logo gives a text paragraph, using formattedFont when one is given.
			// Otherwise str is ignored and the image from the common folder is added.
			if (logo.equals("")){
				if(formattedFont==null){
					para=new Paragraph(str);
				}
				else {
					para=new Paragraph(str,formattedFont);
				}
			}
			else{
				para=new Paragraph("");
				img=Image.getInstance(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+logo);
				
				para.add(img);
			}
		} 
		
		catch (Exception e) {
			// If the image cannot be loaded, the empty paragraph created above is returned.
			Log.stackTraceLog(className, "returnPara", "", "", "Exception",e);
		}	
		return para;
	}
	
	//Function to create a document
	public static void returnDocument(String title, Document document, String[] formattedMessage, String logo, String[][] tableData, int col, 
										String tableHeaders, String[] cellAlignmentArray, int[] cellWidth){
		
		Log.debugLog(className, "returnDocument", "", "", "Method Called");
		int rows = tableData.length;
		int cols=col;
		
		try {
			
	//For More than one formated Message
			if(formattedMessage!=null){
				
		        createFormattedPara(formattedMessage, document);
		        document.add(new Paragraph(Chunk.NEWLINE));
			}
			
			if(logo!="") {
		        document.add(returnPara("",logo,null));
		        document.add(returnPara(" ","",null));
		    }
	        document.add(returnPDFTable(document, tableData, rows,cols,tableHeaders,cellAlignmentArray, cellWidth));
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "returnDocument", "", "", "Exception",e);
		}
	}
	
	//Function to return formatted paragraph
	private static Paragraph returnFormattedPara(String str, Font formattedFont){
		
		Log.debugLog(className, "returnFormattedPara", "", "", "Method Called");
		Paragraph para = null;
		
		try {
			
			para=new Paragraph(str,formattedFont);
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "returnFormattedPara", "", "", "Exception",e);
		}	
		return para;
	}
	
	//Function to set up the footer font and the total pages template
	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		
		Log.debugLog(className, "onOpenDocument", "", "", "Method Called");
		PdfContentByte cb = null;
		
		try {

			// textFont and totalPagesTemplate are set only here. onEndPage and onCloseDocument
			// draw with them, so this event must run first.
			textFont = BaseFont.createFont(BaseFont.TIMES_BOLD, BaseFont.CP1252, BaseFont.EMBEDDED);

			cb = writer.getDirectContent();
			totalPagesTemplate = writer.getDirectContent().createTemplate(20, 10);
			// The bounding box reaches 10 points below and left of the origin. Text drawn at (0,0)
			// in onCloseDocument can then extend past the origin without being cut off.
			totalPagesTemplate.setBoundingBox(new Rectangle(-10, -10, 20, 10));
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onOpenDocument", "", "", "Exception",e);
		}
	}
	
	//Function to be called at the end of the page
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		
		Log.debugLog(className, "onEndPage", "", "", "Method Called");
		PdfContentByte cb 						= null;
		// HH gives a 24-hour clock, and aaa adds an AM/PM marker after it.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yy HH:mm aaa");
		
		try {
			
			cb 	 	= writer.getDirectContent();
			cb.saveState();
			//Draw line
			float x1 = document.left();
			// The footer rule sits 2 points below the bottom margin, and the footer text 10 points
			// below it.
			float y1 = document.bottom()-2;
			float x2 = document.right();
			float y2 = document.bottom()-2;
			cb.moveTo(x1, y1);
			cb.lineTo(x2, y2);
			cb.stroke();
			//Set position
			float yPosition = document.bottom()-10;
			
			String txt="";
			txt	= df.format(new Date()) + "  Page "+writer.getPageNumber()+"/";
			
			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			cb.setTextMatrix(document.left() + 10 ,  yPosition);
			cb.showText(docTitle);
			cb.endText();
		
			float len=textFont.getWidthPoint(txt, 8);
			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			cb.setTextMatrix(document.right() - 125 -yPosition ,yPosition);
			cb.showText(txt);
			cb.endText();
			// The template holding the page total is drawn after the "Page n/" text. Its x offset
			// uses len, the width of that text at 8 points, so the total follows the slash.
			cb.addTemplate(totalPagesTemplate, document.right() - 125+len -10 , yPosition);
			// New margins take effect from the following page.
			document.setMargins(10,10,20,20);
			
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onEndPage", "", "", "Exception",e);
		}
	}
	
	//Function to be called on close of the document
	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		Log.debugLog(className, "onCloseDocument", "", "", "Method Called");
		
		try {
			
			totalPagesTemplate.beginText();
			totalPagesTemplate.setFontAndSize(textFont, 8);
			totalPagesTemplate.setTextMatrix(0,0);
			// The total page count is written into the shared template only when the document
			// closes. Every footer that placed this template then shows the same final total.
			totalPagesTemplate.showText(String.valueOf(document.getPageNumber()-1));
			totalPagesTemplate.endText();
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onCloseDocument", "", "", "Exception",e);
		}
	}
	
	
	/**
	* This is function for generation 2d array from json
	*/
	
	public static String[][] get2DArrayFromJSON(String jsonTableData,String keysJSON,String skipFieldsArr) 
	{
		// skipFieldsArr is only logged; no field is skipped.
		Log.debugLog(className, "get2DArrayFromJSON", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               // Column order follows the key iteration order of each JSONObject. Header names
	               // come only from the first object.
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   // The display name from keysJSON is used when it has this key; otherwise
	            	   // the raw JSON key becomes the header.
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					// The result is one header row followed by one row per JSON object. A parse
					// failure keeps the rows built so far.
					dataList.add(tempKeysList.toArray());
				}
				dataList.add(tempDataList.toArray());
			} 
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	
	/**
	* This is function for generation 2d array from json by order
	*/
	
	public static String[][] get2DArrayFromJSON2(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		Log.debugLog(className, "get2DArrayFromJSON2", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "orderMap : "+orderMap);
					
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	
	/**
	* This is function for generation 2d array from json by order, with URL-decoded values
	*/
	
	public static String[][] get2DArrayFromJSON2ForHTTP(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		Log.debugLog(className, "get2DArrayFromJSON2", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "orderMap : "+orderMap);
					
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				// The one-argument URLDecoder.decode uses the platform default charset and turns
				// "+" into a space. It is applied to the header row as well as the data rows.
				tempfinalData[i][j] = URLDecoder.decode(temp[j].toString());
			}
		}
		return tempfinalData;
		
	}
	
	
	/**
	* This is function for generation 2d array from json by order, allowing repeated column names
	*/
	
	public static String[][] get2DArrayFromJSON2Ex(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap2(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "orderMap : "+orderMap);
					
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2Ex", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	

	//Maps each element index to its position in order; repeated names take the next unused position
	public static HashMap<Integer,Integer> createOrderMap2(ArrayList elements, String[] order) 
	{
		Log.debugLog(className, "createOrderMap2", "", "", "Method Called");
		
		int count[] = new int[order.length];
		
		HashMap<Integer,Integer> orderMap = new HashMap<>();
		for(int i=0; i < elements.size(); i++) 
		{
			int position;
			
			String eleVal = (String) elements.get(i);
			
			position = Arrays.asList(order).indexOf(eleVal);
			
			// If this name's first position is already taken, the loop moves to the next matching
			// position in order that is still free. For example, elements [x,y,x] with order
			// [x,x,y] give {0:0,1:2,2:1}.
			if(count[position] == 1)
			{
				for(int j=0;j < order.length; j++)
				{	
					if(eleVal.equals(order[j]))
					{
						if(count[j] != 1)
						{
							position = j;
							count[position] = 1;
							break;
						}	
					}	
				}
				
			}else{
				count[position] = 1;
			}
			
			// Names not found in order get no entry in the map.
			if (position != -1)
			{
				orderMap.put(i, position);
			}
		}
		return orderMap;
	}
	
	public static HashMap<Integer,Integer> createOrderMap(ArrayList elements, String[] order) 
	{
		Log.debugLog(className, "createOrderMap", "", "", "Method Called");
		
		HashMap<Integer,Integer> orderMap = new HashMap<>();
		for(int i=0; i<elements.size(); i++) 
		{
			int position;
			
			String eleVal = (String) elements.get(i);
			
			// A repeated name always gets the first position where it appears in order, so a later
			// duplicate overwrites an earlier one in reorderElements. createOrderMap2 handles
			// repeated names.
			position = Arrays.asList(order).indexOf(eleVal);
				
			if (position != -1)
			{
				orderMap.put(i, position);
			}
		}
		return orderMap;
	}
	
	public static String[] reorderElements(HashMap<Integer,Integer> orderMap,ArrayList elements)
	{
    	Log.debugLog(className, "reorderElements", "", "", "Method Called");
    	String[] newList = new String[elements.size()];
		for (int i = 0; i < elements.size(); i++) 
		{
			// Each element i goes to slot orderMap.get(i), so every index needs an entry and every
			// position must be below elements.size(). For example, elements [b,a,c] with map
			// {0:1,1:0,2:2} give [a,b,c].
			newList[orderMap.get(i)] = (String) elements.get(i);
		}
		return newList;
	}
	
	/**
	  * This is function for gnerate pdf report for compare for reports
	  */
	  public static String generatePDFForCompare(String title,String path,String fileName,String[] formattedMessage, String topLogo,
			  String[][] data, int col, String headers,String[] cellAlignmentArray,String bottomLogo,String[][] tableDataSecond, int colSecond,String headersSecond,String logoPath, String trendReportPath){
		
		// The flag is set before delegating, and generatePDF does not clear it.
		isFromCompare = true ;
		return generatePDF(title,path,fileName,formattedMessage, topLogo,
				  data, col, headers,cellAlignmentArray,bottomLogo,tableDataSecond, colSecond,headersSecond,logoPath, trendReportPath);
	  } 
		
	//Function to generate pdf
	public static String generatePDF(String title,String path,String fileName,String[] formattedMessage, String topLogo,
			 	String[][] data, int col, String headers,String[] cellAlignmentArray,String bottomLogo,String[][] tableDataSecond, int colSecond,
			 	String headersSecond,String logoPath,  String trendReportPath) {
		
		Log.debugLogAlways(className, "generatePDF", "", "", "Method Called.");
		
		title = rptUtilsBean.trimQuery(title);
		
		docTitle=title;
		
		FileOutputStream fos 					= null;
		String pdfFilePath						="";
		
		String headerArray[] = null;
		int totalColumn = 0;
		
		String headerArraySecond[] = null;
		
		try{
			
			if(path.equals("")){
				pdfFilePath=fileName;
				fos = new FileOutputStream(pdfFilePath);
			}else{
				Log.debugLogAlways(className, "generatePDF", "", "", "Method Called.");
				
				// counter goes into the file name and is raised after each file, so repeated calls
				// with the same name make different files. For example, path "rpt/", name "Sum"
				// and counter 3 give "rpt/Sum3.pdf". The relative path is returned, not the
				// resolved one.
				pdfFilePath=path + fileName + counter + ".pdf";
				fos = new FileOutputStream(resolveInBase(Config.getValueWithPath("commonFilePath","webapps/common"), pdfFilePath));
							
				counter++;
			}
			
			int col1=0; 
			int col2=0;
			
			if(headers != null && !headers.equals(""))
			{
				headerArray = rptUtilsBean.strToArrayData(headers, "|");
				col1 = headerArray.length;	
			}
			else
			{
				col1 = 0;
			}
			
			if(headersSecond != null && !headersSecond.equals(""))
			{
				headerArraySecond = rptUtilsBean.strToArrayData(headersSecond, "|");
				col2 = headerArraySecond.length;	
			}
			else
			{
				col2 = 0;
			}
			
			if(tableDataSecond != null)
			{	
				// Page size depends on the wider of the two tables, counting data cells in the
				// first row minus header cells. Both tables need at least one row here.
				if((data[0].length - col1) > (tableDataSecond[0].length - col2)) {
					totalColumn = (data[0].length - col1);
				}
				else {
					totalColumn = (tableDataSecond[0].length - col2);
				}
			}
			else
			{
				totalColumn = (data[0].length - col1);
			}
			
			Rectangle rect = null;
			// For example, a first row of 15 cells with 3 headers gives 12 columns, which selects
			// a 1500 x 1500 page.
			if(totalColumn < 12) {
				 rect = new Rectangle(900, 900);
			}
			
			else if(totalColumn >= 12 && totalColumn <=20 ) {
				 rect = new Rectangle(1500, 1500);
			}
			else if(totalColumn >= 21 && totalColumn <=30 ) {
				 rect = new Rectangle(2500, 2500);
			}
			else {
				 rect = new Rectangle(3500, 3500);
			}
			 
    		rect.setBackgroundColor(Color.white);
    		document = new Document(rect);
    		
			PdfWriter writer=PdfWriter.getInstance(document,fos);
			writer.setPageEvent(new PDF());	
			
			if(data!=null)
			{
				
				 document.open();
				 Image topLogoImg =null;
				 
				 if(logoPath.equals(""))
				 {
					topLogoImg = Image.getInstance(Config.getWorkPath()+"/webapps/netstorm/images/logo.png");
				 }
				 else
				 {
					topLogoImg = Image.getInstance(logoPath);
				 }
					PdfPTable topLogoTable = returnLogoPdfTable(topLogoImg);
					document.add(topLogoTable);
					
					// listFiles returns null when trendReportPath is not a readable folder. Files
					// are then taken in whatever order the file system lists them.
					File[] listOfFiles = new File(trendReportPath).listFiles();
					
					Boolean isTrendReport = false;
					for(int i=0; i<listOfFiles.length; i++) {
						if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
							isTrendReport = true;
							break;
						}
					}
					
					if(isTrendReport) {
						returnScreenTitle("Trend Compare Report", document);	
					}else {
						returnScreenTitle(title, document);
					}
							
					for(int i=0; i<listOfFiles.length; i++){
						
						if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
							
							Image trendImage = Image.getInstance(trendReportPath+"/"+listOfFiles[i].getName());
																											
							//Scale wide trend images down before adding them
							if(trendImage.width()>1200) 
							{
									BufferedImage originalImage = ImageIO.read(new File(trendReportPath+"/"+listOfFiles[i].getName()));
									
									 int maxImageWidth=1300;
									 int maxImageHeight=700;
								
									// Wide images are redrawn at a fixed 1300 x 700, whatever
									// their aspect ratio. TYPE_INT_RGB is used because the JPG
									// writer stores no alpha channel.
									BufferedImage dest = new BufferedImage(maxImageWidth, maxImageHeight, BufferedImage.TYPE_INT_RGB);
								
								   		Graphics2D g = dest.createGraphics();
								   		g.drawImage(originalImage, 0, 0, maxImageWidth, maxImageHeight,null);	
								   								
								   		// temp1.jpg is overwritten for each wide image. Its name
								   		// does not start with "Trend_Analysis_", so these loops
								   		// never pick it up as a trend image.
								   		ImageIO.write(dest, "JPG", new File(trendReportPath+"/"+"temp1.jpg"));
								   
								   		trendImage = Image.getInstance(trendReportPath+"/"+"temp1.jpg");
							}
							

							// A single cell spanning all 10 columns makes the image fill the full
							// table width.
							PdfPTable trendTable = new PdfPTable(10);
							trendTable.setWidthPercentage(100);
							trendTable.setSpacingBefore(0f);
							trendTable.setSpacingAfter(0f);

							PdfPCell trendCell = new PdfPCell();
							trendCell.setColspan(10);
							trendCell.setImage(trendImage);
							trendCell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
							trendCell.setBorder(com.lowagie.text.Rectangle.NO_BORDER);
							trendCell.setMinimumHeight(620f);
							trendCell.setBorder(Rectangle.NO_BORDER);
							trendTable.addCell(trendCell);

							document.add(trendTable);
						}
				}  
				       
			        
			        returnDocument(title,document,formattedMessage,topLogo,data,col,headers,tableCellAlignmentArray,cellWidth);
				
				// The document is closed exactly once: here when there is no second table,
				// otherwise after the second table is added below.
				if(tableDataSecond == null )
				{
					document.close();
				}
			}
			
			firstRowColumnLength = 0;
			if(tableDataSecond != null)
			{
				returnDocument(title,document,cellAlignmentArray,bottomLogo,tableDataSecond,colSecond,headersSecond,secondTableCellAlignArr,cellWidthSecond);
				
				document.close();
			}	
			// The static alignment and width arrays are shared by every call, so they are reset to
			// empty after each PDF.
			tableCellAlignmentArray = new String [0];
			cellWidth= new int [0];
			secondTableCellAlignArr = new String [0];
			cellWidthSecond= new int [0];
			
		}catch(DocumentException de){
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception",de);
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception",e);
		}
	return pdfFilePath;
	}

	//Resolves a relative file path under the given base folder, rejecting paths that leave it
	private static File resolveInBase(String base, String relativePath) throws IOException {
		File baseDir = new File(base + "/").getCanonicalFile();
		// Both paths are made canonical before comparing, so "..", repeated slashes and symbolic
		// links are resolved first. For example, base "webapps/common" with "../x.pdf" resolves
		// outside the base and is rejected.
		File target = new File(base + "/" + relativePath).getCanonicalFile();
		// Path.startsWith compares whole name elements, not characters, so a sibling folder such
		// as "common2" does not count as inside "common".
		if (!target.toPath().startsWith(baseDir.toPath())) {
			throw new IOException("Output path is outside the common folder: " + relativePath);
		}
		return target;
	}


}
