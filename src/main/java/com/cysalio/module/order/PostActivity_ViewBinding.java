/*
 * Connects PostActivity's view fields to the views found by id in a given root, and clears those
 * fields again on unbind. The constructor must run before the activity touches any bound field,
 * and unbind may be called only once per binding.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has the wrong type, and names the field in its message.
    target.bn_save = Utils.findRequiredViewAsType(source, R.id.bn_save, "field 'bn_save'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bn_unuse = Utils.findRequiredViewAsType(source, R.id.bn_unuse, "field 'bn_unuse'", TextView.class);
    target.tv_order_text = Utils.findRequiredViewAsType(source, R.id.tv_order_text, "field 'tv_order_text'", TextView.class);
    target.tv_name_text = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tv_name_text'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_wl = Utils.findRequiredViewAsType(source, R.id.tv_wl, "field 'tv_wl'", TextView.class);
    target.rl_choice_wl = Utils.findRequiredViewAsType(source, R.id.rl_choice_wl, "field 'rl_choice_wl'", RelativeLayout.class);
    target.et_wl_order = Utils.findRequiredViewAsType(source, R.id.et_wl_order, "field 'et_wl_order'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity after unbind.
    this.target = null;

    // Nulling each field releases the views; the activity must not use them after this point.
    target.bn_save = null;
    target.tv_title = null;
    target.bn_unuse = null;
    target.tv_order_text = null;
    target.tv_name_text = null;
    target.tv_address = null;
    target.tv_copy = null;
    target.tv_wl = null;
    target.rl_choice_wl = null;
    target.et_wl_order = null;
  }
}
