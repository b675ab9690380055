/*
 * An image view that spins its drawable continuously around the view's centre while attached to a
 * window. A linear ValueAnimator sweeps from 0 to 360 degrees every 3 seconds, and each update
 * rebuilds the rotation matrix and invalidates the view. onDraw then draws the drawable through
 * that matrix instead of using ImageView's own drawing.
 */
package com.cysalio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RotationImage extends AppCompatImageView {
    private Matrix rotationMatrix;
    private final ValueAnimator rotationAnimator;

    public RotationImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the drawable to the view's size before it is rotated.
        setScaleType(ImageView.ScaleType.FIT_XY);
        rotationMatrix = new Matrix();
        rotationAnimator = ValueAnimator.ofFloat(0, 360);
        rotationAnimator.setDuration(3000);// 设置每旋转一次的时间（毫秒）
        rotationAnimator.setInterpolator(new LinearInterpolator());// 匀速
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle grows linearly with time, so 750 ms into a turn it is 90 degrees.
                // Rotation is about width/2 and height/2.
                rotationMatrix.setRotate((float) animation.getAnimatedValue(), getWidth() / 2f, getHeight() / 2f);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            int saveCount = canvas.save();
            canvas.concat(rotationMatrix);
            getDrawable().draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation runs only while the view is attached. Detaching cancels it, so the update
        // listener stops invalidating a removed view.
        rotationAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotationAnimator.cancel();
    }
}
