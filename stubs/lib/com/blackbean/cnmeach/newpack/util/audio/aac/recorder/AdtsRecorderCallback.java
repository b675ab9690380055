// Stand-in for the blackbean AAC recorder library (not served): only the members this app calls.
package com.blackbean.cnmeach.newpack.util.audio.aac.recorder;

import com.talrera.lib.media.recorder.AudioRecorder;

public interface AdtsRecorderCallback {
    void onStart();

    void onFinish();

    void onError(AudioRecorder.ALAudioRecordErroCode code);

    void onAmplitude(int amplitude);

    void onProgress(int progress);

    void onStop();
}
