/*
 * Tests runtime permissions against the application context, one by one. It can answer whether any
 * permission in a set is missing, or return just the missing ones.
 */
package com.android.controls.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.android.controls.allutils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0权限判断管理类
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holds the application context rather than the given one, so a checker kept around does
        // not pin an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     * @param permissions 需要判断的权限
     * @return 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission. An empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    public boolean lacksPermission(String permission) {
        // A permission counts as lacking only when the platform reports it as denied.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * @param permissions 需要判断的权限
     * @return 缺少的权限, 不缺少时返回null
     */
    public String[] lacksPartPermissions(String... permissions) {
        // Stays null unless the missing list has entries, so callers test for null rather than for
        // an empty array.
        String[] strings = null;
        List<String> partPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                partPermissions.add(permission);
            }
        }
        if (!Utils.isEmpty(partPermissions)) {
            int size = partPermissions.size();
            strings = new String[size];
            strings = partPermissions.toArray(strings);
        }
        return strings;
    }
}
