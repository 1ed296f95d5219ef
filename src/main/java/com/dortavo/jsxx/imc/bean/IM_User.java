/*
 * Carries a user's id, avatar id and signature, with equality and hashing based only on userid, so
 * two objects with the same id match in sets and maps even if their icon or signature differ.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

/**
 * 用户信息
 */
public class IM_User implements Serializable {

    private static final long serialVersionUID = 1L;
    private String userid; //用户编号
    private String iconid;//用户头像id
    private String feel; //签名

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setIconid(String iconid) {
        this.iconid = iconid;
    }

    public String getIconid() {
        return iconid;
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    public String getFeel() {
        return feel;
    }

    @Override
    public int hashCode() {
        // A null userid hashes to 0, so users with no id set all share one hash value.
        return userid == null ? 0 : userid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof IM_User) {
            IM_User entity = (IM_User) obj;
            // A null userid on this side makes the result false, even when the object is compared
            // with itself.
            if (userid != null && userid.equals(entity.getUserid()))
                result = true;
        }
        return result;
    }
}
