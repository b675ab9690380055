// Stand-in for the blackbean AAC recorder library (not served): only the members this app calls, encoding through android.media.MediaCodec.
package com.blackbean.cnmeach.newpack.util.audio.aac.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Encodes 16-bit PCM into AAC frames, each with its 7-byte ADTS header, so the output can be
 * written straight into an .aac file.
 */
public class AdtsEncoder {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private int sampleRate;
    private int channels;
    private int bytesPerSample;
    private int profile;
    private long samples;

    /**
     * profile is the ADTS profile field (1 = AAC LC). Returns false when no encoder could be
     * started; encode then gives nothing.
     */
    public boolean init(int sampleRate, int channels, int bitsPerSample, int profile, int bitRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bitsPerSample / 8;
        this.profile = profile;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile + 1);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, getInputSizeInBytes());
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (Exception e) {
            codec = null;
            return false;
        }
    }

    /**
     * One AAC frame's worth of PCM: 1024 samples per channel.
     */
    public int getInputSizeInBytes() {
        return 1024 * channels * bytesPerSample;
    }

    /**
     * Feeds len bytes of pcm and copies the frames that are ready into out; returns their byte
     * count (0 when none is ready yet).
     */
    public int encode(byte[] out, byte[] pcm, int len) {
        if (codec == null) return 0;
        if (len > 0) {
            int in = codec.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer buf = codec.getInputBuffer(in);
                buf.clear();
                buf.put(pcm, 0, len);
                codec.queueInputBuffer(in, 0, len, samples * 1000000L / sampleRate, 0);
                samples += len / (channels * bytesPerSample);
            }
        }
        int n = 0;
        for (int o; (o = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
            if (o < 0) continue;
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && n + info.size + 7 <= out.length) {
                writeHeader(out, n, info.size + 7);
                ByteBuffer buf = codec.getOutputBuffer(o);
                buf.position(info.offset);
                buf.get(out, n + 7, info.size);
                n += info.size + 7;
            }
            codec.releaseOutputBuffer(o, false);
        }
        return n;
    }

    private void writeHeader(byte[] out, int at, int frameLength) {
        int rate = 0;
        while (rate < RATES.length - 1 && RATES[rate] != sampleRate) rate++;
        out[at] = (byte) 0xFF;
        out[at + 1] = (byte) 0xF1;
        out[at + 2] = (byte) ((profile << 6) | (rate << 2) | (channels >> 2));
        out[at + 3] = (byte) (((channels & 3) << 6) | (frameLength >> 11));
        out[at + 4] = (byte) ((frameLength >> 3) & 0xFF);
        out[at + 5] = (byte) (((frameLength & 7) << 5) | 0x1F);
        out[at + 6] = (byte) 0xFC;
    }

    public void close() {
        if (codec == null) return;
        codec.stop();
        codec.release();
        codec = null;
    }
}
