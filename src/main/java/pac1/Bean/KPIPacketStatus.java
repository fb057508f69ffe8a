package pac1.Bean;

import java.io.Serializable;

/**
 * To determine the backup type.
 * 0 - Backup Packet is of TBTRD recovery.
 * 1 - Backup Packet is of data packet recovery.
 **/
public class KPIPacketStatus  implements Serializable 
{
	/**
	 * Changing this breaks deserialization of statuses serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;
	
	public static int PACKET_PASS = 1;
	public static int PACKET_FAIL = 0; 
	public static int PACKET_LOST = 2;
	
	//When backup is of time based test run data recovery
	public static int TBTRD_RECOVERY = 0;
	
	//When backup is of data packets
	public static int DATA_PACKETS_RECOVERY = 1;
	
	/**
	 * Defaults to 0, which is TBTRD_RECOVERY.
	 */
	private int backup_Type = 0;
	private long timstamp = 0;
	/**
	 * Defaults to 1, which is PACKET_PASS.
	 */
	private int status = 1;
	
	public long getTimstamp() 
	{
		return timstamp;
	}
	public void setTimstamp(long timstamp) 
	{
		this.timstamp = timstamp;
	}
	public int getStatus() 
	{
		return status;
	}
	public void setStatus(int status) 
	{
		this.status = status;
	}
	public int getBackup_Type() 
	{
		
		return backup_Type;
	}
	public void setBackup_Type(int backup_Type) 
	{
		this.backup_Type = backup_Type;
	}
}
