/*
 * Bottom sheet that asks before leaving the publish screen. Delete finishes the hosting activity;
 * cancel only dismisses the sheet and keeps the user on the page.
 */
package com.cysalio.module.publish;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.leyi.chaoting.R;

public class PublishCloseTipDialog extends BottomSheetDialogFragment {

    public static PublishCloseTipDialog newInstance() {
        Bundle bundle = new Bundle();
        PublishCloseTipDialog dialog = new PublishCloseTipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.ee);
        dialog.setContentView(R.layout.dc);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        TextView tvDelete = (TextView) window.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvDelete.setOnClickListener(v -> onDeleteClicked(v));
        tvCancel.setOnClickListener(v -> onCancelClicked(v));
    }

    private void onDeleteClicked(View v) {
        // This finishes the host activity, not only the sheet. The fragment is torn down along
        // with the activity.
        getActivity().finish();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
