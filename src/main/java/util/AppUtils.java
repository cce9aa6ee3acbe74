/*
 * Activity helpers that set the status bar to a colour resource and open web or store addresses
 * through ACTION_VIEW.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Status bar colour and links.
public class AppUtils {
    public static void setStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(activity.getColor(colorResId));
    }

    public static boolean openUrl(Context context, String url) {
        try {
            // NEW_TASK lets a non-Activity Context start the viewer; a missing handler returns
            // false instead of crashing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openStoreReview(Activity activity, String packageName) {
        // Tries the store app's scheme first and falls back to the store web page only when no app
        // handles it; the fallback's own result is ignored.
        if (!openUrl(activity, "market://details?id=" + packageName)) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
