// Stand-in for Walle (not served): only the members this app calls.
package com.meituan.android.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block (v2 scheme) that sits right before the zip central directory.
 */
public final class ApkUtil {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_SIZE = 22;

    /**
     * The whole block (little-endian, array-backed) and its offset in the file.
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fc) throws IOException, SignatureNotFoundException {
        long cdOffset = centralDirectoryOffset(fc);
        if (cdOffset < 32) throw new SignatureNotFoundException("APK too small for APK Signing Block");
        ByteBuffer footer = read(fc, cdOffset - 24, 24);
        long size = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before the central directory");
        }
        long total = size + 8;
        if (size < 24 || total > cdOffset || total > Integer.MAX_VALUE) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + size);
        }
        long offset = cdOffset - total;
        ByteBuffer block = read(fc, offset, (int) total);
        if (block.getLong(0) != size) throw new SignatureNotFoundException("APK Signing Block sizes differ");
        return new Pair<>(block, offset);
    }

    /**
     * The ID-value pairs of a block found by findApkSigningBlock; each value is a slice of it.
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8).limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) throw new SignatureNotFoundException("Truncated ID-value pair");
            long len = pairs.getLong();
            if (len < 4 || len > pairs.remaining()) throw new SignatureNotFoundException("Bad ID-value pair length: " + len);
            int next = pairs.position() + (int) len;
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) len - 4);
            idValues.put(id, value);
            pairs.position(next);
        }
        return idValues;
    }

    private static long centralDirectoryOffset(FileChannel fc) throws IOException, SignatureNotFoundException {
        long fileSize = fc.size();
        for (int comment = 0; comment <= 0xFFFF && EOCD_SIZE + comment <= fileSize; comment++) {
            long at = fileSize - EOCD_SIZE - comment;
            ByteBuffer eocd = read(fc, at, EOCD_SIZE);
            if (eocd.getInt(0) == 0x06054b50 && (eocd.getShort(20) & 0xFFFF) == comment) {
                return eocd.getInt(16) & 0xFFFFFFFFL;
            }
        }
        throw new SignatureNotFoundException("Not a zip file: no end of central directory");
    }

    private static ByteBuffer read(FileChannel fc, long position, int size) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            if (fc.read(buf, position + buf.position()) < 0) throw new IOException("Unexpected end of file");
        }
        buf.flip();
        return buf;
    }
}
