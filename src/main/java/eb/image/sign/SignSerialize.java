/*
 * Contract for writing an object to sign text and reading it back; NULL marks an absent value.
 */
package eb.image.sign;

public interface SignSerialize {
	
	public final static String NULL="N";
	
	//将需要被序列化的信息转换成相应的字符串。
	public String toSignString();
	
	//从字符串中恢复数据
	public void initFromString(String str);
}
