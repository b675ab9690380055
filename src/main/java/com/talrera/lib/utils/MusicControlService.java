/*
 * Ties audio focus to the service lifetime: onCreate requests transient focus on the music stream
 * and onDestroy abandons it. It is meant to be started, since onBind returns null.
 */
package com.talrera.lib.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * Runs while the app records or plays a voice message: it holds transient audio focus, so other
 * apps pause their music, and gives it back when stopped.
 */
public class MusicControlService extends Service {
    private AudioManager audioManager;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // No listener is passed, so focus changes from other apps are not observed, and the
        // request's result is not read.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void onDestroy() {
        // The null listener matches the one used in the request, so this releases that same
        // request.
        audioManager.abandonAudioFocus(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
