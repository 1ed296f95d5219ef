package com.android.controls.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsActivityTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** A caller like LoginActivity: asks through PermissionsUtil and records what comes back. */
    public static class CallerActivity extends Activity {
        /**
         * -1 until a result arrives, so an undelivered result fails the assertions.
         */
        int requestCode = -1;
        int resultCode = -1;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    /** Starts the permission screen from the caller the way the app does and returns its controller. */
    private ActivityController<PermissionsActivity> askFrom(CallerActivity caller) {
        // true means the permission screen was started. It is false when the permission is already
        // held, as in the last test.
        assertTrue(PermissionsUtil.PermissionChecker(caller, CAMERA));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The caller's onActivityResult sees this request code, so it is pinned here.
        assertEquals(876, started.requestCode);
        // The screen is built from the exact intent the caller started, so it gets the same
        // extras.
        return Robolectric.buildActivity(PermissionsActivity.class, started.intent).setup();
    }

    private void returnResult(CallerActivity caller, PermissionsActivity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The result is only final once the screen is finishing. Its code and intent are then read
        // from the shadow.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results between activities by itself. receiveResult feeds
        // them to the caller's onActivityResult under the request code of the matching started
        // intent.
        shadowOf(caller).receiveResult(new Intent(caller, PermissionsActivity.class), shadow.getResultCode(),
                shadow.getResultIntent());
    }

    @Test
    public void grantedPermissionReturnsRetryCode555() {
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        PermissionsActivity screen = askFrom(caller).get();
        assertFalse(screen.isFinishing());

        // Granted in the shadow before the callback, so any check the screen makes itself also
        // sees it held.
        shadowOf(screen.getApplication()).grantPermissions(CAMERA);
        screen.onRequestPermissionsResult(0, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});

        returnResult(caller, screen);
        assertEquals(876, caller.requestCode);
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, caller.resultCode);
    }

    @Test
    public void refusedPermissionShowsHelpAndExitReturnsFinishCode556() {
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        PermissionsActivity screen = askFrom(caller).get();

        screen.onRequestPermissionsResult(0, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // A refusal keeps the screen open until the help dialog is answered.
        assertFalse(screen.isFinishing());
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets work posted by the button click run before the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        returnResult(caller, screen);
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, caller.resultCode);
    }

    @Test
    public void nothingIsAskedWhenPermissionIsAlreadyHeld() {
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        shadowOf(caller.getApplication()).grantPermissions(CAMERA);
        assertFalse(PermissionsUtil.PermissionChecker(caller, CAMERA));
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }
}
