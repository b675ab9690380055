/*
 * Connects DrawbackApplyActivity's annotated fields and handlers to views found under a given root
 * view, and later disconnects them. The constructor looks up each required view by id and casts it
 * to the field's type. It attaches click listeners to the sale tip, message, commit and sale-cause
 * views, all of which call onViewClicked. It also adds a text watcher on the description box that
 * forwards each onTextChanged to the activity's afterTextChanged. The views that received
 * listeners are kept so that unbind can remove exactly those listeners, null every bound field and
 * refuse a second call.
 */
package com.cysalio.module.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalio.view.AutoToolbar;
import com.cysalio.view.UntouchableRecycler;

public class DrawbackApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DrawbackApplyActivity target;

  /**
   * Views that received a listener are kept so unbind can detach from them after the activity's
   * fields are cleared.
   */
  private View viewSaleTip;

  /**
   * Held so the same watcher instance can be removed later, since removeTextChangedListener needs
   * the identical object.
   */
  private TextWatcher viewDescTextWatcher;

  private View viewDesc;

  private View viewMessage;

  private View viewSaleCause;

  private View viewCommit;

  @UiThread
  public DrawbackApplyActivity_ViewBinding(final DrawbackApplyActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup raises an error naming the quoted field if the id is missing or the
    // view has another type, so layout mismatches surface at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.iv_sale_tip, "field 'ivSaleTip' and method 'onViewClicked'");
    target.ivSaleTip = Utils.castView(view, com.leyi.chaoting.R.id.iv_sale_tip, "field 'ivSaleTip'", ImageView.class);
    viewSaleTip = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling
    // onViewClicked, which also covers the commit button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, com.leyi.chaoting.R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.rv_order, "field 'rvOrder'", UntouchableRecycler.class);
    target.flRecycleview = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.fl_recycleview, "field 'flRecycleview'", FrameLayout.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.tvDrawbackCause = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_drawback_cause, "field 'tvDrawbackCause'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDrawbackTip = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_drawback_tip, "field 'tvDrawbackTip'", TextView.class);
    target.tvDescTip = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_desc_tip, "field 'tvDescTip'", TextView.class);
    // The description box is bound both as a field and as the source of text events.
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.et_desc, "field 'etDesc' and method 'afterTextChanged'");
    target.etDesc = Utils.castView(view, com.leyi.chaoting.R.id.et_desc, "field 'etDesc'", EditText.class);
    viewDesc = view;
    viewDescTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Maps the text-changed callback onto the activity's afterTextChanged, casting the
        // CharSequence to Editable; the other two callbacks do nothing, so desc updates on every
        // change.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewDescTextWatcher);
    target.tvLimit = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvUploadTip = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.tv_upload_tip, "field 'tvUploadTip'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, com.leyi.chaoting.R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.rl_sale_cause, "field 'rl_sale_cause' and method 'onViewClicked'");
    target.rl_sale_cause = Utils.castView(view, com.leyi.chaoting.R.id.rl_sale_cause, "field 'rl_sale_cause'", RelativeLayout.class);
    viewSaleCause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawbackApplyActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view references that the activity held.
    target.title = null;
    target.ivSaleTip = null;
    target.ivMessage = null;
    target.toolbar = null;
    target.rvOrder = null;
    target.flRecycleview = null;
    target.ivRightArrow = null;
    target.tvDrawbackCause = null;
    target.tvMoney = null;
    target.tvDrawbackTip = null;
    target.tvDescTip = null;
    target.etDesc = null;
    target.tvLimit = null;
    target.tvUploadTip = null;
    target.rvPicture = null;
    target.tvCommit = null;
    target.rl_sale_cause = null;

    // Listeners are detached so these views no longer call into the activity.
    viewSaleTip.setOnClickListener(null);
    viewSaleTip = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    ((TextView) viewDesc).removeTextChangedListener(viewDescTextWatcher);
    viewDescTextWatcher = null;
    viewDesc = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewSaleCause.setOnClickListener(null);
    viewSaleCause = null;
  }
}
