/*
 * Wraps a socket connection that exchanges typed action messages and acknowledged emits. The
 * constructor sets reconnect options, registers socket event listeners, lets the subclass register
 * message-type mappings through initFilterMessage, and then connects. Each socket event is turned
 * into an android Message for mHandler, so ConnectListener, MessageListener and ack callbacks all
 * run on that handler's thread. Incoming messages are decoded with Gson into the class registered
 * for their type and routed by each listener's generic type argument. Outgoing arguments are
 * converted to JSON, and ack replies are decoded using the callback's generic type arguments.
 */
package com.dortavo.android.socket.io;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dortavo.android.socket.client.Ack;
import com.dortavo.android.socket.client.IO;
import com.dortavo.android.socket.client.Socket;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocketIO 客户端通用类
 * <p>
 * 支持动作消息交互,以及回调
 */
public abstract class SocketIoClient {

    /**
     * Codes for Message.what that mHandler switches on; the first six go to the ConnectListener,
     * and the rest drive message, ack and timeout dispatch.
     */
    private static final int CONNECT = 1;
    private static final int DISCCONNECT = 2;
    private static final int CONNECT_TIMEOUT_ERROR = 3;
    private static final int CONNECT_ERROR = 4;
    private static final int PING = 5;
    private static final int PONG = 6;
    private static final int ACTION_MESSAGE = 7;

    private static final int ACK = 8;

    private static final int SEND_TIMEOUT = 9;
    private static final String TAG=SocketIoClient.class.getName();

    /**
     * 消息与实体的映射
     */
    private static Map<String, Class> mFliterMessages = new HashMap<>();
    /**
     * Socket 客户端对象
     */
    private Socket mSocket;
    /**
     * Iterated on mHandler's thread by noticeMessageListener; duplicates are allowed, and each
     * entry is called separately.
     */
    List<MessageListener> mMessageListeners = new ArrayList<MessageListener>();
    private ConnectListener mConnectListener;

    public interface ConnectListener {
        void onConnect();

        void onDisconnect();

        void onConnectTimeOutError();

        void onConnectError();

        void onPing();

        void onPong();
    }

    /**
     * Set by close() and on DISCCONNECT, cleared on CONNECT; isClosed also checks the socket
     * itself.
     */
    private boolean closed;

    /**
     * 构造器
     *
     * @param uri
     */
    public SocketIoClient(String uri) {
        try {

            IO.Options options = new IO.Options();

            // Ten-second connect timeout; equal reconnectionDelay and reconnectionDelayMax keep
            // every reconnect attempt 800 ms apart instead of growing.
            options.timeout=10*1000;
            options.reconnection=true;
            options.reconnectionDelay=800;
            options.reconnectionDelayMax=800;
            mSocket = IO.socket(uri,options);

            // Listeners are registered before connect() so an early connect event cannot fire
            // unheard. initFilterMessage runs here, during construction, before a subclass's own
            // field initializers have run.
            setupListener();
            initFilterMessage();
            mSocket.connect();
        } catch (URISyntaxException  e) {
            // A malformed uri surfaces as an unchecked exception from the constructor.
            throw new RuntimeException(e);
        }

    }

