/*
 * Sets a repeating alarm that broadcasts back to this same receiver, which then posts the reminder
 * notification. schedule and cancel both build their PendingIntent through alarm, so the one
 * cancel passes matches the one schedule set. Every firing reuses notification id 1, replacing an
 * earlier reminder rather than adding another.
 */
package core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.garvivo.android.fuwakyunksticker.R;

// The daily gacha reminder's alarm and its receiver.
public class GachaNotificationScheduler extends BroadcastReceiver {
    public static void schedule(Context context) {
        long day = AlarmManager.INTERVAL_DAY;
        // The first firing comes one day after the call and then daily; a call at time T fires
        // near T + 86,400,000 ms, then T + 172,800,000 ms, on wall-clock time and waking the
        // device.
        context.getSystemService(AlarmManager.class).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + day, day, alarm(context));
    }

    public static void cancel(Context context) {
        context.getSystemService(AlarmManager.class).cancel(alarm(context));
    }

    private static PendingIntent alarm(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, GachaNotificationScheduler.class), PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A channel must exist before notify on Android 8 and later; re-creating the "gacha"
        // channel on each firing does not reset one that already exists.
        manager.createNotificationChannel(new NotificationChannel("gacha", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new Notification.Builder(context, "gacha")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.gacha_notification_text))
                .build());
    }
}
