/*
 * Wraps the app's default SharedPreferences for one Context, storing and reading string values by
 * key and wiping all of them.
 */
package com.norrotec.spinearn.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StorageClass {
    Context context;
    public StorageClass(Context c)
    {
        // The context is used only to look up the default preferences on each call.
        context=c;
    }

    public void saveInpreference(String key, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread before returning; its boolean result is
        // ignored.
        editor.commit();
    }

    /**
     * The second argument is the fallback returned when the key has never been saved.
     */
    public String getFrompreference(String key, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        String name = prefs.getString(key, value);
        return name;
    }

    public void deleteAllSharePrefs() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Removes every key in the default preferences file, not only keys written through this
        // class.
        preferences.edit().clear().commit();
    }
}
