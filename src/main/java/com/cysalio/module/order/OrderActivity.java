/*
 * Hosts a tabbed order list in buyer or seller mode. openBuyer and openSeller put the mode and the
 * starting tab into the intent. initData picks the tab titles and screen title, attaches the pager
 * adapter and builds the tab strip, then jumps to the starting tab if it is not the first. The tab
 * strip and the pager both take their count from tabTitles and are bound, so swipes and tab taps
 * stay in step. Each page is an OrderFragment created for its position and mode, then cached.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.TabTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class OrderActivity extends BaseActivity {
    /**
     * Values of the "type" extra; a missing extra means BUYER_ORDER.
     */
    public static final int SELLER_ORDER = 0;
    public static final int BUYER_ORDER = 1;

    /**
     * Both modes have five tabs. Pager position i shows entry i and is passed as the position to
     * OrderFragment.newInstance.
     */
    private String[] buyerTitles = {"全部", "待付款", "待发货", "待收货", "已完成"};
    private String[] sellerTitles = {"待付款", "待发货", "已发货", "交易成功", "交易失败"};
    private String[] tabTitles;

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private int orderType;
    private OrderPagerAdapter pagerAdapter;

    /**
     * pos is a tab index into the chosen title array; 0 opens the first tab.
     */
    public static void openBuyer(Context context, int pos) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("pos", pos).putExtra("type", BUYER_ORDER);
        context.startActivity(intent);
    }

    public static void openSeller(Context context, int pos) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("pos", pos).putExtra("type", SELLER_ORDER);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.af;
    }

    @Override
    protected void initData() {
        orderType = getIntent().getIntExtra("type", BUYER_ORDER);
        // tabTitles must be set before the adapter and navigator are created, because both read
        // its length.
        tabTitles = orderType == BUYER_ORDER ? buyerTitles : sellerTitles;
        setTitle(orderType == BUYER_ORDER ? "我的订单" : "订单管理");

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);

        // Builds the tab strip and binds it to the pager; it is called once here.
        onNetworkChanged();

        int pos = getIntent().getIntExtra("pos", 0);

        // The jump is posted, so it runs after the pager has processed its new adapter. It is not
        // animated. Position 0 needs no jump.
        if (pos > 0) {
            viewpager.post(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(pos, false);
                }
            });
        }
    }

    private void onNetworkChanged() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TabTitleView titleView = new TabTitleView(context, R.layout.ih, index);
                titleView.getTextView().setText(tabTitles[index]);       //设置titleView的title
                titleView.setUseBold(true);
                titleView.setNormalSize(context.getResources().getDimension(R.dimen.fr));
                titleView.setSelectedSize(context.getResources().getDimension(R.dimen.fs));
                titleView.setNormalColor(0xFF9B9B9B);                             //设置titleView的正常颜色
                titleView.setSelectedColor(0xFF2C2C2C);                             //设置titleView的选中颜色

                // Tapping a title moves the pager with the default smooth scroll; the binding
                // below then moves the indicator.
                titleView.setOnClickListener((view) -> this.selectTab(index, view));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);     //设置刻度
                indicator.setMode(1);                                //设置刻度模式
                indicator.setColors(0xFFFF5349);                  //设置指示器颜色，颜色集合
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.gb));        //设置刻度高度
                indicator.setYOffset(context.getResources().getDimension(R.dimen.gh));           //设置刻度距底部的偏移量
                return indicator;
            }

            private void selectTab(int index, View view) {
                viewpager.setCurrentItem(index);
            }
        });

        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swipes also update
        // the tab strip.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per position, so repeated getItem calls for a position return the
         * same instance.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                // The activity's mode passes through to every page, so all tabs show the same
                // side's orders.
                fragment = OrderFragment.newInstance(position, orderType);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
