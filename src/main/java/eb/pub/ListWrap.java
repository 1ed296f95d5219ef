/*
 * Wraps a list in a Serializable bean; the list is held by reference, so later changes to it show
 * through.
 */
package eb.pub;

import eb.io.Serializable;

import java.util.List;

public class ListWrap<M> implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<M> list;

	public ListWrap() {}

	public ListWrap(List<M> list) {
		this.list = list;
	}

	public void setList(List<M> list) {
		this.list = list;
	}

	public List<M> getList() {
		return list;
	}
}
