package cn.renrador.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.renrador.model.entity.note.TrailsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live whiteboard service client (a real-time server, not served). A plain
 * in-process stand-in: adapters of one group (or one user/client pair) that are started form a
 * room; trails sent by one are delivered to the others on the main thread - strokes and photos
 * (trailType 0 and 1) through receiveTrails, every other type (page change, clears, background, live
 * commands) through receiveCommand, as LiveBoardView handles them. Audio calls only keep their flags.
 */
public class LiveAdapter {

    public interface OnTrailsChangeListener {
        void receiveCommand(TrailsEntity trails);

        void receiveTrails(TrailsEntity trails);
    }

    public interface OnLiveConnectListener {
        void onConnected(String groupId);

        void onDisconnected(String groupId);
    }

    private static final Map<String, List<LiveAdapter>> sRooms = new HashMap<>();
    private static long sSessionSeed = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mUserId;
    private String mGroupId;
    private long mClientSession;
    private boolean isStart;
    private boolean isMuted;
    private boolean isAudioEnabled = true;
    private boolean isSpeakerphone;
    private OnTrailsChangeListener mOnTrailsChangeListener;
    private OnLiveConnectListener mOnLiveConnectListener;

    public LiveAdapter(Context context, long userId, long clientId) {
        this(context, userId, Math.min(userId, clientId) + "_" + Math.max(userId, clientId));
    }

    public LiveAdapter(Context context, long userId, String groupId) {
        mUserId = userId;
        mGroupId = groupId;
    }

    public LiveAdapter setLiveKey(String accessKey, String secretKey) {
        return this;
    }

    public LiveAdapter initObj() {
        synchronized (sRooms) {
            mClientSession = sSessionSeed++;
        }
        return this;
    }

    public void setOnTrailsChangeListener(OnTrailsChangeListener listener) {
        mOnTrailsChangeListener = listener;
    }

    public void setOnRemoteConnectListener(OnLiveConnectListener listener) {
        mOnLiveConnectListener = listener;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public long getClientSession() {
        return mClientSession;
    }

    public void setClientSession(long clientSession) {
        mClientSession = clientSession;
    }

    public void start() {
        synchronized (sRooms) {
            List<LiveAdapter> room = sRooms.get(mGroupId);
            if (room == null) {
                room = new ArrayList<>();
                sRooms.put(mGroupId, room);
            }
            if (!room.contains(this)) {
                room.add(this);
            }
            isStart = true;
        }
        if (mOnLiveConnectListener != null) {
            mOnLiveConnectListener.onConnected(mGroupId);
        }
    }

    public void stop() {
        synchronized (sRooms) {
            List<LiveAdapter> room = sRooms.get(mGroupId);
            if (room != null) {
                room.remove(this);
            }
            isStart = false;
        }
        if (mOnLiveConnectListener != null) {
            mOnLiveConnectListener.onDisconnected(mGroupId);
        }
    }

    public boolean isStart() {
        return isStart;
    }

    public void dispose() {
        if (isStart) {
            stop();
        }
        mOnTrailsChangeListener = null;
        mOnLiveConnectListener = null;
    }

    public void sendTrails(TrailsEntity trails) {
        sendTrails2target(trails, 0, 0);
    }

    /**
     * toUser/toSession 为0时发给房间内所有其他成员
     */
    public void sendTrails2target(TrailsEntity trails, long toUser, long toSession) {
        List<LiveAdapter> targets = new ArrayList<>();
        synchronized (sRooms) {
            List<LiveAdapter> room = sRooms.get(mGroupId);
            if (room != null && isStart) {
                for (LiveAdapter adapter : room) {
                    if (adapter != this && (toUser == 0 || adapter.mUserId == toUser)
                            && (toSession == 0 || adapter.mClientSession == toSession)) {
                        targets.add(adapter);
                    }
                }
            }
        }
        for (LiveAdapter adapter : targets) {
            adapter.receive(trails);
        }
    }

    private void receive(final TrailsEntity trails) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnTrailsChangeListener != null) {
                    if (trails.getTrailType() == 0 || trails.getTrailType() == 1) {
                        mOnTrailsChangeListener.receiveTrails(trails);
                    } else {
                        mOnTrailsChangeListener.receiveCommand(trails);
                    }
                }
            }
        });
    }

    public int muteLocalAudio(boolean muted) {
        isMuted = muted;
        return 0;
    }

    public int enableAudio(boolean enabled) {
        isAudioEnabled = enabled;
        return 0;
    }

    public int setSpeakerphone(boolean out) {
        isSpeakerphone = out;
        return 0;
    }
}
