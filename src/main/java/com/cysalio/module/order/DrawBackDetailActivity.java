/*
 * Shows the details of one refund application, loaded by order number, in one of two roles chosen
 * by the "type" extra. With type 1 it offers cancel and edit actions; for any other type it offers
 * agreement to the refund. initData reads the intent extras and calls initLoadingDialog, whose
 * response feeds showDetail. showDetail picks the status layout, may start an ExpireCountDownTimer
 * that fetches the details again when it finishes, and fills the goods, money, time, description
 * and picture views. Cancel and agree each pass through a MessageDialog confirmation and then a
 * network call; on success that call returns RESULT_OK and closes the screen.
 */
package com.cysalio.module.order;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.DrawBackApplyDetailInfo;
import com.cysalio.bean.DrawBackMedia;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.DrawbackPictureDialog;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.TransitionTime;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.ShapeText;
import com.cysalio.view.ShapeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DrawBackDetailActivity extends BaseActivity {

    @BindView(R.id.anchor1)
    View anchor1;
    @BindView(R.id.v_background)
    ShapeView vBackground;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_timer_tips)
    TextView tvTimerTips;
    @BindView(R.id.timer_frame)
    GridLayout timerFrame;
    @BindView(R.id.label_reason)
    TextView labelReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.cancel_frame)
    LinearLayout cancelFrame;
    @BindView(R.id.view_desc_bg)
    View viewDescBg;
    @BindView(R.id.tv_sell_content_tip)
    TextView tvSellContentTip;
    @BindView(R.id.tv_buyuser_content_tip_title)
    TextView tvBuyuserContentTipTitle;
    @BindView(R.id.tv_buyuser_content_tip)
    TextView tvBuyuserContentTip;
    @BindView(R.id.ll_buyuser_layout)
    LinearLayout llBuyuserLayout;
    @BindView(R.id.bn_repeal_apply)
    ShapeText bnRepealApply;
    @BindView(R.id.bn_modify_apply)
    ShapeText bnModifyApply;
    @BindView(R.id.bn_agree_drawback)
    ShapeText bnAgreeDrawback;
    @BindView(R.id.cl_layout_desc)
    ConstraintLayout clLayoutDesc;
    @BindView(R.id.cl_layout_1)
    ConstraintLayout clLayout1;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.goods_frame)
    LinearLayout goodsFrame;
    @BindView(R.id.tv_drawback_cause)
    TextView tvDrawbackCause;
    @BindView(R.id.tv_drawback_money)
    TextView tvDrawbackMoney;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_drawback_order)
    TextView tvDrawbackOrder;
    @BindView(R.id.tv_problem_desc)
    TextView tvProblemDesc;
    @BindView(R.id.tv_uplaod_tip)
    TextView tvUplaodTip;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_desc_layout)
    LinearLayout llDescLayout;
    @BindView(R.id.gl_complete)
    GridLayout gl_complete;
    @BindView(R.id.tv_complete_money)
    TextView tv_complete_money;
    @BindView(R.id.ll_question_desc)
    LinearLayout ll_question_desc;

    /**
     * Order number from the intent; used to load the refund info, sent with confirmRefund, and
     * passed on to the edit screen.
     */
    private String orderNo;
    /**
     * Holds the latest loaded details, replaced on each successful load; the confirm handlers and
     * the edit action read it, so they depend on a load having completed.
     */
    private DrawBackApplyDetailInfo detailInfo;
    /**
     * Passed through unchanged to DrawbackApplyActivity when editing.
     */
    private OrderInfo order;
    private RecyclerAdapter<DrawBackMedia> pictureAdapter;
    /**
     * Shared by the picture adapter and DrawbackPictureDialog; it is cleared and refilled each
     * time showDetail renders images.
     */
    private List<DrawBackMedia> mediaList = new ArrayList<>();
    private int type;//1购买端，其他为销售端

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawback_detail;
    }

    @Override
    protected void initData() {
        setTitle("退款详情");
        // Defaults to 1 when the extra is missing, so the buyer-side controls are shown.
        type = getIntent().getIntExtra("type", 1);
        orderNo = getIntent().getStringExtra("orderNo");
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        // For any type other than 1, the tip title and body texts are replaced here before the
        // first load.
        if (!onNetworkChanged()) {
            tvBuyuserContentTipTitle.setText("如未发货，请点击同意退款给买家");
            tvBuyuserContentTip.setText("如实际已发货，请主动与买家联系，确认后去订单上操作发货\n预期未处理，系统将自动退款给买家");
        }
        initLoadingDialog();
    }

    /**
     * Fetches refund details for orderNo; it is also used to reload after a successful edit and
     * after the countdown ends. A positive code stores the data and renders it, code -3039 sets
     * RESULT_OK and closes the screen, and any other code leaves the screen as it is.
     */
    private void initLoadingDialog() {
        getApi().getRefundApplyInfo(orderNo).enqueue(new Tcallback(this) {

            @Override
            public void onCallback(Object result, int code) {
                // The untyped result is cast so handleResponse can read its data as
                // DrawBackApplyDetailInfo.
                handleResponse((BaseEntity) result, code);
            }

            public void handleResponse(BaseEntity<DrawBackApplyDetailInfo> response, int code) {
                if (code > 0) {
                    detailInfo = response.data;
                    showDetail(detailInfo);
                } else if (code == -3039) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

        }.acceptNullData(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen, which uses request code 1004, triggers a reload;
        // other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1004) {//退款申请成功
                initLoadingDialog();
            }
        }
    }

    /**
     * Cancel and agree only show a confirmation here; their network calls run from the dialog's
     * right-button callback.
     */
    @OnClick({R.id.bn_repeal_apply, R.id.bn_modify_apply, R.id.bn_agree_drawback})
    public void onViewClicked(View view) {
        DrawBackDetailActivity activity = this;
        switch (view.getId()) {
            case R.id.bn_repeal_apply:
                MessageDialog.create().setTitle("温馨提示").setMessage("您将撤销本次申请，如果问题未解决，您还可再次发起，确定撤销吗？")
                        .setRightClickListener(this::confirmRepealApply).show(getSupportFragmentManager(), null);
                break;
            case R.id.bn_modify_apply:
                // The edit screen receives isEdit=true, the loaded detailInfo and the order;
                // request code 1004 matches the check in onActivityResult.
                startActivityForResult(new Intent(activity, DrawbackApplyActivity.class)
                        .putExtra("orderNo", orderNo).putExtra("isEdit", true)
                        .putExtra("detailInfo", detailInfo).putExtra("order", order), 1004);//重新申请
                break;
            case R.id.bn_agree_drawback:
                MessageDialog.create().setTitle("温馨提示")
                        .setMessage("确定买家退款后，不可撤销，如您已发货，请您谨慎操作退款申请，谨防钱货两空")
                        .setRightClickListener(this::confirmAgreeDrawback).show(getSupportFragmentManager(), null);
                break;
        }
    }

    /**
     * Needs detailInfo to be loaded, since the refund number is read from it before the request is
     * sent.
     */
    private void confirmRepealApply(View view) {
        showLoadingProgress();
        logout(detailInfo.getRefundNo());
    }

    private void confirmAgreeDrawback(View view) {
        showLoadingProgress();
        agreeRefund(detailInfo.getRefundNo());
    }

    /**
     * Sends cancelRefund. Progress is dismissed for every response code, but only a positive code
     * shows the toast, sets RESULT_OK and finishes.
     */
    private void logout(String refundNo) {
        getApi().cancelRefund(refundNo).enqueue(new Tcallback(this) {
            @Override
            public void onCallback(Object result, int code) {
                handleResponse((BaseEntity) result, code);
            }

            public void handleResponse(BaseEntity<JSONObject> response, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    ToastUtils.showToast(DrawBackDetailActivity.this, "已撤销申请");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Follows the same flow as logout, but calls confirmRefund with both orderNo and refundNo.
     */
    private void agreeRefund(String refundNo) {
        getApi().confirmRefund(orderNo, refundNo).enqueue(new Tcallback(this) {
            @Override
            public void onCallback(Object result, int code) {
                handleResponse((BaseEntity) result, code);
            }

            public void handleResponse(BaseEntity<JSONObject> response, int code) {
                dismissLoadingProgress();
                if (code > 0) {
                    ToastUtils.showToast(DrawBackDetailActivity.this, "已同意买家退款申请");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * A null info leaves the views unchanged. Status 0 shows the waiting layout with a deadline,
     * and status 1 shows the refunded amount. Any other status skips the status-specific layout
     * but still fills the common fields below.
     */
    private void showDetail(DrawBackApplyDetailInfo info) {
        if (info == null) return;
        switch (info.getStatus()) {
            case 0:
                hideView(gl_complete, cancelFrame);
                showView(timerFrame, clLayout1);
                // The times are in seconds. For example, asOfTime 1000 and currentTime 940 give
                // 60,000 ms, while a deadline already past, such as 900, is clamped to 0.
                long expireMillis = Math.max(0, (info.getAsOfTime() - info.getCurrentTime()) * 1000L);
                // With no time left, the status text changes and the role's action buttons are
                // disabled: edit and cancel for type 1, with edit drawn in 0xffadadad; agree
                // otherwise, also drawn in that colour.
                if (expireMillis == 0) {
                    tvStatus.setText("正在处理中...");
                    if (onNetworkChanged()) {
                        bnModifyApply.setColor(0xffadadad);
                        bnModifyApply.setTextColor(0xffadadad);
                        bnModifyApply.setEnabled(false);
                        bnRepealApply.setEnabled(false);
                    } else {
                        bnAgreeDrawback.setEnabled(false);
                        bnAgreeDrawback.setColor(0xffadadad);
                        bnAgreeDrawback.setTextColor(0xffadadad);
                    }
                } else {
                    tvStatus.setText("请等待卖家处理");
                    // Cancels any earlier timer first, so a reload does not leave two timers
                    // writing tvTimer and both reloading when they finish.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new ExpireCountDownTimer(expireMillis);
                    countDownTimer.start();
                }
                // Role visibility is applied after the timer branch, so it holds for both the
                // expired and the running case.
                if (onNetworkChanged()) {
                    showView(llBuyuserLayout, bnRepealApply, bnModifyApply);
                    hideView(tvSellContentTip, bnAgreeDrawback);
                } else {
                    showView(tvSellContentTip, bnAgreeDrawback);
                    hideView(llBuyuserLayout, bnRepealApply, bnModifyApply);
                }

                break;
            case 1://退款完成
                tvStatus.setText("退款完成");
                hideView(timerFrame, cancelFrame, clLayout1);
                showView(gl_complete);
                tv_complete_money.setText(String.format("该笔订单有%s元退款", info.getRmb()));
                break;
        }

        // The goods adapter is created only once; later reloads keep the goods list from the first
        // render.
        if (rvGoods.getAdapter() == null) {
            GoodsAdapter goodsAdapter = new GoodsAdapter(this);
            goodsAdapter.addData(info.getGoodsLists());
            rvGoods.setAdapter(goodsAdapter);
        }
        tvDrawbackCause.setText(info.getRefundReasonDesc());
        tvDrawbackMoney.setText("¥" + info.getRmb());
        // createTime is in seconds, so it is multiplied to milliseconds for Date.
        tvApplyTime.setText(APPUtils.fmDate(new Date(info.getCreateTime() * 1000L)));
        tvDrawbackOrder.setText(info.getRefundNo());

        if (TextUtils.isEmpty(info.getDesc())) {
            hideView(ll_question_desc);
        } else {
            showView(ll_question_desc);
            tvProblemDesc.setText(info.getDesc());
        }
        // descImage holds comma-separated paths; for example, "a.jpg,b.jpg" yields two
        // DrawBackMedia items marked as not local.
        if (TextUtils.isEmpty(info.getDescImage())) {
            hideView(tvUplaodTip, rvPicture);
        } else {
            // Cleared before refilling so that reloads do not duplicate pictures.
            mediaList.clear();
            showView(tvUplaodTip, rvPicture);
            String[] paths = info.getDescImage().split(",");
            for (int i = 0; i < paths.length; i++) {
                DrawBackMedia media = new DrawBackMedia();
                media.setPath(paths[i]);
                media.setLocal(false);
                mediaList.add(media);
            }
            // A new adapter is built on every render that has images, replacing the previous one
            // on rvPicture.
            pictureAdapter = new RecyclerAdapter<DrawBackMedia>(this, R.layout.item_drawback_picture) {

                @Override
                protected void bindItem(QuickViewHolder holder, DrawBackMedia item) {
                    holder.loadImage(R.id.iv_image, item.getPath());
                    holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
                }

                private void onItemClick(QuickViewHolder holder, View view) {
                    // The dialog receives the whole shared list and the tapped item's current
                    // adapter position.
                    DrawbackPictureDialog.newInstance(mediaList, holder.getAdapterPosition())
                            .show(getSupportFragmentManager(), null);
                }
            };
            pictureAdapter.addData(mediaList);
            rvPicture.setAdapter(pictureAdapter);
        }
    }

    /**
     * Only one timer is kept: showDetail replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * True for type 1, which selects the buyer-side texts and buttons throughout this screen.
     */
    boolean onNetworkChanged() {
        return type == 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and the onFinish reload, once the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Ticks once a second with the remaining time, and fetches the details again when time runs
     * out so the new state is shown.
     */
    private class ExpireCountDownTimer extends CountDownTimer {

        public ExpireCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // TransitionTime turns the remaining milliseconds into display text.
            tvTimer.setText(TransitionTime.caculateOrderTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            initLoadingDialog();
        }
    }
}
