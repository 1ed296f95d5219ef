/*
 * Describes one summary item for a paged result: the field to summarise, an aggregation code from
 * PagingConstants, and a decimal precision. An item is built through a constructor or setters, or
 * parsed from comma-separated text by toAggregation.
 */
package eb.dao.paging;

import eb.io.Serializable;

/**
 * 
 * @ClassName: PagingAggregation
 * @Description: 分页结果汇总项
 */
public class PagingAggregation implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 字段名
	 */
	private String fieldName;
	/**
	 * 汇总方式
	 */
	private int aggr = PagingConstants.AGGR_SUM;
	/**
	 * 精度
	 */
	private int precision;

	public PagingAggregation() {
	}

	public PagingAggregation(String fieldName, int precision) {
		super();
		this.fieldName = fieldName;
		this.precision = precision;
	}

	public PagingAggregation(int aggr, String fieldName, int precision) {
		this(fieldName, precision);
		this.aggr = aggr;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public int getAggr() {
		return aggr;
	}

	public void setAggr(int aggr) {
		this.aggr = aggr;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	/**
	 * Parses "field,aggr,precision" and returns null for null text or any other number of parts.
	 * The split keeps trailing empty parts, so "amt,," still has three parts and gives amt with
	 * AGGR_SUM and precision 2. "amt,3,4" gives max with precision 4. The field name is kept
	 * untrimmed, and a non-numeric aggr or precision throws NumberFormatException.
	 */
	public static PagingAggregation toAggregation(String value) {
		PagingAggregation ret = null;
		final int defaultAggr = PagingConstants.AGGR_SUM;
		if (value != null && value.indexOf(",") >= 0) {
			String[] parts = value.split(",", -1);
			if (parts.length == 3) {
				ret = new PagingAggregation();
				ret.fieldName = parts[0];
				String aggrText = parts[1].trim();
				ret.aggr = (!"".equals(aggrText)) ? Integer.parseInt(aggrText) : defaultAggr;
				String precText = parts[2].trim();
				ret.precision = ("".equals(precText)) ? 2 : Integer.parseInt(precText);
			}
		}
		return ret;
	}

}
