package pac1.Bean;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class Excel {

	static String className = "Excel";
	static Workbook workbook =null;
	static CellStyle cellStyle_LEFT = null;


	static Font tableFont = null;
	static CellStyle evenRowcellStyle = null;
	static CellStyle oddRowcellStyle = null;

	/**
	 * Writes one section per statsMap entry: a merged title from headers[i], a row of key labels,
	 * then the key tables side by side, with one blank row after each section. headers and columns
	 * must have at least statsMap.size() entries.
	 */
	private static void createAndFormatTableCellForSummary(ArrayList<HashMap<String, ArrayList<String>>> statsMap, Sheet sheet,int rowNo,int[] columns,String[] headers,String presetNames){
		try{
			Log.debugLog(className, "createAndFormatTableCellForStats", "", "", "Method Called");
			String[][] tableData = null;
			Object[] tableValues=null;
			CellStyle cellStyle_Center = workbook.createCellStyle();
			// These locals shadow the class fields of the same name. Only these new styles are
			// passed to the report; the class fields are reached there through Excel.
			CellStyle evenRowcellStyle = workbook.createCellStyle();
			CellStyle oddRowcellStyle = workbook.createCellStyle();


			for(int rowCount=0;rowCount<statsMap.size();rowCount++){
				Row row = null;
				ArrayList<String> dataList = new ArrayList();
				tableValues = null;
				row = sheet.getRow(rowNo);
				Cell cell=null;
				if(row==null)
					row=sheet.createRow(rowNo);
				// cellStyle_LEFT is one shared style, so every section title carries whatever font
				// and fill were set on it last.
				CellStyle cellStyle = cellStyle_LEFT;
				cell = createHSSFCell(sheet,headers[rowCount] ,rowNo,0);
				row.setHeight((short)400);
				sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,0,1));
				Font font = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 11));
				cellStyle.setWrapText(true);
				cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				font.setColor(IndexedColors.BLACK.index);

				cellStyle.setFont(font);        		
				cell.setCellStyle(cellStyle);			
				++rowNo;
				int col_count =0;
				int columnCount = 0;
				HashMap<String, ArrayList<String>> tableRowMap = statsMap.get(rowCount);
				LinkedHashMap<String,ArrayList<String>> tableMap = new LinkedHashMap<String,ArrayList<String>>();


				// Only this branch checks for a null map. Elsewhere a null map throws into the
				// catch below, which ends all remaining sections.
				if(headers[rowCount].equals("Test Information")){
					if(tableRowMap!=null)
						tableMap.put("TestInformation",tableRowMap.get("TestInformation"));
				}else if(!presetNames.equals("")){
					String names[] = presetNames.split(",");
					if(names.length>0){
						for(int nameCount=0;nameCount<names.length;nameCount++){
							tableMap.put(names[nameCount].trim(),tableRowMap.get(names[nameCount].trim()));
						}
					}else{
						// Reached only when presetNames holds nothing but commas: ",," splits to
						// an empty array, so every key is taken.
						tableMap.putAll(tableRowMap);
					}
				}else{
					tableMap.putAll(tableRowMap);
				}



				for(String key:tableMap.keySet()){
					if(tableMap.get(key)==null){
						// Both loops skip null values the same way, so the labels stay aligned
						// with the tables placed by the report.
						Log.errorLog(className, "returnPDFTableForSummary", "", "", "value of map is null for heading = "+headers[rowCount]+" , with preset Name = "+key);
						continue;
					}
					if(!(key.equals("TestInformation")) && !headers[rowCount].equals("Other Information")){
						cellStyle = workbook.createCellStyle();
						cell = createHSSFCell(sheet,key,rowNo,col_count);
						
						sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,col_count,col_count+1));	
						Font font1 = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));
						cellStyle.setWrapText(true);
						cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
						cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
						font1.setColor(IndexedColors.CORNFLOWER_BLUE.index);

						cellStyle.setFont(font1);      
						cell.setCellStyle(cellStyle);
						// Label spacing matches the data layout in the report, where key k's
						// column j lands at k*(columns+1)+j. With 4 columns, labels sit at 0, 5
						// and 10, leaving one blank column between tables.
						col_count = col_count+columns[rowCount]+1;
					}else if(headers[rowCount].equals("Other Information")){
						cellStyle = workbook.createCellStyle();
						cell = createHSSFCell(sheet,key,rowNo,columnCount);
						sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,columnCount,columnCount+1));
						Font font1 = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));
						cellStyle.setWrapText(true);
						cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
						cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
						font1.setColor(IndexedColors.CORNFLOWER_BLUE.index);

						cellStyle.setFont(font1);      
						cell.setCellStyle(cellStyle);
						columnCount+=5;
					}
				} 
				// TestInformation gets no label row, so this leaves a blank row above its table.
				rowNo++;
				tableValues = null;
				LinkedHashMap<String,String[][]> tableMap1 = new LinkedHashMap<String,String[][]>();

				for(String key:tableMap.keySet()){
					ArrayList<String> valueList = tableMap.get(key);
					if(valueList==null){
						Log.errorLog(className, "returnPDFTableForSummary", "", "", "value of map is null for heading = "+headers[rowCount]+" , with preset Name = "+key);
						continue;
					}
					// Each entry must split into exactly columns[rowCount] parts. Extra parts
					// throw here, and missing parts leave null cells that throw in the report. Use
					// a single space for an empty cell.
					tableData = new String[valueList.size()][columns[rowCount]];
					// each entry holds the cells of one table row separated by "#@"
					for(int valueCount =0;valueCount<valueList.size();valueCount++){
						tableValues = valueList.get(valueCount).split("#@");
						for(int val1Count=0;val1Count<tableValues.length;val1Count++){
							tableData[valueCount][val1Count] = (String) tableValues[val1Count];
						}
					}
					tableMap1.put(key,tableData);

				}

				rowNo = createAndFormatTableCellForSummaryReport(tableMap1,sheet,rowNo,headers[rowCount],cellStyle_Center,evenRowcellStyle,oddRowcellStyle);
				rowNo++;

			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats", "", "", "Exception", e);
		}
	}

	/**
	 * Returns the first row below what was written. If an exception is caught, it returns the row
	 * reached so far.
	 */
	private static int createAndFormatTableCellForSummaryReport(LinkedHashMap<String,String[][]> tableMap,Sheet hssfSheet,int rowNo,String heading,
			CellStyle cellStyle_Center,CellStyle evenRowcellStyle,CellStyle oddRowcellStyle){
		Log.debugLog(className, "createAndFormatTableCellForStats1", "", "", "Method Called");
		try{
			Cell cell=null;

			if(tableMap.containsKey("TestInformation")){
				String[][] valueObj = tableMap.get("TestInformation");
				for (int i = 0; i < valueObj.length; i++) 
				{
					// One style per row, shared by that row's cells. Setting alignment after
					// assigning it still applies because the cells refer to the same object.
					XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();

					for (int j = 0; j < valueObj[i].length; j++) 
					{	

						// A cell holding a single space is a placeholder and is not written.
						if(!(valueObj[i][j].equalsIgnoreCase(" ")))
						{
							cell = createHSSFCell(hssfSheet, valueObj[i][j],rowNo, j);

							// Column 3 spans columns 3 to 10 so long values fit on one line.
							if(j==3){
								hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, 3, 10));
							}
							setTableRowColorForSummaryReport(cell,cellStyleVO,i,true);

							cellStyleVO.setAlignment(CellStyle.ALIGN_LEFT);
						}
					}
					rowNo ++;
				}
			} else if(heading.equals("Other Information")){
				String[] keys = new String[tableMap.size()];
				int count =0;
				Iterator<String> iterator = tableMap.keySet().iterator();
				while(iterator.hasNext()){
					keys[count]=iterator.next();
					count++;
				}

				if(keys!=null && keys.length>0){
					// Row count comes from the first key, so every other key needs at least as
					// many rows.
					String[][] valueObj = tableMap.get(keys[0]);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int col_count=0;
						int columnCount=0;
						int field=0;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								{
									if(!(tableData[i][j].equalsIgnoreCase(" "))){
										if(countValue==0){
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
											if(j==1){
												col_count=1;
												field=3;
												hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, 1, 3));
											}
										}else{
											// later keys are placed in blocks of five columns
											col_count+=5;
											field+=5;
											
											if(j==0){
												columnCount+=5;
												cell = createHSSFCell(hssfSheet, "", rowNo, columnCount);
												cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, columnCount);
											}
											if(j==1){
												cell = createHSSFCell(hssfSheet, "",rowNo, columnCount+1);
												cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, columnCount+1);
												hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, col_count, field));
											}
										}
										setTableRowColorForSummaryReport(cell,cellStyleVO,i,true);
										cellStyleVO.setAlignment(CellStyle.ALIGN_LEFT);
									}
								}
							}
						}
						rowNo ++;
					}
				}
			} else if(heading.equals("Detail Transaction Report (All time in seconds)")){
				
				String longestArrayKey = null;
				String[] keys = new String[tableMap.size()];
				int arrayLength=0;
				int count =0;
				// rows are driven by the key holding the most rows
				for(String key:tableMap.keySet()){
					keys[count]=key;
					count++;
					String[][] tableData1 = tableMap.get(key);
					// Strict comparison means the first key with the most rows sets the row count.
					// Keys with fewer rows are left blank below their last row.
					if(tableData1.length>arrayLength){
						arrayLength=tableData1.length;
						longestArrayKey=key;
					}
				}

				if(keys!=null && keys.length>0){
					String[][] valueObj = tableMap.get(longestArrayKey);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int colCount=-1;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								colCount++;

								if(i<tableData.length){
									if(!(tableData[i][j].equalsIgnoreCase(" "))){
										if(countValue==0){
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
										}else{
											cell = createHSSFCell(hssfSheet, "", rowNo, colCount+countValue);
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, colCount+countValue);
										}
									
										// Row 0 is the table header. Data rows then alternate,
										// starting white at row 1 and light blue at row 2.
										if(i==0){
											setHeaderRowColorForSummaryReport(cell,cellStyle_Center);
										}else if(i%2==0){
											if(j!=0){
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)evenRowcellStyle, i,false);
												evenRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
												cell.setCellStyle(evenRowcellStyle);
											}else{
												// The first column takes the class-level style; the
												// other columns take the passed-in style,
												// right-aligned. Each is one object shared by every
												// cell given it, so changing it also restyles cells
												// written earlier.
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.evenRowcellStyle, i,false);
											}
										}else{
											if(j!=0){
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)oddRowcellStyle, i,false);
												oddRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
												cell.setCellStyle(oddRowcellStyle);
											}else{
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.oddRowcellStyle, i,false);
											}
										}
									}
								}
							}
						}
						rowNo ++;
					}
				}
			} 
			else{
				String[] keys = new String[tableMap.size()];
				int count =0;
				Iterator<String> iterator = tableMap.keySet().iterator();
				while(iterator.hasNext()){
					keys[count]=iterator.next();
					count++;
				}

				if(keys!=null && keys.length>0){
					// Row count and width both come from the first key, so every other key needs
					// at least as many rows and columns.
					String[][] valueObj = tableMap.get(keys[0]);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int colCount=-1;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								colCount++;
								if(!(tableData[i][j].equalsIgnoreCase(" "))){
									if(countValue==0){
										cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
									}else{
										cell = createHSSFCell(hssfSheet, "", rowNo, colCount+countValue);
										cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, colCount+countValue);
									}

									if(i==0){
										setHeaderRowColorForSummaryReport(cell,cellStyle_Center);
									}else if(i%2==0){
										if(j!=0){
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)evenRowcellStyle, i,false);
											evenRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
											cell.setCellStyle(evenRowcellStyle);
										}else{
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.evenRowcellStyle, i,false);
										}
									}else{
										if(j!=0){
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)oddRowcellStyle, i,false);
											oddRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
											cell.setCellStyle(oddRowcellStyle);
										}else{
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.oddRowcellStyle, i,false);
										}
									}
								}
							}
						}
						rowNo ++;
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats1", "", "", "Exception", e);	
		}
		return rowNo;
	}

	private static void setHeaderRowColorForSummaryReport(Cell cell,CellStyle cellStyle){
		{
			
			cellStyle.setBorderTop(CellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
			cellStyle.setBorderRight(CellStyle.BORDER_THIN);
			cellStyle.setWrapText(true);
			cellStyle.setFillForegroundColor(IndexedColors.CORNFLOWER_BLUE.index);
			cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			cellStyle.setFont(tableFont);
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

			cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
			cell.setCellStyle(cellStyle); 
	}
	}

	private static void setTableRowColorForSummaryReport(Cell cell,XSSFCellStyle cellStyle,int val,boolean removeBorder){
		Log.debugLog(className, "setTableRowColor", "", "", "Method Called");
		try{
			if(removeBorder){
				 
				cellStyle.setBorderTop(CellStyle.BORDER_NONE);
				cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
				cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
				cellStyle.setBorderRight(CellStyle.BORDER_NONE);
				cellStyle.setWrapText(false);
			}else{
				
				cellStyle.setBorderTop(CellStyle.BORDER_THIN);
				cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
				cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
				cellStyle.setBorderRight(CellStyle.BORDER_THIN);
				cellStyle.setWrapText(true);
			}
			
			
			// An even val gets the light blue fill and an odd val gets white.
			if(val%2==0){
				Color color = new Color(219,238,244);
				cellStyle.setFillForegroundColor(new XSSFColor(color));
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			else
			{
				Color color = new Color(255,255,255);
				cellStyle.setFillForegroundColor(new XSSFColor(color));
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			Color color = new Color(0,0,0);
			// tableFont is one font object shared by every style that uses it, including the
			// header style set at 380, so coloring it black here also turns header text black. The
			// cast needs an XSSF workbook.
			XSSFFont f = (XSSFFont) tableFont;
			f.setColor(new XSSFColor(color));
			cellStyle.setFont(tableFont);
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle);
		}
		catch(Exception tableException){
			Log.stackTraceLog(className,"setTableRowColor","","","Exception",tableException);
		}
	}
	}
