/*
 * ButterKnife binding for NearbyAddressActivity: the constructor finds the nine @BindView views in
 * source by id and assigns them to the activity's fields, and unbind sets those fields back to
 * null. It must run after the layout is inflated, since each lookup requires the view to exist.
 */
package com.cysalio.module.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

public class NearbyAddressActivity_ViewBinding implements Unbinder {
  private NearbyAddressActivity target;

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup throw, with the quoted field name
    // in the message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivSearchTip = Utils.findRequiredViewAsType(source, R.id.iv_search_tip, "field 'ivSearchTip'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
    target.autoToolBar = Utils.findRequiredViewAsType(source, R.id.autoToolBar, "field 'autoToolBar'", AutoToolbar.class);
    // Bound as a plain View, so no type check is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_no_show_address = Utils.findRequiredViewAsType(source, R.id.tv_no_show_address, "field 'tv_no_show_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAddressActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.ivSearchTip = null;
    target.etSearch = null;
    target.ivClearContent = null;
    target.rlSearchTitle = null;
    target.autoToolBar = null;
    target.viewLine = null;
    target.recycleView = null;
    target.tv_no_show_address = null;
  }
}
