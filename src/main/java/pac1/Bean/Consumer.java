/*
 * Holds one consumer's call, response-time and error totals and merges several consumers into one.
 * A caller runs group on one Consumer for each other Consumer to fold in, then calls postProcess
 * once. Grouping turns the receiver's response time into a call-count-weighted sum, and
 * postProcess divides it back into an average and rounds the figures. The group count inside the
 * data object is the state that links those two calls.
 */
package pac1.Bean;

public class Consumer {
	String actualName;
	String name;
	ConsumerData data = new ConsumerData();

	class ConsumerData {
		double totalCalls = 0.0D;
		double totalCallCount = 0.0D;

		double totalResTime = 0;
		double totalErrorsPerSec = 0;
		double totalErrors = 0.0D;

		/**
		 * Starts at 1, meaning nothing has been merged yet; group scales the receiver's own
		 * response time only on the first merge, and postProcess divides only once this exceeds 1.
		 */
		transient int groupCount = 1;

		public double getTotalCalls() {
			return totalCalls;
		}

		public void setTotalCalls(double totalCalls) {
			this.totalCalls = totalCalls;
		}

		public double getTotalCallCount() {
			return totalCallCount;
		}

		public void setTotalCallCount(double totalCallCount) {
			this.totalCallCount = totalCallCount;
		}

		public double getTotalResTime() {
			return totalResTime;
		}

		public void setTotalResTime(double totalResTime) {
			this.totalResTime = totalResTime;
		}

		public double getTotalErrorsPerSec() {
			return totalErrorsPerSec;
		}

		public void setTotalErrorsPerSec(double totalErrorsPerSec) {
			this.totalErrorsPerSec = totalErrorsPerSec;
		}

		public double getTotalErrors() {
			return totalErrors;
		}

		public void setTotalErrors(double totalErrors) {
			this.totalErrors = totalErrors;
		}

		/**
		 * The argument's response time is read as an average and weighted by its own call count.
		 * Example: receiver 10 over 2 calls and argument 20 over 3 calls give 10*2 + 20*3 = 80
		 * with 5 calls, and postProcess later yields 80 / 5 = 16.
		 */
		public void group(ConsumerData data) {
			// Keep response time weighted by call count while grouping
			if (groupCount == 1)
				totalResTime *= totalCallCount;
			totalResTime += (data.getTotalResTime() * data.getTotalCallCount());
			totalErrorsPerSec += data.getTotalErrorsPerSec();
			totalErrors += data.getTotalErrors();
			totalCallCount += data.getTotalCallCount();
			totalCalls += data.getTotalCalls();
			// Increase group count
			groupCount++;
		}

		/**
		 * With no merge, or with zero calls, the response time is left as it is, so a lone
		 * consumer keeps its own average; rounding always runs.
		 */
		public void postProcess() {
			// Turn the weighted sum back into an average
			if (totalCallCount != 0D && groupCount > 1)
				totalResTime = totalResTime / totalCallCount;
			roundOffValues();
		}

		public void roundOffValues() {
			// Any exception is printed and swallowed, and fields rounded before it keep their new
			// values.
			try {
				totalResTime = Math.round(totalResTime);
				totalErrorsPerSec = Math.round(totalErrorsPerSec);

				// Values with 3 digit round-off
				totalCalls = ExtendedTierInfoJSONGenerator.roundUp(totalCalls, 3);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	public Consumer() {
	}

	public String getActualName() {
		return actualName;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConsumerData getData() {
		return data;
	}

	public void setData(ConsumerData data) {
		this.data = data;
	}

	/**
	 * Works through the data objects; the argument's data is only read.
	 */
	public void group(Consumer consumer) {
		getData().group(consumer.getData());
	}

	public void postProcess() {
		getData().postProcess();
	}
}
