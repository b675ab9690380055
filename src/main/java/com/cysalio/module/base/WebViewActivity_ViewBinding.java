/*
 * Wires WebViewActivity's annotated fields and its share click handler to views found in a source
 * view, and undoes that on unbind. The constructor looks up each required view by id and throws if
 * one is missing or has the wrong type. unbind nulls the fields and detaches the click listener,
 * and it may run only once.
 */
package com.cysalio.module.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.leyi.chaoting.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalio.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View viewIvShare;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.iv_title, "field 'ivTitle'", ImageView.class);
        view = Utils.findRequiredView(source, com.leyi.chaoting.R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, com.leyi.chaoting.R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewIvShare = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps reach
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.leyi.chaoting.R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivTitle = null;
        target.ivShare = null;
        target.toolbar = null;
        target.mWebView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
    }
}
