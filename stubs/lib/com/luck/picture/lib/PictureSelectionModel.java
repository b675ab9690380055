// Stand-in for PictureSelector 2.x (not served): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Options of a gallery request. The system picker has no grid, preview, camera, crop or sound
 * settings, so those are accepted and ignored.
 */
public final class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9, selectionMode = 2;
    private boolean compress, gif = true;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = n;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel compress(boolean b) {
        compress = b;
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        gif = b;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel glideOverride(int w, int h) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    /**
     * Single mode caps the pick at one; otherwise the system picker cannot enforce maxSelectNum,
     * so obtainMultipleResult drops the extra picks, whereas PictureSelector's own grid stops
     * selection at the limit.
     */
    public void forResult(int requestCode) {
        boolean single = selectionMode != 2 || maxSelectNum <= 1;
        PictureSelector.maxCount = single ? 1 : maxSelectNum;
        PictureSelector.compress = compress;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        // isGif(false) filters the system picker by mime type here, where the library hides gifs
        // in its own grid.
        if (!gif) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        activity.startActivityForResult(intent, requestCode);
    }
}
