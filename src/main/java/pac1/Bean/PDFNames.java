/*
 * Parses a test run's percentile definition lines into the Info values and a PDFInfo array, one
 * entry per PDF line, in file order. The lookups scan that array by pdf id to give a definition's
 * granule count and its graph's bytes in a pct packet. A later Info line overwrites the earlier
 * values.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import pac1.Bean.GraphName.GraphNameUtils;

/**
 * The percentile definitions of a test run (testrun.pdf): the Info line
 * Info|mode type|size of one pct packet|interval and one PDF line per percentile definition
 * PDF|name|pdf id|number of granules. Each granule of a percentile graph takes 8 bytes of the
 * pct packet.
 */
public class PDFNames implements Serializable {

	private static final long serialVersionUID = 3530612906468718071L;
	private static String className = "PDFNames";

	public PDFInfo[] pdfInfo = null;
	private int testRun = -1;
	private int modeType = 0;
	private int sizeOfPctMsgData = 0;
	private long interval = 0;
	private String pdfFileName = "testrun.pdf";

	/** One PDF line. */
	public static class PDFInfo implements Serializable {
		private static final long serialVersionUID = -1486651327573768015L;
		private String pdfName;
		private short pdfId;
		private int numGranules;
		/**
		 * Stays -1 until setFormulaNum is called, since the constructor never sets it.
		 */
		private byte formulaNum = -1;

		public PDFInfo(String pdfName, short pdfId, int numGranules) {
			this.pdfName = pdfName;
			this.pdfId = pdfId;
			this.numGranules = numGranules;
		}

		public short getPDFID() {
			return pdfId;
		}

		public String getPdfName() {
			return pdfName;
		}

		public int getNumGranules() {
			return numGranules;
		}

		public byte getFormulaNum() {
			return formulaNum;
		}

		public void setFormulaNum(byte formulaNum) {
			this.formulaNum = formulaNum;
		}

		@Override
		public String toString() {
			return "PDF Name = " + pdfName + ", PDF Id = " + pdfId + ", Granules = " + numGranules + ", Formula = " + formulaNum;
		}
	}

	public PDFNames(int testRun, Vector<String> pdfData) {
		this.testRun = testRun;
		ArrayList<PDFInfo> arrPdfInfo = new ArrayList<PDFInfo>();
		for (String line : pdfData) {
			try {
				// The '#' test runs on the untrimmed line, so an indented '#' line is split, but
				// its first field is neither Info nor PDF and it is ignored.
				if (line == null || line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] lineArr = rptUtilsBean.strToArrayData(line.trim(), GraphNameUtils.GDF_LINE_SEPARATOR);
				if (lineArr[0].equalsIgnoreCase("Info")) {
					modeType = Integer.parseInt(lineArr[1].trim());
					sizeOfPctMsgData = Integer.parseInt(lineArr[2].trim());
					interval = Long.parseLong(lineArr[3].trim());
				} else if (lineArr[0].equalsIgnoreCase("PDF")) {
					arrPdfInfo.add(new PDFInfo(lineArr[1], Short.parseShort(lineArr[2].trim()), Integer.parseInt(lineArr[3].trim())));
				}
			} catch (Exception e) {
				Log.errorLog(className, "PDFNames", "", "", "Bad pdf line = " + line + " of test run " + testRun);
			}
		}
		// An empty array, not null, when no PDF line parsed.
		pdfInfo = arrPdfInfo.toArray(new PDFInfo[arrPdfInfo.size()]);
	}

	/**
	 * Linear scan in which the first entry with the id wins when ids repeat.
	 */
	public PDFInfo getPDFInfoByPDFId(int pdfId) {
		if (pdfInfo != null)
			for (PDFInfo info : pdfInfo)
				if (info != null && info.getPDFID() == pdfId)
					return info;
		return null;
	}

	/** Granules of the percentile definition; 0 when it is unknown. */
	public int getNumGranuleByPDFId(int pdfId) {
		PDFInfo info = getPDFInfoByPDFId(pdfId);
		return (info == null) ? 0 : info.getNumGranules();
	}

	/** Bytes one graph of the percentile definition takes in a pct packet. */
	public int getPDFDataSizeByPDFID(String pdfId) {
		// A definition of 100 granules gives 800 bytes, and an unknown id gives 0. A non-numeric
		// pdfId throws NumberFormatException.
		return getNumGranuleByPDFId(Integer.parseInt(pdfId.trim())) * 8;
	}

	public int getModeType() {
		return modeType;
	}

	public int getSizeOfPctMsgData() {
		return sizeOfPctMsgData;
	}

	public long getInterval() {
		return interval;
	}

	public int getTotalPDFs() {
		return (pdfInfo == null) ? 0 : pdfInfo.length;
	}

	public String getPdfFileName() {
		return pdfFileName;
	}

	/**
	 * Stores the name only, since the constructor parsed the lines it was given.
	 */
	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}
}
