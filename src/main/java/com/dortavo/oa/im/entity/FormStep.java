/*
 * Holds a fixed title and column count for one step of a parsed form, along with a list that
 * Form's parser fills with that step's fields.
 */
package com.dortavo.oa.im.entity;

import eb.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class FormStep implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private final List<Field> fieldList = new ArrayList<Field>();
	
	private final String title;

	private final int cols;

	public FormStep(String title, int cols) {
		this.title = title;
		this.cols = cols;
	}

	public String getTitle() {
		return title;
	}

	public int getCols() {
		return cols;
	}

	/**
	 * Returns the live list, which Form's handler appends to directly.
	 */
	public List<Field> getFieldList() {
		return fieldList;
	}

}
