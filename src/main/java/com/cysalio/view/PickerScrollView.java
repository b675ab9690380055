/*
 * A vertical wheel picker that draws a list of Pickers entries around a centre slot, with rows
 * shrinking and fading as they move away from the centre. Dragging changes scrollOffset and
 * rotates the list itself, so the centred entry stays at index size/2. On release, a Timer posts a
 * message every 10 ms to the Handler, which eases scrollOffset back to zero and then reports the
 * centred entry to the select listener. Drawing waits until onMeasure has sized the text, and
 * setSelected works on the list given to setData.
 */
package com.cysalio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cysalio.bean.myinfo.Pickers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class PickerScrollView extends View {

    /**
     * 滑动速度
     */
    public static final float SPEED = 2;
    /**
     * 计算文字的间距的系数
     */
    public static final float MARGIN_ALPHA = 2.8f;
    /**
     * TAG
     */
    public static final String TAG = "PickerView";
    // These are only starting values: onMeasure replaces both text sizes using the view height.
    // Alpha is interpolated from minAlpha at the edge to maxAlpha at the centre.
    private float maxTextSize = 15;
    private float minTextSize = 10;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x72333C;
    private int width, height;
    /**
     * 笔
     */
    private Paint paint;
    /**
     * 上一次触摸点的Y坐标
     */
    private float lastDownY;
    /**
     * 滑动的距离
     */
    private float scrollOffset = 0;
    // There is one Timer per view, and each release schedules a fresh ScrollTask on it. scrollTask
    // holds the task now running so that a new touch, or the end of settling, can cancel it.
    private Timer timer;
    private ScrollTask scrollTask;
    private List<Pickers> items;
    private OnSelectListener selectListener;
    private OnTextChangeListener drawListener;
    private String selectedText;
    // Index of the centred entry. After setData or setSelected it equals items.size()/2; scrolling
    // rotates items instead of changing this index.
    private int selectedIndex;
    // Set by onMeasure. onDraw draws nothing until then, because the text sizes are only valid
    // once the height is known.
    private boolean measured = false;
    // Runs on the thread whose Looper was current when the view was built, so offset changes
    // requested from the Timer thread are applied there. Each message moves scrollOffset SPEED
    // pixels toward zero: 7 becomes 5, then 3, then 1, and since 1 is under 2 it snaps to 0, the
    // task stops and the listener is notified.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < SPEED) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // The listener fires only when a settle task ends, never from setData or
                    // setSelected.
                    notifySelected();
                }
            } else // 还在惯性滑动状态
            {
                // offset/|offset| is the sign, so positive and negative offsets both shrink toward
                // zero.
                scrollOffset = scrollOffset - ((scrollOffset) / Math.abs(scrollOffset)) * SPEED;
            }
            invalidate();
        }

    };

    public PickerScrollView(Context context) {
        super(context);
        initialize();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setOnDrawListener(OnTextChangeListener listener) {
        drawListener = listener;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelected(items.get(selectedIndex));
        }
    }
    // Keeps the caller's list itself, which later scrolling and setSelected rotate in place. With
    // five entries, index 2 starts centred; an empty list is accepted and simply not drawn.
    public void setData(List<Pickers> items){
        this.items = items;
        selectedIndex = items.size()/2;
        invalidate();
    }
    /**
     * 选中的位置，选中项会被移动到数据列表的中心位置
     */
    public void setSelected(int selected) {
        this.selectedIndex = selected;
        // Rotates the list until the requested entry sits at size/2. With five entries and
        // selected 4, distance is 2-4=-2, so the first entry moves to the end twice and the index
        // drops from 4 to 2. Selected 0 gives distance 2 and two moves in the other direction.
        int distance = items.size() / 2 - this.selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToLast();
                this.selectedIndex = this.selectedIndex -1;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToFirst();
                this.selectedIndex = this.selectedIndex +1;
            }
        }
        invalidate();
    }

    public void setSelected(String txt) {
        // Selects the first entry whose displayed text equals txt; if none matches, nothing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getShowConetnt().equals(txt)) {
                this.setSelected(i);
                return;
            }
        }
    }
    /**
     * 移动到最后
     */
    private void moveFirstToLast() {
        // Both rotations keep the entries in cyclic order, so the wheel wraps around instead of
        // stopping at the ends of the list.
        Pickers first = items.get(0);
        items.remove(0);
        items.add(first);
    }
    /**
     * 移动到最前
     */
    private void moveLastToFirst() {
        Pickers last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0,last);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        // 按照View的高度计算字体大小
        maxTextSize = (height / 9.5f);
        // minTextSize also sets the row spacing and the drag threshold, so both follow the view
        // height. For example, a 950 px view gives 100 px centre text and about 66.7 px at the
        // edges.
        minTextSize = maxTextSize / 1.5f;
        measured = true;
        invalidate();
    }


    private void initialize() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && !items.isEmpty())
            drawItems(canvas);
    }

    /**
     * @param canvas
     * @Title: drawItems
     * @Description: 按照中间的文字为基础，逐个向上、向下进行绘制
     */
    private void drawItems(Canvas canvas) {
        // The centre row is scaled by its own distance from the centre, scrollOffset, measured
        // against a quarter of the height, so dragging it away shrinks and fades it.
        float scale = computeScale(height / 4f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (width / 2.0);
        float y = (float) (height / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // fmi.top is negative and fmi.bottom positive, so subtracting their mean lowers the
        // baseline until the glyphs are centred on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 绘制中间的文字
        String itemContent = items.get(selectedIndex).getShowConetnt();
        selectedText = items.get(selectedIndex).getShowConetnt();
        // The text listener is called on every redraw with the centred text, not only when that
        // text changes.
        if (drawListener != null) {
            drawListener.onTextChanged(selectedText);
        }
        canvas.drawText(itemContent, x, baseline, paint);
        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }
    public String getText (){
        return this.selectedText;
    }
    /**
     * @param canvas
     * @param i           与中间项相隔的位置数
     * @param flag        负1 或者 1
     * @Title: drawItem
     * @Description: 按照中间的文字为基础，逐个向上、向下进行绘制
     */
    private void drawItem(Canvas canvas, int i, int flag) {

        // Rows are spaced MARGIN_ALPHA times the minimum text size. With minTextSize 20 that is 56
        // px per step, the same step handleMove uses.
        float offset = minTextSize * MARGIN_ALPHA * i;
        float drawCenterY = offset + flag * scrollOffset;
        // 按照中心点进行缩放
        float scale = computeScale(height / 4f, drawCenterY);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (width / 2.0);
        // flag turns the distance back into a position: rows above land at height/2 - offset +
        // scrollOffset and rows below at height/2 + offset + scrollOffset, so all rows move
        // together.
        float y = (float) (height / 2.0 + flag * drawCenterY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        int index = selectedIndex + (i * flag);
        String itemContent = items.get(index).getShowConetnt();
        canvas.drawText(itemContent, x, baseline, paint);
    }

    /**
     * @Title: computeScale
     * @Description: 中心点, 最底端 的 Scale为0, 中心点Scale为1
     */
    private float computeScale(float Half, float y) {
        float mScale;
        // Parabolic falloff. With Half 100, y 0 gives 1, y 50 gives 0.75, and y at or beyond ±100
        // is clamped to 0; squaring means the sign of y does not matter.
        mScale = (float) (1 - Math.pow(y / Half, 2));
        mScale = mScale < 0 ? 0 : mScale;
        return mScale;
    }

    public interface OnSelectListener {
        void onSelected(Pickers selected);
    }

    public interface OnTextChangeListener {
        void onTextChanged(String selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
                this.handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                this.handleMove(event);
                break;
        }
        // Returning true claims the gesture, so the later move and up events are delivered here.
        return true;
    }

    /**
     * 三个主要事件：down move up
     */
    private void handleDown(MotionEvent event) {
        // A new touch stops any settling in progress but keeps the current offset, so the finger
        // picks up where the wheel is.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastDownY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        this.scrollOffset = this.scrollOffset + (event.getY() - lastDownY);
        // Once the drag passes half a row, the list is rotated and one row spacing is subtracted,
        // keeping the picture continuous. With minTextSize 20 the threshold is 28, so an offset of
        // 30 brings the last entry to the front and leaves -26.
        if (this.scrollOffset > MARGIN_ALPHA * this.minTextSize / 2) {
            moveLastToFirst();
            this.scrollOffset = this.scrollOffset - MARGIN_ALPHA * this.minTextSize;
        } else if (this.scrollOffset < -MARGIN_ALPHA * this.minTextSize / 2) {
            moveFirstToLast();
            this.scrollOffset = this.scrollOffset + MARGIN_ALPHA * this.minTextSize;
        }
        // Each delta is measured from the previous event, not from the down point.
        this.lastDownY = event.getY();
        this.invalidate();
    }

    private void handleUp(MotionEvent event) {
        // A release with almost no offset ends here without starting a task, so no select callback
        // is sent.
        if (Math.abs(this.scrollOffset) < 0.0001) {
            this.scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // The task starts at once and repeats every 10 ms until the Handler cancels it.
        timer.schedule(scrollTask, 0, 10);

    }

    // Runs on the Timer thread and only posts an empty message; every change to the offset happens
    // in the Handler.
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
