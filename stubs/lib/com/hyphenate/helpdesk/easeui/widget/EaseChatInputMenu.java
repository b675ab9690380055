// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's primary menu with a row of extend items under it that its extend button shows and
 * hides; text sent from the primary menu goes to the ChatInputMenuListener.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenuBase primaryMenu;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, EaseChatPrimaryMenuBase primaryMenu) {
        super(context);
        setOrientation(VERTICAL);
        this.primaryMenu = primaryMenu;
        extendMenu = new LinearLayout(context);
        extendMenu.setVisibility(GONE);
        if (primaryMenu != null) {
            addView(primaryMenu);
            primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
                @Override
                public void onSendBtnClicked(String content) {
                    if (listener != null) listener.onSendMessage(content);
                }

                // Voice toggling does nothing here, unlike the kefu menu, which switches to its
                // hold-to-talk panel.
                @Override
                public void onToggleVoiceBtnClicked() {
                }

                @Override
                public void onToggleExtendClicked() {
                    showExtendMenu(extendMenu.getVisibility() != VISIBLE);
                }

                @Override
                public void onEditTextClicked() {
                    showExtendMenu(false);
                }

                // A finished recording is dropped here, where the kefu menu sends it on as a voice
                // message.
                @Override
                public void onRecorderCompleted(float seconds, String filePath) {
                }
            });
        }
        addView(extendMenu);
    }

    private void showExtendMenu(boolean show) {
        extendMenu.setVisibility(show ? VISIBLE : GONE);
        if (!show && primaryMenu != null) primaryMenu.onExtendAllContainerHide();
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an item titled nameRes with drawable (or drawableRes when it is null). resId is the
     * kefu fork's own item resource, which this stand-in does not draw.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, Drawable drawable, int resId,
                                       ExtendMenuItemClickListener clickListener) {
        TextView item = new TextView(getContext());
        if (nameRes != 0) item.setText(nameRes);
        Drawable icon = drawable != null ? drawable : drawableRes != 0 ? getContext().getDrawable(drawableRes) : null;
        item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        item.setId(itemId);
        item.setOnClickListener(v -> clickListener.onClick(itemId, v));
        // Items share one row with equal weight, unlike the library's extend menu, which lays them
        // out in a grid.
        extendMenu.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
