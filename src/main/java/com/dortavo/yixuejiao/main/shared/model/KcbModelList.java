/*
 * Pairs the period rows of a timetable grid with the number of weekday columns to show.
 */
package com.dortavo.yixuejiao.main.shared.model;

import java.util.List;

public class KcbModelList {
	private List<KcbModel> list;
	private int weekDays;
	
	public KcbModelList() {
		
	}
	public KcbModelList(List<KcbModel> list, int weekDays) {
		super();
		this.list = list;
		this.weekDays = weekDays;
	}
	public List<KcbModel> getList() {
		return list;
	}
	public void setList(List<KcbModel> list) {
		this.list = list;
	}
	/**
	 * Any value below 5, including the default 0 from the no-argument constructor, is raised to 5
	 * and stored.
	 */
	public int getWeekDays() {
		if(weekDays<5){
			weekDays=5;
		}
		return weekDays;
	}
	public void setWeekDays(int weekDays) {
		this.weekDays = weekDays;
	}
	
}
