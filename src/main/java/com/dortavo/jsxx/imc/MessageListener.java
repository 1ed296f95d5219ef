package com.dortavo.jsxx.imc;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息监听接口
 */
public interface MessageListener {
    /**
     * 当收到消息时触发
     *
     * @param msg 消息
     */
    void onMessageReceived(Message msg);
}
