package com.norrotec.spinearn;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds one shared, looping background player. The constructor only records the application
 * context of the activity, which onStart uses to create the player.
 */
public class BackMusic {
    static MediaPlayer player;
    static Context activity;

    public BackMusic(LoginActivity loginActivity, Class<BackMusic> backMusicClass) {
        activity=loginActivity.getApplicationContext();

    }

    public static void onStart() {
        // Each call creates a new player and replaces the stored one. onPouse needs onStart to
        // have run first.
        player = MediaPlayer.create(activity,R.raw.bg_sound);
        player.setLooping(true);
        player.setVolume(100,100);
        player.start();
    }

    public static void onPouse() {
        player.pause();

    }
}
