/*
 * Wraps a Smack TCP XMPP connection with this client's setup: a configuration that requires TLS
 * and allows reconnection, removal of several SASL mechanisms when the class loads, and a one-time
 * registration of IQ providers, message handling and push-notification handling on the first
 * successful connect. Outgoing packets pass through sendPacketInternal into a queue that the
 * wrapped stream writer drains, so registered write listeners learn whether each packet reached
 * the stream. Most public methods delegate to MessageManager, NotificationManager or
 * PullMessageManager, which hold this connection and send through it. Private Smack members are
 * reached by reflection in invoke and reconnectImmediate.
 */
package com.dortavo.jsxx.imc;

import com.dortavo.jsxx.imc.pull.OfflineMsgProvider;
import com.dortavo.jsxx.imc.pull.OfflineMucProvider;
import com.dortavo.jsxx.imc.pull.PushMsgProvider;

import java.io.FilterWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.harmony.javax.security.sasl.SaslException;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.PacketWriteListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 即时通讯连接对象
 */
public class IMPConnection extends XMPPTCPConnection {
    static {
        // 禁用SASL权限认证鉴定
        initSASLAuthentcations();
    }

    /**
     * Runs once from the static initializer, before any instance exists; the mechanism registry is
     * global, so every connection in the process can authenticate only with the mechanisms still
     * registered.
     */
    private static void initSASLAuthentcations() {
        SASLAuthentication.unregisterSASLMechanism("DIGEST-MD5");
        SASLAuthentication.unregisterSASLMechanism("CRAM-MD5");
        SASLAuthentication.unregisterSASLMechanism("GSSAPI");
        SASLAuthentication.unregisterSASLMechanism("ANONYMOUS");
    }

    /**
     * Created by getFileTransferManager on first use and reused afterwards.
     */
    private FileTransferManager fileTransferManager;

    /**
     * Cleared only after a connect and the one-time setup both complete, so a first connect that
     * throws leaves the setup to the next attempt; volatile so a connect on another thread sees
     * the change.
     */
    private volatile boolean firstConnect = true;

    /**
     * Both managers attach themselves as packet listeners on the first connect and receive this
     * connection only then.
     */
    private final MessageManager messageManager = new MessageManager();
    private NotificationManager notificationManager = new NotificationManager();

    public IMPConnection(String host, int port, String serviceName) {
        super(createCfg(host, port, serviceName));// 初始化配置
    }

    public IMPConnection(String host) {
        // the system property "eb.im.port" points runs and tests at a stand-in server's port
        this(host, Integer.getInteger("eb.im.port", 5222), host);
    }

    /**
     * Security mode "required" means TLS must be used, and the connection fails when the server
     * doesn't offer it. Reconnection allowed lets Smack's ReconnectionManager attach
     * itself as a connection listener.
     */
    private static ConnectionConfiguration createCfg(String host, int port, String serviceName) {
        ConnectionConfiguration cfg = new ConnectionConfiguration(host, port, serviceName);
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        cfg.setReconnectionAllowed(true);// 断线后自动重连
        return cfg;
    }

    @Override
    public void connect() throws XMPPException, SmackException, IOException {
        super.connect();

        // Later connect() calls, such as after a disconnect, skip this block, so providers and
        // listeners are added once and callbacks are not doubled.
        if (firstConnect) {
            initIQProviders();
            initPushChecking();
            messageManager.registMe(this);
            notificationManager.registMe(this);
            firstConnect = false;
        }
    }

    /**
     * Field initializers run after the superclass constructor, so the manager receives a
     * constructed connection and stores the reference.
     */
    private PullMessageManager pullMessageManager = new PullMessageManager(this);// 信息管理对象

    // Smack 4.0.7 keeps XMPPTCPConnection.notifyConnectionError package-private, so this does
    // not override it and reaches it by reflection.
    public synchronized void notifyConnectionError(Exception e) {
        // Passes the exception as the single Exception argument, which matches the signature
        // invoke looks up.
        invoke(XMPPTCPConnection.class, this, "notifyConnectionError", e);
    }

