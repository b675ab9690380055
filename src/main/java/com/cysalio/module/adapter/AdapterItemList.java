/*
 * Maps a flat list of data items onto adapter positions, with an optional header at position 0 and
 * an optional footer after the last item. A view type of 0 switches the header or footer off, and
 * the footer is also dropped while the list is empty. The position methods shift data indexes by
 * one when a header exists. Span, loading and enabled values are only stored for callers and are
 * not read here.
 */
package com.cysalio.module.adapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterItemList<T> {

	private boolean loading;
	private boolean enabled = true;
	private int headerViewType;
	private int footerViewType;
	private int itemViewType;

	private List<T> items;
	private int headerSpan;
	private int footerSpan;


	public AdapterItemList(int defaultViewType, int headerViewType, int footerViewType) {
		this.headerViewType = headerViewType;
		this.footerViewType = footerViewType;
		this.itemViewType = defaultViewType;
		this.items = new ArrayList<>();
	}

	public int getItemCount() {
		// Example: with header and footer on and 3 items this gives 5, but with 0 items the footer
		// disappears and it gives 1.
		return (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0) + items.size();
	}

	public int getHeaderItemCount() {
		return hasHeader() ? 1 : 0;
	}

	public int getPosition(T item) {
		int index = items.indexOf(item);
		// Items not in the list map to -1 rather than to a shifted position.
		if (index < 0) return -1;

		return getHeaderItemCount() + index;
	}

	public int getDataCount() {
		return items.size();
	}

	public boolean hasFooter() {
		return footerViewType != 0 && !items.isEmpty();
	}

	public int getItemType(int position) {
		if (position == 0 && headerViewType != 0) {
			return headerViewType;
		} else if (hasFooter() && position == getItemCount() - 1) {
			return footerViewType;
		} else {
			return itemViewType;
		}
	}

	public boolean hasHeader() {
		return headerViewType != 0;
	}

	public int getHeaderViewType() {
		return headerViewType;
	}

	public int getDefaultViewType() {
		return itemViewType;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public void addItemAtFront(T item) {
		items.add(0, item);
	}

	public void addAll(List<T> itemList) {
		items.addAll(itemList);
	}

	public int getHeaderSpan() {
		return headerSpan;
	}

	public void setHeaderSpan(int headerSpan) {
		this.headerSpan = headerSpan;
	}

	public T getItem(int position) {
		// Only data positions are valid: with a header, position 0 becomes -1, and the footer
		// position becomes items.size(), so get throws IndexOutOfBoundsException for either.
		int realPosition = hasHeader() ? position - 1 : position;
		return items.get(realPosition);
	}

	public List<T> getItems() {
		return items;
	}

	public int getFooterSpan() {
		return footerSpan;
	}

	public void setFooterSpan(int footerSpan) {
		this.footerSpan = footerSpan;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getFooterPosition() {
		return hasFooter() ? getItemCount() - 1 : -1;
	}
}
