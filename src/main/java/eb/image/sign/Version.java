/*
 * Stores where a signature was made and its format version, and reads and writes them as
 * V{source,ver}; for example source 2 and ver 1 give V{2,1}.
 */
package eb.image.sign;

/**签名版本信息类*/
public class Version implements SignSerialize {

	public static final int SOURCE_SWING=1;
	public static final int SOURCE_ANDROID=2;
	public static final int SOURCE_HTML5=3;
	
	public static final String TAG="V{";
	
	//签名来源
	private int source;
	
	//签名版本
	private int ver;
	
	public Version() {
	}
	
	public Version(int source,int ver) {
		this.source=source;
		this.ver=ver;
	}
	
	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String toSignString() {
		StringBuilder sb=new StringBuilder(24);
		sb.append(Version.TAG).append(source).append(",").append(ver).append("}");
		return sb.toString();
	}
	
	public void initFromString(String str) {
		if(isVersion(str)) {
			int idx=str.indexOf(",");
			// Without a comma both fields keep their old values; non-numeric parts throw
			// NumberFormatException from parseInt.
			if(idx>0) {
				this.source=Integer.parseInt(str.substring(2, idx));
				this.ver=Integer.parseInt(str.substring(idx+1, str.length()-1));
			}
		}
	}
	
	public static boolean isVersion(String str) {
		return str!=null&&str.startsWith(Version.TAG);
	}
	
}
