/*
 * Turns incoming PushNotification packets into calls on each registered PushNotifyListener,
 * passing only the notification's message ID. registMe attaches this object as both listener and
 * filter on a connection, and IMPConnection does this on its first connect.
 */
package com.dortavo.jsxx.imc;

import com.dortavo.jsxx.imc.pull.packet.PushNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

/**
 * 通知管理器，需要自行添加PushNotifyListener接口并实现其接收推送的方法
 */
public class NotificationManager implements PacketListener, PacketFilter {
    private List<PushNotifyListener> pushNotifyListenerList = Collections
            .synchronizedList(new ArrayList<PushNotifyListener>());

    @Override
    public boolean accept(Packet packet) {
        return packet instanceof PushNotification;
    }

    @Override
    public void processPacket(Packet packet) throws SmackException.NotConnectedException {
        PushNotification n = (PushNotification) packet;

        notifyPush(n.getMsgId());
    }

    void notifyPush(String msgId) {
        // Calls listeners in registration order on the thread delivering the packet; a listener
        // that throws stops the rest.
        for (PushNotifyListener l : pushNotifyListenerList) {
            l.onNotifyReceived(msgId);
        }

    }

    public void registMe(IMPConnection conn) {
        conn.addPacketListener(this, this);
    }

    public void addPushNotifyListener(PushNotifyListener l) {
        pushNotifyListenerList.add(l);
    }

    public void removePushNotifyListener(PushNotifyListener l) {
        pushNotifyListenerList.remove(l);
    }
}
