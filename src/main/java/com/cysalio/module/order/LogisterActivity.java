/*
 * Shows a shipment's tracking history. initData reads the ExpressBill from the "data" extra and
 * shows its send id. It then attaches a row adapter and requests logistics info by send id and
 * send code. A successful reply fills the list and sets the header to the carrier name. When that
 * name is empty or "NONE", both header fields show the "no logistics needed" text and the copy
 * button is hidden. The copy button copies whatever the number field currently shows.
 */
package com.cysalio.module.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.ExpressBill;
import com.cysalio.bean.Logistic;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ToastUtils;

public class LogisterActivity extends BaseActivity {
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.logister_title)
    TextView tvExpress;
    @BindView(R.id.logister_id)
    TextView tvExpressNo;
    @BindView(R.id.tv_copy)
    TextView tv_copy;

    /**
     * Read from the launching intent in initData and used without a null check, so the "data"
     * extra must be present.
     */
    private ExpressBill expressBill;
    private RecyclerAdapter<Logistic.Bean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initData() {
        expressBill = (ExpressBill) getIntent().getSerializableExtra("data");
        tvExpressNo.setText(expressBill.getSendId());

        // Each row draws its place in a timeline from its position and the item count. Example:
        // with three events, row 0 shows the start icon and activated text, row 2 shows the end
        // icon and no divider, and all rows show the connecting line. With one event, only the
        // start icon shows: no line, no end icon, no divider.
        adapter = new RecyclerAdapter<Logistic.Bean>(this, R.layout.h_) {
            @Override
            protected void bindItem(QuickViewHolder holder, Logistic.Bean bean) {
                // The position comes from the holder, so the first-row and last-row checks follow
                // the adapter's current order.
                int position = holder.getAdapterPosition();
                int count = getItemCount();
                TextView tvExpress = (TextView) holder.findView(R.id.tv_express);
                TextView tvTime = (TextView) holder.findView(R.id.tv_express_time);

                tvExpress.setText(bean.getAcceptStation());
                tvTime.setText(bean.getAcceptTime());

                // Activation lets the layout give the first row its own look.
                tvExpress.setActivated(position == 0);
                holder.setVisible(R.id.iv_start, position == 0);
                holder.setVisible(R.id.iv_end, position + 1 == count && count > 1);
                holder.setVisible(R.id.line, count > 1);
                holder.setVisible(R.id.divier, position + 1 != count);
            }
        };

        rvExpress.setAdapter(adapter);

        // Called once here to load data, after the adapter is attached so the reply has a list to
        // fill.
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        getApi().getLogisticsInfo(expressBill.getSendId(), expressBill.getSendCode()).enqueue(new Tcallback<BaseEntity<Logistic>>(this) {
            @Override
            public void onCallback(BaseEntity<Logistic> o, int result) {
                // Only a positive result updates the screen; otherwise the number field keeps the
                // send id set in initData.
                if (result > 0) {
                    adapter.onLoadSuccess(o.data.list, false);
                    //显示运送方
                    if(!TextUtils.isEmpty(o.data.sendName)){
                        // "NONE" is treated like a missing carrier: both text fields show the
                        // placeholder and the copy button is hidden, so the placeholder cannot be
                        // copied.
                        tvExpress.setText(o.data.sendName.equals("NONE") ? "无需物流" : o.data.sendName);
                        tvExpressNo.setText(o.data.sendName.equals("NONE") ? "无需物流" : expressBill.getSendId());
                        tv_copy.setVisibility(o.data.sendName.equals("NONE") ? View.GONE : View.VISIBLE);
                    }else {
                        tvExpress.setText("无需物流");
                        tvExpressNo.setText("无需物流");
                        tv_copy.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                //复制信息
                if(!TextUtils.isEmpty(tvExpressNo.getText())){
                    ClipboardUtils.copy(LogisterActivity.this, tvExpressNo.getText().toString());
                }else {
                    ToastUtils.showToast(LogisterActivity.this,"复制异常");
                }
                break;
            default:
                break;
        }
    }
}
