package eb.file;

/**
 * 索引记录：数据在数据文件中的位置、数据长度、占用长度、时间，以及记录在索引文件中的位置
 */
public class Index {

	private String path;
	private long position;
	private int length;
	/**
	 * length is the size of the data, and totalLength is the space it takes in the data file. The
	 * two are kept separately.
	 */
	private int totalLength;
	private long time;
	/**
	 * Where this record sits in the index file, unlike position, which is in the data file.
	 */
	private long idxPosition;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getIdxPosition() {
		return idxPosition;
	}

	public void setIdxPosition(long idxPosition) {
		this.idxPosition = idxPosition;
	}
}
