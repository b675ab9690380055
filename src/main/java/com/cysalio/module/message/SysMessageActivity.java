/*
 * Shows system messages of one type, read page by page from the local database. The type comes
 * from the intent's "type" extra. initData picks the title and row layout for that type, builds
 * the adapter, loads the first page and marks every message of that type read for the current
 * account on a background thread. Each load-more reads the next page through loadMessages.
 */
package com.cysalio.module.message;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.im.protocol.json.single.SingleSystemMessageReq;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;

import java.util.Arrays;
import java.util.List;

public class SysMessageActivity extends BaseActivity implements OnLoadMoreListener{

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private RecyclerAdapter<SingleSystemMessageReq> adapter;
    private String messageType;

    @Override
    protected void initData() {
        // The database queries below use messageType unchanged, even when it is not one of the
        // five known types.
        messageType = getIntent().getStringExtra("type");

        List<String> types = Arrays.asList("service", "activity", "system", "sales", "order");
        List<String> titles = Arrays.asList("服务消息", "活动消息", "系统消息", "出售消息", "交易物流");
        List<Integer> layouts = Arrays.asList(R.layout.hj, R.layout.hf,R.layout.hj , R.layout.hj , R.layout.hj);

        // An unknown or missing type falls back to index 0 for title and layout. For example,
        // "activity" gives index 1, its title and layout hf, while null gets the first title and
        // layout hj.
        int index = types.indexOf(messageType);
        if (index < 0) {
            index = 0;
        }

        setTitle(titles.get(index));

        adapter = new RecyclerAdapter<SingleSystemMessageReq>(this, layouts.get(index)) {
            @Override
            protected void bindItem(QuickViewHolder holder, SingleSystemMessageReq message) {

                holder.setText2(R.id.tv_date, APPUtils.fmDate(message.getTransportTime()));

                holder.setText2(R.id.tv_content, APPUtils.toDBC(message.getBody()));

                holder.setText2(R.id.tv_title, TextUtils.isEmpty(message.getSubject()) ? "系统通知" : message.getSubject());

                holder.setText2(R.id.bn_detail, message.getButton());
                // The action button is shown only when both its label and its URL are non-empty,
                // and the divider is made invisible in that case. Without a button, no click
                // listener is set.
                boolean hasButtons = !TextUtils.isEmpty(message.getButton()) &&
                        !TextUtils.isEmpty(message.getButtonUrl());
                holder.setVisible(R.id.bn_detail, hasButtons);
                holder.setInvisible(R.id.divider, hasButtons);
                if (hasButtons) {
                    holder.setOnClickListener2(R.id.bn_detail, v -> openButtonUrl(message, v));
                }

                // Only layouts that contain iv_photo load an image, so one binder serves both row
                // layouts.
                if(holder.findView(R.id.iv_photo) != null){
                    holder.loadImage(R.id.iv_photo, message.getPicture());
                }
            }

            private void openButtonUrl(SingleSystemMessageReq message, View v) {
                APPUtils.jumpUrl(context, message.getButtonUrl());
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                holder.setText2(R.id.tv_empty, "暂无消息");
                holder.setImageResource2(R.id.iv_empty, R.drawable.kb);
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        recycle.addItemDecoration(new LinearDivider(0, 0, getResources().getDimensionPixelSize(R.dimen.fs)));
        adapter.setOnLoadMoreListener(this);
        // Page size and refresh flag are set before the first loadMessages, which passes the page
        // size to the query.
        adapter.setPageSize(20);
        adapter.setRefresh(true);
        loadMessages();

        //全部设为已读
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor, off the main thread, and has no ordering against the
                // first loadMessages call.
                AppDatabase.getInstance(SysMessageActivity.this).messageDao()
                        .setAllRead(Account.curUid(), messageType);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.by;
    }

    private void loadMessages() {
        final LiveData<List<SingleSystemMessageReq>> page = AppDatabase.getInstance(this).messageDao()
                .loadAsync(Account.curUid(), messageType, adapter.getNextPage() - 1, adapter.getPageSize());
        page.observe(this, new Observer<List<SingleSystemMessageReq>>() {
                    @Override
                    public void onChanged(List<SingleSystemMessageReq> requests) {
                        // The observer removes itself on the first delivery, so later database
                        // changes do not feed the same page into the adapter again.
                        page.removeObserver(this);
                        adapter.onLoadSuccess(requests);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        loadMessages();
    }
}
