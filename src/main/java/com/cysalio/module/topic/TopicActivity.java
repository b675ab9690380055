/*
 * Shows one topic's page: a header with picture, description and post count, follow buttons, a
 * share action, and a two-tab pager of post lists. initData reads the Topic passed in the intent
 * and fills the views from it through onNetworkChanged. It then asks the server for fresh topic
 * data and fills the views again when that arrives. FollowObserver reads this activity's API,
 * topic and follow buttons directly. Each tab is a ListFragment that pages the topic's posts, by
 * recommendation on the first tab and by recency on the second.
 */
package com.cysalio.module.topic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.base.ObservedValue;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.indicator.TitleNavigatorAdapter;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.StaggeredGridSpacingItemDecoration;
import com.cysalio.module.base.AdapterFragment;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.home.PostCoverAdapter;
import com.cysalio.module.publish.PublishActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TopicActivity extends BaseActivity {
    @BindView(R.id.tv_post_count)
    TextView tvPostCount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_title_tag)
    TextView tvTitleTag;
    @BindView(R.id.bn_share)
    ImageView bnShare;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bn_follow)
    TextView bnFollow;
    @BindView(R.id.bn_followed)
    TextView bnFollowed;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    /**
     * Replaced by the server copy when the refresh reply has a positive code. Its id is also used
     * to build each pager fragment.
     */
    Topic topic;

    /**
     * Starts with a null value and takes its first real value when onNetworkChanged runs. This
     * activity is passed both as the owner of the buttons and as the lifecycle owner.
     */
    private ObservedValue<Boolean> followObserver = new FollowObserver(this, this, null);

    @Override
    protected void initData() {
        // The topic must arrive as the serializable extra "data". If it is missing, a
        // RuntimeException is thrown before any view is filled.
        topic = (Topic) getIntent().getSerializableExtra("data");
        if (topic == null) throw new RuntimeException("主题数据不能为空");
        tvTitleTag.setText(topic.getTopicName());

        CommonNavigator cn = new CommonNavigator(this);

        cn.setAdapter(new TitleNavigatorAdapter(viewpager, new String[]{}));
        cn.setAdjustMode(true);
        indicator.setNavigator(cn);
        viewpager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager()));
        ViewPagerHelper.bind(indicator, viewpager);

        setTitle(topic.getTopicName());

        // Fill the header from the intent's copy first so the page is not empty while the refresh
        // request is pending.
        onNetworkChanged();

        // 刷新最新的数据
        getApi().getTopicInfo(topic.getTopicId()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                handleResponse((BaseEntity) o, code);
            }

            public void handleResponse(BaseEntity<Topic> response, int code) {
                // Only a positive code replaces the topic. Otherwise the intent's copy stays on
                // screen.
                if (code > 0) {
                    topic = response.data;
                    onNetworkChanged();
                }
            }
        });
    }

    private void onNetworkChanged() {
        ImageUtil.loadInto(this, topic.getTopicPic(), ivPhoto);
        tvPostCount.setText(String.format("", topic.getContentNum()));
        tvDesc.setText(topic.getTopicDesc());

        // followStates is read as a flag: any value above zero, such as 1, counts as followed,
        // while 0 or a negative value does not.
        boolean followed = topic.getFollowStates() > 0;
        followObserver.setValue(followed);
    }

    @OnClick({R.id.tv_title_tag, R.id.bn_share, R.id.bn_join, R.id.bn_follow, R.id.bn_followed})
    public void onViewClicked(View view) {
        // Every listed click, including the title tag, which has no case below, first needs
        // checkLogin to pass. If it returns false, nothing else happens.
        if (!APPUtils.checkLogin(this)) return;
        switch (view.getId()) {
            case R.id.bn_follow:
            case R.id.bn_followed:
                // Both buttons go to the same observer, and its onTrigger picks follow or unfollow
                // from the current value.
                followObserver.start();
                break;
            case R.id.bn_join:
                PublishActivity.start(this, topic);
                break;
            case R.id.bn_share:
                WebShareParam param = new WebShareParam();
                // The share text comes from the topic's description and name. The link is built
                // from the current user id, the "topic_home" key and the topic id.
                param.setContent("@" + topic.getTopicDesc() + "的潮町APP主页，快来关注吧");
                param.setTitle("大家都在讨论#" + topic.getTopicName() + "");
                param.setPicurl(APPUtils.getImgUrl(topic.getTopicPic()));
                param.setLinkurl(APPUtils.getShareUrl(App.getUserIdStr(), "topic_home", topic.getTopicId()));


                // The share dialog opens either way: with the loaded topic picture as its icon, or
                // without a custom icon when loading fails.
                ImageUtil.loadOnly(this, topic.getTopicPic(), new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void failed() {
                        ShareDialog
                                .newInstance(TopicActivity.this, param)
                                .show(getSupportFragmentManager(), null);
                    }

                    @Override
                    public void success(final Bitmap bitmap) {
                        ShareDialog
                                .newInstance(TopicActivity.this, param)
                                .setCustomIcon(bitmap)
                                .show(getSupportFragmentManager(), null);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bz;
    }

    /**
     * getCount is fixed at 2, so getItem receives positions 0 and 1, and each becomes that
     * ListFragment's sortType.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return ListFragment.newInstance(topic.getTopicId(), i);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public static class ListFragment extends AdapterFragment<PostCover> {
        private String topicId;
        private int sortType;

        /**
         * The id and sort type go into the arguments Bundle as well as the fields, because the
         * fields alone are lost when the system recreates the fragment through its no-argument
         * constructor.
         */
        public static ListFragment newInstance(String topicId, int sortType) {
            Bundle args = new Bundle();
            args.putString("topicId", topicId);
            args.putInt("sortType", sortType);
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            fragment.topicId = topicId;
            fragment.sortType = sortType;
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Restore both values from the arguments before super.onCreate, so they are set
            // however this instance was created.
            topicId = getArguments().getString("topicId");
            sortType = getArguments().getInt("sortType");
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            StaggeredGridSpacingItemDecoration decoration = new StaggeredGridSpacingItemDecoration(20, 20, 20, 30);
            recycle.addItemDecoration(decoration);
            recycle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected RecyclerAdapter<PostCover> createAdapter() {
            return new PostCoverAdapter(getContext());
        }

        @Override
        protected void loadData(final boolean isFromInit) {
            (sortType == 0 ? getApi2().searchRecommendPostsByTopic(topicId, adapter.getNextPage()) : getApi2().getTopicLatestPosts(topicId, adapter.getNextPage())).enqueue(new Tcallback(this) {
                @Override
                public void onCallback(Object o, int code) {
                    handleResponse((BaseEntity) o, code);
                }

                public void handleResponse(BaseEntity<PageWrap<PostCover>> response, int code) {
                    // A positive code hands the page's list to the adapter, and any other code
                    // reports a load error. stopRefresh runs in both cases, so the refresh ends
                    // whatever the result.
                    if (code > 0) {
                        adapter.onLoadSuccess(response.data.getList());
                    } else {
                        adapter.onLoadError();
                    }
                    stopRefresh();
                }
            });
        }

        @Override
        protected void onBindItem(QuickViewHolder holder, PostCover item) {

        }


    }
}
