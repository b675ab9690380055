/*
 * Shows the user's toy collection as rows of three and switches between a browse mode and a manage
 * mode for deleting. initLoadingDialog fetches the list, builds a new adapter, pads the toys to a
 * multiple of three, and groups them into row objects. The manage toggle, a successful delete and
 * the event code 4008 all reset the bottom bar and buttons. The delete and event paths then fetch
 * the list again. The share and sell buttons open other screens, passing the last fetched list
 * bean.
 */
package com.cysalio.module.toycenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class ToyBoxActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.v_sale)
    View vSale;
    @BindView(R.id.v_share)
    View vShare;
    private UserHomeChildToysAdapter adapter;
    private View emptyView;
    private List<UserToysChangListBean> rows = new ArrayList<>();
    private List<UserToyListBean.toyList> toys = new ArrayList<>();
    private UserToyListBean toyListBean;
    @BindView(R.id.rl_bottom_delete)
    RelativeLayout rl_bottom_delete;
    @BindView(R.id.iv_shape_shadow)
    ImageView iv_shape_shadow;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.b9;
    }


    @Override
    protected void initData() {
        // Builds the empty view first; initLoadingDialog later rebuilds it on every successful
        // fetch.
        onNetworkChanged();
        rvList.setLayoutManager(new LinearLayoutManager(this));

        initLoadingDialog();

    }

    private void onNetworkChanged() {

        // The list's parent is passed only for layout params; the view is not attached here.
        emptyView = getLayoutInflater().inflate(R.layout.dn, (ViewGroup) rvList.getParent(), false);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ll);

        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageDrawable(drawable);

        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有任何玩具");
    }

    @OnClick({R.id.v_share, R.id.tv_preview, R.id.tv_delete, R.id.v_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_sale:
                ToyMarketActivity.start(this, ToyMarketActivity.EnterType.ToyBox.name());
                break;
            case R.id.v_share:
                // 跳转分享
                ShareToyBoxEditActivity.start(this, ShareToyBoxEditActivity.ShareType.Toybox.name(), toyListBean, null);
                break;
            case R.id.tv_preview:
                // 管理
                adapter.setClickMode(!adapter.isClickMode());
                if (adapter.isClickMode()) {
                    tvPreview.setText("完成");
                    vSale.setVisibility(View.GONE);
                    vShare.setVisibility(View.GONE);
                    rl_bottom_delete.setVisibility(View.VISIBLE);
                    iv_shape_shadow.setVisibility(View.VISIBLE);
                } else {
                    tvPreview.setText("管理");
                    vSale.setVisibility(View.VISIBLE);
                    vShare.setVisibility(View.VISIBLE);
                    rl_bottom_delete.setVisibility(View.GONE);
                    iv_shape_shadow.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete:
                // 删除
                if (!APPUtils.isListEmpty(adapter.deleteList)) {
                    String ids = join(adapter.deleteList);
                    getApi().deleteUserToy(ids).enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> entity, int code) {
                            if (code > 0) {
                                ToastUtils.showToast(ToyBoxActivity.this, "删除成功");
                                adapter.setClickMode(false);
                                tvPreview.setText("管理");
                                vSale.setVisibility(View.VISIBLE);
                                vShare.setVisibility(View.VISIBLE);
                                rl_bottom_delete.setVisibility(View.GONE);
                                iv_shape_shadow.setVisibility(View.GONE);
                                initLoadingDialog();
                            }
                        }
                    }.acceptNullData(true));
                } else {
                    ToastUtils.showToast(this, "还没选择任何商品");
                }
                break;
        }
    }

    private void initLoadingDialog() {
        // Despite its name, this shows no dialog: it requests the toy list and, on code > 0,
        // replaces the adapter and all of its rows. Error codes leave the screen unchanged.
        getApi().getMyToyList().enqueue(new Tcallback<BaseEntity<UserToyListBean>>() {
            @Override
            public void onCallback(BaseEntity<UserToyListBean> entity, int code) {
                if (code > 0) {
                    toyListBean = entity.data;
                    onNetworkChanged();
                    adapter = new UserHomeChildToysAdapter(ToyBoxActivity.this, R.layout.gr);
                    rvList.setAdapter(adapter);
                    toys.clear();
                    rows.clear();
                    // toys now refers to the response's own list, so the blank fillers below are
                    // added to that list.
                    toys = entity.data.toyList;
                    int listServiceCount = toys == null ? 0 : toys.size();
                    // With no toys, the count title and the manage button are hidden and the empty
                    // view is shown instead.
                    tv_title.setVisibility(listServiceCount == 0 ? View.GONE : View.VISIBLE);
                    tvPreview.setVisibility(listServiceCount == 0 ? View.GONE : View.VISIBLE);
                    tv_title.setText("共收录" + entity.data.spuNum + "个系列 " + entity.data.skuNum + "个玩具");
                    // 每行展示三个，不足三个时补空位
                    if (listServiceCount == 0) {
                        adapter.setEmptyView(emptyView);
                    } else {
                        // The count is raised to the next multiple of three by adding blank toys.
                        // For example, 7 toys get 2 fillers, making 9, which form 3 rows of toy1,
                        // toy2 and toy3.
                        int modification = listServiceCount;
                        while (modification % 3 != 0) {
                            modification = modification + 1;
                            toys.add(new UserToyListBean.toyList());
                        }
                        for (int i = 0; i < modification / 3; i++) {
                            UserToysChangListBean body = new UserToysChangListBean();
                            body.toy1 = toys.get(i * 3);
                            body.toy2 = toys.get(i * 3 + 1);
                            body.toy3 = toys.get(i * 3 + 2);
                            rows.add(body);
                        }

                        adapter.setNewData(rows);
                    }
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    //工具方法。转String
    public static String join(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * 主线程接收添加成功
     */
    public void onEventMainThread(Integer code) {
        // Only code 4008 counts: it leaves manage mode, shows a toast and reloads the list. Any
        // other code is ignored.
        if (code == 4008) {
            adapter.setClickMode(false);
            tvPreview.setText("管理");
            vSale.setVisibility(View.VISIBLE);
            vShare.setVisibility(View.VISIBLE);
            rl_bottom_delete.setVisibility(View.GONE);
            iv_shape_shadow.setVisibility(View.GONE);
            ToastUtils.showToast(this, "添加成功");
            initLoadingDialog();
        }
    }
}
