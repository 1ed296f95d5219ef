/*
 * Holds a signed-in user together with the menus, roles and profile entries loaded for them, and
 * answers menu and permission questions from those lists. Menu queries scan vMenu in its stored
 * order, so getMapMenu and getSubMenu expect each parent to come directly before its descendants,
 * depth first. Permission checks are passed to each TRole in vRole. The setters store the given
 * list references as they are, and each query returns null or an empty result when its list is
 * unset.
 */
package eb.user.model;

import eb.io.Serializable;
import eb.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientUser implements Serializable {
	private static final long serialVersionUID = -668821998926713179L;

	private User user;
	private List<TMenu> vMenu;
	private List<TRole> vRole;
	private List<TUserProfile> vProfile;
	
	//備用
	private Object userObject;

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public ClientUser() {	
	}
	
	public String getMenuName(String menuid) {
		TMenu menu = findMenu(menuid);
		return menu!=null ? menu.getName() : null;
	}
	
	public String getIconName(String menuid) {
		TMenu menu = findMenu(menuid);
		return menu!=null ? menu.getIcon() : null;
	}

	/**
	 * Linear scan that returns the first menu whose menuid matches. It returns null when menuid is
	 * null, when the list is unset or empty, or when nothing matches.
	 */
	private TMenu findMenu(String menuid) {
		if (menuid==null || vMenu==null || vMenu.isEmpty())
			return null;
		
		for (int i = 0, size=vMenu.size(); i<size; i++) {
			TMenu menu = vMenu.get(i);
			if (menuid.equals(menu.getMenuid()))
				return menu;
		}
		
		return null;
	}
	
	/**
	 * 判斷功能人員是否有存取功能的權限？
	 * 
	 * @param fid String
	 * @return boolean
	 */
	public boolean hasRight(String fid) {
		// The result becomes true as soon as any one role grants fid. With no roles loaded it
		// stays false.
		boolean flag = false ; 
		
		if (vRole==null || vRole.isEmpty())
			return flag;

		for (int i = 0, size=vRole.size(); i<size; i++) {
			TRole role = vRole.get(i);
			if (role.hasRight(fid)){
				flag = true ;
				break ;
				}
		}

		return flag;
	}
	

	public String getUserid() {
		return user==null ? null : user.getUserid();
	}

	public String getUserName() {
		return user==null ? null : user.getUserName();
	}

	/**
	 * Groups menus by parent: depth-1 menus go under the key "menu_top", depth-2 menus under the
	 * menuid of the last depth-1 menu seen, and depth-3 menus under the last depth-2 menu seen.
	 * Other depths are ignored, and depth must be non-null. Example: A(1), B(2), C(3), D(2) gives
	 * {menu_top:[A], A:[B, D], B:[C]}. A depth-2 menu that comes before any depth-1 menu is
	 * dropped. Returns null when vMenu is unset.
	 */
	public Map<String,List<TMenu>> getMapMenu() {
		
		Map<String,List<TMenu>> mMenu;
		
		if (vMenu==null)  {
			mMenu = null; 
		}
		else {
		
			mMenu = new HashMap<String,List<TMenu>>();
			
			TMenu pMenu1 = null;
			TMenu pMenu2 = null;
			
			String topKey = "menu_top";
			
			for (TMenu menu : vMenu) {
				
				
				List<TMenu> vMenu1; 
				List<TMenu> vMenu2;
				List<TMenu> vMenu3;
				
				if (menu.getDepth().shortValue() == 1) {
					
					pMenu1 = menu;
					
					if (mMenu.containsKey(topKey)) {
						vMenu1 = mMenu.get(topKey);
					}
					else {
						vMenu1 = new ArrayList<TMenu>();
						mMenu.put(topKey,vMenu1);
					}
					vMenu1.add(menu);
				}
				else if (menu.getDepth().shortValue() == 2) {
					pMenu2 = menu;
					if (pMenu1 !=null) {
					     if (mMenu.containsKey(pMenu1.getMenuid())) {
					    	 vMenu2 = mMenu.get(pMenu1.getMenuid());
						}
						else {
							vMenu2 = new ArrayList<TMenu>();
							mMenu.put(pMenu1.getMenuid(),vMenu2);
						}
						vMenu2.add(menu);	
					}
				}
				else if (menu.getDepth().shortValue() == 3) {
					if (pMenu2 !=null) {
					   if (mMenu.containsKey(pMenu2.getMenuid())) {
						vMenu3 = mMenu.get(pMenu2.getMenuid());
					   }
					   else {
						   vMenu3 = new ArrayList<TMenu>();
						   mMenu.put(pMenu2.getMenuid(),vMenu3);
					   }
					   vMenu3.add(menu);
					}
				}
			
			}
		}
		
		return mMenu;
	}
	
	/**
	 * Never returns null; an unset vMenu gives an empty list.
	 */
	public List<TMenu> getTopMenu() {
		//只取第一層選單且不是葉
		List<TMenu> vTop = new ArrayList<TMenu>();
		if (vMenu!=null) {
			for (TMenu menu : vMenu) {
				if (menu.getDepth().shortValue() == 1) {
					if (!menu.isLeaf()) 
						vTop.add(menu);
				}
			}	
		}
		return vTop;
	}
		
	/**
	 * Finds pMenuId, then collects the menus that follow it and are exactly one level deeper,
	 * stopping at the next menu of the parent's depth. Example: A(1), B(2), C(3), D(2), E(1) with
	 * "A" gives [B, D]. pMenuId must be non-null, and an unknown id gives an empty list.
	 */
	public List<TMenu> getSubMenu(String pMenuId) {
		
		List<TMenu> vSub = new ArrayList<TMenu>();
		
		if (vMenu!=null) {
			TMenu p = null;
			for (TMenu menu : vMenu) {
			
				if (pMenuId.equals(menu.getMenuid())) {
					p = menu;
				}
				else if (p != null) {
					if (menu.getDepth().shortValue() == p.getDepth().shortValue())
						break;
					if (menu.getDepth()-p.getDepth()==1)
						vSub.add(menu);
				}
			}
		}
		
		return vSub;
	}
				
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<TMenu> getvMenu() {
		return vMenu;
	}

	public void setvMenu(List<TMenu> vMenu) {
		this.vMenu = vMenu;
	}

	public List<TRole> getvRole() {
		return vRole;
	}

	public void setvRole(List<TRole> vRole) {
		this.vRole = vRole;
	}

	public List<TUserProfile> getvProfile() {
		return vProfile;
	}

	public void setvProfile(List<TUserProfile> vProfile) {
		this.vProfile = vProfile;
	}
}
