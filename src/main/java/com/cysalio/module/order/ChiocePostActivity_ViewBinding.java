/*
 * Binds rcyc_chioce_post into ChiocePostActivity as a RecyclerView and nulls it on unbind. A
 * missing or differently typed view makes the constructor throw, and unbind may run only once
 * because it clears target first.
 */
package com.cysalio.module.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class ChiocePostActivity_ViewBinding implements Unbinder {
    private ChiocePostActivity target;

    @UiThread
    public ChiocePostActivity_ViewBinding(ChiocePostActivity target, View source) {
        this.target = target;

        target.rcyc_chioce_post = Utils.findRequiredViewAsType(source, R.id.rcyc_chioce_post, "field 'rcyc_chioce_post'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChiocePostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Any later unbind call sees null and throws.
        this.target = null;

        target.rcyc_chioce_post = null;
    }
}
