/*
 * Caches the user's groups and discussion groups as IM_Qun values keyed by qid, loaded through
 * listQunAndDiscus. When the provider supports OA, one extra group from getOAQun is appended at
 * the end. Lookups scan the cached values, and listQun and listDiscus split them by Lx being 0 or
 * 1. setFriendOnline and resetOnline change member state on the cached objects in place.
 */
package com.dortavo.yxx.android.cache;

import com.dortavo.jsxx.imc.android.IMManager;
import com.dortavo.jsxx.imc.bean.IM_Qun;
import com.dortavo.jsxx.imc.bean.IM_Qun_Member;

import eb.cache.CacheEntry;
import eb.cache.IClientCache;
import eb.cache.LocalClientCacheService;
import eb.cache.android.AndroidCache;
import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群与讨论组
 *
 */
public class IMQunAndDiscusCache extends AndroidCache<String,IM_Qun> {
	
	private static final long serialVersionUID = 1L;
	
	public static final IMQunAndDiscusCache cache = new IMQunAndDiscusCache();

	public IMQunAndDiscusCache() {
		super("IMQunAndDiscusCache");
	}
	
	@Override
	protected IClientCache getClientCacheService() {
		return new LocalClientCacheService<String, IM_Qun>() {
			@Override
			protected List<CacheEntry<String, IM_Qun>> values() throws Exception {
				List<IM_Qun> v = IMManager.imAppProvider.createIMCQunService().listQunAndDiscus(LoginUser.getUserid(), true);
				IM_Qun vOA = null;
				if(IMManager.imAppProvider.supportOA()){
					vOA = IMManager.imAppProvider.createIMCQunService().getOAQun(LoginUser.getUserid());
				}
				// The OA group is added only when the main list is non-null; a null list makes
				// values() return null.
				List<CacheEntry<String, IM_Qun>> list = null;
				if (v != null) {
					list = new ArrayList<CacheEntry<String, IM_Qun>>();
					for (IM_Qun q : v) {
						list.add(new CacheEntry<String, IM_Qun>(q.getQid(), q));
					}
					if(vOA != null){
						list.add(new CacheEntry<String, IM_Qun>(vOA.getQid(), vOA));
					}
				}
				return list;
			}

		};
	}

	/**
	 * 该群是否存在
	 * @param friendid
	 * @return
	 */
	public boolean existQun(String friendid){
		// Delegates to getQun, so the qid match ignores case.
		IM_Qun qun = this.getQun(friendid);
		if(qun != null){
			return  true;
		}else {
			return false;
		}
	}
	

	/**
	 * 查找该群
	 * @param groupid
	 * @return
	 */
	public IM_Qun getQun(String groupid){
		// Scans the static cache instance rather than this one and compares qid ignoring case;
		// groupid must not be null.
		List<IM_Qun> vQun = cache.sequenceValues();
		if(vQun != null){
			for (IM_Qun q : vQun) {
				if(groupid.equalsIgnoreCase(q.getQid())){
					return q;
				}
			}
		}
		return null;
	}
	
	//根据群id和成员id检索
	public IM_Qun_Member getMember(String qid, String memberid){
		// The qid lookup goes through get and so matches the key exactly, while memberid is
		// compared ignoring case.
		IM_Qun qun = this.get(qid);
		if(qun != null){
			List<IM_Qun_Member> vMember = qun.getMember();
			if(vMember != null && !vMember.isEmpty()){
				for (IM_Qun_Member m : vMember) {
					if(m.getUserid().equalsIgnoreCase(memberid)){
						return m;
					}
				}
			}
		}
		return null;
	}
	//根据成员id检索
	public IM_Qun_Member getMember(String memberid){
		// When the same user is in several groups, returns the member object from the first group
		// in values() order.
		List<IM_Qun> vQun = this.values();
		if(vQun != null && !vQun.isEmpty()){
			for (IM_Qun qun : vQun) {
				IM_Qun_Member member = this.getMember(qun.getQid(), memberid);
				if(member != null){
					return member;
				}
			}
		}
		return null;
	}

	/**
	 * 通过滚动列表位置来找群
	 * @param pos
	 * @return
	 */
	public IM_Qun postion(int pos){
		// pos must be within the list's size.
		List<IM_Qun> vQun = sequenceValues();
		return vQun.get(pos);
	}
	
	
	/**
	 * 设置指定群里成员状态
	 * @param fid
	 * @param isOnline
	 * @return
	 */
	public boolean setFriendOnline(String fid, boolean isOnline){
		List<IM_Qun> vGroup = this.values();
		// Updates every group that holds the member.
		boolean found = false;
		for (IM_Qun g : vGroup) {
			if(g.setFriendOnline(fid, isOnline)){
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * 清除该群new消息数量
	 * @param qid
	 * @return
	 */
	public boolean clearNewMsg(String qid){
		// Returns true whenever the group exists, whether or not it had new messages.
		IM_Qun qun = this.get(qid);
		if(qun != null){
			qun.clearNewmsgNum();
			return true;
		}else {
			return false;
		}
	}
	
	public void resetOnline(){
		// Same reordering as IMFriendCache.resetOnline2. Members found in the online map by
		// lowercased userid get status 1 and move to the front in reverse of their list order; the
		// rest get status 0. If the map fetch fails, all members get 0.
		Map<String, Integer> mOnline = null;
		try {
			mOnline = IMManager.getOnlineFriend();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<IM_Qun> vGroup = this.values();
		if(vGroup != null){
			for (IM_Qun g : vGroup) {
				List<IM_Qun_Member> vFriend = g.getMember();
				if(vFriend != null){
					int num = vFriend.size();
					List<IM_Qun_Member> vOnline = new ArrayList<IM_Qun_Member>();
					for (int i = num - 1; i >= 0; i--) {
						IM_Qun_Member f = vFriend.get(i);
						if(mOnline != null && mOnline.containsKey(f.getUserid().toLowerCase())){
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
	 * 找到群数据
	 * @return
	 */
	public List<IM_Qun> listQun(){
		// Keeps Lx 0 entries in sequenceValues() order; listDiscus keeps Lx 1, and other Lx values
		// appear in neither.
		List<IM_Qun> vQun = new ArrayList<IM_Qun>();
		List<IM_Qun> v = this.sequenceValues();
		if(v != null){
			for (IM_Qun q : v) {
				if(q.getLx() == 0){
					vQun.add(q);
				}
			}
		}
		return vQun;
	}
	
	public List<IM_Qun> listDiscus(){
		List<IM_Qun> vQun = new ArrayList<IM_Qun>();
		List<IM_Qun> v = this.sequenceValues();
		if(v != null){
			for (IM_Qun q : v) {
				if(q.getLx() == 1){
					vQun.add(q);
				}
			}
		}
		return vQun;
	}
	
	public List<IM_Qun> getAllQun() {
		// Returns null until serverCache is set.
		IClientCache cache = serverCache;
		
		if(cache == null){
			return null;
		}
		List<IM_Qun> sequenceValues = cache.sequenceValues();
		return sequenceValues;
	}
}
