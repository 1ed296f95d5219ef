/*
 * Writes values to a DataOutput in a fixed order with no type tags, so a reader must read them
 * back in exactly the same sequence. Nullable values and arrays get a one-byte tag from Stream
 * first (null, present, empty string or zero length), followed for arrays and byte blocks by an
 * int length and then the elements. writeStream copies a StreamSource in tagged chunks of up to
 * 4096 bytes between STREAM_START and STREAM_END, closed by a null block. Only writeStream
 * consults the optional monitor and control.
 */
package eb.io;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.FileInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 二进制流按照<tt>writeXxx</tt>的顺序写入这个二进制流, 使用 {@link InStream} 按对应的 <tt>readXxx</tt>的方法
 * 顺序相同读出数据(省去了每个数据类型的标识), 因此, 这种类型的流可以节约很多空间(不需要增加类型标识), 但 相应地, 不容易在写入时判断其内容, 因此<b>必须在其写入的时候按其定义的顺序写入才能读出</b>
 * 可通过 {@link #setStreamMonitor(StreamMonitor)} 和 {@link #setStreamControl(StreamControl)} 设置监控和控制(监控和控制可以不同时使用).
 *
 */
public class OutStream implements Stream {

	/**
	 * Destination for every byte; flush and close act on it only when it also implements Flushable
	 * or Closeable, so a RandomAccessFile here is never flushed.
	 */
	protected DataOutput out;
	/**
	 * Optional; only writeStream reports to it, and null turns reporting off.
	 */
	protected StreamMonitor monitor;
	/**
	 * Optional interrupt flag checked after each chunk in writeStream; OutStream never resets it,
	 * so once set, every later writeStream stops after the first chunk it writes until reset is
	 * called.
	 */
	protected StreamControl ctrl;

	public OutStream( DataOutput out ) {
		super();
		this.out = out;
	}

	public DataOutput getStream() {
		return out;
	}

	public void setStreamMonitor( StreamMonitor monitor ) {
		this.monitor = monitor;

	}

	public void setStreamControl( StreamControl ctrl ) {
		this.ctrl = ctrl;

	}

	/**
	 * Writes BYTE_NULL or BYTE_NOTNULL and returns true for null, so callers write the payload
	 * only when it returns false.
	 */
	private boolean writeObjectNullFlag( Object obj ) throws IOException {
		boolean b;
		if (obj == null) {
			out.writeByte(BYTE_NULL);
			b = true;
		} else {
			out.writeByte(BYTE_NOTNULL);
			b = false;
		}
		return b;
	}

	/**
	 * The primitive writers add no tag, so each costs exactly its DataOutput width, e.g. writeInt
	 * always takes 4 bytes.
	 */
	public void writeByte( byte b ) throws IOException {
		out.writeByte(b);
	}

	public void writeBoolean( boolean b ) throws IOException {
		out.writeBoolean(b);
	}

	public void writeChar( char c ) throws IOException {
		out.writeChar(c);
	}

	public void writeShort( short s ) throws IOException {
		out.writeShort(s);
	}

	public void writeInt( int i ) throws IOException {
		out.writeInt(i);
	}

	public void writeLong( long l ) throws IOException {
		out.writeLong(l);
	}

	public void writeFloat( float f ) throws IOException {
		out.writeFloat(f);
	}

	public void writeDouble( double d ) throws IOException {
		out.writeDouble(d);
	}

	/**
	 * A present date costs 9 bytes, the BYTE_NOTNULL tag plus its millisecond time as a long; null
	 * costs just the tag.
	 */
	public void writeDate( Date t ) throws IOException {
		if (!writeObjectNullFlag(t)) {
			writeLong(t.getTime());
		}
	}

	/**
	 * Null becomes the empty string and other values are trimmed, so null, "" and "  " all come
	 * out as BYTE_STRING_EMPTY and cannot be told apart when read.
	 */
	public void writeChars( String s ) throws IOException {
		writeString(s == null ? "" : s.trim());
	}

	/**
	 * Null and "" each take one tag byte; any other string takes BYTE_NOTNULL plus writeUTF's
	 * two-byte length and modified UTF-8 data, which throws UTFDataFormatException above 65535
	 * encoded bytes.
	 */
	public void writeString( String s ) throws IOException {
		if (s == null) {
			out.writeByte(BYTE_NULL);
		} else if ("".equals(s)) {
			out.writeByte(BYTE_STRING_EMPTY);
		} else {
			out.writeByte(BYTE_NOTNULL);
			out.writeUTF(s);
		}
	}

	/**
	 * Writes the raw bytes with no tag or length, so the reader must already know how many to
	 * take.
	 */
	public void appendBytes( byte[] bs ) throws IOException {
		out.write(bs);
	}

	public void writeBytes( byte[] bs ) throws IOException {
		writeBytes(bs, 0, bs == null ? 0 : bs.length);
	}

	/**
	 * A lone BYTE_NULL; writeStream uses it to mark the end of its chunks.
	 */
	public void writeNullBytes() throws IOException {
		writeBytes(null);
	}

	/**
	 * Null writes BYTE_NULL; an empty array or a len of 0 writes BYTE_ARRAY_LENGTH0; otherwise
	 * tag, int len and the slice, e.g. a 10-byte block costs 1 + 4 + 10 = 15 bytes.
	 */
	public void writeBytes( byte[] bs, int off, int len ) throws IOException {
		if (bs == null) {
			out.writeByte(BYTE_NULL);
		} else if (bs.length == 0 || len == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			out.writeInt(len);
			out.write(bs, off, len);
		}
	}

	public void writeBigDecimal( BigDecimal bd ) throws IOException {
		if (!writeObjectNullFlag(bd)) {
			// Only the double value is stored, so precision beyond a double is lost; for example,
			// 1.00000000000000001 comes back as 1.0.
			writeDouble(bd.doubleValue());
		}
	}

	/**
	 * Every array writer uses the same layout: a tag, then for a non-empty array an int count and
	 * each element through its single-value writer.
	 */
	public void writeBooleans( boolean[] bs ) throws IOException {
		if (bs == null) {
			out.writeByte(BYTE_NULL);
		} else if (bs.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(bs.length);
			for (int i = 0; i < bs.length; i++) {
				writeBoolean(bs[i]);
			}
		}
	}

	public void writeShorts( short[] ss ) throws IOException {
		if (ss == null) {
			out.writeByte(BYTE_NULL);
		} else if (ss.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(ss.length);
			for (int i = 0; i < ss.length; i++) {
				writeShort(ss[i]);
			}
		}
	}

	/**
	 * For example, {7, 8} costs 1 tag + 4 count + 4 + 4 = 13 bytes.
	 */
	public void writeInts( int[] ii ) throws IOException {
		if (ii == null) {
			out.writeByte(BYTE_NULL);
		} else if (ii.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(ii.length);
			for (int i = 0; i < ii.length; i++) {
				writeInt(ii[i]);
			}
		}
	}

	public void writeLongs( long[] ll ) throws IOException {
		if (ll == null) {
			out.writeByte(BYTE_NULL);
		} else if (ll.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(ll.length);
			for (int i = 0; i < ll.length; i++) {
				writeLong(ll[i]);
			}
		}
	}

	public void writeFloats( float[] ff ) throws IOException {
		if (ff == null) {
			out.writeByte(BYTE_NULL);
		} else if (ff.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(ff.length);
			for (int i = 0; i < ff.length; i++) {
				writeFloat(ff[i]);
			}
		}
	}

	public void writeDoubles( double[] dd ) throws IOException {
		if (dd == null) {
			out.writeByte(BYTE_NULL);
		} else if (dd.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(dd.length);
			for (int i = 0; i < dd.length; i++) {
				writeDouble(dd[i]);
			}
		}
	}

	/**
	 * Each element goes through writeBigDecimal and so carries its own null tag, unlike the
	 * primitive arrays.
	 */
	public void writeBigDecimals( BigDecimal[] bb ) throws IOException {
		if (bb == null) {
			out.writeByte(BYTE_NULL);
		} else if (bb.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(bb.length);
			for (int i = 0; i < bb.length; i++) {
				writeBigDecimal(bb[i]);
			}
		}
	}

	/**
	 * Each element carries its own tag from writeString, so null and empty entries survive the
	 * round trip.
	 */
	public void writeStrings( String[] ss ) throws IOException {
		if (ss == null) {
			out.writeByte(BYTE_NULL);
		} else if (ss.length == 0) {
			out.writeByte(BYTE_ARRAY_LENGTH0);
		} else {
			out.writeByte(BYTE_NOTNULL);
			writeInt(ss.length);
			for (int i = 0; i < ss.length; i++) {
				writeString(ss[i]);
			}
		}
	}

	/**
	 * 在这个流中写入这个对象(序列化后作为字节数组写入)
	 */
	public void writeObject( Object obj ) throws IOException {
		// The bytes from IOUtils.objToByte are framed like any byte block: tag, int length, data.
		byte[] b = IOUtils.objToByte(obj);
		writeBytes(b);
	}

	public void flush() throws IOException {
		if (out instanceof Flushable) {
			((Flushable) out).flush();
		}
	}

	public void close() throws IOException {
		if (out instanceof Closeable) {
			((Closeable) out).close();
		}
	}

	/**
	 * Marker bytes are written bare, with no tag, so the reader must expect them at the same
	 * points.
	 */
	public void start() throws IOException {
		writeByte(START);
	}

	public void end() throws IOException {
		writeByte(END);
	}

	public void streamStart() throws IOException {
		writeByte(STREAM_START);
	}

	public void streamEnd() throws IOException {
		writeByte(STREAM_END);
	}

	/**
	 * The name-less overloads pass null, so a monitor receives null as the stream name.
	 */
	public long writeStream( InputStream is ) throws IOException {
		return writeStream(null, is);
	}

	public long writeStream( String name, InputStream is ) throws IOException {
		return writeStream(new InputStreamSource(is, name));
	}

	public long writeStream( DataInput is ) throws IOException {
		return writeStream(null, is);
	}

	public long writeStream( String name, DataInput is ) throws IOException {
		return writeStream(new DataInputStreamSource(is, name));
	}

	/**
	 * 将数据源的内容分块写入这个流, 返回写入的数据大小
	 * 
	 * @param ss
	 *            数据源
	 * @return 写入的字节总数
	 * @throws IOException
	 *             写入出错或被中断时
	 */
	public long writeStream( StreamSource ss ) throws IOException {
		// Output layout: STREAM_START, one tagged block per read, a BYTE_NULL block, then
		// STREAM_END.
		streamStart();
		if (monitor != null)
			monitor.fireStreamStart(ss.getName());
		byte[] buf = new byte[4096];

		long total = 0;
		long times = 0;
		int len;
		// A read returning 0 or -1 ends the copy; if each read fills the buffer, a 10000-byte
		// source gives chunks of 4096, 4096 and 1808, so times ends at 3 and total at 10000.
		while ((len = ss.read(buf)) > 0) {
			writeBytes(buf, 0, len);
			times++;
			total += len;
			// Each chunk is flushed before the monitor hears of it, so a reported total has
			// already been passed on to out.
			flush();
			if (monitor != null)
				monitor.fireStreamProcess(ss.getName(), times, total);
			// The check comes after the chunk is written, so an interrupted stream holds that
			// chunk but no BYTE_NULL block or STREAM_END.
			if (ctrl != null && ctrl.isInterrupted()) {
				if (monitor != null)
					monitor.fireInterruped(ss.getName(), times, total);
				throw new IOException("interrupted");
			}
		}
		writeNullBytes();// 写入结束标记
		streamEnd();
		if (monitor != null)
			monitor.fireStreamFinish(ss.getName(), total);
		return total;
	}

	public long writeStreamFormFile( String path ) throws IOException {
		long total;
		// The file is closed in finally, also when writeStream throws on interrupt.
		FileInputStream fis = new FileInputStream(path);
		try {
			total = writeStream(fis);
		} finally {
			fis.close();
		}
		return total;
	}

}
