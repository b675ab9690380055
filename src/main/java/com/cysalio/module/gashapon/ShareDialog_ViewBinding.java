/*
 * Wires the views of a ShareDialog layout into the dialog's fields and sends every button's click
 * to the dialog's onViewClicked, then undoes this in unbind. The constructor runs on the UI thread
 * with the inflated layout as source, and unbind may run once afterwards. Four share buttons are
 * required and fail at once when absent. The other views are looked up leniently, so layouts
 * without them still bind.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is set to null, which is why a second unbind throws.
   */
  private ShareDialog target;

  /**
   * Each viewBn field keeps the view that got a click listener, so unbind can detach it, including
   * views with no matching field on the dialog.
   */
  private View viewBnWx;

  private View viewBnCircle;

  private View viewBnQq;

  private View viewBnWeibo;

  private View viewBnReport;

  private View viewBnDelete;

  private View viewBnMakePoster;

  private View viewBnCancel;

  private View viewBnSavePicture;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing, so bn_wx,
    // bn_circle, bn_qq and bn_weibo must exist in every layout bound here.
    view = Utils.findRequiredView(source, R.id.bn_wx, "field 'bnWx'");
    target.bnWx = Utils.castView(view, R.id.bn_wx, "field 'bnWx'", LinearLayout.class);
    viewBnWx = view;
    // The debouncing listener drops a click that arrives right after another one. All buttons
    // share one handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_circle, "field 'bnCircle'");
    target.bnCircle = Utils.castView(view, R.id.bn_circle, "field 'bnCircle'", LinearLayout.class);
    viewBnCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_qq, "field 'bnQq'");
    target.bnQq = Utils.castView(view, R.id.bn_qq, "field 'bnQq'", LinearLayout.class);
    viewBnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_weibo, "field 'bnQzone'");
    target.bnQzone = Utils.castView(view, R.id.bn_weibo, "field 'bnQzone'", LinearLayout.class);
    viewBnWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are optional: findViewById yields null when the layout lacks the id,
    // and a listener is attached only when the view exists.
    view = source.findViewById(R.id.bn_report);
    target.bnReport = Utils.castView(view, R.id.bn_report, "field 'bnReport'", LinearLayout.class);
    viewBnReport = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.bn_delete);
    target.bnDelete = view;
    viewBnDelete = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.bn_make_poster);
    target.bnMakePoster = view;
    viewBnMakePoster = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // reportFrame and llRoot get no listener and are left null when absent from the layout.
    target.reportFrame = source.findViewById(R.id.report_frame);
    target.llRoot = source.findViewById(R.id.ll_root);
    // bn_cancel and bn_save_picture are not stored on the dialog; only their listeners are set,
    // through the references held here.
    view = source.findViewById(R.id.bn_cancel);
    viewBnCancel = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.bn_save_picture);
    viewBnSavePicture = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnWx = null;
    target.bnCircle = null;
    target.bnQq = null;
    target.bnQzone = null;
    target.bnReport = null;
    target.bnDelete = null;
    target.bnMakePoster = null;
    target.reportFrame = null;
    target.llRoot = null;

    // The four required views were always set in the constructor, so they are unhooked without a
    // null check; the optional ones below need that check.
    viewBnWx.setOnClickListener(null);
    viewBnWx = null;
    viewBnCircle.setOnClickListener(null);
    viewBnCircle = null;
    viewBnQq.setOnClickListener(null);
    viewBnQq = null;
    viewBnWeibo.setOnClickListener(null);
    viewBnWeibo = null;
    if (viewBnReport != null) {
      viewBnReport.setOnClickListener(null);
      viewBnReport = null;
    }
    if (viewBnDelete != null) {
      viewBnDelete.setOnClickListener(null);
      viewBnDelete = null;
    }
    if (viewBnMakePoster != null) {
      viewBnMakePoster.setOnClickListener(null);
      viewBnMakePoster = null;
    }
    if (viewBnCancel != null) {
      viewBnCancel.setOnClickListener(null);
      viewBnCancel = null;
    }
    if (viewBnSavePicture != null) {
      viewBnSavePicture.setOnClickListener(null);
      viewBnSavePicture = null;
    }
  }
}
