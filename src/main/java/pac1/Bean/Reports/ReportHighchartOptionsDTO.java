package pac1.Bean.Reports;

/** The chart drawing options of a report set; a report set starts with the defaults and none are set yet. */
public class ReportHighchartOptionsDTO {
}
