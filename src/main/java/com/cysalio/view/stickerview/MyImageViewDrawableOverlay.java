/*
 * An image view that keeps a list of stickers, each a bitmap with its own Matrix from bitmap
 * coordinates to view coordinates. addSticker appends a sticker and selects it. onDraw paints the
 * image, then the stickers in list order, then the selected sticker's handle. onTouchEvent changes
 * only the selected sticker's matrix. drawStickers is shared by onDraw and by saving, so a saved
 * picture keeps the same placement but has no handle. Stickers later in the list are drawn on top
 * and are tried first on touch.
 */
package com.cysalio.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers over a picture. A touched sticker becomes the selected one: one finger moves it, two
 * fingers scale and turn it, and the round handle on its top-right corner removes it.
 */
public class MyImageViewDrawableOverlay extends AppCompatImageView {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handle radius in pixels: 12 dp scaled by the display density, e.g. 36 px at density 3.
     */
    private final float handleRadius;
    private long currentTimeId;
    private Sticker selected;
    /**
     * State carried between touch events: the last single-finger position, and the last distance
     * and angle between the first two fingers.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The id of the editing page this overlay belongs to.
     */
    public void setCurrentTimeId(long currentTimeId) {
        this.currentTimeId = currentTimeId;
    }

    void addSticker(Addon addon, Bitmap bitmap, EffectUtil.StickerCallback callback) {
        Sticker sticker = new Sticker(addon, bitmap, callback);
        // Shrinks a wide sticker to at most a third of the view width and never enlarges it; e.g.
        // a 600 px bitmap in a 900 px view gets 900/3/600 = 0.5. Before layout the width is 0 and
        // the scale stays 1.
        float scale = getWidth() > 0 ? Math.min(1f, getWidth() / 3f / bitmap.getWidth()) : 1f;
        sticker.matrix.postScale(scale, scale);
        // Centres the scaled bitmap in the view. postTranslate comes after postScale, so the
        // offset is in view pixels and is not scaled again.
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
        if (selected != null) {
            float[] corner = selected.corner();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(corner[0], corner[1], handleRadius, paint);
            paint.setColor(Color.BLACK);
            float d = handleRadius / 2;
            canvas.drawLine(corner[0] - d, corner[1] - d, corner[0] + d, corner[1] + d, paint);
            canvas.drawLine(corner[0] - d, corner[1] + d, corner[0] + d, corner[1] - d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down within 1.5 handle radii of the selected sticker's corner removes that
                // sticker. The list and the selection are updated before the callback runs, so the
                // callback sees the sticker already gone.
                if (selected != null && Math.hypot(x - selected.corner()[0], y - selected.corner()[1]) <= handleRadius * 1.5) {
                    Sticker removed = selected;
                    stickers.remove(removed);
                    selected = null;
                    invalidate();
                    if (removed.callback != null) removed.callback.onRemoveSticker(removed.addon);
                    return true;
                }
                // Otherwise the selection is made again from scratch. Searching from the end lets
                // the topmost sticker under the finger win, and a down on empty space clears the
                // selection.
                selected = null;
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).contains(x, y)) selected = stickers.get(i);
                }
                invalidate();
                lastX = x;
                lastY = y;
                // Returning false on empty space declines the gesture, so this view gets no
                // further events from that gesture.
                return selected != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) return false;
                if (event.getPointerCount() >= 2) {
                    // Scaling and turning happen about the midpoint of the first two fingers; e.g.
                    // fingers moving from 100 px to 150 px apart scale by 1.5, and their line
                    // turning from 0 to 30 degrees rotates by 30.
                    float mx = (event.getX(0) + event.getX(1)) / 2, my = (event.getY(0) + event.getY(1)) / 2;
                    float dist = distance(event), ang = angle(event);
                    // A zero baseline means both fingers started on one point; scaling is skipped
                    // then, which avoids dividing by zero.
                    if (lastDistance > 0) selected.matrix.postScale(dist / lastDistance, dist / lastDistance, mx, my);
                    selected.matrix.postRotate(ang - lastAngle, mx, my);
                    lastDistance = dist;
                    lastAngle = ang;
                } else {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps moving the sticker from where it is now.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    private static class Sticker {
        final Addon addon;
        final Bitmap bitmap;
        final EffectUtil.StickerCallback callback;
        final Matrix matrix = new Matrix();

        Sticker(Addon addon, Bitmap bitmap, EffectUtil.StickerCallback callback) {
            this.addon = addon;
            this.bitmap = bitmap;
            this.callback = callback;
        }

        float[] corner() {
            float[] p = {bitmap.getWidth(), 0};
            matrix.mapPoints(p);
            return p;
        }

        /**
         * Maps the touch point back into bitmap coordinates and tests it against the bitmap's
         * rectangle, which also works for a rotated sticker. A matrix that cannot be inverted,
         * such as one scaled to zero, contains no point.
         */
        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            if (!matrix.invert(inverse)) return false;
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
    }
}
