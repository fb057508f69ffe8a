/*
 * Projects today's hourly values and loads last year's comparable day of hourly values. The
 * constructor reads the current targets from the shared KPIDataContainer application cache. It
 * then computes last year's hourly sums once, from time-based graph data. getRequiredArray
 * recomputes the projection on each call. It uses the cache's targets, the actual-value map and
 * the hour/minute map, whose getters return the live maps held by this object. Most methods catch
 * exceptions, log or print them, and return null instead of throwing.
 */
package pac1.Bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ExpectedTargetDTO implements Serializable 
{
	String className = "ExpectedTargetDTO";
	/**
	 * Copied once when the object is created, so later changes to KPIDataContainer.debugLevel do
	 * not affect this instance; values above 1 enable the extra timestamp log in
	 * getLastYearFilteredMap.
	 */
	int debugLevel = KPIDataContainer.debugLevel;
	/**
	 * Start of the next day in epoch milliseconds, set and advanced only by initTargetTableInfo.
	 */
	long nextDayTimeStamp = 0;
	/**
	 * Re-read from the application cache by the constructor and by every getRequiredArray call;
	 * its entries are paired, in iteration order, with the actual values.
	 */
	private LinkedHashMap <Long, Double>arrCurrTargetValue = null;
	/**
	 * Replaced in the constructor by the result of getLastYearProjectedValues, so it is null when
	 * that lookup fails or finds no data.
	 */
	private LinkedHashMap <Long, Double>arrLastTargetValue = new LinkedHashMap<>();
	/**
	 * Its size picks the weighting branch in getRequiredArray and how many leading target entries
	 * are skipped in the output.
	 */
	private LinkedHashMap <Long, Double>arrCurrActualValue = new LinkedHashMap<Long, Double>();
	/**
	 * Only the last entry in insertion order is read, by getRequiredArray when there are zero or
	 * one actual values.
	 */
	private LinkedHashMap<Long, Double>arrHourMinValue = new LinkedHashMap<Long, Double>();
	
	public LinkedHashMap<Long, Double> getArrHourMinValue() {
		return arrHourMinValue;
	}

	/**
	 * Replaces the whole map, so the last entry of the new map is what getRequiredArray will use.
	 */
	public void setArrHourMinCalue(LinkedHashMap<Long, Double> arrHourMinValue) {
		this.arrHourMinValue = arrHourMinValue;
	}


	/**
	 * Returns the cache's map, not the field, so callers see whatever the cache currently holds.
	 */
	public LinkedHashMap<Long, Double> getArrCurrTargetValue() {
		return KPIDataContainer.applicationCache.getArrCurrTargetValue();
	}

	public LinkedHashMap<Long, Double> getArrLastTargetValue() {
		return arrLastTargetValue;
	}

	public LinkedHashMap<Long, Double> getArrCurrActualValue() {
		return arrCurrActualValue;
	}

	String seperator  =  ","; 
	
	
	
	public ExpectedTargetDTO() 
	{
		initializeFileValue();
	}
	
	/**
	 * Targets are loaded before the last-year lookup; that lookup queries graph data and may leave
	 * arrLastTargetValue null.
	 */
	private void initializeFileValue()
	{
		Log.debugLog(className, "initializeFileValue", "", "", "Method Called");
		arrCurrTargetValue = KPIDataContainer.applicationCache.getArrCurrTargetValue();
		arrLastTargetValue = getLastYearProjectedValues();

		
		Log.debugLog(className, "initializeFileValue", "", "", "Method Ended");
	}
	
	
	/**
	 * Returns the four-digit year one less than the current calendar year, using the default time
	 * zone.
	 */
	private String getPreviousYear() 
	{
		Log.debugLog(className, "getPreviousYearDate", "", "", "Method Called");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		Date currentMonth = cal.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		return dateFormat.format(currentMonth);
	}
	
	/**
	 * If any of the three maps is null or empty, sets nextDayTimeStamp to the coming midnight.
	 * Otherwise it advances nextDayTimeStamp by one day and clears all three maps. Either way it
	 * returns the cache's current target map, or null if an exception was thrown.
	 */
	private LinkedHashMap<Long, Double> initTargetTableInfo(String firstTime) 
	{
		Log.debugLog(className, "initTargetTableInfo", "", "", "Method Called");
		try 
		{
			if (arrCurrTargetValue == null || arrCurrTargetValue.size() == 0 || arrLastTargetValue == null || arrLastTargetValue.size() == 0
					|| arrCurrActualValue == null || arrCurrActualValue.size() == 0) {
				
				Calendar cal = Calendar.getInstance();
				
				// Truncating to midnight and then adding one date unit gives the start of
				// tomorrow, not 24 hours from now.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				cal.add(Calendar.DATE, 1);
				nextDayTimeStamp = cal.getTimeInMillis();
				SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
				String dateStr = format.format(nextDayTimeStamp);

			} else {
				Calendar cal = Calendar.getInstance();
				long currentCalTime = cal.getTimeInMillis();
				if (currentCalTime < nextDayTimeStamp) {
				}
				// 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int, so the multiplication
				// does not overflow before widening.
				nextDayTimeStamp = nextDayTimeStamp + 24 * 60 * 60 * 1000;

				arrCurrTargetValue.clear();
				arrLastTargetValue.clear();
				arrCurrActualValue.clear();
			}

			tempHashMap = KPIDataContainer.applicationCache.getArrCurrTargetValue();
		}
		catch (Exception fileNotFound) 
		{
			Log.errorLog(className, "initTargetTableInfo", "", "", fileNotFound.getMessage());
			tempHashMap = null;
		}
		return tempHashMap;
	}
	
	/**
	 * Holds the last value returned by initTargetTableInfo.
	 */
	private LinkedHashMap<Long, Double> tempHashMap;
	/**
	 * Builds timestamp-to-sum entries for one date from the cache's order revenue lines. It skips
	 * lines starting with "#" and blank lines, then splits each line on commas. A line counts only
	 * if its first field equals the date and its second field is not 25:00:00. The key is those
	 * two fields parsed as MM/dd/yyyy HH:mm:ss. The value is the sum of fields from index 8 on;
	 * for example, fields 8 and 9 of 1.5 and 2.5 give 4.0. Duplicate timestamps keep the later
	 * line. A missing vector gives an empty map; any parse failure makes the whole result null.
	 */
	private LinkedHashMap<Long, Double> readFile(String date) 
	{
		Log.debugLog(className, "readFile", "", "", "Method called");
		
		LinkedHashMap<Long , Double> map = new LinkedHashMap<Long , Double>();
		
		try 
		{
			Vector<String> vector = (KPIDataContainer.applicationCache.getOrderRevenueVector());
			if (vector == null || vector.size() == 0)
				return map;

			for (int i = 0; i < vector.size(); i++) 
			{
				String line = vector.get(i);
				
				if (line.startsWith("#"))
					continue;
				if (line.length() == 0)
					continue;
				
				String[] lineElement = line.split(seperator);
				
				double summationValue = 0;

				// The date test runs first, so lines for other dates never touch index 1; a
				// matching line with no second field throws and nulls the whole map.
				if (lineElement[0].equals(date) && !lineElement[1].trim().equals("25:00:00")) 
				{
					//lineElement[0] = date only & lineElement[1] = time only
					long lineVal = ExecutionDateTime.convertFormattedDateToMilliscond(lineElement[0] + " " + lineElement[1],"MM/dd/yyyy HH:mm:ss", null);
					
					for (int j = 8; j < lineElement.length; j++)
					{
						summationValue += Double.parseDouble(lineElement[j]);
					}
					
					map.put(lineVal, summationValue);
				}
			}
		} 
		catch (Exception fileNotFoundException) 
		{
			Log.errorLog(className, "readFile", "", "", fileNotFoundException.getMessage());
			map = null;
		}

		
		return map;
	}

	/**
	 * Today's date as MM/dd/yyyy in the default time zone.
	 */
	private String getCurrentYearDate() {
		
		Log.debugLog(className, "getCurrentYearDate", "", "", "Method Called");
		Calendar cal = Calendar.getInstance();

		Date currentDate = cal.getTime();

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		return dateFormat.format(currentDate);
	}
	
	/**
	 * The same month and day one year back, as MM/dd/yyyy.
	 */
	private String getPreviousYearDate() {
		
		Log.debugLog(className, "getPreviousYearDate", "", "", "Method Called");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		Date currentMonth = cal.getTime();

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		return dateFormat.format(currentMonth);
	}
	
	/**
	 * Builds a 00:00:00–23:59:59 window for the same date last year. If Event_Days names today as
	 * anything but "Normal Day", the window moves to the date that GraphTimeWindowUtils gives for
	 * that event in the previous year. The window stays put when that date is "NA". The window is
	 * turned into a graph time key, the data is fetched, and it is reduced to hourly sums. Returns
	 * null if no data is found or on any exception, including a null special-day name.
	 */
	private LinkedHashMap<Long, Double> getLastYearProjectedValues() {
		try
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();

			String currMMDDYYYY = dateFormat.format(date);
			String specialDay = Event_Days.getSpecialDay(currMMDDYYYY);

			cal.add(Calendar.YEAR, -1);
			Date previousDate = cal.getTime();
			String lastYearMMDDYYYY = dateFormat.format(previousDate);

			String reqStartDateTime = lastYearMMDDYYYY + " " + "00:00:00";
			String reqEndDateTime = lastYearMMDDYYYY + " " + "23:59:59";
			Log.debugLogAlways(className, "getLastYearProjectedValues", "", "",
					"currMMDDYYYY = " + currMMDDYYYY + ", lastYearMMDDYYYY = " + lastYearMMDDYYYY + ", specialDay = " + specialDay);

			if(!specialDay.equals("Normal Day")) //Check if specialDay <> Normal Day
			{
				int previousYear = Calendar.getInstance().get(Calendar.YEAR) -1; //Get Previous Year
				String eventDateTime = GraphTimeWindowUtils.getDateForEvent(previousYear, specialDay);
				if(!eventDateTime.equals("NA"))
				{
					reqStartDateTime = eventDateTime + " " + "00:00:00";
					reqEndDateTime = eventDateTime + " " + "23:59:59";
				}
				Log.debugLogAlways(className, "getLastYearProjectedValues", "", "", "previousYear = " + previousYear + ", eventDateTime = " + eventDateTime + ", reqStartDateTime = " + reqStartDateTime + ", reqEndDateTime = " + reqEndDateTime );
			}
			Date from = GraphTimeWindowUtils.getDateObject(reqStartDateTime, "MM/dd/yyyy HH:mm:ss");
			Date to = GraphTimeWindowUtils.getDateObject(reqEndDateTime, "MM/dd/yyyy HH:mm:ss");

			String graphTimeKey = GraphTimeWindowUtils.chkAndCreateReqTBTRD(-1, "", from, to,
					"-1",specialDay, null, false, new StringBuffer());
			
			
			GraphDataProvider scsDataProvider = new GraphDataProvider();
			// initStart runs on a fresh provider before the lookup by key.
			scsDataProvider.initStart();
			TimeBasedTestRunData tbtrd = scsDataProvider.getTimeBasedTestRunData(GraphDataProvider.scsKey, graphTimeKey);
			
			{
				Log.debugLogAlways(className, "getLastYearProjectedValues", "", "", "graphTimeKey = "
						+ graphTimeKey + ", tbtrd = " + tbtrd);
			}

			if (tbtrd == null)
				return null;
			
			return getLastYearFilteredMap(tbtrd);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Four graph keys whose samples are added together at each time index; a graph absent from the
	 * data adds nothing.
	 */
	GraphUniqueKeyDTO revenueGraphs[] = {
			new GraphUniqueKeyDTO(10227, 11, "NA", null),
			new GraphUniqueKeyDTO(10227, 12, "NA", null),
			new GraphUniqueKeyDTO(10227, 14, "NA", null),
			new GraphUniqueKeyDTO(10227, 15, "NA", null)
	};
	
	/**
	 * Samples one summed value per hour, keyed by the hour boundary. pHour starts one hour after
	 * the first timestamp. A sample within 2 minutes before pHour, or at or past it, stores that
	 * sample's sum under pHour. pHour then moves to that sample's time plus one hour. With 60 s
	 * samples from T0, sample 58 at T0+3,480,000 is exactly 120,000 ms short, so its sum goes
	 * under key T0+3,600,000. The next boundary becomes T0+7,080,000. An empty timestamp array
	 * throws, so the method returns null.
	 */
	private LinkedHashMap<Long, Double> getLastYearFilteredMap(TimeBasedTestRunData tbtrd) {
		
		try {
		LinkedHashMap<Long, Double> map = new LinkedHashMap<Long, Double>();
		
		
		final long OFFSET = 3600000L;	//OFFSET IS used to add time to present hour.
		long pHour = tbtrd.getTimeStampArray()[0] + OFFSET;
		
		final long TOLERENCE = 120000L;//Tolerance of 2 minutes
		
		if(debugLevel > 1)
		{
			Log.debugLog(className, "getLastYearFilteredMap", "", "", "tbtrd = " + tbtrd.getDataItemCount() + ", PPPPPppppppp = " + rptUtilsBean.longArrayToStr(tbtrd.getTimeStampArray(), ","));
		}

		
		for (int i = 0; i < tbtrd.getDataItemCount(); i++) 
		{
			// The sum is reset for each index, so each stored value is one sample's total, not an
			// hourly accumulation.
			double sum = 0;
			for(int j = 0 ; j < revenueGraphs.length ; j++)
			{
				TimeBasedDTO tbdto = tbtrd.getTimeBasedDTO(revenueGraphs[j]);
				if(tbdto != null)
					sum += tbdto.getArrGraphSamplesData()[i];
			}
			/*store the sum once the sample is within tolerance of the next hour*/
			if(pHour - tbtrd.getTimeStampArray()[i] <= TOLERENCE)
			{
				map.put(pHour, sum);
				pHour = tbtrd.getTimeStampArray()[i] + OFFSET;
			}
		}
		
		return map;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	
/**
 * Step 1 makes a factor from relative deviations, (actual − target)/target, pairing the i-th
 * actual with the i-th target. One value gives 0.5·d0; two give 0.3·d0 + 0.5·d1. More give
 * 0.5·last + 0.3·second-last + 0.2·third-last. For example, deviations 0.1, −0.1 and 0.2 give 0.1
 * − 0.03 + 0.02 = 0.09. If there are fewer targets than actuals, the iterator throws and the
 * method returns null.
 */
public LinkedHashMap <Long , Double> getRequiredArray() 
{
		Log.debugLog(className, "getRequiredArray", "", "", "Method Called");	
		try
		{
		LinkedHashMap<Long , Double> map = new LinkedHashMap<Long , Double>();
		ArrayList<Double> arrDiffCurrentOrderTarget = new ArrayList<Double>();
		ArrayList<Double> arrActualValue = new ArrayList<Double>();
		ArrayList<Double> arrTargetValue = new ArrayList<Double>();
		double multFactor = 0.0;
		
		arrCurrTargetValue = KPIDataContainer.applicationCache.getArrCurrTargetValue();
		//Step 1 -- Find a proper factor for the projected graph 
		
		if(arrCurrActualValue.size() == 0)
		{
			multFactor = 0.0;
		}
		else if(arrCurrActualValue.size() == 1)
		{
				arrActualValue.add(arrCurrActualValue.entrySet().iterator().next().getValue());
				arrTargetValue.add(arrCurrTargetValue.entrySet().iterator().next().getValue());
				arrDiffCurrentOrderTarget.add((arrActualValue.get(0) - arrTargetValue.get(0))/ arrTargetValue.get(0));
				multFactor = 0.5 * arrDiffCurrentOrderTarget.get(0);
				
		}
		else if(arrCurrActualValue.size() == 2)
		{
			//Special case: only 2 data items available
			Set Actualset = arrCurrActualValue.entrySet();
			Set Targetset = arrCurrTargetValue.entrySet();
			Iterator iterator = Actualset.iterator();
			Iterator iterator1 = Targetset.iterator();
			arrActualValue.add((Double) ((Map.Entry) iterator.next()).getValue());
			arrActualValue.add((Double) ((Map.Entry) iterator.next()).getValue());
			arrTargetValue.add((Double) ((Map.Entry) iterator1.next()).getValue());
			arrTargetValue.add((Double) ((Map.Entry) iterator1.next()).getValue());
			arrDiffCurrentOrderTarget.add((arrActualValue.get(0) - arrTargetValue.get(0))/ arrTargetValue.get(0));
			arrDiffCurrentOrderTarget.add((arrActualValue.get(1) - arrTargetValue.get(1))/ arrTargetValue.get(1));
			
			multFactor = (0.3 * arrDiffCurrentOrderTarget.get(0)) + (0.5 * arrDiffCurrentOrderTarget.get(1));
		
		
		}else if(arrCurrActualValue.size() > 2)
		{
			Set Actualset = arrCurrActualValue.entrySet();
			Set Targetset = arrCurrTargetValue.entrySet();
			Iterator iterator = Actualset.iterator();
			Iterator iterator1 = Targetset.iterator();
			while (iterator.hasNext())
			{
				arrActualValue.add((Double) ((Map.Entry) iterator.next()).getValue());
				arrTargetValue.add((Double) ((Map.Entry) iterator1.next()).getValue());
			}
			
			for(int i =0 ; i < arrActualValue.size() ; i++)
			{
				arrDiffCurrentOrderTarget.add((arrActualValue.get(i) - arrTargetValue.get(i))/ arrTargetValue.get(i));
			}
			
			int length = arrActualValue.size();
			multFactor = (0.5* arrDiffCurrentOrderTarget.get(length-1))+ (0.3 * arrDiffCurrentOrderTarget.get(length-2))
					+ (0.2* arrDiffCurrentOrderTarget.get(length-3));
		}

		
		//step 2 -- Multiply a factor to the target value.
		int length=arrCurrActualValue.size();
		
		// With no actual values, the last hour/minute entry goes first and every target is scaled.
		// An empty hour/minute map throws here, so the method returns null.
		if(length == 0)
		{
			Set arrproject =arrHourMinValue.entrySet();
			Iterator iter1 = arrproject.iterator();

			Map.Entry mapEntry = (Map.Entry) iter1.next();
			while (iter1.hasNext()) 
			{
				mapEntry = (Map.Entry) iter1.next();
			}
			
			map.put((Long) mapEntry.getKey(), (Double) mapEntry.getValue());
		}
		
		Set set = arrCurrTargetValue.entrySet();
		Iterator iterator1 = set.iterator();
		int counter = 0;
		while (iterator1.hasNext()) 
		{
			Map.Entry mapEntry = (Map.Entry) iterator1.next();
			if (length > 1) 
			{
				length--;
				continue;
			}
		
			if (length == 1)
			{
				Set arrproject =arrHourMinValue.entrySet();
				Iterator iter1 = arrproject.iterator();

				Map.Entry mapEntry1 = (Map.Entry) iter1.next();
				while (iter1.hasNext()) 
				{
					mapEntry1 = (Map.Entry) iter1.next();
				}
				
				// The target entry at this position is not stored; if the hour/minute key equals a
				// later target key, that later put overwrites the value but the entry keeps its
				// first position in the LinkedHashMap.
				map.put((Long) mapEntry1.getKey(), (Double) mapEntry1.getValue());
				length--;
				continue;
			}
			
			double value = (Double) mapEntry.getValue();

			value = value + (1.00 / ((double) (1 + counter ))) * multFactor * value;
			
			map.put((Long) mapEntry.getKey(), value);
			counter++;
		}
		
		return map;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
/**
 * Builds the projection once and prints it and its size, counting a null result as 0.
 */
public static void main(String [] args)
{
	ExpectedTargetDTO targetDTO= new ExpectedTargetDTO();
	LinkedHashMap <Long, Double> arrProjectedValue1=targetDTO.getRequiredArray();
	
	System.out.println("\n the value in projected Target");
	System.out.println("arrProjectedValue = "+arrProjectedValue1);
	System.out.println("arrProjectedValue size= "+(arrProjectedValue1 == null ? 0 : arrProjectedValue1.size()));
	
	
}
	
	
}
