/*
 * Holds one alert value string per sample slot plus a condition expression. init must run before
 * getAlertValueStr or setAlertValueStr, since it creates the slot array whose length bounds every
 * index; reset empties the slots but keeps their number.
 */
package pac1.Bean.multiConditionAlert;

import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

public class MovingAdvanceSeverityInfo {
	private String className = "MovingAdvanceSeverityInfo";
	private String[] arrAlertValueStrPerSample;
	private String conditionExpression;
	
	public void init(int mgdSampleCount){
		arrAlertValueStrPerSample = new String[mgdSampleCount];
	}
	
	public String getConditionExpression() {
		return conditionExpression;
	}
	public void setConditionExpression(String conditionExpression) {
		this.conditionExpression = conditionExpression;
	}
	
	public String getAlertValueStr(int mgdCurIndex) {
		if(AlertSetting.alertDebugLevel > 3){
			Log.debugLogAlways(className, "getAlertValueStr", "", "", "method called. mgdCurIndex= "+mgdCurIndex+", arrAlertValueStrPerSample= "+Arrays.toString(arrAlertValueStrPerSample));
		}
		// An empty slot falls back to the nearest filled slot before it, wrapping past index 0 to
		// the end. With four slots, index 1 and only slot 3 filled, slot 0 is checked and then
		// slot 3, whose value is returned. The result is null only when every slot is empty.
		if(arrAlertValueStrPerSample[mgdCurIndex] == null){
			for(int index = mgdCurIndex - 1; index >= 0; index--){
				if(arrAlertValueStrPerSample[index] != null){
					return arrAlertValueStrPerSample[index];
				}
			}
			for(int index = arrAlertValueStrPerSample.length - 1; index > mgdCurIndex; index--){				
				if(arrAlertValueStrPerSample[index] != null){
					return arrAlertValueStrPerSample[index];
				}
			}
			return null;
		}
		return arrAlertValueStrPerSample[mgdCurIndex];
	}

	public void setAlertValueStr(String alertValueStr, int mgdCurIndex) {
		// There is no bounds check, so an index outside 0 to mgdSampleCount-1 throws
		// ArrayIndexOutOfBoundsException.
		arrAlertValueStrPerSample[mgdCurIndex] = alertValueStr;
		if(AlertSetting.alertDebugLevel > 3){
			Log.debugLogAlways(className, "setAlertValueStr", "", "", "method called. mgdCurIndex= "+mgdCurIndex+", alertValueStr= "+alertValueStr+"\n"+"arrAlertValueStrPerSample= "+Arrays.toString(arrAlertValueStrPerSample));
		}
	}
	
	public void reset(){
		if(arrAlertValueStrPerSample != null){
			for(int i=0;i<arrAlertValueStrPerSample.length;i++){
				arrAlertValueStrPerSample[i] = null;
			}
		}
		conditionExpression = null;
	}
	
	@Override
	public String toString() {
		return "MovingAdvanceSeverityInfo [arrAlertValueStrPerSample="
				+ Arrays.toString(arrAlertValueStrPerSample)
				+ ", conditionExpression=" + conditionExpression + "]";
	}
}
