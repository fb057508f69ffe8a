package pac1.Bean;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.awt.Color;

/**
 * Page-event helper for the PDF report. Its methods append cells to iText tables, and PdfPTable
 * lays cells out left to right, starting a new row each time the column count is filled. So every
 * method that adds cells must add exactly as many cells per row as the target table has columns.
 */
public class PDF extends PdfPageEventHelper {
    /**
     * Tag passed as the class argument to every Log call in this class, so log lines can be
     * filtered by it.
     */
    static String className = "PDF";

    // Adds one row of HAR statistics cells for the given table type; rows alternate background colour
    private static void fillHarTableData(PdfPTable mainTable1, int tableType,
            HarPageDataInfo tabledata, int cellIndex) {
        // Appends one row of HAR statistics to mainTable1. The first cell is an average, then
        // per-metric statistics, and the session count is always last. Types 1 to 6 and 11 add 9
        // cells: average, min, max, VMR, std dev, median, 90th and 95th percentile, and session
        // count. Types 7 to 10 add only 5: average, VMR, std dev, 95th percentile, and session
        // count. The table must be built with the matching column count, or these rows will shift
        // into the next row. Any other tableType adds only the session-count cell, which also
        // misaligns the table.
        Log.debugLog(className, "fillHarTableData", "", "", "Method started");
        // Every failure is caught below and only logged, and cells added before the failure stay
        // in the table. A half-written row is therefore possible, and it pushes all later rows out
        // of column alignment. Callers get no signal that this happened.
        try {
            Font pgHeaderFont = FontFactory.getFont("Verdana", 12f, Font.BOLD,
                    Color.black);
            Font pgHeaderFont1 = FontFactory.getFont("Verdana", 12f,
                    Font.NORMAL, Color.black);
           
            int currentPage = 0;
            int currentSession = 0;
            final PdfPTable table = null;
            int backgroundcolor = 231;
            int bordercolor = 231;
            // Rows alternate by cellIndex. Even indices switch both values to 255, and odd indices
            // keep 231. A negative odd index gives a remainder of -1 in Java, so it also keeps
            // 231. Background and border are always given the same value.
            if ((cellIndex % 2) == 0) {

                backgroundcolor = 255;
                bordercolor = 255;
            }
            // The order of cells inside each case must match the header row's column order.
            // Reordering cells here without changing the header will mislabel the columns.
            switch (tableType) {
            case 1:

                // In every case, the average cell reads from tabledata itself, while the other
                // statistics come from getHarPageDetailExcelInfo(). If that call returns null, the
                // first cell is already added when the exception is thrown, which leaves a
                // one-cell partial row.
                PdfPCell mincell36 = getFormattedHarCell(
                        tabledata.getStrAverageDOM(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                // Wrapping is left on, so long values grow the cell height rather than being cut
                // off at the column width.
                mincell36.setNoWrap(false);
                mainTable1.addCell(mincell36);
                PdfPCell mincell14 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinDom(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell14.setNoWrap(false);
                mainTable1.addCell(mincell14);
                PdfPCell maxcell13 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxDom(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell13.setNoWrap(false);
                mainTable1.addCell(maxcell13);

                PdfPCell vmrcell15 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell15.setNoWrap(false);
                mainTable1.addCell(vmrcell15);
                PdfPCell stdcell18 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell18.setNoWrap(false);
                mainTable1.addCell(stdcell18);
                PdfPCell mediancell19 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell19.setNoWrap(false);
                mainTable1.addCell(mediancell19);
                PdfPCell b2acell21 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell21.setNoWrap(false);
                mainTable1.addCell(b2acell21);
                PdfPCell sfscell22 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell22.setNoWrap(false);
                mainTable1.addCell(sfscell22);

                break;
            // Same 9-cell layout as type 1, using the onload figures.
            case 2:
                PdfPCell mincell361 = getFormattedHarCell(
                        tabledata.getStrAverageOnload(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell361.setNoWrap(false);
                mainTable1.addCell(mincell361);
                PdfPCell mincell141 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell141.setNoWrap(false);
                mainTable1.addCell(mincell141);
                PdfPCell maxcell131 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell131.setNoWrap(false);
                mainTable1.addCell(maxcell131);
              

                PdfPCell vmrcell151 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell151.setNoWrap(false);

                mainTable1.addCell(vmrcell151);
               
                PdfPCell stdcell181 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell181.setNoWrap(false);
                mainTable1.addCell(stdcell181);
                PdfPCell mediancell191 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell191.setNoWrap(false);

                mainTable1.addCell(mediancell191);
               
                PdfPCell b2acell211 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell211.setNoWrap(false);

                mainTable1.addCell(b2acell211);
              
                PdfPCell sfscell221 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell221.setNoWrap(false);

                mainTable1.addCell(sfscell221);

                break;
            // Same 9-cell layout as type 1, using the page-load figures.
            case 3:
                PdfPCell mincell362 = getFormattedHarCell(
                        tabledata.getStrAveragePageLoad(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell362.setNoWrap(false);
                mainTable1.addCell(mincell362);
             
                PdfPCell mincell142 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinPageload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell142.setNoWrap(false);
                mainTable1.addCell(mincell142);
               
                PdfPCell maxcell132 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxPageload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell132.setNoWrap(false);
                mainTable1.addCell(maxcell132);
               

                PdfPCell vmrcell152 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell152.setNoWrap(false);

                mainTable1.addCell(vmrcell152);
              
                PdfPCell stdcell182 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell182.setNoWrap(false);
                mainTable1.addCell(stdcell182);
             
                PdfPCell mediancell192 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell192.setNoWrap(false);

                mainTable1.addCell(mediancell192);
                
                PdfPCell b2acell212 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell212.setNoWrap(false);

                mainTable1.addCell(b2acell212);
              
                PdfPCell sfscell222 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell222.setNoWrap(false);

                mainTable1.addCell(sfscell222);

                break;
            // Same 9-cell layout as type 1, using the bytes-received figures.
            case 4:
                PdfPCell mincell363 = getFormattedHarCell(
                        tabledata.getStrAverageByteRec(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell363.setNoWrap(false);
                mainTable1.addCell(mincell363);
               
                PdfPCell mincell143 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell143.setNoWrap(false);
                mainTable1.addCell(mincell143);
               
                PdfPCell maxcell133 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell133.setNoWrap(false);
                mainTable1.addCell(maxcell133);
               

                PdfPCell vmrcell153 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell153.setNoWrap(false);

                mainTable1.addCell(vmrcell153);
               
                PdfPCell stdcell183 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell183.setNoWrap(false);
                mainTable1.addCell(stdcell183);
           
                PdfPCell mediancell193 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell193.setNoWrap(false);

                mainTable1.addCell(mediancell193);
            
                PdfPCell b2acell213 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell213.setNoWrap(false);

                mainTable1.addCell(b2acell213);
               
                PdfPCell sfscell223 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell223.setNoWrap(false);

                mainTable1.addCell(sfscell223);

                break;
            // Same 9-cell layout as type 1, using the bytes-sent figures. The getters for min and
            // max use the spelling "ByteSend", while the others use "ByteSent".
            case 5:
                PdfPCell mincell364 = getFormattedHarCell(
                        tabledata.getStrAverageByteSent(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell364.setNoWrap(false);
                mainTable1.addCell(mincell364);
            
                PdfPCell mincell144 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinByteSend(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell144.setNoWrap(false);
                mainTable1.addCell(mincell144);
               
                PdfPCell maxcell134 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxByteSend(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell134.setNoWrap(false);
                mainTable1.addCell(maxcell134);
               

                PdfPCell vmrcell154 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell154.setNoWrap(false);

                mainTable1.addCell(vmrcell154);
                
                PdfPCell stdcell184 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell184.setNoWrap(false);
                mainTable1.addCell(stdcell184);
            
                PdfPCell mediancell194 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell194.setNoWrap(false);

                mainTable1.addCell(mediancell194);
                
                PdfPCell b2acell214 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell214.setNoWrap(false);

                mainTable1.addCell(b2acell214);
               
                PdfPCell sfscell224 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell224.setNoWrap(false);

                mainTable1.addCell(sfscell224);

                break;
            // The only derived value in this method. The average is computed here as the average
            // request count minus the browser average request count, rather than being read
            // directly. The result is then passed through rptUtilsBean.convertTodecimal with 2 and
            // turned into a string. For example, "12.5" minus "4.25" gives 8.25. Both strings must
            // be numeric. A null string throws NullPointerException, and text such as "-" or ""
            // throws NumberFormatException. Either exception is caught below before any cell of
            // this row is added, so the whole row, including the session count, is dropped rather
            // than half-written.
            case 6:
                PdfPCell mincell365 = getFormattedHarCell(
                        String.valueOf(rptUtilsBean.convertTodecimal(Double.parseDouble(tabledata.getStrAverageReq()) -
                                Double.parseDouble(tabledata.getStrBrowserAverageReq()), 2)),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell365.setNoWrap(false);
                mainTable1.addCell(mincell365);
               
                // The min, max and other statistics below are taken as stored and are not adjusted
                // by the browser figure the way the average is.
                PdfPCell mincell145 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinRequest(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell145.setNoWrap(false);
                mainTable1.addCell(mincell145);
                
                PdfPCell maxcell135 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxRequest(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell135.setNoWrap(false);
                mainTable1.addCell(maxcell135);
               

                PdfPCell vmrcell155 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell155.setNoWrap(false);

                mainTable1.addCell(vmrcell155);
                
                PdfPCell stdcell185 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell185.setNoWrap(false);
                mainTable1.addCell(stdcell185);
              
                PdfPCell mediancell195 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianAvgReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell195.setNoWrap(false);

                mainTable1.addCell(mediancell195);
               
                PdfPCell b2acell215 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercAvgReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell215.setNoWrap(false);

                mainTable1.addCell(b2acell215);
               
                PdfPCell sfscell225 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell225.setNoWrap(false);

                mainTable1.addCell(sfscell225);

                break;
            // Short 5-cell layout for the browser figures. There are no min, max, median or
            // 90th-percentile cells, so the table receiving type 7 rows must have 5 columns, not
            // 9. The average shown here is the same browser average that type 6 subtracts.
            case 7:
                PdfPCell mincell366 = getFormattedHarCell(
                        tabledata.getStrBrowserAverageReq(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell366.setNoWrap(false);
                mainTable1.addCell(mincell366);
               
                PdfPCell vmrcell156 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrBrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell156.setNoWrap(false);

                mainTable1.addCell(vmrcell156);
              
                PdfPCell stdcell186 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevBrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell186.setNoWrap(false);
                mainTable1.addCell(stdcell186);
               

                PdfPCell sfscell226 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercbrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell226.setNoWrap(false);
                mainTable1.addCell(sfscell226);
              
                break;
            // Short 5-cell layout for the start-render figures. Unlike the other cases, the
            // average comes from getAverageStartRender(), not from a getStr... accessor.
            case 8:
                PdfPCell mincell367 = getFormattedHarCell(
                        tabledata.getAverageStartRender(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell367.setNoWrap(false);
                mainTable1.addCell(mincell367);
              

                PdfPCell vmrcell157 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell157.setNoWrap(false);

                mainTable1.addCell(vmrcell157);
              
                PdfPCell stdcell187 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell187.setNoWrap(false);
                mainTable1.addCell(stdcell187);
                

                PdfPCell sfscell227 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell227.setNoWrap(false);
                mainTable1.addCell(sfscell227);
                break;
            // Short 5-cell layout for the end-render figures, using the same average accessor
            // style as type 8.
            case 9:
                PdfPCell mincell368 = getFormattedHarCell(
                        tabledata.getAverageEndRender(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell368.setNoWrap(false);
                mainTable1.addCell(mincell368);
             
                PdfPCell vmrcell158 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell158.setNoWrap(false);

                mainTable1.addCell(vmrcell158);
               
                PdfPCell stdcell188 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell188.setNoWrap(false);
                mainTable1.addCell(stdcell188);
               
                PdfPCell sfscell228 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell228.setNoWrap(false);
                mainTable1.addCell(sfscell228);
               
                break;
            // Short 5-cell layout for the speed-index figures. The std dev getter is named
            // getStdSpeedIndex, not getStdDev....
            case 10:
                PdfPCell mincell369 = getFormattedHarCell(
                        tabledata.getAverageSpeedIndex(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell369.setNoWrap(false);
                mainTable1.addCell(mincell369);
              
                PdfPCell vmrcell159 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell159.setNoWrap(false);

                mainTable1.addCell(vmrcell159);
               
                PdfPCell stdcell189 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell189.setNoWrap(false);
                mainTable1.addCell(stdcell189);
              
                PdfPCell sfscell229 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell229.setNoWrap(false);
                mainTable1.addCell(sfscell229);

                break;
            // Full 9-cell layout for the time-to-interact figures. This is the only full-width
            // case after the short types 7 to 10.
            case 11:
                PdfPCell mincell310 = getFormattedHarCell(
                        tabledata.getStrAverageTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell310.setNoWrap(false);
                mainTable1.addCell(mincell310);
              
                PdfPCell mincell1410 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell1410.setNoWrap(false);
                mainTable1.addCell(mincell1410);
               
                PdfPCell maxcell1310 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell1310.setNoWrap(false);
                mainTable1.addCell(maxcell1310);
              

                PdfPCell vmrcell1510 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell1510.setNoWrap(false);

                mainTable1.addCell(vmrcell1510);
               
                PdfPCell stdcell1810 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell1810.setNoWrap(false);
                mainTable1.addCell(stdcell1810);
               
                PdfPCell mediancell1910 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell1910.setNoWrap(false);

                mainTable1.addCell(mediancell1910);
               
                PdfPCell b2acell2110 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell2110.setNoWrap(false);

                mainTable1.addCell(b2acell2110);
                

                PdfPCell sfscell2210 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell2210.setNoWrap(false);

                mainTable1.addCell(sfscell2210);

                break;

            }

            // The session count is added after the switch, so it is always the last cell of the
            // row for every tableType, including unknown ones. It is skipped only when an earlier
            // step throws.
            PdfPCell sfscell2311 = getFormattedHarCell(
                    tabledata.getStrSessionCount(), backgroundcolor, bordercolor,
                    255, 2, pgHeaderFont1);
            sfscell2311.setNoWrap(false);
            mainTable1.addCell(sfscell2311);

        } catch (Exception e) {
            // The exception is logged and not rethrown. The caller goes on to the next row, even
            // if this row added fewer cells than the table has columns.
            Log.stackTraceLog(className, "fillHarTableData", "", "",
                    "Exception", e);
        }
    }

    
}
