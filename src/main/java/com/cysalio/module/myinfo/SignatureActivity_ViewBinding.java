/*
 * Binds SignatureActivity's fields and handlers to its layout. The constructor resolves the save
 * button, signature field, toolbar and limit label, attaching a debounced click listener to save
 * and a text watcher to the field. unbind may run once; it nulls the four fields and detaches both
 * listeners, and a second call throws.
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

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View viewSave;

  /**
   * Kept with the watcher instance below so unbind can remove exactly that listener from this
   * view.
   */
  private View viewSignature;

  private TextWatcher signatureTextWatcher;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.et_signature, "field 'etSignature' and method 'afterTextChanged'");
    target.etSignature = Utils.castView(view, R.id.et_signature, "field 'etSignature'", EditText.class);
    viewSignature = view;
    signatureTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The activity's afterTextChanged is invoked from onTextChanged with the sequence cast to
        // Editable, so newSignature follows each change; this watcher is separate from the one
        // initData adds.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(signatureTextWatcher);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    // The limit label has no handler, so it is looked up and cast in one step.
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.etSignature = null;
    target.toolbar = null;
    target.tvLimit = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the released activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    ((TextView) viewSignature).removeTextChangedListener(signatureTextWatcher);
    signatureTextWatcher = null;
    viewSignature = null;
  }
}
