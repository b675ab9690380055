/*
 * Wires PublishActivity's views to its fields and routes taps on six of them to the activity's
 * single onViewClicked handler. The constructor looks up every required view in the source
 * hierarchy, casts it, and stores it on the target. It also keeps its own reference to each
 * clickable view so that unbind can detach the listeners later. unbind must run at most once: it
 * nulls every injected field on the activity and then clears the six listeners.
 */
package com.cysalio.module.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.view.AutoToolbar;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;
    /**
     * These six fields hold only the views that got click listeners, so unbind can remove the
     * listeners after the activity's own fields are nulled.
     */
    private View ivCloseView;
    private View tvPublishView;
    private View rlLocationView;
    private View rlSelectTopicView;
    private View rlMyShopView;
    private View ivDeleteShopView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    // Kept so unbind can reach the activity; a null value afterwards marks the bindings as already
    // cleared.
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails here
    // at bind time instead of later as a NullPointerException.
    ivCloseView = view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
      // DebouncingOnClickListener drops a second tap that arrives before the first one's frame
      // finishes, so a double tap on close or publish runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // All six clickable views call this same method, so onViewClicked has to tell them
            // apart by the view's id.
            target.onViewClicked(p0);
        }
    });
      tvPublishView = view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and fails if the view is
    // missing or has a different class.
    target.autoToolBar = Utils.findRequiredViewAsType(source, R.id.autoToolBar, "field 'autoToolBar'", AutoToolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
    target.ivTopicRight = Utils.findRequiredViewAsType(source, R.id.iv_topic_right, "field 'ivTopicRight'", ImageView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.ivLocationTip = Utils.findRequiredViewAsType(source, R.id.iv_location_tip, "field 'ivLocationTip'", ImageView.class);
    target.ivLocationRight = Utils.findRequiredViewAsType(source, R.id.iv_location_right, "field 'ivLocationRight'", ImageView.class);
      rlLocationView = view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
      rlSelectTopicView = view = Utils.findRequiredView(source, R.id.rl_select_topic, "field 'rl_select_topic' and method 'onViewClicked'");
    target.rl_select_topic = Utils.castView(view, R.id.rl_select_topic, "field 'rl_select_topic'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvSelectTopicTip = Utils.findRequiredViewAsType(source, R.id.tv_select_topic_tip, "field 'tvSelectTopicTip'", TextView.class);
    target.ivMyShopTip = Utils.findRequiredViewAsType(source, R.id.iv_my_shop_tip, "field 'ivMyShopTip'", ImageView.class);
    target.tvMyShop = Utils.findRequiredViewAsType(source, R.id.tv_my_shop, "field 'tvMyShop'", TextView.class);
    target.ivMyShopRight = Utils.findRequiredViewAsType(source, R.id.iv_my_shop_right, "field 'ivMyShopRight'", ImageView.class);
      rlMyShopView = view = Utils.findRequiredView(source, R.id.rl_my_shop, "field 'rlMyShop' and method 'onViewClicked'");
    target.rlMyShop = Utils.castView(view, R.id.rl_my_shop, "field 'rlMyShop'", RelativeLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      ivDeleteShopView = view = Utils.findRequiredView(source, R.id.iv_delete_shop, "field 'ivDeleteShop' and method 'onViewClicked'");
    target.ivDeleteShop = Utils.castView(view, R.id.iv_delete_shop, "field 'ivDeleteShop'", ImageView.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    target.rlMyChooseShop = Utils.findRequiredViewAsType(source, R.id.rl_my_choose_shop, "field 'rlMyChooseShop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call to unbind throws, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Any use of these fields
    // after unbind sees null.
    target.ivClose = null;
    target.tvPublish = null;
    target.autoToolBar = null;
    target.etContent = null;
    target.rvPicture = null;
    target.ivTip1 = null;
    target.ivTopicRight = null;
    target.rvTopic = null;
    target.ivLocationTip = null;
    target.ivLocationRight = null;
    target.rlLocation = null;
    target.rl_select_topic = null;
    target.tv_location = null;
    target.tvTopicContent = null;
    target.llTopic = null;
    target.tvSelectTopicTip = null;
    target.ivMyShopTip = null;
    target.tvMyShop = null;
    target.ivMyShopRight = null;
    target.rlMyShop = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivDeleteShop = null;
    target.rlMyChooseShop = null;

      // Each anonymous listener captures the activity, so a listener left on a view would keep the
      // activity reachable through that view.
      ivCloseView.setOnClickListener(null);
      ivCloseView = null;
      tvPublishView.setOnClickListener(null);
      tvPublishView = null;
      rlLocationView.setOnClickListener(null);
      rlLocationView = null;
      rlSelectTopicView.setOnClickListener(null);
      rlSelectTopicView = null;
      rlMyShopView.setOnClickListener(null);
      rlMyShopView = null;
      ivDeleteShopView.setOnClickListener(null);
      ivDeleteShopView = null;
  }
}
