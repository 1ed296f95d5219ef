package com.dortavo.jeecms.service;

import eb.service.Service;

/**
 * Comment and like operations on content; results come back as strings.
 */
public interface CommentService extends Service {

	/**
	 * Returns the comment count of the given content as a string.
	 */
	public String getContentCount(String contentId)throws Exception;

	/**
	 * 发表评论
	 * 
	 * @throws Exception
	 */
	String addComment(String contentId, String comment, String userId) throws Exception;

	/**
	 * 获取评论
	 * 
	 * @throws Exception
	 */
	String getComment(String contentId, String page) throws Exception;

	/**
	 * 评论点赞
	 * 
	 * @throws Exception
	 */
	String upsComment(String commentId, String contentId) throws Exception;

	/**
	 * 内容点赞
	 * 
	 * @throws Exception
	 */
	String upsContent(String contentId, String userId) throws Exception;

	/**
	 * 评论修改
	 * 
	 * @throws Exception
	 */
	String editComment(String commentId, String comment, String contentId) throws Exception;

	/**
	 * 内容回复
	 * 
	 * @throws Exception
	 */
	String replayComment(String contentId, String comment, String userId) throws Exception;

	/**
	 * 内容
	 * 
	 * @throws Exception
	 */
	String getContent(String contentId) throws Exception;
}
