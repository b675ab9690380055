/*
 * Links an AboutActivity to its view tree: the constructor looks up views by id, fills the
 * activity's fields and adds debounced click listeners that call onViewClicked; unbind undoes this
 * once, clearing fields and listeners.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewRlWxNum;

  private View viewRlMark;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
    // rl_wx_num is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_wx_num, "field 'rl_wx_num' and method 'onViewClicked'");
    target.rl_wx_num = Utils.castView(view, R.id.rl_wx_num, "field 'rl_wx_num'", RelativeLayout.class);
    viewRlWxNum = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_mark has no field in the activity; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_mark, "method 'onViewClicked'");
    viewRlMark = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurVersion = null;
    target.rl_wx_num = null;

    viewRlWxNum.setOnClickListener(null);
    viewRlWxNum = null;
    viewRlMark.setOnClickListener(null);
    viewRlMark = null;
  }
}
