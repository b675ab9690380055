/*
 * Screen for choosing a topic, which returns the choice to the caller through setResult. On start
 * it fetches all topics once into the topics list, which holds the master copy, and shows them.
 * Each edit of the search box rebuilds filteredTopics from that master list and shows the matches.
 * Clearing the box restores the full list. Tapping a row returns that Topic. The no-topic option
 * returns a Topic with an empty id, and cancel finishes without setting any result.
 */
package com.cysalio.module.publish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.AllTopicInfo;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_search_tip)
    ImageView ivSearchTip;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_content)
    ImageView ivClearContent;
    @BindView(R.id.rl_search_title)
    RelativeLayout rlSearchTitle;
    @BindView(R.id.autoToolBar)
    AutoToolbar autoToolBar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_no_join_topic)
    TextView tv_no_join_topic;

    private SelectTopicAdapter adapter;

    private int page = 1;
    private int pageSize = 20;
    private boolean hasMore = true;
    /**
     * Full server list. Search always filters from here, never from what the adapter currently
     * shows.
     */
    private List<Topic> topics = new ArrayList<>();
    private List<Topic> filteredTopics = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    protected void initData() {
        adapter = new SelectTopicAdapter(this, R.layout.g9, topics);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent();
                // adapter.getData() is the list currently on screen, which may be filtered, so the
                // position indexes the visible rows.
                i.putExtra("topic", (Topic) adapter.getData().get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });

        tv_no_join_topic.setOnClickListener(v -> onNoJoinTopicClicked(v));
        tvCancel.setOnClickListener(v -> onCancelClicked(v));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the topic request completes does nothing, because there is nothing
                // to filter yet.
                if (topics == null || topics.size() == 0) return;

                filteredTopics = new ArrayList<>();

                for (int i = 0; i < topics.size(); i++) {
                    Topic topic = topics.get(i);
                    // contains is case-sensitive. For example, "Fo" matches "Food" but not "food".
                    if (!TextUtils.isEmpty(topic.getTopicName()) && topic.getTopicName().contains(s)) {
                        filteredTopics.add(topic);
                    }
                }

                // When nothing matches, setNewData is skipped and the list keeps whatever it
                // showed before.
                if (filteredTopics.size() > 0) {
                    adapter.setNewData(filteredTopics);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box brings back the full list. afterTextChanged runs after
                // onTextChanged, so this overrides the filter pass.
                if (s.length() == 0) {
                    filteredTopics.clear();

                    if (topics.size() > 0) {
                        adapter.setNewData(topics);
                    }
                }
            }
        });

        getApi().getAllTopics().enqueue(new Tcallback<BaseEntity<AllTopicInfo>>() {
            @Override
            public void onCallback(BaseEntity<AllTopicInfo> data, int code) {
                // Only a positive code fills the list; any other code leaves it empty.
                if (code > 0) {
                    topics.clear();
                    // The master list is replaced before the adapter is updated, so later searches
                    // use the fresh data.
                    topics.addAll(data.data.getList());
                    adapter.setNewData(data.data.getList());
                }
            }
        }.acceptNullData(true));
    }

    private void onNoJoinTopicClicked(View v) {
        Intent i = new Intent();
        Topic topic = new Topic();
        // An empty topic id tells the caller that no topic was chosen.
        topic.setTopicId("");
        i.putExtra("topic", topic);
        setResult(RESULT_OK, i);
        finish();
    }

    private void onCancelClicked(View v) {
        // No setResult is called here, so the caller gets RESULT_CANCELED.
        finish();
    }
}
