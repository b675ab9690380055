/*
 * Binds SettingActivity's fields and click handler to its layout. The constructor finds each
 * required view, assigns the eight annotated fields, and routes clicks on five rows to onClick
 * through debounced listeners. unbind runs once, nulling those fields and detaching the five
 * listeners; a second call throws.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each row view is kept so unbind can remove the click listener set on it.
   */
  private View viewZhanghao;

  private View viewAbout;

  private View viewUserKown;

  private View viewCheck;

  private View viewAgreement;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handling are looked up and cast in one step.
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_logOut, "field 'tvLogOut'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_zhanghao, "field 'set_zhanghao' and method 'onClick'");
    target.set_zhanghao = Utils.castView(view, R.id.set_zhanghao, "field 'set_zhanghao'", RelativeLayout.class);
    viewZhanghao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about_rl, "field 'setAbout' and method 'onClick'");
    target.setAbout = Utils.castView(view, R.id.set_about_rl, "field 'setAbout'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_user_kown_rl, "field 'set_user_kown_rl' and method 'onClick'");
    target.set_user_kown_rl = Utils.castView(view, R.id.set_user_kown_rl, "field 'set_user_kown_rl'", RelativeLayout.class);
    viewUserKown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_check_rl, "field 'set_check_rl' and method 'onClick'");
    target.set_check_rl = Utils.castView(view, R.id.set_check_rl, "field 'set_check_rl'", RelativeLayout.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound as a plain View, so no cast is needed.
    target.set_check_rl_line = Utils.findRequiredView(source, R.id.set_check_rl_line, "field 'set_check_rl_line'");
    target.swiPush = Utils.findRequiredViewAsType(source, R.id.swi_push, "field 'swiPush'", SwitchCompat.class);
    // The agreement row has a click handler but no field in the activity, so it is only looked up
    // and stored here.
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClick'");
    viewAgreement = view;
    // All five row listeners call the same onClick, which switches on the clicked view's id;
    // DebouncingOnClickListener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The null check makes a repeated unbind fail fast with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogOut = null;
    target.tv_version = null;
    target.set_zhanghao = null;
    target.setAbout = null;
    target.set_user_kown_rl = null;
    target.set_check_rl = null;
    target.set_check_rl_line = null;
    target.swiPush = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    viewZhanghao.setOnClickListener(null);
    viewZhanghao = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUserKown.setOnClickListener(null);
    viewUserKown = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
