/*
 * Wraps a PlayerCallback so that playback state also drives MusicControlService. onStart starts
 * that service, while onStop, onPause and onError stop it, each before forwarding to the wrapped
 * callback. onProgress only forwards.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

public class MusicServiceCallback implements PlayerCallback {
    private final PlayerCallback callback;
    private final Context context;

    /**
     * The wrapped callback is called without a null check in every method, so it must not be null.
     */
    public MusicServiceCallback(Context context, PlayerCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onStart() {
        context.startService(new Intent(context, MusicControlService.class));
        callback.onStart();
    }

    @Override
    public void onStop() {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onStop();
    }

    @Override
    public void onPause() {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onPause();
    }

    @Override
    public void onError() {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onError();
    }

    @Override
    public void onProgress(int position) {
        callback.onProgress(position);
    }
}
