package eb.dao;

import java.io.Serializable;

/**
 * 表字段元信息
 */
public class TableColumnMetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Position, precision and scale are shorts, so values above 32767 cannot be held.
	 */
	private short idx;
	private int type;
	private String name;
	private short precision;
	private short scale;

	public short getIdx() {
		return idx;
	}

	public void setIdx(short idx) {
		this.idx = idx;
	}

	/** java.sql.Types */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public short getPrecision() {
		return precision;
	}

	public void setPrecision(short precision) {
		this.precision = precision;
	}

	public void setScale(short scale) {
		this.scale = scale;
	}
}
