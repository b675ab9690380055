/*
 * Dialog that lets the user choose one value for each product attribute and matches that
 * combination against the goods list. It then shows the matched goods' price and picture and lets
 * the user set a quantity up to its stock. Normal goods go to cart or direct buy, and market goods
 * open the sale or seller-choice screen. A tap writes the value into selectedAttrs and the
 * attribute's selectName, then runs syncSelectedGoods, which sets detailInfo.selectIndex and calls
 * refreshGoodsInfo, and finally runs refreshName. The passed-in detailInfo is changed in place, so
 * the caller sees the final selectIndex and selectName values.
 */
package com.cysalio.module.shopMall;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.mall.ShopDetailInfo;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.flowlayout.FlowLayout;
import com.cysalio.flowlayout.TagAdapter;
import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.toycenter.SaleGoodsActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClickGuard;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.PriceView;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSpecificDialog extends ExposedDialogFragment {

    /**
     * Modes below HAS_CHOOSE show only the single sure button, and HAS_CHOOSE shows the left and
     * right pair instead.
     */
    public static final int BUY = 0;
    public static final int ADD_CAR = 1;
    public static final int HAS_CHOOSE = 2;
    @BindView(R.id.rv_icon)
    RoundedImageView rvIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.price_view)
    PriceView priceView;
    @BindView(R.id.tv_count_tip)
    TextView tvCountTip;
    @BindView(R.id.bg)
    View bg;
    /**
     * One row per attribute in detailInfo.productFormatList, each holding its own value picker.
     */
    private RecyclerAdapter<ShopDetailInfo.ProductAttrInfo> attrAdapter;

    /**
     * Shared with the caller and mutated here, since selectIndex and every attribute's selectName
     * are written by this dialog.
     */
    private ShopDetailInfo detailInfo;
    /**
     * selectIndex as it was when the dialog opened, put back on a background tap if the current
     * choice matches no goods.
     */
    private int initialIndex;
    /**
     * Quantity, reset to 1 on every goods match and kept between 1 and the matched goods' stock by
     * the plus and minus buttons.
     */
    private int count = 1;
    private int mode;
    private GoodsType goodsType = GoodsType.normal;
    public enum GoodsType {
        market, normal
    }

    /**
     * Checked first in onActionClicked, so repeated taps on the action buttons within the guard's
     * window do nothing.
     */
    private ClickGuard clickThrottle = new ClickGuard(500);
    private Handler handler = new Handler();
    /**
     * Attribute id to chosen value id. It is serialized to JSON and compared with each goods
     * entry's goodsAttrKey to find the matching goods.
     */
    private Map<String, String> selectedAttrs = new HashMap<>();

    /**
     * mode and detailInfo live only in fields and the argument Bundle stays empty, so an instance
     * the system recreates has a null detailInfo.
     */
    public static ShopSpecificDialog newInstance(int mode, ShopDetailInfo detailInfo) {

        Bundle args = new Bundle();
        ShopSpecificDialog fragment = new ShopSpecificDialog();
        fragment.setArguments(args);
        fragment.mode = mode;
        fragment.detailInfo = detailInfo;
        return fragment;
    }

    /**
     * Same as the two-argument factory but also sets goodsType. That variant is the only way to
     * get market behaviour, because the field otherwise stays normal.
     */
    public static ShopSpecificDialog newInstance(int mode, GoodsType goodsType, ShopDetailInfo detailInfo) {

        Bundle args = new Bundle();
        ShopSpecificDialog fragment = new ShopSpecificDialog();
        fragment.setArguments(args);
        fragment.mode = mode;
        fragment.detailInfo = detailInfo;
        fragment.goodsType = goodsType;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.g1);
        // Registered here and unregistered in onDestroy, so event 4004 can close the dialog while
        // it exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the system recreates the dialog the fields are empty, so it closes itself.
        if (detailInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Market goods hide the quantity controls, so count stays 1. Normal goods start with minus
        // disabled because count starts at 1, and add disabled until a goods entry is matched.
        if (goodsType == GoodsType.market) {
            hideView(tvCount, tvCountTip, ivSub, ivAdd);
            tvLeft.setText("出售");
        } else {
            ivSub.setEnabled(false);
            ivAdd.setEnabled(false);
        }
        // Both BUY and ADD_CAR are below HAS_CHOOSE, so those modes swap the left and right pair
        // for the single sure button.
        if (mode < HAS_CHOOSE) {
            hideView(tvLeft, tvRight);
            showView(tvSure);
        }

        // Kept before any tap changes selectIndex, so a background tap can restore it.
        initialIndex = detailInfo.selectIndex;
        // Shows the price and picture of the preselected goods, if any, before the attribute rows
        // are bound.
        refreshGoodsInfo();

        attrAdapter = new RecyclerAdapter<ShopDetailInfo.ProductAttrInfo>(getContext(), R.layout.gm, detailInfo.productFormatList) {

            // View types for the two row layouts, an image grid or a text tag flow.
            private final int topViewType = 1000;
            private final int defaultViewType = 1100;

            @Override
            public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new QuickViewHolder(context, inflater.inflate(viewType == topViewType ? 
                        R.layout.gl : R.layout.gm, parent, false));
            }

            @Override
            protected int getBaseItemViewType(int position) {
                // Only the first row of market goods whose first attribute's first value has an
                // image gets the image grid, and all other rows use tags.
                return goodsType == GoodsType.market && position == 0
                        && !TextUtils.isEmpty(detailInfo.productFormatList.get(0).valJsonList.get(0).image)
                        ? topViewType : defaultViewType;
            }

            @Override
            protected void bindItem(QuickViewHolder holder, ShopDetailInfo.ProductAttrInfo o) {
                holder.setText2(R.id.tv_select_title, o.name);
                if (o.valJsonList == null) {
                    return;
                }

                // Finds which value of this attribute the preselected goods uses. It fills
                // selectName and selectedAttrs at bind time so refreshName and later matching
                // include preselected choices. With selectIndex -1 nothing is marked.
                int selectedPos = -1;
                for (int i = 0; i < o.valJsonList.size(); i++) {
                    if (detailInfo.selectIndex != -1) {
                        if (detailInfo.goodsList.get(detailInfo.selectIndex).map != null
                                && TextUtils.equals(detailInfo.goodsList.get(detailInfo.selectIndex).map.get(o.id), o.valJsonList.get(i).id)) {
                            selectedPos = i;
                            o.selectName = o.valJsonList.get(i).name;
                            selectedAttrs.put(o.id, o.valJsonList.get(i).id);
                        }
                    }
                }

                if (holder.getItemViewType() == topViewType) {
                    RecyclerView rvItem = (RecyclerView) holder.findView(R.id.rv_item);
                    // Holders are reused, so the grid layout and spacing decoration are added only
                    // the first time this RecyclerView is bound; adding them on every bind would
                    // stack the spacing.
                    if (rvItem.getLayoutManager() == null) {
                        rvItem.setLayoutManager(new GridLayoutManager(context, 4));
                        int left = APPUtils.getWidth(App.mContext, 4.1f);
                        int right = APPUtils.getWidth(App.mContext, 2.5f);
                        int top = APPUtils.getWidth(App.mContext, 2.1f);
                        int bottom = APPUtils.getWidth(App.mContext, 2.6f);
                        int edge = APPUtils.getWidth(App.mContext, 6.6f);
                        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(left, top, right, bottom, edge);
                        rvItem.addItemDecoration(decoration);
                    }
                    // A new value adapter is built on every bind, over the same valJsonList that
                    // this attribute row holds.
                    RecyclerAdapter<ShopDetailInfo.ValJsonInfo> itemAdapter = new RecyclerAdapter<ShopDetailInfo.ValJsonInfo>(context, R.layout.gb, o.valJsonList) {

                        @Override
                        protected void bindItem(QuickViewHolder holder, ShopDetailInfo.ValJsonInfo o1) {
                            holder.loadImageLegacy(R.id.img, o1.image);
                            holder.setText2(R.id.tv_name, o1.name);
                            holder.setSelected2(R.id.base, o1.isSelected());
                            holder.setItemClickListener(v -> onItemClicked(o1, o, v));
                        }

                        // Clicks on the already selected value are ignored. Otherwise the
                        // selection is updated and redrawn and the choice recorded, and only then
                        // does matching run, because syncSelectedGoods reads selectName and
                        // selectedAttrs.
                        private void onItemClicked(ShopDetailInfo.ValJsonInfo o1, ShopDetailInfo.ProductAttrInfo o, View v) {
                            if (!o1.isSelected()) {
                                setSelectItem(o1);
                                notifyDataSetChanged();
                                o.selectName = o1.name;
                                selectedAttrs.put(o.id, o1.id);
                                syncSelectedGoods();
                                refreshName();
                            }
                        }

                    };
                    rvItem.setAdapter(itemAdapter);
                    // Marks the preselected value found above in the new adapter.
                    if (selectedPos >= 0) {
                        itemAdapter.setSelectItem(selectedPos);
                        itemAdapter.notifyDataSetChanged();
                    }
                } else {
                    TagFlowLayout flow = (TagFlowLayout) holder.findView(R.id.tag_flow);
                    TagAdapter<ShopDetailInfo.ValJsonInfo> adapter = new TagAdapter<ShopDetailInfo.ValJsonInfo>(o.valJsonList) {
                        @Override
                        public View getView(FlowLayout parent, int position, ShopDetailInfo.ValJsonInfo obj) {
                            TextView view = (TextView) getLayoutInflater().inflate(R.layout.k9, flow, false);
                            view.setText(obj.name);
                            return view;
                        }
                    };
                    flow.setAdapter(adapter);
                    if (selectedPos >= 0) {
                        // Highlights the preselected value found by the loop above, if there was
                        // one.
                        adapter.setSelectedArray(new int[]{selectedPos});
                    }
                    flow.setCanCancelSingle(false);
                    flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public void onTagClick(View view, int position, FlowLayout parent) {
                            // Same recording order as the image grid: store the value id and name,
                            // then rematch the goods and update the title.
                            selectedAttrs.put(o.id, o.valJsonList.get(position).id);
                            o.selectName = o.valJsonList.get(position).name;
                            syncSelectedGoods();
                            refreshName();
                        }
                    });
                    // The spacer below a tag row is 16 dp when there are more than four values and
                    // 23 dp otherwise.
                    ViewGroup.LayoutParams params = holder.findView(R.id.sp_bottom).getLayoutParams();
                    if (o.valJsonList.size() > 4) {
                        params.height = UIUtil.dip2px(context, 16.0);
                    } else {
                        params.height = UIUtil.dip2px(context, 23.0);
                    }
                }
            }
        };
        rvTag.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTag.setNestedScrollingEnabled(false);
        rvTag.setAdapter(attrAdapter);

        // Delayed by 30 so the first bind pass, which fills selectName from the preselected goods,
        // has time to run before the title is built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshName();
            }
        }, 30);
    }

    /**
     * Joins the selected names in attribute order with "、" and puts them into the R.string.bf
     * title. A separator follows every selected name except the last attribute's. For example,
     * names A, B and C give "A、B、C", and only A selected out of three gives "A、".
     */
    private void refreshName() {
        String pre = "";
        for (int i = 0; i < detailInfo.productFormatList.size(); i++) {
            ShopDetailInfo.ProductAttrInfo attrInfo = detailInfo.productFormatList.get(i);
            if (!TextUtils.isEmpty(attrInfo.selectName)) {
                pre = i != detailInfo.productFormatList.size() - 1 ? pre + attrInfo.selectName + "、" : pre + attrInfo.selectName;
            }
        }
        tvName.setText(getString(R.string.bf, pre));
    }

    /**
     * Runs only when every attribute has a selectName. The map is written as JSON with fastjson,
     * then both it and each goodsAttrKey are parsed with Gson. JsonObject equality ignores key
     * order, but keys and value types must agree, so "5" and 5 differ. The first equal entry
     * becomes selectIndex.
     */
    private void syncSelectedGoods() {
        List<String> ret = collectSelectedAttrs(false);
        if (ret.isEmpty()) {
            return;
        }

        boolean found = false;
        if (!selectedAttrs.isEmpty()) {
            JsonObject selectedAttr = (JsonObject) JsonParser.parseString(JSONObject.toJSONString(selectedAttrs));
            for (int i = 0; i < detailInfo.goodsList.size(); i++) {
                String key = detailInfo.goodsList.get(i).goodsAttrKey;
                if (!TextUtils.isEmpty(key) && selectedAttr.equals((JsonObject) JsonParser.parseString(key))) {
                    found = true;
                    detailInfo.selectIndex = i;
                    break;
                }
            }
        }
        if (found) {
            refreshGoodsInfo();
        } else {
            // No goods has this combination, so selectIndex becomes -1 and plus is disabled. The
            // price and picture from the last match stay on screen.
            detailInfo.selectIndex = -1;
            ivAdd.setEnabled(false);
        }
    }

    @OnClick({R.id.bg, R.id.tv_left, R.id.tv_right, R.id.tv_sure, R.id.iv_add, R.id.iv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // If the choice matches no goods, the starting selection is put back so the caller
            // does not get -1. Event 3025 is then posted before the dialog closes.
            case R.id.bg:
                if (detailInfo.selectIndex == -1) {
                    detailInfo.selectIndex = initialIndex;
                }
                EventBus.getDefault().post(MsgEvent.obtainInt(3025, -1));
                dismissAllowingStateLoss();
                break;
            case R.id.tv_left:
            case R.id.tv_right:
            case R.id.tv_sure:
                onActionClicked(view.getId());
                break;
            // Plus is enabled only after a match, so selectIndex is valid here. With stock 3, taps
            // take count from 1 to 2, which enables minus, then to 3, which disables plus.
            case R.id.iv_add:
                count++;
                if (count >= 2) {
                    ivSub.setEnabled(true);
                }
                if (count >= detailInfo.goodsList.get(detailInfo.selectIndex).stock) {
                    ivAdd.setEnabled(false);
                }
                refreshCount();
                break;
            case R.id.iv_sub:
                // Minus is disabled at 1, so count does not normally drop below 1.
                count--;
                if (count <= 1) {
                    ivSub.setEnabled(false);
                }
                // no goods matches the current attribute choice
                if (detailInfo.selectIndex != -1
                        && count < detailInfo.goodsList.get(detailInfo.selectIndex).stock) {
                    ivAdd.setEnabled(true);
                }
                refreshCount();
                break;
        }
    }

    private void refreshCount() {
        tvCount.setText(count + "");
    }

    /**
     * Every new match resets the quantity to 1, disables minus, and enables plus only while 1 is
     * below that goods' stock.
     */
    private void refreshGoodsInfo() {
        if (detailInfo.selectIndex == -1) {
            return;
        }
        priceView.setPrice(detailInfo.goodsList.get(detailInfo.selectIndex).price);
        ImageUtil.loadImg(getContext(), rvIcon, detailInfo.goodsList.get(detailInfo.selectIndex).picture);
        count = 1;
        refreshCount();
        ivSub.setEnabled(false);
        if (count < detailInfo.goodsList.get(detailInfo.selectIndex).stock) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(false);
        }
    }

    /**
     * Checks in this order: the click guard, that every attribute is chosen (toast if not), then
     * that the combination matched goods (toast if not).
     */
    private void onActionClicked(int viewId) {
        if (!clickThrottle.canClick()) {
            return;
        }
        List<String> selectedIds = collectSelectedAttrs(true);
        if (selectedIds.isEmpty()) {
            return;
        }
        if (detailInfo.selectIndex == -1) {
            ToastUtils.showToast(getContext(), "该商品已下架，请联系客服咨询!");
            return;
        }
        // Market goods ignore count. Because mode is tested with ||, ADD_CAR sends any button to
        // the sale screen, and BUY sends any button other than the left one to seller choice.
        if (goodsType == GoodsType.market) {
            if (selectedAttrs.isEmpty()) {
                return;
            }
            if (viewId == R.id.tv_left
                    || mode == ADD_CAR) {
                SaleGoodsActivity.start(getContext(), detailInfo.goodsList.get(detailInfo.selectIndex).parentSkuId, null, SaleGoodsActivity.SaleType.Add.name());
                // Closes the dialog through the background-tap path, which also posts event 3025.
                onViewClicked(bg);
            } else if (viewId == R.id.tv_right
                    || mode == BUY) {
                String selectedAttr = JSONObject.toJSONString(selectedAttrs);
                ChooseSellerActivity.start(getContext(), selectedAttr, detailInfo.productId);
                onViewClicked(bg);
            }
        } else {
            // Re-checks stock before submitting. The toast fills R.string.bf's neighbour
            // R.string.ge with the stock number.
            if (count > detailInfo.goodsList.get(detailInfo.selectIndex).stock) {
                ToastUtils.showToast(getContext(), getString(R.string.ge, detailInfo.goodsList.get(detailInfo.selectIndex).stock));
                return;
            }
            
            if (viewId == R.id.tv_left
                    || mode == ADD_CAR) {
                // The last argument is true on the left button or ADD_CAR path and false on the
                // right button or BUY path. The dialog stays open until event 4004 or a background
                // tap.
                ShopUtils.getInstance().addCartOrBuyDirect(getActivity(), detailInfo, count, true);
            } else if (viewId == R.id.tv_right
                    || mode == BUY) {
                ShopUtils.getInstance().addCartOrBuyDirect(getActivity(), detailInfo, count, false);
            }
        }
    }

    /**
     * Returns the selected names in attribute order, or an empty list if any attribute has none.
     * firstUncheckPos is overwritten on each gap, so the toast names the last unchosen attribute:
     * with three attributes and the second and third unchosen, it names the third. An empty
     * attribute list also returns empty, which both callers treat as not ready.
     */
    private List<String> collectSelectedAttrs(boolean showToast) {
        List<String> ret = new ArrayList<>();
        boolean allSelected = true;
        int firstUncheckPos = -1;
        for (int i = 0; i < detailInfo.productFormatList.size(); i++) {
            ShopDetailInfo.ProductAttrInfo attrInfo = detailInfo.productFormatList.get(i);
            if (!TextUtils.isEmpty(attrInfo.selectName)) {
                ret.add(attrInfo.selectName);
            } else {
                firstUncheckPos = i;
                allSelected = false;
            }
        }
        if (allSelected) {
            return ret;
        }
        ret.clear();
        if (showToast)
        ToastUtils.showToast(getContext(), "请选择" + detailInfo.productFormatList.get(firstUncheckPos).name);
        return ret;
    }


    /**
     * EventBus calls this on the main thread for each posted MsgEvent. Only code 4004 is handled,
     * and it closes the dialog.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            case 4004:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so events stop reaching a destroyed dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
