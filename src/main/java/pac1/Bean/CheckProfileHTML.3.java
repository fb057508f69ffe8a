/*
 * Writes a static HTML status page for one test run into that run's ready_reports directory under
 * the work path. The page is emitted line by line through a single PrintWriter: a no-cache head,
 * an inline stylesheet, script includes and inline JavaScript, then the opening of the body table.
 * The row data in the list is handed to makeGraphTable along with the same writer before the file
 * is closed. The fields testRun, baselineTestRun and ipAddress are read while writing, so they
 * must hold their values before createHtmlReport is called.
 */
package pac1.Bean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Holds the per-run settings that shape the generated page; no setter or constructor assigns
 * testRun, ipAddress or baselineTestRun here.
 */
public class CheckProfileHTML 
{		
  /**
   * Passed as the class tag to every Log call so log lines can be traced back to this report
   * writer.
   */
  private String className = "CheckProfileHTML";
	/**
	 * Host part of the links built by the page's openUrl function; a null value is printed
	 * literally as "null" in the URL.
	 */
	private String ipAddress = null;
  /**
   * Run number used both in the output directory path and in the trend report links, e.g. "1234"
   * gives logs/TR1234/ready_reports.
   */
  private String testRun;
  /**
   * The value "-1" selects the taller 270px minimized pane; any other value gives 244px. It must
   * not be null, because equals is called on it.
   */
  private String baselineTestRun;
  /**
   * Debug output is written only when this is above zero, so the default of 0 keeps logging off.
   */
  private int debugLevel = 0;
  
  
  /**
   * Returns true only if the whole page was written and closed; any exception is logged and turned
   * into false.
   */
  public boolean createHtmlReport(ArrayList<String[]> list) {
  	
  	try{
  	  String funcName = "createHtmlReport";

  	  if(debugLevel >0) Log.debugLogAlways(className,funcName, "", "", "method called.");
  	  
  	  // These paths start with a slash, so the browser resolves them against the server that
  	  // serves the report rather than against the file location.
  	  String jqueryPath = "/netstorm/js/jquery-latest.js";
  	  String jquerytablesorterPath = "/netstorm/js/jquery.tablesorter.js";
  	  String tsUtilsPath = "/netstorm/testsuite/tsUtils.js";
  	  
  	  String nsutilspath = "/netstorm/js/nsUtils.js";
  	  
  	  // mkdirs also creates missing parent directories; its result is not checked, so a failure
  	  // surfaces only when the FileOutputStream below cannot open the file.
  	  File file = new File(Config.getWorkPath() + "/logs/TR"+testRun+"/ready_reports/");
  	  if (!file.exists()) {
  	    file.mkdirs();
  	  }
  	   
			// The file name is fixed, so each call replaces the previous report for the same run.
			file = new File(Config.getWorkPath() + "/logs/TR"+testRun+"/ready_reports/TestSuiteReportNew.html");
  	
  	  // FileOutputStream truncates any existing file; if it cannot be opened it throws, and the
  	  // catch returns false.
  	  BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
  		// PrintWriter methods do not throw IOException; write errors only set its internal error
  		// flag, so the catch sees failures from opening the file or from other calls.
  		PrintWriter pw = new PrintWriter(bos);
	
  		pw.println("<HTML><HEAD>");
			pw.println("<TITLE>TestSuite Status</TITLE>");
			
			// The three no-cache headers make the browser refetch the page, so a regenerated
			// report shows up on reload.
			pw.println("<META HTTP-EQUIV='Expires' CONTENT='0'>");
	    pw.println("<META HTTP-EQUIV='Pragma' CONTENT='no-cache'>");
	    pw.println("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
	  
		  pw.println("<link rel='stylesheet' href='//maxcdn.bootstrapcdn.com/font-awesome/4.6.3/css/font-awesome.min.css'>");
		
		  pw.println("<style type = 'text/css'>");
		 
		  pw.println(".bg-primary {color: #1b3548;");
		  pw.println("background-color: #e9ecf2;}");
			  
		  pw.println("a.bg-primary:hover { background-color: #e9ecf2;}");
			  
		  pw.println(".bg-success{color: #fff;");
		  pw.println(" background-color: #8ad919;}");
			  
		  pw.println("a.bg-success:hover { background-color: #8ad919;}");
			  
		  pw.println(".bg-success a { color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(" .bg-info { color: #fff; background-color: #30a5ff;}");
			  
		  pw.println("a.bg-info:hover { background-color: #30a5ff;}");
			  
		  pw.println(".bg-info a {  color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(".bg-warning { color: #fff;");
		  pw.println("background-color: #ffb53e;}");
			  
		  pw.println("a.bg-warning:hover {  background-color: #ffb53e;}");
			  
		  pw.println(".bg-warning a {  color: rgba(255, 255, 255, .75);}");
			 
		  pw.println(".bg-danger { color: #fff;");
		  pw.println("background-color: #f9243f;}");
			  
		  pw.println("a.bg-danger:hover { background-color: #f9243f;}");
			  
		  pw.println(".bg-danger a { color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(".panel {  border: 0;} ");
			  
		  pw.println(".panel-widget { padding: 0;  position: relative;}");
			  
		  pw.println(".panel-widget .panel-footer {  border: 0;");
		  pw.println(" text-align: center;}");
			  
		  pw.println(".panel-widget .panel-footer a { color: #999;}");
			 
		  pw.println(".panel-widget .panel-footer a:hover {color: #666;");
		  pw.println("text-decoration: none;}");
		
		   
		  pw.println(".panel-blue { background: #30a5ff; color: #fff; }");
			
		  pw.println(".panel-teal { background: #1ebfae; color: #fff; }");
			 
		  pw.println(".panel-orange { background: #ffb53e; color: #fff; }");
			 
		  pw.println(".panel-red { background: #f9243f; color: #fff; }");
			 
		  pw.println(" .panel-blue .panel-body p, .panel-teal .panel-body p, .panel-orange .panel-body p, .panel-red .panel-body p {");
		  pw.println("  color: #fff; ");
		  pw.println(" color: rgba(255, 255, 255, .8);}");
			  
		  pw.println(".panel-blue .panel-heading, .panel-teal .panel-heading, .panel-orange .panel-heading, .panel-red .panel-heading {");
		  pw.println("  border-bottom: 1px solid rgba(255, 255, 255, .2);}");
			  
		  pw.println(".panel-blue .text-muted, .panel-teal .text-muted, .panel-orange .text-muted, .panel-red .text-muted {");
		  pw.println("color: rgba(255, 255, 255, .5);}");
			
		  pw.println(".dark-overlay { background: rgba(0, 0, 0, .05);");
		  pw.println("  text-align: center;}");
			 
		  pw.println(".widget-left { height: 50px;");
		  pw.println(" padding-top: 10px;");
		  pw.println(" text-align: center;");
		  pw.println("  width: 25%;");
		  pw.println(" border-top-left-radius: 4px;");
		  pw.println(" border-bottom-left-radius: 4px;}");
			  
		  pw.println(".widget-right { text-align: left;");
		  pw.println(" line-height: 1em;");
		  pw.println(" margin: 0px;");
		  pw.println("height: 60px;");
		  pw.println("  width: 75%;");
		  pw.println(" color: #999;");
		  pw.println("font-weight: 300;");
		  pw.println(" background: #e6e6e6;");
		  pw.println(" border-top-right-radius: 4px;");
		  pw.println("border-bottom-right-radius: 4px;}");
			  
		  pw.println(" .widget-right .text-muted { color: #000;");
		  pw.println("  padding: 13px 3px 0px;");
		  pw.println("font-size: 11px;");
		  pw.println(" line-height: 14px;}");
			  
		  pw.println(".widget-right .text-muted2 {color: #000;");
		  pw.println(" padding: 10px 5px 0px;");
		  pw.println(" font-size: 10px;");
		  pw.println(" line-height: 13px;}");
		  pw.println(".pass{color: #0ed016;");
		  pw.println(" font-size: 18px;");
		  pw.println(" padding: 0 10px;}");
		 
		  
		  pw.println(".fail{ color : red;");
		  pw.println("font-size: 18px;");
		  pw.println(" padding: 0 10px;}");
		
		  pw.println("  html, body, p, div, table, span{ color: #000000; }");
		    
		  pw.println(".widget-right .large {");
		  pw.println("font-size:9px; ");
		  pw.println("  padding: 2px 0px 0px 3px; font-weight:bold}");
	
		  
		  pw.println(".panel-blue .widget-left { background: #30a5ff; color: #fff; }");
			 
		  pw.println(".panel-teal .widget-left { background: #1ebfae; color: #fff; }");
			 
		  pw.println(".panel-orange .widget-left { background: #ffb53e; color: #fff; }");
			  
		  pw.println(".panel-red .widget-left { background: #f9334c; color: #fff; }");
			 
		  pw.println(".panel-widget { background: #fff;}");
			  
		  // From 960px wide, panels take 22% so four fit in a row; !important is needed because
		  // the plain .panel_width rule that follows has equal specificity and would otherwise
		  // win.
		  pw.println("@media only screen and (min-width : 960px){ .panel_width{width:22% !important;  padding: 0 10px; }}");
		    
		  pw.println(".panel_width{ width:96%;"); 
		  
		  
		  pw.println("   padding: 2px 10px;}");
			 
		  pw.println(".col-lg-1, .col-lg-2, .col-lg-3, .col-lg-4, .col-lg-5, .col-lg-6, .col-lg-7, .col-lg-8, .col-lg-9, .col-lg-10, .col-lg-11, .col-lg-12 {");
		  pw.println(" float:left; }");
			     
		  pw.println(".alt_bg_1{ background:  #72abd8;}");
		     
		  pw.println(" .alt_bg_row_1 { background: #F3F4F5;}");
		   
		  pw.println("body{font-family: Arial, Helvetica, sans-serif; ");
		  pw.println("font-size:11px;}");
		  
		  pw.println(".table1{ border-collapse: collapse; ");
		  pw.println("width: 100%;");
		  pw.println(" font-size: 12px;}");		  
		  
		  pw.println(".td { border :1px #9e9e9e solid;");
		  pw.println("  border-collapse: collapse;");
		  pw.println(" padding: 3px 3px;}");
		  
		  pw.println(".th{ padding:5px;");
		  pw.println(" background: #f2f2f2;");
		  pw.println("color: #fff;");
		  pw.println("text-align:center;");	  
		  pw.println("border :1px #9e9e9e solid;");
		  pw.println(" border-collapse: collapse;}");
		  
		  
		  pw.println(".legend { padding: 10px 10px 5px;");
		  pw.println("  margin-bottom: 2px; font-size:11px;");
		  pw.println(" border-radius: 4px;   min-width: 220px;}");
		  
		  pw.println(".legend_pad { padding: 0 10px;}");
		  
		  // Single-letter background classes that the page body can use; only their colors are set
		  // here.
		  pw.println(".A { background: #90EE90; }");
		  pw.println(".B { background: #FFFF70; }");
		  pw.println(".C { background: #FF5A49; }");
		  pw.println(".D { background: #d3d3d3; }");
		  
		  pw.println(".btn_div { padding: 3px;");
		  pw.println(" text-align:center;}");
		  
		  
		  pw.println(".td_color{  background: #2f4f4f;}");
		  pw.println(".btn { display: inline-block; ");
		  pw.println(" padding: 6px;"); 
		  pw.println("margin-bottom: 0;"); 
		  pw.println(" font-size: 12px;"); 
		  pw.println(" font-weight: normal;"); 
		  
		  pw.println(" line-height: 0.728571429;"); 
		  pw.println("text-align: center;"); 
		  pw.println(" white-space: nowrap;"); 
		  pw.println(" vertical-align: middle;"); 
		  pw.println(" cursor: pointer;"); 
		  
		  pw.println(" background-image: none;"); 
		  pw.println(" border: 1px solid transparent;"); 
		  
		  pw.println(" border-radius: 4px;"); 		 
		  pw.println(" -webkit-user-select: none;");
		  pw.println(" -moz-user-select: none;");
		  pw.println(" -ms-user-select: none;");
		  pw.println(" -o-user-select: none;");
		  pw.println(" user-select: none;}");
		  
		  pw.println(".btn.btn-primary { background-color: #2272A9; "); 		 
		  pw.println(" border: none;"); 
		  
		  pw.println("-webkit-transition: all .3s ease;"); 
		  pw.println(" -moz-transition: all .3s ease;"); 
		  pw.println(" -ms-transition: all .3s ease;"); 
		  pw.println(" -o-transition: all .3s ease;");
		  pw.println(" transition: all .3s ease;}");
		  
		  
		  pw.println(".btn.btn-primary:hover, .btn.btn-primary:active, .btn.btn-primary.hover {"); 
		  pw.println(" background-color:  #4599D2 ;");
		  
		  pw.println("  border: none;"); 
		  pw.println("-webkit-transition: all .3s ease;"); 
		  pw.println("-moz-transition: all .3s ease;"); 
		  pw.println("-ms-transition: all .3s ease;"); 
		  pw.println("-o-transition: all .3s ease;"); 
		  pw.println(" transition: all .3s ease;}");
		  
		  // Zoom sets no height, so the pane grows to its full content; Minimize below caps the
		  // height and scrolls. zoomMinimize swaps between the two.
		  pw.println(" .Zoom {");  // when zoom   
		  pw.println(" overflow:hidden;");
		  pw.println(" width:100% ;");
		  pw.println("  border-bottom:1px solid #666;}");
		  
		  
		  // A null baselineTestRun throws here, which ends in a false return with the file left
		  // open and partly written.
		  if(!baselineTestRun.equals("-1"))
		  {
			  pw.println(" .Minimize {");   //when minimize
			  pw.println(" overflow:auto;");
			  pw.println(" height:244px;");
			  pw.println(" width:100% ;");
			  pw.println("  border-bottom:1px solid #666;}");
		  }
		  else
		  {
			  pw.println(" .Minimize {");   //when minimize
			  pw.println(" overflow:auto;");
			  pw.println(" height:270px;");
			  pw.println(" width:100% ;");
			  pw.println("  border-bottom:1px solid #666;}");
			  
		  }
		  pw.println("</style>");
      
		  // jQuery must load before the tablesorter plugin, which attaches itself to the jQuery
		  // object.
		  pw.println("<script type=\"text/javascript\" src= "+ jqueryPath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= "+ jquerytablesorterPath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= "+ tsUtilsPath + "></script>");
   
		  pw.println("<script type=\"text/javascript\" src= "+ nsutilspath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= \"//code.jquery.com/jquery-1.3.2.js \"></script>");
		 
		  pw.println("<script type=\"text/javascript\" >");
		 
		  
		  // Toggling both classes swaps Zoom and Minimize on the element with id Pane, as long as
		  // it starts with exactly one of them. The button swap keeps only the control for the
		  // other state visible.
		  pw.println("function zoomMinimize(){");
		  
		  pw.println(" document.getElementById('Pane').classList.toggle('Zoom');"); 
		  pw.println("document.getElementById('Pane').classList.toggle('Minimize');"); 
		  
		  pw.println("if(document.getElementById('minimize').hidden == true){"); 
		  pw.println(" document.getElementById('minimize').hidden=false;"); 
		  
		  pw.println("document.getElementById('zoom').hidden=true;"); 
		  
		  pw.println("}");
		  pw.println(" else");
		  pw.println("{");
		  pw.println("document.getElementById('zoom').hidden=false;"); 
		  pw.println("document.getElementById('minimize').hidden=true;"); 
		  pw.println("}");
		  pw.println("}");
			 
			
		  // On page load, sorting is turned on for the table with id sortTable, with column 0
		  // excluded from sorting.
		  pw.println("$(document).ready(function()");
		  
		  pw.println("{");
		  pw.println("$(\"#sortTable\").tablesorter({ headers: { 0: { sorter: false}} });");
		  
		  // Content 298px tall or less fits without scrolling, so both buttons are hidden; taller
		  // content shows the zoom button, while minimize keeps whatever state the body markup
		  // gives it.
		  pw.println("if($('.invisible').height() <= 298)");
		  pw.println("{");
		  pw.println(" document.getElementById('minimize').hidden=true;"); 
		  pw.println("document.getElementById('zoom').hidden=true;"); 
		  pw.println(" }");
		  
		  pw.println(" else");
		  pw.println(" {");
		  pw.println("document.getElementById('zoom').hidden=false;");
		  pw.println(" }");
		  pw.println("}"); 
		  pw.println(");");
		  // Builds the trend report link from the fields and the argument: with ipAddress "host",
		  // testRun "1234" and url "abc" it opens
		  // //host/logs/TR1234/ready_reports/TestSuiteTrend_abc_Report.html through openRptWindow.
		  pw.println("function openUrl(url)");
		  pw.println("{");
		  
		  pw.println(" openRptWindow(\"//" + ipAddress +"/logs/TR" + testRun + "/ready_reports/TestSuiteTrend_\" + url + \"_Report.html\");"); 
		  pw.println("}");
		  pw.println("");
		  pw.println("</script>");
		  
		  pw.println("</head>");
		  
		  pw.println("<body>");
			
		  // The body table, its first row and first cell are left open so the caller that follows
		  // can keep writing inside them.
		  pw.println("<table class='table1' ><tr style='background: #f3f7cc'><td class='td' style='text-align:center;width:48%;'>");
		  pw.println();
		
      // The list and the writer are passed on as they are; this method does not read the list
      // itself.
      makeGraphTable(pw, list);
		  
			// Closing flushes the buffered stream to disk, and this runs only on the success path.
			// If an exception is thrown first, the stream is not closed here.
			pw.close();
  	}
    catch(Exception e)
		{
			// The stack trace goes to the log and false tells the caller the report failed; any
			// partly written file stays on disk.
			Log.stackTraceLog(className, "createHtmlReport", "", "", "Exception", e);
			return false;
		}
      return true;
	}
  
}
