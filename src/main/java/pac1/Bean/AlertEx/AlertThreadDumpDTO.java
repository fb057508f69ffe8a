/*
 * Serializable holder for thread-dump settings: how many times to run and the interval between
 * runs, which default to 2 and 10.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

public class AlertThreadDumpDTO implements Serializable
{
	private static final long serialVersionUID = 6840745854321285708L;
	
	private int numExecute = 2;
	private long interval = 10;
	/**
	 * Defaults to "NA", and only a getter exposes it, so it stays "NA" unless changed inside this
	 * class.
	 */
	private String strThreadDumpInfo =  "NA";

	private void setThreadInfo()
	{
	}
	
	public String getStrThreadDumpInfo()
	{
		return strThreadDumpInfo;
	}

	@Override
	public String toString()
	{
		return "AlertThreadDumpDTO [numExecute=" + numExecute + ", interval=" + interval + ", strThreadDumpInfo=" + strThreadDumpInfo + "]";
	}

	public int getNumExecute() {
		return numExecute;
	}

	public void setNumExecute(int numExecute) {
		this.numExecute = numExecute;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
