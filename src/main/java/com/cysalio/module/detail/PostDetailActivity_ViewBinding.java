/*
 * Connects PostDetailActivity's fields to the views under the root passed to the constructor.
 * Clicks on nine views all go to the activity's onViewClicked, which tells them apart by the view
 * it receives. Each required lookup fails at once when its id is absent or the view has the wrong
 * type, and the quoted description names the field in the error. Each clicked view is also held in
 * a private field here, including nick_frame, which has no field on the activity. unbind clears
 * the activity's fields first and then removes every listener through these private fields.
 */
package com.cysalio.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private PostDetailActivity target;

    /**
     * These hold the clicked views apart from the activity's fields, because unbind nulls those
     * fields before it removes the listeners.
     */
    private View avatarView;
    private View shareView;
    private View followView;
    private View followedView;
    private View likeView;
    private View collectView;
    private View chatView;
    private View inputView;
    private View nickFrameView;

    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
        this.target = target;

        View iv_avatar;
        // findRequiredView followed by castView keeps the untyped View for avatarView, while the
        // activity's field gets the CircleImageView type.
        iv_avatar = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(iv_avatar, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        avatarView = iv_avatar;
        // ButterKnife's DebouncingOnClickListener lets through only the first of several clicks
        // that land before the main thread runs its posted reset. A quick double tap on any of
        // these views therefore reaches onViewClicked once.
        iv_avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bn_share;
        bn_share = Utils.findRequiredView(source, R.id.bn_share, "field 'bnShare' and method 'onViewClicked'");
        target.bnShare = Utils.castView(bn_share, R.id.bn_share, "field 'bnShare'", ImageView.class);
        shareView = bn_share;
        bn_share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bn_follow;
        bn_follow = Utils.findRequiredView(source, R.id.bn_follow, "field 'bnFollow' and method 'onViewClicked'");
        target.bnFollow = Utils.castView(bn_follow, R.id.bn_follow, "field 'bnFollow'", TextView.class);
        followView = bn_follow;
        bn_follow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bn_followed;
        bn_followed = Utils.findRequiredView(source, R.id.bn_followed, "field 'bnFollowed' and method 'onViewClicked'");
        target.bnFollowed = Utils.castView(bn_followed, R.id.bn_followed, "field 'bnFollowed'", TextView.class);
        followedView = bn_followed;
        bn_followed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // recycle, tvAuthor, tvAddress and frame2 are bound without listeners, so none of them
        // needs a field here.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        View bn_like;
        bn_like = Utils.findRequiredView(source, R.id.bn_like, "field 'bnLike' and method 'onViewClicked'");
        target.bnLike = Utils.castView(bn_like, R.id.bn_like, "field 'bnLike'", TextView.class);
        likeView = bn_like;
        bn_like.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bn_collect;
        bn_collect = Utils.findRequiredView(source, R.id.bn_collect, "field 'bnCollect' and method 'onViewClicked'");
        target.bnCollect = Utils.castView(bn_collect, R.id.bn_collect, "field 'bnCollect'", TextView.class);
        collectView = bn_collect;
        bn_collect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bn_chat;
        bn_chat = Utils.findRequiredView(source, R.id.bn_chat, "field 'bnChat' and method 'onViewClicked'");
        target.bnChat = Utils.castView(bn_chat, R.id.bn_chat, "field 'bnChat'", TextView.class);
        chatView = bn_chat;
        bn_chat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.frame2 = Utils.findRequiredViewAsType(source, R.id.frame2, "field 'frame2'", LinearLayout.class);
        View bn_input;
        // bnInput is a plain View on the activity, so no cast is needed; the same object is kept
        // in inputView for unbind.
        target.bnInput = bn_input = Utils.findRequiredView(source, R.id.bn_input, "field 'bnInput' and method 'onViewClicked'");
        inputView = bn_input;
        bn_input.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View nick;
        // nick_frame is bound only for its click and is not stored on the activity, so
        // nickFrameView is the only reference unbind can use to detach its listener.
        nick = Utils.findRequiredView(source, R.id.nick_frame, "method 'onViewClicked'");
        nickFrameView = nick;
        nick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailActivity target = this.target;
        // target is nulled before anything else, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's fields are cleared here; the click listeners stay attached until the
        // steps below.
        target.ivAvatar = null;
        target.bnShare = null;
        target.bnFollow = null;
        target.bnFollowed = null;
        target.recycle = null;
        target.bnLike = null;
        target.bnCollect = null;
        target.bnChat = null;
        target.tvAuthor = null;
        target.tvAddress = null;
        target.frame2 = null;
        target.bnInput = null;


        // Removing each listener drops its reference to target, so after unbinding the views no
        // longer call into the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        followView.setOnClickListener(null);
        followView = null;

        followedView.setOnClickListener(null);
        followedView = null;

        likeView.setOnClickListener(null);
        likeView = null;

        collectView.setOnClickListener(null);
        collectView = null;

        chatView.setOnClickListener(null);
        chatView = null;

        inputView.setOnClickListener(null);
        inputView = null;

        nickFrameView.setOnClickListener(null);
        nickFrameView = null;
    }
}
