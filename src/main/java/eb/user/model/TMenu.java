/*
 * Plain data record for one menu entry; ClientUser reads its menuid, depth, leaf flag, name and
 * icon to build menu trees. Equality and hashing use menuid alone and ignore every other field.
 * The leaf and enabled flags are stored as strings and read back as booleans.
 */
package eb.user.model;

import eb.io.Serializable;

public class TMenu implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for the type field. They are boxed Short constants, so equals compares them by value.
	 */
	public static final Short TYPE_GWT=(short)0;
	public static final Short TYPE_URL_SSO=(short)1;
	public static final Short TYPE_URL_WINOPEN=(short)2;
	public static final Short TYPE_INDEX=(short)3;  
	public static final Short TYPE_SEP_AFTER=(short)4;  
	public static final Short TYPE_URL=(short)5;  //URL(直接開啟)
	
	private String menuid;
	private String sysid;
	private String name;
	/**
	 * Nesting level, where 1 is a top menu. ClientUser unboxes it and groups levels 1 to 3, so it
	 * must be set.
	 */
	private Short  depth;   
	private String funcs; 
	private String leaf;
	private String enabled;
	private String hotkey;
	private String icon;
	private String pxstr;
	private String param;
	private Short type;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Short getDepth() {
		return depth;
	}
	public void setDepth(Short depth) {
		this.depth = depth;
	}
	public String getFuncs() {
		return funcs;
	}
	public void setFuncs(String funcs) {
		this.funcs = funcs;
	}
	public String getLeaf() {
		return leaf;
	}
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}
	
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Only the exact text "1" counts as a leaf; null, "0" or any other value gives false.
	 */
	public boolean isLeaf() {
		return "1".equals(leaf);
	}
	
	/**
	 * Follows the same rule as isLeaf: only "1" means enabled.
	 */
	public boolean isEnabled() {
		return "1".equals(enabled);
	}
	
	public String getHotkey() {
		return hotkey;
	}
	public void setHotkey(String hotkey) {
		this.hotkey = hotkey;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPxstr() {
		return pxstr;
	}
	public void setPxstr(String pxstr) {
		this.pxstr = pxstr;
	}
	public String getMenuid() {
		return menuid;
	}
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}
	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	
	/**
	 * Hashes menuid alone, or gives 0 when it is null, so it matches equals.
	 */
	@Override
	public int hashCode() {
		return menuid==null ? 0 : menuid.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		return menuid!=null && obj instanceof TMenu ? menuid.equals(((TMenu)obj).getMenuid()) : false;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public Short getType() {
		return type;
	}
	public void setType(Short type) {
		this.type = type;
	}
	
	/**
	 * Returns the name, which may be null.
	 */
	public String toString() {
		return name;
	}

}
