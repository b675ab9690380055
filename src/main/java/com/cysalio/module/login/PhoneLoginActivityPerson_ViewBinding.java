/*
 * Binds PhoneLoginActivityPerson's views from a source view. Clicks on five of them (code,
 * agreement, login, skip and clear-number) go to the activity's single onViewClicked, which tells
 * them apart by view id. Each click view is kept in a field so unbind can remove its listener.
 * unbind also nulls every bound field and the target, and a second call throws.
 */
package com.cysalio.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class PhoneLoginActivityPerson_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is the marker checked on entry to unbind.
   */
  private PhoneLoginActivityPerson target;

  private View tvCodeView;

  private View tvAgreementView;

  private View bnSkipView;

  private View tvLoginView;

  private View etPhoneDelectView;

  @UiThread
  public PhoneLoginActivityPerson_ViewBinding(final PhoneLoginActivityPerson target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes these lookups fail, so every id bound here must exist in the activity's
    // layout.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // Debounced listeners drop rapid repeat taps; the clicked view is passed on so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_skip, "field 'bnSkip' and method 'onViewClicked'");
    target.bnSkip = Utils.castView(view, R.id.bn_skip, "field 'bnSkip'", TextView.class);
    bnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_delect, "field 'et_phone_delect' and method 'onViewClicked'");
    target.et_phone_delect = Utils.castView(view, R.id.et_phone_delect, "field 'et_phone_delect'", ImageView.class);
    etPhoneDelectView = view;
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
    PhoneLoginActivityPerson target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mLlInput = null;
    target.mTvAgreement = null;
    target.mTvLogin = null;
    target.mTvTitle = null;
    target.bnSkip = null;
    target.et_phone_delect = null;

    // Listeners are cleared through the saved views because the activity's fields were nulled
    // above.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    bnSkipView.setOnClickListener(null);
    bnSkipView = null;
    etPhoneDelectView.setOnClickListener(null);
    etPhoneDelectView = null;
  }
}
