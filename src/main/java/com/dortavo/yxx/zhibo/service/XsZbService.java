package com.dortavo.yxx.zhibo.service;

import eb.dao.DataAccessException;
import eb.service.Service;

import java.util.List;
import java.util.Map;

/**
 * 门户/选课中心/教学周
 * 
 */
public interface XsZbService extends Service {
	/**
	 * @throws DataAccessException
	 */
	List<Map<String,Object>> queryTsList()throws DataAccessException;
	
	/**根据课程类型查询学科
	 * @param kcType
	 * @throws DataAccessException
	 */
	List<Map<String,Object>> queryKmByKcType(Integer kcType)throws DataAccessException;
	
	/**
	 * 根据课程分类、学科，关键词查询直播课信息表
	 * @param kcType
	 * @param kmh
	 * @param keyword
	 * @param pageNo
	 * @throws DataAccessException
	 */
	Map<String,Object> queryKcList(Integer kcType,String kmh,String keyword,Integer pageNo)throws DataAccessException;

	/**
	 * 根据直播课信息表id查询直播课信息表
	 * @param zbkcId
	 * @throws DataAccessException
	 */
	Map<String,Object> queryKcById(String zbkcId)throws DataAccessException;
	/**
	 * 新增申请直播的记录
	 * @param zbkcId
	 * @throws DataAccessException
	 */
	int apply(String zbkcId)throws DataAccessException;
	/**上课签到
	 * @param zbkcId
	 * @param username
	 * @throws DataAccessException
	 */
	int checkIn(String zbkcId,String username)throws DataAccessException;
	
	/**
	 * 获取直播信息
	 * @param zbkcId
	 * @throws DataAccessException
	 */
	Map<String,Object> getLiveInfo(String zbkcId)throws DataAccessException;
}
