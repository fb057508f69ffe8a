package pac1.Bean.KPI.bean;

/**
 * A data center of the KPI view settings, as the view's JSON holds it (KpiViewConfig and GraphicalKPIViewInfo keep them by name).
 * Its callers read none of its members.
 */
public class DataCenterInfo
{
}
