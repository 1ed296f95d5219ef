package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A friend group holding child groups and friends, with index maps keyed by friend id for lookup
 * and online tracking.
 */
public class IM_Group implements Serializable {
	public static final String ZID_NULL = "none";
	private static final long serialVersionUID = 1L;
	private String userid;/** 用户ID */
	private String zid;/** 分组Id */
	private String zm;/** 组名 */
	private short lx;/** 类型 */
	private short pxh;/** 序号 */
	private IM_Group parent;
	private List<IM_Group> vGroup;
	private List<IM_Friend> vFriend;
	/**
	 * Friend id to position in vFriend; the positions go stale whenever vFriend is reordered
	 * without a reset.
	 */
	private Map<String, Integer> mFriend = null;
	/**
	 * Ids of online friends mapped to their index; its size is the online count.
	 */
	private Map<String, Integer> mOnline = null;

	public int getNewMsgNum() {
		int newMsgNum = 0;
		if (vFriend != null) {
			for (IM_Friend f : vFriend) {
				newMsgNum += f.getNewMsgNum();
			}
		}
		return newMsgNum;
	}

	public int getFriendNum() {
		return vFriend == null ? 0 : vFriend.size();
	}

	public int getOnlineNum() {
		return mOnline == null ? 0 : mOnline.size();
	}

