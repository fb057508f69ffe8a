package pac1.Bean.Entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import pac1.Bean.Config;
import pac1.Bean.Log;

/**
 * Keeps the topology and alert objects on disk for replay, one file a minute:
 * NS_WDIR/webapps/logs/entity/<Topology|Alert>/<yyyyMMddHHmm>.obj (Java serialization).
 */
public class EntityFileUtils {
    private static String className = "EntityFileUtils";

    /** The name of this minute's file, yyyyMMddHHmm; a replay asks for a file by this time. */
    public static String getCurrentFileName() {
        return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
    }

    private static File getEntityFile(String fileName, String type) {
        return new File(Config.getWorkPath() + "/webapps/logs/entity/" + type + "/" + fileName + ".obj");
    }

    /** Writes the alerts object. */
    public static void writeEntityObject(Object object, String fileName) {
        writeEntityObject(object, fileName, "Alert");
    }

    public static void writeEntityObject(Object object, String fileName, String type) {
        File file = getEntityFile(fileName, type);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.stackTraceLog(className, "writeEntityObject", "", "", "Exception - ", e);
        }
    }

    /** The object stored for the time given, or null where there is none. */
    public static Object readEntityObject(String fileName, String type) {
        File file = getEntityFile(fileName, type);
        if (!file.exists()) {
            Log.errorLog(className, "readEntityObject", "", "", "No " + type + " object stored at " + file);
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.stackTraceLog(className, "readEntityObject", "", "", "Exception - ", e);
        }
        return null;
    }
}