    /**
     * Reconnects now: smack 4.0.7's ReconnectionManager has only the protected reconnect(), which
     * does nothing after a normal disconnect, so its done flag is cleared first.
     */
    public static void reconnectImmediate(ReconnectionManager rm) {
        try {
            // A missing field or denied access becomes an IllegalStateException before reconnect
            // is attempted.
            Field done = ReconnectionManager.class.getDeclaredField("done");
            done.setAccessible(true);
            done.setBoolean(rm, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // No exceptions are passed, so invoke looks up the no-argument reconnect method.
        invoke(ReconnectionManager.class, rm, "reconnect");
    }

    private static void invoke(Class<?> cls, Object target, String name, Exception... args) {
        try {
            // An empty args array selects the no-argument method; any non-empty one looks up a
            // method taking one Exception, so at most one argument fits.
            Method m = args.length == 0 ? cls.getDeclaredMethod(name)
                    : cls.getDeclaredMethod(name, Exception.class);
            m.setAccessible(true);
            m.invoke(target, (Object[]) args);
        } catch (Exception e) {
            // Lookup failures, access failures and exceptions thrown by the target method, which
            // arrive wrapped in InvocationTargetException, all surface as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Write results go to the PacketWriteListeners (the asmack fork's XMPPTCPConnection hook):
     * success once the packet writer has written a packet to the stream, failure when it could not
     * be queued or written.
     */
    private final List<PacketWriteListener> writeListeners =
            new CopyOnWriteArrayList<PacketWriteListener>();
    // packets queued for the packet writer, which writes them in this order
    private final Queue<Packet> unwritten = new ConcurrentLinkedQueue<Packet>();

    /**
     * The copy-on-write list lets fireWritten iterate without locking while listeners are being
     * added from other threads.
     */
    public void addPacketWriteListener(PacketWriteListener l) {
        writeListeners.add(l);
    }

    private void fireWritten(Packet packet, boolean success) {
        // Callbacks run synchronously on the reporting thread, so a slow listener delays the send
        // or stream write that produced the result.
        for (PacketWriteListener l : writeListeners) {
            if (success) {
                l.onWriteSuccess(packet);
            } else {
                l.onWriteFailed(packet);
            }
        }
    }

    @Override
    protected void sendPacketInternal(Packet packet) throws SmackException.NotConnectedException {
        // Holding the queue lock across both the add and the superclass call keeps the queue in
        // the order packets are handed on, and the writer wrapper relies on that order because it
        // compares only the head.
        synchronized (unwritten) {
            unwritten.add(packet);
            try {
                super.sendPacketInternal(packet);
            } catch (SmackException.NotConnectedException e) {
                // Removes the packet just added so the writer wrapper never waits for it, then
                // reports failure before rethrowing to the caller.
                unwritten.remove(packet);
                fireWritten(packet, false);
                throw e;
            }
        }
    }

    /**
     * Called whenever the stream's writer is (re)created; wraps it to see each packet written.
     */
    @Override
    protected void initDebugger() {
        // Wraps whatever writer the superclass leaves in the field, so this wrapper sits
        // outermost.
        super.initDebugger();
        // Packets still queued belong to the previous stream and can no longer be matched on the
        // new writer, so each one is reported as failed and dropped.
        for (Packet p; (p = unwritten.poll()) != null; ) {
            fireWritten(p, false);// queued for the stream that was closed
        }
        writer = new FilterWriter(writer) {
            @Override
            public void write(String str) throws IOException {
                Packet p = unwritten.peek();
                // Only the queue head is compared, and only an exact match with its XML counts;
                // any other string, including a packet written in several pieces, passes through
                // without changing the queue.
                boolean isPacket = p != null && str.equals(p.toXML().toString());
                if (isPacket) {
                    // The head is removed before writing, so a failed write still takes the packet
                    // out of the queue and reports it once.
                    unwritten.poll();
                }
                try {
                    super.write(str);
                } catch (IOException e) {
                    if (isPacket) {
                        fireWritten(p, false);
                    }
                    throw e;
                }
                if (isPacket) {
                    // Success is reported only after the underlying write returns without an
                    // IOException.
                    fireWritten(p, true);
                }
            }
        };
    }

    /**
     * 初始化自定义IQ数据提供
     */
    private void initIQProviders() {
        // ProviderManager registrations are static, so these parsers apply to every connection in
        // the process.
        ProviderManager.addIQProvider("pushmsg", "jabber:iq:pushmsg", new PushMsgProvider());

        ProviderManager.addIQProvider("offlinemsg", "jabber:iq:offlinemsg",
                new OfflineMsgProvider());// 离线消息
        ProviderManager.addIQProvider("offlinemuc", "jabber:iq:offlinemuc",
        new OfflineMucProvider());// 聊天室消息
    }

    private void initPushChecking() {
        // After each successful automatic reconnection the server is asked to check for pending
        // push messages; the callback cannot throw a send failure, so the failure is printed.
        addConnectionListener(new ConnectionAdapter() {
            @Override
            public void reconnectionSuccessful() {
                try {
                    checkPushMsg();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void checkPushMsg() throws SmackException.NotConnectedException {
        pullMessageManager.checkPushMsg();
    }

    @Override
    public void login(String username, String token, String res) throws XMPPException, SmackException, IOException {
        super.login(username, token, res);
    }

    /**
     * 登录验证信息，资源为"[ar]" + System.currentTimeMillis()。
     *
     * @param username 用户名
     * @param token     用户密码,或验证token
     *
     */
    @Override
    public void login(String username, String token) throws XMPPException, SaslException, SmackException, IOException {
        // Example: a login at millisecond 123 uses resource "[ar]123", and that resource also
        // becomes part of the room nickname built by generateRoomNickname.
        super.login(username, token, "[ar]" + System.currentTimeMillis());
    }

    public String sendMessage(String receiverJID, String messageContent) throws SmackException.NotConnectedException {
        return messageManager.sendMessage(receiverJID, messageContent);
    }

    public String sendMessage(Message message) throws SmackException.NotConnectedException {
        return messageManager.sendMessage(message);
    }

    public void addMessageListener(MessageListener l) {
        messageManager.addMessageListener(l);
    }

    public void removeMessageListener(MessageListener l) {
        messageManager.removeMessageListener(l);
    }

    public static long getMessageTime(Message m) {
        return MessageManager.getMessageTime(m);
    }

    // 存在状态接口实现 ----------------------------------------------------------------------

    public void sendPresence(org.jivesoftware.smack.packet.Presence presence) throws SmackException.NotConnectedException {
        // Calling the superclass sendPacket still dispatches to the overridden sendPacketInternal,
        // so write listeners also see presences.
        super.sendPacket(presence);
    }

    /**
     * Each call registers another roster listener, so two calls with the same arguments deliver
     * each change twice.
     */
    public void addPresenceListener(final String appId, final PresenceListener listener) {
        getRoster().addRosterListener(new RosterAdapter() {
            @Override
            public void presenceChanged(org.jivesoftware.smack.packet.Presence jivePresence) {
                Presence presence = new Presence(appId, jivePresence);
                listener.onPresenceChanged(presence);
            }
        });
    }

    /**
     * 发送必要的空回包，为了能正常接收presence包
     */
    public void preparedForPresences() throws SmackException.NotConnectedException {
        // The anonymous packet supplies fixed XML: a bare presence with no attributes or children.
        sendPacket(new Packet() {
            @Override
            public String toXML() {
                return "<presence/>";
            }
        });
    }

    // IQ广播
    public void addIQListener(final IQListener listener) {
        // Every incoming IQ reaches the listener, including replies to this client's own requests
        // such as the summary queries in PullMessageManager; the filter admits only IQ, so the
        // cast cannot fail.
        super.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                listener.onIQReceived((IQ) packet);
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                return packet instanceof IQ;
            }
        });
    }

    public void addPushNotifyListener(PushNotifyListener l) {
        notificationManager.addPushNotifyListener(l);
    }

    public void removePushNotifyListener(PushNotifyListener l) {
        notificationManager.removePushNotifyListener(l);
    }

    public void addFileTransferListener(FileTransferListener fileTransferListener) {
        getFileTransferManager().addFileTransferListener(fileTransferListener);
    }

    public MultiUserChat joinRoom(String roomId, int historyMax) throws XMPPException, SmackException.NoResponseException, SmackException.NotConnectedException {
        MultiUserChat muc;
        // Returns null instead of joining when the connection is not logged in, so callers must
        // check the result.
        if (!isAuthenticated()) {
            muc = null;
        } else {
            muc = new MultiUserChat(this, roomId);

            String nickName = generateRoomNickname();
            String password = "";
            DiscussionHistory history = new DiscussionHistory();
            // historyMax limits how many past stanzas the room replays on join.
            history.setMaxStanzas(historyMax);
            // The join waits up to the global default reply timeout and throws if the room does
            // not answer in time.
            int timeout = SmackConfiguration.getDefaultPacketReplyTimeout();
            muc.join(nickName, password, history, timeout);
        }
        return muc;
    }

    /**
     * Builds the nickname from the local part and resource of the full JID, e.g. u1@host/[ar]123
     * becomes u1~[ar]123, so two logins of the same user get different nicknames.
     */
    private String generateRoomNickname() {
        String myFullJid = getUser();
        String myName = StringUtils.parseName(myFullJid);
        String myRes = StringUtils.parseResource(myFullJid);
        return myName + "~" + myRes;
    }

    public String sendMucMessage(MultiUserChat muc, String text) throws XMPPException, SmackException.NotConnectedException {
        Message message = muc.createMessage();
        message.setBody(text);
        muc.sendMessage(message);
        // Returns the sent message's ID so callers can match it against write-listener callbacks.
        return message.getPacketID();
    }

    public void addParticipantPresenceListener(final MultiUserChat muc, final PresenceListener presenceListener) {
        muc.addParticipantListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                String roomId = muc.getRoom();
                int idx = roomId.indexOf("_");
                // An ID with no underscore (-1) or with a leading one (0) yields no appId; the
                // exception is thrown inside the participant callback, not to the caller of this
                // method.
                if (idx <= 0) {
                    throw new RuntimeException("roomId中未包含appId");
                }

                String appId = roomId.substring(0, idx);
                Presence presence = new Presence(appId, (org.jivesoftware.smack.packet.Presence) packet);
                presenceListener.onPresenceChanged(presence);
            }
        });
    }

    public PullMessageManager getPullMessageManager() {
        return pullMessageManager;
    }

    public FileTransferManager getFileTransferManager() {
        if (fileTransferManager == null) {
            fileTransferManager = new FileTransferManager(this);
        }
        return fileTransferManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public ReconnectionManager getReconnectionManager() {
        // Finds the manager that attached itself as a connection listener because reconnection is
        // enabled, and returns null when there is none; the result is what reconnectImmediate
        // takes.
        Collection<ConnectionListener> v = getConnectionListeners();
        if (v != null) {
            for (ConnectionListener l : v) {
                if (l instanceof ReconnectionManager) {
                    return (ReconnectionManager) l;
                }
            }
        }
        return null;
    }
}
