/*
 * Holds a zero-based cell position as a value key: two instances with the same row and column are
 * equal and hash alike, so they can index maps or sets of template cells.
 */
package pac1.Bean.Reports;

/** A cell of an Excel report template sheet: row and column index (from 0). */
public class ExcelCellInfo {
	private int rowIndex;
	private int columnIndex;

	public ExcelCellInfo(int rowIndex, int columnIndex) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	@Override
	public int hashCode() {
		// Example: (2, 3) hashes to 31 * 2 + 3 = 65, as does (0, 65); equals still tells such
		// cells apart.
		return 31 * rowIndex + columnIndex;
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test also makes null unequal.
		return (obj instanceof ExcelCellInfo) && ((ExcelCellInfo) obj).rowIndex == rowIndex && ((ExcelCellInfo) obj).columnIndex == columnIndex;
	}

	@Override
	public String toString() {
		return "(" + rowIndex + ", " + columnIndex + ")";
	}
}
