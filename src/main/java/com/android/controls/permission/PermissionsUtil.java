/*
 * Checks a set of permissions and, if any is missing, opens PermissionsActivity to request them.
 * It returns true in that case so the caller can stop and wait for the result.
 */
package com.android.controls.permission;

import android.app.Activity;

/**
 * 权限工具类
 */

public class PermissionsUtil {


    private static PermissionsChecker mPermissionsChecker;        // 权限检测器


    /**
     * 判断权限
     *
     * @param ctx         上下文
     * @param permissions 权限
     */
    public static boolean PermissionChecker(Activity ctx, String[] permissions) {
        boolean isLackPermission =false;
        // A fresh checker is built on every call, replacing the shared static one.
        mPermissionsChecker = new PermissionsChecker(ctx);
        try {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(permissions)) {
                isLackPermission=true;
                // The caller's onActivityResult receives the permission screen's result under this
                // request code.
                PermissionsActivity.startActivityForResult(ctx,
                        876, permissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLackPermission;
    }



}
