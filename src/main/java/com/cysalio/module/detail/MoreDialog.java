/*
 * Bottom-sheet options for one comment: copy its text, cancel, delete or report it. newInstance
 * packs the comment and its primary flag into the arguments. onCreate restores them and derives
 * the request type and whether the signed-in account wrote the comment. onActivityCreated runs
 * after the dialog and its content exist, wires the buttons through the dialog's window, and hides
 * report and shows delete for the author. Delete and report start their request and dismiss the
 * dialog without waiting for the response.
 */
package com.cysalio.module.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.Comment;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.CompatDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 评论的选项对话框
 */

public class MoreDialog extends CompatDialog {

    private Comment comment;
    private boolean isOwner;
    private String type;

    /**
     * primary decides whether the server calls send "comment" or "reComment" as the type.
     */
    public static MoreDialog newInstance(Comment comment, boolean primary) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", primary);
        bundle.putSerializable("data", comment);
        MoreDialog explodeFragment = new MoreDialog();
        explodeFragment.setArguments(bundle);
        return explodeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comment = (Comment) getArguments().getSerializable("data");
        boolean primary = getArguments().getBoolean("bool");
        // The flag is written back onto the comment object, so the same object later carried by
        // the delete event records it too.
        comment.setPrimary(primary);
        type = primary ? "comment" : "reComment";
        String author = comment.getCommentUser().getUserId();
        String loginId = Account.curUid();
        // Ownership is a plain string match of the author's id against Account.curUid(), and
        // getUserId() must not return null here.
        isOwner = author.equals(loginId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.ee);
        dialog.setContentView(R.layout.d8);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the dialog's window because the content layout was set on
        // the dialog in onCreateDialog.
        Window window = getDialog().getWindow();
        if (isOwner) {
            window.findViewById(R.id.bn_report).setVisibility(View.GONE);
            window.findViewById(R.id.bn_delete).setVisibility(View.VISIBLE);
        }
        window.findViewById(R.id.bn_cancel).setOnClickListener(this::onCancelClicked);
        window.findViewById(R.id.bn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.copyToClipboard(v.getContext(), comment.getCommentBody());
                ToastUtils.showToast(v.getContext(), "");
                dismiss();
            }
        });
        window.findViewById(R.id.bn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApi().deleteComment(comment.getCommentId(), type).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int code) {
                        handleDeleteResult((BaseEntity<String>) data, code);
                    }

                    public void handleDeleteResult(BaseEntity<String> data, int code) {
                        if (code > 0) {  //删除的时候把数据返回去
                            // On success, a MsgEvent with code 2017 carrying this comment is
                            // posted on the default EventBus; nothing is posted on failure.
                            MsgEvent msgEvent = MsgEvent.obtain(2017, comment);
                            EventBus.getDefault().post(msgEvent);
                        }
                    }
                }.acceptNullData(true));
                // The dialog is dismissed at once, so the outcome reaches other code only through
                // the event, never through this dialog.
                dismiss();
            }
        });
        window.findViewById(R.id.bn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting context must be a BaseActivity or this cast throws. The activity is
                // held in a local so the callback can still hide the progress after the dialog is
                // gone.
                BaseActivity activity = (BaseActivity) getContext();
                activity.showLoadingProgress();
                getApi().reportComment(comment.getCommentId(), type).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int code) {
                        handleReportResult((BaseEntity<JSONObject>) data, code);
                    }

                    public void handleReportResult(BaseEntity<JSONObject> data, int code) {
                        if (code > 0) {
                            ToastUtils.showToast(activity, "");
                        }
                        // Progress is hidden whatever the code, so a failed report does not leave
                        // the loading indicator showing.
                        activity.dismissLoadingProgress();
                    }

                }.acceptNullData(true));
                dismiss();
            }
        });
    }

    private void onCancelClicked(View v) {
        dismiss();
    }


}
