/*
 * Receives every incoming Message on the connection, can drop delayed (offline) ones, acknowledges
 * chat, groupchat and normal messages to the server with a receipt IQ, then hands each message to
 * the registered listeners. It acts as its own packet listener and filter, attached by registMe,
 * which also supplies the connection used for receipts and sends. The static getMessageTime reads
 * the delay timestamp carried by offline and summary messages.
 */
package com.dortavo.jsxx.imc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

/**
 * 消息管理工具
 */
public class MessageManager implements PacketListener, PacketFilter {

    /**
     * Null until registMe runs, so receipts and sends require registration first.
     */
    private IMPConnection conn;

    private final List<MessageListener> listenerList = Collections.synchronizedList(new ArrayList<MessageListener>());

    private boolean offlineIgnore = false;

    @Override
    public void processPacket(Packet packet) throws SmackException.NotConnectedException {
        Message msg = (Message) packet;

        // A dropped message gets no receipt either, because the check returns before receipting.
        if (offlineIgnore) {
            // 过滤离线消息
            if (isOfflineMsg(msg)) {
                return;
            }
        }

        final Message.Type type = msg.getType();

        // Error and headline messages, and messages without an ID, get no receipt; the receipt
        // goes out before listeners run, so a listener that throws does not stop the
        // acknowledgement.
        if (msg.getPacketID() != null
                && (type == Message.Type.chat || type == Message.Type.groupchat || type == Message.Type.normal)) {
            receipt(msg);
        }

        notifyMessage(msg);
    }

    private boolean isOfflineMsg(Message msg) {
        // The mere presence of the delay element marks a message as offline; its content is not
        // checked.
        final PacketExtension delayInf = msg.getExtension("x", "jabber:x:delay");
        return delayInf != null;
    }

    private void notifyMessage(Message msg) {
        // Dispatches over a snapshot, so listeners may add or remove listeners during a callback
        // without affecting this round.
        ArrayList<MessageListener> listeners = new ArrayList<MessageListener>(listenerList);
        for (MessageListener l : listeners) {
            l.onMessageReceived(msg);
        }
    }

    public void receipt(final Message msg) throws SmackException.NotConnectedException {
        conn.sendPacket(createReceiptIQ(msg));
    }

    private static IQ createReceiptIQ(final Message msg) {
        return new IQ() {
            @Override
            public String getChildElementXML() {
                // Example: a chat message with ID abc yields <receipt xmlns="jabber:iq:receipt"
                // type="chat">abc</receipt> inside an IQ of type set, with the ID XML-escaped.
                return "<receipt xmlns=\"jabber:iq:receipt\" type=\"" + msg.getType() + "\">" + StringUtils.escapeForXML(msg.getPacketID())
                        + "</receipt>";
            }

            @Override
            public IQ.Type getType() {
                return IQ.Type.SET;
            }
        };
    }

    @Override
    public boolean accept(Packet packet) {
        return packet instanceof Message;
    }

    public void addMessageListener(MessageListener l) {
        listenerList.add(l);
    }

    public void removeMessageListener(MessageListener l) {
        listenerList.remove(l);
    }

    public void registMe(IMPConnection conn) {
        this.conn = conn;
        conn.addPacketListener(this, this);
    }

    /**
     * 获得消息的时间，解释消息上的时间戳
     */
    public static long getMessageTime(Message m) {
        DelayInformation inf = null;

        try {
            // A cast failure, when the extension was parsed into another class, is swallowed, and
            // the current time is used instead.
            inf = (DelayInformation) m.getExtension("x", "jabber:x:delay");
        } catch (Exception e) {
            // 取不到时间戳时使用当前时间
        }
        // Returns epoch milliseconds: from the stamp when one is present, otherwise the time of
        // this call.
        return inf != null ? inf.getStamp().getTime() : System.currentTimeMillis();
    }

    public String sendMessage(final String receiverJID, final String messageContent) throws SmackException.NotConnectedException {
        final Message message = new Message(receiverJID);
        message.setBody(messageContent);

        conn.sendPacket(message);
        return message.getPacketID();
    }

    public String sendMessage(Message msg) throws SmackException.NotConnectedException {
        conn.sendPacket(msg);
        return msg.getPacketID();
    }

    public boolean isOfflineIgnore() {
        return offlineIgnore;
    }

    public void setOfflineIgnore(boolean offlineIgnore) {
        this.offlineIgnore = offlineIgnore;
    }
}
