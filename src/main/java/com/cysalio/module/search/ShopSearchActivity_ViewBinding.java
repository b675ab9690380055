/*
 * Connects a ShopSearchActivity to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It routes the search box's editor
 * actions and finished text edits, plus four clickable views, back to methods on the activity. The
 * binder keeps its own reference to every view it gave a listener, so unbind can detach exactly
 * those listeners and null the activity's fields; unbind works once per binder.
 */
package com.cysalio.module.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.cysalio.flowlayout.TagFlowLayout;

public class ShopSearchActivity_ViewBinding implements Unbinder {
    private ShopSearchActivity target;
    /**
     * Views that received a listener are held here as well as in the activity, because unbind must
     * reach them after it has already nulled the activity's fields.
     */
    private View etSearchView;
    /**
     * Kept so unbind can pass the same watcher instance to removeTextChangedListener; a new
     * instance would not match and the old one would stay attached.
     */
    private TextWatcher searchWatcher;
    private View ivClearContentView;
    private View tvCancelView;
    private View ivDeleteAllView;
    private View ivSearchTipView;

    @UiThread
    public ShopSearchActivity_ViewBinding(ShopSearchActivity target, View source) {
        this.target = target;
        // One view backs the field and both callbacks, so it is looked up once; a missing id makes
        // the lookup fail with this description instead of binding a null field.
        View f = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'afterTextChanged'");
        target.etSearch = Utils.castView(f, R.id.et_search, "field 'etSearch'", EditText.class);
        this.etSearchView = f;
        ((TextView) f).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The activity's return value is passed through, so it decides whether the editor
                // action counts as handled.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Only afterTextChanged is forwarded; the other two callbacks are required by TextWatcher
        // but do nothing here.
        this.searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                target.afterTextChanged(text);
            }
        };
        ((TextView) f).addTextChangedListener(this.searchWatcher);
        View f2 = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'ivClearContent' and method 'onViewClicked'");
        target.ivClearContent = Utils.castView(f2, R.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
        this.ivClearContentView = f2;
        // All four click targets go through the same onViewClicked, which must tell them apart by
        // view id; the debouncing listener drops a click that arrives while another is still being
        // handled.
        f2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View f3 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(f3, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.tvCancelView = f3;
        f3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        View f4 = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'ivDeleteAll' and method 'onViewClicked'");
        target.ivDeleteAll = Utils.castView(f4, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
        this.ivDeleteAllView = f4;
        f4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tflHistory = Utils.findRequiredViewAsType(source, R.id.tfl_history, "field 'tflHistory'", TagFlowLayout.class);
        target.tvHotWord = Utils.findRequiredViewAsType(source, R.id.tv_hot_word, "field 'tvHotWord'", TextView.class);
        target.tflHot = Utils.findRequiredViewAsType(source, R.id.tfl_hot, "field 'tflHot'", TagFlowLayout.class);
        // This view has no field on the activity, so it is kept only here and is used just as a
        // click target.
        this.ivSearchTipView = Utils.findRequiredView(source, R.id.iv_search_tip, "method 'onViewClicked'");
        this.ivSearchTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopSearchActivity target = this.target;
        // A second unbind finds the target already nulled and throws rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call fails at the check above.
        this.target = null;
        target.etSearch = null;
        target.ivClearContent = null;
        target.tvCancel = null;
        target.tvHistory = null;
        target.ivDeleteAll = null;
        target.tflHistory = null;
        target.tvHotWord = null;
        target.tflHot = null;
        ((TextView) this.etSearchView).setOnEditorActionListener(null);
        ((TextView) this.etSearchView).removeTextChangedListener(this.searchWatcher);
        this.searchWatcher = null;
        this.etSearchView = null;
        // Listeners are removed from the views the binder kept, because the activity's matching
        // fields were already set to null above.
        this.ivClearContentView.setOnClickListener(null);
        this.ivClearContentView = null;
        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.ivDeleteAllView.setOnClickListener(null);
        this.ivDeleteAllView = null;
        this.ivSearchTipView.setOnClickListener(null);
        this.ivSearchTipView = null;
    }
}
