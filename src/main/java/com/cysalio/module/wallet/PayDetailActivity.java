/*
 * Shows the details of one bill: initData reads the bill id from the launching intent, sets up a
 * timeline list for the bill's processing steps, then requests the bill through the API. When the
 * reply comes back, it fills the header fields and the list. The adapter is created before the
 * request is sent, so the callback can hand it the step list directly. The views change only when
 * the callback reports a positive code.
 */
package com.cysalio.module.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.wallet.UserBillInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;

public class PayDetailActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_rmb_num)
    TextView tv_rmb_num;
    @BindView(R.id.rv_deal_progress)
    RecyclerView rv_deal_progress;
    @BindView(R.id.tv_creat_time)
    TextView  tv_creat_time;
    @BindView(R.id.tv_take_to)
    TextView  tv_take_to;
    @BindView(R.id.rl_take_root)
    RelativeLayout rl_take_root;
    @BindView(R.id.tv_order)
    TextView  tv_order;
    @BindView(R.id.tv_yueing)
    TextView  tv_yueing;
    @BindView(R.id.tv_yue)
    TextView  tv_yue;
    @BindView(R.id.rl_order_root)
    RelativeLayout rl_order_root;
    @BindView(R.id.rl_progress_root)
    RelativeLayout  rl_progress_root;

    /**
     * Taken from the "billId" intent extra. getStringExtra gives null when the extra is missing,
     * and the value goes into the request as it is.
     */
    private String billId;
    private RecyclerAdapter<UserBillInfoBean.ProcessBean> progressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.br;
    }

    @Override
    protected void initData() {
        billId = getIntent().getStringExtra("billId");

        rv_deal_progress.setLayoutManager(new LinearLayoutManager(this));
        // Each row's markers depend on both its adapter position and the current item count, not
        // on the row's own data alone.
        progressAdapter = new RecyclerAdapter<UserBillInfoBean.ProcessBean>(this, R.layout.g0) {
            @Override
            protected void bindItem(QuickViewHolder holder, UserBillInfoBean.ProcessBean data) {
                int position = holder.getAdapterPosition();
                int count = getItemCount();

                TextView tv_express = (TextView) holder.findView(R.id.tv_express);
                TextView tv_express_time = (TextView) holder.findView(R.id.tv_express_time);
                tv_express.setText(data.name);
                tv_express_time.setText(data.time);
                tv_express.setActivated(position == 0);
                // A step whose statue is 1 gets the 0xFFFF4F5F text colour and the r3 drawable on
                // all three markers; any other value gets grey text and r5.
                holder.setTextColor2(R.id.tv_express, data.statue==1?0xFFFF4F5F:0xFF999999);
                holder.setImageDrawable2(R.id.iv_start, data.statue==1? ContextCompat.getDrawable(context, R.drawable.r3):ContextCompat.getDrawable(context, R.drawable.r5));
                holder.setImageDrawable2(R.id.iv_center, data.statue==1? ContextCompat.getDrawable(context, R.drawable.r3):ContextCompat.getDrawable(context, R.drawable.r5));
                holder.setImageDrawable2(R.id.iv_end, data.statue==1? ContextCompat.getDrawable(context, R.drawable.r3):ContextCompat.getDrawable(context, R.drawable.r5));
                // timeline markers: start for the first item, end for the last, center in between
                holder.setInvisible(R.id.iv_start, position == 0);
                // This flag is true only for middle rows: with three rows, position 1 gives true,
                // while position 0, position 2 and any single-row list give false.
                holder.setInvisible(R.id.iv_center, !(position == 0
                        || (position + 1) == count
                        || count <= 1));
                // True only on the last row of a list with at least two rows; the line flag below
                // is true whenever there are two or more rows.
                holder.setInvisible(R.id.iv_end, (position + 1) == count && count>1);
                holder.setInvisible(R.id.line, count > 1);
            }
        };

        rv_deal_progress.setAdapter(progressAdapter);
        getApi().getUserBillInfo(billId).enqueue(new Tcallback<BaseEntity<UserBillInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<UserBillInfoBean> result, int code) {
                // Zero or negative codes leave the screen as it was laid out.
                if(code>0){
                    UserBillInfoBean data=result.data;
                    // Types 1 and 3 get an explicit sign: "12.00" is shown as "+12.00", while
                    // "-12.00" already carries one and is kept. Other types show the amount
                    // unchanged.
                    if(data.typeId==3|| data.typeId==1){
                        tv_rmb_num.setText(data.amount.contains("-")?data.amount:"+"+data.amount);
                    }else {
                        tv_rmb_num.setText(data.amount);
                    }
                    tv_type.setText(data.typeName);
                    // Types 1 and 2 are drawn in 0xFFFF4F5F, and every other type in grey.
                    tv_type.setTextColor(data.typeId==1 || data.typeId==2?0xFFFF4F5F:0xFF7F7F7F);
                    tv_creat_time.setText(data.createTime);
                    tv_order.setText(data.orderNo);
                    // isEmpty also covers a null order number, so the order row is hidden in both
                    // cases.
                    rl_order_root.setVisibility(TextUtils.isEmpty(data.orderNo)?View.GONE:View.VISIBLE);
                    tv_yue.setText(data.balance);
                    tv_yueing.setText(data.freeze);
                    rl_progress_root.setVisibility(data.typeId==1?View.VISIBLE:View.GONE);
                    // The payee row is hidden when there is no account or its nick is empty;
                    // nothing here makes it visible again.
                    if(data.account!=null&&!TextUtils.isEmpty(data.account.thirdNick)){
                        tv_take_to.setText(data.account.thirdNick);
                    }else {
                        rl_take_root.setVisibility(View.GONE);
                    }
                    progressAdapter.onLoadSuccess(data.processes);
                }
            }
        });
    }

}
