/*
 * Serializable holder for packet-capture settings: interface name, dump duration, file size, port,
 * packet count and a command string. Callers read and write each setting through its getter and
 * setter. copyAlertTcpDumpDTO gives an independent object with the same values.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

public class AlertTcpDumpDTO implements Serializable
{
	private static final long serialVersionUID = 8336275809153717181L;

	private String interfaceName;
	
	private int dumpDuration;
	
	private int fileSize;
	
	private int port;
	
	private int packetNum;
	
	/**
	 * Stored exactly as given; this class neither builds it from the other settings nor checks it.
	 */
	private String tcpDumpCommand;
	
	/** Returns a separate copy with the same settings. */
	public AlertTcpDumpDTO copyAlertTcpDumpDTO()
	{
		AlertTcpDumpDTO obj = new AlertTcpDumpDTO();
		// The fields are ints and Strings, and Strings are immutable, so sharing them lets neither
		// object change the other's settings.
		obj.interfaceName = interfaceName;
		obj.dumpDuration = dumpDuration;
		obj.fileSize = fileSize;
		obj.port = port;
		obj.packetNum = packetNum;
		obj.tcpDumpCommand = tcpDumpCommand;
		return obj;
	}

	public String getInterfaceName()
	{
		return interfaceName;
	}
	
	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}
	
	public int getDumpDuration()
	{
		return dumpDuration;
	}
	
	public void setDumpDuration(int dumpDuration)
	{
		this.dumpDuration = dumpDuration;
	}
	
	public int getFileSize()
	{
		return fileSize;
	}
	
	public void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public void setPort(int port)
	{
		this.port = port;
	}
	
	public void setPacketNum(int packetNum) {
		this.packetNum = packetNum;
	}
	
	public int getPacketNum() {
		return packetNum;
	}
	
	public String getTcpDumpCommand() {
		return tcpDumpCommand;
	}
	
	public void setTcpDumpCommand(String tcpDumpCommand) {
		this.tcpDumpCommand = tcpDumpCommand;
	}

	/**
	 * Exposes the serialization version constant through a static getter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "AlertTcpDumpDTO [interfaceName = " + interfaceName + ", dumpDuration = " + dumpDuration
				+ ", fileSize = " + fileSize + ", port = " + port + ",packetNum = " + packetNum + ",tcpDumpCommand = " + tcpDumpCommand + "]";
	}

}
