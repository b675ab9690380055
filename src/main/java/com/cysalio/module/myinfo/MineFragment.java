/*
 * On view creation and whenever it is shown again, it loads the user's info and fills the head,
 * keeping the info for the edit entry. Every entry view shares one click handler, which takes the
 * target screen from the parallel SCREENS array and adds the extras some screens need.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.address.AddressListActivity;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.invite.InviteActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.signin.SigninActivity;
import com.cysalio.module.toycenter.HopeListActivity;
import com.cysalio.module.toycenter.MySaleActivity;
import com.cysalio.module.toycenter.ToyBoxActivity;
import com.cysalio.module.wallet.WalletActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.leyi.chaoting.R;

/**
 * "Mine" tab of HomeActivity: the signed-in user's head and the entries to the own screens.
 * Screens are opened with the extras of their own start methods.
 */
public class MineFragment extends BaseFragment {
    /**
     * IDS and SCREENS pair by index, so ll_mine_head opens UserHomePageActivity and mine_setting
     * opens SettingActivity; the two arrays must stay aligned.
     */
    private static final int[] IDS = {R.id.ll_mine_head, R.id.mine_edit, R.id.mine_orders, R.id.mine_sale,
            R.id.mine_toybox, R.id.mine_hope, R.id.mine_wallet, R.id.mine_coupon, R.id.mine_address,
            R.id.mine_signin, R.id.mine_invite, R.id.mine_setting};
    private static final Class<?>[] SCREENS = {UserHomePageActivity.class, EditUserInfoActivity.class,
            OrderActivity.class, MySaleActivity.class, ToyBoxActivity.class, HopeListActivity.class,
            WalletActivity.class, CouponActivity.class, AddressListActivity.class, SigninActivity.class,
            InviteActivity.class, SettingActivity.class};

    /**
     * Null until the first reply arrives; the edit entry does nothing until then.
     */
    private MyInfoBean.UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : IDS) {
            view.findViewById(id).setOnClickListener(this::onEntryClick);
        }
        loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switch shows the fragment again without recreating its view, so the head is
        // refreshed here.
        if (!hidden) loadUserInfo();
    }

    private void loadUserInfo() {
        getApi().getRelationNum(Account.curUid()).enqueue(new Tcallback<BaseEntity<MyInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<MyInfoBean> entity, int code) {
                // Skips failed replies, replies without user info, and replies that arrive after
                // the view is gone, which would otherwise fail on getView().
                if (code <= 0 || entity.data.userInfo == null || getView() == null) return;
                userInfo = entity.data.userInfo;
                ((TextView) getView().findViewById(R.id.tv_nick)).setText(userInfo.userNick);
                ((TextView) getView().findViewById(R.id.tv_signature)).setText(userInfo.signature);
                ImageUtil.loadImg(getContext(), (ImageView) getView().findViewById(R.id.iv_avatar), userInfo.userAvatar);
            }
        });
    }

    private void onEntryClick(View v) {
        if (APPUtils.isFastClick()) return;
        Intent intent = new Intent();
        // Matches the clicked id to its index, e.g. mine_wallet at index 6 picks WalletActivity.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) intent.setClass(getContext(), SCREENS[i]);
        }
        switch (v.getId()) {
            case R.id.ll_mine_head:
                // The user home page is opened for the signed-in user's own id.
                intent.putExtra("id", Account.curUid());
                break;
            case R.id.mine_edit:
                // Returns without opening anything, since the edit screen needs the loaded info.
                if (userInfo == null) return;
                intent.putExtra("info", userInfo);
                break;
            case R.id.mine_orders:
                // OrderActivity.openBuyer(context, 0)
                intent.putExtra("pos", 0).putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }
}
