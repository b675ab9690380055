// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as handed to listeners and headers. */
public interface RefreshLayout {
}
