/*
 * Checks the two things the reminder needs, the runtime notification permission and the app-wide
 * notification switch, and shows a dialog that sends the user to fix whichever is missing. The
 * caller picks the dialog by code, and that same code becomes the permission request code, so the
 * Activity's result callback sees it.
 */
package core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.garvivo.android.fuwakyunksticker.R;

// Dialog codes: 1, notifications off; 2, no permission.
public class NotificationPermissionUtils {
    public static boolean hasPermission(Activity activity) {
        // Before Android 13 there is no runtime notification permission, so older devices always
        // count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    /**
     * Any code other than 1 gets the permission message and request; the dialog has no cancel
     * button, so dismissing it does nothing.
     */
    public static void showPermissionDialog(Activity activity, int code) {
        new AlertDialog.Builder(activity)
                .setMessage(code == 1 ? R.string.notification_disabled_message : R.string.notification_permission_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (code == 1) {
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                    } else {
                        activity.requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, code);
                    }
                })
                .show();
    }
}
