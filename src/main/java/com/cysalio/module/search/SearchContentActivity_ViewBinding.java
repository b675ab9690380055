/*
 * Connects SearchContentActivity's @BindView fields to the views in its layout and later
 * disconnects them. The constructor looks up each id under source and assigns the match to the
 * field of the same name, so every annotated field needs a view with that id and a compatible type
 * in the layout. unbind sets each of those fields back to null and may be called only once.
 */
package com.cysalio.module.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.view.AutoToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * target is set from construction until unbind; a null target marks that the bindings have already
 * been cleared.
 */
public class SearchContentActivity_ViewBinding implements Unbinder {
  private SearchContentActivity target;

  @UiThread
  public SearchContentActivity_ViewBinding(SearchContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
    // the quoted field name goes into that failure message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivSearchTip = Utils.findRequiredViewAsType(source, R.id.iv_search_tip, "field 'ivSearchTip'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
    target.rl_search_record_root = Utils.findRequiredViewAsType(source, R.id.rl_search_record_root, "field 'rl_search_record_root'", RelativeLayout.class);
    target.autoToolBar = Utils.findRequiredViewAsType(source, R.id.autoToolBar, "field 'autoToolBar'", AutoToolbar.class);
    // viewLine and viewLine2 are declared as plain View, so only the presence of the id is
    // required and no cast is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvSearchRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_search_record_tip, "field 'tvSearchRecordTip'", TextView.class);
    target.tv_hot_word_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_word_title, "field 'tv_hot_word_title'", TextView.class);
    target.ivDeleteAll = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
    target.flowlayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_history, "field 'flowlayoutHistory'", TagFlowLayout.class);
    target.flowlayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'flowlayoutHot'", TagFlowLayout.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity even while the
    // fields are still being reset.
    this.target = null;

    // After this, the activity holds no references to its views, and any code that reads these
    // fields sees null.
    target.tvCancel = null;
    target.ivSearchTip = null;
    target.etSearch = null;
    target.ivClearContent = null;
    target.rlSearchTitle = null;
    target.rl_search_record_root = null;
    target.autoToolBar = null;
    target.viewLine = null;
    target.tvSearchRecordTip = null;
    target.tv_hot_word_title = null;
    target.ivDeleteAll = null;
    target.flowlayoutHistory = null;
    target.flowlayoutHot = null;
    target.llSearchLayout = null;
    target.indicator = null;
    target.viewLine2 = null;
    target.viewPager = null;
    target.llSearchContent = null;
  }
}
