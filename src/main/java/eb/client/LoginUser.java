/*
 * Static helpers answer questions about the logged-in user held in the inherited static user
 * field: its user type, role flags on its teacher object, its subject code, its token and its
 * feature rights. Each is* check and getUty first call getClientUser(), print and swallow any
 * exception from it, and then read user, so a failure there does not stop the check. Feature
 * rights come from a funcctrl string in SysparamCache, one character per right. getRole() combines
 * the type checks and the role checks into one label.
 */
package eb.client;

import com.dortavo.znfx.xscx.client.cache.XdcodeCache;
import com.dortavo.znfx.xscx.shared.model.Txdcode;
import com.dortavo.znpc.userParam.shared.Constants;
import com.dortavo.znpc.userParam.shared.model.JyjUser;
import com.dortavo.znpc.userParam.shared.model.Parent;
import com.dortavo.znpc.userParam.shared.model.Student;
import com.dortavo.znpc.userParam.shared.model.TTeachBjSet;
import com.dortavo.znpc.userParam.shared.model.TTeachLbSet;
import com.dortavo.znpc.userParam.shared.model.TTeacher;

import eb.cache.android.SysparamCache;
import eb.user.model.TUserProfile;

import java.util.ArrayList;
import java.util.List;

public class LoginUser extends ClientLoginUser {
	
	/**
	 * Returns 99 when getClientUser() yields null or reading the type throws.
	 */
	public static short getUty(){
		try{
			if(getClientUser()!=null) return user.getUser().getUty();
		}catch(Exception e){
			e.printStackTrace();
		}
		return 99;
	}
	
