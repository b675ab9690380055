/*
 * Binds WelcomeActivity's views: the constructor finds each required view by id, casts it into the
 * matching activity field, and attaches debouncing listeners that forward view_bg and v_jump taps
 * to onViewClicked. It keeps those two views so that unbind can detach their listeners.
 */
package com.cysalio.module.home.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View viewBgView;
    private View vJumpView;

    /**
     * A missing id or a wrong view type makes Utils throw, with the given description naming the
     * field.
     */
    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ScalableVideoView.class);

        View viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
        target.viewBg = Utils.castView(viewBg, R.id.view_bg, "field 'viewBg'", ImageView.class);
        viewBgView = viewBg;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
        // onViewClicked.
        viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);

        View vJump = Utils.findRequiredView(source, R.id.v_jump, "field 'vJump' and method 'onViewClicked'");
        target.vJump = vJump;
        vJumpView = vJump;
        vJump.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvSystemMaintain = Utils.findRequiredViewAsType(source, R.id.tv_system_maintain, "field 'tvSystemMaintain'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.video = null;
        target.viewBg = null;
        target.ivBottom = null;
        target.tvJump = null;
        target.vJump = null;
        target.tvSystemMaintain = null;

        // Removing the listeners drops the last references to the activity, which the listeners
        // captured as target.
        viewBgView.setOnClickListener(null);
        viewBgView = null;
        vJumpView.setOnClickListener(null);
        vJumpView = null;
    }
}
