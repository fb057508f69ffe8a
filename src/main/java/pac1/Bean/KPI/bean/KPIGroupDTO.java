package pac1.Bean.KPI.bean;

/**
 * A group of the KPI dashboard's group view, as the view settings' JSON holds it (KpiViewConfig keeps the list).
 * Its callers read none of its members.
 */
public class KPIGroupDTO
{
}