    /**
     * Runs on the socket's event thread; types with no registered class are dropped silently, and
     * only the decoded instance crosses over to mHandler.
     */
    public void handleActionMessage(String messageType, String messageData) {
        //1.根据消息类型获取动作消息Class对象
        Class actionMessageClass = mFliterMessages.get(messageType);
        if (actionMessageClass != null) {
            //2.将消息反序列化为实体
            try {
                // Gson fills a new instance of the registered class from the content text, and
                // "{}" yields one with default fields. Malformed JSON, or a class that isn't an
                // ActionMessage, throws; the exception is printed and the message is dropped.
                ActionMessage actionMessage = (ActionMessage) new Gson().fromJson(messageData, actionMessageClass);
                Message _message = mHandler.obtainMessage(ACTION_MESSAGE, actionMessage);
                _message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 初始化需要处理的动作消息类型
     */
    public abstract void initFilterMessage();

    /**
     * 过滤消息
     *
     * @param messageType
     * @param messageEntityClass
     */
    public void setFilterMessage(String messageType, Class messageEntityClass) {
        // The map is static, so mappings are shared by every client instance, and registering the
        // same type again replaces the earlier class.
        mFliterMessages.put(messageType, messageEntityClass);
    }

    /**
     * 为Socket注册监听器
     */
    public void setupListener() {
        //1.初始化mSocket 的监听器
        mSocket.on("connect", mOnConnect);

        mSocket.on("disconnect", mOnDisconnect);
        // Both connection-error events use listeners that post DISCCONNECT, so the ConnectListener
        // sees them as onDisconnect and closed becomes true.
        mSocket.on("connect_error", mOnConnectError);
        mSocket.on("connect_timeout", mOnConnectTimeOutError);
        //PING CPONG
        mSocket.on("ping", mOnPing);
        mSocket.on("pong", mOnPong);
        //消息处理
        mSocket.on("message", mOnActionMessage);
    }

    /**
     * 添加消息侦听器
     *
     * @param messageListener
     */
    public void addMessageListener(MessageListener messageListener) {
        // The list is not synchronized, so add and remove should run on mHandler's thread. Never
        // call them from inside a handleMessage, where the running iterator would throw
        // ConcurrentModificationException.
        mMessageListeners.add(messageListener);
    }

    /**
     * 移除消息侦听器
     */
    public void removeMessageListener(MessageListener messageListener) {
        // Removes only the first occurrence of a listener that was added more than once.
        mMessageListeners.remove(messageListener);
    }

    /**
     * 通知消息监听器
     *
     * @param message
     */
    @SuppressWarnings("unchecked")
    public void noticeMessageListener(ActionMessage message) {

        Iterator<MessageListener> messageIterator = mMessageListeners.iterator();
        while (messageIterator.hasNext()) {
            MessageListener messageListener = messageIterator.next();
            // Only the listener class's first directly implemented interface is read, so the class
            // must itself declare MessageListener<SomeConcreteType>, as an anonymous class does. A
            // lambda, or a subclass of a listener, lacks that ParameterizedType and throws here.
            Type interfaceeType = messageListener.getClass().getGenericInterfaces()[0];
            Type entityType1 = ((ParameterizedType) interfaceeType).getActualTypeArguments()[0];
            if (entityType1 instanceof Class) {
                Class entityClass1 = (Class) entityType1;
                // Exact name match: a listener typed on a superclass is not called for instances
                // of its subclasses.
                if (entityClass1.getName().equals(message.getClass().getName())) {
                    Method m = null;
                    try {
                        // Looks for a handleMessage that takes exactly that type and is declared
                        // on the listener class itself; if there is none, the listener is skipped.
                        m = messageListener.getClass().getDeclaredMethod("handleMessage", entityClass1);
                    } catch (NoSuchMethodException e) {

                    }
                    if (m != null) {
                        try {
                            // Listeners are anonymous (non-public) classes; the JVM checks the class's access too.
                            m.setAccessible(true);
                            // Exceptions thrown by a listener arrive wrapped in
                            // InvocationTargetException and are only printed, so the remaining
                            // listeners still run.
                            m.invoke(messageListener, message);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }

                }


            }
        }
    }

    /**
     * 连接处理
     */
    private Emitter.Listener mOnConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Called on the socket's event thread; posting to mHandler moves the ConnectListener
            // call onto the handler's thread.
            Message _message=mHandler.obtainMessage(CONNECT);
            _message.sendToTarget();
        }
    };

    /**
     * 连接关闭处理
     */
    private Emitter.Listener mOnDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Message _message=mHandler.obtainMessage(DISCCONNECT);
            _message.sendToTarget();
        }
    };

