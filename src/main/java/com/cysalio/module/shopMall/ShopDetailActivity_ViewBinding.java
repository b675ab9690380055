/*
 * Binds ShopDetailActivity's views from a source view and routes its click targets to the
 * activity's single onViewClicked handler. The constructor looks up each view by id and stores it
 * in the matching activity field. For each clickable view it also keeps the view in a private
 * field and installs a debouncing listener that passes the clicked view on, so the handler must
 * tell targets apart by the view it receives. unbind reverses this: it nulls every activity field,
 * then detaches and forgets each listener view, and a second unbind throws.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.PriceView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ShopDetailActivity target;

  /**
   * Click-target views are held here as well as in the activity fields, so unbind can detach their
   * listeners. tv_sale has no activity field at all and is reachable only through saleView.
   */
  private View shareView;

  private View chooseView;

  private View parameterView;

  private View guaranteeView;

  private View kefuView;

  private View shopCarView;

  private View addCarView;

  private View buyView;

  private View saleBuyView;

  private View saleView;

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // under source or the view is of another type. A layout lacking any of these ids therefore
    // fails at bind time rather than later with a null field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.bnBack = Utils.findRequiredViewAsType(source, R.id.bn_back, "field 'bnBack'", ImageView.class);
    // Reused for each clickable view: it is found once, cast into the activity field, kept for
    // unbind, then given its listener.
    View view;
    // The description names both the field and the handler, so a lookup failure reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.bn_share, "field 'bnShare' and method 'onViewClicked'");
    target.bnShare = Utils.castView(view, R.id.bn_share, "field 'bnShare'", ImageView.class);
    shareView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged, so onViewClicked receives the share button
        // itself and can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", PriceView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // vLine is kept as a plain View, so no cast step is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // The next three rows (ll_choose, ll_canshu, ll_baozhang) are bound the same way as the share
    // button, each forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'onViewClicked'");
    target.llChoose = Utils.castView(view, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_canshu, "field 'llCanshu' and method 'onViewClicked'");
    target.llCanshu = Utils.castView(view, R.id.ll_canshu, "field 'llCanshu'", LinearLayout.class);
    parameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_baozhang, "field 'llBaozhang' and method 'onViewClicked'");
    target.llBaozhang = Utils.castView(view, R.id.ll_baozhang, "field 'llBaozhang'", LinearLayout.class);
    guaranteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvRelevant = Utils.findRequiredViewAsType(source, R.id.tv_relevant, "field 'tvRelevant'", TextView.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    target.rvRelevant = Utils.findRequiredViewAsType(source, R.id.rv_relevant, "field 'rvRelevant'", RecyclerView.class);
    target.clRelevant = Utils.findRequiredViewAsType(source, R.id.cl_relevant, "field 'clRelevant'", ConstraintLayout.class);
    target.vLine3 = Utils.findRequiredView(source, R.id.v_line3, "field 'vLine3'");
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rvGoodDetail = Utils.findRequiredViewAsType(source, R.id.rv_good_detail, "field 'rvGoodDetail'", RecyclerView.class);
    target.clGoodsDetail = Utils.findRequiredViewAsType(source, R.id.cl_goods_detail, "field 'clGoodsDetail'", ConstraintLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.clRecommend = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'clRecommend'", ConstraintLayout.class);
    target.bnHeadBack = Utils.findRequiredViewAsType(source, R.id.bn_head_back, "field 'bnHeadBack'", ImageView.class);
    target.indicatorHead = Utils.findRequiredViewAsType(source, R.id.indicator_head, "field 'indicatorHead'", MagicIndicator.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    // The two icons here and the two text buttons below follow the same find, cast, store and
    // listen sequence.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "field 'ivKefu' and method 'onViewClicked'");
    target.ivKefu = Utils.castView(view, R.id.iv_kefu, "field 'ivKefu'", ImageView.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
    target.ivShopCar = Utils.castView(view, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    shopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onViewClicked'");
    target.tvAddCar = Utils.castView(view, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.clZiyingBuy = Utils.findRequiredViewAsType(source, R.id.cl_ziying_buy, "field 'clZiyingBuy'", ConstraintLayout.class);
    target.clSaleBuy = Utils.findRequiredViewAsType(source, R.id.cl_sale_buy, "field 'clSaleBuy'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sale_buy, "field 'tvSaleBuy' and method 'onViewClicked'");
    target.tvSaleBuy = Utils.castView(view, R.id.tv_sale_buy, "field 'tvSaleBuy'", TextView.class);
    saleBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_sale is looked up only for its click, with no cast, since the activity has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_sale, "method 'onViewClicked'");
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below can still
    // reach the activity.
    ShopDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes any later unbind throw.
    this.target = null;

    // Nulling the view fields releases the activity's references into the view hierarchy.
    target.viewpager = null;
    target.bnBack = null;
    target.bnShare = null;
    target.toolbar = null;
    target.tvCount = null;
    target.priceView = null;
    target.tvName = null;
    target.vLine = null;
    target.llChoose = null;
    target.llCanshu = null;
    target.llBaozhang = null;
    target.vLine2 = null;
    target.tvRelevant = null;
    target.tvLookMore = null;
    target.rvRelevant = null;
    target.clRelevant = null;
    target.vLine3 = null;
    target.tvDetail = null;
    target.rvGoodDetail = null;
    target.clGoodsDetail = null;
    target.tvRecommend = null;
    target.rvList = null;
    target.clRecommend = null;
    target.bnHeadBack = null;
    target.indicatorHead = null;
    target.clHead = null;
    target.ivKefu = null;
    target.ivShopCar = null;
    target.llKefu = null;
    target.tvAddCar = null;
    target.tvBuy = null;
    target.scrollView = null;
    target.tvFormat = null;
    target.tvCartCount = null;
    target.tvService = null;
    target.clZiyingBuy = null;
    target.clSaleBuy = null;
    target.tvSaleBuy = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners capture
    // the activity, so a view that outlives the binding would otherwise keep calling onViewClicked
    // on it.
    shareView.setOnClickListener(null);
    shareView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    parameterView.setOnClickListener(null);
    parameterView = null;
    guaranteeView.setOnClickListener(null);
    guaranteeView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    shopCarView.setOnClickListener(null);
    shopCarView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    saleBuyView.setOnClickListener(null);
    saleBuyView = null;
    saleView.setOnClickListener(null);
    saleView = null;
  }
}
