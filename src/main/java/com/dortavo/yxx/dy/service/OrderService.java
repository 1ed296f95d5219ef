package com.dortavo.yxx.dy.service;

import com.dortavo.yxx.dy.model.Dy_order;
import com.dortavo.yxx.dy.model.Dy_tc;

import eb.service.Service;

import java.util.List;
import java.util.Map;

/**
 * 套餐，订单操作逻辑
 * 
 */
public interface OrderService extends Service {

	/**
	 * 取指定的开通套餐
	 * 
	 * @param sxh
	 *            学段
	 * @return 套餐列表
	 * @throws Exception
	 */
	public List<Dy_tc> getTcs(int sxh) throws Exception;

	/**
	 * 取得指定的有效的订单
	 * 
	 * @param id
	 *            订单id
	 * @return 订单对象
	 * @throws Exception
	 */
	public Dy_order getOrder(String id) throws Exception;

	/**
	 * 取得指定套餐对象
	 * 
	 * @param id
	 *            套餐id
	 * @return 套餐对象
	 * @throws Exception
	 */
	public Dy_tc getTc(String id) throws Exception;

	/**
	 * 根据考生号，创建订单，返回订单编号
	 * 
	 * @param tc
	 *            套餐
	 * @param ksh
	 *            考生号
	 * @param zt
	 *            状态
	 * @param user_id
	 *            用户id
	 * @return 订单编号
	 * @throws Exception
	 */
	public String createOrder(Dy_tc tc, String ksh,
			short zt, String user_id) throws Exception;

	/**
	 * 取得指定用户当前有效的所有的订单
	 * 
	 * @param ksh
	 *            考生号
	 * @return 订单列表
	 * @throws Exception
	 */
	public List<Dy_order> getValidOrders(String ksh) throws Exception;

	/**
	 * 取得当前有效的订单,降序排列
	 * 
	 * @param user_id
	 *            用户id
	 * @return 订单列表
	 * @throws Exception
	 */
	public List<Dy_order> getOrders(String user_id) throws Exception;

	/**
	 * 根据支付方式来过滤支付商
	 * 
	 * @param filterField
	 * @throws Exception
	 */
	public List<Map<String, Object>> getPayProvider(short filterField)
			throws Exception;

	/**
	 * 取消订单
	 * 
	 * @param id
	 *            订单Id
	 */
	int cancelOrder(String id) throws Exception;

}
