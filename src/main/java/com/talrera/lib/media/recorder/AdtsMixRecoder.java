/*
 * Records microphone PCM through AudioRecord on a background EncodeThread, passes each chunk to an
 * AdtsEncoder and appends the encoded bytes to the file at savePath. startWorking creates the
 * encoder first, sizes the read chunk from it, opens the AudioRecord and starts the thread.
 * stopWorking clears working, stops capture, joins the thread, closes the stream and reports
 * onFinish. The working and recording flags, the AudioRecord, the encoder and outputStream are
 * shared between the caller's thread and EncodeThread. Two Runnables on a Handler report elapsed
 * seconds once a second and an amplitude value every 250 ms, and the seconds timer can end
 * recording at maxDuration.
 */
package com.talrera.lib.media.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;
import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AdtsRecorderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdtsMixRecoder {
    public static final String TAG = "AdtsMixRecoder";
    /**
     * Capture format. It is checked against the supported values in the AudioParameter constructor
     * and mapped to AudioFormat constants in createAudioRecord.
     */
    private AudioParameter audioParameter = null;

    /**
     * 缓冲数据大小
     */
    private int bufferSize = 1024 * 4; //字节数目
    /**
     * True from startWorking until stopWorking or a failed start. EncodeThread loops while it is
     * true and frees the AudioRecord and encoder once it turns false.
     */
    private boolean working = false;

    /**
     * call read() 时读取的数据大小，应该小于 buffer size；　默认是 buffer size 的一半.
     */
    private int chunkSize = bufferSize / 2;
    /**
     * Set only after EncodeThread has started. Until then the thread yields instead of reading.
     */
    private boolean recording = false;
    private AudioRecord audioRecord = null;
    private EncodeThread recordThread = null;
    private AdtsEncoder encoder = null;
    /**
     * ms
     */
    private final int tickIntervalMs = 1000;
    private final int amplitudeIntervalMs = 250;
    /**
     * Sentinel for maxDuration meaning no limit. With -1 the equality check in timerTask never
     * matches.
     */
    private final int noLimitDuration = -1;
    /**
     * First value timerTask reports, one tick after capture starts.
     */
    private final int startSeconds = 1;
    private AdtsRecorderCallback callback;
    /**
     * Limit in milliseconds, compared against elapsedSeconds * 1000.
     */
    private int maxDuration = noLimitDuration; //默认不限制
    private int elapsedSeconds;
    /**
     * The no-argument Handler posts to the Looper of the thread that builds this object, so both
     * timer Runnables run on that thread.
     */
    private Handler handler = new Handler();


    private final String filePrefix = "audio_";
    private final String fileSuffix = ".aac";

    public AdtsMixRecoder(AudioParameter audioParameter, AdtsRecorderCallback
            callback) {
        this.audioParameter = audioParameter;
        this.callback = callback;
    }

    /**
     * Sets savePath, the full file path EncodeThread writes to, and uses the default audio
     * parameters: 44100 Hz, two channels, 16 bit.
     */
    public AdtsMixRecoder(String saveDir, AdtsRecorderCallback callback) {
        this.audioParameter = new AudioParameter();//默认音频参数
        this.savePath = saveDir;
        this.callback = callback;
    }

    public void setCallback(AdtsRecorderCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes milliseconds. Recording stops when a whole-second tick times 1000 equals this value,
     * e.g. 30000 stops after the tick that reports 30.
     */
    public void setMaxDuration(int millis) {
        this.maxDuration = millis;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getmMaxDuration() {
        return this.maxDuration;
    }

    public void setmMaxDuration(int millis) {
        this.maxDuration = millis;
    }

    /**
     * Throws IllegalArgumentException for channel or sample-size values outside the two supported
     * ones, which startWorking catches. The AudioRecord buffer is the platform minimum, raised to
     * at least chunkSize so that one read of chunkSize bytes fits.
     */
    private void createAudioRecord() {
        int channelConfig;
        if (audioParameter.channels == AudioParameter.CHANNEL_MONO) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else if (audioParameter.channels == AudioParameter.CHANNEL_STEREO) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            throw new IllegalArgumentException("only suport MONO and STEREO.");
        }

        int audioFormat;
        if (audioParameter.bitsPerSample == AudioParameter.ENCODING_PCM_16BIT) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else if (audioParameter.bitsPerSample == AudioParameter.ENCODING_PCM_8BIT) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            throw new IllegalArgumentException("only suport 8bit and 16bit pcm encoding.");
        }
        // If getMinBufferSize returns a negative error code, the comparison below also replaces it
        // with chunkSize.
        int minBufferSize = AudioRecord.getMinBufferSize(audioParameter.sampleRate,
                channelConfig, audioFormat);
        if (minBufferSize < chunkSize) {
            minBufferSize = chunkSize;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audioParameter.sampleRate,
                channelConfig, audioFormat,
                minBufferSize);
    }

    /**
     * Returns at once when nothing is open. An IllegalStateException from stop or release is
     * swallowed and the field is cleared either way, so a later start builds a fresh AudioRecord.
     */
    private void releaseAudioRecord() {
        if (audioRecord == null) {
            return;
        }
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (IllegalStateException e) {
            //ignore
        }
        audioRecord = null;
    }

    /**
     * Builds the encoder from the current audio parameters. startWorking reads its input size
     * right after, so this must run before createAudioRecord.
     */
    private void createEncoder() {
        encoder = new AdtsEncoder();
        encoder.init(audioParameter.getSampleRateInHz(),
                audioParameter.getChannels(),
                audioParameter.getBitPerSample(),
                1,
                24000);
    }

    /**
     * Closes and clears the encoder. A null encoder is a no-op.
     */
    private void releaseEncoder() {
        if (encoder == null) {
            return;
        }
        encoder.close();
        encoder = null;
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * Capture settings that default to 44100 Hz, two channels and 16 bits per sample. The outer
     * class reads the protected fields directly.
     */
    public static class AudioParameter {
        public static final int SAMPLE_RATE_44100HZ = 44100;

        public static final int CHANNEL_MONO = 1;
        public static final int CHANNEL_STEREO = 2;

        public static final int ENCODING_PCM_8BIT = 8;
        public static final int ENCODING_PCM_16BIT = 16;

        protected int sampleRate = 44100;
        protected int channels = 2;
        protected int bitsPerSample = 16;

        /**
         * Validates before assigning, so a rejected combination throws IllegalArgumentException.
         * The no-argument constructor skips validation and keeps the defaults, which would pass
         * it.
         */
        public AudioParameter(int sampleRate, int channels, int bitPerSample) {
            validate(sampleRate, channels, bitPerSample);

            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitPerSample;
        }

        public AudioParameter() {
        }

        /**
         * Accepts only 44100 Hz, 1 or 2 channels, and 8 or 16 bits. For example, 48000 Hz fails on
         * the first check.
         */
        private static void validate(int sampleRate, int channels, int bitPerSample) {
            if (sampleRate != 44100) {
                throw new IllegalArgumentException(String.format("sample rate %sHz is not suported.", sampleRate));
            }
            if (channels != 1 && channels != 2) {
                throw new IllegalArgumentException(String.format("%s channel(s) is not suported.",
                        channels));
            }

            if (bitPerSample != 8 && bitPerSample != 16) {
                throw new IllegalArgumentException(String.format("%sbit/sample is not suported.",
                        bitPerSample));
            }
        }

        public int getSampleRateInHz() {
            return sampleRate;
        }

        public int getChannels() {
            return channels;
        }

        public int getBitPerSample() {
            return bitsPerSample;
        }
    }

    /**
     * Does nothing if already working. The encoder must come first, because its input size sets
     * bufferSize and chunkSize, which createAudioRecord and EncodeThread then use. For example, an
     * input size of 4096 bytes gives 2048-byte reads.
     */
    public void startWorking() {
        if (working) {
            return;
        }

        working = true;

        createEncoder();
        bufferSize = encoder.getInputSizeInBytes();
        chunkSize = bufferSize / 2;

        try {
            createAudioRecord();
            startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            working = false;
            recording = false;
            // On failure, resources are freed here only when EncodeThread is not running. A live
            // thread sees working false, leaves its loop and frees them itself.
            if (recordThread == null || !recordThread.isAlive()) {
                releaseAudioRecord();
                releaseEncoder();
            }
        }
    }


    /**
     * Resets the amplitude counter even when not working, so the next session's values start again
     * from 0. Clearing working before finishRecording is what lets EncodeThread leave its loop, so
     * the join there can return.
     */
    public void stopWorking() {
        sampleOffset = 0;
        if (!working) {
            return;
        }

        working = false;
        try {
            finishRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while working and not yet recording. The thread starts before recording is set and
     * yields until it is. The timers are removed before being posted, so a restart never leaves
     * two copies queued.
     */
    private void startRecording() {
        if (!working || recording) {
            return;
        }

        // startWorking has already created it, so this only covers a null AudioRecord.
        if (audioRecord == null) {
            createAudioRecord();
        }

        recordThread = new EncodeThread();
        recordThread.start();

        recording = true;

        try {
            audioRecord.startRecording();
            if (callback != null) {
                callback.onStart();
            }

            handler.removeCallbacks(timerTask);
            handler.removeCallbacks(amplitudeTask);
            // Progress starts at 1 because the first tick fires after one full second.
            elapsedSeconds = startSeconds;
            handler.postDelayed(timerTask, tickIntervalMs);
            handler.postDelayed(amplitudeTask, amplitudeIntervalMs);

        } catch (IllegalStateException e) {
            // After an IllegalStateException the AudioRecord is rebuilt and started once more. A
            // second failure frees it and reports UNKONW through onError.
            e.printStackTrace();
            releaseAudioRecord();
            createAudioRecord();
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e1) {
                releaseAudioRecord();
                if (callback != null) {
                    callback.onError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                }
            }
        }
    }

    /**
     * Stops the AudioRecord and waits for EncodeThread, which sees working false, leaves its loop
     * and releases the AudioRecord and encoder itself.
     */
    private void finishRecording() {
        // Cleared first so EncodeThread stops reading before the AudioRecord is stopped.
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
        }
        // The current-thread check keeps a thread from joining itself. When timerTask ends
        // recording, the Handler thread blocks here until EncodeThread exits.
        if (recordThread != null && recordThread != Thread.currentThread()) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // Closed only after the join, so the writer thread has finished its last write to the
        // shared stream.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }

        handler.removeCallbacks(timerTask);
        handler.removeCallbacks(amplitudeTask);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Reports elapsedSeconds, then ends recording when that count reaches maxDuration. For 60000
     * the ticks report 1 through 60; on 60 it calls onStop and stopWorking instead of
     * rescheduling.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {

            if (callback != null) {
                callback.onProgress(elapsedSeconds);
            }

            if (elapsedSeconds * 1000 == maxDuration) {
                if (callback != null) {
                    callback.onStop();
                }
                stopWorking();
                return;
            }

            elapsedSeconds++;

            handler.postDelayed(this, tickIntervalMs);
        }
    };

    /**
     * Counter reported by amplitudeTask and reset to 0 by stopWorking.
     */
    private int sampleOffset = 0;
    /**
     * Every 250 ms reports sampleOffset, which rises by 2000 per report and wraps to 0 once it
     * passes 32768. The reports run 0, 2000, … 32000, then 0 again. With no callback the counter
     * stays still, but the task keeps rescheduling.
     */
    private Runnable amplitudeTask = new Runnable() {

        @Override
        public void run() {

            if (callback != null) {
                callback.onAmplitude(sampleOffset);
                sampleOffset += 2000;
                if (sampleOffset > 32768) {
                    sampleOffset = 0;
                }
            }

            handler.postDelayed(this, amplitudeIntervalMs);
        }
    };


    /**
     * 录音编码线程
     */
    private class EncodeThread extends Thread {

        /**
         * Reads chunkSize bytes, encodes them into a buffer of the same size and appends the
         * output, yielding between passes. The file and its parent directories are created on any
         * pass where they are absent. outputStream opens lazily on the first non-empty encode.
         * When working turns false the loop ends and the thread frees the AudioRecord and encoder,
         * which is why finishRecording waits for it.
         */
        @Override
        public void run() {

            byte[] chunkBuffer = new byte[chunkSize];
            byte[] encodeBuffer = new byte[chunkSize];
            while (working) {
                if (!recording) {
                    Thread.yield();
                    continue;
                }

                if (audioRecord == null) {
                    return;
                }

                int read = audioRecord.read(chunkBuffer, 0, chunkSize);
                int encodeSize = encoder.encode(encodeBuffer, chunkBuffer, read);

                File file = new File(savePath);
                file.getParentFile().mkdirs();
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Nothing is written when a chunk yields no encoded bytes. An exception while
                // opening or writing is reported through onError, and the loop goes on with the
                // next chunk.
                if (encodeSize > 0) {
                    try {
                        if (outputStream == null) {
                            outputStream = new FileOutputStream(file);
                        }
                        outputStream.write(encodeBuffer, 0, encodeSize);
                        outputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(AudioRecorder.ALAudioRecordErroCode
                                    .AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                        }
                    }
                }

                Thread.yield();
            }

            releaseAudioRecord();
            releaseEncoder();
        }
    }

    /**
     * Shared with finishRecording, which closes and clears it after joining the thread.
     */
    FileOutputStream outputStream = null;
    /**
     * Full output file path, not a directory. EncodeThread creates its parent directories.
     */
    public String savePath;

}
