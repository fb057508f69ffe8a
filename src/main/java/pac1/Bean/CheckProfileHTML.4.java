/*
 * Writes an HTML test-suite status page for one test run into that run's ready_reports directory
 * under the work path. It returns true once the page is written and false if any exception occurs.
 * The single method emits the head in a fixed order: cache-disabling meta tags, an inline style
 * sheet, script includes, then inline JavaScript for pane zooming, table sorting, trend-report
 * links and PDF export. It then opens the body's main table and passes the same writer to
 * addingGraphs for the graph content. The fields testRun, baselineTestRun and ipAddress must be
 * set before the call, because they are spliced into file paths, CSS choices and generated script.
 */
package pac1.Bean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the per-report settings in instance fields, so one instance describes one test run;
 * createHtmlReportNew reads these fields but never assigns them.
 */
public class CheckProfileHTML {

  /**
   * Passed as the first argument of every Log call, so log entries name this class.
   */
  private String className = "CheckProfileHTML";
  /**
   * testRun forms both the TR<n> directory name and the unquoted script value trNumber.
   * baselineTestRun must be non-null because equals is called on it, and the string "-1" selects
   * the taller minimized pane.
   */
  private String testRun, baselineTestRun;
  /**
   * Inserted verbatim as the host part of the protocol-relative trend-report links that openUrl
   * builds.
   */
  private String ipAddress=null;
  /**
   * debugLevel above zero enables the entry log; htmlFormatType is only logged and does not change
   * the generated markup.
   */
  private int debugLevel = 0, htmlFormatType = 1;
  //------------------------------------------------------------------------------------------------

  public boolean createHtmlReportNew(ArrayList<String[]> allprofileTrendGraphsList, HashMap<String, ArrayList<String[]>> profileStrategyList,ArrayList<String[]> graphDescriptionList, ArrayList<String[]> strategyList)
  {
	  // The whole write sits in one try block, so an exception from opening the file or building
	  // the page is logged with its stack trace and becomes a false return instead of reaching the
	  // caller.
	  try {
		  // The entry log depends on debugLevel, while the next line logs htmlFormatType every
		  // time.
		  if(debugLevel > 0)Log.debugLogAlways(className, "createHtmlReportNew", "", "", "method called.");

		  Log.debugLogAlways(className, "createHtmlReportNew html", "", "", ""+htmlFormatType);

		  // These script paths are relative to the server root, so they resolve against whatever
		  // host serves the page rather than against the report's own directory.
		  String jqueryScript = "/netstorm/js/jquery-latest.js" ;
		  String tablesorterScript = "/netstorm/js/jquery.tablesorter.js" ;
		  String tsUtilsScript = "/netstorm/testsuite/tsUtils.js" ;
		  String nsUtilsScript = "/netstorm/js/nsUtils.js" ;

		  // mkdirs creates TR<testRun> and ready_reports together when they are missing, which is
		  // needed because FileOutputStream does not create parent directories; for example,
		  // testRun "1234" gives <workPath>/logs/TR1234/ready_reports/.
		  File dir = new File(Config.getWorkPath() + "/logs/TR"+ testRun +"/ready_reports/");
		  if (!dir.exists()) { dir.mkdirs(); }

		  // The file name is fixed, so each call replaces the previous report for the same run;
		  // FileOutputStream truncates an existing file when it opens it.
		  File file1 = new File(Config.getWorkPath() + "/logs/TR"+ testRun +"/ready_reports/TestSuiteReportNew.html");

		  BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file1));
		  // PrintWriter never throws IOException from println and only records write failures
		  // internally, so the catch block sees open failures such as FileNotFoundException and
		  // runtime exceptions, not write errors.
		  PrintWriter writer = new PrintWriter(fos);
		  writer.println("<HTML><HEAD>");
		  writer.println("<TITLE>TestSuite Status</TITLE>");
		  // Together these three meta tags ask browsers and proxies not to cache the page, so
		  // reopening it after a rerun shows the regenerated file.
		  writer.println("<META HTTP-EQUIV='Expires' CONTENT='0'>");
		  writer.println("<META HTTP-EQUIV='Pragma' CONTENT='no-cache'>");
		  writer.println("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");

		  writer.println("<link rel='stylesheet' href='//maxcdn.bootstrapcdn.com/font-awesome/4.6.3/css/font-awesome.min.css'>");

		  writer.println("<style type = 'text/css'>");

