/*
 * Builds the home screen: a header with search and publish buttons above a three-tab pager
 * (attention, recommend, newest) with a title indicator strip. initView wires the pager to
 * HomeTabAdapter, binds the indicator to the same pager, and then defers a switch to the recommend
 * tab. onPageSelected keeps currentPage and currentFragment in step, and autoRefresh and
 * publishSuccessRefresh read both to trigger a pull-to-refresh on the visible child. A sticky
 * EventBus subscriber, registered in initView and unregistered in onDestroy, lets other screens
 * choose the tab.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.publish.PublishActivity;
import com.cysalio.module.search.SearchContentActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.view.TabTitleView;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 主页
 */
public class HomeFragmentNew extends BaseFragment {


    /**
     * Created in initView; the pager, the indicator titles and onPageSelected all read from this
     * one instance.
     */
    private HomeTabAdapter tabAdapter;
    /**
     * The red-dot view of the first ("关注") tab title, captured when the indicator builds that
     * title and left public so other code can show or hide it.
     */
    public View viewRed;

    /**
     * Supplies the three child pages; titles and fragments share the same index, so the page count
     * follows the titles array.
     */
    private static class HomeTabAdapter extends FragmentPagerAdapter {

        String[] titles = new String[]{"关注", "推荐", "最新"};

        Fragment[] fragments = new Fragment[titles.length];


        public HomeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Caches each child, so later direct calls such as the one in onPageSelected return
            // the same instance instead of building a new fragment.
            if (fragments[position] != null) {
                return fragments[position];
            }

            // Index 0 is attention, 1 is recommend, and any other index falls through to newest.
            if (position == 0) {
                fragments[position] = HomeAttentionFragment.newInstance();
            } else if (position == 1) {
                fragments[position] = HomeRecommendFragment.newInstance();
            } else {
                fragments[position] = HomeNewestFragment.newInstance();
            }


            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


    /**
     * The fragment on the selected page, set only by onPageSelected; it stays null until the first
     * page change, which autoRefresh checks.
     */
    private Fragment currentFragment;

    /**
     * Starts at 1 to match the recommend tab that initView selects after layout; autoRefresh uses
     * it to pick the cast for currentFragment.
     */
    private int currentPage = 1;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.debug("--onPageSelected----" + position);

            currentPage = position;

            // Calls the adapter directly, which returns its cached child, so currentFragment is
            // the same object the pager shows.
            currentFragment = tabAdapter.getItem(position);

            if (currentFragment instanceof HomeRecommendFragment) {

            } else if (currentFragment instanceof HomeAttentionFragment) {

            } else if (currentFragment instanceof HomeNewestFragment) {

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;


    @Override
    protected int getLayoutId() {
        return R.layout.e0;
    }


    @Override
    protected void initView() {
        // The header is pushed down by the status bar height, which assumes rlHead sits in a
        // LinearLayout; a different parent would make this cast fail.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHead.getLayoutParams();
        layoutParams.topMargin = APPUtils.getSatusBarHeight();
        rlHead.setLayoutParams(layoutParams);

        // Sticky registration means the last posted MsgEvent is delivered at once, so a tab
        // request made before this screen existed still applies.
        EventBus.getDefault().registerSticky(eventSubscriber);

        tabAdapter = new HomeTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With three pages, a limit of 2 keeps every child alive, so switching tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(2);

        initIndicator();

        // Posting defers the switch until the pager is laid out; moving from page 0 to 1 fires
        // onPageSelected, which fills currentFragment.
        viewPager.post(() -> selectRecommendTab());

        ivSearch.setOnClickListener(view -> onSearchClick(view));

        ivPublish.setOnClickListener(view -> onPublishClick(view));

    }

    private void selectRecommendTab() {
        viewPager.setCurrentItem(1);
    }

    private void onSearchClick(View view) {
        SearchContentActivity.start(getActivity());
    }


    private void onPublishClick(View view) {
        // Publishing opens only when the login check passes.
        if (APPUtils.checkLogin(getActivity())) {
            PublishActivity.start(getActivity());
        }
    }

    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles over the full indicator width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is a custom view built from a layout with its index, giving access to
                // its text and red-dot views.
                TabTitleView commonPagerTitleView = new TabTitleView(context, R.layout.h0, index);

                TextView titleText = commonPagerTitleView.getTextView();

                titleText.setText(tabAdapter.getPageTitle(index));

                // Only the first title's red dot is kept.
                if (index == 0) {
                    viewRed = commonPagerTitleView.getViewRed();
                }

                commonPagerTitleView.setUseBold(true);
                // Unselected and selected titles get different text sizes and colours, switched by
                // the view as the pager moves.
                commonPagerTitleView.setNormalSize(context.getResources().getDimension(R.dimen.fs));
                commonPagerTitleView.setSelectedSize(context.getResources().getDimension(R.dimen.fv));
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.aw));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.an));
                // Tapping a title moves the pager; the pager change then updates the indicator
                // through the helper bound below.
                commonPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));

                return commonPagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 makes the line use the fixed 25dp width set below instead of the title
                // width.
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(R.color.bb));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Ties indicator scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Switches to the attention tab and refreshes it; the cast reads currentFragment as an
     * attention fragment.
     */
    public void publishSuccessRefresh() {
        viewPager.setCurrentItem(0);
        HomeAttentionFragment f = (HomeAttentionFragment) currentFragment;
        if (f.swipe != null) {
            f.swipe.autoRefresh();
        }
    }


    /**
     * Does nothing before the first page selection, then refreshes the child whose swipe layout is
     * already bound.
     */
    public void autoRefresh() {
        if (currentFragment == null) {
            return;
        }

        // currentPage chooses the cast, e.g. 2 casts currentFragment to the newest fragment; both
        // fields are set together in onPageSelected.
        switch (currentPage) {
            case 0:
                HomeAttentionFragment attentionFragment = (HomeAttentionFragment) currentFragment;
                if (attentionFragment.swipe != null) {
                    attentionFragment.swipe.autoRefresh();
                }
                break;
            case 1:
                HomeRecommendFragment recommendFragment = (HomeRecommendFragment) currentFragment;
                if (recommendFragment.swipe != null) {
                    recommendFragment.swipe.autoRefresh();
                }
                break;
            case 2:
                HomeNewestFragment newestFragment = (HomeNewestFragment) currentFragment;
                if (newestFragment.swipe != null) {
                    newestFragment.swipe.autoRefresh();
                }
                break;
        }

    }

    /**
     * EventBus finds onEventMainThread by name, so this anonymous object needs no other type.
     */
    private Object eventSubscriber = new Object() {
        public void onEventMainThread(MsgEvent event) {
            // Only event code 3033 is handled here; others are ignored.
            if (event.what == 3033) {
                // 延迟切换到事件指定的页
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // event.arg is used directly as the page index, after a one-second delay.
                        int arg = event.arg;

                        viewPager.setCurrentItem(arg);

                    }
                }, 1000);


            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the sticky registration in initView so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(eventSubscriber);
        super.onDestroy();
    }
}
