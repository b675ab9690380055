/*
 * Shows a four-level region picker (province, city, county, town) as a dialog. Its tab strip and
 * ViewPager each have one page per level, and each page is a RecyclerView list of regions. An
 * Address passed in seeds selectedRegions, and when the province tree arrives from MyContext the
 * children of that stored selection are filled in down to the town list. Picking an item records
 * it, clears deeper choices and opens the next page with the item's children, or calls submit at
 * the last level or when there are no children. submit builds a new Address, posts it on EventBus
 * and closes the dialog.
 */
package com.cysalio.module.address;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.address.Address;
import com.cysalio.bean.address.BaseRegion;
import com.cysalio.bean.address.City;
import com.cysalio.bean.address.County;
import com.cysalio.bean.address.District;
import com.cysalio.bean.address.Province;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.MyContext;
import com.cysalio.module.dialog.CompatDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.TabTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 省市区县、乡镇选择对话框
 */

public class AddressDialog extends CompatDialog {

    /**
     * 区域类型
     */
    enum RegionLevel {
        /**
         * Declaration order matters: each ordinal serves as page index, tab index and
         * selectedRegions key, and ordinal + 1 is taken as the child level.
         */
        PROVINCE,
        CITY,
        COUNTY,
        DISTRICT;
    }

    /**
     * The address is stored under "addr". A null address leaves the bundle empty, so onCreate
     * reads null and starts with nothing preselected.
     */
    public static AddressDialog newInstance(Address address) {
        Bundle bundle = new Bundle();
        if (address != null) {
            bundle.putSerializable("addr", address);
        }
        AddressDialog dialog = new AddressDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Four, one per RegionLevel; used both as the tab count and as the page count.
     */
    private final int levelCount = RegionLevel.values().length;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private RegionPagerAdapter pagerAdapter;
    /**
     * Level being chosen now. It decides which tab shows "请选择" and which page is refreshed after
     * the provinces load.
     */
    private RegionLevel currentLevel = RegionLevel.PROVINCE;

    /**
     * regionsByLevel maps to these same list objects, so filling a list through the map fills the
     * field as well.
     */
    private List<BaseRegion> provinces = new ArrayList<>();
    private List<BaseRegion> cities = new ArrayList<>();
    private List<BaseRegion> counties = new ArrayList<>();
    private List<BaseRegion> districts = new ArrayList<>();
    private Map<RegionLevel, List<BaseRegion>> regionsByLevel;
    /**
     * Chosen region per level, keyed by RegionLevel ordinal. A cleared level holds null, which get
     * returns just as for a missing key.
     */
    private SparseArray<BaseRegion> selectedRegions = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.et);

        regionsByLevel = new HashMap<>();
        regionsByLevel.put(RegionLevel.PROVINCE, provinces);
        regionsByLevel.put(RegionLevel.CITY, cities);
        regionsByLevel.put(RegionLevel.COUNTY, counties);
        regionsByLevel.put(RegionLevel.DISTRICT, districts);

        Address address = (Address) getArguments().getSerializable("addr");
        // A preselection needs only a province id. The other three levels are then filled from the
        // Address fields as they are, so the tabs show those names and the pages mark them as
        // selected.
        if (address != null && address.provinceId != null) {
            selectedRegions.put(RegionLevel.PROVINCE.ordinal(), new Province(address.provinceId, address.province));
            selectedRegions.put(RegionLevel.CITY.ordinal(), new City(address.cityId, address.city));
            selectedRegions.put(RegionLevel.COUNTY.ordinal(), new County(address.areaId, address.area));
            selectedRegions.put(RegionLevel.DISTRICT.ordinal(), new District(address.townId, address.town));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the dialog's root view dismisses it.
        view.setOnClickListener(this::onCloseClick);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return levelCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TabTitleView titleView = new TabTitleView(context, R.layout.cd, index);
                String title = "";
                // A chosen region shows its name, and an unchosen tab shows "请选择" only at the
                // current level, otherwise nothing. E.g. after a province pick with currentLevel
                // CITY the tabs read [province name, 请选择, "", ""].
                BaseRegion region = selectedRegions.get(index);
                if (region == null) {
                    if (currentLevel.ordinal() == index) {
                        title = "请选择";
                    }
                } else {
                    title = region.getRegionName();
                }
                titleView.getTextView().setText(title);
                titleView.setUseBold(true);
                titleView.setNormalSize(context.getResources().getDimension(R.dimen.fr));
                titleView.setSelectedSize(context.getResources().getDimension(R.dimen.fs));
                titleView.setNormalColor(0xFF9b9b9b);
                titleView.setSelectedColor(0xFF2c2c2c);
                // The click lambda needs an effectively final copy of the title.
                String finalTitle = title;
                titleView.setOnClickListener(view1 -> onTitleClicked(finalTitle, index, view1));
                return titleView;
            }