		  writer.println("*{box-sizing:border-box;}");
		  writer.println("body{font-family: 'Open Sans', sans-serif;margin:0;padding:0;font-size:11px;width:100%;height:100%;overflow-x:hidden;}");
		  writer.println(".responsive-table{width: 100%; overflow-x: auto;}");

		  writer.println(".custom-table{border-collapse:collapse;width:100%; min-width: 1024px; border:solid 1px #ccc;font-size:11px;}");
		  writer.println(".custom-table th,.custom-table td{text-align:right;padding:5px;border:solid 1px #ccc;}");
		  writer.println(".custom-table th{color:#000; text-align: center;}");
		  writer.println(".custom-table tr{background-color:#ffffff;}");
		  writer.println(".custom-table tr:nth-child(odd){background-color:#fffff0;}");
		  writer.println(".custom-table>thead>tr{background-color:#eee!important;}");
		  writer.println(".custom-table tr>td:last-child{text-align: center;}");

		  writer.println(".caption{padding: 5px; margin-top: 15px; color: #FFF; background-color: #0056b3; display: inline-block;float:left;}");
		  writer.println(".action{width: 60px;}");
		  writer.println(".clearfix{clear: both;}");
		  writer.println(".link-btn{color:#007bff; margin: 0px 2px; transition: all 200ms ease;}");
		  writer.println(".link-btn:hover{color:#f44336}");


		  // .colum-head lays its child boxes out as a flex row, and the green, red and orange
		  // children share one fixed 100px left badge style.
		  writer.println(".colum-head{display: -ms-flexbox!important;display: flex!important; background-color: #eefec8; padding: 10px; margin-bottom: 5px;}");
		  writer.println(".colum-head>div{-ms-flex: 1 1 auto!important; flex: 1 1 auto!important; margin: 0px 5px; background-color: #e5e5e5; border-radius: 4px;}");
		  writer.println(".colum-head .green, .colum-head .red, .colum-head .orange{background-color: #00c5b0; color: #FFF; padding: 10px; border-top-left-radius: 4px; border-bottom-left-radius: 4px; width: 100px; text-align: center; float: left; margin-right: 5px;}");

		  // These color overrides have the same specificity as the shared badge rule above, so
		  // they take effect only because they come after it in the sheet.
		  writer.println(".colum-head .red{background-color: #ff0033;}");
		  writer.println(".colum-head .orange{background-color: #ac7bac;}");

		  writer.println(".txet{display: block; float: left;}");
		  writer.println(".txet>strong{display: block; line-height: 30px;}");

		  writer.println(".table2{border-collapse:collapse;width:100%; border:solid 1px #ccc;font-size:11px;}");
		  writer.println(".table2 th,.table2 td{text-align:left;padding:5px;border:solid 1px #ccc; background-color: #6aa2db; color: #FFF; text-align: center;}");
		  writer.println(".table2 th{background-color: #1e3f63;}");



		  writer.println(".common-width{width:100%;}");

		  writer.println(".bg-primary {color: #1b3548;");
		  writer.println("background-color: #e9ecf2;}");
		  writer.println("a.bg-primary:hover { background-color: #e9ecf2;}");

		  writer.println(".bg-success{color: #fff;");
		  writer.println(" background-color: #8ad919;}");
		  writer.println("a.bg-success:hover { background-color: #8ad919;}");
		  writer.println(".bg-success a { color: rgba(255, 255, 255, .75);}");

		  writer.println(" .bg-info { color: #fff; background-color: #30a5ff;}");
		  writer.println("a.bg-info:hover { background-color: #30a5ff;}");
		  writer.println(".bg-info a {  color: rgba(255, 255, 255, .75);}");

		  writer.println(".bg-warning { color: #fff;");
		  writer.println("background-color: #ffb53e;}");
		  writer.println("a.bg-warning:hover {  background-color: #ffb53e;}");
		  writer.println(".bg-warning a {  color: rgba(255, 255, 255, .75);}");

		  writer.println(".bg-danger { color: #fff;");
		  writer.println("background-color: #f9243f;}");
		  writer.println("a.bg-danger:hover { background-color: #f9243f;}");
		  writer.println(".bg-danger a { color: rgba(255, 255, 255, .75);}");

		  writer.println(".panel {  border: 0;} ");

