/*
 * Supplies a CommonNavigator with its tab titles and indicator: one ScalePagerTitleView per entry
 * of titles, in order, and one LineIndicator under them. The count is titles.length, so titles
 * must not be null and its order is the page order, with index i switching the pager to page i.
 * Colours and sizes come from app resources.
 */
package com.cysalio.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.view.LineIndicator;
import com.cysalio.view.ScalePagerTitleView;
import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * One scaling title per string, each switching the pager to its page, over a line indicator; in
 * the style of the app's other tab strips.
 */
public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    private final ViewPager pager;
    private final String[] titles;

    public TitleNavigatorAdapter(ViewPager pager, String[] titles) {
        this.pager = pager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScalePagerTitleView titleView = new ScalePagerTitleView(context);
        titleView.getTextView().setText(titles[index]);
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.an));
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.aw));
        titleView.setManScale(15 / 17f);
        // Only taps on the text view switch pages; the captured index is the title's own position.
        titleView.getTextView().setOnClickListener(v -> pager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineIndicator indicator = new LineIndicator(context);
        indicator.setColors(ContextCompat.getColor(context, R.color.bb));
        // The 3dp height is converted to pixels for this screen; getDimension already returns the
        // width in pixels.
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        indicator.setLineWidth(context.getResources().getDimension(R.dimen.fs));
        return indicator;
    }
}
