package eb.io;

import java.util.ArrayList;
import java.util.Iterator;

/**字节数组链表*/
public class ByteArrayList {
	
	//字节链表
	protected ArrayList<byte[]> buf;
	//总字节数量
	protected int count;
	
	/**构造方法
	 * */
	public ByteArrayList() {
		this(128);
	}
	
	/**构造方法
	 * @param size 容量*/
	public ByteArrayList(int size) {
		buf=new ArrayList<byte[]>(size);
		count=0;
	}
	
	/**得到总字节数量
	 * @return 总字节数量*/
	public int getCount() {
		return count;
	}
	
	/**返回数组个数
	 * @return 返回数组个数*/
	public int size() {
		return buf.size();
	}
	
	/**尾部添加一个
	 * @param arr 字节数组*/
	public void add(byte[] arr) {
		if(arr!=null) {
			buf.add(arr);
			count+=arr.length;
		}
	}
	
	/**首部添加一个
	 * @param arr 字节数组*/
	public void addFront(byte[] arr) {
		if(arr!=null) {
			buf.add(0,arr);
			count+=arr.length;
		}
	}
	
	/**获得完整的字节数组
	 * @return 完整的字节数组*/
	public byte[] toByteArray() {
		byte[] bs=new byte[count];
		int inc=0;
		Iterator<byte[]> iter=buf.iterator();
		while(iter.hasNext()) {
			byte[] b=iter.next();
			System.arraycopy(b, 0, bs, inc, b.length);
			inc+=b.length;
		}
		return bs;
	}
}
