/*
 * Base for dialogs shown as a bottom sheet. The subclass layout becomes the sheet content in
 * onCreateDialog. getLayoutId returns 0, so CompatDialog inflates nothing, and fields are bound
 * later against the dialog window's decor view.
 */
package com.cysalio.module.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leyi.chaoting.R;

public abstract class BottomDialog extends CompatDialog {
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //使用底部弹出的布局
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(),R.style.ee);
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
        // Binding waits until here because the dialog and its content only exist after
        // onCreateDialog.
        unbinder = ButterKnife.bind(this,getDialog().getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // CompatDialog's own unbinder stays null here, so this private unbinder is the one
        // released, under the same opt-in flag.
        if(isUnBindOndestroy()&&unbinder!=null){
            unbinder.unbind();
        }
    }
}
