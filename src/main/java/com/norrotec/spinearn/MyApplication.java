/*
 * Creates one shared editor at startup. Screens read MyApplication.pref and write through
 * MyApplication.editor, which needs commit, and both stay null until onCreate runs.
 */
package com.norrotec.spinearn;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Opens the default preferences, the same ones that StorageClass uses, for every screen.
 */
public class MyApplication extends Application {
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
    }
}
