/*
 * Builds the settings screen and wires each row to a preference, an external page or a share
 * action. Checkbox states start from the AppPreferences singleton. The notification checkbox is
 * also forced off unless notification permission is held and notifications are enabled. Toggling
 * that box either opens a permission dialog or saves the value, then schedules or cancels the
 * notification through GachaNotificationScheduler and logs the change via AnalyticsLogger. Link
 * rows pass fixed addresses to AppUtils.openUrl or start a view intent directly.
 */
package org.garvivo.android.fuwakyunksticker.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import core.AppPreferences;
import core.GachaNotificationScheduler;
import core.NotificationPermissionUtils;

import util.AnalyticsLogger;
import util.AppUtils;

import org.garvivo.android.fuwakyunksticker.R;

public class SettingActivity extends Activity {
    private void initViews() {
        setContentView(R.layout.activity_setting);
        final CheckBox checkGacha = findViewById(R.id.CheckGachaNotification);
        // Both conditions must hold for the stored preference to be shown; if notifications were
        // turned off later, the box displays unchecked while the saved value stays untouched.
        if(!NotificationPermissionUtils.hasPermission(this) || !NotificationPermissionUtils.areNotificationsEnabled(getApplicationContext())) {
            checkGacha.setChecked(false);
        }
        else {
            checkGacha.setChecked(AppPreferences.getInstance().isGachaNotificationEnabled());
        }
        checkGacha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The enabled check runs before the permission check, so each failure opens the
                // dialog with its own code, 1 or 2, and resets the box to unchecked instead of
                // saving anything.
                if(!NotificationPermissionUtils.areNotificationsEnabled(getApplicationContext())) {
                    NotificationPermissionUtils.showPermissionDialog(SettingActivity.this, 1);
                    checkGacha.setChecked(false);
                }
                else if(!NotificationPermissionUtils.hasPermission(SettingActivity.this)) {
                    NotificationPermissionUtils.showPermissionDialog(SettingActivity.this, 2);
                    checkGacha.setChecked(false);
                }
                else {
                    // Reached only when both checks pass; the preference is saved first, then the
                    // schedule is created or cancelled to match it.
                    AppPreferences.getInstance().setGachaNotificationEnabled(isChecked);
                    if(isChecked) {
                        GachaNotificationScheduler.schedule(getApplicationContext());
                        AnalyticsLogger.getInstance().logEvent("button", "gacha_notification_on");
                    } else {
                        GachaNotificationScheduler.cancel(getApplicationContext());
                        AnalyticsLogger.getInstance().logEvent("button", "gacha_notification_off");
                    }
                }
            }
        });

        final CheckBox checkSE = findViewById(R.id.CheckSe);
        // The sound effect option needs no permission, so its checkbox reads and writes the
        // preference directly.
        checkSE.setChecked(AppPreferences.getInstance().isSoundEffectEnabled());
        checkSE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setSoundEffectEnabled(isChecked);
            }
        });

        // The attention badge is made visible only while the reviewed flag is still false.
        if(!AppPreferences.getInstance().isReviewed()) {
            findViewById(R.id.ImageReviewAttention).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.LayoutReview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openStoreReview(SettingActivity.this, getApplicationContext().getPackageName());

                final ImageView attentionImage = findViewById(R.id.ImageReviewAttention);
                // Because this tests the badge's visibility, the reviewed flag is written only on
                // the first tap while the badge shows; later taps still open the review page and
                // log the event.
                if(attentionImage.getVisibility() == View.VISIBLE) {
                    attentionImage.setVisibility(View.GONE);
                    AppPreferences.getInstance().setReviewed(true);
                }
                AnalyticsLogger.getInstance().logEvent("button", "info_review");
            }
        });
        findViewById(R.id.LayoutShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the app name plus a store link built from this package name
                // with a share referrer, so the link follows whatever package the app is installed
                // under.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=share");
                // If no app handles the send intent, the exception is printed and the analytics
                // event below is still logged.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                AnalyticsLogger.getInstance().logEvent("button", "info_share");
            }
        });
        // These link rows hand fixed pages to AppUtils.openUrl with the application context and
        // log no analytics event.
        findViewById(R.id.LayoutTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(getApplicationContext(), "https://twitter.com/example_artist");
            }
        });
        findViewById(R.id.LayoutLine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(getApplicationContext(), "https://store.line.me/emojishop/author/000000/");
            }
        });
        findViewById(R.id.LayoutLineOfficial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(getApplicationContext(), "https://lin.ee/example");
            }
        });
        findViewById(R.id.LayoutSuzuri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(getApplicationContext(), "https://suzuri.jp/example_artist");
            }
        });
        findViewById(R.id.LayoutPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The policy page is opened with a direct view intent from this activity, and the
                // case where no app can handle the link is caught.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy/policy.html")));
                } catch(ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, R.color.stamp_statusbar_color);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
