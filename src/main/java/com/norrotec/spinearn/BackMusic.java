package com.norrotec.spinearn;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Holds one shared, looping background player. The constructor only records the activity that
 * onStart uses to create the player.
 */
public class BackMusic {
    static MediaPlayer player;
    static Activity activity;

    public BackMusic(LoginActivity loginActivity, Class<BackMusic> backMusicClass) {
        activity=loginActivity;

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
