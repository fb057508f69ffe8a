/*
 * Collects per-producer totals for calls, call count, response time and errors in an inner
 * ProducerData, and lets several producers be merged into one. Call group once for each other
 * producer, then postProcess once. Response time becomes a call-count-weighted sum on the first
 * merge and is divided back into an average at the end. For example, merging resTime 10 over 2
 * calls with resTime 40 over 3 calls gives 20 + 120 = 140 over 5 calls, which postProcess turns
 * into 28.
 */
package pac1.Bean;

public class Producer {
	String actualName = null;
	String name = null;
	ProducerData data = new ProducerData();

	public String getActulName() {
		return actualName;
	}

	public void setActulName(String actulName) {
		this.actualName = actulName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ProducerData getData() {
		return data;
	}

	public void setData(ProducerData data) {
		this.data = data;
	}

	/**
	 * Only this producer's data changes; tier's data is read but left as it was.
	 */
	public void group(Producer tier) {
		this.getData().group(tier.getData());
	}

	public void postProcess() {
		this.getData().postProcess();
	}

	class ProducerData {

		double totalCalls = 0;
		double totalCallCount = 0;
		double totalResTime = 0;
		double totalErrorsPerSec = 0;
		double totalErrors = 0;

		/**
		 * Starts at 1, meaning nothing has been merged yet, and is marked transient.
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

		public void group(ProducerData data) {
			if (groupCount == 1) {
				// first time grouping is happening for this tier on 2 objects
				// here, the current tier it self is multiplied with count along
				// with the data to be added
				totalResTime = totalResTime * totalCallCount;
			}

			// Adds the other side's time as its own weighted sum, so that side must still hold an
			// average, not a sum.
			totalResTime = totalResTime + (data.getTotalResTime() * data.getTotalCallCount());
			totalErrorsPerSec = totalErrorsPerSec + data.getTotalErrorsPerSec();
			totalErrors = totalErrors + data.getTotalErrors();
			totalCallCount = totalCallCount + data.getTotalCallCount();
			totalCalls = totalCalls + data.getTotalCalls();

			groupCount++;
		}

		public void postProcess() {
			// The sum is divided only after at least one merge; with zero calls it stays
			// undivided, which avoids dividing by zero.
			if (totalCallCount != 0 && groupCount > 1)
				totalResTime = totalResTime / totalCallCount;

			roundOffValues();
		}

		public void roundOffValues() {
			// If roundUp throws, the two Math.round results above are already stored, and
			// totalErrors and totalCallCount are never rounded.
			try {
				// round these values to whole numbers.
				totalResTime = Math.round(totalResTime);
				totalErrorsPerSec = Math.round(totalErrorsPerSec);
				totalCalls = ExtendedTierInfoJSONGenerator.roundUp(totalCalls,3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
