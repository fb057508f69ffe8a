package pac1.Bean.dashboard.data;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pac1.Bean.Log;

/**
 * Writes raw bytes to a file through a DataOutputStream. A failure to open or write is logged and
 * thrown to the caller; a failure to create or close is only logged.
 */
public class BinaryFileWriter {

	String className = "BinaryFileWriter";
	private static final int EOF = -1;
	private FileOutputStream outputStream = null;
	private DataOutputStream dataWriter = null;
	private int debugLevel = 0;

	public BinaryFileWriter(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	/**
	 * Append mode keeps the existing bytes, otherwise the file is truncated. If opening fails,
	 * the exception is thrown and both stream fields keep their previous values, which are null
	 * on first use.
	 */
	public void openFileStreamThroughDataStream(String fileName, boolean appendMode) throws IOException {
		if (debugLevel > 0)
			Log.debugLogAlways(this.className, "openFileStreamThroughDataStream", "", "", "Method Called."
					+ " fileName = " + fileName + ", appendMode = " + appendMode);
		try {
			outputStream = new FileOutputStream(fileName, appendMode);
			dataWriter = new DataOutputStream(outputStream);
		} catch (Exception ex) {
			Log.errorLog(this.className, "openFileStreamThroughDataStream", "", "",
					"Exception while opening file for writing = " + fileName + ", mode = " + appendMode);
			Log.stackTraceLog(this.className, "openFileStreamThroughDataStream", "", "", "Exception - ", ex);
			throw ex;
		}
	}

	public void createNewFile(String fileName) {
		if (debugLevel > 0)
			Log.debugLogAlways(this.className, "createNewFile", "", "", "Method Called. fileName = " + fileName);
		try {
			File file = new File(fileName);
			// An existing file is left untouched.
			if (!file.exists())
				file.createNewFile();
		} catch (Exception ex) {
			Log.errorLog(this.className, "createNewFile", "", "", "Exception while creating file = " + fileName);
			Log.stackTraceLog(this.className, "createNewFile", "", "", "Exception - ", ex);
		}
	}

	/**
	 * Requires a successful openFileStreamThroughDataStream first. Otherwise dataWriter is null
	 * and the resulting exception, like a failed write, is logged and thrown.
	 */
	public void writePackets(byte[] packets) throws IOException {
		if (debugLevel > 0)
			Log.debugLogAlways(this.className, "writePackets", "", "", "Method Called.");
		try {
			dataWriter.write(packets);
			// Flushing on every call means each packet batch reaches the file without waiting for
			// close.
			dataWriter.flush();
		} catch (Exception ex) {
			Log.errorLog(this.className, "writePackets", "", "", "Exception while writing data in file");
			Log.stackTraceLog(this.className, "writePackets", "", "", "Exception - ", ex);
			throw ex;
		}
	}

	public void closeFileAndDataStream() {
		try {
			outputStream.close();
			dataWriter.close();
		} catch (Exception ex) {
			Log.errorLog(this.className, "closeFileAndDataStream", "", "", "Exception while closing file streams.");
			Log.stackTraceLog(this.className, "closeFileAndDataStream", "", "", "Exception - ", ex);
		}
	}

	public static void main(String[] args) {
	}
}
