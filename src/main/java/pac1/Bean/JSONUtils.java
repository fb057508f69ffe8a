package pac1.Bean;

import com.google.gson.Gson;

/**
 * Turns report objects (beans, lists and maps of them) into JSON text, field by field.
 */
public class JSONUtils {
	private static final String className = "JSONUtils";

	/**
	 * JSON text of the object's fields; null fields are left out. Returns "" where the object
	 * cannot be written.
	 */
	public static String convertTOJSONString(Object obj) {
		try {
			return new Gson().toJson(obj);
		} catch (Exception e) {
			Log.errorLog(className, "convertTOJSONString", "", "", "Exception in converting to JSON. " + e);
			return "";
		}
	}
}
