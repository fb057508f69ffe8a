package pac1.Bean.Reports;

import java.io.Serializable;

/** What parses an Excel report template: its objects are kept serialized with the report's settings. */
public interface ExcelReportGraphTypeImp extends Serializable {
}
