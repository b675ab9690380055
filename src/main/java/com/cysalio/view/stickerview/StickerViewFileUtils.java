/*
 * Gives the folder where edited sticker pictures are written. One shared instance serves all
 * callers, and each call creates the folder again if it is missing, so the path can be used before
 * any save.
 */
package com.cysalio.view.stickerview;

import com.cysalio.module.base.App;

import java.io.File;

public class StickerViewFileUtils {
    private static final StickerViewFileUtils INSTANCE = new StickerViewFileUtils();

    public static StickerViewFileUtils getInst() {
        return INSTANCE;
    }

    /**
     * The folder for edited pictures in the app's own external files (internal files when there is
     * no external storage), created when missing.
     */
    public String getPhotoSavedPath() {
        File base = App.mContext.getExternalFilesDir(null);
        File dir = new File(base != null ? base : App.mContext.getFilesDir(), "stickerview");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
