/*
 * A generic, read-only holder of one page of results: its items, whether another page follows, and
 * the total count, which read as null, false and 0 when absent.
 */
package com.cysalio.bean.base;

import java.util.List;

/**
 * One page of a list reply.
 */
public class PageWrap<T> {

    private List<T> list;
    private boolean hasNextPage;
    private int total;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }
}
