// Stand-in for the Tencent XG push SDK (not served): only the members this app calls; no push arrives here.
package com.tencent.android.tpush;

import android.app.Activity;

/**
 * The screen the push SDK opens for a tapped notification; the app only compares its name.
 */
public class XGPushActivity extends Activity {
}
