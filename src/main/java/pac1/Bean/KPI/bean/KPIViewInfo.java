package pac1.Bean.KPI.bean;

/**
 * A view of the KPI dashboard, as the view settings' JSON holds it (KpiViewConfig keeps the list).
 * Its callers read none of its members.
 */
public class KPIViewInfo
{
}
