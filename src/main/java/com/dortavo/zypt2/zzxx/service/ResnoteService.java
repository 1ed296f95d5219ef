package com.dortavo.zypt2.zzxx.service;

import eb.service.Service;

import java.util.Map;

/**
 * <b>类名称：</b> ResnoteService<br>
 */

public interface ResnoteService extends Service {

	/**
	 * 批量删除笔记
	 * 
	 * @param ids
	 * @return
	 */
	Map<String, Object> deleteNotes(String[] ids) throws Exception;

	/**
	 * 批量公开或隐藏笔记
	 * 
	 * @param ids
	 * @return
	 */
	Map<String, Object> shareNotes(String[] ids) throws Exception;

	/**
	 * 保存笔记
	 * 
	 * @param id
	 *            为测笔记时表示课程编号
	 * @param zyh
	 * @param userId
	 * @param bt
	 * @param nr
	 * @param pageno
	 *            为0表示测笔记
	 * @param seconds
	 * @param lx
	 * @param gkjb
	 * @param c
	 *            =1表示推送笔记
	 */
	Map<String, Object> saveNote(String id, String zyh, String userId,
			String bt, String nr, int pageno, int seconds, int lx, int gkjb,
			int c) throws Exception;

	/**
	 * 根据资源编号和用户编号获取笔记
	 * 
	 * @param zyId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> getNoteList(String zyId, String userId, int pageNo,
			int pageSize) throws Exception;

}
