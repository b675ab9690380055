/*
 * Looks up the views of a ShopHomepageActivity in a source view and assigns each to a field of the
 * activity, then nulls those same fields on unbind. No listeners are attached here, so unbind only
 * has to clear references. The constructor must run after the activity's layout is in place, or
 * the lookups fail.
 */
package com.cysalio.module.shopMall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;
import com.cysalio.view.AutoToolbar;

import me.grantland.widget.AutofitTextView;

public class ShopHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; it also serves as the flag that unbind has already
     * run.
     */
    private ShopHomepageActivity target;

    /**
     * Each lookup throws if its id is missing from source or the view is not of the given class,
     * so the layout must hold all of these views.
     */
    @UiThread
    public ShopHomepageActivity_ViewBinding(ShopHomepageActivity target, View source) {
        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.iv_title_avatar = Utils.findRequiredViewAsType(source, R.id.iv_title_avatar, "field 'iv_title_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title_nick = Utils.findRequiredViewAsType(source, R.id.tv_title_nick, "field 'tv_title_nick'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_foucs = Utils.findRequiredViewAsType(source, R.id.tv_foucs, "field 'tv_foucs'", TextView.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
        target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
        target.iv_kefu = Utils.findRequiredViewAsType(source, R.id.iv_kefu, "field 'iv_kefu'", ImageView.class);
        target.cl_float_root = Utils.findRequiredViewAsType(source, R.id.cl_float_root, "field 'cl_float_root'", LinearLayout.class);
        target.iv_anniu_goumai = Utils.findRequiredViewAsType(source, R.id.iv_anniu_goumai, "field 'iv_anniu_goumai'", ImageView.class);
        // tv_commit is bound as an ImageView, so the view under that id must be an ImageView
        // whatever its name.
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", ImageView.class);
        // view_red is cast to TextView, so the layout's view_red must be a TextView.
        target.view_red = Utils.findRequiredViewAsType(source, R.id.view_red, "field 'view_red'", TextView.class);
        // v_click_goumai is kept as a plain View with no cast, so any view type is accepted.
        target.v_click_goumai = Utils.findRequiredView(source, R.id.v_click_goumai, "field 'v_click_goumai'");
        // The AutofitTextView comes from the me.grantland library, and the view under tv_rmb_num
        // must be of that class.
        target.tv_rmb_num = Utils.findRequiredViewAsType(source, R.id.tv_rmb_num, "field 'tv_rmb_num'", AutofitTextView.class);
        target.tv_rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        // The toolbar must be the app's own AutoToolbar class, not a plain platform Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // The field name ivShare differs from the id iv_share; lookups go by the id.
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.iv_share_outside = Utils.findRequiredViewAsType(source, R.id.iv_share_outside, "field 'iv_share_outside'", ImageView.class);
        target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
        target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
        target.fragment_container_gray_bg = Utils.findRequiredViewAsType(source, R.id.fragment_container_gray_bg, "field 'fragment_container_gray_bg'", FrameLayout.class);
    }

    /**
     * Nulls the fields in the same order the constructor set them; there are no listeners to
     * remove.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopHomepageActivity target = this.target;
        // Guards against a second call, which would otherwise null already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.iv_title_avatar = null;
        target.tv_name = null;
        target.tv_title_nick = null;
        target.tv_num = null;
        target.tv_foucs = null;
        target.cl_top = null;
        target.rv_goods = null;
        target.iv_kefu = null;
        target.cl_float_root = null;
        target.iv_anniu_goumai = null;
        target.tv_commit = null;
        target.view_red = null;
        target.v_click_goumai = null;
        target.tv_rmb_num = null;
        target.tv_rmb = null;
        target.rl_title = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.ivShare = null;
        target.iv_share_outside = null;
        target.iv_top_bg = null;
        target.fragment_container = null;
        target.fragment_container_gray_bg = null;
    }
}
