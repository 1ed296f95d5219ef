/*
 * Base receiver for an app's IM push broadcasts. It decodes the encoded message strings in the
 * intent into PushMessage objects and routes each one by kind to the subclass's abstract handlers.
 * It then offers the whole batch to each registered MsgReceiveHandler in registration order.
 * Finally it writes into the broadcast's result extras a map from packet id to whether a
 * notification is needed, plus a flag that the app is running, for later receivers of an ordered
 * broadcast.
 */
package com.dortavo.jsxx.imc.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import eb.client.LoginUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MsgReceiveHandlers extends BroadcastReceiver {
	/**
	 * 消息接收器标识
	 */
	private static final String TAG = MsgReceiveHandlers.class.getName();
	
	/**
	 * 消息存放在Intent的Map中的Key：消息列表
	 */
	public static final String MESSAGES_KEY = "messages";
	/**
	 * 消息存放在Intent的Map中的Key：是否需要显示通知
	 */
	public static final String APP_NOTIFY_MESSAGES_KEY = "notify_messages";
	/**
	 * 消息存放在Intent的Map中的Key：当前APP是否已启动
	 */
	public static final String APP_RUNNING_KEY = "app_running";
	
	/**
	 * 消息接收处理
	 */
	private Map<Integer, MsgReceiveHandler> mReceiveHandlers = new LinkedHashMap<Integer, MsgReceiveHandler>();
	
	/**
	 * 获取App的广播Action
	 * @param appUrl
	 * @return
	 */
	public static String getBroadcastAction(String appUrl) {
		// For example, appUrl "a" gives the action "a_PUSH_MESSAGE".
		return appUrl + "_PUSH_MESSAGE";
	}
	
	/**
	 * 添加接收处理事件
	 * @param handler
	 */
	public void addHandler(MsgReceiveHandler handler) {
		// Keyed by hashCode, so a handler with an equal hash replaces an earlier one; re-adding a
		// handler keeps its original place in insertion order.
		mReceiveHandlers.put(handler.hashCode(), handler);
	}
	
	/**
	 * 移除接收处理事件
	 * @param handler
	 */
	public void removeHandler(MsgReceiveHandler handler) {
		mReceiveHandlers.remove(handler.hashCode());
	}
	
	/**
	 * 移除所有接收处理事件
	 */
	public void clearHandler() {
		mReceiveHandlers.clear();
	}
	
	/**
	 * 列出所有接收处理事件
	 * @return
	 */
	public Collection<MsgReceiveHandler> listHandler() {
		// Returns the map's live values view, so dispatch follows the order in which handlers were
		// added.
		return mReceiveHandlers.values();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		// The extras must carry a serializable list of encoded strings under MESSAGES_KEY; it is
		// iterated without a null check.
		List<String> msgs = (ArrayList<String>)b.getSerializable(MESSAGES_KEY);
		List<PushMessage> chats =  new ArrayList<PushMessage>();
		for (String msg : msgs) {
			IMMsg m = new IMMsg();
			m.decode(msg);
			PushMessage chat = new PushMessage(m);
			//确认消息所属用户是否当前登录的用户，如果是，继续处理；如果否，停止处理后续消息
			String appLoginUserId = LoginUser.getUserid();
			// The first message for another user ends the loop, so that message and all later ones
			// are left out of the batch and the notify map.
			if(!chat.getUserId().equals(appLoginUserId)) {
				break;
			}
			if (chat.isMessage()) {
				handleUserChatMessage(chat);
			} else if (chat.isPresenceMessage()) {
				handlePresenceMessage(chat);
			} else if (chat.isPushMessage()) {
				handlePushMessage(chat);
			}
			chats.add(chat);
		}
		
		for (Iterator<MsgReceiveHandler> iter=listHandler().iterator(); iter.hasNext();) {
			MsgReceiveHandler handler =  iter.next();
			if (handler.acceptMsg(chats)) {
				handler.onMessageReceived(chats);
			}
		}
		
		// Passing true creates an empty result bundle when the broadcast has none.
		Bundle bundle = this.getResultExtras(true);
		Map<String, Boolean> isNeedNotify = new HashMap<String, Boolean>();
		bundle.putSerializable(APP_NOTIFY_MESSAGES_KEY, (Serializable)isNeedNotify);
		for (PushMessage chat : chats) {
			if (chat.isNeedNotify()) {
				isNeedNotify.put(chat.getPacketId(), true);
			} else {
				isNeedNotify.put(chat.getPacketId(), false);
			}
		}
		bundle.putBoolean(APP_RUNNING_KEY, true);
		this.setResultExtras(bundle);
	}
	
	
	protected abstract void handleUserChatMessage(PushMessage chat);
	protected abstract void handlePresenceMessage(PushMessage chat);
	protected abstract void handlePushMessage(PushMessage chat);
}