	/**
	 * Linear, case-insensitive scan that ignores both maps; fid must not be null.
	 */
	private int locatFriend(String fid) {
		if (vFriend != null) {
			int i = 0;
			for (IM_Friend f : vFriend) {
				if (fid.equalsIgnoreCase(f.getFriendid())) {
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	/**
	 * Marks friends whose lowercased id is a key of onlineIds as online, the rest offline, then
	 * moves online ones to the front. Nothing happens if onlineIds or the friend list is empty, so
	 * stale statuses stay.
	 */
	public void resetOnline(Map<String, Integer> onlineIds) {
		if (onlineIds != null && !onlineIds.isEmpty() && !Utils.isEmpty(vFriend)) {
			if (mOnline == null) {
				mOnline = new HashMap<String, Integer>();
			} else {
				mOnline.clear();
			}
			/*
			 * 在线的在前，离线的在后
			 */
			List<IM_Friend> onlineFriends = new ArrayList<IM_Friend>();
			int num = vFriend.size();
			// Walks backwards so removing at i does not shift the indexes still to be visited.
			// Online friends end up in reverse of their original order.
			for (int i = num - 1; i >= 0; i--) {
				IM_Friend f = vFriend.get(i);
				String fid = f.getFriendid().toLowerCase();
				if (onlineIds.containsKey(fid)) {
					f.setStatus((short) 1);
					onlineFriends.add(f);
					vFriend.remove(i);
				} else {
					f.setStatus((short) 0);
				}
			}
			// mFriend is rebuilt only when something moved; otherwise the order and its indexes
			// are unchanged.
			boolean mustReset = false;
			if (!onlineFriends.isEmpty()) {
				vFriend.addAll(0, onlineFriends);
				mustReset = true;
				if (mFriend == null) {
					mFriend = new HashMap<String, Integer>();
				} else {
					mFriend.clear();
				}
			}
			// num still equals the list size because every removed friend was added back.
			for (int i = 0; i < num; i++) {
				IM_Friend f = vFriend.get(i);
				String fid = f.getFriendid().toLowerCase();
				if (f.isOnline()) {
					mOnline.put(fid, i);
				}
				if (mustReset) {
					mFriend.put(fid, i);
				}
			}
		}
	}
	/**
	 * Same reordering as above, but uses each friend's current status instead of an external id
	 * set.
	 */
	public void resetOnline() {
		if (!Utils.isEmpty(vFriend)) {
			if (mOnline == null) {
				mOnline = new HashMap<String, Integer>();
			} else {
				mOnline.clear();
			}
			/*
			 * 在线的在前，离线的在后
			 */
			List<IM_Friend> onlineFriends = new ArrayList<IM_Friend>();
			int num = vFriend.size();
			for (int i = num - 1; i >= 0; i--) {
				IM_Friend f = vFriend.get(i);
				if (f.isOnline()) {
					onlineFriends.add(f);
					vFriend.remove(i);
				}
			}
			boolean mustReset = false;
			if (!onlineFriends.isEmpty()) {
				vFriend.addAll(0, onlineFriends);
				mustReset = true;
				if (mFriend == null) {
					mFriend = new HashMap<String, Integer>();
				} else {
					mFriend.clear();
				}
			}
			for (int i = 0; i < num; i++) {
				IM_Friend f = vFriend.get(i);
				String fid = f.getFriendid().toLowerCase();
				if (f.isOnline()) {
					mOnline.put(fid, i);
				}
				if (mustReset) {
					mFriend.put(fid, i);
				}
			}
		}
	}

	/**
	 * Returns true only when the online state actually changes. Keys here are used as given while
	 * other methods lowercase them, so callers should pass the same case the maps were filled
	 * with.
	 */
	public boolean setFriendOnline(String fid, boolean isOnline) {
		boolean result = false;
		if (mOnline == null) {
			mOnline = new HashMap<String, Integer>();
		}
		if (mOnline.containsKey(fid)) {
			if (!isOnline) {
				mOnline.remove(fid);
				// Assumes an id in mOnline is still in vFriend; otherwise findFriend returns null
				// and this throws.
				IM_Friend friend = findFriend(fid);
				friend.setStatus((short) 0);
				result = true;
			}
		} else {
			if (isOnline) {
				int idx = locatFriend(fid);
				if (idx >= 0) {
					mOnline.put(fid, idx);
					IM_Friend friend = vFriend.get(idx);
					friend.setStatus((short) 1);
					result = true;
				}
			} else {
				IM_Friend friend = findFriend(fid);
				if (friend != null) {
					friend.setStatus((short) 0);
				}
			}
		}
		return result;
	}

	public IM_Friend findFriend(String fid) {
		int idx = locatFriend(fid);
		if (idx >= 0) {
			return vFriend.get(idx);
		} else {
			return null;
		}
	}

	public IM_Friend findFriendByName(String fname) {
		if (vFriend != null) {
			for (IM_Friend friend : vFriend) {
				if(fname.equalsIgnoreCase(friend.getUserid())){
					return friend;
				}
			}
		}
		return null;
	}

	/**
	 * Returns false when the friend is not in this group, so callers can try other groups.
	 */
	public boolean setNewMsgCome(String fid) {
		int idx = locatFriend(fid);
		boolean result;
		if (idx >= 0) {
			IM_Friend f = vFriend.get(idx);
			f.setNewMsgNum(f.getNewMsgNum() + 1);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public boolean clearNewMsg(String fid) {
		boolean result = false;
		int idx = locatFriend(fid);
		if (idx >= 0) {
			IM_Friend f = vFriend.get(idx);
			f.setNewMsgNum(0);
			result = true;
		}
		return result;
	}

	/**
	 * Appends and records the new last index; keys in mOnline keep their original case here,
	 * unlike mFriend.
	 */
	public void addFriend(IM_Friend friend) {
		if (vFriend == null) {
			vFriend = new Vector<IM_Friend>();
		}
		vFriend.add(friend);
		if (mFriend == null) {
			mFriend = new HashMap<String, Integer>();
		}
		if (mOnline == null) {
			mOnline = new HashMap<String, Integer>();
		}
		int idx = vFriend.size() - 1;
		mFriend.put(friend.getFriendid().toLowerCase(), idx);
		if (friend.isOnline()) {
			mOnline.put(friend.getFriendid(), idx);
		} else {
			mOnline.remove(friend.getFriendid());
		}
	}

	/**
	 * Takes the caller's list as is, not a copy, and rebuilds both maps from it in order.
	 */
	public void setFriends(List<IM_Friend> vFriend) {
		this.vFriend = vFriend;
		if (mOnline != null) {
			mOnline.clear();
		} else {
			mOnline = new HashMap<String, Integer>();
		}
		if (Utils.isEmpty(vFriend)) {
			if (mFriend != null) {
				mFriend.clear();
			}
		} else {
			if (mFriend == null) {
				mFriend = new HashMap<String, Integer>();
			}
			int num = vFriend.size();
			for (int i = 0; i < num; i++) {
				IM_Friend f = vFriend.get(i);
				mFriend.put(f.getFriendid().toLowerCase(), i);
				if (f.isOnline()) {
					mOnline.put(f.getFriendid(), i);
				}
			}
		}
	}
	
	
	/**
	 * 同{@link #listFriend()}
	 */
	public List<IM_Friend> getFriends(){
		return listFriend();
	}
	/**
	 * 取出组的所有好友列表
	 */
	public List<IM_Friend> listFriend() {
		return vFriend;
	}

	public IM_Group() {
		super();
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getZid() {
		return this.zid;
	}

	public void setZm(String zm) {
		this.zm = zm;
	}

	public String getZm() {
		return this.zm;
	}

	public void setLx(short lx) {
		this.lx = lx;
	}

	public short getLx() {
		return this.lx;
	}

	public void setPxh(short pxh) {
		this.pxh = pxh;
	}

	public short getPxh() {
		return this.pxh;
	}

	/**
	 * Points each child back to this group before storing the list.
	 */
	public void setGroups(List<IM_Group> groups) {
		if (!Utils.isEmpty(groups)) {
			for (IM_Group g : groups) {
				g.setParent(this);
			}
		}
		vGroup = groups;
	}

	public List<IM_Group> getGroups() {
		return vGroup;
	}

	public IM_Group getParent() {
		return parent;
	}

	public void setParent(IM_Group parent) {
		this.parent = parent;
	}

	/**
	 * Combines userid and zid; with nulls the text "null" is hashed, while equals needs both
	 * non-null.
	 */
	public int hashCode() {
		return (userid + "~" + zid).hashCode();
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof IM_Group) {
			IM_Group entity = (IM_Group) obj;
			if ((this.userid != null) && (this.userid.equals(entity.getUserid()))) {
				if ((this.zid != null) && (this.zid.equals(entity.getZid()))) {
					result = true;
				}
			}
		}
		return result;
	}
}
