/*
 * Holds the shop screen's tab bar and the ViewPager of ShopMainFragment pages, one per
 * ShopMallType loaded from the server. initPresenter fetches the type list under a throttle and
 * compares it with the types already shown. If the list changed, it replaces the list, rebuilds
 * the tabs and posts event 2012; if not, it swaps in the new objects quietly and posts event 2010,
 * and the child pages react to both. The type list is shared by the tab navigator, the pager
 * adapter and getTypeAt, and children read it by position.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.ShopMallType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.search.ShopSearchActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClickGuard;
import com.cysalio.view.TabTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ShopMallFragment extends BaseFragment {

    /**
     * Single list backing the tab titles, the pager count and getTypeAt; only the pager adapter's
     * replace and update methods change it.
     */
    private List<ShopMallType> types = new ArrayList<>();

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    private ShopMallPagerAdapter pagerAdapter;
    /**
     * Gates initPresenter; only a successful response calls markSuccess, and a failed one does
     * not.
     */
    private ClickGuard throttle = new ClickGuard(1000 * 5);
    /**
     * Set in onCreate and cleared after the one-time page flip in initPresenter.
     */
    private boolean firstLoad;
    /**
     * Id of the type on the tab shown before a reload, used to find that tab in the new list.
     */
    private long currentTypeId = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.dw;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new ShopMallPagerAdapter(getChildFragmentManager());
        firstLoad = true;
    }

    @Override
    protected void initView() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlSearch.getLayoutParams();
        // Pushes the search bar down by the status bar height so that it sits below it.
        layoutParams.topMargin = APPUtils.getSatusBarHeight();
        rlSearch.setLayoutParams(layoutParams);
        initPresenter();
        initTabs();
    }


    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                TabTitleView tabTitleView = new TabTitleView(context, R.layout.k1, position);
                tabTitleView.getTextView().setText(types.get(position).name);
                tabTitleView.setUseBold(true);
                tabTitleView.setNormalColor(ContextCompat.getColor(App.mContext, R.color.aw));
                tabTitleView.setSelectedColor(ContextCompat.getColor(App.mContext, R.color.an));
                tabTitleView.setSelectedSize(context.getResources().getDimension(R.dimen.fv));
                tabTitleView.setNormalSize(context.getResources().getDimension(R.dimen.fs));
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(position);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.bb));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setYOffset(UIUtil.dip2px(context, 7.5));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps two pages on each side alive next to the current one.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(indicator, viewpager);
    }

    public void initPresenter() {
        if (!throttle.isAllowed()) {
            return;
        }
        getApi().getHomeProductTypes(1).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                onTypesLoaded((BaseEntity<List<ShopMallType>>) o, code);
            }

            public void onTypesLoaded(BaseEntity<List<ShopMallType>> response, int code) {
                if (code > 0) {
                    throttle.markSuccess();
                    if (response == null || response.data == null || response.data.isEmpty()) return;
                    // The first type's id is kept in App.shopRecommendId.
                    List<ShopMallType> listTemp = response.data;
                    App.shopRecommendId = listTemp.get(0).id;
                    int currentItem = viewpager.getCurrentItem();
                    // The current type id is read only when the old list still has that index,
                    // which it does not on the first load.
                    if (pagerAdapter.getCount() > currentItem) {
                        currentTypeId = pagerAdapter.getTypeAt(currentItem).id;
                    }
                    // A size change always forces a rebuild; with the same size, the current
                    // type's new index is found first and then ids and names are compared index by
                    // index.
                    boolean needRefresh = pagerAdapter.getCount() != listTemp.size();
                    if (!needRefresh) {
                        // Example: old [A, B, C] with C shown and new [A, C, B] makes currentItem
                        // 1, then index 1 differs, so the tabs are rebuilt and the pager moves to
                        // 1.
                        for (int i = 0; i < listTemp.size(); i++) {
                            if (currentTypeId == listTemp.get(i).id) {
                                currentItem = i;
                                break;
                            }
                        }
                        for (int i = 0; i < listTemp.size(); i++) {
                            if (listTemp.get(i).id != pagerAdapter.getTypeAt(i).id ||
                                    !TextUtils.equals(listTemp.get(i).name, pagerAdapter.getTypeAt(i).name)) {
                                needRefresh = true;
                                break;
                            }
                        }
                    }
                    if (needRefresh) {
                        pagerAdapter.replaceTypes(listTemp);
                        indicator.getNavigator().notifyDataSetChanged();
                        // Tells the visible child page to check whether its type at its position
                        // changed.
                        EventBus.getDefault().post(MsgEvent.obtain(2012));
                        // On the first rebuild, on phones not flagged full screen, the pager moves
                        // to page 1 and a posted task moves it back to 0.
                        if (!App.isFullScreenPhone && firstLoad) {
                            firstLoad = false;
                            if (pagerAdapter.getCount() > 1) {
                                viewpager.setCurrentItem(1);
                                viewpager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewpager.setCurrentItem(0);
                                    }
                                });
                            }
                        }
                        // When the sizes differ, currentItem is still the old index, so an index
                        // past the new end falls back to the first tab.
                        if (currentItem >= listTemp.size()) {
                            viewpager.setCurrentItem(0);
                        } else {
                            viewpager.setCurrentItem(currentItem);
                        }
                    } else {
                        // The ids and names are unchanged, so the pager is not notified; event
                        // 2010 lets children reapply subcategories from the new objects.
                        pagerAdapter.updateTypesSilently(listTemp);
                        EventBus.getDefault().post(MsgEvent.obtain(2010));
                    }
                }
            }
        });
    }


    @OnClick({R.id.rl_search, R.id.iv_cart})
    public void onViewClicked(View view) {
        // A login check runs before both the search and cart actions.
        if (!APPUtils.checkLogin(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getContext(), ShopSearchActivity.class));
                break;
            case R.id.iv_cart:
                startActivity(new Intent(getContext(), ShopCarActivity.class));
                break;
        }
    }

    ShopMallType getTypeAt(int position) {
        // Null until the type list has loaded, e.g. while restored pages start their first load.
        return position < types.size() ? pagerAdapter.getTypeAt(position) : null;
    }

    private class ShopMallPagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches page fragments by position, so getItem hands back the same instance unless that
         * page's type changed.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public ShopMallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void replaceTypes(List<ShopMallType> typeList) {
            types.clear();
            types.addAll(typeList);
            notifyDataSetChanged();
        }

        void updateTypesSilently(List<ShopMallType> typeList) {
            types.clear();
            types.addAll(typeList);
        }

        ShopMallType getTypeAt(int position) {
            return types.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = ShopMainFragment.newInstance(types.get(position), position);
                fragmentCache.put(position, fragment);
            } else if (position > 0) {
                //除了第一条为推荐外其他的位置都判断
                if (!((ShopMainFragment) fragment).isSameType(types.get(position))) {
                    fragment = ShopMainFragment.newInstance(types.get(position), position);
                    fragmentCache.put(position, fragment);
                }
            }
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Page 0 is never destroyed, so the first tab keeps its fragment and banner state
            // however far the user swipes.
            if (position != 0) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            return types.size();
        }
    }
}
