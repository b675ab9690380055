/*
 * Base pager adapter for looping carousels. Subclasses bind one page view per item. Views the
 * pager removes go into a recycle list and are reused by the next instantiateItem instead of being
 * inflated again. setItems rebuilds the backing list through buildLoopItems, moves the pager to
 * its start position only when the real count changed, and refreshes the attached MagicIndicator,
 * hiding it for one item or none. The two factory methods build dot indicators whose dot count
 * follows getRealCount.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.leyi.chaoting.R;
import com.cysalio.view.DotIndicator;
import com.cysalio.view.ExpandDotIndicator;
import com.cysalio.view.LoopViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class LoopPagerAdapter<T> extends PagerAdapter implements LoopViewPager.LoopAdapter<T> {
    /**
     * Holds the list as built by buildLoopItems; getCount and getItem read it directly, so indexes
     * are pager positions.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Views released by destroyItem wait here for reuse; all come from one layout, so any of them
     * can be rebound to any position.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    protected Context context;
    private int layoutId;
    private LoopViewPager viewPager;

    public LoopPagerAdapter(Context context, int layoutId) {
        this.context = context;
        // A layoutId of 0 falls back to the default page layout R.layout.h8.
        this.layoutId = layoutId == 0 ? R.layout.h8 : layoutId;
    }

    public LoopPagerAdapter(Context context) {
        this(context, 0);
    }

    /**
     * Optional; without it setItems still updates the data but neither moves the pager nor touches
     * the indicator.
     */
    public void setLoopViewPager(LoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setItems(List<T> items) {
        // Taken before buildLoopItems changes the list, so it compares the old real count with the
        // new list's size.
        boolean makeToCenter = getRealCount() != items.size();
        buildLoopItems(this.items, items);
        notifyDataSetChanged();

        if (viewPager != null) {
            if (makeToCenter) {     // 数据量真正发生变化了，才需要设置指针
                // More than one entry starts the pager at position 1 and exactly one at 0; an
                // empty list leaves the current item as it is.
                if (this.items.size() > 1) viewPager.setCurrentItem(1, false);
                else if (this.items.size() == 1) viewPager.setCurrentItem(0, false);
            }
            MagicIndicator indicator = viewPager.getIndicator();
            if (indicator != null) {
                // The navigator's count comes from getRealCount, so it is refreshed only after the
                // rebuild above.
                indicator.getNavigator().notifyDataSetChanged();           // 刷新指示器
                if (getRealCount() <= 1) indicator.setVisibility(View.GONE);
                else indicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike setItems this does not notify the pager, move it or refresh the indicator, so the
     * pager sees the new items only after a later notifyDataSetChanged.
     */
    public void addItems(List<T> items) {
        buildLoopItems(this.items, items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every data change so that shown views are bound again.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 回收池的主要作用在这里，复用View
        View view = recycledViews.poll();
        // The pool starts empty, so the first pages are inflated; later ones reuse views that
        // destroyItem released.
        if (view == null) view = LayoutInflater.from(context).inflate(layoutId, container, false);

        container.addView(view);
        // The view is attached before binding, and bindItem gets the pager position as realPos.
        bindItem(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Views are kept rather than dropped, so the pool never holds more than the number of
        // views ever inflated.
        recycledViews.add(view);    // 加入回收池
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Called on every instantiateItem, reused views included, so an implementation must set every
     * field and listener again.
     */
    protected abstract void bindItem(View view, int realPos);

    public DotIndicator createCommonNavigator() {
        DotIndicator dotIndicator = new DotIndicator(context);
        dotIndicator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getRealCount();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // Only the count is supplied; neither factory returns indicator or title views.
                return null;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }
        });
        return dotIndicator;
    }

    /**
     * Same as createCommonNavigator, but it builds an ExpandDotIndicator.
     */
    public ExpandDotIndicator createCircleNavigator() {
        ExpandDotIndicator dotIndicator = new ExpandDotIndicator(context);
        dotIndicator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getRealCount();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }
        });
        return dotIndicator;
    }
}
