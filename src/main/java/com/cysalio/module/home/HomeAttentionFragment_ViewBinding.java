/*
 * Links HomeAttentionFragment's annotated view fields to views found by id under the given layout
 * root, and clears them again on unbind. Every lookup is required, so a view that is missing or of
 * the wrong type fails at bind time with a message naming the field.
 */
package com.cysalio.module.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.RefreshLottieHeader;

 public class HomeAttentionFragment_ViewBinding implements Unbinder {
    private HomeAttentionFragment target;

    @UiThread
    public HomeAttentionFragment_ViewBinding(HomeAttentionFragment target, View source) {
      this.target = target;

      target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", RefreshLottieHeader.class);
      target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
      target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
        target.iv_btn_go_login = Utils.findRequiredViewAsType(source,R.id.iv_btn_go_login,"field 'iv_btn_go_login'", ImageView.class);
        target.cl_login =Utils.findRequiredViewAsType(source,R.id.cl_login,"field 'cl_login'",ConstraintLayout.class);

  }

    @Override
    @CallSuper
    public void unbind() {
      HomeAttentionFragment target = this.target;
      // A second unbind throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fields keeps the fragment from holding views that belong to a destroyed
      // layout.
      target.refreshHeader = null;
      target.recycle = null;
      target.swipe = null;
        target.iv_btn_go_login = null;
        target.cl_login =null;
  }
}
