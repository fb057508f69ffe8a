package pac1.Bean;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads raw bytes of a binary (rtg) file: sequentially through a stream (skip, read packets) or
 * as a whole through a read-only memory-mapped buffer. Failures are logged; reads then give -1.
 */
public class BinaryFileReader {

	private static String className = "BinaryFileReader";
	private String fileName = null;
	private DataInputStream dataReader = null;
	private MappedByteBuffer mappedByteBuffer = null;

	/** Opens the file for sequential reading from its start; closes a stream left open before. */
	public void openFileStream(String fileName) {
		closeFileStream();
		this.fileName = fileName;
		this.mappedByteBuffer = null;
		try {
			dataReader = new DataInputStream(new FileInputStream(fileName));
		} catch (Exception e) {
			Log.errorLog(className, "openFileStream", "", "", "Error in opening file = " + fileName + ", " + e);
		}
	}

	/** Bytes read into the buffer (fewer at the end of the file), -1 at its end or on failure. */
	public int readPackets(byte[] buffer) {
		try {
			int total = 0;
			while (total < buffer.length) {
				int read = dataReader.read(buffer, total, buffer.length - total);
				if (read < 0)
					break;
				total += read;
			}
			return (total == 0 && buffer.length > 0) ? -1 : total;
		} catch (Exception e) {
			Log.errorLog(className, "readPackets", "", "", "Error in reading file = " + fileName + ", " + e);
		}
		return -1;
	}

	/** Moves the stream on by the bytes; returns the bytes skipped. */
	public int skipBytesFromInputStream(int numBytes) {
		try {
			int total = 0;
			while (total < numBytes) {
				int skipped = dataReader.skipBytes(numBytes - total);
				if (skipped <= 0)
					break;
				total += skipped;
			}
			return total;
		} catch (Exception e) {
			Log.errorLog(className, "skipBytesFromInputStream", "", "", "Error in skipping " + numBytes + " bytes of file = " + fileName + ", " + e);
		}
		return -1;
	}

	/** The whole opened file as a read-only memory-mapped buffer; null on failure. */
	public MappedByteBuffer getBuffer() {
		if (mappedByteBuffer != null)
			return mappedByteBuffer;
		try (RandomAccessFile file = new RandomAccessFile(fileName, "r"); FileChannel channel = file.getChannel()) {
			mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
		} catch (Exception e) {
			Log.errorLog(className, "getBuffer", "", "", "Error in mapping file = " + fileName + ", " + e);
		}
		return mappedByteBuffer;
	}

	/**
	 * Maps the file for reading and writing (getBuffer then gives the mapping); a length other than
	 * -1 maps that many bytes, growing the file when it is longer.
	 */
	public void openFileStreaminReadWriteMode(String fileName, int length) {
		closeFileStream();
		this.fileName = fileName;
		this.mappedByteBuffer = null;
		try (RandomAccessFile file = new RandomAccessFile(fileName, "rw"); FileChannel channel = file.getChannel()) {
			mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, (length == -1) ? channel.size() : length);
		} catch (Exception e) {
			Log.errorLog(className, "openFileStreaminReadWriteMode", "", "", "Error in mapping file = " + fileName + ", " + e);
		}
	}

	/** Position of the mapped buffer of the opened file; -1 when it cannot be mapped. */
	public int getBufferPosition() {
		MappedByteBuffer buffer = getBuffer();
		return (buffer == null) ? -1 : buffer.position();
	}

	public void closeFileStream() {
		try {
			if (dataReader != null)
				dataReader.close();
		} catch (Exception e) {
			Log.errorLog(className, "closeFileStream", "", "", "Error in closing file = " + fileName + ", " + e);
		}
		dataReader = null;
	}

	public File getFileObj(String filePath) {
		return new File(filePath);
	}

	public boolean isFileAvailable(File file) {
		return file != null && file.exists() && file.isFile();
	}
}
