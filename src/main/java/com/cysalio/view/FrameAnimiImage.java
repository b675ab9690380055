/*
 * An ImageView that can restart a frame-by-frame AnimationDrawable set either as its image or as
 * its background; the image is chosen when both are animations.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose drawable (or background) is a frame animation.
 */
public class FrameAnimiImage extends AppCompatImageView {

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the frame animation from its first frame; does nothing for other drawables.
     */
    public void start() {
        Drawable d = getDrawable() instanceof AnimationDrawable ? getDrawable() : getBackground();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
            ((AnimationDrawable) d).start();
        }
    }
}
