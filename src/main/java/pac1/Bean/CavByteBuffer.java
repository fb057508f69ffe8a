package pac1.Bean;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/**
 * This class enables the Netstorm Graph Data Mapped Byte Buffer to be accessed
 * and the data set to way where the modified values are persisted in the disk.
 *
 */
public class CavByteBuffer implements Serializable {

	private static final long serialVersionUID = -119597492980191075L;

	/**
	 * Stays -1 until setStartPos is called, so getGraphDataIndex(0) would be -1 and the buffer
	 * read would throw.
	 */
	private int startPos = -1;
	
	/**
	 * Each graph slot is one 8-byte double. With startPos 100, index 3 maps to byte 100 + 3 * 8 =
	 * 124.
	 */
	private static byte UNIT_BYTE_SIZE = 8;
	
	/**
	 * Not serialized; after deserialization it is null until setMappedByteBuffer, and every read
	 * or write throws until then.
	 */
	private transient MappedByteBuffer mappedByteBuffer;
	
	public double getDouble(int index) {
		return convertByteOrderForDouble(mappedByteBuffer.getDouble(getGraphDataIndex(index))); //double value
	}
	
	/**
	 * index here is an absolute byte offset, and startPos is not added. Each width's -MAX_VALUE
	 * (for int, -2147483647) marks missing data and becomes NaN, as does any unitSize other than
	 * 8, 4, 2 or 1.
	 */
	public double getDoubleDataByOriginalIndex(int index, int unitSize) {
		if(unitSize == 8) {//double value
			return convertByteOrderForDouble(mappedByteBuffer.getDouble(index));
		} else if(unitSize == 4) { //int value
			int val = convertByteOrderForInt(mappedByteBuffer.getInt(index));
			if(val == -Integer.MAX_VALUE)
				return Double.NaN;
			else
				return (double)val;
		} else if(unitSize == 2) { //short value
			short val = convertByteOrderForShort(mappedByteBuffer.getShort(index));
			if(val == -Short.MAX_VALUE)
				return Double.NaN;
			else 
				return val;
		} else if(unitSize == 1) { //byte value
			byte val = convertByteOrder(mappedByteBuffer.get(index));	
			if(val == -Byte.MAX_VALUE)
				return Double.NaN;
			else
				return val;
		}			
		return Double.NaN;
		
	}
	
	/**
	 * Writes the value in the default big-endian order and reads the bytes back as little-endian,
	 * which reverses the byte order. The same call converts in both directions.
	 */
	private double convertByteOrderForDouble(double genValue) {
		ByteBuffer bb = ByteBuffer.allocate(8);
		bb.putDouble(genValue);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.flip();
		
		return bb.getDouble();
	}
	
	private int convertByteOrderForInt(int genValue) {
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.putInt(genValue);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.flip();
		
		return bb.getInt();
	}
	
	private short convertByteOrderForShort(short genValue) {
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.putShort(genValue);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.flip();
		
		return bb.getShort();
	}
	
	/**
	 * A single byte has no order to reverse, so the value comes back unchanged.
	 */
	private byte convertByteOrder(byte genValue) {
		ByteBuffer bb = ByteBuffer.allocate(1);
		bb.put(genValue);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.flip();
		
		return bb.get();		
	}
	
	
	/**
	 * Swaps before writing so that getDouble, which swaps again, reads back the original value.
	 */
	public void setDouble(int index, double data) {
		double updateData = convertByteOrderForDouble(data);
		mappedByteBuffer.putDouble(getGraphDataIndex(index), updateData);
	}
	
	
	
	

	
	public int getActualByteDataIndex(int index) {
		return index;
	}
	
	
	
	/**
	 * The Byte Position in Mapped Byte Buffer in 
	 * where the whole MBB StartPosition is included.
	 * 
	 * That is the File Data Byte Offset is included also
	 * 
	 * @param index
	 * @return
	 */
	public int getMappedBufferIndex(int index) {
		// Adds startPos without scaling by the unit size, unlike getGraphDataIndex.
		return index + startPos;
	}
	
	/**
	 * Gets the Byte Index with the StartPosition of File Data Byte Offset is taken into consideration 
	 * and indexes from Zero scanning towards right side where additional length of UNIT_BYTE_SIZE bytes
	 * are added to get the Mapped Byte location.
	 * 
	 * @param index
	 * @return
	 */
	public int getGraphDataIndex(int index) {
		return startPos + index * UNIT_BYTE_SIZE;
	}
	
	
	public int getStartPos() {
		return startPos;
	}
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public MappedByteBuffer getMappedByteBuffer() {
		return mappedByteBuffer;
	}
	public void setMappedByteBuffer(MappedByteBuffer mappedByteBuffer) {
		this.mappedByteBuffer = mappedByteBuffer;
	}
	
}
