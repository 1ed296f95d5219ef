/*
 * Shared one-byte tags: the four negative ones precede nullable values and arrays to mark null,
 * present, empty string or zero length, while the rest are bare framing markers.
 */
package eb.io;

/**
 * 简单了使用协议(根据需要实现)
 *
 */
public interface Stream {

	/** -4 0长度的字节数组 */
	public static final byte BYTE_ARRAY_LENGTH0 = (byte) -4;
	/** -3 空字符串! */
	public static final byte BYTE_STRING_EMPTY = (byte) -3;
	/** -2 非空其标记 */
	public static final byte BYTE_NOTNULL = (byte) -2;
	/** -1 空其标记 */
	public static final byte BYTE_NULL = (byte) -1;

	public static final byte END = (byte) 127;
	public static final byte START = (byte) 0x81;

	public static final byte STREAM_START = (byte) 0x82;
	public static final byte STREAM_END = (byte) 0x7e;

}
