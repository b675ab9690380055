// Stand-in for Android-PickerView 4.1.x (not served at this API): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the inflated custom layout to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
