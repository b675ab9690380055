// ButterKnife binding of SaleGoodsActivity (the generated class is missing from the sources).
package com.cysalio.module.toycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.view.PriceView;
import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Puts the views of SaleGoodsActivity's layout into the activity's fields. It sends clicks on five
 * ids to onViewClicked and every price edit to afterTextChanged.
 */
public class SaleGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees null and throws.
   */
  private SaleGoodsActivity target;

  /**
   * Run this on the UI thread after the activity's content view is inflated. Every lookup is
   * required: an absent id, or a view of another type than the class argument, makes Utils throw
   * with the field name given in the description string.
   */
  @UiThread
  public SaleGoodsActivity_ViewBinding(final SaleGoodsActivity target, View source) {
    this.target = target;
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tvParameter'", TextView.class);
    target.clLow = Utils.findRequiredViewAsType(source, R.id.cl_low, "field 'clLow'", ConstraintLayout.class);
    target.clAvg = Utils.findRequiredViewAsType(source, R.id.cl_avg, "field 'clAvg'", ConstraintLayout.class);
    // line, head, line2, line3, line4 and space are fetched as plain View, so a view of any type
    // at those ids passes the type check.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_sale_status, "field 'tvSaleStatus'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'tagFlow'", TagFlowLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", View.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", View.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    target.spPrice = Utils.findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'", Space.class);
    target.spBeizhu = Utils.findRequiredViewAsType(source, R.id.sp_beizhu, "field 'spBeizhu'", Space.class);
    target.spBottom = Utils.findRequiredViewAsType(source, R.id.sp_bottom, "field 'spBottom'", Space.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", View.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.tvPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvPriceSymbol'", TextView.class);
    target.priceLow = Utils.findRequiredViewAsType(source, R.id.price_low, "field 'priceLow'", PriceView.class);
    target.priceAvg = Utils.findRequiredViewAsType(source, R.id.price_avg, "field 'priceAvg'", PriceView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", View.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    // All clickable ids share one listener, so onViewClicked must tell them apart by the view it
    // is passed. The debouncing base class filters rapid repeat clicks before doClick runs.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // sp_more is bound to no field but is still required, so the layout must contain it or binding
    // throws here.
    for (int id : new int[] {R.id.close, R.id.tv_submit, R.id.check, R.id.tv_xieyi, R.id.sp_more}) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(click);
    }
    // This is added after etPrice is assigned above, because it dereferences that field. Only
    // afterTextChanged is forwarded; the other two callbacks do nothing.
    target.etPrice.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Runs after every change to the price text, including setText calls made by the activity
        // itself.
        target.afterTextChanged(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind drops only this reference. The activity's view fields, click listeners and text
    // watcher stay as they were.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
