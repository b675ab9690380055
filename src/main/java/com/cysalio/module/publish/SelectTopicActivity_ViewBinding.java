/*
 * Fills SelectTopicActivity's annotated fields from its inflated layout and clears them again on
 * unbind. No listeners are attached here; the activity sets its own click and text listeners. Each
 * lookup fails immediately if the view is missing or has an unexpected type. unbind may run only
 * once: a second call throws because the stored target is already null.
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

public class SelectTopicActivity_ViewBinding implements Unbinder {
  private SelectTopicActivity target;

  @UiThread
  public SelectTopicActivity_ViewBinding(SelectTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivSearchTip = Utils.findRequiredViewAsType(source, R.id.iv_search_tip, "field 'ivSearchTip'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
    target.autoToolBar = Utils.findRequiredViewAsType(source, R.id.autoToolBar, "field 'autoToolBar'", AutoToolbar.class);
    // viewLine is a plain View, so findRequiredView needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_no_join_topic = Utils.findRequiredViewAsType(source, R.id.tv_no_join_topic, "field 'tv_no_join_topic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTopicActivity target = this.target;
    // Guards against a double unbind; the target reference is the only state this class keeps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree after teardown.
    target.tvCancel = null;
    target.ivSearchTip = null;
    target.etSearch = null;
    target.ivClearContent = null;
    target.rlSearchTitle = null;
    target.autoToolBar = null;
    target.viewLine = null;
    target.recycleView = null;
    target.tv_no_join_topic = null;
  }
}
