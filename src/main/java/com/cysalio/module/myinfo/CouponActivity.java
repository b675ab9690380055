/*
 * Coupon screen with three tabs, unused, used and expired, shown as pages of a ViewPager. onCreate
 * builds the pager adapter, then a MagicIndicator navigator whose titles come from that adapter,
 * and ViewPagerHelper links the two so swipes move the indicator and title taps move the pager.
 * Each page is a CouponListFragment made from its tab index and cached in the adapter.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.LineIndicator;
import com.cysalio.view.ScalePagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CouponActivity extends BaseActivity {

    /**
     * Tab order fixes the index passed to CouponListFragment.newInstance: 0 unused, 1 used, 2
     * expired; the navigator and the adapter both take their counts from this array.
     */
    private String[] tabTitles = {"未使用", "已使用", "已过期"};
    public static final int DOFRAGMENT = 2001;
    public static final int DONOTFRAGMENT = 2002;
    public static final int INVALIDFRAGMENT = 2003;

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_explain)
    ImageView iv_explain;

    private CouponPagerAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // viewPager is used right after super.onCreate, so it must be bound by then; pagerAdapter
        // must also exist before onNetworkChanged, whose title views read from it.
        super.onCreate(savedInstanceState);
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        onNetworkChanged();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initData() {

    }

    private void onNetworkChanged() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the available width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context, true);
                TextView view = simplePagerTitleView.getTextView();

                // Titles come from pagerAdapter.getPageTitle, which indexes tabTitles, so index
                // must stay below tabTitles.length.
                view.setText(pagerAdapter.getPageTitle(index));
                // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX, so the size
                // is not scaled a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fv));
                simplePagerTitleView.setSelectedColor((ContextCompat.getColor(CouponActivity.this, R.color.an)));
                simplePagerTitleView.setNormalColor((ContextCompat.getColor(CouponActivity.this, R.color.aw)));
                simplePagerTitleView.setManScale(0.88235295f);
                // A tap on a title moves the pager; the indicator follows through the
                // ViewPagerHelper binding below.
                view.setOnClickListener((v) -> {
                    selectPage(index, v);
                });

                return simplePagerTitleView;
            }

            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);

                indicator.setColors(getResources().getColor(R.color.bb));
                // The line height is 3dp converted to pixels for the current screen.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setYOffset(0f);
                indicator.setLineWidth(getResources().getDimension(R.dimen.g6));

                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        // Binding last lets page changes in the pager update the indicator's selection and
        // position.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments are cached per index so getItem returns the same instance when asked again;
         * the array length follows tabTitles.
         */
        Fragment[] fragments = new Fragment[tabTitles.length];

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return tabTitles[index];
        }

        @Override
        public Fragment getItem(int index) {
            // Example: the first getItem(1) creates CouponListFragment.newInstance(1) and stores
            // it; a later getItem(1) returns that stored fragment.
            if (null != fragments[index]) return fragments[index];
            fragments[index] = CouponListFragment.newInstance(index);
            return fragments[index];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

}
