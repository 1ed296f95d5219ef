package eb.image.sign;

/**
 * split moves points toward the origin by an offset, and merge moves them back.
 */
public interface SignSplit {
	
	/**
	 * 将这部分点，移动到0 
	 * @param dx
	 * @param dy
	 */
	public void split(int dx, int dy);
	
	/**
	 * 移动各个点
	 * @param dx
	 * @param dy
	 */
	public void merge(int dx,int dy);

}
