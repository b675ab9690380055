/*
 * Connects EditAddressActivity to its layout. The constructor looks up each view by id inside
 * source and casts it into the activity's fields. It gives the delete, region, save and arrow
 * views click listeners that all call onViewClicked. Those four views are kept in fields so unbind
 * can detach their listeners; unbind then clears the activity's view fields and this binding's
 * reference, and may run only once.
 */
package com.cysalio.module.address;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private EditAddressActivity target;

  private View viewBnDelete;

  private View viewBnSave;

  private View viewTvAddress1;

  private View viewBnArrow;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from source or the
    // view has another type, so a layout mismatch fails here at binding time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bn_delete, "field 'bnDelete' and method 'onViewClicked'");
    target.bnDelete = Utils.castView(view, R.id.bn_delete, "field 'bnDelete'", TextView.class);
    viewBnDelete = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address1, "field 'tvAddress1' and method 'onViewClicked'");
    target.tvAddress1 = Utils.castView(view, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    viewTvAddress1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", EditText.class);
    target.editFrame = Utils.findRequiredViewAsType(source, R.id.edit_frame, "field 'editFrame'", TableLayout.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
    // Save has no field in the activity, only the click handler, so this view is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bn_save, "method 'onViewClicked'");
    viewBnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_arrow, "method 'onViewClicked'");
    viewBnArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind fails at once instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.bnDelete = null;
    target.tvPhone = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.editFrame = null;
    target.switchDefault = null;

    // Removing the listeners stops the views from reaching the activity through target after
    // unbinding.
    viewBnDelete.setOnClickListener(null);
    viewBnDelete = null;
    viewTvAddress1.setOnClickListener(null);
    viewTvAddress1 = null;
    viewBnSave.setOnClickListener(null);
    viewBnSave = null;
    viewBnArrow.setOnClickListener(null);
    viewBnArrow = null;
  }
}
