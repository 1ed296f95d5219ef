package eb.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 行集：列元信息与行数据（每行一个 Object[]），游标从 -1 开始
 */
public class BaseRowSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private TableColumnMetaData[] meta;
	private List<Object[]> vRow;
	/**
	 * -1 means before the first row, so the first next() moves to row 0.
	 */
	protected int curRow = -1;

	public TableColumnMetaData[] getMeta() {
		return meta;
	}

	public void setMeta(TableColumnMetaData[] meta) {
		this.meta = meta;
	}

	public List<Object[]> getvRow() {
		return vRow;
	}

	public void setvRow(List<Object[]> vRow) {
		this.vRow = vRow;
	}

	/** 取第row行，从0开始 */
	public Object[] getRow(int row) {
		return vRow.get(row);
	}

	/** 当前行 */
	public Object[] getRow() {
		// Before next(), first() or move(), curRow is -1 and this call throws.
		return getRow(curRow);
	}

	public void reset() {
		curRow = -1;
	}

	public boolean isEmpty() {
		return vRow == null || vRow.isEmpty();
	}

	/** 移至下一行 */
	public boolean next() {
		// A null vRow counts as zero rows, so next() just returns false.
		if (curRow + 1 < getRowCount()) {
			curRow++;
			return true;
		}
		return false;
	}

	/** 指定游标到某一行,从0开始 */
	public void move(int row) {
		// There is no range check, so a bad row only fails when getRow() is called.
		curRow = row;
	}

	public void first() {
		curRow = 0;
	}

	public void last() {
		// On an empty set this leaves curRow at -1.
		curRow = getRowCount() - 1;
	}

	public int getCurRow() {
		return curRow;
	}

	public int getRowCount() {
		return vRow == null ? 0 : vRow.size();
	}
}
