/*
 * Adapts AdtsMixRecoder to RecorderCallback. Each recorder event, including those raised on its
 * encoding thread, is re-posted to the main Looper before it reaches the callback. The output path
 * is outputDir/<current millis> with no extension, and onFinish reports a File for that path.
 * Unless the given callback is an EmptyRecorderCallback, it is wrapped in MusicControlCallback
 * using the application context held by TalreraHttp.
 */
package com.talrera.lib.media.recorder;

import android.os.Handler;
import android.os.Looper;

import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AdtsRecorderCallback;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;

public class MainThreadRecorder implements Recorder {
    /**
     * Bound explicitly to the main Looper, so delivery does not depend on which thread builds or
     * drives the recorder.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RecorderCallback callback;
    AdtsMixRecoder recorder;
    String outputPath;
    private final int maxDuration;

    public MainThreadRecorder(String outputDir, int maxDuration, RecorderCallback callback) {
        outputPath = outputDir + "/" + System.currentTimeMillis();
        this.maxDuration = maxDuration;
        if (callback instanceof EmptyRecorderCallback) {
            this.callback = callback;
        } else {
            this.callback = new MusicControlCallback(TalreraHttp.application, callback);
        }
        // The AdtsMixRecoder is created here, so its own timer Handler uses the Looper of the
        // thread running this constructor.
        this.recorder = new AdtsMixRecoder(outputPath, new AdtsRecorderCallback() {
            @Override
            public void onStart() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onStart();
                    }
                });
            }

            @Override
            public void onFinish() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onFinish(new File(outputPath));
                    }
                });
            }

            @Override
            public void onError(final AudioRecorder.ALAudioRecordErroCode code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onError(code);
                    }
                });
            }

            @Override
            public void onAmplitude(final int amplitude) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onAmplitude(amplitude);
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onProgress(progress);
                    }
                });
            }

            @Override
            public void onStop() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadRecorder.this.callback.onStop();
                    }
                });
            }
        });

        setMaxDuration(maxDuration);
    }

    /**
     * Forwards milliseconds. AdtsMixRecoder stops when a whole-second tick times 1000 equals this
     * value.
     */
    public void setMaxDuration(int duration) {

        recorder.setMaxDuration(duration);
    }
}
