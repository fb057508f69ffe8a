package pac1.Bean.KPI.dto;

/**
 * A column definition of the KPI table headers, as the view settings' JSON holds it (KpiViewConfig
 * keeps them by header and column). Its callers read none of its members.
 */
public class KPIColumnDefDTO
{
}
