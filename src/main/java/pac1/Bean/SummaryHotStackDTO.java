package pac1.Bean;

import java.util.ArrayList;

/**
 * One hot stack of the thread dump summary: how many threads share it and those threads. The
 * thread list stays null until ThreadDumpParser adds the first thread.
 */
public class SummaryHotStackDTO {
	private int aggregateCount;
	private ArrayList<ThreadDumpParserDTO> summarizedTD;

	public int getAggregateCount() {
		return aggregateCount;
	}
	public void setAggregateCount(int aggregateCount) {
		this.aggregateCount = aggregateCount;
	}
	public ArrayList<ThreadDumpParserDTO> getSummarizedTD() {
		return summarizedTD;
	}
	public void setSummarizedTD(ArrayList<ThreadDumpParserDTO> summarizedTD) {
		this.summarizedTD = summarizedTD;
	}
}
