/*
 * Runs the search screen. On start it reads the saved search history from ACache as a JSON array,
 * shows it and the server's hot words as tag flows, and opens the soft keyboard. Submitting the
 * editor or tapping a tag hides the suggestion block (llSearchLayout), shows the result block
 * (llSearchContent) and hands the keyword to both pager fragments through searchAll. Only a
 * submitted keyword enters the history, which saveHistory keeps newest first, without duplicates
 * and capped at ten, and which refreshHistory writes back under the same cache key. initData must
 * finish setting the two fragment fields before any search runs.
 */
package com.cysalio.module.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.flowlayout.FlowLayout;
import com.cysalio.flowlayout.TagAdapter;
import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.DialogUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.EasyDialog;
import com.cysalio.view.LineIndicator;
import com.cysalio.view.ScalePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * One layout holds two states, suggestions (history and hot words) and results (a two-tab pager);
 * each place that switches state sets llSearchLayout and llSearchContent to opposite visibilities
 * together.
 */
public class SearchContentActivity extends BaseActivity {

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
    @BindView(R.id.rl_search_record_root)
    RelativeLayout rl_search_record_root;
    @BindView(R.id.autoToolBar)
    AutoToolbar autoToolBar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_search_record_tip)
    TextView tvSearchRecordTip;
    @BindView(R.id.tv_hot_word_title)
    TextView tv_hot_word_title;
    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    @BindView(R.id.flowlayout_history)
    TagFlowLayout flowlayoutHistory;
    @BindView(R.id.flowlayout_hot)
    TagFlowLayout flowlayoutHot;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    /**
     * Shared by the history TagAdapter and the history tag click listener; saveHistory and the
     * delete dialog change it in place, then refreshHistory rebuilds the adapter over it.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Replaced as a whole by the server response; the hot tag click listener reads it at click
     * time, so positions line up with the adapter built from the same list.
     */
    private List<String> hotWords = new ArrayList<>();
    private String placeholder = "";
    /**
     * Last trimmed text submitted from the editor; only the editor action path sets it.
     */
    private String searchKeyword;

    private SearchPagerAdapter pagerAdapter;
    /**
     * The fragment instances the pager really shows, fetched at the end of initData; searchAll
     * forwards every keyword to both.
     */
    private SearchTopicFragment topicFragment;
    private SearchUserFragment userFragment;


    public static void start(Context context) {
        Intent intent = new Intent(context, SearchContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        initViews();

        // The adapter has to exist before setupIndicator, because the navigator asks it for the
        // page count and titles.
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        setupIndicator();
        // Posting defers the switch to page 0 until the pager has been attached and laid out.
        viewPager.post(() -> scrollToFirstPage());
        // instantiateItem returns the fragment the pager uses, including one restored by the
        // FragmentManager, and searchAll relies on that. Index 0 must stay SearchTopicFragment and
        // index 1 SearchUserFragment, or the casts throw ClassCastException.
        pagerAdapter.startUpdate(viewPager);
        topicFragment = (SearchTopicFragment) pagerAdapter.instantiateItem(viewPager, 0);
        userFragment = (SearchUserFragment) pagerAdapter.instantiateItem(viewPager, 1);
        pagerAdapter.finishUpdate(viewPager);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment instanceof SearchTopicFragment) {
            } else if (fragment instanceof SearchUserFragment) {
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void scrollToFirstPage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * historyList is read before setupHistoryFlow builds its adapter, and the editor listeners are
     * attached before the keyboard opens for input.
     */
    private void initViews() {
        //读取搜索历史
        String content = ACache.get(App.mContext).getAsString("save_search_dolls_record_list");
        // Whatever the parse returns is used as is; saveHistory and the delete dialog check it for
        // null, and setupHistoryFlow swaps in a new list when isListEmpty reports it empty.
        historyList = JSON.parseArray(content, String.class);
        ivClearContent.setOnClickListener(this::clearSearch);
        //弹出软键盘
        APPUtils.showInputMethod(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, the action id reported for an Enter key press, starts a search;
                // any other action id skips straight to return false.
                if (actionId == EditorInfo.IME_NULL) {
                    searchKeyword = etSearch.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces also shows the toast
                    // and leaves the suggestion block in place.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        ToastUtils.showToast(SearchContentActivity.this, "请输入搜索内容哦");
                        return false;
                    } else {
                        llSearchLayout.setVisibility(View.GONE);
                        llSearchContent.setVisibility(View.VISIBLE);
                    }
                    // The fragments get the untrimmed text while saveHistory gets the trimmed
                    // keyword, so " cat " is searched as typed but stored as "cat".
                    searchAll(etSearch.getText().toString());
                    saveHistory(searchKeyword);
                }
                // Returning false lets the editor's default Enter handling still run.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only shows the clear button and never searches; any edit that
                // empties the field, by typing or by clearSearch, returns to the suggestion block.
                if (s.length() > 0) {
                    ivClearContent.setVisibility(View.VISIBLE);
                } else {
                    ivClearContent.setVisibility(View.GONE);
                    llSearchLayout.setVisibility(View.VISIBLE);
                    llSearchContent.setVisibility(View.GONE);
                }
            }
        });
        ivDeleteAll.setOnClickListener(this::confirmDeleteAll);
        tvCancel.setOnClickListener(this::onCancelClick);
        setupHistoryFlow();
        loadHotWords();

        flowlayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // position indexes historyList directly, which matches the flow because
                // setupHistoryFlow builds the adapter over the same list; a search started here
                // does not call saveHistory, so the history order is left unchanged.
                etSearch.setText(historyList.get(position));
                // Moves the cursor to the end of the inserted text.
                etSearch.setSelection(etSearch.getText().toString().length());
                searchAll(etSearch.getText().toString());
                llSearchLayout.setVisibility(View.GONE);
                llSearchContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * topicFragment and userFragment are only set at the end of initData, so this may run only
     * after that.
     */
    private void searchAll(String keyword) {
        topicFragment.searchKeyword(keyword);
        userFragment.searchKeyword(keyword);
    }

    private void clearSearch(View view) {
        etSearch.setText("");
        // Restores the placeholder hint after the text is emptied; the text watcher also reacts to
        // the empty text.
        etSearch.setHint(getString(R.string.g2));
        llSearchLayout.setVisibility(View.VISIBLE);
        llSearchContent.setVisibility(View.GONE);
    }


    private void confirmDeleteAll(View v) {
        DialogUtils.showTwoBtnDialog(this, "确认删除全部历史记录？", "", "取消", "确定", new DialogUtils.ButtonClickListener() {
            @Override
            public void onButtonClick(EasyDialog dialog, int which) {
                // which is 0 for the first button, which only dismisses, and 1 for the second,
                // which clears the history before dismissing.
                switch (which) {
                    case 0:
                        dialog.dismissDialog();
                        break;
                    case 1:
                        // Clears the list in place, then refreshHistory stores the empty array and
                        // hides the history block.
                        if (historyList != null) {
                            historyList.clear();
                            refreshHistory();
                        }
                        dialog.dismissDialog();
                        break;
                }
            }
        });
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Example: with the ten entries [a..j], saving "k" drops j and gives [k, a..i]; saving "c"
     * instead changes nothing because c is already present.
     */
    private void saveHistory(String text) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (!containsKeyword(historyList, text)) {
            // Dropping the last, oldest entry before inserting keeps the size at most ten, as long
            // as the list started with ten or fewer.
            if (historyList.size() >= 10) {
                historyList.remove(historyList.size() - 1);
            }
            historyList.add(0, text);
        }
        // Runs for a duplicate too, so the cache is rewritten even when its contents are
        // unchanged.
        refreshHistory();
    }

    /**
     * Compares with String.equals, so the match is exact and case-sensitive: "Cat" and "cat"
     * become two separate entries.
     */
    private boolean containsKeyword(List<String> list, String text) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(text)) {
                return true;
            }
        }
        return false;
    }

    private void refreshHistory() {
        // Same key that initViews reads, so the history survives a restart of the screen.
        ACache.get(App.mContext).put("save_search_dolls_record_list", JSON.toJSONString(historyList));
        setupHistoryFlow();
        if (APPUtils.isListEmpty(historyList)) {
            rl_search_record_root.setVisibility(View.GONE);
        } else {
            rl_search_record_root.setVisibility(View.VISIBLE);
        }
        // Redraws both flows after the history adapter has been rebuilt.
        flowlayoutHistory.notifyDataChanged();
        flowlayoutHot.notifyDataChanged();
    }

    /**
     * Builds a new TagAdapter over the current historyList each time, so list changes appear only
     * after this runs again.
     */
    private void setupHistoryFlow() {
        if (APPUtils.isListEmpty(historyList)) {
            // This new list is the one the adapter and the click listener use from now on, and the
            // one saveHistory adds to.
            historyList = new ArrayList<>();
            rl_search_record_root.setVisibility(View.GONE);
        } else {
            rl_search_record_root.setVisibility(View.VISIBLE);
        }
        TagAdapter<String> adapter1 = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with the flow as parent but attachToRoot false gives the tag its
                // layout params and leaves adding it to TagFlowLayout.
                View view = LayoutInflater.from(SearchContentActivity.this).inflate(R.layout.g6, flowlayoutHistory, false);
                TextView content = view.findViewById(R.id.tv_record_text);
                content.setText(s);
                return view;
            }
        };
        flowlayoutHistory.setAdapter(adapter1);
    }


    private void loadHotWords() {
        getApi().getHotSearchWords().enqueue(new Tcallback<BaseEntity<List<String>>>() {
            @Override
            public void onCallback(BaseEntity<List<String>> entity, int code) {
                // A positive code counts as success; the response arrives asynchronously, after
                // initViews has already returned.
                if (code > 0) {
                    tv_hot_word_title.setVisibility(View.VISIBLE);
                    // The response list replaces hotWords, and setupHotFlow then builds a new
                    // adapter and click listener over it.
                    hotWords = entity.data;
                    setupHotFlow();
                } else {
                    // On failure only the title is hidden; the hot flow keeps whatever adapter it
                    // already had.
                    tv_hot_word_title.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupHotFlow() {
        TagAdapter<String> adapter1 = new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(SearchContentActivity.this).inflate(R.layout.g6, flowlayoutHot, false);
                TextView content = view.findViewById(R.id.tv_record_text);
                content.setText(s);
                return view;
            }
        };
        flowlayoutHot.setAdapter(adapter1);
        flowlayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Reads hotWords when the tag is clicked, so it uses the list the current adapter
                // was built from.
                etSearch.setText(hotWords.get(position));
                etSearch.setSelection(etSearch.getText().toString().length());
                searchAll(etSearch.getText().toString());
                llSearchLayout.setVisibility(View.GONE);
                llSearchContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        //设置适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Mirrors the pager adapter, so the tab count follows its titles array.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView titleView = new ScalePagerTitleView(context);
                TextView textView = titleView.getTextView();
                textView.setText(pagerAdapter.getPageTitle(index));
                // The dimension is already in pixels, so the unit is COMPLEX_UNIT_PX to keep it
                // from being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fv)); //设置字体大小
                titleView.setSelectedColor(ContextCompat.getColor(SearchContentActivity.this, R.color.an));
                titleView.setNormalColor(ContextCompat.getColor(SearchContentActivity.this, R.color.aw));
                // 15 / 17f is about 0.882; the f suffix makes it float division, since 15 / 17 in
                // ints would give 0.
                titleView.setManScale(15 / 17f);
                // Tapping a title moves the pager to that page, and the indicator follows through
                // ViewPagerHelper.
                textView.setOnClickListener(view -> {
                    onTitleClick(index, view);
                });
                return titleView;
            }

            /**
             * 切换到指定页面
             */
            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                //设置颜色
                indicator.setColors(getResources().getColor(R.color.bb));
                //设置高度
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                //设置y偏移量
                indicator.setYOffset(0);
                //设置线的宽度
                indicator.setLineWidth(getResources().getDimension(R.dimen.fs));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scroll and page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Two fixed pages: index 0 is the topic search and index 1 the user search, with titles taken
     * from the titles array.
     */
    private static class SearchPagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"话题", "用户"};
        /**
         * Cache of the fragments this adapter has created, one slot for each title.
         */
        Fragment[] fragments = new Fragment[titles.length];

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Repeat calls, such as the one from onPageSelected, get the cached instance instead
            // of a new one; FragmentPagerAdapter itself calls this only when the FragmentManager
            // holds no fragment for the position.
            if (fragments[position] != null) {
                return fragments[position];
            }
            if (position == 0) {
                fragments[position] = SearchTopicFragment.initPresenter();
            } else if (position == 1) {
                fragments[position] = SearchUserFragment.initPresenter();
            }

            return fragments[position];
        }

        @Override
        public int getCount() {
            // Always 2, so getItem never sees any position other than 0 or 1.
            return titles.length;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c9;
    }

}
