/*
 * Holds one sticker's cover, name and optional bitmap; EffectUtil.addStickerImage draws the bitmap
 * when one is set and otherwise loads the cover, so setting a bitmap skips the load.
 */
package com.cysalio.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker: a ready bitmap, or a cover image to load.
 */
public class Addon {
    private String cover;
    private String name;
    private Bitmap bitmap;

    public Addon() {
    }

    public Addon(Context context, String cover, String name) {
        this.cover = cover;
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
