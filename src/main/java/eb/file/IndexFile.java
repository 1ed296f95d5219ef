/*
 * Keeps a hash table of file-index records in its own file. The file starts with 8192 slots, each
 * a 124-byte record area followed by a 4-byte pointer to the next slot in the same bucket. A path
 * is hashed to a bucket, and write, find and matchEmptyIndex walk that bucket's chain, following
 * pointers until one is zero. Records that don't fit on the chain are appended at the file's end
 * and linked from the chain's last slot. Freed records are re-filed under a reserved path, so
 * matchEmptyIndex can hand back a free region by size, while next scans slots in file order.
 */
package eb.file;

import eb.android.DialogUtils;
import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;
import eb.pub.UIDUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 文件索引
 * 
 * 
 */
public class IndexFile extends EBFile {

	/**
	 * Reserved path marking a record that describes free space; such records are never matched or
	 * overwritten by path, so several can share its chain.
	 */
	private static final String EMPTY = "eb_empty_index";

	public static final String SUFFIX = ".ebidx";
	/**
	 * The serialized Index must fit in this many bytes; a slot is INDEX_LEN plus INDEX_NEX, 128
	 * bytes, so the bucket table fills 8192 * 128 = 1,048,576 bytes.
	 */
	private static final int INDEX_LEN = 124;
	private static final int INDEX_NEX = 4;
	/**
	 * Must stay a power of two, because hashCode masks with INDEX_NUM - 1.
	 */
	private static final int INDEX_NUM = 8192;

