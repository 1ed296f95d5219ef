/*
 * Replacement of the speech-scoring SDK's (vendor, not served) tt.AiUtil, with the members its callers use:
 * word/Hanzi counts and file helpers.
 */
package tt;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AiUtil {

    /**
     * 英文单词数
     */
    public static int getWordCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (String word : text.split("[^A-Za-z0-9']+")) {
            if (word.replace("'", "").length() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * 汉字数
     */
    public static int getHanziCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                count++;
            }
        }
        return count;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File externalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static void writeToFile(File file, InputStream is) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
