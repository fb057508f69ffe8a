package pac1.Bean;

/**
 * The report query that a drill down request comes from. The transaction flow and integration
 * point requests pass it along; none of the first commit's code reads a member of it.
 */
public class DrillDownReportQuery
{
}
