/*
 * Declares the operations on records carried by Res_jyhd, including the sign-up queries described
 * below. Most calls return a Map<String,Object> whose keys are chosen by the implementation.
 * deleteJyhd, addJyhdRy, saveJyhd and releaseJyhd return an int, and queryJyhdList returns a List
 * of Res_jyhd. getJyhdList, andSaveJyhd, getLastJyhdList and getInviteFriendsList declare no
 * checked exception; each of the others declares DataAccessException or Exception.
 */
package com.dortavo.zypt2.jyhd.service;

import com.dortavo.zypt2.jyhd.model.Res_jyhd;

import eb.dao.DataAccessException;

import java.util.List;
import java.util.Map;

public interface JyhdService{

	public   Map<String,Object> getJyhdList(String bj,String kmh,int tag);
	
	public   Map<String,Object> getTeacherKmNjBj(String account)throws DataAccessException;
	
	public   Map<String,Object> saveJyhdFun(Res_jyhd jyhdpara)throws DataAccessException;
	/**
	 * Takes the record as a JSON string, with fm as raw bytes and a String map, whereas
	 * saveJyhdFun and saveJyhd take an already built Res_jyhd.
	 */
	public  Map<String,Object> andSaveJyhd(String json,byte[] fm,Map<String,String> params);
	
	public  Map<String,Object> getJyhd(String id)throws DataAccessException;
	
	public   int addJyhdRy(String users)throws DataAccessException;
	
	public   int deleteJyhd(String id) throws DataAccessException;
	
	public   Map<String,Object> updateJyhdZt(String id,int zt) throws DataAccessException;
	
	public   int saveJyhd(Res_jyhd jyhdpara) throws DataAccessException;
	
	public   int releaseJyhd(Res_jyhd jyhdpara) throws DataAccessException;
	
	public  Map<String, Object> tybmJyhd(String id,int zt)throws DataAccessException;
	
	/**
	 * kmh is an int here but a String in getJyhdList and in Res_jyhd.
	 */
	public Map<String, Object> getLastJyhdList(int kmh);
	
	
	/****
	 * 查询交流活动报名列表
	 * @return
	 * @throws Exception 
	 */
	public   Map<String,Object> getJyhdInfo(String id,String bmr) throws Exception;
	/****
	 * 查询报名人列表
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public   Map<String,Object> getBmryList(String id) throws Exception;
	/****
	 * 查询交流活动组团人数變化圖
	 * @param id String
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	public   Map<String, Object> getHisChart(String id) throws Exception;
	
	public   List<Res_jyhd> queryJyhdList(String topic,String bjh,String lx) throws DataAccessException;
	
	public Map<String, Object> getInviteFriendsList();
	
}
