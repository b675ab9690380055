/*
 * No-op RecorderCallback. MainThreadRecorder recognises it by type and does not wrap it in
 * MusicControlCallback.
 */
package com.talrera.lib.media.recorder;

import java.io.File;

public class EmptyRecorderCallback implements RecorderCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(File file) {
    }

    @Override
    public void onError(AudioRecorder.ALAudioRecordErroCode code) {
    }

    @Override
    public void onAmplitude(int offset) {
    }

    @Override
    public void onProgress(int elapsedSeconds) {
    }

    @Override
    public void onStop() {
    }
}
