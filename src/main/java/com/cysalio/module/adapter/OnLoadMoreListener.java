package com.cysalio.module.adapter;

/**
 * Callback that LoadMoreFooter invokes when the list should fetch more data.
 */
public interface OnLoadMoreListener {
    /**
     * 通知表格有更多的数据需要加载。
     */
    void onLoadMoreRequested();
}
