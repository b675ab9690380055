/*
 * Connects EditUserInfoActivity to its inflated layout. The constructor finds each view by ID,
 * stores it in the activity's fields, and sends taps on the nickname, sex, birthday, signature,
 * avatar and iv_top_bg1 views to onViewClicked through debouncing listeners. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind clears every bound field and reference and may run only once; a second call throws.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.leyi.chaoting.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * target becomes null after unbind. The view fields keep the six clickable views, including
 * iv_top_bg1, which has no activity field, so their listeners can be removed.
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder { private EditUserInfoActivity target; private View viewNick; private View viewSex; private View viewBirthday; private View viewSign; private View viewAvatar; private View viewTopBg1;

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.ivTopBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.iv_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tvNickTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nick_tip, "field 'tvNickTip'", TextView.class);
        target.tvNick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        // The nickname row needs both a field and a click handler, so it is looked up once, cast
        // for the field, and kept for unbinding.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
        target.rlNick = butterknife.internal.Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
        viewNick = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so onViewClicked will not open two screens or pickers for one quick double tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain display views are only assigned; they get no listener and need no entry among the
        // binding's own fields.
        target.tvSexTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sex_tip, "field 'tvSexTip'", TextView.class);
        target.tvSex = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tv_id = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = butterknife.internal.Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        viewSex = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBirthdayTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_birthday_tip, "field 'tvBirthdayTip'", TextView.class);
        target.tvBirthday = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
        target.rlBirthday = butterknife.internal.Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        viewBirthday = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSignTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
        target.tvSign = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onViewClicked'");
        target.rlSign = butterknife.internal.Utils.castView(view, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        viewSign = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar view is both a bound field (typed as CircleImageView) and a click source,
        // which opens the avatar crop in onViewClicked.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = butterknife.internal.Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // iv_top_bg1 is bound only for its click, which opens the background crop; the activity
        // has no field for it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_top_bg1, "method 'onViewClicked'");
        viewTopBg1 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later call reach the null check and throw.
        EditUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on the activity's view fields are null, so no code that touches them may run
        // after unbind.
        target.ivTopBg = null;
        target.iv_back = null;
        target.tvNickTip = null;
        target.tvNick = null;
        target.rlNick = null;
        target.tvSexTip = null;
        target.tvSex = null;
        target.tv_id = null;
        target.rlSex = null;
        target.tvBirthdayTip = null;
        target.tvBirthday = null;
        target.rlBirthday = null;
        target.tvSignTip = null;
        target.tvSign = null;
        target.rlSign = null;
        target.ivAvatar = null;
        target.rlTop = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them target, alive.
        viewNick.setOnClickListener(null);
        viewNick = null;
        viewSex.setOnClickListener(null);
        viewSex = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewTopBg1.setOnClickListener(null);
        viewTopBg1 = null;
    }
}
