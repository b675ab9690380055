/*
 * A Toolbar that takes over measuring and child layout, so the bar can extend under the status bar
 * and fade as an enclosing AppBarLayout scrolls. onMeasure applies a fixed height read from
 * layout_height and adds the status bar height when the parent does not fit system windows. That
 * height is stored in statusBarHeight, which layoutVertically later uses to push every child below
 * the status bar. onLayout places start children left to right, end children right to left, then
 * one centred child, reusing matchedViews as scratch space. Attaching and detaching register and
 * remove the offset listener that recolours icons and fades the title and background.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.leyi.chaoting.R;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoToolbar extends Toolbar {
    /**
     * Zero means no fixed height. Otherwise it holds an EXACTLY measure spec built from a positive
     * layout_height.
     */
    private int fixedHeightSpec = 0;

    /**
     * Set during onMeasure only when the parent does not fit system windows; otherwise it keeps
     * its previous value, which is 0 before the first such pass.
     */
    private int statusBarHeight;

    private int defaultGravity = 8388627;

    /**
     * Scratch list refilled by each collectViewsByGravity call and cleared at the end of onLayout,
     * so it holds no views between layouts.
     */
    private final ArrayList<View> matchedViews = new ArrayList<>();

    public AutoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readLayoutHeight(context, attrs);
    }

    public AutoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readLayoutHeight(context, attrs);
    }

    private void readLayoutHeight(Context context, @Nullable AttributeSet attrs) {
        TypedArray atts = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // match_parent and wrap_content come back as negative constants, and the default is
        // wrap_content. Only an explicit size, such as 56dp, therefore sets a fixed spec.
        int layoutHeight = atts.getLayoutDimension(0, -2);
        atts.recycle();
        if (layoutHeight > 0) {
            //必须是EXACTLY形式才有效
            fixedHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果不为0，则使用布局中指定的固定高度
        int childHeightMeasureSpec = (fixedHeightSpec > 0) ? fixedHeightSpec : heightMeasureSpec;
        //先调用父类测量
        super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
        //如果父布局没有fitsSystemWindows
        if (!(getParent() instanceof View) || !((View)getParent()).getFitsSystemWindows()){
            //高度 = measureHeight + statusBarHeight
            statusBarHeight = getInternalDimensionSize();
            // For example, a 56 px bar with a 24 px status bar measures 80 px tall, and the extra
            // 24 px at the top is where layoutVertically starts children.
            setMeasuredDimension(getMeasuredWidthAndState(), getMeasuredHeight() + statusBarHeight);
        }
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        // Positions are computed from getWidth and the padding. The bounds passed to onLayout are
        // not used, and Toolbar's own child placement is never called.
        int width = getWidth();
        int height = getHeight();
        int sysContentLeftMargin = getPaddingLeft();
        int sysContentRightMargin = width - getPaddingRight();
        int sysContentTopMargin = 0;
        int contentColumnLeft = sysContentLeftMargin;
        int contentColumnRight = sysContentRightMargin;

        //减去右侧内容边距
        contentColumnRight = Math.min(sysContentRightMargin, contentColumnRight - getCurrentContentInsetRight());

        //****1、排布靠左和靠右的子控件**********
        //先收集靠左的子控件到 matchedViews，再收集靠右的
        collectViewsByGravity(matchedViews, Gravity.LEFT);
        // Each left child starts where the previous child's right margin ends. For example, with
        // paddingLeft 0, a first child with margins of 8 and 8 and a width of 48 spans 8 to 56,
        // and the next child starts at 64. Right children work the same way, moving inward from
        // the width minus paddingRight minus the current right content inset.
        for(int i = 0, count = matchedViews.size(); i < count; i++){
            contentColumnLeft = layoutStartView(matchedViews.get(i), contentColumnLeft, sysContentTopMargin);
        }
        collectViewsByGravity(matchedViews, Gravity.RIGHT);
        for(int i = 0, count = matchedViews.size(); i < count; i++){
            contentColumnRight = layoutEndView(matchedViews.get(i), contentColumnRight, sysContentTopMargin);
        }
        //***2、排布水平居中的子控件*****
        collectViewsByGravity(matchedViews, Gravity.CENTER_HORIZONTAL);
        // Only the first centred child is placed, and it is centred on the full width rather than
        // between the left and right columns. It can therefore overlap them.
        if(!matchedViews.isEmpty()){
            View view = matchedViews.get(0);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            int childTop = sysContentTopMargin;
            childTop = this.layoutVertically(view, childTop);

            int childLeft = (width - childWidth) / 2;
            //坐标是相对于父控件的，所以我们的坐标基于自己来计算
            view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
        matchedViews.clear();

    }

    /**
     * 从左向右排布子控件，返回下一个子控件的起始x
     */
    private int layoutStartView(View view, int startX, int startY) {
        LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
        // A negative left margin is clamped to 0, but the right margin is added unclamped to the
        // returned start x for the next child.
        int marginLeft = Math.max(0, layoutParams.leftMargin);
        int left = startX + marginLeft;
        int top = layoutVertically(view, startY);
        int width = view.getMeasuredWidth();
        int right = left + width;
        int height = view.getMeasuredHeight();
        int bottom = top + height;
        view.layout(left, top, right, bottom);

        return  (right + layoutParams.rightMargin);
    }

    /**
     * 从右向左排布子控件，返回下一个子控件的右边界x
     */
    private int layoutEndView(View view, int rightStartX, int startY){
        LayoutParams lp = (LayoutParams)view.getLayoutParams();
        int marginRight = Math.max(0, lp.rightMargin);
        // Mirrors layoutStartView: the right margin is clamped to 0 and the returned edge
        // subtracts the left margin unclamped. For example, rightStartX 1080 with zero margins and
        // width 48 places the child at 1032 to 1080 and returns 1032.
        int right = rightStartX - marginRight;
        int top = layoutVertically(view, startY);
        int width = view.getMeasuredWidth();
        int right1 = right - width;
        int height = view.getMeasuredHeight();
        int bottom = top + height;
        view.layout(right1, top, right, bottom);

        return right1 - lp.leftMargin;
    }

    /**
     * 收集水平gravity与指定值相同的可见子控件
     */
    private void collectViewsByGravity(List<View> views, int gravity){
        views.clear();
        //父控件所有子控件个数
        int childCount = getChildCount();
        //根据布局方向和gravity值获取绝对的gravity
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
        views.clear();
        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams)child.getLayoutParams();
            // A child matches only when it is non-null, parented here, not GONE, and its
            // normalised horizontal gravity equals the resolved target.
            if (this.isViewVisible(child) && this.getHorizontalGravity(lp.gravity) == absGravity){
                views.add(child);
            }
        }
    }

    private boolean isViewVisible(View view){
        return view != null && view.getParent() == this && view.getVisibility() != GONE;
    }

    private int layoutVertically(View child, int childTop) {
        LayoutParams lp = (LayoutParams)child.getLayoutParams();
        int childHeight = child.getMeasuredHeight();
        int offset = 0;
        // Every caller in this class passes 0 as childTop, so offset stays 0 and each top below is
        // measured from statusBarHeight plus the top padding.
        if (childTop > 0) {
            offset = (childHeight - childTop) / 2;
        }
        //顶部对齐
        int top = statusBarHeight + getPaddingTop();
        //获取垂直的gravity
        int gravity = getVerticalGravity(lp.gravity);
        switch (gravity){
            case Gravity.TOP:
                top = statusBarHeight + getPaddingTop() - offset;
                break;
            //底部对齐
            case Gravity.BOTTOM:
                // Bottom alignment honours bottomMargin, while the TOP case ignores topMargin.
                top = getHeight() - getPaddingBottom() - childHeight - lp.bottomMargin - offset;
                break;
            default:
                int paddingTop = statusBarHeight + getPaddingTop();
                int paddingBottom = getPaddingBottom();
                int height = getHeight();
                // For example, centring with height 136, statusBarHeight 80, zero padding and a 40
                // px child gives space 56, spaceAbove 8 and top 88. A topMargin of 12 would raise
                // spaceAbove to 12. If instead spaceBelow falls short of bottomMargin, the child
                // moves up by the shortfall, but never above paddingTop.
                int space = height - paddingTop - paddingBottom;
                int spaceAbove = (space - childHeight) / 2;
                //计算的居中的top小于Toolbar设置的Margin值
                if (spaceAbove < lp.topMargin) {
                    spaceAbove = lp.topMargin;
                } else {
                    //底部剩余空间小于bottomMargin时上移
                    int spaceBelow = height - paddingBottom - childHeight - spaceAbove - paddingTop;
                    if (spaceBelow < lp.bottomMargin) {
                        spaceAbove = Math.max(0, spaceAbove - (lp.bottomMargin - spaceBelow));
                    }
                }
                top = paddingTop + spaceAbove;
                break;
        }

        return top;
    }

    /**
     * 将gravity值变为水平方向的
     */
    private int getHorizontalGravity(int gravity) {
        int direction = ViewCompat.getLayoutDirection(this);
        //获取绝对gravity
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, direction);
        //响应水平方向
        int responseGravity = (absGravity & 7);
        switch(responseGravity) {
            case 3:
            case 5:
            case 1:
                return responseGravity;
            default:
                return direction == 1 ? 5 : 3;
        }
    }

    private int getVerticalGravity(int gravity) {
        // Only the vertical bits (mask 112) are kept. An absent or unrecognised vertical gravity
        // falls back to the vertical part of defaultGravity.
        int verticalGravity = (gravity & 112);
        switch(verticalGravity) {
            case 16:
            case 48:
            case 80:
                return verticalGravity;
            default:
                return this.defaultGravity & 112;
        }
    }

    private int getInternalDimensionSize(){
        int result = 0;
        Resources resources = this.getResources();
        // Reads the platform's status_bar_height dimension by name. It returns 0 when the resource
        // is not found, and the bar then gets no extra height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ViewParent parent = getParent();
        // Registers on the parent AppBarLayout, or on the grandparent when one intermediate layout
        // wraps this view. onDetachedFromWindow uses the same lookup to remove the listener before
        // calling super.
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
        } else if (parent != null && parent.getParent() instanceof AppBarLayout) {
            ((AppBarLayout) parent.getParent()).addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        final ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout)parent).removeOnOffsetChangedListener(offsetListener);
        } else if (parent != null && parent.getParent() instanceof AppBarLayout) {
            ((AppBarLayout) parent.getParent()).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            applyScrollFade(appBarLayout, verticalOffset);
        }
    };

    private void applyScrollFade(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero scroll range would divide by zero, so nothing changes then.
        if (totalScrollRange > 0) {
            // alpha runs from 0 at an offset of 0 to 1 at full collapse. For example, a range of
            // 300 and an offset of -150 give alpha 0.5, icon colour rgb(127,127,127) and
            // background alpha 127. Icons darken from white to black while the title and
            // background fade in.
            float alpha = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
            float lightMe = 1.0F - alpha;
            int color = Color.rgb((int) ((float) Color.red(Color.WHITE) * lightMe)
                    , (int) ((float) Color.blue(Color.WHITE) * lightMe)
                    , (int) ((float) Color.green(Color.WHITE) * lightMe));
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View checkView = this.getChildAt(i);
                if (checkView instanceof ImageView) {
                    //着色
                    ImageView mNavButtonView = (ImageView) checkView;
                    Drawable drawable = mNavButtonView.getDrawable();
                    if (drawable != null) {
                        // Tint-aware drawables are tinted in place. Other drawables are mutated
                        // first, so the tint does not spread to drawables sharing the same state,
                        // then wrapped and set back on the view.
                        if (drawable instanceof androidx.core.graphics.drawable.TintAwareDrawable) {
                            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
                            drawable.invalidateSelf();
                        } else {
                            Drawable wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
                            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, color);
                            mNavButtonView.setImageDrawable(wrappedDrawable);
                        }
                    }
                } else {
                    // Non-image children are faded only when their id is R.id.title; other views
                    // are left untouched.
                    if (checkView.getId() == R.id.title) {
                        checkView.setAlpha(alpha);
                    }
                }
            }
            Drawable bg = this.getBackground();
            if (bg != null) {
                bg.setAlpha((int) (alpha * 255));
            }
        }
    }
}
