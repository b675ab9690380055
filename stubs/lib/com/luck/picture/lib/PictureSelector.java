// Stand-in for PictureSelector 2.x (not served): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system picker; the result comes back to the activity's
 * onActivityResult, where obtainMultipleResult copies each chosen image into the cache and
 * returns it as LocalMedia.
 */
public final class PictureSelector {
    private static Context appContext;
    static int maxCount = Integer.MAX_VALUE;
    static boolean compress;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * PictureSelector returns the list its own activity put in the intent; this reads the system
     * picker's clip data or single uri, keeps at most the count set by forResult, and gives an
     * empty list for null data.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && i < maxCount; i++) {
            String path = copy(uris.get(i), i);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            // The cached copy stands for the compressed file the caller asked for.
            result.add(new LocalMedia(path, o.outWidth, o.outHeight, compress ? path : null));
        }
        return result;
    }

    /** Returns the path of a cache copy of the uri, or the uri itself when it cannot be read. */
    private static String copy(Uri uri, int index) {
        if (appContext == null) return uri.toString();
        ContentResolver cr = appContext.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = cr.openInputStream(uri)) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
