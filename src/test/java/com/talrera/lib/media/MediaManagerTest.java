/*
 * Records with the ADTS recorder on Robolectric's microphone and a fake AAC encoder, and checks
 * the callback order and the file's first header bytes. It then plays the file back and checks the
 * progress events and the start and stop of MusicControlService. A second test checks that the
 * MediaRecorder-based recorder reports an error without mounted storage and names its saved file
 * on stop. All callbacks append to one list, so each test compares a single string.
 */
package com.talrera.lib.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;

import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AdtsRecorderCallback;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.player.PlayerCallback;
import com.talrera.lib.media.recorder.AdtsMixRecoder;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.EmptyRecorderCallback;
import com.talrera.lib.utils.MusicControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    /**
     * Copy-on-write, since the recorder's own thread can append while the test thread reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The recorder writes ADTS frames of the device's encoder (here: 100 bytes a frame) until its limit; the player plays the file. */
    @Test
    public void recordsAnAacFileThatThePlayerPlays() throws Exception {
        // Each encoder round takes its whole input and emits 100 bytes, so with a 7-byte ADTS
        // header each frame is 107 bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            in.position(in.limit());
            out.put(new byte[100]);
        }));
        File file = new File(MediaManager.MEDIA_SAVE_PATH, "voice.aac");
        // mono: Robolectric's minimum AudioRecord buffer (22050 bytes) fits only 2-byte frames
        AdtsMixRecoder recorder = new AdtsMixRecoder(new AdtsMixRecoder.AudioParameter(44100, 1, 16), new AdtsRecorderCallback() {
            public void onStart() { events.add("start"); }
            public void onFinish() { events.add("finish"); }
            public void onError(AudioRecorder.ALAudioRecordErroCode code) { events.add("error"); }
            public void onAmplitude(int amplitude) { }
            public void onProgress(int progress) { events.add("progress " + progress); }
            public void onStop() { events.add("stop"); }
        });
        recorder.savePath = file.getPath();
        // The recorder stops itself at 1000 ms, which yields a single progress tick.
        recorder.setMaxDuration(1000);
        recorder.startWorking();
        // Polls up to 250 × 20 ms = 5 s of real time until the first 107-byte frame is written.
        for (int i = 0; i < 250 && file.length() < 107; i++) Thread.sleep(20);
        // Runs the main-thread work due within a second; the limit's stop and finish arrive
        // through it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[start, progress 1, stop, finish]", events.toString());
        // the encode thread may still be in a round when the recording stops: let it end first
        java.lang.reflect.Field thread = AdtsMixRecoder.class.getDeclaredField("recordThread");
        thread.setAccessible(true);
        ((Thread) thread.get(recorder)).join(5000);
        byte[] aac = Files.readAllBytes(file.toPath());
        // ADTS sync word, AAC LC at 44.1 kHz mono, frame length 107
        assertEquals("fff150400d", String.format("%02x%02x%02x%02x%02x", aac[0], aac[1], aac[2], aac[3] & 0xc3, aac[4]));

        Application app = RuntimeEnvironment.getApplication();
        // Any source reports a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        events.clear();
        MusicPlayer player = (MusicPlayer) MediaManager.createMusicPlayer(app, new Heard());
        player.play(file.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(MusicControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // 2100 ms covers the 2000 ms track with a margin: one progress a second, then the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("[start, progress 1, progress 2, stop]", events.toString());
        assertEquals(MusicControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The MediaRecorder one needs mounted storage; it records to an .aac file and reports it when stopped. */
    @Test
    public void mediaRecorderRecordsToAnAacFileOnMountedStorage() {
        AudioRecorder recorder = (AudioRecorder) MediaManager.createRecoder(new EmptyRecorderCallback() {
            @Override
            public void onError(AudioRecorder.ALAudioRecordErroCode code) {
                events.add(code.name());
            }

            @Override
            public void onFinish(File file) {
                events.add(file.getPath());
            }
        });
        // With storage removed, start() only reports the error; the second start, after mounting,
        // records.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        recorder.start();
        assertEquals("[AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE]", events.toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        events.clear();
        recorder.start();
        assertTrue(recorder.isRecording());
        recorder.stop();
        // The path is the failure message; the saved file is named audio_<digits>.aac under the
        // save path.
        assertTrue(events.get(0), events.get(0).matches(MediaManager.MEDIA_SAVE_PATH + "/audio_\\d+\\.aac"));
    }

    private class Heard implements PlayerCallback {
        public void onStart() { events.add("start"); }
        public void onProgress(int progress) { events.add("progress " + progress); }
        public void onStop() { events.add("stop"); }
        public void onPause() { events.add("pause"); }
        public void onError() { events.add("error"); }
    }
}
