/*
 * Handles the reply to a follow or unfollow request: on a positive code it flips the shared
 * FollowObserver's value, and in every case it then unlocks the observer.
 */
package com.cysalio.module.topic;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;

import org.json.JSONObject;

class FollowCallback extends Tcallback {
    final FollowObserver followObserver;

    FollowCallback(FollowObserver followObserver) {
        this.followObserver = followObserver;
    }

    @Override
    public void onCallback(Object o, int code) {
        handleResponse((BaseEntity) o, code);
    }

    public void handleResponse(BaseEntity<JSONObject> response, int code) {
        // The request asked for the opposite of the current state, so a positive code means that
        // state is now inverted.
        if (code > 0) {
            followObserver.setValue(!followObserver.getValue());
        }
        followObserver.unlock();
    }
}
