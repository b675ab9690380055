// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves with the content; this stand-in always translates it with the content. */
public enum SpinnerStyle {
    Translate
}