    /**
     * 连接错误处理
     */
    private Emitter.Listener mOnConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Message _message=mHandler.obtainMessage(DISCCONNECT);
            _message.sendToTarget();
        }
    };
    /**
     * 连接错误超时处理
     */
    private Emitter.Listener mOnConnectTimeOutError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Message _message=mHandler.obtainMessage(DISCCONNECT);
            _message.sendToTarget();
        }
    };
    /**
     * PING处理
     */
    private Emitter.Listener mOnPing = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Message _message=mHandler.obtainMessage(PING);
            _message.sendToTarget();
        }
    };
    /**
     * PONG处理
     */
    private Emitter.Listener mOnPong = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Message _message=mHandler.obtainMessage(PONG);
            _message.sendToTarget();
        }
    };
    /**
     * 动作消息处理
     */
    private Emitter.Listener mOnActionMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The payload must be a JSONObject with a "type" string; without one, getString
                // throws JSONException, which is printed, and the message is dropped.
                JSONObject data = (JSONObject) args[0];
                Log.i(TAG,"receive action message:"+data.toString());
                String type = data.getString("type");


                // A message without content still decodes, e.g. {"type":"t"} becomes
                // handleActionMessage("t", "{}").
                String content="{}";
                if (data.has("content")) {
                    //包含内容
                     content = data.getString("content");

                }
                handleActionMessage(type, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 是否已经关闭
     *
     * @return
     */
    public boolean isClosed() {
        // True after close() or a handled disconnect, and also whenever the socket reports it is
        // not connected, even before the first CONNECT is handled.
        return closed||!mSocket.connected();
    }

    /**
     * 客户端关闭
     */
    @SuppressWarnings("unchecked")
    public void close() {
        // closed is set before disconnecting, so isClosed reports true at once, before any
        // disconnect event is handled.
        closed=true;
        mSocket.disconnect();
        mSocket.off("connect", mOnConnect);
        mSocket.off("disconnect", mOnDisconnect);
        mSocket.off("connect_error", mOnConnectError);
        mSocket.off("connect_timeout", mOnConnectTimeOutError);
        mSocket.off("message", mOnActionMessage);
    }

    public void setConnectListener(ConnectListener pConnectListener) {
        this.mConnectListener = pConnectListener;
    }

    /**
     * 发送动作消息
     *
     * @param agrs
     */
    public void emitActionMessage(Object[] agrs, MessageCallBack callback) {
        // Action messages go out on the same "message" event they arrive on.
        emitMessage("message", agrs, callback);
    }

    /**
     * 发送消息
     *
     * @param eventName
     * @param agrs
     */
    public void emitMessage(String eventName, Object[] agrs, MessageCallBack callback) {

        // A timeout of 0 selects the plain ack emit, with no timeout hook.
        emitMessage(eventName, agrs, 0, callback);
    }

    /**
     * 发送消息
     *
     * @param eventName
     * @param agrs
     * @param callback
     */
    public void emitMessage(String eventName, Object[] agrs, int timeout, final MessageCallBack callback
    ) {
        // Elements are replaced in place, so after the call the caller's array holds the JSON
        // forms of its entity arguments.
        Object[] data = agrs == null ? new Object[0] : agrs;
        //先将参数参数中的实体类转为JSONObject对象
        for (int i = 0; i < data.length; i++) {
            Object arg = data[i];
            Method m = null;
            // Strings, Booleans, Integers, Floats, Longs and org.json values pass through
            // unchanged; other types, Double and Short included, go on to conversion. A null
            // element reaches arg.getClass() and throws NullPointerException.
            if (arg instanceof String) {
                continue;
            } else if (arg instanceof Boolean) {
                continue;
            } else if (arg instanceof Integer) {
                continue;
            } else if (arg instanceof Float) {
                continue;
            } else if (arg instanceof Long) {
                continue;
            } else if (arg instanceof JSONObject || arg instanceof JSONArray) {
                continue;
            }

            try {
                // A no-arg toJson declared on the class or on its direct superclass takes
                // precedence over Gson; the search goes no further up the hierarchy.
                m = arg.getClass().getDeclaredMethod("toJson");
            } catch (NoSuchMethodException e) {
            }
            if (m==null){
                try {
                    m = arg.getClass().getSuperclass().getDeclaredMethod("toJson");
                } catch (NoSuchMethodException e) {
                }
            }
            if (m != null) {
                try {
                    // toJson must return JSON object text; text that doesn't parse as an object is
                    // printed, and the element is sent unconverted.
                    String jsonStr = (String) m.invoke(arg);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        data[i] = jsonObject;
                        continue;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                //使用GSON
                try {

                    // Lists become a JSONArray and everything else a JSONObject. A value whose
                    // Gson form isn't an object fails: Double 1.5 gives "1.5", new JSONObject
                    // throws, and the Double is sent as it is.
                    if(arg instanceof List){
                        JSONArray jsonArray = new JSONArray(new Gson().toJson(arg));
                        data[i] = jsonArray;
                    }else{
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(arg));
                        data[i] = jsonObject;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Without a callback the emit is fire-and-forget, and no ack is requested.
        if (callback != null) {

            Ack ack = new Ack() {
                @Override
                public void call(Object... args) {
                    // Defaults used when the reply has no leading Boolean: success, with every
                    // returned value as data.
                    AckObject ackObject = new AckObject();
                    ackObject.successFlag = true;
                    ackObject.callback = callback;
                    ackObject.datas = args;
                    // A leading Boolean is a status flag that is stripped from the data. For
                    // example, a reply of (true, {"id":1}) gives success with datas [{"id":1}],
                    // and (false) gives failure with empty datas.
                    if (args != null && args.length > 0) {
                        if (args[0] instanceof Boolean) {
                            boolean flag = (boolean) args[0];
                            Log.i(TAG,"return data arg[0]:"+flag);
                            Object[] datas = new Object[0];
                            // With only the flag, datas stays empty.
                            if (args.length >= 2) {
                                datas = new Object[args.length - 1];
                            }


                            for (int i = 1, n = args.length; i < n; i++) {
                                Log.i(TAG,"return data arg[" + i + "]:" + args[i].toString());
                                datas[i - 1] = args[i];
                            }
                            ackObject.datas = datas;
                            ackObject.successFlag = flag;
                        }
                    }
                    Message _message = mHandler.obtainMessage(ACK, ackObject);
                    _message.sendToTarget();
                }
            };

            if (timeout > 0) {
                // The timeout hook posts the callback itself; mHandler only notifies it if it
                // implements MessageWithTimoutCallback.
                Socket.TimeoutCallback timeoutCallback= new Socket.TimeoutCallback(){
                    @Override
                    public void onTimeout() {
                        Message message=mHandler.obtainMessage(SEND_TIMEOUT,callback);
                        message.sendToTarget();
                    }
                };
                mSocket.emit(eventName, data, timeout,ack,timeoutCallback);
            } else {
                mSocket.emit(eventName, data, ack);
            }
        } else {
            mSocket.emit(eventName, data);
        }


    }

    /**
     * Carries a reply from the socket's thread to mHandler: the status flag, the callback to
     * notify, and the returned values without the flag.
     */
    private static class AckObject {
        boolean successFlag;
        MessageCallBack callback;
        Object[] datas;
    }

    /**
     * 消息回调接口
     *
     * @param <T>
     * @param <E>
     */
    public interface MessageCallBack<T, E> {

        /**
         * T is the type the first returned value is decoded to on success, and E the type on
         * failure. Both are read from the callback class's first direct generic interface, so
         * implementations must name them concretely, e.g. new MessageCallBack<Foo, Bar>() {...}.
         */
        void onSuccess(T data);

        void onError(E error);
    }
    /**
     * 消息回调接口
     *
     * @param <T>
     * @param <E>
     */
    public interface MessageWithTimoutCallback<T, E> extends  MessageCallBack<T, E>{


        /**
         * Called on mHandler's thread when an emit with a timeout above zero reports a timeout.
         */
        void onTimeout();
    }
    /**
     * UI线程中处理
     */
    private   Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the client, so
        // construction must happen on a Looper thread such as the main thread, or it throws.
        public void handleMessage(android.os.Message msg) {
            int messageWhat = msg.what;
            // Without a ConnectListener, connection codes are dropped and closed is not updated;
            // isClosed then relies on mSocket.connected() alone.
            if (mConnectListener != null) {
                switch (messageWhat) {
                    case CONNECT:
                        closed=false;
                        //有新的连接
                        SocketIoClient.this.mConnectListener.onConnect();
                        break;
                    case DISCCONNECT:
                        closed=true;
                        SocketIoClient.this.mConnectListener.onDisconnect();

                        break;
                    case CONNECT_TIMEOUT_ERROR:
                        SocketIoClient.this.mConnectListener.onConnectTimeOutError();
                        break;
                    case CONNECT_ERROR:
                        SocketIoClient.this.mConnectListener.onConnectError();
                        break;
                    case PING:
                        SocketIoClient.this.mConnectListener.onPing();
                        break;
                    case PONG:
                        SocketIoClient.this.mConnectListener.onPong();
                        break;
                    default:
                        break;

                }
            }
            // Action messages and acks are dispatched whether or not a ConnectListener is set.
            switch (messageWhat) {
                case ACTION_MESSAGE:
                    ActionMessage actionMessage = (ActionMessage) msg.obj;
                    noticeMessageListener(actionMessage);
                    break;
                case ACK:
                    AckObject ackObject = (AckObject) msg.obj;
                    MessageCallBack callback = ackObject.callback;

                    // A lambda callback has no ParameterizedType here, so the casts below would
                    // fail; use a class that implements MessageCallBack with concrete types.
                    Type callbackInterfaceeType = callback.getClass().getGenericInterfaces()[0];
                    if (ackObject.datas.length > 0 && ackObject.datas[0] instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) ackObject.datas[0];
                    } else if (ackObject.datas.length > 0 && ackObject.datas[0] instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) ackObject.datas[0];
                    }
                    // Only the first returned value is decoded, or "{}" when there is none; any
                    // later values are ignored.
                    Object jsonObject = ackObject.datas.length > 0 ? ackObject.datas[0] : new JSONObject();
                    Object[] datas = ackObject.datas;
                    if (ackObject.successFlag) {

                        // When T is a plain class, the first value is decoded even when it is
                        // "{}"; a reply of just (true) gives a T with default fields.
                        Type entityType1 = ((ParameterizedType) callbackInterfaceeType).getActualTypeArguments()[0];
                        Object entity;
                        if (entityType1 instanceof Class) {
                            Class entityClass1 = (Class) entityType1;
                            entity = new Gson().fromJson(jsonObject.toString(), entityClass1);
                            callback.onSuccess(entity);
                        }else {

                            // For a generic T such as List<Foo>, an empty reply skips onSuccess
                            // entirely, so the callback hears nothing.
                            if(!jsonObject.toString().equals("{}")){
                                //空对象不处理
                                entity = new Gson().fromJson(jsonObject.toString(), entityType1);
                                callback.onSuccess(entity);
                            }

                        }
                    } else {
                        // E must be a plain class; a reply of just (false) decodes "{}" into an E
                        // with default fields.
                        Type entityType1 = ((ParameterizedType) callbackInterfaceeType).getActualTypeArguments()[1];
                        Class entityClass1 = (Class) entityType1;
                        Object entity = new Gson().fromJson(jsonObject.toString(), entityClass1);
                        callback.onError(entity);
                    }
                    break;
                case SEND_TIMEOUT:
                    //消息发送超时
                    if(msg.obj instanceof MessageWithTimoutCallback){
                        MessageWithTimoutCallback timoutCallback=(MessageWithTimoutCallback)msg.obj;
                        timoutCallback.onTimeout();
                    }
                    break;
            }
        }
    };
}
