/*
 * Binds the five views that PictureHandleActivity marks with @BindView and clears them again. The
 * constructor looks up each view under source by id and casts it to the field's type; unbind sets
 * each field to null.
 */
package com.cysalio.module.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.cysalio.view.AutoToolbar;

public class PictureHandleActivity_ViewBinding implements Unbinder {
    private PictureHandleActivity target;

    @UiThread
    public PictureHandleActivity_ViewBinding(PictureHandleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // error message names the field given here.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", PreviewViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureHandleActivity target = this.target;
        // Unbinding a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tvTitle = null;
        target.tvNext = null;
        target.toolbar = null;
        target.previewPager = null;
    }
}
