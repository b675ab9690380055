/*
 * Plays audio from a file path, a Uri or a raw resource through IjkMediaPlayer and reports its
 * state to a PlayerCallback. Each play method releases the current player, records the source and
 * its type, and calls build(). build() configures a fresh player and prepares it asynchronously,
 * and the prepared listener then starts playback. While playing, progressTicker reports a counter
 * to onProgress once per second on the main thread. Pause, stop, completion and error remove the
 * ticker, and stop, non-looping completion and error also release the player.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器。
 * AL_MUSIC_TYPE_STRING_PATH 播放本地文件路径，AL_MUSIC_TYPE_URI 播放Uri资源。
 */
public class MusicPlayer implements MusicPlayerControls {
    private IjkMediaPlayer player;

    private String path;
    private Uri uri;
    private int rawResId;
    /**
     * True from prepareAsync until onPrepared; isPlaying, pause and resume treat the player as
     * idle during that window.
     */
    public boolean isPreparing;
    private boolean looping;
    private final int progressIntervalMs = 1000;
    private PlayerCallback callback;
    private Context context;
    /**
     * Bound to the main looper, so the ticker and onProgress run on the main thread whatever
     * thread calls play.
     */
    private Handler handler;

    private MusicSourceType sourceType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;

    /**
     * 构造方法。
     *
     * @param context  应用上下文。
     * @param callback 播放回调接口。
     */
    public MusicPlayer(Context context, PlayerCallback callback) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // A DirectPlayerCallback is used as is; any other callback is wrapped so that start, stop,
        // pause and error also start or stop MusicControlService.
        if (callback instanceof DirectPlayerCallback) {
            this.callback = callback;
        } else {
            this.callback = new MusicServiceCallback(context, callback);
        }
    }

    /**
     * 设置计数方向，可以作为倒计时的工具
     *
     * @param countDown 累加状态：true为累减，false为累加
     */
    private boolean countDown = false;

    /**
     * The direction is read on every tick, so changing it during playback turns the counter around
     * from its current value.
     */
    public void setCountDownRequest(boolean countDown) {
        this.countDown = countDown;
    }

    public void setCallback(PlayerCallback callback) {
        if (callback instanceof DirectPlayerCallback) {
            this.callback = callback;
        } else {
            this.callback = new MusicServiceCallback(context, callback);
        }
    }

    /**
     * 每秒回调一次播放计数
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // The counter is reported first and then stepped, so the first tick reports the seeded
            // value.
            if (callback != null && player != null) {
                callback.onProgress(position);
                if (countDown) {
                    position--;
                } else {
                    position++;
                }
            }
            // Reschedules itself even when player or callback is null; only removeCallbacks ends
            // the loop.
            handler.postDelayed(this, progressIntervalMs);
        }
    };

    /**
     * A counter of ticks, not a read of the player's position; startPlayback seeds it, and seekTo
     * leaves it unchanged.
     */
    private int position = 0;

    /**
     * Adopts the given player instead of creating one: it sets looping and the completion and
     * error listeners, but no data source and no prepare. It returns null.
     */
    public MediaPlayer build(IjkMediaPlayer player, PlayerCallback listener) {
        this.player = player;
        if (player != null) {
            try {
                player.setLooping(this.looping);
                player.setOnCompletionListener(new CompletionListener());
                player.setOnErrorListener(new ErrorListener());
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError();
                }
            }
        }
        return null;
    }

    public MediaPlayer build() {
        // A new native player on each build; the play methods release the previous one first
        // through stopPlayback.
        player = new IjkMediaPlayer();

        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // 需要缓存一下么，请注意start-on-prepared
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        try {
            // sourceType is set by the play method that called build, and it selects which stored
            // field is read.
            switch (sourceType) {
                case AL_MUSIC_TYPE_URI:
                    player.setDataSource(context, this.uri);
                    break;
                case AL_MUSIC_TYPE_STRING_PATH:
                    File file = new File(path);
                    // A missing or unreadable file throws here; the catch below reports it as
                    // onError.
                    FileInputStream aafis = new FileInputStream(file);
                    player.setDataSource(aafis.getFD());
                    break;
                case AL_MUSIC_TYPE_RAW_SOURCE:
                    // Points the player at the raw resource through an android.resource Uri built
                    // from the package name and the resource id.
                    player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + this.rawResId));
                    break;
                default:
                    break;
            }
            player.setLooping(this.looping);
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    isPreparing = false;
                    startPlayback();
                }
            });
            player.setOnCompletionListener(new CompletionListener());
            player.setOnErrorListener(new ErrorListener());
            // Set before prepareAsync so that isPlaying, pause and resume ignore the player until
            // onPrepared clears it.
            isPreparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }

        return null;
    }

    public void play(String path) {
        this.stopPlayback();
        this.path = path;
        this.sourceType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
        this.build();
    }

    public void play(Uri uri) {
        this.stopPlayback();
        this.uri = uri;
        this.sourceType = MusicSourceType.AL_MUSIC_TYPE_URI;
        this.build();
    }

    public void play(int rawResId) {
        this.stopPlayback();
        this.rawResId = rawResId;
        this.sourceType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
        this.build();
    }

    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    public void resume() {
        this.resumePlayback();
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        if (isPreparing) {
            return false;
        }
        return player.isPlaying();
    }

    public void stop() {
        this.stopPlayback();
        if (callback != null) {
            callback.onStop();
        }
    }

    public void stopNoCallback() {
        this.stopPlayback();
    }

    public void pause() {
        this.pausePlayback();
    }

    public int getMusicDuration() {
        if (player != null) {
            // The duration in milliseconds is divided down to whole seconds and truncated, so
            // 185900 ms gives 185.
            return Math.round(player.getDuration() / 1000);
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (player != null) {
            // Returns milliseconds, unlike getMusicDuration, which returns seconds.
            return Math.round(player.getCurrentPosition());
        } else {
            return 0;
        }
    }

    public String getMusicPath() {
        switch (sourceType) {
            case AL_MUSIC_TYPE_URI:
                // Returns the Uri's path; a raw resource has no path and gives null.
                return this.uri.getPath();
            case AL_MUSIC_TYPE_STRING_PATH:
                return this.path;
            default:
                return null;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Stored so the next build applies it, and also pushed to a live player.
        if (player != null) {
            player.setLooping(this.looping);
        }
    }

    public boolean isLooping() {
        if (player != null) {
            // Reads the live player, so this returns false when no player exists, even after
            // setLooping(true).
            return player.isLooping();
        } else {
            return false;
        }
    }

    private enum MusicSourceType {
        AL_MUSIC_TYPE_STRING_PATH,
        AL_MUSIC_TYPE_URI,
        AL_MUSIC_TYPE_RAW_SOURCE;
    }

    private void stopPlayback() {
        if (player != null) {
            try {
                // stop() can throw IllegalStateException in some player states; that is ignored so
                // the finally block still removes the ticker, releases the player and clears the
                // field.
                player.stop();
            } catch (IllegalStateException ignored) {
            } finally {
                handler.removeCallbacks(progressTicker);
                player.reset();
                player.release();
                player = null;
            }
        }
    }

    private void startPlayback() {
        // Returns early if the player is already playing, so onStart and a counter reset happen
        // only once.
        if (isPlaying()) return;
        if (player != null && !isPreparing) {
            player.start();
            if (callback != null) {
                callback.onStart();
            }
            // Counting up starts at 1; counting down starts at the duration in seconds, so a
            // 185900 ms track reports 185, 184 and so on.
            position = 1;
            if (countDown) {
                position = getMusicDuration();
            }
            // Removing before posting keeps a single ticker in the queue.
            handler.removeCallbacks(progressTicker);
            handler.post(progressTicker);
        }
    }

    private void pausePlayback() {
        if (player != null) {
            // Ignored while preparing; onPause fires only if the player was actually playing.
            if (isPreparing) return;
            if (player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(progressTicker);
                if (callback != null) {
                    callback.onPause();
                }
            }
        }
    }

    private void resumePlayback() {
        if (player != null) {
            if (isPreparing) return;
            // position is not reseeded here, so the counter carries on from where pause left it.
            if (player != null && !isPreparing) {
                player.start();
                if (callback != null) {
                    callback.onStart();
                }
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
            }
        }
    }

    /**
     * 播放结束监听。
     */
    public class CompletionListener implements IMediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(IMediaPlayer mediaPlayer) {
            // When looping, completion does nothing; otherwise the player is released before
            // onStop is sent.
            if (!looping) {
                stopPlayback();
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    }

    public class ErrorListener implements IMediaPlayer.OnErrorListener {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int direction) {
            // Releases the player before reporting, so later calls find no player until play is
            // called again.
            stopPlayback();
            if (callback != null) {
                callback.onError();
            }
            return false;
        }
    }

    /**
     * Changes only the type, not the stored source; getMusicPath and the next build read whichever
     * field the new type selects.
     */
    public void setmType(MusicSourceType sourceType) {
        this.sourceType = sourceType;
    }
}
