/*
 * Keeps three on/off settings in a private SharedPreferences file behind one shared instance. init
 * must run before any getter or setter, because the preferences field stays null until then.
 * Setters write with apply, so getters see the new value at once while the disk write finishes
 * later.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings; the Application calls init first.
public class AppPreferences {
    private static final AppPreferences instance = new AppPreferences();
    private SharedPreferences preferences;

    public static void init(Context context) {
        instance.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean isGachaNotificationEnabled() {
        return preferences.getBoolean("gacha_notification", false);
    }

    public void setGachaNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean("gacha_notification", enabled).apply();
    }

    /**
     * Defaults differ: sound effects start on, while the reminder and the reviewed flag start off
     * until set.
     */
    public boolean isSoundEffectEnabled() {
        return preferences.getBoolean("sound_effect", true);
    }

    public void setSoundEffectEnabled(boolean enabled) {
        preferences.edit().putBoolean("sound_effect", enabled).apply();
    }

    public boolean isReviewed() {
        return preferences.getBoolean("reviewed", false);
    }

    public void setReviewed(boolean reviewed) {
        preferences.edit().putBoolean("reviewed", reviewed).apply();
    }
}
