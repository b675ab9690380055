/*
 * Binds the six views of AddGoodsActivity by id and clears them in unbind. The three inputs are
 * EditText and tv_commit is a TextView, so the layout must keep those types or the constructor's
 * lookups throw. Some field names differ from their ids: etName comes from tv_name, etPhone from
 * tv_phone and etAddress1 from tv_address1.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class AddGoodsActivity_ViewBinding implements Unbinder {
    private AddGoodsActivity target;

    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'etPhone'", EditText.class);
        target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'etAddress1'", EditText.class);
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        target.iv_choice_img = Utils.findRequiredViewAsType(source, R.id.iv_choice_img, "field 'iv_choice_img'", ImageView.class);
        target.iv_choice_delete = Utils.findRequiredViewAsType(source, R.id.iv_choice_delete, "field 'iv_choice_delete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException, because the first call leaves target
        // null.
        AddGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so a newly bound view needs a line
        // in both places.
        target.etName = null;
        target.etPhone = null;
        target.etAddress1 = null;
        target.tv_commit = null;
        target.iv_choice_img = null;
        target.iv_choice_delete = null;
    }
}
