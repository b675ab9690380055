/*
 * A load-more footer for the com.chad adapter library, drawn from load_more_submit. The adapter
 * calls convert for the footer; the base class first switches between the loading and end views,
 * and then the submit view's click is wired.
 */
package com.cysalio.view;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.leyi.chaoting.R;

/**
 * Load-more footer whose end view repeats the empty view's submit prompt: the view with the given
 * id inside it reports clicks to the listener.
 */
public class CustomLoadMoreView extends LoadMoreView {
    private final int submitId;
    private final OnSubmitClickListener listener;

    public CustomLoadMoreView(int submitId, OnSubmitClickListener listener) {
        this.submitId = submitId;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        // submitId must exist in load_more_submit, or getView finds nothing and this line throws;
        // each convert binds the listener again, replacing the earlier one.
        holder.getView(submitId).setOnClickListener(listener::onSubmitClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.load_more_submit;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(View view);
    }
}