            private void onTitleClicked(String title, int index, View view) {
                // Tabs with an empty title are levels not reachable yet, so clicks on them are
                // ignored.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                viewPager.setCurrentItem(index);
                currentLevel = RegionLevel.values()[index];
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.g6));
                indicator.setColors(0xFFFF5349);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.g0));
                indicator.setYOffset(context.getResources().getDimension(R.dimen.gh));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        pagerAdapter = new RegionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Ties page scrolling to the tab strip so the indicator follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);

        MyContext.getAddress(this, new Observer<List<Province>>() {
            @Override
            public void onChanged(List<Province> list) {
                loadProvinces(list);
            }

            public void loadProvinces(List<Province> provinces) {
                // Only the first delivery that arrives while the province list is still empty is
                // used; later deliveries are ignored.
                if (AddressDialog.this.provinces.isEmpty()) {
                    AddressDialog.this.provinces.addAll(provinces);
                    // Order matters: each call appends the children of that level's selection to
                    // the next level's list. COUNTY can only find its parent after the CITY call
                    // has filled the city list, and CITY only after PROVINCE has.
                    appendSubRegions(RegionLevel.PROVINCE);// 加载市
                    appendSubRegions(RegionLevel.CITY);// 加载县区
                    appendSubRegions(RegionLevel.COUNTY);// 加载乡镇
                    // If the current page has not been built yet, refreshRegions skips it, and
                    // instantiateItem later reads the filled list from regionsByLevel.
                    pagerAdapter.refreshRegions(regionsByLevel.get(currentLevel), null, currentLevel.ordinal());
                }
            }
        });
    }

    /**
     * 关闭对话框
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 附加上级区域对应的子级区域
     *
     * @param currentLevel 上级级别
     */
    private void appendSubRegions(RegionLevel currentLevel) {
        // With no selection at this level, nothing is appended. The level passed must be below
        // DISTRICT, because ordinal + 1 names the child level.
        BaseRegion parentRegion = selectedRegions.get(currentLevel.ordinal());
        List<BaseRegion> regions = regionsByLevel.get(currentLevel);
        if (parentRegion != null) {
            String parentId = parentRegion.getId();
            for (BaseRegion region : regions) {
                // Each region whose id equals the selection's id adds its children. A match with
                // null children ends the scan.
                if (region.getId().equals(parentId)) {
                    List<BaseRegion> subRegions = region.getSubRegion();
                    if (subRegions == null) {
                        break;
                    }
                    regionsByLevel.get(RegionLevel.values()[currentLevel.ordinal() + 1]).addAll(subRegions);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d2;
    }

    /**
     * 清除之前选项卡的选择状态
     */
    private void deselectAll(List<? extends BaseRegion> regions) {
        // Clears each region's selected flag, which bindItem shows as the check icon.
        for (BaseRegion region : regions) {
            region.setSelected(false);
        }
    }

    private class RegionPagerAdapter extends PagerAdapter {

        /**
         * Pages are cached by position. destroyItem only detaches a view, and instantiateItem
         * re-adds the same RecyclerView together with its adapter.
         */
        SparseArray<RecyclerView> recyclerViews = new SparseArray<>();

        @Override
        public int getCount() {
            return levelCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // A page is its own key, since instantiateItem returns the view itself.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView view = recyclerViews.get(position);
            if (view == null) {
                Context context = container.getContext();
                view = new RecyclerView(context);
                view.setLayoutManager(new LinearLayoutManager(context));
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                RegionListAdapter adapter = new RegionListAdapter(context);
                // Filled from this level's list as it stands when the page is first built.
                adapter.addData(regionsByLevel.get(RegionLevel.values()[position]));

                // Marks the item whose id matches the stored choice for this level.
                // TextUtils.equals also compares null ids without throwing.
                BaseRegion selectedRegion = selectedRegions.get(position);
                for (BaseRegion region : adapter.getData()) {
                    if (selectedRegion != null && TextUtils.equals(region.getId(), selectedRegion.getId())) {
                        adapter.setSelectItem(region);
                        break;
                    }
                }

                view.setAdapter(adapter);
                recyclerViews.put(position, view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Clears the selection flags on the given list, then puts it into the cached page's
         * adapter; selectedRegion is not read. A page that has not been built is left as it is.
         */
        void refreshRegions(List<BaseRegion> regions, BaseRegion selectedRegion, int currentIndex) {
            deselectAll(regions);// 清除之前选项卡的选择状态
            RecyclerView view = recyclerViews.get(currentIndex);
            if (view == null) {
                return;
            }
            RegionListAdapter adapter = (RegionListAdapter) view.getAdapter();
            adapter.setNewData(regions);
        }
    }

    private class RegionListAdapter extends RecyclerAdapter<BaseRegion> {

        public RegionListAdapter(Context context) {
            super(context, R.layout.h4);
        }

        @Override
        protected void bindItem(QuickViewHolder holder, BaseRegion data) {
            holder.setText2(R.id.tv_area, data.getRegionName());
            // The check icon follows the region's selected flag.
            holder.setVisible(R.id.iv_check, data.isSelected());

            holder.setItemClickListener(view -> onRegionSelected(data, view));
        }

        /**
         * 区域列表某项被选择后处理回调
         *
         * @param region 选中的区域对象
         * @param view   点击的view
         */
        private void onRegionSelected(BaseRegion region, View view) {
            setSelectItem(region);
            // currentLevel is set to the level of the page being picked here; it is advanced further down.
            currentLevel = RegionLevel.values()[viewPager.getCurrentItem()];
            selectedRegions.put(currentLevel.ordinal(), region);// 保存当前选中的上级级别与对应区域, 为加载其子级区域备用记录
            // Drops choices below the picked level, so a new city clears county and town. Only
            // keys already present are touched: picking a city (ordinal 1) nulls the entries at
            // keys 2 and 3.
            for (int i = 0; i < selectedRegions.size(); i++) {
                if (selectedRegions.keyAt(i) > currentLevel.ordinal()) {
                    selectedRegions.setValueAt(i, null);
                }
            }

            // Redraws this list so the check moves to the new item.
            notifyDataSetChanged();

            // Picking a town completes the address at once.
            boolean addressComplete = currentLevel == RegionLevel.DISTRICT;
            if (addressComplete) {
                submit();
                return;
            }

            int nextIndex = currentLevel.ordinal() + 1;
            // 更新当前选择的省市区县等级
            currentLevel = RegionLevel.values()[nextIndex];
            // 更新选择卡标题
            indicator.getNavigator().notifyDataSetChanged();

            List<BaseRegion> subRegions = region.getSubRegion();// 加载当前省市区县的子级区域
            // A region with no children ends the choice early. submit then leaves the unset
            // deeper levels empty.
            if (APPUtils.isListEmpty(subRegions)) {
                submit();
                return;
            }
            // The copy is a new list, but its region objects are shared with the parent's
            // children, so deselectAll clears flags on those same objects.
            List<BaseRegion> newRegions = subRegions == null ? new ArrayList<>() : new ArrayList<>(subRegions);

            pagerAdapter.refreshRegions(newRegions, region, nextIndex);
            // nextIndex is 1 to 3 here: after a city pick it is 2, and the county page opens.
            viewPager.setCurrentItem(Math.min(levelCount, nextIndex));
        }
    }

    /**
     * 提交选择结果
     */
    private void submit() {
        // Fields stay unset for levels that have no selection, as when a region had no children.
        Address address = new Address();

        BaseRegion province = selectedRegions.get(RegionLevel.PROVINCE.ordinal());
        BaseRegion city = selectedRegions.get(RegionLevel.CITY.ordinal());
        BaseRegion county = selectedRegions.get(RegionLevel.COUNTY.ordinal());
        BaseRegion district = selectedRegions.get(RegionLevel.DISTRICT.ordinal());

        address.province = province.getRegionName();
        address.provinceId = province.getId();
        if (city != null) {
            address.city = city.getRegionName();
            address.cityId = city.getId();
        }
        if (county != null) {
            address.area = county.getRegionName();
            address.areaId = county.getId();
        }

        if (district != null) {
            address.town = district.getRegionName();
            address.townId = district.getId();
        }
        // The result is posted as event code 2015 carrying the new Address, and listeners match on
        // that code.
        EventBus.getDefault().post(MsgEvent.obtain(2015, address));
        // Allows the dialog to close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

}
