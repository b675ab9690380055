/*
 * Binds the dialog's title, tab indicator and pager fields to their views in the given source
 * view, and sets them back to null on unbind.
 */
package com.cysalio.module.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog target;

    @UiThread
    public AddressDialog_ViewBinding(AddressDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressDialog target = this.target;
        // A second unbind throws, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
