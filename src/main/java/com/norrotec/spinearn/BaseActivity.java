/*
 * AppCompatActivity base that gives subclasses a MediaPlayer field, never assigned here.
 */
package com.norrotec.spinearn;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    MediaPlayer mMediaPlayer;
}
