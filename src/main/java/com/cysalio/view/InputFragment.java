/*
 * Shows a comment entry bar tied to a target id and comment type, posts the typed text as a reply,
 * and keeps the bar above the soft keyboard. Callers open it with show or showWithListener, which
 * store the target and focus the edit text; hide or hideIfShowing close both the keyboard and the
 * bar. A KeyboardHeightHelper created in onViewCreated lifts the frame by the keyboard height.
 * When hideOnKeyboardClose is set, it also closes the bar once the keyboard goes away. The target
 * id and type survive recreation through the saved-state bundle, but the listener does not.
 */
package com.cysalio.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.Comment;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.CompatFragment;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;

public class InputFragment extends CompatFragment {

    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.bn_send)
    TextView bnSend;

    @BindView(R.id.edit_frame)
    LinearLayout editFrame;

    private String targetId;
    private String commentType;

    /**
     * True from openInput until closeInput runs; hideIfShowing and isShowing read it.
     */
    private boolean inputShowing;
    private KeyboardHeightHelper keyboardHelper;

    private CommentListener commentListener;
    private boolean hideOnKeyboardClose;//键盘隐藏时收起输入框

    @Override
    protected int getLayoutId() {
        return R.layout.gu;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle is non-null only on recreation, so the values written in onSaveInstanceState
        // are read back here and a send after rotation still targets the same item.
        if (savedInstanceState != null) {
            commentType = savedInstanceState.getString("type");
            targetId = savedInstanceState.getString("id");
        }
        keyboardHelper = new KeyboardHeightHelper(getActivity());
        keyboardHelper.setListener(new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(boolean open, int keyboardHeight) {
                if (open) {
                    // The translation is set from the rest position, so with an 800px keyboard
                    // the frame is lifted 800px to sit on the keyboard.
                    editFrame.setTranslationY(-keyboardHeight);
                } else {
                    // Setting y to the layout top zeroes the translation applied while the
                    // keyboard was open, which returns the frame to its laid-out spot.
                    editFrame.setY(editFrame.getTop());
                    // Only the bar is closed here because the keyboard is already gone; hide would
                    // also ask the input method to hide.
                    if (hideOnKeyboardClose) closeInput();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", commentType);
        outState.putString("id", targetId);
    }

    public void show(@NonNull String id, @NonNull String type) {
        commentType = type;
        targetId = id;
        openInput();
    }

    public void showWithListener(@NonNull String id, @NonNull String type, CommentListener l) {
        show(id, type);
        // The listener is assigned right after show, so it is in place before the user can press
        // send.
        commentListener = l;
    }

    private void openInput() {
        showViews(editFrame);
        editFrame.requestFocus();
        APPUtils.showSoftInput(etEdit);
        inputShowing = true;
    }

    public void hide() {
        APPUtils.hideInputMethod(getContext(), etEdit);
        closeInput();
    }

    private void closeInput() {
        hideViews(editFrame);
        inputShowing = false;
    }

    /**
     * Returns true only when the bar was open and has now been closed, so a caller can tell
     * whether anything was hidden.
     */
    public boolean hideIfShowing() {
        if (inputShowing) {
            hide();
            return true;
        }

        return false;
    }

    public interface CommentListener {
        void onCommentSent(Comment comment);
    }

    public void setHideOnKeyboardClose(boolean hideOnKeyboardClose) {
        this.hideOnKeyboardClose = hideOnKeyboardClose;
    }

    public boolean isShowing() {
        return inputShowing;
    }

    @OnClick(R.id.bn_send)
    public void onViewClicked() {
        // Because the text is trimmed, input made only of spaces counts as empty and is dropped
        // without feedback.
        String text = etEdit.getText().toString().trim();
        if (text.isEmpty()) return;

        // The limit counts UTF-16 chars of the trimmed text: 64 passes, while 65 shows the toast
        // and keeps the text for editing.
        if (text.length() > 64) {
            ToastUtils.showToast(getContext(), "评论内容限制64字以下");
            return;
        }

        getApi2().replyComment(targetId, commentType, text)
                .enqueue(new Tcallback<BaseEntity<Comment>>(this) {
                    @Override
                    public void onCallback(BaseEntity<Comment> data, int status) {
                        // Only a positive status clears the field, closes the bar and notifies the
                        // listener; otherwise the text stays so the user can send it again.
                        if (status > 0) {
                            etEdit.getText().clear();
                            hide();
                            if (commentListener != null) {
                                commentListener.onCommentSent(data.data);
                            }
                        }
                    }
                }.acceptNullData(true));
    }
}
