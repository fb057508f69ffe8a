package pac1.Bean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An unsynchronized in-memory output stream whose bytes are read back through getInputStream
 * without being copied (used to deep copy objects by serialization).
 */
public class FastByteArrayOutputStream extends OutputStream {

	private byte[] buf = new byte[4096];
	private int size = 0;

	private void ensureCapacity(int minCapacity) {
		if (minCapacity > buf.length)
			buf = java.util.Arrays.copyOf(buf, Math.max(buf.length * 2, minCapacity));
	}

	@Override
	public void write(int b) {
		ensureCapacity(size + 1);
		buf[size++] = (byte) b;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		ensureCapacity(size + len);
		System.arraycopy(b, off, buf, size, len);
		size += len;
	}

	/** A stream over the bytes written so far; it shares the buffer, so write nothing more while it is read. */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(buf, 0, size);
	}
}
