/*
 * Shrinks bitmaps for sharing and upload. scale fits a bitmap inside a longest-side limit and is
 * shared by the thumb, icon and byte helpers. compressToBytes lowers the JPEG quality and then
 * halves the size until the bytes fit the budget. The decode helpers first read only the file's
 * bounds, so a large image is sampled down before it is loaded in full.
 */
package com.cysalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class ImageCompressor {
    private static final int THUMB_SIZE = 150;
    private static final int ICON_SIZE = 120;

    /**
     * A copy that fits in THUMB_SIZE px on its longer side, for share thumbnails.
     */
    public static Bitmap compressThumb(Bitmap bitmap) {
        return scale(bitmap, THUMB_SIZE);
    }

    public static Bitmap compressIcon(Bitmap bitmap) {
        return scale(bitmap, ICON_SIZE);
    }

    private static Bitmap scale(Bitmap bitmap, int max) {
        // ratio is capped at 1, so small images are never enlarged; 600x300 with max 150 gives
        // 0.25 and a 150x75 copy.
        float ratio = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Each side stays at least 1 px, because createScaledBitmap rejects zero sizes; a 1000x2
        // image at 150 would otherwise get a height of 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /**
     * JPEG bytes of at most maxKb kilobytes, lowering the quality and then the size; null when the
     * bitmap is null.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) return null;
        Bitmap current = bitmap;
        while (true) {
            // Qualities 90, 70, 50, 30 and 10 are tried in turn, so each size gets at most five
            // encodes.
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // The 16 px floor ends the loop even when the budget cannot be met, for example
                // with maxKb 0; at that size the first encoding, quality 90, is returned.
                if (out.size() <= maxKb * 1024 || Math.max(current.getWidth(), current.getHeight()) <= 16) {
                    return out.toByteArray();
                }
            }
            // The longer side is halved: a 2000x1000 bitmap is tried next at 1000x500.
            current = scale(current, Math.max(current.getWidth(), current.getHeight()) / 2);
        }
    }

    /**
     * True when the image file is wider than it is high.
     */
    public static boolean isLandscape(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > options.outHeight;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the bounds,
     * then scales down to fit within them.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 file with bounds 1000x1000 the sample becomes 2 (2000x1500), because 4
        // would give 1000x750, below the height bound.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Taking the smaller ratio keeps the aspect: 2000x1500 into 1000x1000 gives 0.5 and
        // 1000x750.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
    }

    /**
     * Writes the bitmap as JPEG (quality 80) to the uri; a null bitmap writes nothing.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        }
    }
}
