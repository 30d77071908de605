/*
 * Stores strings by key in the given SharedPreferences; putString commits synchronously, so the
 * value is written before it returns and a later activity reads it back.
 */
package pl.velrevia.gamelibrary;

import android.content.SharedPreferences;

/**
 * Strings kept in the app's shared preferences, so they survive a restart.
 */
public class PreferencesIO {
    private final SharedPreferences preferences;

    public PreferencesIO(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Null when the key was never put.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
