/*
 * Gives the app one shared reader of string settings from its default SharedPreferences. The
 * reader is built on the first getInstance call, and later calls return that same object whatever
 * context they pass. A key with no stored string reads as an empty string.
 */
package aadharcard.onlineaadharcarddownload.aadharcarddwonload.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Settings that the app reads by key, kept in its SharedPreferences; empty when unset.
public class RemoteConfig {
    private static RemoteConfig instance;
    private final SharedPreferences preferences;

    private RemoteConfig(Context context) {
        // Keeping the application context rather than the caller's context stops the single
        // long-lived instance from holding on to an activity after that activity closes.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot each build their
     * own instance.
     */
    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context);
        }
        return instance;
    }

    public String getValue(String key) {
        return this.preferences.getString(key, "");
    }
}
