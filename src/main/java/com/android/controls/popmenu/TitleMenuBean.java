package com.android.controls.popmenu;

/**
 * @Title:TitleMenuBean
 * @description:导航标题弹出菜单的一项：图标资源 id 和名称
 */
public class TitleMenuBean {
	private int icon;
	private String name;

	/**
	 * icon is a resource id; name is the shown label.
	 */
	public TitleMenuBean(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
