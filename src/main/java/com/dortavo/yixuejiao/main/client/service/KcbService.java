/*
 * GWT service contract that returns timetable rows for a teacher or for a class, and week
 * information for a date; every call may throw any Exception.
 */
package com.dortavo.yixuejiao.main.client.service;

import com.dortavo.yixuejiao.main.shared.model.XdWeek;

import eb.gwt.GWTService;
import eb.pub.ListWrap;

import java.util.Date;

public interface KcbService extends GWTService {
	ListWrap<Object[]> queryJsKcb(short xqflag, short xq,Integer xs_xnxq00id,String strJzgh) throws Exception;
	ListWrap<Object[]> queryXsKcb(short xqflag, short xq,Integer xs_xnxq00id,short xy,short bj) throws Exception;
	XdWeek queryXdWeek(short xqflag, Date date) throws Exception;
}
