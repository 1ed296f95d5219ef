/*
 * Looks up pinyin data for single Chinese characters and converts strings to pinyin initials or to
 * full pinyin. getWord fills a static map on its first call by reading assets/chinese.txt from the
 * context class loader as GBK text. Both conversion methods then look up each character of their
 * input and keep unmatched characters as they are. If the resource is missing or unreadable, the
 * map stays empty and the next call tries to load it again.
 */
package eb.pub;

import eb.io.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字
 */

public class ChineseWord {
	private String word; // 汉字
	private String firstChar; // 首字符
	private String py; // 拼音
	private short sd; // 音调
	/**
	 * Keyed by the one-character string in a line's first field and shared by all callers.
	 */
	private final static Map<String, ChineseWord> mWord = new HashMap<String, ChineseWord>();

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public short getSd() {
		return sd;
	}

	public void setSd(short sd) {
		this.sd = sd;
	}

	/**
	 * 取拼音首字母
	 * 
	 * @param zw
	 *            汉字串
	 * @return 首字母串
	 */
	public static String getFirstPinYin(String zw) {
		StringBuilder sb = new StringBuilder();
		int len = zw.length();
		for (int i = 0; i < len; i++) {
			// Each UTF-16 unit is looked up on its own, so characters the file does not list pass
			// through unchanged, such as "a1" staying "a1".
			String s = zw.substring(i, i + 1);
			ChineseWord cw = getWord(s);
			if (cw == null)
				sb.append(s);
			else
				sb.append(cw.getFirstChar());
		}
		return sb.toString();
	}

	/**
	 * 获得拼音
	 * 
	 * @param zw
	 *            汉字串
	 * @return 拼音串
	 */
	public static String getFullPinYin(String zw) {
		StringBuilder sb = new StringBuilder();
		int len = zw.length();
		for (int i = 0; i < len; i++) {
			String s = zw.substring(i, i + 1);
			ChineseWord cw = getWord(s);
			if (cw == null)
				sb.append(s);
			else
				sb.append(cw.getPy());
		}
		return sb.toString();
	}

	public static ChineseWord getWord(String word) {
		if (mWord.isEmpty()) {
			InputStream is = null;
			try {
				is = Thread.currentThread().getContextClassLoader()
						.getResourceAsStream("assets/chinese.txt");
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, "GBK"));
				String str = null;
				while ((str = br.readLine()) != null) {
					String[] ss = str.split("[ ]");
					// Lines without exactly four space-separated fields are skipped. A non-numeric
					// tone field throws, which ends the load with only the entries read so far.
					if (ss.length == 4) {
						ChineseWord cw = new ChineseWord();
						cw.setWord(ss[0]);
						cw.setFirstChar(ss[1]);
						cw.setPy(ss[2]);
						cw.setSd(Short.parseShort(ss[3]));
						// A character listed twice keeps the data from its last line.
						mWord.put(cw.getWord(), cw);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeInputStream(is);
			}
		}
		return mWord.get(word);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(word).append(" ").append(firstChar).append(" ").append(py)
				.append(" ").append(sd);
		return sb.toString();
	}
}