	/**
	 * A read-only instance never creates the table; a writable one builds it only when the file is
	 * empty, and any failure surfaces as IllegalArgumentException.
	 */
	public IndexFile(String path, boolean isReadOnly) {
		super(formatPath(path), isReadOnly);
		if (!isReadOnly)
			try {
				if (fc.size() == 0)
					create();
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
	}

	private static String formatPath(String path) {
		if (!path.endsWith(SUFFIX))
			path = path + SUFFIX;
		return path;
	}

	private void create() throws Exception {
		// All-zero bytes give each slot a first byte other than the 127 marker, so it reads as
		// free, and a next pointer of 0, meaning end of chain.
		byte[] datas = new byte[(INDEX_LEN + INDEX_NEX) * INDEX_NUM];
		ByteBuffer buf = ByteBuffer.allocate(datas.length);
		buf.put(datas);
		((Buffer) buf).flip();
		while (buf.hasRemaining())
			fc.write(buf);
		((Buffer) buf).clear();
	}

	/**
	 * Overwrites the record with the same path if one exists, else fills the first free slot on
	 * the bucket's chain, else appends a new slot at the file end; free-space records skip the
	 * path lookup, so each call files a separate one.
	 */
	public void write(Index idx) throws IOException {
		byte[] datas = toBytes(idx);
		int code = hashCode(idx.getPath());
		// Bucket head offset: bucket 3 starts at 3 * 128 = 384 and its pointer sits at 508.
		long idxPosition = code * (INDEX_LEN + INDEX_NEX);
		if (!isEmptyIndex(idx)) {
			Index old = find(idx.getPath());
			if (old != null)
				idxPosition = old.getIdxPosition();
		}
		Index pIdx = null;
		ByteBuffer idxBuf = ByteBuffer.allocate(INDEX_LEN);
		ByteBuffer nexBuf = ByteBuffer.allocate(INDEX_NEX);
		boolean hasWrite = false;
		byte[] idxdatas;
		Index current;
		while (idxPosition >= 0) {
			fc.position(idxPosition);
			fc.read(idxBuf);
			((Buffer) idxBuf).flip();
			idxdatas = idxBuf.array();
			((Buffer) idxBuf).clear();
			current = toIndex(idxdatas);

			if (current == null) {
				hasWrite = true;
			} else if (current.getPath().equals(idx.getPath()) && !isEmptyIndex(idx)) {
				hasWrite = true;
			}

			if (hasWrite) {
				fc.position(idxPosition);
				// Copying over the bytes just read keeps any old bytes past the new record's end;
				// arraycopy throws if the record is longer than INDEX_LEN.
				System.arraycopy(datas, 0, idxdatas, 0, datas.length);
				idxBuf.put(idxdatas);
				((Buffer) idxBuf).flip();
				while (idxBuf.hasRemaining())
					fc.write(idxBuf);
				((Buffer) idxBuf).clear();
				break;
			} else {
				pIdx = current;
			}
			pIdx.setIdxPosition(idxPosition);
			fc.position(idxPosition + INDEX_LEN);
			fc.read(nexBuf);
			((Buffer) nexBuf).flip();
			byte[] nexdatas = nexBuf.array();
			((Buffer) nexBuf).clear();
			idxPosition = nextPosition(nexdatas);
			// Slot 0 is always a bucket head and never a chained target, so 0 can mean end of
			// chain.
			if (idxPosition == 0)
				break;
		}
		// Every slot on the chain was taken: append at the file end and point the last visited
		// slot's pointer there.
		if (!hasWrite) {
			idxPosition = fc.size();
			if (pIdx != null) {
				fc.position(pIdx.getIdxPosition() + INDEX_LEN);
				BasicSerializer bs = new BasicSerializer();
				bs.writeInt((int) idxPosition);
				nexBuf.put(bs.toByteArray());
				((Buffer) nexBuf).flip();
				while (nexBuf.hasRemaining())
					fc.write(nexBuf);
				((Buffer) nexBuf).clear();
			}

			fc.position(idxPosition);
			idxdatas = new byte[INDEX_LEN];
			System.arraycopy(datas, 0, idxdatas, 0, datas.length);
			idxBuf.put(idxdatas);
			((Buffer) idxBuf).flip();
			while (idxBuf.hasRemaining())
				fc.write(idxBuf);
			((Buffer) idxBuf).clear();

			// A zero pointer makes the appended slot the chain's tail.
			nexBuf.put(new byte[INDEX_NEX]);
			((Buffer) nexBuf).flip();
			while (nexBuf.hasRemaining())
				fc.write(nexBuf);
			((Buffer) nexBuf).clear();
		}
	}

	/**
	 * Changes the caller's Index path to EMPTY before storing it.
	 */
	public void writeEmptyIndex(Index idx) throws IOException {
		idx.setPath(EMPTY);
		write(idx);
	}

	/**
	 * Returns the record whose path equals the argument, with its slot offset set, or null once
	 * the chain ends without a match.
	 */
	public Index find(String path) throws IOException {
		Index index;
		int code = hashCode(path);
		ByteBuffer idxBuf = ByteBuffer.allocate(INDEX_LEN);
		ByteBuffer nexBuf = ByteBuffer.allocate(INDEX_NEX);
		long idxPosition = code * (INDEX_LEN + INDEX_NEX);
		byte[] nexdatas;
		byte[] datas;
		while (idxPosition >= 0) {
			fc.position(idxPosition);
			read(idxBuf);
			((Buffer) idxBuf).flip();
			datas = idxBuf.array();
			((Buffer) idxBuf).clear();

			index = toIndex(datas);
			if (index != null && path.equals(index.getPath())) {
				index.setIdxPosition(idxPosition);
				return index;
			}

			fc.position(idxPosition + INDEX_LEN);
			read(nexBuf);
			((Buffer) nexBuf).flip();
			nexdatas = nexBuf.array();
			((Buffer) nexBuf).clear();

			idxPosition = nextPosition(nexdatas);
			if (idxPosition == 0)
				break;
		}
		return null;
	}

	/**
	 * Reads from the channel's current position, which must sit on a slot start; returns the next
	 * stored record that isn't free space and leaves the position at the following slot, or
	 * returns null at file end.
	 */
	public Index next() throws IOException {
		Index idx;
		if (fc.position() == fc.size()) {
			idx = null;
		} else {
			ByteBuffer idxbuf = ByteBuffer.allocate(INDEX_LEN);
			long idxPosition;
			do {
				idxPosition = fc.position();
				read(idxbuf);
				((Buffer) idxbuf).flip();
				idx = toIndex(idxbuf.array());
				((Buffer) idxbuf).clear();
				fc.position(idxPosition + INDEX_LEN + INDEX_NEX);
				if (idx != null) {
					if (!isEmptyIndex(idx)) {
						idx.setIdxPosition(idxPosition);
						break;
					}
					idx = null;
				}
				idxPosition = idxPosition + INDEX_LEN + INDEX_NEX;
				fc.position(idxPosition);
			} while (fc.position() != fc.size());
		}
		return idx;
	}

	/**
	 * Walks the free-space chain and stops at a record whose totalLength equals len, else keeps
	 * the smallest larger one: with free lengths 100, 60 and 80, len 50 picks 60, len 80 picks 80
	 * and len 120 returns null.
	 */
	public Index matchEmptyIndex(final int len) throws IOException {
		int code = hashCode(EMPTY);
		Index matchIdx = null;
		ByteBuffer idxbuf = ByteBuffer.allocate(INDEX_LEN);
		ByteBuffer nexbuf = ByteBuffer.allocate(INDEX_NEX);
		Index idx;
		long idxPosition = code * (INDEX_LEN + INDEX_NEX);
		byte[] datas;
		while (idxPosition >= 0) {
			fc.position(idxPosition);
			read(idxbuf);
			((Buffer) idxbuf).flip();
			datas = idxbuf.array();
			((Buffer) idxbuf).clear();

			idx = toIndex(datas);
			if (idx != null && isEmptyIndex(idx)) {
				idx.setIdxPosition(idxPosition);
				if (idx.getTotalLength() == len) {
					matchIdx = idx;
					break;
				} else if (idx.getTotalLength() > len) {
					if (matchIdx == null) {
						matchIdx = idx;
					} else {
						if (idx.getTotalLength() < matchIdx.getTotalLength()) {
							matchIdx = idx;
						}
					}
				}
			}

			fc.position(idxPosition + INDEX_LEN);
			read(nexbuf);
			((Buffer) nexbuf).flip();
			idxPosition = nextPosition(nexbuf.array());
			((Buffer) nexbuf).clear();
			if (idxPosition == 0)
				break;
		}
		return matchIdx;
	}

	/**
	 * idx must carry its slot offset, as set by find, next or matchEmptyIndex; that slot is freed
	 * and the record re-filed under EMPTY.
	 */
	public void moveToEmptyIndex(Index idx) throws IOException {
		clearIndex(idx.getIdxPosition());
		writeEmptyIndex(idx);
	}

	/**
	 * Zeroes only the record area and keeps the 4-byte pointer, so the slot becomes free while its
	 * chain stays linked.
	 */
	public void clearIndex(long position) throws IOException {
		byte[] datas = new byte[INDEX_LEN];
		super.write(position, datas);
	}

	private static int nextPosition(byte[] datas) throws IOException {
		BasicDeserializer bd = new BasicDeserializer(datas);
		return bd.readInt();
	}

	/**
	 * The leading 127 is the marker toIndex tests to tell a stored record from a free slot.
	 */
	private static byte[] toBytes(Index idx) throws IOException {
		BasicSerializer bs = new BasicSerializer();
		bs.writeByte((byte) 127);
		bs.writeString(idx.getPath());
		bs.writeLong(idx.getPosition());
		bs.writeInt(idx.getLength());
		bs.writeInt(idx.getTotalLength());
		bs.writeLong(idx.getTime());
		return bs.toByteArray();
	}

	private static Index toIndex(byte[] datas) throws IOException {
		Index idx;
		// A first byte other than 127 means a free slot and yields null.
		if (datas[0] != 127) {
			idx = null;
		} else {
			BasicDeserializer bd = new BasicDeserializer(datas);
			bd.readByte();
			idx = new Index();
			idx.setPath(bd.readString());
			idx.setPosition(bd.readLong());
			idx.setLength(bd.readInt());
			idx.setTotalLength(bd.readInt());
			idx.setTime(bd.readLong());
		}

		return idx;
	}

	private static boolean isEmptyIndex(Index idx) {
		return EMPTY.equals(idx.getPath());
	}

	/**
	 * Spreads the bits of String.hashCode, then keeps the low 13 bits, giving a bucket from 0 to
	 * 8191.
	 */
	private static int hashCode(String path) {
		int h = path.hashCode();
		h ^= h >>> 20 ^ h >>> 12;
		h ^= h >>> 7 ^ h >>> 4;
		return h & (INDEX_NUM - 1);
	}

	/**
	 * Prints the serialized size of a record holding extreme values and the int read from four
	 * zero bytes, then stores 8192 records and looks up 163840 paths read-only, printing each
	 * miss; paths above 8192 were never written.
	 */
	public static void main(String[] args) {
		try {
			BasicSerializer bs = new BasicSerializer();
			Index f = new Index();
			f.setPath(UIDUtils.genUID());
			f.setPosition(Long.MAX_VALUE);
			f.setLength(Integer.MAX_VALUE);
			f.setTotalLength(Integer.MIN_VALUE);
			f.setTime(Long.MIN_VALUE);
			bs.writeByte((byte) 127);
			bs.writeString(f.getPath());
			bs.writeLong(f.getPosition());
			bs.writeInt(f.getLength());
			bs.writeInt(f.getTotalLength());
			bs.writeLong(f.getTime());
			DialogUtils.showSysOutln("max :" + bs.toByteArray().length);

			byte[] datas = new byte[4];
			BasicDeserializer bd = new BasicDeserializer(datas);
			DialogUtils.showSysOutln("read: " + bd.readInt());

		} catch (Exception e) {
			e.printStackTrace();
		}
		int writeNo = 8192;
		int readNo = 160 * 1024;

		String path = "E:\\eb_2";

		IndexFile idx = new IndexFile(path, false);
		try {
			for (int i = 1; i <= writeNo; i++) {
				try {
					Index f = new Index();
					f.setPath(String.valueOf(i));
					f.setPosition(i * 1024);
					f.setLength(i * 2048);
					f.setTotalLength(f.getLength());
					f.setTime(System.currentTimeMillis());
					idx.write(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			try {
				idx.close();
			} catch (Exception e) {
			}
		}

		try {
			idx = new IndexFile(path, true);
			for (int i = 1; i <= readNo; i++) {
				Index f = idx.find(String.valueOf(i));
				if (f == null)
					DialogUtils.showSysOutln("没找到:" + i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				idx.close();
			} catch (Exception e) {
			}
		}
	}
}
