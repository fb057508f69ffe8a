/*
 * Holds status and performance figures for one tier and merges several tiers into one group. A
 * caller starts from one instance, calls group once for each further tier, then postProcess to
 * turn the summed totals into averages and percentages, and roundOffValues to round them. The
 * value -1 marks a metric that has no value yet. While merging, group turns res and the
 * transaction averages into count- or data-weighted sums, joins the name and dc strings with
 * commas, adds up the status counts, and records a per-tier snapshot through addIndividualStats.
 * The copyObject methods on the outer and nested classes copy one object's values into a target
 * object that the caller passes in.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal instances of this class as an XML root element.
 */
@XmlRootElement
public class TierNodeInfo implements Serializable {

	/**
	 * Holds a per-tier value, but during group it becomes a count-weighted sum, and postProcess
	 * divides it by the total count.
	 */
	private double res;
	/**
	 * Holds one data-center string, or a comma-joined list once tiers are grouped; postProcess
	 * removes duplicates from the list.
	 */
	private String dc;
	/**
	 * During group, each merged tier's name is appended after a comma, and duplicates are kept.
	 */
	private String actualTierName;
	/**
	 * Stays null unless it is set; postProcess copies it into name for a single tier, and toString
	 * returns it.
	 */
	private String groupName = null;
	private String icon;
	/**
	 * A value of -1 means no value yet; the first non-negative value merged by group resets it to
	 * 0 before adding.
	 */
	private int pvs;
	/**
	 * This is the weight used for res; -1 means unset and is reset to 0 by group once a tier with
	 * a non-negative count arrives.
	 */
	private int count;
	/**
	 * Summed over merged tiers whose count is positive, then divided by tiers in postProcess.
	 */
	private double cpu;
	private int ExceptionRate;
	private String type;
	private int entityType;
	private int srvCnt;
	private int instanceCnt;
	private int servers;
	private int instances;
	private int integration;
	private String name;
	/**
	 * This count of tiers picks the path in group and postProcess: a value of 1 triggers one-time
	 * weighting of this object's own figures in group, and a value of 1 or less makes postProcess
	 * skip averaging.
	 */
	private int tiers;
	/**
	 * This is a string, not a number, and it defaults to "-1". copyObject does not carry it over.
	 */
	private String available = "-1";
	/**
	 * copyObject hands the same list to the copy, so the two objects share it.
	 */
	private ArrayList<Integer> cordinate;
	/**
	 * group reads and writes the fields of these ColorPct objects directly. All five must be
	 * non-null on both sides, or the merge stops in its catch block partway through.
	 */
	ColorPct tierColorPct;
	ColorPct serverColorPct;
	ColorPct instanceColorPct;
	ColorPct integrationPointPCT;
	TransactionScorecard TransactionScorecard;
	ColorPct eventAlerts;
	/**
	 * This list is created lazily by addIndividualStats and holds one rounded snapshot per tier
	 * that took part in a group call.
	 */
	ArrayList<individualTierStats> individualTierStats;

	public TierNodeInfo() {
	}
	
	/**
	 * Fills the given target from this object and returns it. Each ColorPct, the scorecard and the
	 * individualTierStats entries are copied into new objects. The cordinate list is passed by
	 * reference. A null nested field here leaves the target's own value unchanged rather than
	 * clearing it. available, srvCnt and instanceCnt are not written.
	 */
	public TierNodeInfo copyObject(TierNodeInfo _tierNodeInfo) {
		_tierNodeInfo.setRes(this.res);
		_tierNodeInfo.setDc(this.dc);
		_tierNodeInfo.setActualTierName(this.actualTierName);
		_tierNodeInfo.setGroupName(this.groupName);
		_tierNodeInfo.setIcon(this.icon);
		_tierNodeInfo.setPvs(this.pvs);
		_tierNodeInfo.setCount(this.count);
		_tierNodeInfo.setCpu(this.cpu);
		_tierNodeInfo.setExceptionRate(this.ExceptionRate);
		_tierNodeInfo.setType(this.type);
		_tierNodeInfo.setEntityType(this.entityType);
		_tierNodeInfo.setServer(this.servers);
		_tierNodeInfo.setInstances(this.instances);
		_tierNodeInfo.setIntegration(this.integration);
		_tierNodeInfo.setName(this.name);
		_tierNodeInfo.setTiers(this.tiers);
		_tierNodeInfo.setCordinate(this.cordinate);
		if (this.tierColorPct!=null) _tierNodeInfo.setTierColorPct(this.tierColorPct.copyObject(new ColorPct()));
		if (this.serverColorPct!=null) _tierNodeInfo.setServerColorPct(this.serverColorPct.copyObject(new ColorPct()));
		if (this.instanceColorPct!= null) _tierNodeInfo.setInstanceColorPct(this.instanceColorPct.copyObject(new ColorPct()));
		if (this.integrationPointPCT != null) _tierNodeInfo.setIntegrationPointPCT(this.integrationPointPCT.copyObject(new ColorPct()));
		if (this.eventAlerts!=null) _tierNodeInfo.setEventAlerts(this.eventAlerts.copyObject(new ColorPct()));
		// The scorecard's copy method is spelled copyOject and copies each non-null Alerts entry
		// into a new Alerts.
		if (this.TransactionScorecard != null) _tierNodeInfo.setTransactionScorecard(this.TransactionScorecard.copyOject(new TransactionScorecard()));
		// Each entry is copied through individualTierStats.copyObject, so the target gets its own
		// list of new entries.
		if (this.individualTierStats != null) {
			ArrayList<individualTierStats> alist = new ArrayList<>();
			for (individualTierStats _individualTierStats : this.individualTierStats ) {
				individualTierStats teir = _individualTierStats.copyObject(new individualTierStats());
				alist.add(teir);
			}
			_tierNodeInfo.setIndividualTierStats(alist);
		}
		return _tierNodeInfo;
	}
	
