/*
 * Pairs a list of PgXy with an int tag; the list stays null and tag stays 0 until their setters
 * are called.
 */
package com.dortavo.zypt2.task.model;

import java.util.List;

public class PgTagArray {
	private List<PgXy> tagArray;
	private int tag;
	public List<PgXy> getTagArray() {
		return tagArray;
	}
	public void setTagArray(List<PgXy> tagArray) {
		this.tagArray = tagArray;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	
	
	
}
