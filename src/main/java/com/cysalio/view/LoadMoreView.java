package com.cysalio.view;

/**
 * Marks a class that drives a list's load-more footer.
 */
public interface LoadMoreView {
}
