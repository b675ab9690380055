/*
 * Events a recorder reports. onProgress carries whole elapsed seconds and onFinish carries the
 * output file.
 */
package com.talrera.lib.media.recorder;

import java.io.File;

public interface RecorderCallback {
	void onStart();
	void onFinish(File file);
	void onError(AudioRecorder.ALAudioRecordErroCode code);
	void onAmplitude(int offset);
	void onProgress(int elapsedSeconds);
	void onStop();
}
