package eb.dao.paging;

import java.io.Serializable;

/**
 * 分页查询结果：本页数据与总记录数
 */
public class PagingResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T data;
	/**
	 * Counts records over all pages, so it can exceed the size of data.
	 */
	private int total;
	private int offset;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
