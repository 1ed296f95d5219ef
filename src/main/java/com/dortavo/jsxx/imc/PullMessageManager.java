/*
 * Runs pull-style requests to the server over an IMPConnection: a push check that expects no
 * answer, fetching and purging push messages, read marks, and user, room and push summaries. The
 * query methods share one pattern: build the request IQ, open a collector filtered on its packet
 * ID before sending so a fast reply is not missed, wait up to a timeout, cancel the collector, and
 * treat no reply as null or an empty list. After a reply, user and room summaries receipt every
 * message, and push results are purged on the server.
 */
package com.dortavo.jsxx.imc;

import com.dortavo.jsxx.imc.pull.packet.MucSummary;
import com.dortavo.jsxx.imc.pull.packet.MucSummaryReq;
import com.dortavo.jsxx.imc.pull.packet.PushCheck;
import com.dortavo.jsxx.imc.pull.packet.PushFetch;
import com.dortavo.jsxx.imc.pull.packet.PushList;
import com.dortavo.jsxx.imc.pull.packet.PushPurge;
import com.dortavo.jsxx.imc.pull.packet.PushReaded;
import com.dortavo.jsxx.imc.pull.packet.PushSummary;
import com.dortavo.jsxx.imc.pull.packet.PushSummaryReq;
import com.dortavo.jsxx.imc.pull.packet.UserSummary;
import com.dortavo.jsxx.imc.pull.packet.UserSummaryReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 信息管理对象
 */
public class PullMessageManager {

    private IMPConnection conn;

    /**
     * Timeouts in milliseconds for nextResult: 15 s for user and room summaries and 5 s for the
     * push summary; getPushMsgs uses Smack's default reply timeout instead.
     */
    private static final long TIMEOUT_USER_SUMMARY = 15000;
    private static final long TIMEOUT_MUC_SUMMARY = 15000;
    private static final long TIMEOUT_PUSH_SUMMARY = 5000;

    public PullMessageManager(IMPConnection conn) {
        this.conn = conn;
    }

    public void checkPushMsg() throws SmackException.NotConnectedException {
        // Only sends the check; no collector is opened, so this method never reads a server
        // answer.
        conn.sendPacket(new PushCheck());
    }

    public List<PushMsg> getPushMsgs(Collection<String> ids) throws SmackException.NotConnectedException {

        IQ request = new PushFetch(ids);

        PacketFilter responseFilter = new PacketIDFilter(request.getPacketID());
        PacketCollector response = conn.createPacketCollector(responseFilter);
        conn.sendPacket(request);

        PushList answer = (PushList) response
                .nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());

        // Cancelling removes the collector from the connection whether or not a reply arrived.
        response.cancel();

        final List<PushMsg> list;
        if (answer != null) {
            list = answer.getList();
            // The purge goes out before the list reaches the caller, so the server is asked to
            // delete exactly the messages returned here.
            conn.sendPacket(new PushPurge(list));// 自动删除获取的PushMsg
        } else {
            // A timeout yields an immutable empty list, and nothing is purged.
            list = Collections.emptyList();
        }

        return list;
    }

    public void sendReaded(PushMsg msg) throws SmackException.NotConnectedException {
        final List<PushMsg> list = new ArrayList<PushMsg>();
        list.add(msg);
        // Wraps one message in a one-element list, so both overloads send a single PushReaded
        // packet.
        sendReaded(list);
    }

    public void sendReaded(Collection<PushMsg> msgs) throws SmackException.NotConnectedException {
        conn.sendPacket(new PushReaded(msgs));
    }

    public UserSummary getUserSummary(int limit) throws SmackException.NotConnectedException {
        final IQ request = new UserSummaryReq(limit);
        final PacketFilter responseFilter = new PacketIDFilter(request.getPacketID());
        final PacketCollector response = conn.createPacketCollector(responseFilter);
        conn.sendPacket(request);

        final Packet answer = response.nextResult(TIMEOUT_USER_SUMMARY);

        response.cancel();

        // A timeout leaves answer null, and null is returned. Every message in
        // the summary is acknowledged with a receipt.
        final UserSummary summary = (UserSummary) answer;
        if (summary == null) {
            return null;
        }
        // One receipt goes out per message across all items, e.g. 3 items of 2 messages each send
        // 6 receipt IQs before the summary is returned; a send failure aborts the loop and the
        // method.
        for (UserSummary.Item item : summary.getItemList()) {
            for (Message msg : item.getMessageList()) {
                conn.getMessageManager().receipt(msg);
            }
        }

        return summary;
    }

    public MucSummary getMucSummary(int limit) throws SmackException.NotConnectedException {
        final IQ request = new MucSummaryReq(limit);
        final PacketFilter responseFilter = new PacketIDFilter(request.getPacketID());
        final PacketCollector response = conn.createPacketCollector(responseFilter);
        conn.sendPacket(request);

        final Packet answer = response.nextResult(TIMEOUT_MUC_SUMMARY);

        response.cancel();

        final MucSummary summary = (MucSummary) answer;
        // Handled like user summaries: null on timeout, otherwise every room message is receipted
        // before returning.
        if (summary == null) {
            return null;
        }
        for (MucSummary.Item item : summary.getItemList()) {
            for (Message msg : item.getMessageList()) {
                conn.getMessageManager().receipt(msg);
            }
        }
        return summary;
    }

    public PushSummary getPushSummary(int limit) throws SmackException.NotConnectedException {

        final IQ request = new PushSummaryReq(limit);
        final PacketFilter responseFilter = new PacketIDFilter(request.getPacketID());
        final PacketCollector response = conn.createPacketCollector(responseFilter);
        conn.sendPacket(request);
        final Packet answer = response.nextResult(TIMEOUT_PUSH_SUMMARY);
        response.cancel();
        final PushSummary summary = (PushSummary) answer;
        // Unlike the other summaries, push items are purged rather than receipted, and the wait
        // uses the shorter 5 s timeout.
        if (summary != null) {
            conn.sendPacket(new PushPurge(summary.getItems()));// 自动删除获取的PushMsg
        }
        return summary;
    }
}
