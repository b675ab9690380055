/*
 * Shows the user's saved search history and the server's hot words as tappable chips, suggests
 * names as the user types, and opens the room search result. Text changes are debounced through a
 * main-thread Handler: each change cancels the pending lookup and any call in flight, then
 * schedules searchRunnable, whose successful response fills the suggestion list and saves the word
 * into a local history table. Pressing search on the keyboard or tapping a suggestion calls
 * logout, which queries rooms and opens SearchResultActivity. Old history is pruned on a disk
 * thread when the screen is destroyed.
 */
package com.cysalio.module.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.search.SearchHots;
import com.cysalio.bean.search.SearchWords;
import com.cysalio.bean.search.SearchWrap;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.repository.dao.SearchHistoryDao;
import com.cysalio.repository.entity.SearchHistory;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.ShapeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bn_clean)
    ImageView bnClean;
    @BindView(R.id.bn_cancel)
    TextView bnCancel;
    @BindView(R.id.search_box)
    ShapeView searchBox;
    @BindView(R.id.history_record)
    ChipGroup historyRecord;
    @BindView(R.id.hot_record)
    ChipGroup hotRecord;
    @BindView(R.id.label_history)
    TextView labelHistory;
    @BindView(R.id.label_hot)
    TextView labelHot;
    @BindView(R.id.rv_words)
    RecyclerView rvWords;


    @Override
    protected int getLayoutId() {
        return R.layout.bu;
    }


    /**
     * Limit shared by loading the history chips and by the pruning in clearOldHistory.
     */
    private final int maxHistory = 20;
    private SearchHistoryDao historyDao;
    private DataAdapter wordAdapter;

    /**
     * Created with the activity on the main thread, so posted lookups run there and can touch
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Delay before the suggestion lookup, in milliseconds; a chip tap sets it to 0 for one change,
     * and onTextChanged restores 300 right after scheduling.
     */
    private long searchDelay = 300;

    @Override
    protected void initData() {
        historyDao = AppDatabase.getInstance(this).searchhitoryDao();
        // The history is read on the calling thread before the screen is filled.
        List<String> records = historyDao.getLatest(Account.curUid(), maxHistory);
        historyRecord.removeAllViews();
        // Creates wordAdapter, which searchRunnable's callback needs, before any text change can
        // schedule a lookup.
        onNetworkChanged();
        for (String record : records) {
            Chip chip = new Chip(this);
            chip.setText(record);
            chip.setOnClickListener(chipClickListener);
            // -2 is WRAP_CONTENT for both width and height.
            historyRecord.addView(chip, new ChipGroup.LayoutParams(-2, -2));
        }
        // The history label and group are shown only when at least one record exists.
        if (!records.isEmpty()) {
            showView(labelHistory, historyRecord);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    logout(key);
                    APPUtils.hideInputMethod(SearchActivity.this, etSearch);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Removing the queued runnable and cancelling the previous call keeps only the
                // latest text in flight: typing "a" then "ab" within 300 ms sends a single query
                // for "ab".
                handler.removeCallbacks(searchRunnable);
                if (searchCall != null) {
                    searchCall.cancel();
                    searchCall = null;
                }
                // Cleared text hides the suggestions and schedules nothing.
                if (s.length() == 0) {
                    hideView(rvWords);
                } else {
                    handler.postDelayed(searchRunnable, searchDelay);
                    searchDelay = 300;
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // The clear button is toggled only when the text changes between empty and
                // non-empty, not on every keystroke.
                if (edt.length() > 0 && bnClean.getVisibility() == View.GONE) {
                    showView(bnClean);
                } else if (edt.length() == 0 && bnClean.getVisibility() == View.VISIBLE) {
                    hideView(bnClean);
                }
            }
        });
        initLoadingDialog();
    }

    private void onNetworkChanged() {
        wordAdapter = new DataAdapter(this, R.layout.hw);
        rvWords.setAdapter(wordAdapter);
    }

    private void initLoadingDialog() {
        // Hot word chips are added once per screen; a failed or empty response leaves the hot
        // group as it is.
        getApi().getHotWords().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object obj, int httpStatus) {
                BaseEntity<SearchHots> entity = (BaseEntity<SearchHots>) obj;
                if (httpStatus > 0 && !APPUtils.isListEmpty(entity.data.getHotWords())) {
                    for (String key : entity.data.getHotWords()) {
                        Chip chip = new Chip(SearchActivity.this);
                        chip.setText(key);
                        chip.setOnClickListener(chipClickListener);
                        hotRecord.addView(chip, new ChipGroup.LayoutParams(-2, -2));
                    }
                }
            }
        });
    }

    /**
     * Held so onTextChanged can cancel a lookup that is still running.
     */
    private Call<BaseEntity<SearchWords>> searchCall;
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The text is read when the delay expires, not when the runnable was scheduled.
            String key = etSearch.getText().toString();
            searchCall = getApi().querySeries(key);
            // The queried key is attached with setExtra and read back through getExtra, so the
            // empty message and the saved history use the word that was sent even if the text has
            // changed since.
            searchCall.enqueue(new Tcallback() {
                @Override
                public void onCallback(Object obj, int httpStatus) {
                    BaseEntity<SearchWords> entity = (BaseEntity<SearchWords>) obj;
                    if (httpStatus > 0) {
                        String word = (String) getExtra();
                        wordAdapter.setNewData(entity.data.getNameList());
                        showView(rvWords);
                        if (wordAdapter.getData().isEmpty()) {
                            // Posting waits until the list has laid out its empty view, so
                            // findViewById can find tv_empty in it.
                            rvWords.post(new Runnable() {
                                @Override
                                public void run() {
                                    TextView tv = rvWords.findViewById(R.id.tv_empty);
                                    tv.setText(String.format("没有与“%s”相关的内容", word));
                                }
                            });
                        }
                        // The word is saved whether or not any names came back.
                        saveHistory(word);
                    }
                }
            }.setExtra(key));
        }
    };

    private void logout(final String key) {
        // Empty input sends nothing and shows no progress.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        showLoadingProgress();
        getApi().searchRoomInfo(key).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object obj, int httpStatus) {
                BaseEntity<SearchWrap> entity = (BaseEntity<SearchWrap>) obj;
                // The progress dialog is dismissed on every response, before the result is
                // checked.
                dismissLoadingProgress();
                // The result screen opens only when at least one room came back.
                if (httpStatus > 0 && !APPUtils.isListEmpty(entity.data.getRooms())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", key);
                    // The cast needs getRooms to return an ArrayList at runtime, otherwise it
                    // throws ClassCastException.
                    bundle.putSerializable("data", (ArrayList) entity.data.getRooms());
                    APPUtils.start(SearchActivity.this, SearchResultActivity.class, bundle);
                }
            }
        });
    }

    private class DataAdapter extends RecyclerAdapter<String> {
        public DataAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindItem(QuickViewHolder holder, final String item) {
            holder.setText2(R.id.tv_name, item);
            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a suggestion runs the room search for that name directly.
                    logout(item);
                }
            });
        }

        @Override
        protected void onBindEmptyView(QuickViewHolder holder) {
            holder.setImageResource2(R.id.iv_photo, R.drawable.mu);
        }
    }

    private View.OnClickListener chipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Chip chip = (Chip) v;
            // a tapped chip triggers the word lookup without the typing delay
            searchDelay = 0;
            // setText fires onTextChanged, which posts searchRunnable at once because of the zero
            // delay.
            etSearch.setText(chip.getText().toString());
            // Moves the cursor to the end of the inserted text.
            etSearch.setSelection(etSearch.length());
        }
    };

    private void saveHistory(String key) {
        // The insert runs on the calling thread; the chip refresh is then posted to the main
        // thread.
        historyDao.insert(new SearchHistory(Account.curUid(), key));
        AppExecutors.mainThread().post(new Runnable() {
            @Override
            public void run() {
                refreshHistory();
            }
        }, 0);
    }

    private void refreshHistory() {
        List<String> records = historyDao.getLatest(Account.curUid(), maxHistory);
        if (!records.isEmpty()) {
            showView(labelHistory, historyRecord);
        }
        // Existing chips are reused and only the shortfall is added, so with 3 chips and 5 records
        // two chips are created, then all 5 texts are rewritten in the order getLatest returns.
        for (int i = historyRecord.getChildCount(); i < records.size(); i++) {
            Chip chip = new Chip(this);
            chip.setOnClickListener(chipClickListener);
            historyRecord.addView(chip, new ChipGroup.LayoutParams(-2, -2));
        }
        for (int i = 0; i < records.size(); i++) {
            Chip chip = (Chip) historyRecord.getChildAt(i);
            chip.setText(records.get(i));
        }
    }


    @OnClick({R.id.bn_clean, R.id.bn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_clean:
                etSearch.getText().clear();
                break;
            case R.id.bn_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued lookup so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Pruning runs on the disk executor so the database work stays off the main thread.
        AppExecutors.diskIO().execute(this::clearOldHistory);
    }

    private void clearOldHistory() {
        historyDao.deleteOtherRecord(Account.curUid(), maxHistory);
    }
}
