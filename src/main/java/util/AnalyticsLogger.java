/*
 * Shares one logger that writes each event as an info line of category and action joined by a
 * space, so logEvent("setting", "open") logs "setting open".
 */
package util;

import android.util.Log;

// Stand-in for the analytics service: logs each event.
public class AnalyticsLogger {
    private static final AnalyticsLogger instance = new AnalyticsLogger();

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    public void logEvent(String category, String action) {
        Log.i("AnalyticsLogger", category + " " + action);
    }
}
