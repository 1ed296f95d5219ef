/*
 * Decodes a tagged binary format from a DataInput: primitives are read directly, while nullable
 * values and arrays start with a tag byte where -1 means null, -3 an empty string, -4 an empty
 * array, and any other byte means data follows. Array readers take an int count, then call the
 * matching single-value reader per element. A chunked stream is a start marker, tagged byte chunks
 * ended by a null tag, then an end marker; readStream hands each chunk to a StreamProcess while
 * the optional monitor is notified and the optional control may abort.
 */
package eb.io;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class InStream implements Stream {
	
	public InStream(DataInput in) {
		this.in = in;
	}
	/**
	 * 获取流
	 */
	public DataInput getStream() {
		return in;
	}
	/**
	 * 流监听
	 */
	public void setStreamMonitor(StreamMonitor monitor) {
		this.monitor = monitor;
	}
	/**
	 * 流控制
	 */
	public void setStreamControl(StreamControl ctrl) {
		this.ctrl = ctrl;
	}
	
	/**
	 * 读取空值标记
	 */
	private boolean isNull() throws IOException {
		// Consumes one tag byte; only -1 means null, and any other value is taken as a presence
		// tag and discarded.
		return readByte() == -1;
	}
	/**
	 * 读字节
	 */
	public byte readByte() throws IOException {
		return in.readByte();
	}
	/**
	 * 读布尔值
	 */
	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}
	/**
	 * 读short
	 */
	public short readShort() throws IOException {
		return in.readShort();
	}
	/**
	 * 读整型
	 */
	public int readInt() throws IOException {
		return in.readInt();
	}
	/**
	 * 读浮点型
	 */
	public float readFloat() throws IOException {
		return in.readFloat();
	}
	/**
	 * 读双精度
	 */
	public double readDouble() throws IOException {
		return in.readDouble();
	}
	/**
	 * 读长整型
	 */
	public long readLong() throws IOException {
		return in.readLong();
	}
	/**
	 * 读字符
	 */
	public char readChar() throws IOException {
		return in.readChar();
	}
	/**
	 * 读金额
	 */
	public BigDecimal readBigDecimal() throws IOException {
		// The value travels as a double, so only a double's precision survives; BigDecimal.valueOf
		// builds it from the double's canonical string form.
		return isNull() ? null : BigDecimal.valueOf(readDouble());
	}
	/**
	 * 读日期
	 */
	public Date readDate() throws IOException {
		return isNull() ? null : new Date(readLong());
	}
	/**
	 * 读时间
	 */
	public Time readTime() throws IOException {
		return isNull() ? null : new Time(readLong());
	}
	/**
	 * 时间戳
	 */
	public Timestamp readTimestamp() throws IOException {
		return isNull() ? null : new Timestamp(readLong());
	}
	/**
	 * 读字符串
	 */
	public String readString() throws IOException {
		byte b = readByte();
		// Tag -1 gives null, -3 gives "", and any other tag is followed by a modified UTF-8 string
		// carrying its own two-byte length.
		return b == -1 ? null : (b == -3 ? "" : in.readUTF());
	}
	/**
	 * 读字节
	 */
	public byte[] readBytes() throws IOException {
		byte b = readByte();
		byte[] bs;
		if (b == -1) {
			bs = null;
		} else if (b == -4) {
			bs = new byte[0];
		} else {
			// Non-empty arrays carry an int length and are read in full; input ending early makes
			// readFully throw EOFException.
			int len = in.readInt();
			bs = new byte[len];
			in.readFully(bs);
		}
		return bs;
	}
	/**
	 *	读布尔值数组
	 */
	public boolean[] readBooleans() throws IOException {
		byte b = readByte();
		boolean[] bb;
		if (b == -1) {
			bb = null;
		} else if (b == -4) {
			bb = new boolean[0];
		} else {
			// An int count prefix, then each element read in order; the other primitive array
			// readers use the same layout.
			int len = readInt();
			bb = new boolean[len];
			for (int i = 0; i < bb.length; i++) {
				bb[i] = readBoolean();
			}
		}
		return bb;
	}
	/**
	 * 读短整型数组
	 */
	public short[] readShorts() throws IOException {
		byte b = readByte();
		short[] ss;
		if (b == -1) {
			ss = null;
		} else if (b == -4) {
			ss = new short[0];
		} else {
			int len = readInt();
			ss = new short[len];
			for (int i = 0; i < ss.length; i++) {
				ss[i] = readShort();
			}
		}
		return ss;
	}
	/**
	 * 读整型数组
	 */
	public int[] readInts() throws IOException {
		byte b = readByte();
		int[] ii;
		if (b == -1) {
			ii = null;
		} else if (b == -4) {
			ii = new int[0];
		} else {
			int len = readInt();
			ii = new int[len];
			for (int i = 0; i < len; i++) {
				ii[i] = readInt();
			}
		}
		return ii;
	}
	/**
	 * 读长整型数组
	 */
	public long[] readLongs() throws IOException {
		byte b = readByte();
		long[] ll;
		if (b == -1) {
			ll = null;
		} else if (b == -4) {
			ll = new long[0];
		} else {
			int len = readInt();
			ll = new long[len];
			for (int i = 0; i < ll.length; i++) {
				ll[i] = readLong();
			}
		}
		return ll;
	}
	/**
	 *读浮点型数组
	 */
	public float[] readFloats() throws IOException {
		byte b = readByte();
		float[] ff;
		if (b == -1) {
			ff = null;
		} else if (b == -4) {
			ff = new float[0];
		} else {
			int len = readInt();
			ff = new float[len];
			for (int i = 0; i < ff.length; i++) {
				ff[i] = readFloat();
			}
		}
		return ff;
	}
	/**
	 * 读双精度数组
	 */
	public double[] readDoubles() throws IOException {
		byte b = readByte();
		double[] dd;
		if (b == -1) {
			dd = null;
		} else if (b == -4) {
			dd = new double[0];
		} else {
			int len = readInt();
			dd = new double[len];
			for (int i = 0; i < dd.length; i++) {
				dd[i] = readDouble();
			}
		}
		return dd;
	}
	/**
	 * 读金额数组
	 */
	public BigDecimal[] readBigDecimals() throws IOException {
		byte b = readByte();
		BigDecimal[] bb;
		if (b == -1) {
			bb = null;
		} else if (b == -4) {
			bb = new BigDecimal[0];
		} else {
			int len = readInt();
			bb = new BigDecimal[len];
			for (int i = 0; i < len; i++) {
				// Each element carries its own null tag, so single entries may be null;
				// readStrings works the same way.
				bb[i] = readBigDecimal();
			}
		}
		return bb;
	}
	/**
	 * 读字符串数组
	 */
	public String[] readStrings() throws IOException {
		byte b = readByte();
		String[] ss;
		if (b == -1) {
			ss = null;
		} else if (b == -4) {
			ss = new String[0];
		} else {
			int len = readInt();
			ss = new String[len];
			for (int i = 0; i < len; i++) {
				ss[i] = readString();
			}
		}
		return ss;
	}
	/**
	 * 读字节对象
	 */
	public Object readObject() throws IOException {
		byte[] bs = readBytes();
		// The bytes hold a Java-serialized object; a null or empty array yields null.
		return IOUtils.byteToObject(bs);
	}
	public void skipBytes(int len) throws IOException {
		in.skipBytes(len);
	}
	public void assertStart() throws IOException {
		// Frame markers: -127 and 127 bracket a record, -126 and 126 bracket a chunked stream; a
		// mismatch throws IOException naming the expected and actual byte.
		assertByte((byte) -127);
	}
	public void assertEnd() throws IOException {
		assertByte((byte) 127);
	}
	public void assertStreamStart() throws IOException {
		assertByte((byte) -126);
	}
	public void assertStreamEnd() throws IOException {
		assertByte((byte) 126);
	}
	private void assertByte(byte type) throws IOException {
		byte b = in.readByte();
		if (b != type) {
			throw new IOException("格式非法,期望:" + type + ",实际:" + b);
		}
	}
	/**
	 * 读取流文件，存至输出流中
	 */
	public long readStream(OutputStream os) throws IOException {
		return readStream((String) null, os);
	}
	/**
	 * 读取流文件
	 */
	public long readStream(String name, OutputStream os) throws IOException {
		return readStream(new OutputStreamProcess(os, name));
	}
	/**
	 * 读流文件，存至数据输出流中
	 */
	public long readStream(DataOutput out) throws IOException {
		return readStream((String) null, out);
	}
	/**
	 * 读取流文件
	 */
	public long readStream(String name, DataOutput out) throws IOException {
		return readStream(new DataOutputStreamProcess(out, name));
	}
	/**
	 * 读取流文件并做相应处理
	 */
	public long readStream(StreamProcess process) throws IOException {
		// Chunks are read until a null tag; each is processed, flushed, added to total and times,
		// and reported. After each chunk the control is polled, and an interruption notifies the
		// monitor and throws before the end marker is read. Chunks of 2048 and 512 bytes give
		// times 2 and a return value of 2560.
		assertStreamStart();
		if (monitor != null)
			monitor.fireStreamStart(process.getName());
		long total = 0;
		long times = 0;
		byte[] buf;
		while ((buf = readBytes()) != null) {
			process.process(buf);
			process.flush();
			total += buf.length;
			times++;
			if (monitor != null)
				monitor.fireStreamProcess(process.getName(), times, total);
			if (ctrl != null && ctrl.isInterrupted()) {
				if (monitor != null)
					monitor.fireInterruped(process.getName(), times, total);
				throw new IOException("interrupted");
			}
		}
		assertStreamEnd();
		if (monitor != null)
			monitor.fireStreamFinish(process.getName(), total);
		return total;
	}
	/**
	 * 读取流文件
	 */
	public long readStreamToFile(String path) throws IOException {
		// The file is created or truncated first and closed even when reading fails or is
		// interrupted.
		FileOutputStream fos = new FileOutputStream(path);
		try {
			return readStream(fos);
		} finally {
			fos.close();
		}
	}
	public void close() throws IOException {
		// Closes only when the wrapped DataInput is also Closeable; otherwise does nothing.
		if (in instanceof Closeable) {
			((Closeable) in).close();
		}
	}

	/**
	 * Optional; while null, readStream never checks for interruption.
	 */
	protected StreamControl ctrl;
	/**
	 * Optional; while null, no stream events are fired.
	 */
	protected StreamMonitor monitor;
	protected DataInput in;
	
	
}
