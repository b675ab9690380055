/*
 * Binds the login screen's views from a source view into fields of a LoginActivity and wires two
 * listeners. Text edits in the login input go to the activity's afterTextChanged, and debounced
 * clicks on the send view call onViewClicked. The constructor runs once against an inflated
 * layout. unbind then clears every bound field, detaches both listeners and drops the target, so a
 * second unbind throws.
 */
package com.cysalio.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value is how unbind detects a
   * repeated call.
   */
  private LoginActivity target;

  /**
   * The login input and its watcher are kept so that unbind can remove exactly the watcher it
   * added.
   */
  private View etLoginView;

  private TextWatcher etLoginTextWatcher;

  private View tvSendView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent, so the
    // layout must contain every id bound here.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    target.iv_qq_login = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'iv_qq_login'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_login, "field 'etLogin' and method 'afterTextChanged'");
    target.etLogin = Utils.castView(view, R.id.et_login, "field 'etLogin'", EditText.class);
    etLoginView = view;
    // Only onTextChanged forwards; the before and after callbacks stay empty, so the activity
    // hears each change as it happens.
    etLoginTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable to match the target method's parameter; the
        // extra arguments only name the callback and method for its error text.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(etLoginTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops rapid repeat clicks; the activity's onViewClicked here takes
    // no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llIdLogin = Utils.findRequiredViewAsType(source, R.id.ll_id_login, "field 'llIdLogin'", LinearLayout.class);
    target.login_agreement_root = Utils.findRequiredViewAsType(source, R.id.login_agreement_root, "field 'login_agreement_root'", LinearLayout.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.loginRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'loginRoot'", ConstraintLayout.class);
    target.login_bg = Utils.findRequiredViewAsType(source, R.id.login_bg, "field 'login_bg'", RecyclerView.class);
    target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'loginAgreement'", TextView.class);
    target.tv_yingsi = Utils.findRequiredViewAsType(source, R.id.tv_yingsi, "field 'tv_yingsi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target into a local before nulling the field marks the binding as cleared while the
    // rest of the method still clears the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.ivLogin = null;
    target.iv_qq_login = null;
    target.etLogin = null;
    target.tvSend = null;
    target.tvPhone = null;
    target.tv_pass = null;
    target.llLogin = null;
    target.llIdLogin = null;
    target.login_agreement_root = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rg = null;
    target.loginRoot = null;
    target.login_bg = null;
    target.loginAgreement = null;
    target.tv_yingsi = null;

    ((TextView) etLoginView).removeTextChangedListener(etLoginTextWatcher);
    etLoginTextWatcher = null;
    etLoginView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
