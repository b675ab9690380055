/*
 * Shows the signed-in user's invite screen: a coupon summary, a paged list of invited friends, and
 * a share button that hands a rendered poster bitmap to a share dialog. initData builds the list
 * adapter, puts it in refresh mode and fires the first request. onNetworkChanged asks the adapter
 * for the page to load. While refreshing, it also stores the invite info, fills the coupon texts
 * and queues poster rendering on the disk executor. Later pages come from onLoadMoreRequested,
 * which leaves refresh mode first so that only the friend list grows. The poster bitmap is shared
 * by the background renderer, the share click and onDestroy, which recycles it.
 */
package com.cysalio.module.invite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.InviteInfo;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;

import java.util.Date;

public class InviteActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.tv_invite1)
    TextView tvInvite1;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_coupon_condition)
    TextView tvCouponCondition;
    @BindView(R.id.tv_invite3)
    TextView tvInvite3;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;

    /**
     * Set from the first-page response; the renderer reads inviteUrl from it, so it must be
     * assigned before the renderer is queued.
     */
    private InviteInfo inviteInfo;
    private RecyclerAdapter<InviteInfo.Friend> friendAdapter;
    /**
     * Written by qrCodeRenderer on a background thread and read by the share click; it stays null
     * until the first render finishes.
     */
    private Bitmap qrBitmap;

    @Override
    protected void initData() {
        setTitle("邀请好友");
        // initLoadingDialog is what creates friendAdapter, so it must run before the adapter is
        // attached and given its listeners below.
        initLoadingDialog();

        rvInvite.setNestedScrollingEnabled(true);
        rvInvite.setAdapter(friendAdapter);
        friendAdapter.setOnLoadMoreListener(this);
        // In refresh mode the first response fills the coupon fields as well as the list.
        friendAdapter.setRefresh(true);

        showLoadingProgress();
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        // The page number comes from the adapter, so the adapter decides whether this is the first
        // page or a following one.
        getApi().getInviteInfo(friendAdapter.getNextPage()).enqueue(new Tcallback<BaseEntity<InviteInfo>>() {
            @Override public void onCallback(BaseEntity<InviteInfo> inviteInfoBaseEntity, int code) {
                // A positive code counts as success; on anything else the adapter is told the load
                // failed. The progress dialog is dismissed in both cases.
                if (code > 0) {
                    if (friendAdapter.isRefreshing()) {
                        inviteInfo = inviteInfoBaseEntity.data;
                        // Queued only after inviteInfo is assigned, because the renderer builds
                        // the QR link from it.
                        AppExecutors.diskIO().execute(qrCodeRenderer);
                        // An empty coupon name leaves the layout's existing text in place.
                        if (!TextUtils.isEmpty(inviteInfo.couponInfo.name))
                            tvCouponName.setText(inviteInfo.couponInfo.name);
                        tvCouponValue.setText("" + inviteInfo.couponInfo.extraDesc);
                        tvCouponCondition.setText("" + inviteInfo.couponInfo.conditionDesc);
                    }
                    // The page's friends go to the adapter on every successful response, whether
                    // it is the first page or a later one.
                    friendAdapter.onLoadSuccess(inviteInfoBaseEntity.data.inviteList);
                } else {
                    friendAdapter.onLoadError();
                }
                dismissLoadingProgress();
            }
        });
    }

    // Renders the share poster with the invite QR code into a bitmap off the main thread
    private Runnable qrCodeRenderer = new Runnable() {
        @Override public void run() {
            View view = View.inflate(InviteActivity.this, R.layout.jn, null);
            // Measures the poster off screen at exactly 750 px wide with an unbounded height, so
            // the height follows the content. Layout then gives the QR view a real size before the
            // code is generated at that size.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
            ImageView qrcode = view.findViewById(R.id.iv_qrcode);
            // Appends the current user id, platform, app version and page marker to the invite URL
            // as query parameters.
            String platform = String.format("?invite_user=%s&from_type=android&version=v%s&&fromPage=%s", Account.curUid(), "1.3.1", "0");
            qrcode.setImageBitmap(APPUtils.generQrcode(inviteInfo.inviteUrl + platform, qrcode.getWidth(), qrcode.getHeight()));
            // Allocates an ARGB_8888 bitmap of the measured size; the whole poster view is drawn
            // into it through a Canvas.
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(qrBitmap));
        }
    };

    private void initLoadingDialog() {
        friendAdapter = new RecyclerAdapter<InviteInfo.Friend>(this, R.layout.he) {
            @Override
            protected void bindItem(QuickViewHolder holder, InviteInfo.Friend item) {
                holder.setText2(R.id.tv_name, item.invitedNick);
                holder.loadImage(R.id.iv_photo, item.invitedAvatar);
                // invitedRegTime is in seconds. Multiplying by 1000L does the math in long, so a
                // value of 3,000,000 s becomes 3,000,000,000 ms without int overflow.
                holder.setText2(R.id.tv_date, APPUtils.fmDate(new Date(item.invitedRegTime * 1000L)));
            }
        };
        // The adapter shows this layout when no friends have been loaded.
        friendAdapter.setEmptyResource(com.cysalio.egggame.R.layout.empty_invite);
    }

    /**
     * Passes whatever qrBitmap holds at click time, which is null if rendering has not finished.
     */
    @OnClick(R.id.bn_invite)
    public void onViewClicked() {
        WebShareParam info = new WebShareParam();
        info.setLinkurl("http://invite.example/share/index");
        info.setBitmap(qrBitmap);
        ShareDialog.newInstance(this, info, "分享到三个以上的不同微信群，成功几率更高哦！").show(getSupportFragmentManager(), "share");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory; the isRecycled check prevents recycling it a
        // second time.
        if (qrBitmap != null && !qrBitmap.isRecycled()) qrBitmap.recycle();
    }

    @Override protected int getLayoutId() {
        return R.layout.bl;
    }

    @Override public void onLoadMoreRequested() {
        // Leaving refresh mode makes the next response only add friends, leaving inviteInfo, the
        // coupon texts and the poster untouched.
        friendAdapter.setRefresh(false);
        onNetworkChanged();
    }
}
