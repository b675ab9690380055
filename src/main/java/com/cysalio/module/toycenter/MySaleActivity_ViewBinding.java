/*
 * Binds the sale-center screen's layout to a MySaleActivity. The constructor looks up each
 * required view by id, stores typed references in the activity's fields, and attaches click
 * listeners that forward to the activity. Clicks go to one of two handlers whose names differ only
 * in case, OnViewClicked and onViewClicked, so each id must stay paired with the handler meant for
 * it. The clickable views are also kept in private fields so unbind can detach their listeners.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.cysalio.module.toycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class MySaleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared and makes a second
   * unbind throw.
   */
  private MySaleActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The same holds for each view
   * field below.
   */
  private View viewMysaleRoot;

  private View viewUnpay;

  private View viewUnpost;

  private View viewPosted;

  private View viewSuccess;

  private View viewFail;

  private View viewToyRoot;

  private View viewWishRoot;

  private View viewSaleRoot;

  private View viewAddGoodRoot;

  private View viewAgreeRoot;

  @UiThread
  public MySaleActivity_ViewBinding(final MySaleActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, carrying it from lookup to cast, storage and
    // listener.
    View view;
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
    target.vAnnounce = Utils.findRequiredViewAsType(source, R.id.v_announce, "field 'vAnnounce'", RelativeLayout.class);
    target.tv_mysale_num = Utils.findRequiredViewAsType(source, R.id.tv_mysale_num, "field 'tv_mysale_num'", TextView.class);
    // The description names both the field and the method, so a failed lookup points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.rl_mysale_root, "field 'rl_mysale_root' and method 'OnViewClicked'");
    target.rl_mysale_root = Utils.castView(view, R.id.rl_mysale_root, "field 'rl_mysale_root'", RelativeLayout.class);
    viewMysaleRoot = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after a handled one,
    // so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    target.tv_unpay_count = Utils.findRequiredViewAsType(source, R.id.tv_unpay_count, "field 'tv_unpay_count'", TextView.class);
    // The five status rows (unpay, unpost, posted, success, fail) share onViewClicked(v), which has to tell
    // them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_unpay, "field 'll_unpay' and method 'onViewClicked'");
    target.ll_unpay = Utils.castView(view, R.id.ll_unpay, "field 'll_unpay'", LinearLayout.class);
    viewUnpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_unpost_count = Utils.findRequiredViewAsType(source, R.id.tv_unpost_count, "field 'tv_unpost_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_unpost, "field 'll_unpost' and method 'onViewClicked'");
    target.ll_unpost = Utils.castView(view, R.id.ll_unpost, "field 'll_unpost'", LinearLayout.class);
    viewUnpost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_posted_count = Utils.findRequiredViewAsType(source, R.id.tv_posted_count, "field 'tv_posted_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_posted, "field 'll_posted' and method 'onViewClicked'");
    target.ll_posted = Utils.castView(view, R.id.ll_posted, "field 'll_posted'", LinearLayout.class);
    viewPosted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_success_count = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tv_success_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_success, "field 'll_success' and method 'onViewClicked'");
    target.ll_success = Utils.castView(view, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    viewSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_fail_count = Utils.findRequiredViewAsType(source, R.id.tv_fail_count, "field 'tv_fail_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fail, "field 'll_fail' and method 'onViewClicked'");
    target.ll_fail = Utils.castView(view, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
    viewFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both lists are bound as fields only, with no listener attached here.
    target.rv_hope = Utils.findRequiredViewAsType(source, R.id.rv_hope, "field 'rv_hope'", RecyclerView.class);
    target.rv_logister = Utils.findRequiredViewAsType(source, R.id.rv_logister, "field 'rv_logister'", RecyclerView.class);
    // This view gets a listener but no activity field, so the handler can reach it only through
    // the clicked View argument. The same holds for the next three roots.
    view = Utils.findRequiredView(source, R.id.rl_toy_root, "method 'OnViewClicked'");
    viewToyRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wish_root, "method 'OnViewClicked'");
    viewWishRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale_root, "method 'OnViewClicked'");
    viewSaleRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_good_root, "method 'OnViewClicked'");
    viewAddGoodRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree_root, "method 'OnViewClicked'");
    viewAgreeRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySaleActivity target = this.target;
    // A second unbind throws at once instead of failing later on a null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object no longer keeps the activity reachable.
    this.target = null;

    // Nulling the activity's fields drops its view references. Code in the activity that reads
    // them after unbind gets null.
    target.tvAnnounce = null;
    target.vAnnounce = null;
    target.tv_mysale_num = null;
    target.rl_mysale_root = null;
    target.tv_unpay_count = null;
    target.ll_unpay = null;
    target.tv_unpost_count = null;
    target.ll_unpost = null;
    target.tv_posted_count = null;
    target.ll_posted = null;
    target.tv_success_count = null;
    target.ll_success = null;
    target.tv_fail_count = null;
    target.ll_fail = null;
    target.rv_hope = null;
    target.rv_logister = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener, and then the stored view is released.
    viewMysaleRoot.setOnClickListener(null);
    viewMysaleRoot = null;
    viewUnpay.setOnClickListener(null);
    viewUnpay = null;
    viewUnpost.setOnClickListener(null);
    viewUnpost = null;
    viewPosted.setOnClickListener(null);
    viewPosted = null;
    viewSuccess.setOnClickListener(null);
    viewSuccess = null;
    viewFail.setOnClickListener(null);
    viewFail = null;
    viewToyRoot.setOnClickListener(null);
    viewToyRoot = null;
    viewWishRoot.setOnClickListener(null);
    viewWishRoot = null;
    viewSaleRoot.setOnClickListener(null);
    viewSaleRoot = null;
    viewAddGoodRoot.setOnClickListener(null);
    viewAddGoodRoot = null;
    viewAgreeRoot.setOnClickListener(null);
    viewAgreeRoot = null;
  }
}
