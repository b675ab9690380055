/*
 * Builds one checkable TagView box per adapter item, places the adapter's own view inside it and
 * keeps the check marks in step with the adapter's selected set. setAdapter registers the layout
 * as the adapter's change listener and builds at once; each data change throws every box away and
 * builds them again. A tap changes the adapter's set directly, then the boxes, then tells the
 * listener. The selection lives only in the adapter, so it survives rebuilds.
 */
package com.cysalio.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter, each tag wrapped in a checkable TagView. One tag at a time
 * can be selected: a tap selects the tapped tag alone, and a tap on the selected tag clears it
 * unless setCanCancelSingle(false). The selection is the adapter's selected set.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    private boolean canCancelSingle = true;
    private int bindTextViewId;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adapter must not be null; it is registered and the views are built before this returns.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setCanCancelSingle(boolean canCancelSingle) {
        this.canCancelSingle = canCancelSingle;
    }

    /**
     * The view with this id inside each tag is set selected together with its tag.
     */
    public void setBindTextViewId(int bindTextViewId) {
        this.bindTextViewId = bindTextViewId;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so changing it leaves the selection alone; empty when no adapter is set.
        return adapter == null ? new HashSet<Integer>() : new HashSet<>(adapter.getSelectedSet());
    }

    public void notifyDataChanged() {
        // The guard is needed because onDataChanged reads the adapter without a null check.
        if (adapter != null) onDataChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView box = new TagView(getContext());
            LayoutParams lp = tag.getLayoutParams();
            // Margins the tag asked for go onto the box, since the box, not the tag, is this
            // layout's child; other kinds of params fall back to the defaults.
            box.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp) : generateDefaultLayoutParams());
            // The tag takes its drawable state from the box, so a checked box draws its tag as
            // checked too.
            tag.setDuplicateParentStateEnabled(true);
            box.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(box);
            // Checks are restored from the adapter, so a selection outlives the rebuild.
            setChecked(box, adapter.isSelected(i));
            final int position = i;
            box.setOnClickListener(v -> onTagTapped(box, position));
        }
    }

    private void onTagTapped(TagView box, int position) {
        // This is the adapter's live set and is changed in place. Every child is a TagView,
        // because onDataChanged adds nothing else.
        Set<Integer> selected = adapter.getSelectedSet();
        // Example with {2} selected: tapping 5 unchecks all and leaves {5}; tapping 5 again leaves
        // {}, or keeps {5} when canCancelSingle is false.
        if (!box.isChecked()) {
            for (int i = 0; i < getChildCount(); i++) setChecked((TagView) getChildAt(i), false);
            selected.clear();
            selected.add(position);
            setChecked(box, true);
        } else if (canCancelSingle) {
            selected.remove(position);
            setChecked(box, false);
        }
        // Runs on every tap, even one that changed nothing, and passes the inner tag view rather
        // than the box.
        if (listener != null) listener.onTagClick(box.getTagView(), position, this);
    }

    private void setChecked(TagView box, boolean checked) {
        box.setChecked(checked);
        // An id of 0 means no bound view; an id not found inside the box checks only the box.
        View bound = bindTextViewId == 0 ? null : box.findViewById(bindTextViewId);
        if (bound != null) bound.setSelected(checked);
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }
}
