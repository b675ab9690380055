/*
 * Holds the topic's followed state for TopicActivity, sends the follow or unfollow request when
 * triggered, and copies each value change onto the two follow buttons.
 */
package com.cysalio.module.topic;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.cysalio.base.ObservedValue;

class FollowObserver extends ObservedValue<Boolean> {
    final TopicActivity activity;

    FollowObserver(TopicActivity activity, LifecycleOwner owner, Boolean value) {
        super(owner, value);
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        updateFollowViews(aBoolean);
    }

    @Override
    public void onTrigger() {
        // The action is the opposite of the current value: true sends "unFollow" and false sends
        // "follow". The reply goes to a FollowCallback that accepts replies with no data.
        activity.getApi().followTopic(activity.topic.getTopicId(), getValue() ? "unFollow" : "follow")
                .enqueue(new FollowCallback(this).acceptNullData(true));
    }

    public void updateFollowViews(Boolean aBoolean) {
        // Only one button shows at a time: true hides bnFollow and shows bnFollowed, false does
        // the reverse.
        activity.bnFollow.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
        activity.bnFollowed.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }
}