		  writer.println(".panel-widget { padding: 0;  position: relative;}");
		  writer.println(".panel-widget .panel-footer {  border: 0;");
		  writer.println(" text-align: center;}");
		  writer.println(".panel-widget .panel-footer a { color: #999;}");
		  writer.println(".panel-widget .panel-footer a:hover {color: #666;");
		  writer.println("text-decoration: none;}");
		  writer.println(".panel-blue { background: #30a5ff; color: #fff; }");
		  writer.println(".panel-teal { background: #1ebfae; color: #fff; }");
		  writer.println(".panel-orange { background: #ffb53e; color: #fff; }");
		  writer.println(".panel-red { background: #f9243f; color: #fff; }");
		  writer.println(" .panel-blue .panel-body p, .panel-teal .panel-body p, .panel-orange .panel-body p, .panel-red .panel-body p {");
		  writer.println("  color: #fff; ");
		  writer.println(" color: rgba(255, 255, 255, .8);}");
		  writer.println(".panel-blue .panel-heading, .panel-teal .panel-heading, .panel-orange .panel-heading, .panel-red .panel-heading {");
		  writer.println("  border-bottom: 1px solid rgba(255, 255, 255, .2);}");
		  writer.println(".panel-blue .text-muted, .panel-teal .text-muted, .panel-orange .text-muted, .panel-red .text-muted {");
		  writer.println("color: rgba(255, 255, 255, .5);}");
		  writer.println(".dark-overlay { background: rgba(0, 0, 0, .05);");
		  writer.println("  text-align: center;}");
		  writer.println(".widget-left { height: 50px;");
		  writer.println(" padding-top: 10px;");
		  writer.println(" text-align: center;");
		  writer.println("  width: 25%;");
		  writer.println(" border-top-left-radius: 4px;");
		  writer.println(" border-bottom-left-radius: 4px;}");
		  writer.println(".widget-right { text-align: left;");
		  writer.println(" line-height: 1em;");
		  writer.println(" margin: 0px;");
		  writer.println("height: 50px;");
		  writer.println("  width: 75%;");
		  writer.println(" color: #999;");
		  writer.println("font-weight: 300;");
		  writer.println(" background: #e6e6e6;");
		  writer.println(" border-top-right-radius: 4px;");
		  writer.println("border-bottom-right-radius: 4px;}");
		  writer.println(" .widget-right .text-muted { color: #000;");
		  writer.println("  padding: 13px 3px 0px;");
		  writer.println("font-size: 11px;");
		  writer.println(" line-height: 14px;}");
		  writer.println(".widget-right .text-muted2 {color: #000;");
		  writer.println(" padding: 10px 5px 0px;");
		  writer.println(" font-size: 10px;");
		  writer.println(" line-height: 13px;}");
		  writer.println(".pass{color: #0ed016;");
		  writer.println(" font-size: 18px;");
		  writer.println(" padding: 0 10px;}");
		  writer.println(".fail{ color : red;");
		  writer.println("font-size: 18px;");
		  writer.println(" padding: 0 10px;}");
		  writer.println("  html, body, p, div, table, span{ color: #000000; }");
		  writer.println(".widget-right .large {");
		  writer.println("font-size:9px; ");
		  writer.println("  padding: 2px 0px 0px 3px; font-weight:bold}");
		  writer.println(".panel-blue .widget-left { background: #30a5ff; color: #fff; }");
		  writer.println(".panel-teal .widget-left { background: #1ebfae; color: #fff; }");
		  writer.println(".panel-orange .widget-left { background: #ffb53e; color: #fff; }");
		  writer.println(".panel-red .widget-left { background: #f9334c; color: #fff; }");
		  writer.println(".panel-widget { background: #fff;}");

		  // At 960px and wider, panels take 31% each; the !important keeps this winning over the
		  // plain .panel_width rule written after it, which otherwise gives a 96% wide panel.
		  writer.println("@media only screen and (min-width : 960px){ .panel_width{width:31% !important;  padding: 0 10px; }}");
		  writer.println(".panel_width{ width:96%;");
		  writer.println("   padding: 2px 10px;}");

		  writer.println(".col-lg-1, .col-lg-2, .col-lg-3, .col-lg-4, .col-lg-5, .col-lg-6, .col-lg-7, .col-lg-8, .col-lg-9, .col-lg-10, .col-lg-11, .col-lg-12 {");
		  writer.println(" float:left; }");

