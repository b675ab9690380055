// Stand-in for PictureSelector 2.x (not served): only the members this app calls.
package com.luck.picture.lib;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

public class PictureBaseActivity extends FragmentActivity {
    private Dialog dialog;

    /** Shows a modal progress dialog until dismissDialog(). */
    protected void showPleaseDialog() {
        if (isFinishing()) return;
        dismissDialog();
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(this));
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
