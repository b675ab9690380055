/*
 * Shows the user's toy list in rows of three, with an empty placeholder when there are no toys.
 * initData builds the placeholder and adapter and then requests the list. The callback pads the
 * list to a multiple of three, groups it into row beans and hands the rows to the adapter. The
 * tv_preview button toggles the adapter's click mode and hides the v_sale view while that mode is
 * on.
 */
package com.cysalio.module.toycenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.UserToyListBean;
import com.cysalio.bean.myinfo.UserToysChangListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.myinfo.UserHomeChildToysAdapter;
import com.cysalio.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩具柜
 */
public class WanjuguiActivity extends BaseActivity {
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.v_sale)
    View vSale;
    @BindView(R.id.v_share)
    View vShare;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private UserHomeChildToysAdapter adapter;
    private List<UserToysChangListBean> toyRows = new ArrayList<>();
    private List<UserToyListBean.toyList> toys = new ArrayList<>();

    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.b9;
    }

    @Override
    protected void initData() {
        // Inflated against the list's parent so it gets that parent's layout params, but not
        // attached; the adapter shows it only when there are no toys.
        emptyView = getLayoutInflater().inflate(R.layout.dn, (ViewGroup) rvList.getParent(), false);
        Drawable wjgempty = ContextCompat.getDrawable(this,R.drawable.ll);
        ((ImageView)emptyView.findViewById(R.id.iv_empty)).setImageDrawable(wjgempty);
        ((TextView)emptyView.findViewById(R.id.tv_empty)).setText("还没有任何玩具");

        adapter = new UserHomeChildToysAdapter(this,R.layout.gr);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        getApi().getMyToyList().enqueue(new Tcallback<BaseEntity<UserToyListBean>>() {
            @Override
            public void onCallback(BaseEntity<UserToyListBean> data, int code) {
                if(code>0){
                    toys = data.data.toyList;
                    // A null toyList counts as zero, which skips padding and goes straight to the
                    // empty view.
                    int size = toys==null?0:toys.size();
                    // Padding example: 7 toys give size 9 after two blank entries, so three rows
                    // are built below; 6 toys need none.
                    while (size%3!=0){
                        size++;
                        toys.add(new UserToyListBean.toyList());//长度不足，数据补全
                    }
                    if(size==0){
                        adapter.setEmptyView(emptyView);
                    }else{
                        // size is now a multiple of three, so row*3+2 always stays inside the
                        // padded list.
                        for (int row = 0; row < size/3; row++) {
                            UserToysChangListBean changListBean = new UserToysChangListBean();
                            changListBean.toy1 = toys.get(row*3);
                            changListBean.toy2 = toys.get(row*3+1);
                            changListBean.toy3 = toys.get(row*3+2);
                            toyRows.add(changListBean);
                        }
                        adapter.setNewData(toyRows);
                    }
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @OnClick({R.id.tv_preview, R.id.v_sale, R.id.v_share})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_preview) {
            // Flips the mode first, then reads it back to set the label and the sale view.
            adapter.setClickMode(!adapter.isClickMode());
            if (adapter.isClickMode()) {
                tvPreview.setText("完成");
                vSale.setVisibility(View.GONE);
            } else {
                tvPreview.setText("管理");
                vSale.setVisibility(View.VISIBLE);
            }
        }
    }

}
