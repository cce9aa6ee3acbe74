/*
 * Drives the settings screen under Robolectric, clicking views and checking the intents, dialogs,
 * stored settings, alarms and notifications that follow. Each open builds a fresh screen, so a
 * later open shows what earlier clicks saved in AppPreferences. click idles the main looper so
 * posted work and queued broadcasts run before its result is read.
 */
package org.garvivo.android.fuwakyunksticker.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import core.AppPreferences;
import org.garvivo.android.fuwakyunksticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    /**
     * Replaces the current screen each time, so later lookups through activity use the new one.
     */
    private <T extends View> T open(int id) {
        activity = Robolectric.setupActivity(SettingActivity.class);
        return activity.findViewById(id);
    }

    private Intent click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Takes and removes the next started intent, so it is null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String url(int id) {
        // Throws if the click started no activity, since the intent would be null.
        return click(activity.findViewById(id)).getDataString();
    }

    @Test
    public void screenOpensStoresAndLinks() {
        click(open(R.id.CheckSe));
        assertEquals(activity.getColor(R.color.stamp_statusbar_color), activity.getWindow().getStatusBarColor());
        assertTrue(activity.findViewById(R.id.ImageReviewAttention).isShown());
        assertEquals("market://details?id=org.garvivo.android.fuwakyunksticker", url(R.id.LayoutReview));
        // A fresh screen shows the sound box unchecked, so the earlier click had turned the
        // default true into false and saved it.
        assertFalse(this.<CheckBox>open(R.id.CheckSe).isChecked());
        assertFalse(activity.findViewById(R.id.ImageReviewAttention).isShown());
        assertEquals("Stickers https://play.google.com/store/apps/details?id=org.garvivo.android.fuwakyunksticker&referrer=share",
                click(activity.findViewById(R.id.LayoutShare)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://twitter.com/example_artist", url(R.id.LayoutTwitter));
        assertEquals("https://studio.example/privacy/policy.html", url(R.id.LayoutPrivacyPolicy));
    }

    @Test
    public void gachaToggleChecksThenSchedules() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setGachaNotificationEnabled(true);
        CheckBox gacha = open(R.id.CheckGachaNotification);
        // The box stays unchecked despite the stored true because the notification permission is
        // not yet granted.
        assertFalse(gacha.isChecked());
        click(gacha);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Code 2 here shows the permission dialog took the requestPermissions branch.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        notifications.setNotificationsEnabled(false);
        click(gacha);
        // With notifications switched off the dialog uses code 1 and opens the settings screen,
        // and neither refusal touches the stored flag.
        assertNotNull(click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)));
        assertTrue(preferences.isGachaNotificationEnabled());

        notifications.setNotificationsEnabled(true);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        gacha = open(R.id.CheckGachaNotification);
        click(gacha);
        click(gacha);
        assertTrue(preferences.isGachaNotificationEnabled());
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Firing the alarm queues the broadcast; the next click's looper idle delivers it to
        // onReceive.
        alarms.peekNextScheduledAlarm().operation.send();
        click(gacha);
        // The single posted reminder carries id 1, while the third click cancels the alarm and
        // clears the flag.
        assertEquals(1, notifications.size());
        assertNull(alarms.getNextScheduledAlarm());
        assertFalse(preferences.isGachaNotificationEnabled());
    }
}
