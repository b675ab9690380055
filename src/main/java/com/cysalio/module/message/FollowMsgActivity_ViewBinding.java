/*
 * Sets the activity's recycle and bnSend fields from the content view by ID and type, and resets
 * them to null on unbind.
 */
package com.cysalio.module.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class FollowMsgActivity_ViewBinding implements Unbinder {
  private FollowMsgActivity target;

  @UiThread
  public FollowMsgActivity_ViewBinding(FollowMsgActivity target, View source) {
    this.target = target;

    // Throws if the ID is absent from the layout or the view does not match the requested class.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.bnSend = Utils.findRequiredViewAsType(source, R.id.bn_send, "field 'bnSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMsgActivity target = this.target;
    // unbind may run only once; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.bnSend = null;
  }
}