	public static boolean isStudent() {
		boolean ret = false;
		try {
			if(getClientUser()!=null){
				if(user.getUser()!=null){
					Short uty = user.getUser().getUty();
					if (uty == Constants.UTY_XS) ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean isTeacher() {
		boolean ret = false;
		try {
			if(getClientUser()!=null){
				if(user.getUser()!=null){
					Short uty = user.getUser().getUty();
					if (uty == Constants.UTY_JS) ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean isBzr() {
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Call this only for teachers: the cast throws ClassCastException for any other user
		// object, and nothing here catches it.
		TTeacher teacher = user != null ? (TTeacher) user.getUserObject() : null;
		return teacher != null ? teacher.isBzr()
				: false;
	}
	public static boolean isNjz() {
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TTeacher teacher = user != null ? (TTeacher) user.getUserObject() : null;
		return teacher != null ? teacher.isNjz()
				: false;
	}
	public static boolean isJdzr() {
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TTeacher teacher = user != null ? (TTeacher) user.getUserObject() : null;
		return teacher != null ? teacher.isJdzr() : false;
	}
	public static boolean isXz() {
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TTeacher teacher = user != null ? (TTeacher) user.getUserObject() : null;
		return teacher != null ? teacher.isXz() : false;
	}
	/*是否是高中生*/
	public static boolean isGzs(){
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure here is caught and reported as false, including a null user or a user object
		// that is not a Student. Only the first class entry decides: njh 10 gives true, 9 gives
		// false.
		try{
			Student s = (Student)user.getUserObject();
			if(s!=null){
				if(s.getXsbjList()!=null){
					if(s.getXsbjList().size()>0){
						if(s.getXsbjList().get(0).getNjh()>9) return true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Precondition: user must be set and hold a TTeacher, and neither is checked. Among the
	 * teacher's teach-lb entries with lb 3, it picks the one whose Xdcode, looked up by the
	 * entry's xdh, has the latest jssj. Returns null when isBzr() is false on the teacher, when no
	 * Xdcode is cached, or when no entry has lb 3.
	 */
	public static TTeachLbSet getBzr(){
		TTeacher teacher = (TTeacher) user.getUserObject();
		TTeachLbSet bzrTeachLb = null;
		if(teacher.isBzr()){
			List<Txdcode> xdList = XdcodeCache.cache.sequenceValues();
			List<TTeachLbSet> bzrlist = new ArrayList<TTeachLbSet>();
			if(xdList!=null&&!xdList.isEmpty()){
				List<TTeachLbSet> bjlist = teacher.getTeachLbList();
				Txdcode maxxd = null;
				for(TTeachLbSet bj:bjlist){
					if(bj.getLb()==(short)3) bzrlist.add(bj);
				}
				for(TTeachLbSet bj:bzrlist){
					Txdcode xd = XdcodeCache.cache.get(bj.getXdh());
					// The first candidate is always taken, and a later one replaces it only when
					// its jssj is strictly later, so with jssj values A, C, C the first C wins.
					if(bzrTeachLb==null||xd.getJssj().compareTo(maxxd.getJssj())>0){
						maxxd = xd;
						bzrTeachLb = bj;
					}
				}
			}
			if(bzrTeachLb==null){
				if(!bzrlist.isEmpty()) bzrTeachLb = bzrlist.get(bzrlist.size()-1);
			}
		}
		return bzrTeachLb;
	}

	public static boolean isParent() {
		boolean ret = false;
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(user!=null){
			if(user.getUser()!=null){
				Short uty = user.getUser().getUty();
				if (uty == Constants.UTY_JZ) ret = true;
			}
		}
		return ret;
	}
	public static boolean isJyjUser() {
		boolean ret = false;
		try {
			getClientUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(user!=null){
			if(user.getUser()!=null){
				Short uty = user.getUser().getUty();
				if (uty == Constants.UTY_JYJ) ret = true;
			}
		}
		return ret;
	}

	public static JyjUser getJyjUser() {
		return user != null ? (JyjUser) user.getUserObject() : null;
	}

	public static Student getStudent() {
		return user != null ? (Student) user.getUserObject() : null;
	}

	public static TTeacher getTeacher() {
		return user != null ? (TTeacher) user.getUserObject() : null;
	}

	public static Parent getParent() {
		return user != null ? (Parent) user.getUserObject() : null;
	}
	public static List<TUserProfile> getUserProvile(){
		return user != null ? user.getvProfile() : null;
	}
	/**
	 * A non-null parsed profile decides the result outright, even if its kmh is null; the teacher
	 * fallback runs only when there is no such profile.
	 */
	public static String getKmh(){
		List<TUserProfile> v = getUserProvile();
		String ret = null;
		if(v!=null){
			com.dortavo.zntk.jbzl.shared.model.TUserProfile p = com.dortavo.zntk.jbzl.shared.model.TUserProfile.parserTkUpf(v);
			if(p!=null){
				ret = p.getKmh();
				return ret;
			}
		}
		if(isTeacher()){
			TTeacher teacher = getTeacher();
			List<TTeachBjSet> list = teacher.getTeachBjList();
			short xdh = 0;
			// Keeps the kmh of the entry with the highest xdh, and earlier entries win ties;
			// entries with xdh 0 or below never count. Example: xdh 2 "a", 3 "b", 3 "c" gives "b".
			for(TTeachBjSet sj:list){
				if(sj.getXdh()>xdh){
					xdh = sj.getXdh();
					ret = sj.getKmh();
				}
			}
		}
		return ret;
	}
	public static com.dortavo.zntk.jbzl.shared.model.TUserProfile getUserProfile(){
		List<TUserProfile> v = getUserProvile();
		if(v!=null) return com.dortavo.zntk.jbzl.shared.model.TUserProfile.parserTkUpf(v);
		else return null;
	}
	
	/**
	 * Raw rights string read from SysparamCache under the keys znpc, android and funcctrl;
	 * hasRight() indexes into it.
	 */
	public static String getFunctionCtrl(){
		return SysparamCache.cache.getValue("znpc", "android", "funcctrl");
	}
	
	/* idx is the 1-based flag position in funcctrl; a missing flag counts as granted */
	private static boolean hasRight(int idx){
		String str = getFunctionCtrl();
		if(str==null||str.length()<idx) return true;
		// With funcctrl "10", index 1 reads "1" and grants, index 2 reads "0" and denies, and
		// index 3 is past the end and grants. Any character other than "1" denies.
		return "1".equals(str.substring(idx-1,idx));
	}
	public static boolean hasFx(){
		return hasRight(1);
	}
	public static boolean hasZz(){
		return hasRight(2);
	}
	public static boolean hasCtj(){
		return hasRight(3);
	}
	public static boolean hasTk(){
		return hasRight(4);
	}
	public static boolean hasZy(){
		return hasRight(5);
	}
	public static boolean hasYj(){
		return hasRight(6);
	}
	public static boolean hasTs(){
		return hasRight(7);
	}
	public static boolean hasHd(){
		return hasRight(8);
	}
	public static boolean hasTxzs(){
		return hasRight(9);
	}

	public static String getToken() {
		return user != null ? user.getUser().getToken() : null;
	}
	
	/**
	 * The order of the checks decides the label: parent beats teacher, teacher beats student, and
	 * student beats the JYJ type. Within teachers, isJdzr outranks isBzr, then isNjz, then isXz,
	 * and a teacher with none of these keeps the plain teacher label. Returns an empty string when
	 * no type matches.
	 */
	public static String getRole(){
		String role="";
		if(isParent()){
			role="家长";
		}else if(isTeacher()){
			role="教师";
			if(isJdzr()){
				role="教导主任";
			}else if(isBzr()){
				role="班主任";
			}else if(isNjz()){
				role="年级长";
			}else if(isXz()){
				role="校长";
			}
		}else if(isStudent()){
			role="学生";
		}else if(isJyjUser()){
			role="教育局";
		}
		return role;		
	}
}
