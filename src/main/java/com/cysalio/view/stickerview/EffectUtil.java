/*
 * Static helpers that link sticker data to the overlay view: addStickerImage puts an Addon on a
 * MyImageViewDrawableOverlay, either from its bitmap or after ImageUtil has loaded its cover, and
 * applyOnSave later paints every sticker still on that overlay onto the saving canvas. The two
 * lists are static, so they outlive any one screen, and clear empties only the badge list.
 */
package com.cysalio.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cysalio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class EffectUtil {
    /**
     * The stickers offered in the picker, filled from the server.
     */
    public static final List<Addon> addonList = new ArrayList<>();
    /**
     * The user's nickname badge, drawn to a bitmap by the editor.
     */
    public static final List<Addon> headList = new ArrayList<>();

    /**
     * Starts an editing session: the old nickname badge is dropped.
     */
    public static void clear() {
        headList.clear();
    }

    /**
     * Puts the addon on the overlay, at once for a bitmap addon, otherwise when its cover has
     * loaded (context must then be an Activity).
     */
    public static void addStickerImage(long time, int position, final MyImageViewDrawableOverlay overlay, Context context,
                                       final Addon addon, final StickerCallback callback) {
        // The early return keeps a ready bitmap from being loaded again from the cover.
        if (addon.getBitmap() != null) {
            overlay.addSticker(addon, addon.getBitmap(), callback);
            return;
        }
        ImageUtil.loadOnly(context, addon.getCover(), new ImageUtil.ImageLoadCallback() {
            @Override
            public void success(Bitmap resource) {
                overlay.addSticker(addon, resource, callback);
            }

            // When the cover fails to load, no sticker is added and the callback is not called.
            @Override
            public void failed() {
            }
        });
    }

    /**
     * Draws the overlay's stickers onto the picture being saved, which has the overlay's size.
     */
    public static void applyOnSave(int index, Canvas canvas, MyImageViewDrawableOverlay overlay) {
        overlay.drawStickers(canvas);
    }

    public interface StickerCallback {
        void onRemoveSticker(Addon addon);
    }
}
