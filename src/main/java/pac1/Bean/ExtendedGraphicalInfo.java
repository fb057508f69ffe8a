/*
 * Keeps process-wide static references to an ApplicationCache, a KPIProjectedGraphProcessor and a
 * KPIProjectedGraphDTO. Every constructor call recreates all three and hands the new DTO to the
 * new processor. Because the fields are static, a setter called on any instance replaces the
 * object for all users. Only orderDevident is per instance, with a default of 70.
 */
package pac1.Bean;

public class ExtendedGraphicalInfo 
{
	public static ApplicationCache appCache = null ;
	public static KPIProjectedGraphProcessor kpiProjectedGraphProcessor = null; 
	public static KPIProjectedGraphDTO kpiProjectedGraphDTO = null;
	
	static {
		// Runs once at class load, so appCache is non-null before any instance exists; each
		// constructor call then replaces it.
		appCache = new ApplicationCache();
		
	}
	
	public  ExtendedGraphicalInfo()
	{
		init();
	}
	
	/**
	 * The DTO is attached to the processor only after both exist; an exception is printed, and
	 * fields assigned before it keep their new values.
	 */
	public void init()
	{
		try
		{
			appCache = new ApplicationCache();
			
			kpiProjectedGraphProcessor =new KPIProjectedGraphProcessor();
			kpiProjectedGraphDTO=new KPIProjectedGraphDTO();
			kpiProjectedGraphProcessor.setKpiProjectedGraphDTO(kpiProjectedGraphDTO);
			 
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public ApplicationCache getAppCache() {
		return appCache;
	}
	public void setAppCache(ApplicationCache appCache) {
		ExtendedGraphicalInfo.appCache = appCache;
	}
	public int getOrderDevident() {
		return orderDevident;
	}
	public void setOrderDevident(int orderDevident) {
		this.orderDevident = orderDevident;
	}

	private int orderDevident = 70;

	public KPIProjectedGraphProcessor getKpiProjectedGraphProcessor() {
		return kpiProjectedGraphProcessor;
	}

	public void setKpiProjectedGraphProcessor(KPIProjectedGraphProcessor kpiProjectedGraphProcessor) {
		ExtendedGraphicalInfo.kpiProjectedGraphProcessor = kpiProjectedGraphProcessor;
	}

	public KPIProjectedGraphDTO getKpiProjectedGraphDTO() {
		return kpiProjectedGraphDTO;
	}

	public void setKpiProjectedGraphDTO(KPIProjectedGraphDTO kpiProjectedGraphDTO) {
		ExtendedGraphicalInfo.kpiProjectedGraphDTO = kpiProjectedGraphDTO;
	}

	
}
