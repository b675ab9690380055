/*
 * Wraps a RecorderCallback. It starts MusicControlService when recording starts, stops it on
 * finish, error or stop, and forwards each event to the delegate afterwards.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

import java.io.File;

public class MusicControlCallback implements RecorderCallback {
    private final RecorderCallback delegate;
    private final Context context;

    public MusicControlCallback(Context context, RecorderCallback delegate) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void onStart() {
        // The service call comes first, so the service has been started by the time the delegate
        // sees onStart.
        context.startService(new Intent(context, MusicControlService.class));
        delegate.onStart();
    }

    @Override
    public void onFinish(File file) {
        // onStop and onFinish can both arrive for one recording, so stopService may run twice.
        // Stopping a service that is not running has no effect.
        context.stopService(new Intent(context, MusicControlService.class));
        delegate.onFinish(file);
    }

    @Override
    public void onError(AudioRecorder.ALAudioRecordErroCode code) {
        context.stopService(new Intent(context, MusicControlService.class));
        delegate.onError(code);
    }

    @Override
    public void onAmplitude(int offset) {
        delegate.onAmplitude(offset);
    }

    @Override
    public void onProgress(int elapsedSeconds) {
        delegate.onProgress(elapsedSeconds);
    }

    @Override
    public void onStop() {
        context.stopService(new Intent(context, MusicControlService.class));
        delegate.onStop();
    }
}
