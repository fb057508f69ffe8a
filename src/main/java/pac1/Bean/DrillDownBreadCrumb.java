package pac1.Bean;

/*
 * The breadcrumb (the trail of drill-down steps) a drill-down report hands along. RestResource
 * starts the object timing detail without one (null); no member of it is read here.
 */
public class DrillDownBreadCrumb
{
}
