/*
 * Paging state for load-more lists: whether more data exists, whether a load is running, and a
 * recycled flag.
 */
package com.cysalio.bean.base;

/**
 * @Description: 加载更多数据封装
 */
public class LoadMore {

    /**
     * Transient, so Java serialization and Gson, which skips transient fields by default, both
     * leave these flags out.
     */
    private transient boolean moredata;
    private transient boolean loading;
    private transient boolean recycled;

    public boolean hasMoredata() {
        return moredata;
    }

    public void setMoredata(boolean moredata) {
        this.moredata = moredata;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