		  writer.println(".alt_bg_1{ background:  #72abd8;}");  //alternate row in table
		  writer.println(" .alt_bg_row_1 { background: #F3F4F5;}");  //alternate row in table
		  // This second body rule comes later in the sheet, so Arial and 11px replace the earlier
		  // font family, while the earlier margin, padding and overflow settings still apply.
		  writer.println("body{font-family: Arial, Helvetica, sans-serif; ");
		  writer.println("font-size:11px;}");
		  writer.println(".table1{ border-collapse: collapse; ");
		  writer.println("width: 100%;");
		  writer.println(" font-size: 12px;}");
		  writer.println(".td { border :1px #9e9e9e solid;");
		  writer.println("  border-collapse: collapse;");
		  writer.println(" padding: 3px 3px;}");
		  writer.println(".th{ padding:5px;");
		  writer.println(" background: #f2f2f2;");
		  writer.println("color: #fff;");
		  writer.println("text-align:center;");
		  writer.println("border :1px #9e9e9e solid;");
		  writer.println(" border-collapse: collapse;}");
		  writer.println(".legend { padding: 10px 10px 5px;");
		  writer.println("  margin-bottom: 2px; font-size:11px;");
		  writer.println(" border-radius: 4px;   min-width: 220px;}");
		  writer.println(".legend_pad { padding: 0 10px;}");
		  writer.println(".A { background: #90EE90; }");
		  writer.println(".B { background: #FFFF70; }");
		  writer.println(".C { background: #FF5A49; }");
		  writer.println(".D { background: #d3d3d3; }");
		  writer.println(".btn_div { padding: 3px;");
		  writer.println(" text-align:center;}");
		  writer.println(".td_color{  background: #2f4f4f;}");
		  writer.println(".btn { display: inline-block; ");
		  writer.println(" padding: 6px;");
		  writer.println("margin-bottom: 0;");
		  writer.println(" font-size: 12px;");
		  writer.println(" font-weight: normal;");
		  writer.println(" line-height: 0.728571429;");
		  writer.println("text-align: center;");
		  writer.println(" white-space: nowrap;");
		  writer.println(" vertical-align: middle;");
		  writer.println(" cursor: pointer;");
		  writer.println(" background-image: none;");
		  writer.println(" border: 1px solid transparent;");
		  writer.println(" border-radius: 4px;");
		  writer.println(" -webkit-user-select: none;");
		  writer.println(" -moz-user-select: none;");
		  writer.println(" -ms-user-select: none;");
		  writer.println(" -o-user-select: none;");
		  writer.println(" user-select: none;}");
		  writer.println(".btn.btn-primary { background-color: #2272A9; ");
		  writer.println(" border: none;");
		 writer.println("-webkit-transition: all .3s ease;");
		 writer.println(" -moz-transition: all .3s ease;");
		 writer.println(" -ms-transition: all .3s ease;");
		 writer.println(" -o-transition: all .3s ease;");
		 writer.println(" transition: all .3s ease;}");
		 writer.println(".btn.btn-primary:hover, .btn.btn-primary:active, .btn.btn-primary.hover {");
		 writer.println(" background-color:  #4599D2 ;");
		 writer.println("  border: none;");
		 writer.println("-webkit-transition: all .3s ease;");
		 writer.println("-moz-transition: all .3s ease;");
		 writer.println("-ms-transition: all .3s ease;");
		 writer.println("-o-transition: all .3s ease;");
		 writer.println(" transition: all .3s ease;}");


		 // .Zoom shows the pane at its full height with overflow hidden; zoomMinimize toggles it
		 // against .Minimize on the same element.
		 writer.println(" .Zoom {");
		 writer.println(" overflow:hidden;");
		 writer.println(" width:100% ;");
		 writer.println("  border-bottom:1px solid #666;}");
		  // The minimized pane height depends on whether a baseline test run is set
		  if(!baselineTestRun.equals("-1")){
		 // A baseline run other than "-1" gives a 244px minimized pane that scrolls its overflow.
		 writer.println(" .Minimize {");
		 writer.println(" overflow:auto;");
		 writer.println(" height:244px;");
		 writer.println(" width:100% ;");
		 writer.println("  border-bottom:1px solid #666;}");

		  }
		  else{
		  // When baselineTestRun is exactly "-1" the pane is 270px instead; the two variants
		  // differ only in height.
		  writer.println(" .Minimize {");
		  writer.println(" overflow:auto;");
		  writer.println(" height:270px;");
		  writer.println(" width:100% ;");
		  writer.println("  border-bottom:1px solid #666;}");
		  }
		    writer.println("</style>");

		  // The src values are written without quotes, which holds only while the paths contain no
		  // spaces or quote characters.
		  writer.println("<script type=\"text/javascript\" src= "+jqueryScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+tablesorterScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+tsUtilsScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+nsUtilsScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= \"//code.jquery.com/jquery-1.3.2.js \"></script>");

