// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds the intent of the chat screen; the screen hands its extras to ChatFragment as arguments.
 */
public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_QUEUE_INFO = "queue_info";
    public static final String EXTRA_TITLE_NAME = "title_name";
    public static final String EXTRA_SHOW_NICK = "show_nick";
    public static final String EXTRA_BUNDLE = "bundle";
    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        intent.setClass(context, targetClass);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, number);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        intent.putExtra(EXTRA_QUEUE_INFO, queue);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra(EXTRA_TITLE_NAME, title);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(EXTRA_SHOW_NICK, show);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
