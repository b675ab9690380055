/*
 * Binds iv_erweima into VXGongZhongHaoActivity and clears it again. The constructor throws if the
 * id is missing or is not an ImageView, and a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class VXGongZhongHaoActivity_ViewBinding implements Unbinder {
    private VXGongZhongHaoActivity target;

    @UiThread
    public VXGongZhongHaoActivity_ViewBinding(VXGongZhongHaoActivity target, View source) {
        this.target = target;

        target.iv_erweima = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'iv_erweima'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VXGongZhongHaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used.
        this.target = null;

        target.iv_erweima = null;
    }
}
