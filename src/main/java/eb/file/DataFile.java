/*
 * Packs many named blobs into one data file, with a companion index that records each blob's path,
 * position, used length, slot length and time. A write keeps a slot of matching length, takes one
 * through matchEmptyIndex, or appends at the end of the file, and then writes the index entry.
 * Reads, deletes and counts all go through the index, and each walk calls reset before next().
 * Defragmenting copies the live entries into a fresh file, and unpacking saves each entry as a
 * separate file under a directory.
 */
package eb.file;

import eb.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataFile extends EBFile {
	private IndexFile idxFile;
	public static final String SUFFIX = ".ebdat";

	public DataFile(String path, boolean isReadOnly) {
		super(formatPath(path), isReadOnly);
		init();
	}

	public DataFile(String path) {
		this(path, false);
	}

	/**
	 * The index takes the data path with its suffix stripped, so "store.ebdat" pairs with an index
	 * built from "store"; formatPath has already added the suffix.
	 */
	private void init() {
		String fn = this.getPath();
		this.idxFile = new IndexFile(fn.substring(0, fn.length()
				- DataFile.SUFFIX.length()), this.isReadonly());
	}

	private static String formatPath(String path) {
		return !path.endsWith(DataFile.SUFFIX) ? path + DataFile.SUFFIX : path;
	}

	/**
	 * The stream is read to its end first, as available() may report less than it returns, and its
	 * full length sizes the slot. The return value is true when the path already existed.
	 */
	public boolean write(String path, InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		IOUtils.streamCopy(is, bos, false, false);
		int len = bos.size();
		boolean isExist = false;
		Index idx = this.idxFile.find(path);
		if (idx != null) {
			isExist = true;
			// The old slot is kept only when its total length equals the new length exactly. A
			// 100-byte slot takes 100 new bytes in place, but 120 bytes send it to
			// moveToEmptyIndex.
			if (idx.getTotalLength() != len) {
				this.idxFile.moveToEmptyIndex(idx);
				idx = null;
			}
		}
		if (idx == null) {
			idx = this.idxFile.matchEmptyIndex(len);
			if (idx == null) {
				idx = new Index();
				idx.setPath(path);
				// With no slot to reuse, the blob goes at the current end of the data file, and
				// the slot size equals the data size.
				long pos = this.fc.size();
				idx.setPosition(pos);
				idx.setLength(len);
				idx.setTotalLength(len);
			} else {
				// A slot from matchEmptyIndex has its old index record cleared before the path is
				// reassigned and the entry is written below.
				this.idxFile.clearIndex(idx.getIdxPosition());
				idx.setPath(path);
			}
		}
		idx.setLength(len);
		this.write(idx.getPosition(), bos.toByteArray());
		idx.setTime(System.currentTimeMillis());
		this.idxFile.write(idx);
		return isExist;
	}

	/**
	 * Uses the same slot choice as the stream variant, but works on an array already held in
	 * memory.
	 */
	public boolean write(String path, byte[] datas) throws IOException {
		boolean isExist;
		Index idx = idxFile.find(path);
		isExist = false;
		if (idx != null) {
			isExist = true;
			if (idx.getTotalLength() != datas.length) {
				idxFile.moveToEmptyIndex(idx);
				idx = null;
			}
		}
		if (idx == null) {
			idx = idxFile.matchEmptyIndex(datas.length);
			if (idx == null) {
				idx = new Index();
				idx.setPath(path);
				long pos = fc.size();
				idx.setPosition(pos);
				idx.setLength(datas.length);
				idx.setTotalLength(datas.length);
			} else {
				idxFile.clearIndex(idx.getIdxPosition());
				idx.setPath(path);
			}
		}
		idx.setLength(datas.length);
		write(idx.getPosition(), datas);
		idx.setTime(System.currentTimeMillis());
		idxFile.write(idx);
		return isExist;
	}

	public byte[] find(String path) throws IOException {
		Index idx = this.idxFile.find(path);
		// Reads the used length rather than the slot length; a path with no entry gives null.
		return idx != null ? this.read(idx.getPosition(), idx.getLength())
				: null;
	}

	/**
	 * Returns true when the path was found and freed.
	 */
	public boolean delete(String path) throws IOException {
		Index idx = this.idxFile.find(path);
		if (idx != null) {
			this.idxFile.moveToEmptyIndex(idx);
		}
		return idx != null;
	}

	/**
	 * 获取文件数量
	 */
	public int getFileNum() throws IOException {
		this.idxFile.reset();
		int size = 0;
		Index idx;
		while ((idx = this.idxFile.next()) != null) {
			size++;
		}
		return size;
	}

	/**
	 * 文件长度
	 */
	public long size() throws IOException {
		return this.fc.size();
	}

	/**
	 * 总实际数据长度
	 */
	public long getActuallySize() throws IOException {
		this.idxFile.reset();
		long len = 0;
		Index idx;
		while ((idx = this.idxFile.next()) != null) {
			len += (long) idx.getLength();
		}
		return len;
	}

	/**
	 * 碎片率
	 */
	public double getFragmentRate() throws IOException {
		long size = this.size();
		// The ratio of live bytes to file length, or 0 for an empty file; 750 live bytes in a
		// 1000-byte file give 0.75.
		return size == 0 ? 0 : (1.0d * this.getActuallySize() / size);
	}

	public boolean isExist(String path) throws IOException {
		return idxFile.find(path) != null;
	}

	public List<Index> list() throws IOException {
		this.idxFile.reset();
		List<Index> result = new ArrayList<>();
		Index idx;
		while ((idx = this.idxFile.next()) != null) {
			result.add(idx);
		}
		return result;
	}

	/**
	 * The index is reset first, on the path without the data suffix plus the index suffix.
	 */
	public void reset(String path, boolean isReadOnly) throws IOException {
		path = formatPath(path);
		idxFile.reset(path.substring(0, path.length() - SUFFIX.length()) + IndexFile.SUFFIX, isReadOnly);
		super.reset(path, isReadOnly);
	}

	public void close() throws IOException {
		super.close();
		if (this.idxFile != null) {
			this.idxFile.close();
		}
	}

	/**
	 * 碎片整理到指定路径文件中
	 */
	public void defragToFile(String newPath) throws IOException {
		// Each entry rewritten into the new file gets a freshly appended slot sized to its data.
		// The new file is closed even when copying fails.
		DataFile newDf = new DataFile(newPath);
		try {
			this.idxFile.reset();
			Index idx;
			while ((idx = this.idxFile.next()) != null) {
				byte[] datas = this.read(idx.getPosition(), idx.getLength());
				if (datas != null)
					newDf.write(idx.getPath(), datas);
			}
		} finally {
			newDf.close();
		}
	}

	public int unpack(String dir, PathConvert convert) throws IOException {
		if (this.idxFile == null)
			throw new IOException("索引对象为空");
		if (dir == null)
			throw new IOException("根目录为空");
		String root = dir;
		if (!root.endsWith(File.separator))
			root += File.separator;
		// Canonical paths resolve ".." and links, so an entry such as "../x" that lands outside
		// the root, or one that names the root itself, stops the unpack with an IOException.
		// Entries saved before that point remain on disk.
		File base = new File(root).getCanonicalFile();
		this.idxFile.reset();
		Index idx;
		int fileNum = 0;
		while ((idx = this.idxFile.next()) != null) {
			byte[] datas = this.read(idx.getPosition(), idx.getLength());
			String path = root
					+ (convert == null ? idx.getPath() : convert.toPath(idx
							.getPath()));
			File target = new File(path).getCanonicalFile();
			if (!target.toPath().startsWith(base.toPath())
					|| target.equals(base))
				throw new IOException("文件路径超出根目录: " + idx.getPath());
			IOUtils.saveToFile(path, datas);
			fileNum++;
		}
		return fileNum;
	}

	/**
	 * Writes 49152 entries cycling over 12 sample files, then reopens the store and saves each
	 * entry back out to another directory.
	 */
	public static void main(String[] args) {
		String path = "E:\\test";
		DataFile f = null;
		try {
			f = new DataFile(path, false);
			for (int i = 1; i <= 12 * 4 * 1024; i++) {
				String fn = (i % 12) + ".jpg";
				f.write(String.valueOf(i) + ".jpg",
						IOUtils.loadFromFile("E:\\testpic\\" + fn));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				f.close();
			} catch (Exception ex) {
			}
		}
		try {
			f = new DataFile(path, false);
			for (int i = 0; i <= 12 * 4 * 1024; i++) {
				String fn = i + ".jpg";
				byte[] datas = f.find(fn);
				IOUtils.saveToFile("E:\\testpic2\\" + fn, datas);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				f.close();
			} catch (Exception ex) {
			}
		}
	}

}
