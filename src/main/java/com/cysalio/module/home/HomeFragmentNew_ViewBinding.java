/*
 * Binds the five header and pager views of HomeFragmentNew from its inflated layout, and clears
 * them again on unbind. The constructor fills the fields by resource id and type, and unbind nulls
 * the same fields.
 */
package com.cysalio.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragmentNew_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private HomeFragmentNew target;

    @UiThread
    public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
        this.target = target;

        // Each lookup requires the view with this id and type to exist, and the string names the
        // field in the error when it does not.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentNew target = this.target;
        // A second unbind call throws, because the target was already set to null by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearch = null;
        target.indicator = null;
        target.ivPublish = null;
        target.viewPager = null;
        target.rlHead = null;
    }
}
