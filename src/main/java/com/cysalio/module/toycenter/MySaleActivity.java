/*
 * Seller hub screen. One getSellerCenter request fills the order-count labels, two horizontal
 * image strips for recently added toys and wishes, and a notice banner. initData attaches the
 * layout managers and adapters, then starts that request. The initialized flag lets onResume rerun
 * initData only after it has run once, and events 4008, 4009 and 4011 trigger the same rerun. Taps
 * on the containers open related screens, and taps on the order-status rows open the seller order
 * list at a matching tab.
 */
package com.cysalio.module.toycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.toy.MySaleCenterBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.order.AddGoodsActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.utils.APPUtils;

import java.util.List;

public class MySaleActivity extends BaseActivity {

    @BindView(R.id.tv_mysale_num)
    TextView tv_mysale_num;
    @BindView(R.id.tv_unpay_count)
    TextView tv_unpay_count;
    @BindView(R.id.tv_unpost_count)
    TextView tv_unpost_count;
    @BindView(R.id.tv_posted_count)
    TextView tv_posted_count;
    @BindView(R.id.tv_fail_count)
    TextView tv_fail_count;
    @BindView(R.id.tv_success_count)
    TextView tv_success_count;

    @BindView(R.id.ll_unpay)
    LinearLayout ll_unpay;
    @BindView(R.id.ll_unpost)
    LinearLayout ll_unpost;
    @BindView(R.id.ll_posted)
    LinearLayout ll_posted;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;

    @BindView(R.id.rv_logister)
    RecyclerView rv_logister;
    @BindView(R.id.rv_hope)
    RecyclerView rv_hope;
    @BindView(R.id.tv_announce)
    TextView tvAnnounce;
    @BindView(R.id.v_announce)
    RelativeLayout vAnnounce;
    @BindView(R.id.rl_mysale_root)
    RelativeLayout rl_mysale_root;


    /**
     * Fed recentAddToysList and shown in rv_logister.
     */
    private ImageListAdapter adapter;
    /**
     * Fed recentAddWishList and shown in rv_hope.
     */
    private ImageListAdapter wishAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.bp;
    }

    /**
     * Starts true and is set false at the end of initData, so onResume skips only until then;
     * every later resume builds new adapters and refetches.
     */
    boolean initialized = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized)
            initData();
    }


    @Override
    protected void initData() {
        // Separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager logisterLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager hopeLayoutManager = new LinearLayoutManager(this);

        logisterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hopeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_hope.setLayoutManager(hopeLayoutManager);
        rv_logister.setLayoutManager(logisterLayoutManager);
        adapter = new ImageListAdapter(this, R.layout.gp);
        wishAdapter = new ImageListAdapter(this, R.layout.gp);

        rv_hope.setAdapter(wishAdapter);
        rv_logister.setAdapter(adapter);


        // The fetch must follow adapter creation because its callback fills these adapters.
        onNetworkChanged();
        initialized = false;
    }


    private void onNetworkChanged() {
        getApi().getSellerCenter().enqueue(new Tcallback<BaseEntity<MySaleCenterBean>>() {
            @Override
            public void onCallback(BaseEntity<MySaleCenterBean> m, int code) {
                if (code > 0) {
                    MySaleCenterBean data = m.data;
                    tv_mysale_num.setText(data.inSalesPage.totalSalesNum);
                    tv_unpay_count.setText(data.inSalesPage.payingNum);
                    tv_unpost_count.setText(data.inSalesPage.unShippedNum);
                    tv_posted_count.setText(data.inSalesPage.shippedNum);
                    tv_success_count.setText(data.inSalesPage.successNum);
                    tv_fail_count.setText(data.inSalesPage.failedNum);
                    // Clear both strips before loading so a repeated fetch does not add items
                    // after the old ones.
                    adapter.clear();
                    wishAdapter.clear();
                    adapter.onLoadSuccess(data.recentAddToysList);
                    wishAdapter.onLoadSuccess(data.recentAddWishList);
                    showNotice(data.notice);
                }
            }
        });

    }

    /**
     * Shows only the first notice, since the loop returns after one pass. An empty or null list
     * leaves the banner as it was; it is not hidden here.
     */
    private void showNotice(List<MySaleCenterBean.notice> notice) {
        if (!APPUtils.isListEmpty(notice)) {
            for (MySaleCenterBean.notice entity : notice) {
                vAnnounce.setVisibility(View.VISIBLE);
                tvAnnounce.setText(entity.content);
                tvAnnounce.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                return;
            }
        }
    }

    @OnClick({R.id.rl_add_good_root, R.id.rl_sale_root, R.id.rl_toy_root, R.id.rl_agree_root, R.id.rl_wish_root, R.id.rl_mysale_root})
    public void OnViewClicked(View view) {
        // cls stays null for an id not listed, and then nothing opens; only the agreement entry
        // puts anything, the seller page url, into the bundle.
        Class<?> cls = null;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_add_good_root:
                cls = AddGoodsActivity.class;
                break;
            case R.id.rl_sale_root:
                cls = ToyMarketActivity.class;
                break;
            case R.id.rl_toy_root:
                cls = ToyBoxActivity.class;
                break;
            case R.id.rl_agree_root:
                cls = WebViewActivity.class;
                bundle.putString("url", AppConfig.SELLER_URL);
                break;
            case R.id.rl_wish_root:
                cls = HopeListActivity.class;
                break;
            case R.id.rl_mysale_root:
                cls = SellingActivity.class;
                break;
        }
        if (cls != null)
            APPUtils.start(this, cls, bundle);
    }

    @OnClick({R.id.ll_unpay, R.id.ll_unpost, R.id.ll_posted, R.id.ll_success, R.id.ll_fail})
    public void onViewClicked(View view) {
        // Maps the tapped row to a tab index: unpay and any other id give 0, unpost 1, posted 2,
        // success 3, fail 4, so tapping ll_success calls openSeller with 3.
        int position = 0;
        switch (view.getId()) {
            case R.id.ll_unpost:
                position = 1;
                break;
            case R.id.ll_posted:
                position = 2;
                break;
            case R.id.ll_success:
                position = 3;
                break;
            case R.id.ll_fail:
                position = 4;
                break;
        }
        OrderActivity.openSeller(this, position);
    }

    public void onEventMainThread(Integer event) {
        // Each of these events reruns initData, which rebuilds both adapters and refetches the
        // seller data.
        if (event == 4008 || event == 4011 || event == 4009) {
            initData();
        }
    }
}
