/*
 * Bottom sheet of actions for one picture in the publish screen, chosen by the list position it is
 * created with. Edit and delete each post a PublishClickPicEvent on the default EventBus carrying
 * the position and a click type, then close the sheet. Cancel only closes it.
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
import com.cysalio.bean.EventTypes;

import de.greenrobot.event.EventBus;

public class PublishClickPicDialog extends BottomSheetDialogFragment {
    private int position;

    /**
     * The position is passed through the arguments Bundle rather than a field, so it survives when
     * the fragment is recreated.
     */
    public static PublishClickPicDialog newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        PublishClickPicDialog dialog = new PublishClickPicDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.ee);
        dialog.setContentView(R.layout.db);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is non-null only when the dialog was built through newInstance.
        position = getArguments().getInt("position");
        Window window = getDialog().getWindow();
        TextView tvEdit = (TextView) window.findViewById(R.id.tv_edit);
        TextView tvDelete = (TextView) window.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        // Edit and delete share one event object; each sets clickType just before posting it.
        EventTypes.PublishClickPicEvent event = new EventTypes.PublishClickPicEvent();
        event.position = position;
        tvEdit.setOnClickListener(v -> this.onEditClicked(event, v));
        tvDelete.setOnClickListener(v -> this.onDeleteClicked(event, v));
        tvCancel.setOnClickListener(v -> this.onCancelClicked(v));
    }

    private void onEditClicked(EventTypes.PublishClickPicEvent event, View v) {
        // Subscribers read clickType 0 as edit and 1 as delete.
        event.clickType = 0;
        EventBus.getDefault().post(event);
        dismiss();
    }

    private void onDeleteClicked(EventTypes.PublishClickPicEvent event, View v) {
        event.clickType = 1;
        EventBus.getDefault().post(event);
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
