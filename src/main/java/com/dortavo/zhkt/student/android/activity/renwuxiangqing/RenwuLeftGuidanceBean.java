/*
 * Plain data holder for one group of the left navigation list: a display name, a short type code
 * that RenwuLeftGuiAdapter matches against the four TYPE_ constants to pick an icon, and child
 * maps whose "mc" entry becomes each child's text.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing;

import java.util.List;
import java.util.Map;

/**
 * 导航
 *
 */
public class RenwuLeftGuidanceBean {
	
	/**Group**/
	/*** 名称：微课**/
	public static final short TYPE_WEIKE = 0;
	/*** 名称：课件**/
	public static final short TYPE_KEJIAN = 1;
	/**名称：导学案**/
	public static final short TYPE_DAPXUEAN = 2;
	/**名称：习题**/
	public static final short TYPE_XITI = 3;
	
	private String guiName;
	private short guiType;
	/**
	 * May be null, in which case RenwuLeftGuiAdapter reports zero children for this group.
	 */
	private List<Map<String, Object>> childList;
	public String getGuiName() {
		return guiName;
	}
	public void setGuiName(String guiName) {
		this.guiName = guiName;
	}
	public short getGuiType() {
		return guiType;
	}
	public void setGuiType(short guiType) {
		this.guiType = guiType;
	}
	public List<Map<String, Object>> getChildList() {
		return childList;
	}
	public void setChildList(List<Map<String, Object>> childList) {
		this.childList = childList;
	}
}