	public ColorPct getEventAlerts() {
		return eventAlerts;
	}

	public void setEventAlerts(ColorPct eventAlerts) {
		this.eventAlerts = eventAlerts;
	}

	public double getRes() {
		return res;
	}

	public void setRes(double res) {
		this.res = res;
	}

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public String getActualTierName() {
		return actualTierName;
	}

	public void setActualTierName(String actualTierName) {
		this.actualTierName = actualTierName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getPvs() {
		return pvs;
	}

	public void setPvs(int pvs) {
		this.pvs = pvs;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getCpu() {
		return cpu;
	}

	public void setCpu(double cpu) {
		this.cpu = cpu;
	}

	public int getExceptionRate() {
		return ExceptionRate;
	}

	public void setExceptionRate(int exceptionRate) {
		ExceptionRate = exceptionRate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getEntityType() {
		return entityType;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	/**
	 * Reads the servers field; setServer and getServer are paired with setServers and getServers
	 * further down, and all four touch the same field.
	 */
	public int getServer() {
		return servers;
	}

	public void setServer(int server) {
		this.servers = server;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTiers() {
		return tiers;
	}

	public void setTiers(int tiers) {
		this.tiers = tiers;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public ArrayList<Integer> getCordinate() {
		return cordinate;
	}

	public void setCordinate(ArrayList<Integer> cordinate) {
		this.cordinate = cordinate;
	}

	public int getInstances() {
		return instances;
	}

	public void setInstances(int instances) {
		this.instances = instances;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}

	public ColorPct getTierColorPct() {
		return tierColorPct;
	}

	/**
	 * @param tierColorPct
	 *            the tierColorPct to set
	 */
	public void setTierColorPct(ColorPct tierColorPct) {
		this.tierColorPct = tierColorPct;
	}

	public ColorPct getServerColorPct() {
		return serverColorPct;
	}

	public void setServerColorPct(ColorPct serverColorPct) {
		this.serverColorPct = serverColorPct;
	}

	public ColorPct getInstanceColorPct() {
		return instanceColorPct;
	}

	public void setInstanceColorPct(ColorPct instanceColorPct) {
		this.instanceColorPct = instanceColorPct;
	}

	public ColorPct getIntegrationPointPCT() {
		return integrationPointPCT;
	}

	public void setIntegrationPointPCT(ColorPct integrationPointPCT) {
		this.integrationPointPCT = integrationPointPCT;
	}

	public TransactionScorecard getTransactionScorecard() {
		return TransactionScorecard;
	}

	public void setTransactionScorecard(TransactionScorecard transactionScorecard) {
		TransactionScorecard = transactionScorecard;
	}

	 /**
	  * Counts of critical, major and normal items, plus a parallel set of prop values. group adds
	  * all six fields from each merged tier, while the individualTierStats setters transfer only
	  * the first three.
	  */
	 static class ColorPct {
		private int critical;
		private int normal;
		private int major;
		private int propCritical;
		private int propNormal;
		private int propMajor;

		public ColorPct() {
		}

		/**
		 * Writes all six counts into the given object and returns it, so copyObject(new
		 * ColorPct()) yields an independent copy.
		 */
		public ColorPct copyObject(ColorPct colorPct) {
			colorPct.setCritical(this.critical);
			colorPct.setNormal(this.normal);
			colorPct.setMajor(this.major);
			colorPct.setPropCritical(this.propCritical);
			colorPct.setPropNormal(this.propNormal);
			colorPct.setPropMajor(this.propMajor); 
			return colorPct;
		}

		/**
		 * @return the critical
		 */
		public int getCritical() {
			return critical;
		}

		/**
		 * @param critical
		 *            the critical to set
		 */
		public void setCritical(int critical) {
			this.critical = critical;
		}

		/**
		 * @return the normal
		 */
		public int getNormal() {
			return normal;
		}

		/**
		 * @param normal
		 *            the normal to set
		 */
		public void setNormal(int normal) {
			this.normal = normal;
		}

		/**
		 * @return the major
		 */
		public int getMajor() {
			return major;
		}

		/**
		 * @param major
		 *            the major to set
		 */
		public void setMajor(int major) {
			this.major = major;
		}

		/**
		 * @return the propCritical
		 */
		public int getPropCritical() {
			return propCritical;
		}

		/**
		 * @param propCritical
		 *            the propCritical to set
		 */
		public void setPropCritical(int propCritical) {
			this.propCritical = propCritical;
		}

		/**
		 * @return the propNormal
		 */
		public int getPropNormal() {
			return propNormal;
		}

		/**
		 * @param propNormal
		 *            the propNormal to set
		 */
		public void setPropNormal(int propNormal) {
			this.propNormal = propNormal;
		}

		/**
		 * @return the propMajor
		 */
		public int getPropMajor() {
			return propMajor;
		}

		/**
		 * @param propMajor
		 *            the propMajor to set
		 */
		public void setPropMajor(int propMajor) {
			this.propMajor = propMajor;
		}

		/**
		 * Passes each int count through Math.round; propCritical, propMajor and propNormal are not
		 * touched.
		 */
		public void roundOffValues() {
			this.critical = Math.round((critical));
			this.major = Math.round(major);
			this.normal = Math.round(normal);
		}

	}

	/**
	 * Groups five Alerts buckets. group and postProcess use only Normal, Slow, VerySlow and
	 * Errors; Stalls is copied and rounded but never merged or averaged.
	 */
	static class TransactionScorecard {
		private Alerts Normal;
		private Alerts Slow;
		private Alerts VerySlow;
		private Alerts Errors;
		private Alerts Stalls;

		public TransactionScorecard() {
		}
		
		/**
		 * Copies only the non-null buckets into the given scorecard. Buckets that are null here
		 * keep whatever the target already held.
		 */
		public TransactionScorecard copyOject(TransactionScorecard transactionscorecard) {
			if (this.Normal!=null) transactionscorecard.setNormal(this.Normal.copyObject(new Alerts()));
			if (this.Slow!=null) transactionscorecard.setSlow(this.Slow.copyObject(new Alerts()));
			if (this.VerySlow!=null) transactionscorecard.setVerySlow(this.VerySlow.copyObject(new Alerts()));
			if (this.Errors!=null) transactionscorecard.setErrors(this.Errors.copyObject(new Alerts()));
			if (this.Stalls!=null) transactionscorecard.setStalls(this.Stalls.copyObject(new Alerts()));
			return transactionscorecard;
		}
		
		public Alerts getNormal() {
			return Normal;
		}

		public void setNormal(Alerts normal) {
			Normal = normal;
		}

		public Alerts getVerySlow() {
			return VerySlow;
		}

		public void setVerySlow(Alerts verySlow) {
			VerySlow = verySlow;
		}

		public Alerts getSlow() {
			return Slow;
		}

		public void setSlow(Alerts slow) {
			Slow = slow;
		}

		public Alerts getErrors() {
			return Errors;
		}

		public void setErrors(Alerts errors) {
			Errors = errors;
		}

		public Alerts getStalls() {
			return Stalls;
		}

		public void setStalls(Alerts stalls) {
			Stalls = stalls;
		}

		/**
		 * Returns null for a null input. Otherwise it returns a new Alerts with avg, color, data
		 * and percentage copied; this is the copy path used by
		 * individualTierStats.setTransactionScorecard.
		 */
		public Alerts getCopiedObject(Alerts alerts) {
			if (alerts == null) {
				return null;
			}
			Alerts tempAlerts = new Alerts();
			try {
				tempAlerts.setAvg(alerts.getAvg());
				tempAlerts.setColor(alerts.getColor());
				tempAlerts.setData(alerts.getData());
				tempAlerts.setPercentage(alerts.getPercentage());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempAlerts;
		}

		/**
		 * Rounds each bucket that is present. Any exception is printed and stops the remaining
		 * buckets.
		 */
		public void roundOffValues() {
			try {
				if (Normal != null)
					Normal.roundOffValues();
				if (Slow != null)
					Slow.roundOffValues();
				if (VerySlow != null)
					VerySlow.roundOffValues();
				if (Errors != null)
					Errors.roundOffValues();
				if (Stalls != null)
					Stalls.roundOffValues();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * One scorecard bucket. During grouping, avg holds the sum of avg multiplied by data until
	 * postProcess divides it back by the summed data.
	 */
	public static class Alerts {
		private double percentage;
		private String color;
		private double data;
		private double avg;

		public Alerts() {
		}

		public Alerts copyObject(Alerts alerts) {
			alerts.setPercentage(this.percentage);
			alerts.setColor(this.color);
			alerts.setData(this.data);
			alerts.setAvg(this.avg);
			return alerts; 
		}
		/**
		 * @return the percentage
		 */
		public double getPercentage() {
			return percentage;
		}

		/**
		 * @param percentage
		 *            the percentage to set
		 */
		public void setPercentage(double percentage) {
			this.percentage = percentage;
		}

		/**
		 * @return the color
		 */
		public String getColor() {
			return color;
		}

		/**
		 * @param color
		 *            the color to set
		 */
		public void setColor(String color) {
			this.color = color;
		}

		/**
		 * @return the data
		 */
		public double getData() {
			return data;
		}

		/**
		 * @param data
		 *            the data to set
		 */
		public void setData(double data) {
			this.data = data;
		}

		/**
		 * @return the avg
		 */
		public double getAvg() {
			return avg;
		}

		/**
		 * @param avg
		 *            the avg to set
		 */
		public void setAvg(double avg) {
			this.avg = avg;
		}

		/**
		 * Math.round on a double rounds half up and returns a long, which is cast back to double.
		 * For example, 12.5 becomes 13.0 and -2.5 becomes -2.0.
		 */
		public void roundOffValues() {
			this.percentage = (double) Math.round(percentage);
			this.data = (double) Math.round(data);
			this.avg = (double) Math.round(avg);
		}

	}

	/**
	 * A per-tier snapshot held in TierNodeInfo.individualTierStats. The constructor creates all of
	 * its ColorPct objects and its scorecard, and the setters copy values into those owned objects
	 * instead of storing the caller's references.
	 */
	static class individualTierStats {
		String tierName;
		ColorPct tierColorPct;
		ColorPct serverColorPct;
		ColorPct instanceColorPct;
		ColorPct intregationColorPct;
		TransactionScorecard TransactionScorecard;
		ColorPct eventAlerts;

		private int ExceptionRate;
		private int count;
		private int servers;
		private int instances;
		private int intregation;
		private int srvCnt;
		private int instanceCnt;

		/**
		 * Copies into the given snapshot through its setters. As a result, the ColorPct values
		 * move only critical, major and normal, and the scorecard is copied once by copyOject and
		 * again by setTransactionScorecard. The source's TransactionScorecard must be non-null
		 * here.
		 */
		public individualTierStats copyObject (individualTierStats tierStats) {
			tierStats.setTierName(this.tierName);
			tierStats.setTierColorPct(this.tierColorPct);
			tierStats.setServerColorPct(this.serverColorPct);
			tierStats.setInstanceColorPct(this.instanceColorPct);
			tierStats.setIntregationColorPct(this.intregationColorPct);
			tierStats.setTransactionScorecard(this.TransactionScorecard.copyOject(new TransactionScorecard()));
			tierStats.setEventAlerts(this.eventAlerts);
			tierStats.setExceptionRate(this.ExceptionRate);
			tierStats.setCount(this.count);
			tierStats.setServers(this.servers);
			tierStats.setInstances(this.instances);
			tierStats.setIntregation(this.intregation);
			tierStats.setSrvCnt(this.srvCnt);
			tierStats.setInstanceCnt(this.instanceCnt);
			return tierStats;
		}
		
		/**
		 * Pre-creating the nested objects is what allows the ColorPct setters below to write into
		 * this.xxx without a null check.
		 */
		public individualTierStats() {
			initObjects();
		}

		private void initObjects() {
			tierColorPct = new ColorPct();
			serverColorPct = new ColorPct();
			instanceColorPct = new ColorPct();
			TransactionScorecard = new TransactionScorecard();
			eventAlerts = new ColorPct();
			intregationColorPct = new ColorPct();
		}

		public ColorPct getIntregationColorPct() {
			return intregationColorPct;
		}

		/**
		 * Only critical, major and normal are copied, so the prop values of the owned object stay
		 * 0. A null argument throws NullPointerException.
		 */
		public void setIntregationColorPct(ColorPct intregationColorPct) {
			this.intregationColorPct.setCritical(intregationColorPct.getCritical());
			this.intregationColorPct.setMajor(intregationColorPct.getMajor());
			this.intregationColorPct.setNormal(intregationColorPct.getNormal());
		}

		public int getSrvCnt() {
			return srvCnt;
		}

		public void setSrvCnt(int srvCnt) {
			this.srvCnt = srvCnt;
		}

		public int getInstanceCnt() {
			return instanceCnt;
		}

		public void setInstanceCnt(int instanceCnt) {
			this.instanceCnt = instanceCnt;
		}

		public int getIntregation() {
			return intregation;
		}

		public void setIntregation(int intregation) {
			this.intregation = intregation;
		}

		public String getTierName() {
			return tierName;
		}

		public void setTierName(String tierName) {
			this.tierName = tierName;
		}

		public ColorPct getTierColorPct() {
			return tierColorPct;
		}

		/**
		 * Same copy-by-value rule as setIntregationColorPct: the owned object keeps its identity,
		 * and a later change to the argument does not reach this snapshot.
		 */
		public void setTierColorPct(ColorPct tierColorPct) {
			this.tierColorPct.setCritical(tierColorPct.getCritical());
			this.tierColorPct.setMajor(tierColorPct.getMajor());
			this.tierColorPct.setNormal(tierColorPct.getNormal());

		}

		public int getServers() {
			return servers;
		}

		public void setServers(int servers) {
			this.servers = servers;
		}

		public int getInstances() {
			return instances;
		}

		public void setInstances(int instances) {
			this.instances = instances;
		}

		public ColorPct getServerColorPct() {
			return serverColorPct;
		}

		public void setServerColorPct(ColorPct serverColorPct) {
			this.serverColorPct.setCritical(serverColorPct.getCritical());
			this.serverColorPct.setMajor(serverColorPct.getMajor());
			this.serverColorPct.setNormal(serverColorPct.getNormal());

		}

		public ColorPct getInstanceColorPct() {
			return instanceColorPct;
		}

		public void setInstanceColorPct(ColorPct instanceColorPct) {
			this.instanceColorPct.setCritical(instanceColorPct.getCritical());
			this.instanceColorPct.setMajor(instanceColorPct.getMajor());
			this.instanceColorPct.setNormal(instanceColorPct.getNormal());

		}

		public TransactionScorecard getTransactionScorecard() {
			return TransactionScorecard;
		}

		public int getExceptionRate() {
			return ExceptionRate;
		}

		public void setExceptionRate(int exceptionRate) {
			ExceptionRate = exceptionRate;
		}

		/**
		 * With a null argument, the method returns and keeps the empty scorecard made by
		 * initObjects. Otherwise each of the five buckets is replaced by a fresh copy from
		 * getCopiedObject, so a null bucket in the argument becomes null here.
		 */
		public void setTransactionScorecard(TransactionScorecard transactionScorecard) {
			try {
				if (this.TransactionScorecard == null || transactionScorecard == null)
					return;
				this.TransactionScorecard.setSlow(transactionScorecard.getCopiedObject(transactionScorecard.getSlow()));
				this.TransactionScorecard.setVerySlow(
						transactionScorecard.getCopiedObject(transactionScorecard.getVerySlow()));
				this.TransactionScorecard
						.setErrors(transactionScorecard.getCopiedObject(transactionScorecard.getErrors()));
				this.TransactionScorecard
						.setStalls(transactionScorecard.getCopiedObject(transactionScorecard.getStalls()));
				this.TransactionScorecard
						.setNormal(transactionScorecard.getCopiedObject(transactionScorecard.getNormal()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public ColorPct getEventAlerts() {
			return eventAlerts;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Copies three counts into the owned eventAlerts. Passing null throws
		 * NullPointerException, which addIndividualStats catches and prints, so that snapshot is
		 * never added to the list.
		 */
		public void setEventAlerts(ColorPct eventAlerts) {
			this.eventAlerts.setCritical(eventAlerts.getCritical());
			this.eventAlerts.setMajor(eventAlerts.getMajor());
			this.eventAlerts.setNormal(eventAlerts.getNormal());
		}

		/**
		 * intregationColorPct is not rounded here, unlike the other four ColorPct objects.
		 */
		public void roundOffValues() {
			try {
				if (this.TransactionScorecard != null)
					this.TransactionScorecard.roundOffValues();
				this.tierColorPct.roundOffValues();
				this.serverColorPct.roundOffValues();
				this.instanceColorPct.roundOffValues();
				this.eventAlerts.roundOffValues();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String name) {
		this.groupName = name;
	}

	/**
	 * Merges one more tier into this accumulator. A null argument does nothing. Any exception
	 * thrown partway through is printed, and the fields updated before it keep their new values,
	 * so the object can be left partly merged.
	 */
	public void group(TierNodeInfo tierNodeInfo) {
		try {
			if (tierNodeInfo == null) {
				return;
			}

			// When TimeBasedDataUtils reports this object's pvs as an empty or NaN sample, it is
			// reset to 0 before the incoming value is added.
			if (TimeBasedDataUtils.isEmptyORNaNSample(pvs)) {
				pvs = 0;
			}
			if (!TimeBasedDataUtils.isEmptyORNaNSample(tierNodeInfo.getPvs())) {
				if (pvs == -1 && tierNodeInfo.getPvs() >= 0) {
					pvs = 0;
				}
				if (tierNodeInfo.getPvs() >= 0) {
					pvs = pvs + tierNodeInfo.getPvs();
				}
			}

			// This check runs before the tiers == 1 block below, so a -1 count becomes 0 before
			// this object's own res is weighted by it.
			if (count == -1 && tierNodeInfo.getCount() >= 0) {
				count = 0;
			}
			// The incoming tier's snapshot is added before this object's own snapshot, which
			// happens only on the first merge. So the list order starts with the second tier and
			// then the first.
			addIndividualStats(tierNodeInfo);

			// The test is true only while this object still represents one tier; tiers grows at
			// the end of the method, so this weighting runs once. It turns res into res multiplied
			// by count. For example, res 200 with count 10 becomes 2000.
			if (this.tiers == 1) {
				this.addIndividualStats(this);
				// If res is unset while count is known, res becomes 1 and is then multiplied by
				// count.
				if (this.res == -1 && this.count >= 0) {
					res = 1;
				}

				if (this.res != -1 && this.count != -1) {
					res *= count;
				}

				// Both checks read the same scorecard, so each avg becomes avg multiplied by data.
				// Slow, VerySlow and Errors must be present whenever Normal is.
				if (this.getTransactionScorecard() != null && TransactionScorecard != null
						&& TransactionScorecard.getNormal() != null && this.getTransactionScorecard().getNormal() != null) {
					TransactionScorecard.getNormal().avg = this.getTransactionScorecard().getNormal().getAvg() * this.getTransactionScorecard().getNormal().getData();
					TransactionScorecard.getSlow().avg = this.getTransactionScorecard().getSlow().getAvg() * this.getTransactionScorecard().getSlow().getData();
					TransactionScorecard.getVerySlow().avg = this.getTransactionScorecard().getVerySlow().getAvg() * this.getTransactionScorecard().getVerySlow().getData();
					TransactionScorecard.getErrors().avg = this.getTransactionScorecard().getErrors().getAvg() * this.getTransactionScorecard().getErrors().getData();
				}
			}

			// Counts below 0, such as the -1 marker, are not added.
			if (tierNodeInfo.getCount() >= 0) {
				count = count + tierNodeInfo.getCount();
			}

			// cpu is summed only from tiers that reported a positive count. postProcess still
			// divides the sum by the total number of tiers.
			if (tierNodeInfo.count > 0) {
				if (cpu == -1 && tierNodeInfo.getCpu() >= 0) {
					cpu = 0;
				}

				if (tierNodeInfo.getCpu() >= 0) {
					cpu = cpu + tierNodeInfo.getCpu();
				}
			}

			if (TimeBasedDataUtils.isEmptyORNaNSample(res)) {
				res = 0;
			}

			// Adds the incoming tier's res weighted by its count. Continuing the example, 2000
			// plus res 100 times count 30 gives 5000, and with the total count of 40, postProcess
			// yields 125.
			if (!TimeBasedDataUtils.isEmptyORNaNSample(tierNodeInfo.getRes())) {
				res = res + tierNodeInfo.getRes() * tierNodeInfo.getCount();
			}
			// If this object's own value is null, the joined string starts with the text "null",
			// because string concatenation renders a null as that text.
			actualTierName = actualTierName + "," + tierNodeInfo.getActualTierName();
			dc = dc + "," + tierNodeInfo.getDc();
			ExceptionRate = ExceptionRate + tierNodeInfo.getExceptionRate();
			tierColorPct.critical = tierColorPct.critical + tierNodeInfo.getTierColorPct().getCritical();
			tierColorPct.major = tierColorPct.major + tierNodeInfo.getTierColorPct().getMajor();
			tierColorPct.normal = tierColorPct.normal + tierNodeInfo.getTierColorPct().getNormal();
			tierColorPct.propCritical = tierColorPct.propCritical + tierNodeInfo.getTierColorPct().getPropCritical();
			tierColorPct.propMajor = tierColorPct.propMajor + tierNodeInfo.getTierColorPct().getPropMajor();
			tierColorPct.propNormal = tierColorPct.propNormal + tierNodeInfo.getTierColorPct().getPropNormal();

			serverColorPct.critical = serverColorPct.critical + tierNodeInfo.getServerColorPct().getCritical();
			serverColorPct.major = serverColorPct.major + tierNodeInfo.getServerColorPct().getMajor();
			serverColorPct.normal = serverColorPct.normal + tierNodeInfo.getServerColorPct().getNormal();
			serverColorPct.propCritical = serverColorPct.propCritical + tierNodeInfo.getServerColorPct().getPropCritical();
			serverColorPct.propMajor = serverColorPct.propMajor + tierNodeInfo.getServerColorPct().getPropMajor();
			serverColorPct.propNormal = serverColorPct.propNormal + tierNodeInfo.getServerColorPct().getPropNormal();

			instanceColorPct.critical = instanceColorPct.critical + tierNodeInfo.getInstanceColorPct().getCritical();
			instanceColorPct.major = instanceColorPct.major + tierNodeInfo.getInstanceColorPct().getMajor();
			instanceColorPct.normal = instanceColorPct.normal + tierNodeInfo.getInstanceColorPct().getNormal();
			instanceColorPct.propCritical = instanceColorPct.propCritical
					+ tierNodeInfo.getInstanceColorPct().getPropCritical();
			instanceColorPct.propMajor = instanceColorPct.propMajor + tierNodeInfo.getInstanceColorPct().getPropMajor();
			instanceColorPct.propNormal = instanceColorPct.propNormal + tierNodeInfo.getInstanceColorPct().getPropNormal();

			// For eventAlerts and integrationPointPCT, only critical, major and normal are summed;
			// the prop values are summed only for the tier, server and instance ColorPct objects.
			eventAlerts.critical = eventAlerts.critical + tierNodeInfo.getEventAlerts().getCritical();
			eventAlerts.major = eventAlerts.major + tierNodeInfo.getEventAlerts().getMajor();
			eventAlerts.normal = eventAlerts.normal + tierNodeInfo.getEventAlerts().getNormal();

			integrationPointPCT.critical = integrationPointPCT.critical + tierNodeInfo.getIntegrationPointPCT().getCritical();
			integrationPointPCT.major = integrationPointPCT.major + tierNodeInfo.getIntegrationPointPCT().getMajor();
			integrationPointPCT.normal = integrationPointPCT.normal + tierNodeInfo.getIntegrationPointPCT().getNormal();

			// Each bucket's avg gathers the incoming avg multiplied by its data, while data and
			// percentage are summed. For example, Normal avg 10 with data 4, merged with avg 20
			// and data 6, gives avg 160 and data 10.
			if (TransactionScorecard != null && tierNodeInfo.getTransactionScorecard() != null
					&& tierNodeInfo.getTransactionScorecard().getNormal() != null
					&& TransactionScorecard.getNormal() != null) {
				
				TransactionScorecard.getNormal().avg = TransactionScorecard.getNormal().avg
						+ (tierNodeInfo.getTransactionScorecard().getNormal().getAvg()
								* tierNodeInfo.getTransactionScorecard().getNormal().getData());
				TransactionScorecard.getNormal().data = TransactionScorecard.getNormal().data
						+ tierNodeInfo.getTransactionScorecard().getNormal().getData();
				TransactionScorecard.getNormal().percentage = TransactionScorecard.getNormal().percentage
						+ tierNodeInfo.getTransactionScorecard().getNormal().getPercentage();

				TransactionScorecard.getSlow().avg = TransactionScorecard.getSlow().avg + (tierNodeInfo.getTransactionScorecard().getSlow().getAvg()
								* tierNodeInfo.getTransactionScorecard().getSlow().getData());
				TransactionScorecard.getSlow().data = TransactionScorecard.getSlow().data + tierNodeInfo.getTransactionScorecard().getSlow().getData();
				TransactionScorecard.getSlow().percentage = TransactionScorecard.getSlow().percentage
						+ tierNodeInfo.getTransactionScorecard().getSlow().getPercentage();

				TransactionScorecard.getVerySlow().avg = TransactionScorecard.getVerySlow().avg
						+ (tierNodeInfo.getTransactionScorecard().getVerySlow().getAvg()
								* tierNodeInfo.getTransactionScorecard().getVerySlow().getData());
				TransactionScorecard.getVerySlow().data = TransactionScorecard.getVerySlow().data
						+ tierNodeInfo.getTransactionScorecard().getVerySlow().getData();
				TransactionScorecard.getVerySlow().percentage = TransactionScorecard.getVerySlow().percentage
						+ tierNodeInfo.getTransactionScorecard().getVerySlow().getPercentage();

				TransactionScorecard.getErrors().avg = TransactionScorecard.getErrors().avg
						+ (tierNodeInfo.getTransactionScorecard().getErrors().getAvg()
								* tierNodeInfo.getTransactionScorecard().getErrors().getData());
				TransactionScorecard.getErrors().data = TransactionScorecard.getErrors().data + tierNodeInfo.getTransactionScorecard().getErrors().getData();
				TransactionScorecard.getErrors().percentage = TransactionScorecard.getErrors().percentage
						+ tierNodeInfo.getTransactionScorecard().getErrors().getPercentage();

			}
			// Adding tiers last ensures that the tiers == 1 block above ran against the count from
			// before this merge.
			tiers = tiers + tierNodeInfo.getTiers();
			servers = servers + tierNodeInfo.getServer();
			instances = instances + tierNodeInfo.getInstances();
			integration = integration + tierNodeInfo.getIntegration();
			srvCnt = srvCnt + tierNodeInfo.getSrvCnt();
			instanceCnt = instanceCnt + tierNodeInfo.getInstanceCnt();
			// A non-null groupName on the incoming tier overwrites name, so the last tier merged
			// with a group name decides it.
			if (tierNodeInfo.groupName != null) {
				name = tierNodeInfo.groupName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Builds a rounded snapshot of the given tier and appends it to this object's list. The list
	 * is created on first use. Because the individualTierStats setters copy values, later changes
	 * to the source do not reach the snapshot.
	 */
	private void addIndividualStats(TierNodeInfo tierNodeInfo) {
		try {
			individualTierStats nodeTierStats = new individualTierStats();
			nodeTierStats.setTransactionScorecard(tierNodeInfo.getTransactionScorecard());
			nodeTierStats.setTierName(tierNodeInfo.getActualTierName());
			nodeTierStats.setEventAlerts(tierNodeInfo.getEventAlerts());
			nodeTierStats.setTierColorPct(tierNodeInfo.getTierColorPct());
			nodeTierStats.setServerColorPct(tierNodeInfo.getServerColorPct());
			nodeTierStats.setInstanceColorPct(tierNodeInfo.getInstanceColorPct());
			nodeTierStats.setExceptionRate(tierNodeInfo.ExceptionRate);
			nodeTierStats.setServers(tierNodeInfo.getServer());
			nodeTierStats.setInstances(tierNodeInfo.getInstances());
			nodeTierStats.setIntregation(tierNodeInfo.getIntegration());
			nodeTierStats.setIntregationColorPct(tierNodeInfo.getIntegrationPointPCT());
			nodeTierStats.setCount(tierNodeInfo.getCount());
			nodeTierStats.setSrvCnt(tierNodeInfo.getSrvCnt());
			nodeTierStats.setInstanceCnt(tierNodeInfo.getInstanceCnt());
			// Rounding happens on the snapshot's own copies, so the source tier's values are left
			// as they are.
			nodeTierStats.roundOffValues();

			if (this.individualTierStats == null) {
				this.individualTierStats = new ArrayList<individualTierStats>();
			}
			this.individualTierStats.add(nodeTierStats);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the sums built by group into averages. It must run once, after all group calls:
	 * running it twice would divide again. With one tier or none, it only copies a non-empty
	 * groupName into name and returns.
	 */
	public void postProcess() {
		try {
			if (getTiers() <= 1) {
				if (this.groupName != null && this.groupName.length() > 0) {
					this.name = this.groupName;
				}
				return;
			}
			if (tiers != 0) {
				// The cpu sum is averaged over the tier count, even though the sum only includes
				// tiers with a positive count.
				cpu = cpu / (double) tiers;
			}
			if (count != 0) {
				// The count-weighted res sum becomes a weighted average. If count is 0, res stays
				// as the raw sum.
				res = res / (double) count;
			}
			// Splits dc on commas, removes duplicates while keeping first-seen order, and turns
			// the set's "[a, b]" form back into "a,b". Spaces inside values are removed too. For
			// example, "x,y,x" becomes "x,y".
			dc = new LinkedHashSet<String>(Arrays.asList(dc.split(","))).toString().replace("[", "").replace("]", "")
					.replaceAll(" ", "");

			if (TransactionScorecard != null && TransactionScorecard.getNormal() != null) {
				// Divides each bucket's avg-times-data sum by its total data. Continuing the
				// example, 160 divided by 10 gives 16. A bucket with data 0 keeps its sum.
				if (TransactionScorecard.getNormal().getData() != 0) {
					TransactionScorecard.getNormal().avg = TransactionScorecard.getNormal().avg / TransactionScorecard.getNormal().getData();
				}
				if (TransactionScorecard.getSlow().getData() != 0) {
					TransactionScorecard.getSlow().avg = TransactionScorecard.getSlow().avg / TransactionScorecard.getSlow().getData();
				}
				if (TransactionScorecard.getVerySlow().getData() != 0) {
					TransactionScorecard.getVerySlow().avg = TransactionScorecard.getVerySlow().avg / TransactionScorecard.getVerySlow().getData();
				}
				if (TransactionScorecard.getErrors().getData() != 0) {
					TransactionScorecard.getErrors().avg = TransactionScorecard.getErrors().avg / TransactionScorecard.getErrors().getData();
				}
				// The total spans Normal, Slow, VerySlow and Errors. It becomes 1 when it is 0, to
				// avoid dividing by zero, which gives every percentage 0.
				double data = (TransactionScorecard.getNormal().getData() + TransactionScorecard.getSlow().getData()
						+ TransactionScorecard.getVerySlow().getData() + TransactionScorecard.getErrors().getData());
				if (data == 0) {
					data = 1;
				}
				// Each percentage is the bucket's share of the total data and replaces the summed
				// percentages from group. For example, data 10, 5, 5 and 0 give 50, 25, 25 and 0.
				TransactionScorecard.getNormal().percentage = ((TransactionScorecard.getNormal()
														.getData() / data) * 100);
				TransactionScorecard.getSlow().percentage = ((TransactionScorecard.getSlow().getData() / data)
						* 100);
				TransactionScorecard.getVerySlow().percentage = ((TransactionScorecard.getVerySlow().getData()
						/ data) * 100);
				TransactionScorecard.getErrors().percentage = (TransactionScorecard.getErrors().getData() / data) * 100;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds res and cpu to whole numbers. The scorecard averages and percentages are rounded only
	 * when Normal is present. Stalls is never rounded here.
	 */
	public void roundOffValues() {
		try {
			res = (double) Math.round(res);
			cpu = (double) Math.round(cpu);
			tierColorPct.critical = Math.round(tierColorPct.critical);
			tierColorPct.major = Math.round(tierColorPct.major);
			tierColorPct.normal = Math.round(tierColorPct.normal);
			serverColorPct.critical = Math.round(serverColorPct.critical);
			serverColorPct.major = Math.round(serverColorPct.major);
			serverColorPct.normal = Math.round(serverColorPct.normal);
			instanceColorPct.critical = Math.round(instanceColorPct.critical);
			instanceColorPct.major = Math.round(instanceColorPct.major);
			instanceColorPct.normal = Math.round(instanceColorPct.normal);
			eventAlerts.critical = Math.round(eventAlerts.critical);
			eventAlerts.major = Math.round(eventAlerts.major);
			eventAlerts.normal = Math.round(eventAlerts.normal);
			if (TransactionScorecard == null || TransactionScorecard.getNormal() == null) {
				return;
			}
			TransactionScorecard.getNormal().avg = (double) Math.round(TransactionScorecard.getNormal().avg);
			TransactionScorecard.getSlow().avg = (double) Math.round(TransactionScorecard.getSlow().avg);
			TransactionScorecard.getVerySlow().avg = (double) Math.round(TransactionScorecard.getVerySlow().avg);
			TransactionScorecard.getErrors().avg = (double) Math.round(TransactionScorecard.getErrors().avg);

			TransactionScorecard.getNormal().percentage = (double) Math.round(TransactionScorecard.getNormal().percentage);
			TransactionScorecard.getSlow().percentage = (double) Math.round(TransactionScorecard.getSlow().percentage);
			TransactionScorecard.getVerySlow().percentage = (double) Math.round(TransactionScorecard.getVerySlow().percentage);
			TransactionScorecard.getErrors().percentage = (double) Math.round(TransactionScorecard.getErrors().percentage);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads and writes the same servers field as getServer and setServer above.
	 */
	public int getServers() {
		return servers;
	}

	public void setServers(int servers) {
		this.servers = servers;
	}

	public ArrayList<individualTierStats> getIndividualTierStats() {
		return individualTierStats;
	}

	public void setIndividualTierStats(ArrayList<individualTierStats> individualTierStats) {
		this.individualTierStats = individualTierStats;
	}

	/**
	 * Returns null when groupName was never set.
	 */
	@Override
	public String toString() {
		return groupName;
	}

	/**
	 * Two objects are equal if both have the same non-null groupName, or failing that the same
	 * non-null name. With null on either side for both fields, they are never equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		try {
			if (obj == null) {
				return false;
			}
			if (!(obj instanceof TierNodeInfo)) {
				return false;
			}
			TierNodeInfo tierNodeInfo = (TierNodeInfo) obj;
			if (tierNodeInfo.groupName != null && this.groupName != null && tierNodeInfo.groupName.equals(this.groupName)) {
				return true;
			}
			if (tierNodeInfo.name != null && this.name != null && tierNodeInfo.name.equals(this.name)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// equals can match on either groupName or name, so only a constant hash agrees with it.
		return 0;
	}

	public int getSrvCnt() {
		return srvCnt;
	}

	public void setSrvCnt(int srvCnt) {
		this.srvCnt = srvCnt;
	}

	public int getInstanceCnt() {
		return instanceCnt;
	}

	public void setInstanceCnt(int instanceCnt) {
		this.instanceCnt = instanceCnt;
	}

	public static void main(String[] args) {

	}

}
