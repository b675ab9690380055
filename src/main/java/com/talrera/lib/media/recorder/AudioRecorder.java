/*
 * Records microphone audio with the platform MediaRecorder into an AAC ADTS file named
 * audio_<millis>.aac under saveDir. It reports lifecycle events, elapsed seconds and peak
 * amplitude to a RecorderCallback. start lazily prepares the recorder, starts it and posts two
 * Handler Runnables. stop, the error listener and the info listener all go through stopRecording,
 * which frees the MediaRecorder and reports onFinish. release does the same teardown but drops the
 * callback and reports nothing. The maximum duration is a static field, so every instance shares
 * it.
 */
package com.talrera.lib.media.recorder;

import android.media.MediaRecorder;
import android.os.Handler;

import com.talrera.lib.utils.DebugLog;
import com.talrera.lib.utils.FileUtils;
import com.talrera.lib.utils.StorageUtils;

import java.io.File;

public class AudioRecorder implements Recorder {
    private final int tickIntervalMs = 1000;
    private final int amplitudeIntervalMs = 250;
    private final int baseSeconds = 1;
    /**
     * Static, so setMaxDuration on any instance changes the limit for all. The value is in
     * milliseconds and is passed to MediaRecorder.setMaxDuration; -1 means no limit.
     */
    public static int mMaxDuration = -1; // default

    private final String filePrefix = "audio_";
    private final String fileSuffix = ".aac";

    private String saveDir;
    private String filePath;
    private String fileName;

    private boolean recording;
    private MediaRecorder mediaRecorder;
    private int elapsedSeconds;

    /**
     * Built with the no-argument Handler, so both Runnables run on the Looper of the thread that
     * constructs this object.
     */
    private Handler handler = null;
    /**
     * Wall-clock start time, from which timerTask computes elapsed time.
     */
    private long startTime;

    public void setMaxDuration(int duration) {
        mMaxDuration = duration;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    /**
     * Error kinds passed to onError. AdtsMixRecoder reports them too.
     */
    public enum ALAudioRecordErroCode {
        AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
        AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW,
    }

    private RecorderCallback callback;

    /**
     * The limit goes into the static field, so other instances see it as well.
     */
    public AudioRecorder(String saveDir, int maxDuration, RecorderCallback callback) {
        this.saveDir = saveDir;
        handler = new Handler();
        this.callback = callback;
        setMaxDuration(maxDuration);
    }

    public AudioRecorder(String saveDir, RecorderCallback callback) {
        this.saveDir = saveDir;
        handler = new Handler();
        this.callback = callback;
    }

    /**
     * Leaves mediaRecorder null on each failure path, and startRecording checks that to abort.
     * Without mounted external storage it reports NO_EXTENAL_STORAGE before creating anything.
     */
    private void prepareRecorder() {

        if (!StorageUtils.isSdCardMounted()) {
            if (callback != null) {
                callback.onError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE);
            }
            return;
        }

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Only a set limit is passed on, so MAX_DURATION_REACHED can reach the info listener only
        // when a limit exists.
        if (mMaxDuration != -1) {
            mediaRecorder.setMaxDuration(mMaxDuration);
        }

        File dir = new File(saveDir);
        if (!FileUtils.exists2(saveDir)) {
            dir.mkdirs();
        }

        // The name comes from the current time in milliseconds, so each prepare gets a new file.
        // filePath keeps the absolute path for getFilePath and onFinish.
        fileName = filePrefix + System.currentTimeMillis() + fileSuffix;
        File outputFile = new File(dir, fileName);
        // Marks the file for deletion when the JVM exits normally.
        outputFile.deleteOnExit();
        filePath = outputFile.getAbsolutePath();
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());

        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                stopRecording();
                if (callback != null) {
                    callback.onError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                }
            }
        });

        // Any info event stops recording. Only MAX_DURATION_REACHED also reports a final progress
        // of mMaxDuration / 1000 and then onStop; e.g. 60000 ms gives 60. stopRecording runs
        // first, so onFinish comes before both.
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {

                stopRecording();
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && callback !=
                        null) {
                    callback.onProgress(mMaxDuration / 1000);
                    callback.onStop();
                }
            }
        });

        // A failed prepare frees the recorder and reports INIT_RECORDER_FAIL. The null field then
        // makes startRecording return.
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            mediaRecorder.release();
            mediaRecorder = null;
            if (callback != null) {
                callback.onError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
            }
        }
    }

    public void start() {
        startRecording();
    }

    public void stop() {
        stopRecording();
    }

    /**
     * Stops and frees like stopRecording but never calls onFinish. It also clears callback, so
     * nothing is reported afterwards.
     */
    public void release() {
        recording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }

        handler.removeCallbacks(timerTask);
        handler.removeCallbacks(amplitudeTask);

        this.callback = null;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isRecording() {
        return this.recording;
    }

    /**
     * Ignored while already recording. A new file is prepared only when no MediaRecorder exists,
     * which is true after every stop.
     */
    private void startRecording() {
        if (recording) {
            return;
        }

        if (mediaRecorder == null) {
            prepareRecorder();
        }
        if (mediaRecorder == null) {
            return;
        }


        DebugLog.logError("the path is:" + this.saveDir + fileName);
        // Set before start. A start failure clears it again, frees the recorder and reports
        // INIT_RECORDER_FAIL.
        recording = true;
        try {
            mediaRecorder.start();
        } catch (Exception e) {
            recording = false;
            mediaRecorder.release();
            mediaRecorder = null;
            if (callback != null) {
                callback.onError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
            }
            return;
        }

        // Removing before posting keeps a single copy of each Runnable queued.
        handler.removeCallbacks(timerTask);
        handler.removeCallbacks(amplitudeTask);
        elapsedSeconds = baseSeconds;
        startTime = System.currentTimeMillis();
        handler.postDelayed(timerTask, tickIntervalMs);
        handler.postDelayed(amplitudeTask, amplitudeIntervalMs);
    }

    /**
     * Returns without reporting when there is no recorder, so a second stop gives no second
     * onFinish. Exceptions from stop and release are logged and ignored, so the timers are still
     * removed and onFinish still fires with the file at filePath.
     */
    private void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }

        recording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
        handler.removeCallbacks(timerTask);
        handler.removeCallbacks(amplitudeTask);

        if (callback != null) {
            callback.onFinish(new File(getFilePath()));
        }
    }

    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {

            // Elapsed wall-clock time, clamped to the limit. With a 10000 ms limit, 10400 ms
            // becomes 10000 and reports 10; with no limit, 3500 ms reports 3.
            long current = System.currentTimeMillis() - startTime;
            if (mMaxDuration != -1 && current > mMaxDuration) {
                current = mMaxDuration;
            }

            elapsedSeconds = (int) (current / 1000);

            // Reports only while a MediaRecorder exists, but the task keeps rescheduling until it
            // is removed.
            if (callback != null && mediaRecorder != null) {
                callback.onProgress(elapsedSeconds);
            }

            handler.postDelayed(this, tickIntervalMs);
        }
    };

    private Runnable amplitudeTask = new Runnable() {

        @Override
        public void run() {

            if (callback != null && mediaRecorder != null) {
                // getMaxAmplitude gives the peak sampled since its previous call.
                callback.onAmplitude(mediaRecorder.getMaxAmplitude());
            }

            handler.postDelayed(this, amplitudeIntervalMs);
        }
    };

}
