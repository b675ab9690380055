/*
 * Binds the views of a user home page screen into fields of UserHomePageActivity. The constructor
 * looks up each view by id in the given root, checks it against the field's type and stores it in
 * the target. unbind later nulls every one of those fields and drops the target, so it may run
 * only once per binding. source must already contain every id, because each lookup is required.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null here marks the binding as cleared.
     */
    private UserHomePageActivity target;

    /**
     * Each Utils lookup throws if the id is missing from source or if the view has a different
     * type. The quoted field text names the field in that error, so a layout change that drops or
     * retypes a view fails here rather than later, when the view is used.
     */
    @UiThread
    public UserHomePageActivity_ViewBinding(UserHomePageActivity target, View source) {
        this.target = target;

        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.llNickLayout = Utils.findRequiredViewAsType(source, R.id.ll_nick_layout, "field 'llNickLayout'", LinearLayout.class);
        target.tv_goshop_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goshop_goods_num, "field 'tv_goshop_goods_num'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
        target.tvAttentionTip = Utils.findRequiredViewAsType(source, R.id.tv_attention_tip, "field 'tvAttentionTip'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.tvFansTip = Utils.findRequiredViewAsType(source, R.id.tv_fans_tip, "field 'tvFansTip'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.tvZanTip = Utils.findRequiredViewAsType(source, R.id.tv_zan_tip, "field 'tvZanTip'", TextView.class);
        // viewLine is looked up without a type check, so any kind of View satisfies it.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The avatar must be a CircleImageView from the hdodenhof library, not a plain ImageView.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // These four ids are camel case or lower case, unlike the snake-case ids around them, so a
        // rename in the layout must match them exactly.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The title bar has its own avatar and nick views, separate from ivAvatar and tvNick bound
        // above.
        target.ivTitleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_title_avatar, "field 'ivTitleAvatar'", CircleImageView.class);
        target.tvTitleNick = Utils.findRequiredViewAsType(source, R.id.tv_title_nick, "field 'tvTitleNick'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvTitleAttention = Utils.findRequiredViewAsType(source, R.id.tv_title_attention, "field 'tvTitleAttention'", TextView.class);
        target.tvTitleAttentionTop = Utils.findRequiredViewAsType(source, R.id.tv_title_attention_top, "field 'tvTitleAttentionTop'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rl_go_shop = Utils.findRequiredViewAsType(source, R.id.rl_go_shop, "field 'rl_go_shop'", RelativeLayout.class);
        // toolbar must be the app's AutoToolbar class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the view fields can still be
        // nulled after the binding is marked cleared.
        UserHomePageActivity target = this.target;
        // A second unbind finds target null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field makes the activity drop its view references; code that uses these
        // fields after unbind sees null.
        target.ivTopBg = null;
        target.tvNick = null;
        target.ivSex = null;
        target.llNickLayout = null;
        target.tv_goshop_goods_num = null;
        target.tv_shop_name = null;
        target.tvDesc = null;
        target.tvEdit = null;
        target.tvAttentionNum = null;
        target.tvAttentionTip = null;
        target.tvFansNum = null;
        target.tvFansTip = null;
        target.tvZanNum = null;
        target.tvZanTip = null;
        target.viewLine = null;
        target.ivAvatar = null;
        target.rlTop = null;
        target.indicator = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.coordinatorLayout = null;
        target.ivTitleAvatar = null;
        target.tvTitleNick = null;
        target.ivShare = null;
        target.tvTitleAttention = null;
        target.tvTitleAttentionTop = null;
        target.rlTitle = null;
        target.rl_go_shop = null;
        target.toolbar = null;
    }
}
