/*
 * Adapter for a list of mall products. Each item shows its first image, its name with an optional
 * type badge, its price and a horizontal row of tag icons. The ShopEmptyType fixed at construction
 * decides which empty-state view is built and where a tap on an item leads. The adapter only
 * builds the empty view; getShopEmptyView hands it to the caller.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.SysIcon;
import com.cysalio.bean.mall.ShopMallInfo;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.order.AddGoodsActivity;
import com.cysalio.module.toycenter.SaleGoodsActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.CenteredImageSpan;
import com.cysalio.view.CustomLoadMoreView;
import com.cysalio.view.PriceView;

public class ShopAdapter extends BaseQuickAdapter<ShopMallInfo.ShopMallItemInfo, BaseViewHolder> {


  /**
   * Normal is the default. Second and Second4Market get the same empty view, and only
   * Second4Market changes what an item tap opens.
   */
  public enum ShopEmptyType {
    Normal, Second, Second4Market
  }



  public ShopAdapter(Context context) {
    super(R.layout.jx);
    this.context = context;
    initEmptyView();
    initItemClickListener();
  }


  /**
   * emptyType must be assigned before initEmptyView runs, since that method branches on it. The
   * one-argument constructor relies on the field's Normal default instead.
   */
  public ShopAdapter(Context context, ShopEmptyType emptyType) {
    super(R.layout.jx);
    this.context = context;
    this.emptyType = emptyType;
    initEmptyView();
    initItemClickListener();
  }


  public ShopEmptyType getEmptyType() {
    return emptyType;
  }

  private void initEmptyView() {
    if(emptyType != ShopEmptyType.Normal){
      emptyView = LayoutInflater.from(context).inflate(R.layout.dp, null);
      // The empty view's submit area and the load-more footer's submit both open AddGoodsActivity.
      emptyView.findViewById(R.id.ll_submit).setOnClickListener(this::onSubmitClick);
      setLoadMoreView(new CustomLoadMoreView(R.id.ll_submit, new CustomLoadMoreView.OnSubmitClickListener() {
        @Override
        public void onSubmitClick(View view) {
          APPUtils.start(mContext,AddGoodsActivity.class);
        }
      }));
    }else{
      emptyView = LayoutInflater.from(context).inflate(R.layout.dn, null);
      ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
      TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
      iv_empty.setImageResource(R.drawable.kc);
      tv_empty.setText("暂无推荐内容");
    }

  }

  private void onSubmitClick(View view){
    APPUtils.start(mContext,AddGoodsActivity.class);
  }

  public View getShopEmptyView() {
    return emptyView;
  }

  private void initItemClickListener(){
    setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // A Second4Market tap opens SaleGoodsActivity in Add mode with the product id turned into
        // text, so productId 42 becomes "42". Normal and Second taps open the product detail
        // screen with the raw id.
        if(emptyType == ShopEmptyType.Second4Market){
          ShopMallInfo.ShopMallItemInfo itemInfo = (ShopMallInfo.ShopMallItemInfo)adapter.getData().get(position);
          SaleGoodsActivity.start(mContext, itemInfo.productId+"",null, SaleGoodsActivity.SaleType.Add.name());
        }else{
          ShopMallInfo.ShopMallItemInfo itemInfo = (ShopMallInfo.ShopMallItemInfo)adapter.getData().get(position);
          ShopDetailActivity.start(context, itemInfo.productId);
        }
      }
    });
  }

  private Context context;
  private ShopEmptyType emptyType = ShopEmptyType.Normal;
  private View emptyView;

  @Override
  protected void convert(BaseViewHolder helper, ShopMallInfo.ShopMallItemInfo item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, final ShopMallInfo.ShopMallItemInfo item) {
    final RoundedImageView iv_pic = helper.getView(R.id.rv_pic);
    if(!TextUtils.isEmpty(item.image)){
      // several images are comma separated; only the first one is shown
      if(item.image.contains(",")){
        // For example "a.jpg,b.jpg" splits into two entries, and only "a.jpg" is loaded.
        String[] images = item.image.split(",");
        ImageUtil.loadImg(context, iv_pic, images[0]);
      }else{
        ImageUtil.loadImg(context, iv_pic, item.image);
      }
    }
    TextView tv_name = helper.getView(R.id.tv_name);
    if(item.type!=null){
      // The two leading spaces reserve room for the badge: the span over index 0 to 1 replaces the
      // first space with the drawable, and the second space separates it from the name. So "Toy"
      // is shown as badge, space, "Toy". Type 1 picks one badge and any other non-null type picks
      // the other.
      SpannableString spannableString = new SpannableString("  "+item.name);
      Drawable drawable = mContext.getResources().getDrawable(item.type==1?R.drawable.qq:R.drawable.qs);
      drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
      CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, 1);
      spannableString.setSpan(imageSpan,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      tv_name.setText(spannableString);
    }else{
      tv_name.setText( item.name);
    }

    final PriceView pv_price = helper.getView(R.id.price_view);
    pv_price.setPrice(item.price);
    final RecyclerView rv_sign = helper.getView(R.id.rv_sign);
    // With no icons the tag row is hidden and binding stops here, so no icon adapter is attached.
    if(item.icons == null || item.icons.isEmpty()){
      helper.setGone(R.id.rv_sign, false);
      return;
    }
    helper.setGone(R.id.rv_sign, true);
    // A recycled holder already has its layout manager and divider. Checking for an existing
    // adapter keeps them from being added again, which would stack one more divider on every
    // rebind.
    if(rv_sign.getAdapter() == null){
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      rv_sign.setLayoutManager(layoutManager);
      rv_sign.addItemDecoration(new LinearDivider(0, mContext.getResources().getDimensionPixelSize(R.dimen.gb)));
    }
    // A new adapter is attached on every bind, replacing whatever icons the recycled row showed
    // before.
    rv_sign.setAdapter(new RecyclerAdapter<String>(context, R.layout.jz, item.icons) {
      @Override
      protected void bindItem(QuickViewHolder holder, String s) {
        // Each icon id is found by a linear search of the app-wide App.sysIconList, and the first
        // match supplies the image. When the list is null or empty, or nothing matches, the icon
        // view is left unchanged.
        if (App.sysIconList != null && !App.sysIconList.isEmpty()) {
          for (SysIcon sysIcon : App.sysIconList) {
            if (TextUtils.equals(sysIcon.id, s)) {
              holder.loadImageLegacy(R.id.iv_sign, sysIcon.image);
              return;
            }
          }
        }
      }
    });



  }

}
