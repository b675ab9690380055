// Stand-in for MagicIndicator (not served): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/** A line under the current title that slides along while the pages scroll. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title, the title's content, or lineWidth centred on the title. */
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1, MODE_EXACTLY = 2;
    private int mode;
    private float lineHeight, lineWidth, yOffset;
    private List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> positions;
    private int position, scrollState;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    private float left(PositionData d) {
        if (mode == MODE_MATCH_EDGE) return d.mLeft;
        if (mode == MODE_WRAP_CONTENT) return d.mContentLeft;
        return (d.mLeft + d.mRight - lineWidth) / 2f;
    }

    private float right(PositionData d) {
        if (mode == MODE_MATCH_EDGE) return d.mRight;
        if (mode == MODE_WRAP_CONTENT) return d.mContentRight;
        return (d.mLeft + d.mRight + lineWidth) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions == null || positions.isEmpty()) return;
        PositionData a = positions.get(Math.min(position, positions.size() - 1));
        PositionData b = positions.get(Math.min(position + 1, positions.size() - 1));
        float l = left(a) + (left(b) - left(a)) * offset;
        float r = right(a) + (right(b) - right(a)) * offset;
        // Each page's line takes a single color from the list; MagicIndicator's LinePagerIndicator
        // blends the current and next colors by the scroll offset, so a multi-color line changes
        // abruptly here.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        canvas.drawRect(l, getHeight() - yOffset - lineHeight, r, getHeight() - yOffset, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    /** Without a pager scrolling (a tab picked in code), the line moves at once. */
    @Override
    public void onPageSelected(int position) {
        if (scrollState == 0) onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
