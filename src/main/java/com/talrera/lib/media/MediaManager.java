package com.talrera.lib.media;

import android.content.Context;
import android.os.Environment;

import com.talrera.lib.http.DownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.player.MusicPlayerControls;
import com.talrera.lib.media.player.PlayerCallback;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.MainThreadRecorder;
import com.talrera.lib.media.recorder.RecorderCallback;
import com.talrera.lib.media.recorder.Recorder;

import java.io.File;

public class MediaManager {
    public static Context appContext = null;

    /**
     * Computed once when the class loads, so it stays fixed for the life of the process.
     */
    public static final String MEDIA_SAVE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Acme/Lib/Media";

    /**
     * 初始化录音上下文。
     *
     * @param context 应用上下文。
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 创建录音器。
     *
     * @param callback 录音回调接口。
     * @return 录音器接口。
     */
    public static Recorder createRecoder(RecorderCallback callback) {
        // Uses the default AudioRecorder.mMaxDuration; the overloads below take the limit from the
        // caller.
        return new AudioRecorder(MEDIA_SAVE_PATH, AudioRecorder.mMaxDuration, callback);
    }

    /**
     * 创建MainThread录音器。
     *
     * @param maxDuration 录制时长
     * @param callback    回调。
     */
    public static Recorder createRecoder(int maxDuration, RecorderCallback callback) {
        // Same arguments as createAmrRecoder, but builds a MainThreadRecorder instead.
        return new MainThreadRecorder(MEDIA_SAVE_PATH, maxDuration, callback);
    }

    /**
     * 创建录音器。
     *
     * @param maxDuration 最大录音时长。
     * @param callback    录音回调接口。
     * @return 录音器接口。
     */
    public static Recorder createAmrRecoder(int maxDuration, RecorderCallback callback) {
        return new AudioRecorder(MEDIA_SAVE_PATH, maxDuration, callback);
    }

    /**
     * 创建播放器。
     *
     * @param context  应用上下文。
     * @param callback 播放回调接口。
     * @return 播放器接口。
     */
    public static MusicPlayerControls createMusicPlayer(Context context,
                                                        PlayerCallback callback) {
        return new MusicPlayer(context, callback);
    }

    /**
     * 在虚拟机退出时删除文件。
     *
     * @param fileName 文件名称。
     */
    public static void delete(String fileName) {
        // fileName is relative to MEDIA_SAVE_PATH, and the file stays on disk for as long as the
        // process runs.
        new File(MEDIA_SAVE_PATH, fileName).deleteOnExit();
    }

    /**
     * 下载文件。
     *
     * @param url      文件网址。
     * @param filename 文件名称。
     * @param listener 下载回调。
     */
    public static void download(String url, String filename, DownloadListener listener) {
        // The downloaded file is saved as filename inside MEDIA_SAVE_PATH, the same directory the
        // recorders use.
        TalreraHttp.createHttp().download(url, MEDIA_SAVE_PATH, filename, true, true, listener);
    }
}
