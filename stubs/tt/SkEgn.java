/*
 * Stand-in for the speech-scoring engine and its cloud (tt.SkEgn: a native library talking to a scoring server;
 * vendor, not served). Nothing leaves the device: skegn_start opens a session, skegn_feed collects the 16-bit
 * mono PCM, and skegn_stop scores it from its voiced frames (20 ms frames above an energy floor) against the
 * reference text and calls the callback with a result JSON of the engine's form
 * {"tokenId", "refText", "result": {overall, pronunciation, integrity, fluency, speed, words[{word, scores}]}}.
 */
package tt;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SkEgn {

    public static final int SKEGN_MESSAGE_TYPE_JSON = 1;

    /** 能量阈值(16 位采样的均方根) */
    private static final double VOICE_RMS = 500.0;

    public interface skegn_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final class Session {
        byte[] id;
        JSONObject params;
        skegn_callback callback;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    }

    private static final Map<Long, Session> sSessions = new HashMap<Long, Session>();

    private static long sNextEngine = 1;

    public static synchronized long skegn_new(String cfg, Context context) {
        try {
            new JSONObject(cfg);
        } catch (JSONException e) {
            return 0;
        }
        long engine = sNextEngine++;
        sSessions.put(engine, null);
        return engine;
    }

    public static synchronized int skegn_start(long engine, String params, byte[] id, skegn_callback callback,
                                               Context context) {
        if (!sSessions.containsKey(engine)) {
            return -1;
        }
        Session session = new Session();
        try {
            session.params = new JSONObject(params);
        } catch (JSONException e) {
            return -1;
        }
        byte[] token = UUID.randomUUID().toString().replace("-", "").getBytes();
        java.util.Arrays.fill(id, (byte) 0);
        System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
        session.id = id.clone();
        session.callback = callback;
        sSessions.put(engine, session);
        return 0;
    }

    public static synchronized int skegn_feed(long engine, byte[] data, int size) {
        Session session = sSessions.get(engine);
        if (session == null) {
            return -1;
        }
        session.pcm.write(data, 0, size);
        return 0;
    }

    public static int skegn_stop(long engine) {
        Session session;
        synchronized (SkEgn.class) {
            session = sSessions.get(engine);
            if (session == null) {
                return -1;
            }
            sSessions.put(engine, null);
        }
        byte[] result = score(session).getBytes();
        session.callback.run(session.id, SKEGN_MESSAGE_TYPE_JSON, result, result.length);
        return 0;
    }

    public static synchronized int skegn_cancel(long engine) {
        if (!sSessions.containsKey(engine)) {
            return -1;
        }
        sSessions.put(engine, null);
        return 0;
    }

    public static int skegn_get_device_id(byte[] buf, Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] b = (deviceId == null ? "unknown" : deviceId).getBytes();
        System.arraycopy(b, 0, buf, 0, Math.min(b.length, buf.length));
        return 0;
    }

    /**
     * 引擎选项:本替代实现没有可查询的选项,返回 0
     */
    public static int skegn_opt(long engine, int opt, byte[] data, int size) {
        return 0;
    }

    private static String score(Session session) {
        try {
            JSONObject request = session.params.getJSONObject("request");
            JSONObject audio = session.params.optJSONObject("audio");
            int sampleRate = audio != null ? audio.optInt("sampleRate", 16000) : 16000;
            String coreType = request.optString("coreType");
            String refText = request.optString("refText", "");

            byte[] pcm = session.pcm.toByteArray();
            int frame = sampleRate / 50;
            int frames = pcm.length / 2 / frame;
            int voiced = 0;
            int first = -1;
            int last = -1;
            for (int f = 0; f < frames; f++) {
                double sum = 0;
                for (int i = 0; i < frame; i++) {
                    int p = (f * frame + i) * 2;
                    short s = (short) ((pcm[p] & 0xFF) | (pcm[p + 1] << 8));
                    sum += (double) s * s;
                }
                if (Math.sqrt(sum / frame) >= VOICE_RMS) {
                    voiced++;
                    if (first < 0) {
                        first = f;
                    }
                    last = f;
                }
            }
            int words = coreType.startsWith("en.") ? AiUtil.getWordCount(refText) : AiUtil.getHanziCount(refText);
            double voicedSec = voiced * 0.02;
            double spanSec = first < 0 ? 0 : (last - first + 1) * 0.02;
            // 每个词(字)约需 0.3 秒发音
            int integrity = words == 0 ? 0 : (int) Math.round(Math.min(1.0, voicedSec / (words * 0.3)) * 100);
            int fluency = spanSec == 0 ? 0 : (int) Math.round(voicedSec / spanSec * 100);
            int pronunciation = (integrity + fluency) / 2;
            int overall = pronunciation * integrity / 100;

            JSONObject result = new JSONObject();
            result.put("overall", overall);
            result.put("pronunciation", pronunciation);
            result.put("integrity", integrity);
            result.put("fluency", fluency);
            result.put("speed", spanSec == 0 ? 0 : (int) Math.round(words / spanSec * 60));
            JSONArray wordArray = new JSONArray();
            for (String w : refText.split("\\s+")) {
                if (w.length() == 0) {
                    continue;
                }
                JSONObject word = new JSONObject();
                word.put("word", w);
                word.put("scores", new JSONObject().put("overall", overall));
                word.put("phonemes", new JSONArray());
                wordArray.put(word);
            }
            result.put("words", wordArray);
            JSONObject json = new JSONObject();
            json.put("tokenId", new String(session.id).trim());
            json.put("refText", refText);
            json.put("result", result);
            return json.toString();
        } catch (JSONException e) {
            return "{\"errId\":1,\"error\":\"" + e.getMessage() + "\"}";
        }
    }
}
