/*
 * Wraps login data whose actionMessageData is a JSON string with "type" and "content" keys, and
 * pulls each key out on demand by parsing the string again on every call.
 */
package com.dortavo.zhkt.student.android.socket.io.model;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 
	 *  登录成功信息，actionMessageData 为 JSON 格式的动作消息（type、content）
	 */
	public class LoginSuccess {

		public String actionMessageData;
		public String studentName;
		
		/**
		 * Returns null for null or empty data, for text that is not valid JSON (the stack trace is
		 * printed), or when "type" is absent. For example, {"type":"exercise"} gives "exercise".
		 */
		public String getActionType(){
			String actionMessage =null;
			if(actionMessageData!=null&&!"".equals(actionMessageData)){
				JSONObject actionObj;
				try {
					actionObj = new JSONObject(actionMessageData);
					if(actionObj.has("type")){
						actionMessage=actionObj.getString("type");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return actionMessage;
		}
		
		
		/**
		 * Unlike getActionType, every failure returns "{}" instead of null. Empty data is not
		 * checked first, so new JSONObject throws, the exception is caught, and "{}" is returned.
		 */
		public String getActionMessageContent(){
			JSONObject actionObj;
			try {
				// Null data has no content, so the empty object is returned.
				if(actionMessageData==null){
					return "{}";
				}
				actionObj = new JSONObject(actionMessageData);
				if(actionObj.has("content")){
					return actionObj.getString("content");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "{}";
		}
	}
