/*
 * Checks at runtime whether the app holds given Android permissions by combining the app-ops mode
 * with the standard self-permission check. The varargs and single-permission methods all funnel
 * into the static hasPermission. On devices before Marshmallow it returns true without checking
 * anything.
 */
package com.dortavo.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to the context passed in,
        // such as an activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     *
     * @param permissions
     * @return
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission
     * @return
     */
    public boolean lacksPermission(String permission) {
        // Wraps the single permission in a list only to reuse the static check.
        List<String> permissions = new ArrayList<>();
        permissions.add(permission);
        return !hasPermission(mContext, permissions);
    }

    /**
     * 判断是否有权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                String op = AppOpsManagerCompat.permissionToOp(permission);
                // A permission with no app-op mapping is skipped entirely, so it never reaches the
                // self-permission check and counts as held.
                if (TextUtils.isEmpty(op)) continue;
                int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
                // MODE_IGNORED means the operation is blocked even when the permission itself is
                // granted.
                if (result == AppOpsManagerCompat.MODE_IGNORED) {
                    return false;
                }
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public String[] lacksPartPermissions(String... permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission))
                missingPermissions.add(permission);
        }
        // Returns null, not an empty array, when nothing is missing, so callers must null-check.
        return missingPermissions.isEmpty() ? null : missingPermissions.toArray(new String[missingPermissions.size()]);
    }
}
