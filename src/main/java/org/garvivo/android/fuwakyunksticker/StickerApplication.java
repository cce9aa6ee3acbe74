/*
 * Runs AppPreferences.init at process start-up, before any activity or receiver can read the
 * settings.
 */
package org.garvivo.android.fuwakyunksticker;

import android.app.Application;

import core.AppPreferences;

// Hands AppPreferences its Context.
public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
    }
}
