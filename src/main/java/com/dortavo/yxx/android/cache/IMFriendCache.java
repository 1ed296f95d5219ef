/*
 * Caches the logged-in user's friend groups as IM_Group values keyed by zid. The loader flattens
 * the group tree returned by listFriend, so each nested group down to three levels below a top
 * group gets its own entry. The first initCache call also starts a background executor that
 * fetches online friends and marks them through setFriendOnline. Lookup methods scan values() or
 * sequenceValues() and return the first group or friend that matches. setFriendOnline and
 * resetOnline2 change friend state in place on the cached objects, so every caller sees the same
 * instances.
 */
package com.dortavo.yxx.android.cache;

import android.annotation.SuppressLint;

import com.dortavo.jsxx.imc.android.IMManager;
import com.dortavo.jsxx.imc.bean.IM_Friend;
import com.dortavo.jsxx.imc.bean.IM_Group;
import com.dortavo.jsxx.imc.service.IMCService;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.cache.CacheEntry;
import eb.cache.IClientCache;
import eb.cache.LocalClientCacheService;
import eb.cache.android.AndroidCache;
import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 用于存储好友列表,分组
 */
@SuppressLint("DefaultLocale")
public class IMFriendCache extends AndroidCache<String, IM_Group> {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance; other code reaches this cache through this field.
	 */
	public static final  IMFriendCache cache = new IMFriendCache();
	private final static String  TAG = "IMFriendCache";
	
	public IMFriendCache() {
		super("imfriend");
	}
	
	/**
	 * Runs the online-friend fetch only on the first successful setup. The serverCache null check
	 * skips repeat calls, and the executor starts only if super.initCache left serverCache set,
	 * because setFriendOnline reads it through getAllIMGroup.
	 */
	@Override
	public void initCache() {
		if(super.serverCache == null){
			super.initCache();
			if(super.serverCache != null){
				ProgressExecutor<List<String>> instance = new ProgressExecutor<List<String>>(null, 0) {
					@Override
					public List<String> execute() throws Exception {
						IMCService imcs = IMManager.imAppProvider.createIMCService();
						String userId = LoginUser.user.getUserid();
						List<String> v = imcs.listOnlineFriend(userId);
						return v;
					}
					
					@Override
					public void doResult(List<String> vOnline) {
						// A null result leaves every friend's status unchanged.
						if(vOnline != null){
							for (String userid : vOnline) {
								IMFriendCache.this.setFriendOnline(userid, true);
							}
						}
					}
					
					@Override
					public void doException(Exception e) {
						DialogUtils.showDLog(TAG, "获取在线好友失败", e);
					}
				};
				instance.start();
			}
		}
	}
	
	@Override
	protected IClientCache getClientCacheService() {
		return new LocalClientCacheService<String, IM_Group>() {
			@Override
			protected List<CacheEntry<String, IM_Group>> values() throws Exception {
				// Each group is added after all of its descendants, so a child entry comes before
				// its parent: for top group G with child C holding group L, the order is L, C, G.
				// A null listFriend result makes values() return null rather than an empty list.
				List<IM_Group> v = IMManager.imAppProvider.createIMCService().listFriend(LoginUser.getUserid());
				List<CacheEntry<String, IM_Group>> list = null;
				if(v != null){
					list = new ArrayList<CacheEntry<String, IM_Group>>();
					for (IM_Group g : v) {
						DialogUtils.showILog("TAG", g.getZm());
						if(!Utils.isEmpty(g.getGroups())){
							for (IM_Group gp : g.getGroups()) {
								if(!Utils.isEmpty(gp.getGroups())){
									for (IM_Group gp2 : gp.getGroups()) {
										if(!Utils.isEmpty(gp2.getGroups())){
											// Groups at this deepest level always get their friend
											// list wrapped, and their own child groups are not
											// visited. At the upper levels, only a group with no
											// child groups gets its friend list wrapped in a
											// synchronized list.
											for (IM_Group gp3 : gp2.getGroups()) {
												if(gp3.listFriend () != null){
													gp3.setFriends(Collections.synchronizedList(gp3.listFriend()));
												}
												list.add(new CacheEntry<String, IM_Group>(gp3.getZid(),gp3));
											}
										}else {
											if(gp2.listFriend() != null){
												gp2.setFriends(Collections.synchronizedList(gp2.listFriend()));
											}
										}
										list.add(new CacheEntry<String, IM_Group>(gp2.getZid(),gp2));
									}
								}else {
									if(gp.listFriend () != null){
										gp.setFriends(Collections.synchronizedList(gp.listFriend()));
									}
								}
								list.add(new CacheEntry<String, IM_Group>(gp.getZid(),gp));
							}
						}else {
							if(g.listFriend () != null){
								g.setFriends(Collections.synchronizedList(g.listFriend()));
							}
						}
						list.add(new CacheEntry<String, IM_Group>(g.getZid(),g));
					}
				}
				return list;
			}
		};
	}
	