		  ///////Minimize graphs across profiles//////////
		  writer.println("<script type=\"text/javascript\" >");
		  // Toggling both classes swaps the Pane element between .Zoom and .Minimize, provided it
		  // starts with exactly one of them. The minimize and zoom controls are then shown
		  // opposite to each other, so only the action that applies is visible.
		  writer.println("function zoomMinimize(){");
		  writer.println(" document.getElementById('Pane').classList.toggle('Zoom');");
		  writer.println("document.getElementById('Pane').classList.toggle('Minimize');");
		  writer.println("if(document.getElementById('minimize').hidden == true){");
		  writer.println(" document.getElementById('minimize').hidden=false;");
		  writer.println("document.getElementById('zoom').hidden=true;");
		  writer.println("}");
		  writer.println(" else");
		  writer.println("{");
		  writer.println("document.getElementById('zoom').hidden=false;");
		  writer.println("document.getElementById('minimize').hidden=true;");
		  writer.println("}");
		  writer.println("}");

		  writer.println("$(document).ready(function()");
		  writer.println("{");
		  // Header 0 is excluded from sorting, and the other headers of #sortTable sort on click.
		  writer.println("$(\"#sortTable\").tablesorter({ headers: { 0: { sorter: false}} });");
		  // Content 298px tall or less needs neither control, so both are hidden, while taller
		  // content shows only zoom; for example, 250px hides both and 600px shows the zoom
		  // control.
		  writer.println("if($('.invisible').height() <= 298)");
		  writer.println("{");
		  writer.println(" document.getElementById('minimize').hidden=true;");
		  writer.println("document.getElementById('zoom').hidden=true;");
		  writer.println(" }");
		  writer.println(" else");
		  writer.println(" {");
		  writer.println("document.getElementById('zoom').hidden=false;");
		  writer.println(" }");
		  writer.println("}");
		  writer.println(");");

		  writer.println("function openUrl(url)");
		  writer.println("{");
		  // The link is built from ipAddress, testRun and the argument; for example, host "srv",
		  // testRun "1234" and openUrl('Login') open
		  // //srv/logs/TR1234/ready_reports/TestSuiteTrend_Login_Report.html.
		  writer.println(" openRptWindow(\"//" + ipAddress + "/logs/TR" + testRun +"/ready_reports/TestSuiteTrend_\" + url + \"_Report.html\");");
		  writer.println("}");

		  writer.println("");
		  // testRun is written without quotes, so this line parses only when it holds a number or
		  // another valid script literal.
		  writer.println("var trNumber = " + testRun);
		  writer.println("var url = ''");
		  // Posts the requested file type and this run's number; the success handler is empty, so
		  // the page neither waits for nor shows the result.
		  writer.println("function savePDF(value)");
		  writer.println("{");
		  writer.println("$.ajax({");
		  writer.println("type: 'POST',");
		  writer.println("url: '../../../netstorm/testsuite/rptTestSuiteNewDownload.jsp',");         // server file to save data
		  writer.println("data:{fileType: value ,");           // type of operation and test run number
		  writer.println(" testNumber: trNumber");
		  writer.println("} ,");
		  writer.println("success: function(data) {");
		  writer.println("} ");
		  writer.println("});");
		  writer.println("}");
		 // savePDF('pdf') is invoked as soon as this line runs while the page loads, so the PDF
		 // request goes out at that moment.
		 writer.println("window.onload=savePDF('pdf');");
		  writer.println("window.onload=clickDownload('PDF');");  
		  writer.println("</script>");

		  writer.println("</head>");
		  writer.println("<body>");

		  // Main Table
		  writer.println("<table class='table1' ><tr style='background: #f3f7cc'><td class='td' style='text-align:center;width:48%;'>");
		  // The first cell of the main table is left open, so whatever is written next lands
		  // inside it.
		  writer.println();


		  // addingGraphs receives the open writer and all four lists as given; this method writes
		  // no closing body or html tags, so any markup that ends the document comes from that
		  // call.
		  addingGraphs(writer,allprofileTrendGraphsList, profileStrategyList, graphDescriptionList,strategyList);

	  // Closing flushes the PrintWriter and BufferedOutputStream buffers into the file and
	  // releases it; without this step the buffered tail of the page might never reach disk.
	  writer.close();
return true;
	  }catch (Exception e) {
		  // The exception is logged with its stack trace, and the false return is the caller's
		  // only sign that the report was not produced.
		  Log.stackTraceLog(className ,"createHtmlReport", "" ,"", "Exception", e);
    return  false;
  }
  }



}
