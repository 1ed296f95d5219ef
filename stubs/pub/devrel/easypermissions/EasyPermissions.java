/*
 * Replacement of pub.devrel.easypermissions.EasyPermissions with the two members this project calls. The served
 * easypermissions 3.0.0 is built on AndroidX (appcompat, core, fragment): it does not compile against this
 * project's support 25.3.1 libraries (its overloads name androidx.fragment.app.Fragment) and its request path
 * needs androidx.appcompat at run time. Before 3.0.0 it is not served.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    /**
     * 是否已授予全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // No null-context check, unlike the library, which throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限;需要说明理由时先显示 rationale,结果回到 Activity.onRequestPermissionsResult
     */
    public static void requestPermissions(final Activity host, String rationale, final int requestCode,
                                          final String... perms) {
        if (hasPermissions(host, perms)) {
            int[] grantResults = new int[perms.length];
            host.onRequestPermissionsResult(requestCode, perms, grantResults);
            return;
        }
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        if (shouldShowRationale) {
            // Cancel reports nothing to the Activity, unlike the library, which reports the
            // permissions as denied to its callbacks.
            new AlertDialog.Builder(host)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(host, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(host, perms, requestCode);
        }
    }
}