	/**
	 * 是否存在这个好友
	 * @param friendid
	 * @return
	 */
	public boolean existFriend(String friendid){
		// Goes through getFriend, so an exception while reading values also yields false.
		IM_Friend friend = this.getFriend(friendid);
		if(friend != null){
			return  true;
		}else {
			return false;
		}
	}
	
	/**
	 * 通过ID获取好友信息
	 * @param friendid
	 * @return
	 */
	public IM_Friend getFriend(String friendid){
		try {
			// values() holds parent and child groups alike, so the first group in values() order
			// whose findFriend matches wins. Any exception is logged and treated as not found.
			List<IM_Group> v = this.values();
			if(v != null){
				for (IM_Group g : v) {
					IM_Friend f = g.findFriend(friendid);
					if(f != null){
						return f;
					}
				}
			}
		} catch (Exception e) {
			DialogUtils.showILog("TAG", "e=" + e);
		}
		return null;
	}
	
	/**
	 * 根据name查好友
	 * @param name
	 * @return
	 */
	public IM_Friend getFriendByName(String name){
		try {
			// First match in values() order; exceptions are logged and give null.
			List<IM_Group> v = this.values();
			if(v != null){
				for (IM_Group g : v) {
					IM_Friend f = g.findFriendByName(name);
					if(f != null){
						return f;
					}
				}
			}
		} catch (Exception e) {
			DialogUtils.showILog("TAG", "e=" + e);
		}
		return null;
	}
	
	/**
	 * Returns the friend at index pos in group zid. It returns null when the group is missing, has
	 * no friend list, or pos is at or past the list's end; pos must not be negative.
	 */
	public IM_Friend getFriend(String zid, int pos){
		IM_Group group = this.get(zid);
		if(group != null){
			List<IM_Friend> vFriend = group.listFriend();
			if(vFriend != null && vFriend.size() > pos){
				return vFriend.get(pos);
			}
		}
		return null;
	}
	/**
	 * Matches friendid with case-sensitive equals and returns the first hit in list order, or
	 * null.
	 */
	public IM_Friend getFriendByZid(String zid, String userid){
		IM_Group group = this.get(zid);
		if(group != null){
			List<IM_Friend> vFriend = group.listFriend();
			if(vFriend != null){
				for (int i = 0; i < vFriend.size(); i++) {
					IM_Friend friend = vFriend.get(i);
					if(friend.getFriendid().equals(userid))
						return friend;
				}
			}
		}
		return null;
	}
	/**
	 * 根据滚动列表的位置找到IM_Group
	 * @param pos
	 * @return
	 */
	public IM_Group postion(int pos){
		// Indexes into sequenceValues(), so pos must be below its size; a null or empty list gives
		// null.
		List<IM_Group> vGroup = sequenceValues();
		if(vGroup != null && vGroup.size() > 0){
			return vGroup.get(pos);
		}
		return null;
	}
	
	
	/**
	 * 设置好友状态
	 * @param fid
	 * @param isOnline
	 * @return
	 */
	public boolean setFriendOnline(String fid, boolean isOnline){
		// Reads groups from serverCache, so before initCache sets it nothing is updated and false
		// is returned. The loop does not stop at the first match: a friend listed in both a parent
		// and a child group is updated in both.
		List<IM_Group> vGroup = getAllIMGroup();
		boolean isFind = false;
		if(vGroup != null){
			for (IM_Group g : vGroup) {
				if(g.setFriendOnline(fid, isOnline)){
					isFind = true;
				}
			}
		}
		return isFind;
	}
	
