/*
 * Adapts a list of items and a set of selected positions for a FlowLayout. Subclasses build one
 * view per item through getView, and the default onSelected and onUnselected hooks only log. Each
 * selection setter replaces the whole set and then calls notifyDataChanged. That call reaches the
 * single listener registered through the package-private setOnDataChangedListener.
 */
package com.cysalio.flowlayout;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private List<T>  data;
    private OnDataChangedListener listener;
    /**
     * Holds positions, not items, so it can point past the end of the list after the data shrinks.
     */
    private HashSet<Integer> selectedSet = new HashSet<>();

    public TagAdapter(List<T> datas) {
        data = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Duplicates collapse, so (1, 1, 3) selects {1, 3}. The result replaces the previous selection
     * rather than adding to it.
     */
    public void setSelectedArray(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int i : positions) {
            set.add(i);
        }
        setSelectedSet(set);
    }

    public void setSelectedList(List<Integer> positions) {
        Set<Integer> set = new HashSet<>();
        for (int i : positions) {
            set.add(i);
        }
        setSelectedSet(set);
    }

    /**
     * A null set clears the selection, and the listener is notified either way.
     */
    public void setSelectedSet(Set<Integer> positionSet) {
        selectedSet.clear();
        if (positionSet != null) {
            selectedSet.addAll(positionSet);
        }
        notifyDataChanged();
    }

    /**
     * 已过期的方法请使用{@link #isSelected(int)}
     */
    @Deprecated
    HashSet<Integer> getSelectedSet() {
        // Returns the live internal set, so any change made through it skips notifyDataChanged.
        return selectedSet;
    }

    public int getCount() {
        // A null list counts as empty, so no views are requested.
        return data == null ? 0 : data.size();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
        Log.d("zhy", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("zhy", "unSelected " + position);
    }

    public boolean isSelected(int position) {
        // Boxes the position to match the stored Integer elements.
        return selectedSet.contains(Integer.valueOf(position));
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
