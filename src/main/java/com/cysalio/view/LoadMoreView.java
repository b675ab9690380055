/*
 * Default methods let any footer show or hide several views in one call; hidden views are GONE and
 * take no space, and null entries are skipped, so optional parts can be passed as they are.
 */
package com.cysalio.view;

import android.view.View;

/**
 * Drives a list's load-more footer: shows and hides its parts.
 */
public interface LoadMoreView {

    default void hideViews(View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(View.GONE);
        }
    }

    default void showViews(View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(View.VISIBLE);
        }
    }
}
