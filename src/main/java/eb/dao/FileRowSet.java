/*
 * Reads a row set forward-only from a file whose header is a Long.MAX_VALUE marker, a start time
 * and a compression flag, followed by the row count and column metadata, gzip-compressed after the
 * flag when it is set. The constructor reads the header and init reads the count and metadata.
 * Each next call then pulls one encoded row through readBytes until a null record marks the end,
 * after which the end time is read. Cursor jumps, reset and isEmpty all throw.
 */
package eb.dao;

import eb.android.DialogUtils;
import eb.dao.utils.DAOUtils;
import eb.io.InStream;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 从文件逐行读取的行集
 */
public class FileRowSet extends BaseRowSet {
	private InStream inStream;
	private Timestamp startTime;
	private Timestamp endTime;
	private int cnt;
	private int processTimes;
	private boolean isEnd;
	
	public FileRowSet(String fileName) {
		super();
		try {
			FileInputStream fis=new FileInputStream(fileName);
			DataInputStream dis=new DataInputStream(fis);
			this.inStream=new InStream(dis);
			
			// The first long must equal Long.MAX_VALUE; any other value aborts construction.
			long h=inStream.readLong();
			if(h!=Long.MAX_VALUE) {
				throw new Exception("非法头:"+h);
			}
			
			startTime=new Timestamp(inStream.readLong());
			boolean useZip=inStream.readBoolean();
			if(useZip) {
				// The gzip stream reads straight from the file stream, so everything after the
				// flag boolean, starting with the row count, is decompressed.
				GZIPInputStream gzis=new GZIPInputStream(fis);
				dis=new DataInputStream(gzis);
				inStream=new InStream(dis);
			}
			init();
		} catch (Exception e) {
			// Any I/O or header failure reaches the caller as an IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * 初始化
	 */
	private void init() throws Exception {
		cnt=inStream.readInt();
		TableColumnMetaData[] meta=(TableColumnMetaData[])inStream.readObject();
		setMeta(meta);
		// Checks the start marker that must follow the metadata before the first row.
		inStream.assertStreamStart();
		// -1 means before the first row; the first successful next makes it 0.
		this.curRow=-1;
		this.processTimes=0;
		this.isEnd=false;
	}
	
	/**
	 * 返回开始传送的时间
	 */
	public Timestamp getStartTime() {
		return startTime;
	}
	
	/**
	 * 返回读取结束的时间
	 */
	public Timestamp getEndTime() {
		return endTime;
	}
	
	public int getProcessTimes() {
		return processTimes;
	}
	
	public void close() {
		if(inStream!=null) {
			try {
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 读取字节数组
	 */
	public byte[] readBytes() throws Exception {
		byte[] datas=inStream.readBytes();
		if(datas==null) {
			this.isEnd=true;
			// A null record ends the rows; it must be followed by the end marker and the end
			// timestamp that getEndTime then returns.
			inStream.assertStreamEnd();
			endTime=new Timestamp(inStream.readLong());
		}
		return datas;
	}

	/**
	 * 判断当前行集是否为空,不支持
	 */
	@Override
	public boolean isEmpty() {
		throw new IllegalArgumentException("不支持的方法"); 
	}
	
	/**
	 * 重置,不支持
	 */
	@Override
	public void reset() {
		throw new IllegalArgumentException("不支持的方法");
	}
	
	/**
	 * 移至下一行
	 */
	@Override
	public boolean next() {
		try {
			byte[] datas=readBytes();
			boolean result;
			if(isEnd) {
				result=false;
			} else {
				List rowList=new ArrayList();
				rowList.add(DAOUtils.toRowObjects(getMeta(),datas));
				// Only the current row is held: the row list is replaced by a one-element list on
				// each call.
				setvRow(rowList);
				curRow++;
				result=true;
			}
			return result;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * 指定游标到某一行,从0开始
	 */
	@Override
	public void move(int row) {
		throw new IllegalArgumentException("不支持的方法");
	}
	
	/**
	 * 第一行
	 */
	@Override
	public void first() {
		throw new IllegalArgumentException("不支持的方法");
	}
	
	/**
	 * 最后一行
	 */
	@Override
	public void last() {
		throw new IllegalArgumentException("不支持的方法");
	}
	
	/**
	 * 当前行
	 */
	@Override
	public int getCurRow() {
		return curRow;
	}
	
	/**
	 * 行的个数
	 */
	@Override
	public int getRowCount() {
		// Returns the count written in the file header, not the number of rows read so far.
		return cnt;
	}
	
	public static void main(String[] args) {
		try {
			FileRowSet frs=new FileRowSet("D:\\mark11_tkssj.txt");
			DialogUtils.showSysOutln("startTime:"+frs.getStartTime());
			frs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
