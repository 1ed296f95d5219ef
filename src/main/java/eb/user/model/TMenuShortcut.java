/*
 * Data record for a shortcut to a menu entry, with an icon, a public or private scope, an owner
 * and a user type. Two shortcuts are equal only when they share the same non-null id.
 */
package eb.user.model;

import eb.io.Serializable;

public class TMenuShortcut implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String menuid;
	private String icon;
	/**
	 * Public until setScope is called. The constant is a compile-time value, so reading it above
	 * its declaration compiles.
	 */
	private short scope = SCOPE_PUBLIC;
	private String owner;
	private short usertype;

	public static final short SCOPE_PUBLIC = 0;
	public static final short SCOPE_PRIVATE = 1;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setScope(short scope) {
		this.scope = scope;
	}

	public short getScope() {
		return scope;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public short getUsertype() {
		return usertype;
	}

	public void setUsertype(short usertype) {
		this.usertype = usertype;
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// A null id on this object makes it unequal to every shortcut.
		if (obj instanceof TMenuShortcut) {
			TMenuShortcut entity = (TMenuShortcut) obj;
			return (id != null) && id.equals(entity.getId());
		} else {
			return false;
		}
	}

}
