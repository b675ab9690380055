/*
 * Bottom sheet dialog fragment base that, each time it starts, makes the sheet container
 * transparent and opens it fully expanded.
 */
package com.cysalio.module.gashapon;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that opens fully expanded on a transparent sheet, so the content's own background
 * shows, and closes as soon as it is dragged down.
 */
public class BaseBootomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The sheet view exists only once the dialog is shown, which is why this runs in onStart
        // and returns quietly if either is missing.
        if (getDialog() == null) return;
        View sheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;
        sheet.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // With collapsing skipped, dragging down hides the sheet instead of stopping at the peek
        // height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
