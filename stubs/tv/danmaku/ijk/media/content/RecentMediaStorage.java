/*
 * Replacement of ijkplayer's (a custom fork, not served) tv.danmaku.ijk.media.content.RecentMediaStorage, written
 * from its caller: remembers the urls played recently (SharedPreferences, newest first).
 */
package tv.danmaku.ijk.media.content;

import android.content.Context;
import android.content.SharedPreferences;

public class RecentMediaStorage {

    private static final int MAX_COUNT = 20;

    private final SharedPreferences mPrefs;

    public RecentMediaStorage(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("recent_media", Context.MODE_PRIVATE);
    }

    public void saveUrlAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveUrl(url);
            }
        }).start();
    }

    public synchronized void saveUrl(String url) {
        StringBuilder list = new StringBuilder(url);
        int count = 1;
        for (String old : mPrefs.getString("urls", "").split("\n")) {
            if (old.length() > 0 && !old.equals(url) && count < MAX_COUNT) {
                list.append('\n').append(old);
                count++;
            }
        }
        mPrefs.edit().putString("urls", list.toString()).apply();
    }
}
