/*
 * Draws a circular progress ring: a full background track plus an arc for current, a percentage
 * from 0 to 100, both with round caps and the same stroke width. Attributes choose the start
 * position, the stroke width and the two colours. setCurrent and setProgressWidth update the state
 * and redraw. The view always measures as a square the size of the smaller given dimension.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.leyi.chaoting.R;
import com.cysalio.module.base.App;

public class CircleProgressView extends View {

    private Paint trackPaint;
    private Paint progressPaint;
    private int progressColor = Color.RED;
    /**
     * Read from App.mContext during field initialisation, before attributes are applied, so it is
     * the default when no track colour attribute is set.
     */
    private int trackColor = ContextCompat.getColor(App.mContext, R.color.fn);
    private float strokeWidth;

    private int current ;
    private int startMode;
    private float startAngle;
    private int extraValue = -1;
    private AnimProgressListener animListener;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, com.cysalio.egggame.R.styleable.CircleProgressView);
        // Styleable entries are read by index. Start mode defaults to 1, and stroke width defaults
        // to 4 dp converted with dpToPx.
        startMode = ta.getInt(0,1);
        strokeWidth = ta.getDimension(3, dpToPx(context,4));
        trackColor = ta.getColor(1, trackColor);
        progressColor = ta.getColor(2, progressColor);
        ta.recycle();

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Modes 1 to 4 set startAngle to -180, -90, 0 and 90 degrees. For drawArc, 0 is the three
        // o'clock position and angles grow clockwise. Any other mode leaves startAngle at 0.
        if(startMode == 1){
            startAngle = -180;
        }else if(startMode == 2){
            startAngle = -90;
        }else if(startMode == 3){
            startAngle = 0;
        }else if(startMode == 4){
            startAngle = 90;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //指定一个正方形
        int size = width >= height ? height : width;
        setMeasuredDimension(size, size);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画笔宽度 测量的都是中心的位置，指定contentPadding
        RectF oval = new RectF(strokeWidth / 2.0f, strokeWidth / 2.0f,
                               getWidth() - strokeWidth / 2.0f,
                                getHeight() - strokeWidth / 2.0f);
        //底条
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        //进度条
        float sweepAngle =  current * 360/100;
        // sweepAngle is computed in integer arithmetic before conversion, so 33 gives 11880 / 100
        // = 118 degrees rather than 118.8. Values of 100 or more draw the whole ring. The oval is
        // inset by half the stroke so the stroke stays inside the square.
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setProgressWidth(float width){
        // Both paints change. The oval is rebuilt in every onDraw, so the inset follows the new
        // width without re-measuring.
        this.strokeWidth = width;
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setOnAnimProgressListener(AnimProgressListener listener){
        this.animListener = listener;
    }

    public interface AnimProgressListener{
    }

    public static int dpToPx(Context context, float dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 4 dp at density 2.625 gives 10.5 + 0.5 = 11.
        return (int) (dp * density + 0.5f);
    }
}
