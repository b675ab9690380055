/*
 * Works the same way as BottomDialog, with its own style. It also adds a show listener that sets
 * the sheet's peek height to its full height, so the sheet opens showing all of its content.
 */
package com.cysalio.module.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leyi.chaoting.R;

public abstract class BottomDialogForPublish extends CompatDialog {
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //使用底部弹出的布局
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(),R.style.ef);
        dialog.setContentView(getContentLayoutId());
        return dialog;
    }

    /**
     * onCreateDialog 中执行，设置layout
     */
    protected abstract
    @LayoutRes
    int getContentLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        unbinder = ButterKnife.bind(this,getDialog().getWindow().getDecorView());
        // Peek height is set on show because the sheet's height is only known once it has been
        // laid out; a sheet measured at 900 pixels gets a peek height of 900.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = dialog1
                        .findViewById(R.id.design_bottom_sheet);
                // Assumes the sheet view exists under the Material id design_bottom_sheet and sits
                // directly inside a CoordinatorLayout.
                CoordinatorLayout coordinatorLayout=(CoordinatorLayout)bottomSheet.getParent();
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
                // Asks the coordinator's parent to lay out again so the new peek height takes
                // effect.
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(isUnBindOndestroy()&&unbinder!=null){
            unbinder.unbind();
        }
    }
}
