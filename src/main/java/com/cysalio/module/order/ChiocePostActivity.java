/*
 * Shows a list of logistic codes fetched from getLogisticCode and returns the one the user taps.
 * initData builds the adapter and attaches it before loadPostList starts the request, so the
 * callback always has an adapter to fill. Each row's click sets a RESULT_OK result that carries
 * the item under the extra key logisticCodes, then closes the screen.
 */
package com.cysalio.module.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.PostBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;

public class ChiocePostActivity extends BaseActivity {
    @BindView(R.id.rcyc_chioce_post)
    RecyclerView rcyc_chioce_post;

    private RecyclerAdapter<PostBean.logisticCodes> postAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.be;
    }

    @Override
    protected void initData() {
        postAdapter = new RecyclerAdapter<PostBean.logisticCodes>(this, R.layout.fm) {
            @Override
            protected void bindItem(QuickViewHolder holder, final PostBean.logisticCodes item) {
                // Each row shows only the item's desc text.
                holder.setText2(R.id.tv_post, item.desc);

                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("logisticCodes", item);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
        rcyc_chioce_post.setAdapter(postAdapter);
        loadPostList();
    }

    private void loadPostList() {
        getApi().getLogisticCode().enqueue(new Tcallback<BaseEntity<PostBean>>() {
            @Override
            public void onCallback(BaseEntity<PostBean> result, int code) {
                // On a non-positive code the list stays as it is; on success,
                // result.data.logisticCodes is handed to the adapter.
                if (code > 0) {
                    postAdapter.onLoadSuccess(result.data.logisticCodes);
                }
            }
        });
    }
}
