/*
 * Writes a bitmap to storage as JPEG for the sticker editor. Try-with-resources closes the stream
 * even when compressing throws, and any IOException reaches the caller.
 */
package com.cysalio.view.stickerview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StickerViewImageUtils {

    /**
     * Writes the bitmap as JPEG (quality 90) and returns the file's path. With isDir the path is a
     * folder and the file is named after the current time inside it.
     */
    public static String saveToFile(String path, boolean isDir, Bitmap bitmap) throws IOException {
        File file = isDir ? new File(path, System.currentTimeMillis() + ".jpg") : new File(path);
        // Creates missing parent folders first, so a path in a new folder can be written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
