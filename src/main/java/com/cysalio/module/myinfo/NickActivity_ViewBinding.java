/*
 * Connects NickActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view, assigns it to the activity, and attaches a debounced
 * click listener for save and a text watcher for the name field. unbind reverses this once,
 * clearing the activity's fields and detaching both listeners, and throws if called again.
 */
package com.cysalio.module.myinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

public class NickActivity_ViewBinding implements Unbinder {
  private NickActivity target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View viewSave;

  /**
   * Kept together with the watcher below so unbind can detach it from this exact view.
   */
  private View viewName;

  /**
   * The exact watcher instance is stored because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher nameTextWatcher;

  @UiThread
  public NickActivity_ViewBinding(final NickActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'afterTextChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewName = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher's onTextChanged forwards to the activity's afterTextChanged, casting the
        // sequence to Editable, so newNick updates while text changes rather than afterwards.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickActivity target = this.target;
    // A second call finds target already null and throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.etName = null;
    target.toolbar = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    ((TextView) viewName).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    viewName = null;
  }
}
