/*
 * Wraps a random-access file channel with a whole-file lock and offers positioned reads and writes
 * of byte arrays and streams. Read-only opens take a shared lock and other opens take an exclusive
 * one, and a writable open creates missing parent directories. The channel position is shared
 * state, so each positioned call sets it before it moves any bytes.
 */
package eb.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class EBFile implements Closeable {
	protected FileChannel fc;
	private String path;
	private FileLock fl;
	private boolean isReadOnly;

	/**
	 * A missing file in read-only mode, or any other I/O failure, surfaces as
	 * IllegalArgumentException. In write mode a missing file makes the constructor create the
	 * parent directories and try the open once more.
	 */
	public EBFile(String path, boolean isReadOnly) {
		try {
			this.init(path, isReadOnly);
		} catch (FileNotFoundException e) {
			if (isReadOnly) {
				throw new IllegalArgumentException(e);
			} else {
				File dir = new File(path);
				dir = dir.getParentFile();
				if (!dir.exists())
					dir.mkdirs();
				try {
					this.init(path, isReadOnly);
				} catch (IOException ex) {
					throw new IllegalArgumentException(ex);
				}
			}
		} catch (IOException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	private void init(String path, boolean isReadOnly) throws IOException {
		this.path = path;
		this.isReadOnly = isReadOnly;
		if (path != null) {
			RandomAccessFile data = new RandomAccessFile(path,
					isReadOnly ? "r" : "rw");
			fc = data.getChannel();
			// 文件锁
			this.fl = null;
			// tryLock returns null while another process holds a conflicting lock and throws
			// OverlappingFileLockException when this JVM already holds one, so the loop retries
			// until the lock is granted.
			while (this.fl == null) {
				try {
					this.fl = fc.tryLock(0L, Long.MAX_VALUE, isReadOnly);
				} catch (OverlappingFileLockException e) {
				}
			}
		}
	}

	public void write(long position, InputStream is) throws IOException {
		fc.position(position);
		int len = 1024;
		ByteBuffer buf = ByteBuffer.allocate(len);
		byte[] datas = new byte[len];
		int count = is.read(datas);
		while (count > 0) {
			((Buffer) buf).clear();
			buf.put(datas, 0, count);
			((Buffer) buf).flip();
			// A channel write may take only part of the buffer, so the write repeats until the
			// buffer is drained.
			while (buf.hasRemaining()) {
				fc.write(buf);
			}
			count = is.read(datas);
		}
	}

	public void write(long position, byte[] datas) throws IOException {
		fc.position(position);
		ByteBuffer buf = ByteBuffer.allocate(datas.length);
		buf.put(datas);
		((Buffer) buf).flip();
		while (buf.hasRemaining()) {
			fc.write(buf);
		}
	}

	public int read(ByteBuffer buf) throws IOException {
		int len = buf.capacity();
		int readLen = 0;
		int len0;
		do {
			len0 = fc.read(buf);
			if (len0 > 0)
				readLen += len0;
		} while (readLen < len && len0 > 0);
		return readLen;
	}

	public byte[] read(long position, int len) throws IOException {
		fc.position(position);
		ByteBuffer buf = ByteBuffer.allocate(len);
		this.read(buf);
		((Buffer) buf).flip();
		// Returns the whole backing array, so any bytes past the end of the file stay zero.
		return buf.array();
	}

	public void reset(String path, boolean isReadOnly) throws IOException {
		this.close();
		this.init(path, isReadOnly);
	}

	public void reset() throws IOException {
		fc.position(0);
	}

	public void close() throws IOException {
		if (fl != null && fl.isValid())
			fl.release();
		if (fc != null)
			fc.close();
	}

	public String getPath() {
		return path;
	}

	public boolean isReadonly() {
		return isReadOnly;
	}

}
