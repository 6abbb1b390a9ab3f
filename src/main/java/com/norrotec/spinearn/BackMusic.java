package com.norrotec.spinearn;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds one shared, looping background player. The constructor only records the application
 * context of the activity, which onStart uses to create the player.
 */
public class BackMusic {
    static MediaPlayer player;
    static Context context;

    public BackMusic(LoginActivity loginActivity, Class<BackMusic> backMusicClass) {
        context=loginActivity.getApplicationContext();

    }

    public static void onStart() {
        // Each call creates a new player and replaces the stored one. onPause needs onStart to
        // have run first.
        player = MediaPlayer.create(context,R.raw.bg_sound);
        player.setLooping(true);
        player.setVolume(100,100);
        player.start();
    }

    public static void onPause() {
        player.pause();

    }
}
