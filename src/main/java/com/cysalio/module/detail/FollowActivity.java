/*
 * Shows two pages of follow lists for one account in a ViewPager, with a tab indicator bound to
 * it. Page 1 lists topics and page 0 lists users. The activity reads the account id from the
 * launch intent, falls back to the signed-in account, and hands the id to FollowPagerAdapter,
 * which creates one InnerFragment per page. Each InnerFragment pages its list from the server and
 * draws rows whose visible follow button mirrors the row's follow state. Its follow or unfollow
 * requests rewrite that state and redraw only that row. initIndicator reads pager, so it must run
 * after the views are bound.
 */
package com.cysalio.module.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.FansInfo;
import com.cysalio.bean.topic.Topic;
import com.cysalio.indicator.TitleNavigatorAdapter;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.base.AdapterFragmentNew;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.module.topic.TopicActivity;
import com.cysalio.utils.APPUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONObject;

/**
 * 关注的用户和话题列表
 */

public class FollowActivity extends BaseActivity {

    /**
     * The number of entries here sets the page count through getCount; InnerFragment treats any
     * position other than 1 as the user list when loading.
     */
    private String[] titles = {"", ""};
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.pager)
    ViewPager pager;
    private FollowPagerAdapter pagerAdapter;

    /**
     * A null or empty userId makes initData show the follows of the signed-in account instead.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bi;
    }

    @Override
    protected void initData() {
        // When the extra is missing or empty, the id falls back to App.myAccount.data.user_id, so
        // that account data has to be present before this screen opens.
        String userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = App.myAccount.data.user_id;
            setTitle("");
        } else {
            setTitle("");
        }
        initIndicator();
        pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager(), userId);
        pager.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TitleNavigatorAdapter(pager, titles));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
    }


    /**
     * Supplies the pages: the position becomes the InnerFragment's list type, and every page gets
     * the same userId.
     */
    private class FollowPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keeps the fragment built for each position, so a repeated getItem call for that position
         * returns the same instance.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        private String userId;

        public FollowPagerAdapter(FragmentManager fm, String userId) {
            super(fm);
            this.userId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = fragmentCache.get(position);
            if (frag == null) {
                frag = InnerFragment.newInstance(position, userId);
                fragmentCache.put(position, frag);
            }
            return frag;
        }

        @Override
        public int getCount() {
            // titles has two entries, so only positions 0 and 1 are ever requested.
            return titles.length;
        }

    }

    /**
     * One follow list. fragmentType 1 lists topics and any other value lists users; targetId is
     * the account whose follows are shown.
     */
    public static class InnerFragment extends AdapterFragmentNew<FansInfo.FansItemInfo> {
        private int fragmentType;
        private String targetId;

        /**
         * The position and id go into the arguments as well as the fields. When the system
         * recreates the fragment through its no-argument constructor, only the arguments survive,
         * and onCreate reads them back from there.
         */
        public static InnerFragment newInstance(int position, String id) {
            Bundle args = new Bundle();
            args.putInt("", position);
            args.putString("id", id);
            InnerFragment fragment = new InnerFragment();
            fragment.setArguments(args);
            fragment.fragmentType = position;
            fragment.targetId = id;
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Both fields are restored before super.onCreate, so they are already set for anything
            // the base class does during creation.
            fragmentType = getArguments().getInt("");
            targetId = getArguments().getString("id");
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        /**
         * Fetches the adapter's next page. fragmentType picks the topic or the user endpoint, and
         * adapter.getNextPage() picks the page, so the adapter's paging state decides what comes
         * back.
         */
        @Override
        protected void loadData() {
            if (fragmentType == 1) {
                getApi2().getTopicFollowList(targetId, adapter.getNextPage()).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int code) {
                        handleListResult((BaseEntity<FansInfo>) data, code);
                    }

                    public void handleListResult(BaseEntity<FansInfo> data, int code) {
                        // onLoadFinished runs first on every response. A positive code hands
                        // data.data.list to the adapter. A failure calls onLoadError only when the
                        // adapter is not refreshing, so a failed refresh never reaches the
                        // adapter's error state.
                        onLoadFinished();
                        if (code > 0) adapter.onLoadSuccess(data.data.list);
                        else if (!adapter.isRefreshing()) adapter.onLoadError();
                    }
                });
            } else {
                getApi2().getUserFollowList(targetId, adapter.getNextPage()).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int code) {
                        handleListResult((BaseEntity<FansInfo>) data, code);
                    }

                    public void handleListResult(BaseEntity<FansInfo> data, int code) {
                        // Same handling as the topic branch, applied to the user list endpoint.
                        onLoadFinished();
                        if (code > 0) adapter.onLoadSuccess(data.data.list);
                        else if (!adapter.isRefreshing()) adapter.onLoadError();
                    }
                });
            }
        }

        @Override
        protected int getItemLayoutId() {
            // Reads the type from the arguments, so the answer is right whether or not onCreate
            // has already copied it into fragmentType. Type 1 gets R.layout.hb and every other
            // type gets R.layout.ha.
            return getArguments().getInt("") == 1 ?
                    R.layout.hb : R.layout.ha;
        }

        @Override
        protected void onBindItem(QuickViewHolder viewHolder, FansInfo.FansItemInfo item) {
            // Topic rows take the topic picture and name, and user rows take the avatar and
            // nickname; both show contentNum as the count.
            viewHolder.loadImageLegacy(R.id.iv_photo, fragmentType == 1 ?
                    item.topicPicture : item.userAvatar);
            viewHolder.setText2(R.id.tv_nick, fragmentType == 1 ?
                    item.topicName : item.userNick);
            viewHolder.setText2(R.id.tv_count, item.contentNum + "");

            // Only the button whose index equals item.followStates is shown. State 0 shows
            // bn_follow, 1 shows bn_follow1, 2 shows bn_follow2, and any other value shows none.
            // Each button's click passes its own view id to toggleFollow.
            int[] ids = new int[]{R.id.bn_follow, R.id.bn_follow1, R.id.bn_follow2};
            for (int i = 0; i < ids.length; i++) {
                boolean follow = i == item.followStates;
                viewHolder.setVisible(ids[i], follow);
                int finalI = ids[i];
                viewHolder.setOnClickListener2(ids[i], v -> onFollowClicked(finalI, item, v));
            }
            // Type 0 opens the user's home page by userId. Every other type builds a Topic holding
            // only topicId and opens the topic screen with it.
            viewHolder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragmentType == 0) {
                        APPUtils.startId(getActivity(), UserHomePageActivity.class, item.userId);
                    } else {
                        Topic topic = new Topic();
                        topic.setTopicId(item.topicId);
                        APPUtils.startData(getActivity(), TopicActivity.class, topic);

                    }
                }
            });
        }

        private void onFollowClicked(int position, FansInfo.FansItemInfo item, View view) {
            toggleFollow(position, item);
        }

        @Override
        protected void onEmptyItem(QuickViewHolder holder) {
            holder.setImageResource2(R.id.iv_empty, fragmentType == 0 ?
                    R.drawable.k9 : R.drawable.l8);
            holder.setText2(R.id.tv_empty, fragmentType == 1 ? "\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u8bdd\u9898"
                    : "\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u7528\u6237");
        }

        /**
         * The clicked button's id picks the request: bn_follow sends "follow", while bn_follow1 or
         * bn_follow2 sends "unFollow". A failed request leaves the row's state untouched, and a
         * success redraws only the row found by getItemIndex(item).
         */
        private void toggleFollow(int position, FansInfo.FansItemInfo item) {
            boolean follow = position == R.id.bn_follow;
            if (fragmentType == 0) {
                getApi2().getRelationState(item.userId, follow ? "follow" : "unFollow")
                        .enqueue(new Tcallback(this) {
                            @Override
                            public void onCallback(Object data, int code) {
                                handleFollowResult((BaseEntity<RelationState>) data, code);
                            }

                            public void handleFollowResult(BaseEntity<RelationState> data, int code) {
                                // For users, the new state comes from the server's RelationState,
                                // or 0 when acceptNullData(true) lets an empty response through.
                                // For example, a row in state 0 taps bn_follow, the server answers
                                // 1, and the row now shows bn_follow1. MyConstants.followIsChange
                                // is also raised.
                                if (code > 0) {
                                    MyConstants.followIsChange = true;
                                    item.followStates = data.data == null ? 0 :data.data.getFollowState();
                                    adapter.notifyItemChanged(adapter.getItemIndex(item));
                                }
                            }
                        }.acceptNullData(true));
            } else {
                getApi2().followTopic(item.topicId, follow ? "follow" : "unFollow")
                        .enqueue(new Tcallback() {
                            @Override
                            public void onCallback(Object data, int code) {
                                handleTopicResult((BaseEntity<JSONObject>) data, code);
                            }

                            public void handleTopicResult(BaseEntity<JSONObject> data, int code) {
                                if (code > 0) {
                                    // Topics get no state from the server: the row is set locally
                                    // to 1 after a follow or 0 after an unfollow, and
                                    // followIsChange is not touched.
                                    item.followStates = follow ? 1 : 0;
                                    adapter.notifyItemChanged(adapter.getItemIndex(item));
                                }

                            }

                        }.acceptNullData(true));
            }
        }

    }
}
