/*
 * Flattens a list of sections, each an AdapterItemList, into one RecyclerView sequence.
 * getItemPosition turns an absolute adapter position into a Point of (section index, offset inside
 * that section), and view typing, binding and section lookup all go through that mapping. Each
 * section reports its own row count and view types, and the view type number is inflated directly
 * as a layout resource. The notify helpers work the other way: they add the row counts of all
 * earlier sections to a section-relative position before notifying RecyclerView.
 */
package com.cysalio.module.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class ComplexAdapter extends RecyclerAdapter<AdapterItemList> {

    /**
     * Values compared against a section's footer span; in this class only STAGGER changes layout.
     */
    public static final int STAGGER = 10;
    public static final int Linear = 15;
    public static final int Grid = 20;

    public ComplexAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The owning section decides the type for its own offset. onCreateItemViewHolder then
        // inflates that number as a layout id, so each section must return layout resource ids as
        // types.
        Point point = getItemPosition(position);
        AdapterItemList complex = getComplex(point.x);
        return complex.getItemType(point.y);
    }

    /**
     * 根据ViewType获取ViewHolder
     */
    @Override
    public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is used as the layout resource itself, not as a key into a table.
        return new QuickViewHolder(context, inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        // In a staggered grid every row starts full-width. Only rows bound with the section's
        // default view type in a STAGGER section are released back to a single column.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = null;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
        Point positionPoint = getItemPosition(position);
        AdapterItemList list = getComplex(positionPoint.x);
        // The holder's type is matched against the section's header type first, then its default
        // type; any other type falls through to bindDefaultItem.
        if (holder.getItemViewType() == list.getHeaderViewType()) {
            bindPrimaryItem(holder, list, positionPoint);
        } else if (holder.getItemViewType() == list.getDefaultViewType()) {
            bindSecondaryItem(holder, list, positionPoint);
            if (lp != null && list.getFooterSpan() == STAGGER) {
                lp.setFullSpan(false);
            }
        } else {
            bindDefaultItem(holder, list, positionPoint);
        }
    }

    protected abstract void bindPrimaryItem(QuickViewHolder holder, AdapterItemList adapterItemList, Point positionPoint);

    protected abstract void bindSecondaryItem(QuickViewHolder holder, AdapterItemList adapterItemList, Point positionPoint);

    protected abstract void bindDefaultItem(QuickViewHolder holder, AdapterItemList adapterItemList, Point positionPoint);


    /**
     * Left empty because onBindViewHolder here routes every row to one of the three section hooks
     * and never calls bindItem.
     */
    @Override
    protected void bindItem(QuickViewHolder holder, AdapterItemList item) {

    }

    public AdapterItemList getComplex(int section) {
        // section is an index into data, as produced in the x of getItemPosition.
        return data.get(section);
    }

    public AdapterItemList getComplexAbs(int position) {
        Point positionPoint = getItemPosition(position);
        return data.get(positionPoint.x);
    }

    /**
     * 获取展示的Item数
     */
    @Override
    public int getItemCount() {
        // Only section rows are counted here; no top, end or foot rows from the base class are
        // added.
        int count = 0;
        for (AdapterItemList item : data) {
            count += item.getItemCount();
        }
        return count;
    }

    /**
     * 根据绝对位置获
     * 取位置
     */
    public Point getItemPosition(int position) {
        // Walks the sections while sumCount holds the rows before the current one. With counts 3
        // and 2 and position 4, section 0 is skipped (sumCount 3), then 4 < 5 picks section 1,
        // giving Point(1, 1).
        int targetSection = 0;
        int sumCount = 0;
        for (int i = 0; i < data.size(); i++) {
            AdapterItemList item = data.get(i);
            int count = item.getItemCount();
            if (position < sumCount + count) {
                targetSection = i;
                break;
            }
            sumCount += count;
        }
        // past the last section the section falls back to 0 with the remaining offset
        return new Point(targetSection, position - sumCount);
    }

    public void notifyItemChanged(AdapterItemList complex, int position) {
        // A start of -1 means complex is not in data, and the notification is dropped.
        int start = getPreviousCount(complex);
        if (start < 0) return;
        notifyItemChanged(start + position);
    }

    public void notifyItemInserted(AdapterItemList complex, int position) {
        int start = getPreviousCount(complex);
        if (start < 0) return;
        notifyItemInserted(start + position);
    }

    public void notifyItemRangeInserted(AdapterItemList complex, List<?> items) {
        if (items.isEmpty()) return;
        int start = getPreviousCount(complex);
        if (start < 0) return;
        // The first new item's offset inside the section, as reported by complex, is shifted by
        // the earlier sections' rows.
        notifyItemRangeInserted(start + complex.getPosition(items.get(0)), items.size());
    }

    public void notifyItemRemoved(AdapterItemList complex, int position) {
        int start = getPreviousCount(complex);
        if (start < 0) return;
        notifyItemRemoved(start + position);
    }

    /**
     * Returns the adapter position of complex's first row, or -1 when it is absent. With counts 3,
     * 2 and 4 and complex at index 2, the result is 5.
     */
    public int getPreviousCount(AdapterItemList complex) {
        int target = getData().indexOf(complex);
        if (target < 0) return -1;
        int sumCount = 0;
        for (int i = 0; i < target; i++) {
            AdapterItemList item = data.get(i);
            sumCount += item.getItemCount();
        }
        return sumCount;
    }

    /**
     * Uses the same sum as getPreviousCount plus innerPosition. Unlike the notify helpers, the
     * caller must check for -1 here.
     */
    public int getAdapterPosition(AdapterItemList complex, int innerPosition) {
        int target = getData().indexOf(complex);
        if (target < 0) return -1;
        int sumCount = 0;
        for (int i = 0; i < target; i++) {
            AdapterItemList item = data.get(i);
            sumCount += item.getItemCount();
        }
        return sumCount + innerPosition;
    }
}
