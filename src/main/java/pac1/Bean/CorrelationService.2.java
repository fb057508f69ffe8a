package pac1.Bean;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

/**
 * Builds request/response trace tables from the output of the "nou_list_req_resp_log" command, run
 * as root, and sorts String[][] rows on one column.
 */
public class CorrelationService {
	private static String className = "CorrelationService";

  /**
   * Returns one 15-column row per trace file that has data, sorted by sortColumn. sortPreference 0
   * sorts ascending and any other value descending. Returns null when there is no output, when
   * there are no rows, or when any exception occurs.
   */
  public String[][] getRequestTraceLogs( int sortColumn, int sortPreference, int numberOfLogs )
  {
    Log.debugLog( className, "getRequestTraceLogs", "", "", "Method started" );
    String retdata[][] = null;    
    try 
    {
      String cmdName = "nou_list_req_resp_log";
      String cmdParams = "-n "+numberOfLogs;
      CmdExec cmdExec = new CmdExec();
      Vector resultSet = cmdExec.getResultByCommand( cmdName, cmdParams, 1, null, "root" );
      if( resultSet == null || resultSet.size() <= 0 )
      {
        Log.debugLog( className, "getRequestTraceLogs", "", "", "No Logs found" );
        return retdata;
      }
      // The first output line is dropped and never parsed as a record.
      resultSet.removeElementAt(0);
      rptUtilsBean.getRecFlds( resultSet, "", "", "-" );
      ArrayList cellList = new ArrayList();
      if( resultSet != null )
      {
        for( int i=0; i<resultSet.size(); i++ )
        {
          String resultRecord = resultSet.get(i).toString();
          // The trace file name is the text between the first and second '|'. For "a|trace1|x":
          // rec1Start = 1, the second '|' is at 6 in "trace1|x", so rec1End = 1 + 1 + 6 = 8 and
          // substring(2, 8) gives "trace1". A line with no second '|' makes substring throw, and
          // the outer catch then returns null for the whole call.
          int rec1Start = resultRecord.indexOf( "|" );
          String searchStr = resultRecord.substring(rec1Start+1);
          int rec1End = searchStr.indexOf( "|" );
          rec1End = rec1Start + 1 + rec1End;
          String fileName = resultSet.get(i).toString().substring( rec1Start+1, rec1End );
          Vector vecLogData = getLogFromRequestTraceFile( fileName );
          System.out.println( "vecLogData ====> " + vecLogData );
          String[] cellArray = null;
          // A file with no log data gives no row at all.
          if( vecLogData != null && vecLogData.size() > 0 )
          {
            cellArray = new String[15];
            String logFileName = "NA";
            String cgiReqParams = "NA";
            String noReqFile = "NA";
            String noURL = "NA";
            String noRespFile = "NA";
            String noClientIP = "NA";
            String noReqTime = "NA";
            String noRespTime = "NA";
            String noTemplate = "NA";
            String requestTimeInMonSec = "0";
            String responseTimeInMonSec = "0";
            String reqTimeInMillisec = "0";
            String respTimeInMillisec = "0";
            String serviceStartupTime = "0";
            // Each label keeps "NA" (or "0" for the numeric columns) until a line sets it, and a
            // later line with the same label overwrites an earlier one. Column 0 holds field 0 of
            // the last line with three or more fields.
            for( int j=0; j<vecLogData.size(); j++ )
            {
              String requestTraceFileName = resultSet.get(i).toString().substring( rec1Start+1, rec1End );
              String recFlds[] = rptUtilsBean.split( vecLogData.get(j).toString(), "|" );
              if( recFlds.length >= 3 )
              {
                String fld0 = recFlds[0];
                logFileName = fld0;
                String fld1 = recFlds[1];
                if( fld1.equals( "Request File" ) )
                  noReqFile = recFlds[2];
                if( fld1.equals( "Request Time" ) )
                {
                  noReqTime = recFlds[2];
                  if( recFlds.length > 3 )
                    requestTimeInMonSec = recFlds[3];
                  if( !noReqTime.equals( "NA" ) )
                  {
                    // A time text that Date(String) cannot parse throws, which ends the whole call
                    // through the outer catch with a null result.
                    Date d1 = new Date( noReqTime );
                    reqTimeInMillisec = String.valueOf( d1.getTime() );
                  }
                }
                if( fld1.equals( "URL" ) )
                  noURL = recFlds[2];
                if( fld1.equals( "Client IP/port" ) )
                  noClientIP = recFlds[2];
                if( fld1.equals( "Response File" ) )
                  noRespFile = recFlds[2];
                if( fld1.equals( "Response Time" ) )
                {
                  noRespTime = recFlds[2];
                  if( recFlds.length > 3 )
                    responseTimeInMonSec = recFlds[3];
                  if( !noRespTime.equals( "NA" ) )
                  {
                    Date d2 = new Date( noRespTime );
                    respTimeInMillisec = String.valueOf( d2.getTime() );
                  }
                }
                if( fld1.equals( "Response Template Name" ) )
                  noTemplate = recFlds[2];
                if( fld1.equals( "Service Time" ) )
                  serviceStartupTime = recFlds[2];
                // A parameter line needs at least five fields: field 3 is the name and field 4 the
                // URL-decoded value. Repeats are joined as "a=1, b=x y".
                if( fld1.equals( "Parameter" ) && recFlds.length > 4 )
                {
                  if( cgiReqParams.equals( "NA" ) )
                  {
                    cgiReqParams = recFlds[3] + "=" + URLDecoder.decode( recFlds[4] );
                  }
                  else
                  {
                    cgiReqParams = cgiReqParams + ", " + recFlds[3] + "=" + URLDecoder.decode( recFlds[4] );
                  }
                }

                // Every column is rewritten after each qualifying line, so after the loop the row
                // holds the values from all lines.
                cellArray[8] = cgiReqParams;
                cellArray[9] = requestTraceFileName;
                cellArray[1] = noReqFile;
                cellArray[2] = noReqTime;
                cellArray[3] = noURL;
                cellArray[4] = noClientIP;
                cellArray[5] = noRespFile;
                cellArray[6] = noRespTime;
                cellArray[7] = noTemplate;
                cellArray[0] = logFileName;
                cellArray[10] = requestTimeInMonSec;
                cellArray[11] = responseTimeInMonSec;
                cellArray[12] = reqTimeInMillisec;
                cellArray[13] = respTimeInMillisec;
                cellArray[14] = serviceStartupTime;
              }
            }
          }
          if( cellArray != null )
            cellList.add( cellArray );
        }
      }
      if( cellList.size() > 0 )
      {
        retdata = new String[cellList.size()][15];
        for( int i=0; i<cellList.size(); i++ )
        {
          String[] cells = (String[])cellList.get(i);
          retdata[i][8] = cells[8];//cgiReqParams;
          retdata[i][9] = cells[9];//requestTraceFileName;
          retdata[i][1] = cells[1];//noReqFile;
          retdata[i][2] = cells[2];//noReqTime;
          retdata[i][3] = cells[3];//noURL;
          retdata[i][4] = cells[4];//noClientIP;
          retdata[i][5] = cells[5];//noRespFile;
          retdata[i][6] = cells[6];//noRespTime;
          retdata[i][7] = cells[7];//noTemplate;
          retdata[i][0] = cells[0];//logFileName;
          retdata[i][10] = cells[10];//requestTimeInMonSec;
          retdata[i][11] = cells[11];//responseTimeInMonSec;
          retdata[i][12] = cells[12];//reqTimeInMillisec;
          retdata[i][13] = cells[13];//respTimeInMillisec;
          retdata[i][14] = cells[14];//serviceStartupTime;
        }
        // Columns 6 and 2 show the time text but are sorted on their millisecond columns 13 and
        // 12. Equal milliseconds are ordered by columns 11 and 10.
        if( sortColumn == 6 )//sort by response time
          retdata = sortArrayForReqTraceTime( retdata, 13, sortPreference, 11 );
        else if( sortColumn == 2 )//sort by request time
          retdata = sortArrayForReqTraceTime( retdata, 12, sortPreference, 10 );
        else    //other col sorting as STRING
          retdata = sortArray( retdata, sortColumn, sortPreference, "STRING" );
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getRequestTraceLogs", "", "", "Exception - ", e );
    }
    return retdata;
  }
  
  public String[][] getNOServices()
  {
	  return getNOServices( 12, 1 , "");
  }
  
  /**
   * Returns "" when there are no hosts, no match, or an exception. The break only leaves the inner
   * loop, so a match on a later host overwrites an earlier one. Within one host, the first
   * matching service wins.
   */
  public String getServiceNameByURL( String url )
  {
    Log.debugLog( className, "getServiceNameByURL", "", "", "Method Start. URL = "+url );
    String serviceName = "";
    try
    {
      String hostNames[] = getHOSTNames();
      if( hostNames == null || hostNames.length <= 0 )
        return "";
      for( int i=0; i<hostNames.length; i++ )
      {
        String[] serviceNames = getServicesByHostName( hostNames[i] );
        for( int j=0; j<serviceNames.length; j++ )
        {
          String urlByServiceName = getURLByHostAndService( hostNames[i], serviceNames[j] );
          Log.debugLog( className, "getServiceNameByURL", "", "", "urlByServiceName = "+urlByServiceName );
          if( urlByServiceName.equals( url ) )
          {
            Log.debugLog( className, "getServiceNameByURL", "", "", "URL matched serviceName = "+serviceNames[j] );
            serviceName = serviceNames[j];
            break;
          }
        }
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getServiceNameByURL", "", "", "Exception", e );
      serviceName = "";
    }
    return serviceName;
  }
  
  /**
   * Sorts in place and returns the same array. "NEUMERIC" compares as int, "LONG" as long and
   * "DECIMAL" as float. Any other type compares case-insensitive text. A cell that does not parse
   * as the chosen number type throws NumberFormatException.
   */
  public String[][] sortArray( String[][] retdata, final int colNumberToSort, final int sortPrefrence, String sortType )
  {
    if( sortType.equals( "NEUMERIC" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Integer.valueOf( x[colNumberToSort] ).compareTo( Integer.valueOf( y[colNumberToSort] ) );
                else
                  return Integer.valueOf( y[colNumberToSort] ).compareTo( Integer.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else if( sortType.equals( "LONG" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                else
                  return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else if( sortType.equals( "DATE" ) )
    {
      //dates are expected in "MM/dd/yyyy hh:mm"
      retdata = sortArray( retdata, colNumberToSort, sortPrefrence, "STRING" );
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                // A new format is built for each comparison, so no SimpleDateFormat instance is
                // shared between calls.
                DateFormat f = new SimpleDateFormat( "MM/dd/yyyy hh:mm" );
                try
                {
                  if( x[colNumberToSort].equals( "NA") || y[colNumberToSort].equals( "NA") )
                    return 0;
                  if( sortPrefrence == 0 )
                    return f.parse(x[colNumberToSort]).compareTo( f.parse(y [colNumberToSort]) );
                  else
                    return f.parse(y[colNumberToSort]).compareTo( f.parse(x [colNumberToSort]) );
                }
                catch( ParseException exception )
                {
                  Log.debugLog( className, "sortDateArray", "", "", "Exception - "+exception );
                  // compare cannot throw a checked exception, so the parse failure is wrapped, and
                  // the whole sort is abandoned.
                  throw new RuntimeException(exception);
                }
              }
             }
      );
    }
    else if( sortType.equals( "DECIMAL" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Float.valueOf( x[colNumberToSort] ).compareTo( Float.valueOf( y[colNumberToSort] ) );
                else
                  return Float.valueOf( y[colNumberToSort] ).compareTo( Float.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                String x1 = x[colNumberToSort];
                String y1 = y[colNumberToSort];
                if( sortPrefrence == 0 )
                  return x1.compareToIgnoreCase( y1 );
                else
                  return y1.compareToIgnoreCase( x1 );
              }
             }
         );
    }
    return retdata;
  }

  //sorts on a numeric (long) column, ties are broken by a second numeric column
  public String[][] sortArrayForReqTraceTime( String[][] retdata, final int colNumberToSort, final int sortPrefrence, final int anotherSortCol )
  {
    // The tie column is sorted in the same direction as the main column. Ascending with both rows
    // at 1000 ms and tie values 5 and 3, the row with 3 comes first. A non-numeric cell throws
    // NumberFormatException.
    Arrays.sort( retdata, new Comparator<String[]>()
                            {
                              public int compare( String[] x, String[] y )
                              {
                                if( sortPrefrence == 0 )
                                  if( Long.valueOf( x[colNumberToSort] ) > Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                                  else if( Long.valueOf( x[colNumberToSort] ) < Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                                  else
                                    return Long.valueOf( x[anotherSortCol] ).compareTo( Long.valueOf( y[anotherSortCol] ) );
                                else
                                  if( Long.valueOf( x[colNumberToSort] ) > Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
                                  else if( Long.valueOf( x[colNumberToSort] ) < Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
                                  else
                                    return Long.valueOf( y[anotherSortCol] ).compareTo( Long.valueOf( x[anotherSortCol] ) );
                              }
                            }
                       );
    return retdata;
  }
  
  public String[][] sortDateArray( String[][] retdata, int colNumberToSort, int sortPrefrence )
  {
    // Uses the same "MM/dd/yyyy hh:mm" pattern as the "DATE" branch of sortArray.
    return sortDateArray( retdata, colNumberToSort, sortPrefrence, "MM/dd/yyyy hh:mm" );
  }

  //this function will have userDefinedFormat in which the date format will come as param
  public String[][] sortDateArray( String[][] retdata, final int colNumberToSort, final int sortPrefrence, final String userDefindDateFormat   )
  {
    // The stable date sort keeps this text order for equal dates and for rows with "NA".
    retdata = sortArray( retdata, colNumberToSort, sortPrefrence, "STRING" );
    Arrays.sort( retdata, new Comparator<String[]>() {
           public int compare( String[] x, String[] y )
           {
             DateFormat f = new SimpleDateFormat( userDefindDateFormat );
             try
             {
               if( x[colNumberToSort].equals( "NA") || y[colNumberToSort].equals( "NA") )
                 return 0;
               if( sortPrefrence == 0 )
                 return f.parse(x[colNumberToSort]).compareTo( f.parse(y [colNumberToSort]) );
               else
                 return f.parse(y[colNumberToSort]).compareTo( f.parse(x [colNumberToSort]) );
             }
             catch( ParseException exception )
             {
               Log.debugLog( className, "sortDateArray", "", "", "Exception - "+exception );
               throw new RuntimeException(exception);
             }
           }
          }
    );
    return retdata;
  }

  /**
   * Returns every output line, including the first, with one newline after each. The buffer is
   * empty when there is no output or when the command fails.
   */
  public StringBuffer getHPDLogs()
  {
    Log.debugLog( className, "getHPDLogs", "", "", "Method started" );
    StringBuffer logs = new StringBuffer();
    try
    {
      CmdExec cmdExec = new CmdExec();
      Vector resultSet = cmdExec.getResultByCommand( "nou_list_req_resp_log", "-n", 1, null, "root" );
      if( resultSet == null || resultSet.size() <= 0 )
      {
        Log.debugLog( className, "getHPDLogs", "", "", "No Logs found" );
        return logs;
      }
      for( int i=0; i<resultSet.size(); i++ )
      {
        logs.append( (resultSet.elementAt(i)).toString() + "\n" );
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getHPDLogs", "", "", "Exception - ", e );
    }
    return logs;
  }

}
