package pac1.Bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies a serializable object with everything it refers to, by writing it to bytes and reading
 * it back. Returns null (and logs) when the object cannot be copied.
 */
public class DeepCopy {

	private static String className = "DeepCopy";

	public static Object copy(Object orig, String objName) {
		return copy(orig, objName, 0);
	}

	public static Object copy(Object orig, String objName, int debugLevel) {
		try {
			long start = System.currentTimeMillis();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(orig);
			out.flush();
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			Object obj = in.readObject();
			if (debugLevel > 0)
				Log.debugLogAlways(className, "copy", "", "", "Copied " + objName + " (" + bos.size() + " bytes) in " + (System.currentTimeMillis() - start) + " ms");
			return obj;
		} catch (Exception e) {
			Log.stackTraceLog(className, "copy", "", "", "Exception in copying " + objName + " - ", e);
		}
		return null;
	}
}
