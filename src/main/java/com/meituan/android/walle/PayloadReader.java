/*
 * getString calls get, which calls getAll. getAll opens the APK read-only, finds the signing block
 * through ApkUtil and collects its ID-value map; get picks one entry and copies its bytes;
 * getString decodes them. Missing data and the caught IOException and SignatureNotFoundException
 * all become null, so one null check covers them.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * Reads ID-value entries from the APK Signing Block of an APK file.
 */
public final class PayloadReader {

    /**
     * Returns null when the signing block or the id is absent. Otherwise the stored bytes are
     * decoded as UTF-8.
     */
    public static String getString(File apk, int id) {
        // Every call reads the file afresh; nothing is cached between ids.
        byte[] channelBytes = get(apk, id);
        if (channelBytes == null) {
            return null;
        }
        try {
            return new String(channelBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch does not run in practice; if
            // it did, null would be returned.
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] get(File apk, int id) {
        Map<Integer, ByteBuffer> idValues = getAll(apk);
        if (idValues == null) {
            return null;
        }
        ByteBuffer byteBuffer = idValues.get(id);
        if (byteBuffer == null) {
            return null;
        }
        return getBytes(byteBuffer);
    }

    private static byte[] getBytes(ByteBuffer byteBuffer) {
        // Copies only the bytes between position and limit, shifted by arrayOffset. This requires
        // an array-backed buffer.
        return Arrays.copyOfRange(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.arrayOffset() + byteBuffer.limit());
    }

    /**
     * Returns null on any IOException or when no signing block is found. The channel is closed
     * before the file.
     */
    private static Map<Integer, ByteBuffer> getAll(File file) {
        // Stays null unless both the block and its map are found, and callers read null as absent.
        Map<Integer, ByteBuffer> idValues = null;
        try {
            RandomAccessFile f = null;
            FileChannel fc = null;
            try {
                f = new RandomAccessFile(file, "r");
                fc = f.getChannel();
                idValues = ApkUtil.findIdValues(ApkUtil.findApkSigningBlock(fc).getFirst());
            } catch (IOException ignored) {
            } finally {
                // Each close has its own try, so a failure closing the channel still lets the file
                // close.
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException ignored) {
                    }
                }
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (SignatureNotFoundException ignored) {
        }
        return idValues;
    }
}
