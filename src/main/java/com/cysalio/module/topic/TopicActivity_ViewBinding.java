/*
 * Connects TopicActivity to its layout. The constructor finds each required view by id in the
 * given root, casts it and stores it in the activity's fields. It also routes clicks on the title
 * tag, share, follow, followed and join views to onViewClicked through debounced listeners. It
 * keeps its own references to those five clicked views, so unbind can still detach their listeners
 * after the activity's fields are cleared. The activity's view fields stay null until this
 * constructor runs, and unbind can run only once.
 */
package com.cysalio.module.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicActivity_ViewBinding implements Unbinder {
    private TopicActivity target;

    private View viewTitleTag;

    private View viewShare;

    private View viewFollow;

    private View viewFollowed;

    private View viewJoin;

    @UiThread
    public TopicActivity_ViewBinding(final TopicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the given field if the id is missing
        // from the layout or the view has a different type.
        target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tvPostCount'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // One local is reused for each clickable view. It is assigned inside the lookup call and
        // then saved in a field, so unbind can reach the view after the activity field is nulled.
        View view;
        target.tvTitleTag = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_title_tag, "field 'tvTitleTag' and method 'onViewClicked'"), R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
        viewTitleTag = view;
        // Clicks are debounced, so a rapid second tap is dropped before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bnShare = Utils.castView(view = Utils.findRequiredView(source, R.id.bn_share, "field 'bnShare' and method 'onViewClicked'"), R.id.bn_share, "field 'bnShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.bnFollow = Utils.castView(view = Utils.findRequiredView(source, R.id.bn_follow, "field 'bnFollow' and method 'onViewClicked'"), R.id.bn_follow, "field 'bnFollow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bnFollowed = Utils.castView(view = Utils.findRequiredView(source, R.id.bn_followed, "field 'bnFollowed' and method 'onViewClicked'"), R.id.bn_followed, "field 'bnFollowed'", TextView.class);
        viewFollowed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        // bn_join has no activity field, only the click handler, so it is found by id without a
        // cast.
        view = Utils.findRequiredView(source, R.id.bn_join, "method 'onViewClicked'");
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPostCount = null;
        target.tvDesc = null;
        target.tvTitleTag = null;
        target.bnShare = null;
        target.indicator = null;
        target.viewpager = null;
        target.bnFollow = null;
        target.bnFollowed = null;
        target.ivPhoto = null;

        // The listeners are detached from the saved views so they stop calling into the released
        // activity.
        viewTitleTag.setOnClickListener(null);
        viewTitleTag = null;

        viewShare.setOnClickListener(null);
        viewShare = null;

        viewFollow.setOnClickListener(null);
        viewFollow = null;

        viewFollowed.setOnClickListener(null);
        viewFollowed = null;

        viewJoin.setOnClickListener(null);
        viewJoin = null;
    }
}