	/**
	 * 在线人数/好友人数
	 * @param group
	 * @return
	 */
	public String getNumber(IM_Group group){
		// A group with a child list gets the sum over its direct children; otherwise its own
		// counts are used. For children at 2/5 and 1/3 the result is 3/8, and a non-null but empty
		// child list gives 0/0.
		int onLineCount = 0;
		int friendCount = 0;
		if(group.getGroups() != null){
			List<IM_Group> listGroup = group.getGroups();
			for (int i = 0; i < listGroup.size(); i++) {
				IM_Group cgroup = listGroup.get(i);
				int lineCount = cgroup.getOnlineNum();
				onLineCount += lineCount;
				
				int fCount = cgroup.getFriendNum();
				friendCount += fCount;
			}
		}else {
			onLineCount = group.getOnlineNum();
			friendCount =  group.getFriendNum();
			
		}
		
		String zaixian  = onLineCount + "/" + friendCount;
		return zaixian;
	}
	
	public IM_Group getGroup(String zid, int pos){
		// Returns the child group at pos under group zid, or null when either is missing or pos is
		// at or past the end.
		IM_Group group = this.get(zid);
		
		if(group != null){
			if(group.getGroups() != null){
				List<IM_Group> vGroup = group.getGroups();
				if(vGroup != null && vGroup.size() > pos){
					return vGroup.get(pos);
				}
			}
		}
		return null;
	}
	
	public List<IM_Group> getListGroup(String zid) {
		IM_Group group = this.get(zid);
		if(group != null){
			if(group.getGroups() != null){
				return group.getGroups();
			}
		}
		return null;
	}
	
	/**
	 * 设置新消息到来标志
	 * @param fid
	 * @return
	 */
	public boolean setNewMsgCome(String fid){
		// Stops at the first group whose setNewMsgCome returns true, so only that group's flag is
		// set.
		List<IM_Group> vGroup = this.values();
		for (IM_Group g : vGroup) {
			if(g.setNewMsgCome(fid)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 清除new消息标志
	 * @param fid
	 * @return
	 */
	public boolean clearNewMsg(String fid){
		// Like setNewMsgCome, stops at the first group that reports the friend.
		List<IM_Group> vGroup = this.values();
		for (IM_Group g : vGroup) {
			if(g.clearNewMsg(fid)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 设置在线状态，将同组中将在线好友提到最上端
	 */
	public void resetOnline2(){
		// If the online map cannot be fetched it stays null, and every friend is set to status 0.
		// Friend ids are lowercased before lookup, so the map's keys must be lowercase to match.
		Map<String, Integer> mOnline = null;
		try {
			mOnline = IMManager.getOnlineFriend();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<IM_Group> vGroup = this.values();
		if(vGroup != null){
			for (IM_Group g : vGroup) {
				List<IM_Friend> vFriend = g.listFriend();
				if(vFriend != null){
					int num = vFriend.size();
					List<IM_Friend> vOnline = new ArrayList<IM_Friend>();
					// Walking backwards keeps remove(i) from shifting entries not yet visited.
					// Online friends are collected in reverse, so [A online, B, C online] becomes
					// [C, A, B].
					for (int i = num - 1; i >= 0; i--) {
						IM_Friend f = vFriend.get(i);
						if(mOnline != null && mOnline.containsKey(f.getFriendid().toLowerCase())){
							f.setStatus((short) 1);
							vOnline.add(vFriend.remove(i));
						}else{
							f.setStatus((short) 0);
						}
					}
					if(!vOnline.isEmpty()){
						vFriend.addAll(0, vOnline);
					}
				}
			}
		}
	}
	
	
	/**
	 * 根据key的ID和name查找
	 * @param key
	 * @return
	 */
	public List<IM_Friend> search(String key){
		// A null or empty key gives an empty list. Only the key is lowercased; friend ids and Xm
		// are compared as stored. A friend matching on id is not tested again on Xm, so it is
		// added once per group that lists it.
		List<IM_Friend> vResult = new ArrayList<IM_Friend>();
		if(key == null || "".equals(key)){
			return vResult;
		}
		String skey = key.toLowerCase();
		List<IM_Group> vGroup = this.sequenceValues();
		for (IM_Group g : vGroup) {
			List<IM_Friend> vFriend = g.listFriend();
			if(vFriend != null){
				for (IM_Friend f : vFriend) {
					if(f.getFriendid().indexOf(skey) >= 0){
						vResult.add(f);
					}else if(f.getXm().indexOf(skey) >= 0){
						vResult.add(f);
					}
				}
			}
		}
		return vResult;
	}

	public List<IM_Group> getAllIMGroup() {
		// Reads serverCache directly and returns null until initCache has set it.
		IClientCache cache = serverCache;
		
		if(cache == null){
			return null;
		}
		List<IM_Group> sequenceValues = cache.sequenceValues();
		return sequenceValues;
	}
}
