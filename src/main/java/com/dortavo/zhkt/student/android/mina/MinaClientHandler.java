package com.dortavo.zhkt.student.android.mina;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;

/**
 * TCP处理
 */
public class MinaClientHandler extends IoHandlerAdapter{

	/**
	 * Every close that closeSession did not ask for, including one the decoder forces on a bad frame, starts a reconnect.
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Log.i("mina", "客户端断开连接");
		super.sessionClosed(session);
		// MinaManager.connect, waiting on the service's worker thread, reconnects: waiting for a
		// connect here, on the I/O thread, would be refused as a deadlock.
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		Log.i("mina", "服务端断开连接："+cause.getLocalizedMessage());
		super.exceptionCaught(session, cause);
		// Closing the session hands the reconnect to MinaManager.connect, as for a drop.
		session.close(true); // 重连
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Log.i("mina", "连接成功");
		super.sessionOpened(session);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		Log.i("mina", "空闲状态");
		super.sessionIdle(session, status);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		// Relies on MinaMessageDecoder being the codec, since the decoder only outputs
		// MinaMessage.
		MinaMessage minaMessage = (MinaMessage) message;
		Log.i("mina", "客户端接收到信息:::order:" + minaMessage.getOrder() + ",orderMessage:" + minaMessage.getOrderMessage());
		// Event code 2 marks a server message; it is not one of the MinaConfig codes.
		ReceiveEvent event = new ReceiveEvent(2, minaMessage.getOrderMessage());
		event.setOrder(minaMessage.getOrder());
		event.setOrderMessage(minaMessage.getOrderMessage());
		EventBus.getDefault().post(event); // 用EventBus去通知UI
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
	}


}
