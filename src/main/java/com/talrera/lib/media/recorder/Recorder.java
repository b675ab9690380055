/*
 * Empty marker interface implemented by AudioRecorder and MainThreadRecorder.
 */
package com.talrera.lib.media.recorder;

public interface Recorder {
}
