/*
 * Builds a timetable grid with one KcbModel per period and a map from weekday name to cell text.
 * getJsKcbList and getXsKcbList turn query rows into a KcbModelList with eight period rows. They
 * show 5, 6 or 7 day columns depending on whether Saturday or Sunday data appears. Null or empty
 * input gives a single blank row over five days.
 */
package com.dortavo.yixuejiao.main.shared.model;

import eb.pub.ListWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KcbModel{
	public static final String WBK="0";
	/**
	 * Weekday codes run "1" to "6" and then WBK "0", so index 6 is Sunday and lines up with
	 * WEEK_NAMES and WEEK_TITLES.
	 */
	public static final String[] WEEK=new String[]{"1","2","3","4","5","6",WBK};
	public static final String[] WEEK_NAMES=new String[]{"monday","tuesday","wednesday","thursday","friday","saturday","sunday"};
	public static final String[] WEEK_TITLES=new String[]{
		"周一",
		"周二",
		"周三",
		"周四",
		"周五",
		"周六",
		"周日"
	};
	private static final String EMPTY_STR="";
	private String jie;
	private Map<String, String> weekMap =new HashMap();
	public KcbModel() {
		
	}
	
	public KcbModel(short jie, List<String> week) {
		this();
		setJie(String.valueOf(jie));
		setWeekData(week);
	}
	public void setJie(String jie) {
		this.jie = jie;
	}
	
	public String getJie() {
		return jie;
	}
	
	public void set(String field, String val) {
		weekMap.put(field, val);
	}
	public String get(String field) {
		// A missing day reads as an empty string, never null.
		return weekMap.containsKey(field) ? weekMap.get(field) : EMPTY_STR;
	}
	/**
	 * 长度=5填充周一到周五，长度=6前5个为周一到周五，最后一个为周六， 长度=7填充周一到周日
	 * @param week
	 */
	public void setWeekData(List<String> week) {
		// The list needs at least five entries, or get fails. With 5 entries Saturday and Sunday
		// are set to ""; with 6 only Saturday is set from the list; with 7 both are.
		int i=0;
		for (i = 0; i < 5; i++) {
			set(WEEK_NAMES[i],week.get(i));
		}
		int days=week.size();
		if(days>5){
			set(WEEK_NAMES[i],week.get(i++));
			if(days>6){
				set(WEEK_NAMES[i],week.get(i++));
			}
		}else{
			set(WEEK_NAMES[i++],EMPTY_STR);
			set(WEEK_NAMES[i++],EMPTY_STR);
		}
		
	}
	public static KcbModelList getJsKcbList(ListWrap<Object[]> listData) {
		ArrayList<KcbModel> list=new ArrayList();
		KcbModelList ret;
		if(listData==null ||listData.getList().isEmpty()){
			 ret = buildBlankGrid(list);
		}else{
			List<Object[]> data=listData.getList();
			HashMap<String,String> xqMap=new HashMap();
			HashMap<String,String> jieMap=new HashMap();
			for (Object[] row : data) {
				// row[2] is the weekday code and row[3]..row[10] hold periods 1 to 8. Cells are
				// keyed by code plus period, so weekday "3", period 5 becomes "35".
				String xqj=row[2]+"";
				if(!xqMap.containsKey(xqj)){xqMap.put(xqj, xqj);}
				for (short j = 1; j <= 8; j++) {
					String bj=row[j+2].toString();
					// Empty cells are not stored, so the grid loop falls back to "" for them.
					if(!"".equals(bj)){
						jieMap.put(xqj+j, bj);
					}
				}
			}
			boolean hasSunday=xqMap.containsKey(WEEK[WEEK.length-1]);
			// Sunday data forces the Saturday column too, because Sunday is the seventh position.
			// Days {1,2,0} therefore give limit 7, and days {1,6} give 6.
			boolean hasSaturday=(hasSunday || xqMap.containsKey(WEEK[WEEK.length-2]))?true:false;
			int limit=(hasSunday)?7:(hasSaturday?6:5);
			for (short i = 1; i <= 8; i++) {
				List<String> wkList=new ArrayList<String>();
				for (int j = 0; j < limit; j++) {
					String wk=WEEK[j];
					if(xqMap.containsKey(wk)){
						String wk_j=wk+i;
						if(jieMap.containsKey(wk_j)){
							wkList.add(jieMap.get(wk_j));
						}else{
							wkList.add("");
						}
					}else{
						wkList.add("");
					}
				}
				list.add(new KcbModel(i, wkList));
			}
			ret=new KcbModelList(list,limit);
		}
		return ret;
	}
	/**
	 * One row for period 1 with five empty days; setWeekData fills the weekend with "".
	 */
	static KcbModelList buildBlankGrid(ArrayList<KcbModel> list) {
		List<String> empList=new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			empList.add("");
		}
		for (short i = 1; i <= 1; i++) {
							
			list.add(new KcbModel(i, empList));
		}
		return new KcbModelList(list,5);
	}
	/**
	 * Each row is keyed by row[0], its weekday code, and a later row for the same day replaces an
	 * earlier one. row[1]..row[8] are periods 1 to 8, and null cells become "".
	 */
	public static KcbModelList getXsKcbList(ListWrap<Object[]> listData) {
		ArrayList<KcbModel> list=new ArrayList();
		KcbModelList ret;
		if(listData==null ||listData.getList().isEmpty()){
			 ret = buildBlankGrid(list);
		}else{
			List<Object[]> data=listData.getList();
			HashMap<String,Object[]> xqMap=new HashMap();
			for (Object[] row : data) {
				xqMap.put(row[0].toString(), row);
			}
			int limit=xqMap.containsKey(WBK)?7:(xqMap.containsKey(WEEK[5])?6:5);
			for (short i = 1; i <= 8; i++) {
				List<String> wkList=new ArrayList<String>();
				for (int j = 0; j < limit; j++) {
					String wk=WEEK[j];
					if(xqMap.containsKey(wk)){
						Object[] row = xqMap.get(wk);
						wkList.add(row[i]==null?"":row[i].toString());
					}else{
						wkList.add("");
					}					
				}
				list.add(new KcbModel(i, wkList));
			}
			ret=new KcbModelList(list,limit);
		}
		return ret;
	}
}
