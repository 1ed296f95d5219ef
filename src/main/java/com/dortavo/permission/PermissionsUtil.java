/*
 * Checks a set of permissions from an activity and, when any is missing, launches
 * PermissionsActivity to ask for them. The arrays here are ready-made single-permission sets to
 * pass in.
 */
package com.dortavo.permission;

import android.Manifest;
import android.app.Activity;

import com.android.controls.permission.PermissionsActivity;

public class PermissionsUtil {
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_VOICE = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};
    private static PermissionsChecker mPermissionsChecker;

    public static boolean PermissionChecker(Activity mContext, String[] Permissions) {
        // A new checker replaces the static field on every call, so the field holds only the
        // latest one.
        mPermissionsChecker = new PermissionsChecker(mContext);
        boolean isLacking = false;
        try {
            if (mPermissionsChecker.lacksPermissions(Permissions)) {
                isLacking = true;
                PermissionsActivity.startActivityForResult(mContext, 876, Permissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLacking;
    }
}
