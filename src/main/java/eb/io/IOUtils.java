/*
 * Static helpers for byte-level I/O: Java serialization to and from byte arrays, reading files,
 * classpath resources, content URIs and streams into memory, GZIP packing and unpacking, stream
 * copying, process launching and a length-prefixed byte-array format over object streams. Most
 * cleanup goes through close, which ignores null and any exception from closing, so closing in a
 * finally block never hides the original error. The only shared state is the cached local IP
 * address.
 */
package eb.io;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class IOUtils {
	

	/**
	 * Set by the first successful getLocalIp call and reused afterwards; stays null while the
	 * lookup fails.
	 */
	private static String localIp = null;
	// 对象转换成字节流
	public static byte[] objToByte(Object obj) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream dout = null;
		try {
			dout = new ObjectOutputStream(bout);
			dout.writeObject(obj);
			// Flushing pushes the object stream's buffered bytes into bout before the array is
			// taken; the stream is closed only afterwards in finally.
			dout.flush();
			return bout.toByteArray();
		} finally {
			closeOutputStream(dout);
		}
	}

	// 字节转换成对象
	public static Object byteToObject(byte[] bs) throws IOException {
		Object o = null;
		// Null or zero-length input returns null without creating an object stream, so an empty
		// array and a serialized null both decode to null.
		if (bs != null && bs.length != 0) {
			ByteArrayInputStream bis = new ByteArrayInputStream(bs);
			ObjectInputStream oos = new ObjectInputStream(bis);
			try {
				o = oos.readObject();
			} catch (ClassNotFoundException e) {
				// Rewrapped so callers handle only IOException; only the message text is carried
				// over.
				throw new IOException("Class Not Foud:" + e.getMessage());
			} finally {
				closeInputStream(oos);
			}
		}
		return o;
	}

	/**
	 * 简化的关闭
	 */
	public static void closeInputStream(InputStream is) {
		close(is);
	}

	/**
	 * 简化的关闭
	 */
	public static void closeOutputStream(OutputStream os) {
		close(os);
	}

	/**
	 * Uses the no-argument constructor of the class from loadClass; the unchecked cast means a
	 * wrong T shows up as ClassCastException where the caller assigns the result.
	 */
	public static <T> T newInstance(String className) throws Exception {
		Class<?> c = loadClass(className);
		return (T) c.newInstance();
	}

	public static Class<?> loadClass(String className) throws ClassNotFoundException {
		Class<?> c = null;
		try {
			// The thread's context loader is tried first with initialization deferred (false), and
			// Class.forName is used when the thread has none.
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader != null) {
				c = Class.forName(className, false, loader);
			} else {
				c = Class.forName(className);
			}
		} catch (ClassNotFoundException e) {
			// Primitive names are not loadable classes, so they are mapped after the lookup fails:
			// "int" returns Integer.TYPE, while an unknown name such as "intx" rethrows the
			// original exception.
			if ("int".equals(className)) {
				c = Integer.TYPE;
			} else if ("short".equals(className)) {
				c = Short.TYPE;
			} else if ("long".equals(className)) {
				c = Long.TYPE;
			} else if ("byte".equals(className)) {
				c = Byte.TYPE;
			} else if ("double".equals(className)) {
				c = Double.TYPE;
			} else if ("float".equals(className)) {
				c = Float.TYPE;
			} else if ("char".equals(className)) {
				c = Character.TYPE;
			} else if ("boolean".equals(className)) {
				c = Boolean.TYPE;
			} else
				throw e;
		}
		return c;
	}


	public static void saveToFile(String path, byte[] datas) throws IOException {
		// A null array writes nothing and leaves any existing file as it was.
		if (datas == null)
			return;
		FileOutputStream fo = null;
		try {
			try {
				fo = new FileOutputStream(path);
				fo.write(datas);
				fo.flush();
			} catch (FileNotFoundException e) {
				// If the file cannot be opened, the parent directory is created and the write
				// retried through recursion: for "/data/out/a.bin" the directory "/data/out" is
				// made. A path with no separator, or one only at index 0, has no parent to create
				// and rethrows.
				int idx = path.lastIndexOf(File.separator);
				if (idx <= 0)
					throw e;
				String dir = path.substring(0, idx);
				File dirfile = new File(dir);
				// mkdirs returns false when the directory already exists, so a second failure
				// rethrows and the recursion stops.
				if (dirfile.mkdirs()) {
					saveToFile(path, datas);
				} else {
					throw e;
				}
			}
		} finally {
			closeOutputStream(fo);
		}
	}
	public void saveToSDCard(String filename,String filecontent)throws Exception{
		// Writes the string's bytes in the platform default charset to a file under external
		// storage, replacing earlier content.
		File file = new File(Environment.getExternalStorageDirectory(),filename);
		FileOutputStream outStream = new FileOutputStream(file);
		outStream.write(filecontent.getBytes());
		outStream.close();
		}
	/**
	 * 从文件/classpath获得数据
	 */
	public static byte[] loadFromFile(String fn) throws IOException {

		InputStream is = null;
		try {
			// A name containing the platform separator is read from the filesystem; a bare name
			// such as "config.xml" is looked up as a classpath resource instead.
			if (fn.indexOf(File.separator) >= 0) {
				is = new FileInputStream(fn);
			} else {
				ClassLoader cl = Thread.currentThread().getContextClassLoader();
				is = cl.getResourceAsStream(fn);
			}
			// getResourceAsStream returns null for a missing resource, which becomes an
			// IOException here.
			if (is == null) {
				throw new IOException("资源不存在:" + fn);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[10240];
			while (true) {
				int len = is.read(buf);
				if (len <= 0)
					break;
				bos.write(buf, 0, len);
			}
			return bos.toByteArray();
		} finally {
			closeInputStream(is);
		}
	}
	/**
	 * 获取到的是一个inputstream(input2byte方法作用就是将inputstram转换为byte[])
	 */
	public static byte[] getInputStrem(Activity activity, Uri uri) {
		byte[] bytes = null;
		// 根据URI获取输入流
		try {
			// Returns null when the URI cannot be opened or the stream cannot be closed.
			InputStream in = activity.getContentResolver().openInputStream(uri);
			// 将流转化为字节返回
			bytes = input2byte(in);
			in.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return bytes;
	}
	/**
	 * 获取到返回的byte数组信息
	 */
	public static final byte[] input2byte(InputStream inStream) {
		byte[] in2b = null;
		// A null stream gives null; otherwise a read error is only printed and the bytes read so
		// far are returned. The stream is left open for the caller.
		if (inStream == null)
			return in2b;
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		try {
			while ((rc = inStream.read(buff, 0, 100)) > 0) {
				swapStream.write(buff, 0, rc);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		in2b = swapStream.toByteArray();
		return in2b;
	}
	/**
	 * 根据系统的路径分割符，做相应的字符替换
	 */
	public static String formatFilePath(String path) {
		// Separators change only when the path already contains the native one: on a '/' system
		// "a\\b/c" becomes "a/b/c", but "a\\b" is returned unchanged.
		if (File.separatorChar == '\\' && path.contains("\\")) {
			path = path.replace('/', '\\');
		} else if (File.separatorChar == '/' && path.contains("/")) {
			path = path.replace('\\', '/');
		}
		return path;
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String path) {
		File f = new File(path);
		// Returns false both when the file is missing and when deletion fails.
		if (f.exists()) {
			return f.delete();
		} else {
			return false;
		}
	}

	public static String getLocalIp() {
		if (localIp == null) {
			try {
				localIp = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
			}
		}
		return localIp;
	}
	/**
	 * 对数据进行压缩
	 */
	public static byte[] zipBytes(byte[] datas) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(bout);

			gos.write(datas);
			// finish writes the GZIP trailer into bout without closing it, so the array taken next
			// holds a complete GZIP stream.
			gos.finish();
			return bout.toByteArray();
		} finally {
			closeOutputStream(gos);
		}
	}

	/**
	 * 对数据进行解压
	 */
	public static byte[] unzipBytes(byte[] datas) throws IOException {
		GZIPInputStream gis = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {

			ByteArrayInputStream bis = new ByteArrayInputStream(datas);
			gis = new GZIPInputStream(bis);
			byte[] d0 = new byte[1024];
			int len = 0;
			do {
				len = gis.read(d0, 0, d0.length);
				if (len > 0) {
					bout.write(d0, 0, len);
				}
			} while (len > 0);

			return bout.toByteArray();
		} finally {
			closeInputStream(gis);
		}
	}

	/**
	 * 将数据读取到内存,读取后关闭流
	 */
	public static byte[] toBytes(InputStream is) throws IOException {
		// Unlike input2byte, this propagates read errors and always closes the caller's stream.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
		try {
			byte[] datas = new byte[1024];
			int len = is.read(datas);
			while (len > 0) {
				bos.write(datas, 0, len);
				len = is.read(datas);
			}
			return bos.toByteArray();
		} finally {
			closeInputStream(is);
		}
	}

	/**
	 * 流拷贝
	 */
	public static long streamCopy(InputStream is, OutputStream os, boolean iClose, boolean oClose) throws IOException {
		// Copies in 2048-byte chunks and returns the byte count; each stream is closed only if its
		// flag is set, and an output left open is flushed instead.
		try {
			byte[] buf = new byte[2048];
			long total = 0;
			int len = 1;
			while (len > 0) {
				len = is.read(buf);
				if (len > 0) {
					total += len;
					os.write(buf, 0, len);
				}
			}
			return total;
		} finally {
			if (iClose)
				closeInputStream(is);
			if (oClose) {
				closeOutputStream(os);
			} else {
				os.flush();
			}
		}
	}

	/**
	 * 打开一个本地进程
	 * 
	 * @param path
	 *            程序路径
	 * @param param
	 *            启动参数
	 */
	public static void openProcess(String path, String param) throws Exception {
		File f = new File(path);

		if (!f.exists()) {
			throw new Exception("文件不存在: " + path);
		}
		Runtime runtime = Runtime.getRuntime();
		if (param != null) {
			List<String> cmd = new ArrayList<String>();
			cmd.add(path);
			// Parameters are split on whitespace, so "-a -b value" becomes three arguments and no
			// single argument can contain a space.
			StringTokenizer st = new StringTokenizer(param);
			while (st.hasMoreTokens()) {
				cmd.add(st.nextToken());
			}
			runtime.exec(cmd.toArray(new String[0]));
		} else {
			runtime.exec(new String[] { path });
		}
	}

	public static boolean byteEquals(byte[] srcBytes, byte[] desBytes) {

		// Returns false if either array is null, including when both are.
		if (srcBytes == null || desBytes == null || srcBytes.length != desBytes.length)
			return false;

		for (int i = 0; i < desBytes.length; i++) {
			if (srcBytes[i] != desBytes[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Loops because one read may return fewer bytes than asked; a read returning 0 or -1 before
	 * len bytes arrive throws an IOException giving the count read so far.
	 */
	public static byte[] readByte(InputStream ois, int len) throws IOException {
		byte[] datas = new byte[len];
		int l, len0 = ois.read(datas);
		while (len0 != len) {
			l = ois.read(datas, len0, len - len0);
			if (l <= 0) {
				throw new IOException("读数据失败,总长度:" + len + ",读取的长度:" + len0);
			}
			len0 += l;
		}
		if (len0 != len) {
			throw new IOException("读数据异常,请求读取的字节数:" + len + ",实际读取的字节数:" + len0);
		}
		return datas;
	}

	public static byte[] readByte(ObjectInputStream ois) throws IOException {
		// Pairs with writeByte: any non-positive length, including the -1 written for null,
		// returns an empty array, so null does not survive a round trip.
		int len = ois.readInt();
		if (len <= 0)
			return new byte[0];
		return readByte(ois, len);
	}

	public static void writeByte(ObjectOutputStream oos, byte[] datas) throws IOException {
		// Writes an int length then the bytes; null is written as -1 and an empty array as 0 with
		// no payload.
		int len = datas == null ? -1 : datas.length;
		oos.writeInt(len);
		if (len > 0) {
			oos.write(datas);
		}
	}

	public static void writeByte(ObjectOutputStream oos, byte[] datas, int len) throws IOException {
		int len0 = datas == null ? -1 : datas.length;
		// With a 10-byte array, len 4 writes length 4 and four bytes, while len 0 or 12 writes
		// length 10 and the whole array; null or empty arrays write only -1 or 0.
		if (len0 <= 0) {
			oos.writeInt(len0);
		} else if (len <= 0 || len > len0) {
			oos.writeInt(len0);
			oos.write(datas);
		} else {
			oos.writeInt(len);
			oos.write(datas, 0, len);
		}
	}

	public static void close(Closeable close) {
		if (close != null) {
			try {
				close.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Launches a fixed executable path with no arguments through openProcess and prints any
	 * failure.
	 */
	public static void main(String[] args) {
		try {
			openProcess("C:\\Program Files\\ExampleApp\\ExampleAppClient\\ExampleAppClient.exe", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
