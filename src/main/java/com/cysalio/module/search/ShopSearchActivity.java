/*
 * Shop search entry screen: the user types a keyword or taps a saved or popular one, then
 * ShopSecondClassifyActivity starts with that keyword and the search type, and this screen closes.
 * initData reads the type and an optional prefill from the intent, restores history from ACache as
 * a JSON string array, builds a tag adapter over each list and starts the hot-word request.
 * saveHistory keeps history newest first, skips duplicates, drops the oldest entry once ten are
 * stored, and writes the list back to ACache.
 */
package com.cysalio.module.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.flowlayout.FlowLayout;
import com.cysalio.flowlayout.TagAdapter;
import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.shopMall.ShopSecondClassifyActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.JsonUtils;
import com.cysalio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索页
 */

public class ShopSearchActivity extends BaseActivity {
    /**
     * 普通搜索
     */
    public static final int NormalSearch = 0;

    /**
     * 专场搜索
     */
    public static final int MarketSearch = 1;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_content)
    ImageView ivClearContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    @BindView(R.id.tv_hot_word)
    TextView tvHotWord;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tfl_hot)
    TagFlowLayout tflHot;
    @BindView(R.id.tfl_history)
    TagFlowLayout tflHistory;

    private TagAdapter<String> historyAdapter;
    private TagAdapter<String> hotAdapter;

    private List<String> historyList = new ArrayList<>();
    private List<String> hotList = new ArrayList<>();

    /**
     * Either NormalSearch or MarketSearch, read from the "type" extra and passed unchanged to
     * ShopSecondClassifyActivity.
     */
    private int searchType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * initData uses the id only as prefilled text in the search box.
     */
    public static void start(Context context, int type, String id) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing "type" extra falls back to NormalSearch.
        searchType = getIntent().getIntExtra("type", NormalSearch);
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            etSearch.setText(id);
            etSearch.setSelection(id.length());
        }
        String historyContent = ACache.get(App.mContext).getAsString("save_search_shop_record_list");
        // If JsonUtils.isValid rejects the cached string, historyList stays the empty list it was
        // created with and the history labels are hidden.
        if (JsonUtils.isValid(historyContent)) {
            historyList = JSON.parseArray(historyContent, String.class);
            if (historyList.isEmpty()) {
                hideView(tvHistory, ivDeleteAll);
            } else {
                showView(tvHistory, ivDeleteAll);
            }
        } else {
            hideView(tvHistory, ivDeleteAll);
        }


        // Built after the cache is read, so the adapter gets the parsed history list rather than
        // the empty one it replaced; saveHistory later edits that same list and calls
        // notifyDataChanged.
        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                View view = getLayoutInflater().inflate(R.layout.g6, tflHistory, false);
                TextView tvText = view.findViewById(R.id.tv_record_text);
                tvText.setText(text);
                return view;
            }
        };
        tflHistory.setAdapter(historyAdapter);

        hotAdapter = new TagAdapter<String>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                View view = getLayoutInflater().inflate(R.layout.g6, tflHot, false);
                TextView tvText = view.findViewById(R.id.tv_record_text);
                tvText.setText(text);
                return view;
            }
        };
        tflHot.setAdapter(hotAdapter);
        // The hot-word reply fills hotList in place, so hotAdapter, created over that list, only
        // needs notifyDataChanged.
        loadHotWords();

        tflHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // A history tag is searched without rewriting history, since it is already stored.
                searchTag(historyAdapter, position);
            }
        });
        tflHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                searchTag(hotAdapter, position);
            }
        });
    }

    /**
     * Fills the box with the tag text, starts the search, and records the text only when it came
     * from the hot list; the == check compares adapter instances.
     */
    private void searchTag(TagAdapter<String> adapter, int position) {
        String text = adapter.getItem(position);
        etSearch.setText(text);
        etSearch.setSelection(text.length());
        ShopSecondClassifyActivity.startWithKeyword(this, text, searchType);
        if (adapter == hotAdapter) {
            saveHistory(text);
        }
        finish();
    }

    private void loadHotWords() {
        getApi().getHotSearchWords().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int status) {
                handleResult((BaseEntity) o, status);
            }

            public void handleResult(BaseEntity<List<String>> result, int status) {
                // On failure the hot-word label is hidden and hotList keeps what it had.
                if (status > 0) {
                    showView(tvHotWord);
                    hotList.clear();
                    hotList.addAll(result.data);
                    hotAdapter.notifyDataChanged();
                } else {
                    hideView(tvHotWord);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1;
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the box holds at least one character.
        if (s.toString().length() > 0) {
            showView(ivClearContent);
        } else {
            hideView(ivClearContent);
        }
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_NULL, the id sent for an Enter key, submits; other editor actions pass through,
        // and returning false leaves default handling in place.
        if (actionId == EditorInfo.IME_NULL) {
            submitSearch();
        }
        return false;
    }

    /**
     * iv_search_tip submits like the keyboard action, and emptying the box through the clear icon
     * hides that icon again through afterTextChanged.
     */
    @OnClick({R.id.iv_clear_content, R.id.tv_cancel, R.id.iv_delete_all, R.id.iv_search_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_content:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete_all:
                // History is cleared only when the dialog's right button is pressed;
                // saveHistory(null) then adds nothing but refreshes the tags, hides the labels and
                // stores the empty list.
                MessageDialog.create()
                        .setTitle("确认删除全部历史记录？")
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyList.clear();
                                saveHistory(null);
                            }
                        })
                        .showAllowingLoss(getSupportFragmentManager(), null);
                break;

            case R.id.iv_search_tip:
                submitSearch();
                break;
        }
    }

    private void submitSearch() {
        // Input is trimmed first, so a box holding only spaces shows the prompt toast instead of
        // searching.
        String searchText = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showToast(ShopSearchActivity.this, "请输入搜索内容哦");
            return;
        }
        ShopSecondClassifyActivity.startWithKeyword(this, searchText, searchType);
        saveHistory(searchText);
        finish();
    }

    private void saveHistory(String searchText) {
        // A repeat is not added again and keeps its old place. With ten entries stored, adding a
        // keyword removes index 9 (the oldest) and inserts the new one at 0, leaving ten.
        if (!TextUtils.isEmpty(searchText) && !historyList.contains(searchText)) {
            if (historyList.size() >= 10) {
                historyList.remove(historyList.size() - 1);
            }
            historyList.add(0, searchText);
        }
        // Runs even when nothing was added, so saveHistory(null) still refreshes the tags and
        // labels.
        historyAdapter.notifyDataChanged();
        if (!historyList.isEmpty()) {
            showView(tvHistory, ivDeleteAll);
        } else {
            hideView(tvHistory, ivDeleteAll);
        }

        // The JSON string is built inside the task from historyList, and the write is handed to
        // AppExecutors.diskIO().
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ACache.get(App.mContext).put("save_search_shop_record_list", JSON.toJSONString(historyList));
            }
        });
    }
}
