package eb.user.model;

import eb.io.Serializable;

public class TUserProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userid;
	private String pty;
	private String pitem;
	private String pkey;
	private String pvalue;
	
	public TUserProfile() {
		//blank
	}
	
	/**
	 * Hashes pty, pitem and pkey, but not userid or pvalue. Example: "A", "B", "C" hash the
	 * text "A~B~C~", and a null field adds "null~".
	 */
	public int hashCode()
	{
	  StringBuilder sb = new StringBuilder();
	  sb.append(pty).append("~");
	  sb.append(pitem).append("~");
	  sb.append(pkey).append("~");
	  
	  return sb.toString().hashCode() ;
	}
	
	/**
	 * pty, pitem and pkey must be non-null on obj. A null userid on either side matches any userid.
	 */
	public boolean equals(Object obj)
	{
       boolean flag = false;
	   
	   if (obj instanceof TUserProfile) {
		   TUserProfile o = (TUserProfile)obj;
		   flag = o.getPty().equals(getPty())
		   		  && o.getPitem().equals(getPitem())
				  && o.getPkey().equals(getPkey());
		   if (flag) {
			   if (o.getUserid()==null || getUserid()==null)
				   flag=true;
			   else
			       flag = o.getUserid().equals(getUserid());
		   }
	   }
	  return flag; 
	}
	
	public String getPty() {
		return pty;
	}
	public void setPty(String pty) {
		this.pty = pty;
	}
	public String getPitem() {
		return pitem;
	}
	public void setPitem(String pitem) {
		this.pitem = pitem;
	}
	public String getPkey() {
		return pkey;
	}
	public void setPkey(String pkey) {
		this.pkey = pkey;
	}
	public String getPvalue() {
		return pvalue;
	}
	public void setPvalue(String pvalue) {
		this.pvalue = pvalue;
	}

	public void setUserid(String userid) {
		this.userid=userid;
	}

	public String getUserid() {
		return userid;
	}

}
