/*
 * ButterKnife binding for TestFragment: the constructor finds bn1 in the inflated view and routes
 * its clicks to onViewClicked, and unbind undoes that.
 */
package com.cysalio.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

public class TestFragment_ViewBinding implements Unbinder {
    private TestFragment target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View view2131296367;

    @UiThread
    public TestFragment_ViewBinding(final TestFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bn1, "method 'onViewClicked'");
        view2131296367 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on the
        // previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view2131296367.setOnClickListener(null);
        view2131296367 = null;
    }
}
