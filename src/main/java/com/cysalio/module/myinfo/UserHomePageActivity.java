/*
 * Shows a user's profile page: it reads the profile id and starting tab from the intent, falling
 * back to the current user, then asks the API for the profile and relation counts. Only after a
 * successful response does it fill the header and call bindListeners, which wires clicks, creates
 * the tab pager and its indicator, and reacts to the app bar collapsing. The follow button toggles
 * through a second API call. The followStatus field is shared by the load result, that call and an
 * incoming event, and each of them rewrites both follow labels. The own-profile versus visitor
 * choice, made by comparing userId with the current user, decides the third tab, the edit button
 * and the follow buttons.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.detail.FollowActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.shopMall.ShopHomepageActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.AppBarStateChangeListener;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.LineIndicator;
import com.cysalio.view.ScalePagerTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class UserHomePageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;//背景图
    @BindView(R.id.ll_nick_layout)
    LinearLayout llNickLayout;
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;//头像
    @BindView(R.id.tv_nick)
    TextView tvNick;//名字
    @BindView(R.id.iv_sex)
    ImageView ivSex;//性别
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;//关注
    @BindView(R.id.tv_attention_tip)
    TextView tvAttentionTip;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;//粉丝
    @BindView(R.id.tv_fans_tip)
    TextView tvFansTip;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;//赞
    @BindView(R.id.tv_zan_tip)
    TextView tvZanTip;
    @BindView(R.id.tv_desc)
    TextView tvDesc;//描述
    @BindView(R.id.tv_edit)
    TextView tvEdit;//编辑资料
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.iv_title_avatar)
    CircleImageView ivTitleAvatar;
    @BindView(R.id.tv_title_nick)
    TextView tvTitleNick;
    @BindView(R.id.tv_title_attention)
    TextView tvTitleAttention;
    @BindView(R.id.tv_title_attention_top)
    TextView tvTitleAttentionTop;


    @BindView(R.id.rl_go_shop)

    RelativeLayout rl_go_shop;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_goshop_goods_num)
    TextView tv_goshop_goods_num;

    /**
     * Taken from the intent extra "id", or App.getCurrentUserId() when absent; every own-profile
     * check compares it with the current user's id.
     */
    public String userId;//主页id
    /**
     * Tab index from the intent extra "pos", default 0; applied in restoreCurrentItem once the
     * pager exists.
     */
    private int position;//默认哪一项
    private MyInfoBean.UserInfo userInfo;
    /**
     * Read by UserHomePageAdapter when it builds or rebuilds tab titles; nothing in this class
     * assigns them, so here they keep their initial "0".
     */
    public String contentNum = "0";
    public String favorContentNum = "0";
    public String collectContentNum = "0";
    public String wanjuguiContentNum = "0";


    /**
     * Null until the first successful profile load reaches bindListeners; pageChangeListener and
     * the indicator adapter both dereference it.
     */
    public UserHomePageAdapter mAdp;

    @Override
    protected int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    public void initData() {
        loadArguments();
    }

    private void loadArguments() {
        userId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("pos", 0);
        if (userId == null) userId = App.getCurrentUserId();
        // The rest of the screen setup waits for this request's callback.
        loadUserInfo();
    }

    private void bindListeners() {

        // Passes the userInfo from the most recent successful response, which can be null if that
        // response carried none.
        tvEdit.setOnClickListener(this::openEditProfile);
        tvAttentionNum.setOnClickListener(new View.OnClickListener() {//跳转关注列表 userId 要空展示自己
            @Override
            public void onClick(View v) {
                // The follow list gets "" for the signed-in account, compared here against
                // App.myAccount.data.user_id, and the profile id for anyone else.
                FollowActivity.start(UserHomePageActivity.this, userId.equals(App.myAccount.data.user_id) ? "" : userId);
            }
        });
        tvAttentionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip label forwards to the number's click, so both areas open the same list.
                tvAttentionNum.callOnClick();
            }
        });
        tvFansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // Unlike the follow list, the fans list always receives the profile id, own
                // profile included.
                APPUtils.start(UserHomePageActivity.this, MyFansActivity.class, bundle);
            }
        });
        tvFansTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFansNum.callOnClick();
            }
        });

        rl_go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);

                APPUtils.start(UserHomePageActivity.this, ShopHomepageActivity.class, bundle);

            }
        });

        // The adapter is created once; later loads keep it, so its cached fragments and titles
        // survive a reload.
        if (mAdp == null) {
            mAdp = new UserHomePageAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mAdp);
        }
        // This is registered each time bindListeners runs.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With three tabs, a limit of 2 keeps every page alive from any position, e.g. from tab 0
        // both tabs 1 and 2 stay attached.
        viewPager.setOffscreenPageLimit(2);
        // The indicator reads its count and titles from mAdp, so it must be built after the
        // adapter is set.
        initMagicIndicator();

        // Posting defers the jump until the pager has processed its adapter, e.g. "pos" = 2 opens
        // the third tab.
        viewPager.post(() -> restoreCurrentItem());


        // On the own profile the follow buttons are hidden and the edit button shown; for visitors
        // it is the reverse.
        if (userId.equals(App.getCurrentUserId())) {//自己 直接隐藏
            tvTitleAttention.setVisibility(View.GONE);
            tvTitleAttentionTop.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);

        } else {
            tvTitleAttention.setVisibility(View.VISIBLE);
            tvTitleAttentionTop.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
        }
        // Only the fully EXPANDED and COLLAPSED states are handled; any other state leaves the
        // toolbar as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setBackgroundResource(R.color.fn);
                    // While expanded the large header already shows avatar, nickname and follow
                    // button, so the toolbar copies are hidden.
                    hideView(ivTitleAvatar, tvTitleNick, tvTitleAttentionTop);
                    ivShare.setImageDrawable(ContextCompat.getDrawable(UserHomePageActivity.this, R.drawable.jj));

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setBackgroundResource(R.color.g5);
                    ivShare.setImageDrawable(ContextCompat.getDrawable(UserHomePageActivity.this, R.drawable.nv));
                    // When collapsed the toolbar shows the small avatar and nickname, plus the
                    // follow button only for other users.
                    if (!userId.equals(App.getCurrentUserId())) {
                        showView(ivTitleAvatar, tvTitleNick, tvTitleAttentionTop);
                    } else
                        showView(ivTitleAvatar, tvTitleNick);
                }
            }
        });



    }

    private void openEditProfile(View view) {
        EditUserInfoActivity.start(this, userInfo);
    }

    private void restoreCurrentItem() {
        viewPager.setCurrentItem(position);
    }


    protected void loadUserInfo() {

        // A code above zero is treated as success; the cast assumes the callback delivers a
        // BaseEntity of MyInfoBean.
        getApi().getRelationNum(userId).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object object, int code) {
                handleUserInfo((BaseEntity<MyInfoBean>) object, code);
            }

            public void handleUserInfo(BaseEntity<MyInfoBean> userMainPageBean, int code) {
                // With code zero or below nothing is updated and bindListeners is never reached,
                // so the pager, tabs and click handlers stay unset.
                if (code > 0) {
                    userInfo = userMainPageBean.data.userInfo;
                    // If userInfo is null, the profile texts, images and share click are skipped,
                    // but counts, shop entry and follow state are still applied.
                    if (userInfo != null) {

                        tvDesc.setText(userInfo.signature);
                        // An empty avatar URL puts the same default drawable in both avatar views
                        // instead of loading an image.
                        if (!TextUtils.isEmpty(userInfo.userAvatar)) {
                            ImageUtil.loadImg(UserHomePageActivity.this, ivAvatar, userInfo.userAvatar);
                            ImageUtil.loadImg(UserHomePageActivity.this, ivTitleAvatar, userInfo.userAvatar);

                        } else {
                            ivTitleAvatar.setImageDrawable(ContextCompat.getDrawable(UserHomePageActivity.this, R.drawable.k_));
                            ivAvatar.setImageDrawable(ContextCompat.getDrawable(UserHomePageActivity.this, R.drawable.k_));
                        }
                        if (!TextUtils.isEmpty(userInfo.background)) {
                            ImageUtil.loadImg(UserHomePageActivity.this, ivTopBg, userInfo.background);
                        } else {
                            ivTopBg.setImageDrawable(ContextCompat.getDrawable(UserHomePageActivity.this, R.drawable.ju));
                        }
                        tvNick.setText(userInfo.userNick);
                        tvTitleNick.setText(userInfo.userNick);

                        //shop
                        tv_shop_name.setText(userInfo.userNick+"的小店");

                        // sex 0 selects drawable jn; any other value selects jm.
                        ivSex.setImageResource(userInfo.sex == 0 ? R.drawable.jn : R.drawable.jm);

                        // Sharing is enabled only once userInfo is known, since shareUserHome
                        // reads its nickname and avatar.
                        ivShare.setOnClickListener(view -> shareUserHome(view));

                    }
                    tvZanNum.setText(userMainPageBean.data.contentFavorNum);
                    tvAttentionNum.setText(userMainPageBean.data.followNum);
                    tvFansNum.setText(userMainPageBean.data.fansNum);

                    // The goods count fills the text and controls visibility, e.g. skuNum 5 shows
                    // "共5件商品", while 0 hides the shop entry.
                    tv_goshop_goods_num.setText("共" + userMainPageBean.data.skuNum + "件商品");
                    if (userMainPageBean.data.skuNum == 0) {
                        rl_go_shop.setVisibility(View.GONE);
                    } else
                        rl_go_shop.setVisibility(View.VISIBLE);


                    // Status 0 labels the buttons "关注", 1 "正在关注" and 2 "互相关注"; any other value
                    // leaves the labels unchanged.
                    followStatus = userMainPageBean.data.followStatus;
                    if (followStatus == 0)

                    {
                        tvTitleAttention.setText("关注");
                        tvTitleAttentionTop.setText("关注");
                    } else if (followStatus == 1)

                    {
                        tvTitleAttention.setText("正在关注");
                        tvTitleAttentionTop.setText("正在关注");
                    } else if (followStatus == 2)

                    {
                        tvTitleAttention.setText("互相关注");
                        tvTitleAttentionTop.setText("互相关注");
                    }


                    tvTitleAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps are dropped so only one follow request is sent.
                            if (APPUtils.isFastClick()) {
                                return;
                            }
                            // Status 0 sends "follow", while 1 or 2 send "unFollow", e.g. a mutual
                            // follow (2) is undone by a tap.
                            getApi().getRelationState(userId, followStatus == 0 ? "follow" : "unFollow").enqueue(new Tcallback() {
                                @Override
                                public void onCallback(Object object, int code) {
                                    handleFollowResult((BaseEntity<RelationState>) object, code);

                                }

                                public void handleFollowResult(BaseEntity<RelationState> followResult, int code) {
                                    if (code > 0) {
                                        // Set on every successful follow or unfollow, whatever
                                        // data comes back.
                                        MyConstants.followIsChange = true;
                                        // acceptNullData(true) lets a response with null data
                                        // reach this method instead of being filtered out.
                                        if (followResult.data == null) {//无数据视为未关注
                                            followStatus = 0;
                                            tvTitleAttention.setText("关注");
                                            tvTitleAttentionTop.setText("关注");
                                            return;
                                        }
                                        // The server's state overwrites the shared field, so the
                                        // next tap picks the opposite action.
                                        followStatus = followResult.data.getFollowState();
                                        updateFollowText(followStatus);
                                    }
                                }
                            }.acceptNullData(true));
                        }
                    });

                    tvTitleAttentionTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toolbar copy of the follow button runs the same handler,
                            // including its fast-click check.
                            tvTitleAttention.callOnClick();
                        }
                    });
                    bindListeners();//避免请求未成功就点击
                }
            }

            // Builds share text from the nickname and a link from userId with type "home", then
            // loads the avatar bitmap. On failure the dialog opens without a custom icon; on
            // success the bitmap becomes the icon. Both paths use showAllowingLoss.
            private void shareUserHome(View view) {
                WebShareParam shareParam = new WebShareParam();
                shareParam.setTitle("@" + userInfo.userNick + "的 潮町APP主页，快来关注吧");
                shareParam.setContent("潮町APP，潮玩爱好者聚集平台");
                shareParam.setPicurl(APPUtils.getImgUrl(userInfo.userAvatar));
                shareParam.setLinkurl(APPUtils.getShareUrl(userId, "home", ""));
                ImageUtil.loadOnly(UserHomePageActivity.this, userInfo.userAvatar, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void failed() {
                        ShareDialog.newInstance(UserHomePageActivity.this, shareParam).showAllowingLoss(getSupportFragmentManager(), null);

                    }

                    @Override
                    public void success(Bitmap resource) {
                        ShareDialog.newInstance(UserHomePageActivity.this, shareParam).setCustomIcon(resource).setCustomIcon(resource).showAllowingLoss(getSupportFragmentManager(), null);
                    }
                });
            }
        });
    }

    /**
     * Current follow state, written by the profile load, the follow request result and
     * RefreshAttionEvent; read by the follow click to choose the action.
     */
    private int followStatus;

    /**
     * The parameter shadows the field; it maps 0, 1 and 2 to the same labels as the initial load
     * and ignores other values.
     */
    private void updateFollowText(int followStatus) {
        if (followStatus == 0)

        {
            tvTitleAttention.setText("关注");
            tvTitleAttentionTop.setText("关注");
        } else if (followStatus == 1)

        {
            tvTitleAttention.setText("正在关注");
            tvTitleAttentionTop.setText("正在关注");
        } else if (followStatus == 2)

        {
            tvTitleAttention.setText("互相关注");
            tvTitleAttentionTop.setText("互相关注");
        }
    }

    /**
     * Applies a follow state reported from elsewhere to the shared field and both labels, so the
     * next tap acts on it.
     */
    public void onEventMainThread(EventTypes.RefreshAttionEvent event) {
        followStatus = event.follow;
        updateFollowText(followStatus);

    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // getItem returns the adapter's cached instance, creating it on first use.
            Fragment fragment = mAdp.getItem(position);
            // Pages served by UserHomeChildToysFragment fail this check, so selecting them
            // triggers no call.
            if (fragment instanceof UserHomeChildFragment) ((UserHomeChildFragment) fragment).initPresenter();

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Holds three tab titles and lazily caches one fragment per index. The third tab is "收藏" on
     * the own profile and "玩具柜" for visitors.
     */
    public class UserHomePageAdapter extends FragmentPagerAdapter {
        String titles[];
        Fragment[] fragments;

        public UserHomePageAdapter(FragmentManager fm) {
            super(fm);

            if (userId.equals(App.getCurrentUserId())) {
                titles = new String[]{"作品(" + contentNum + ")", "喜欢(" + favorContentNum + ")", "收藏(" + collectContentNum + ")"};
            } else {
                titles = new String[]{"作品(" + contentNum + ")", "喜欢(" + favorContentNum + ")", "玩具柜(0)"};

            }

            // The fragment cache is sized to the title count, so indexes 0 to 2 match the tabs.
            fragments = new Fragment[titles.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {

            // Tabs 0 and 1 always get UserHomeChildFragment.newInstance(i, userId). Tab 2 gets the
            // same for the own profile, but UserHomeChildToysFragment.initPresenter() when
            // visiting someone else.
            if (fragments[i] == null) {
                if (i == 2) {
                    if (userId.equals(App.getCurrentUserId())) {
                        fragments[i] = UserHomeChildFragment.newInstance(i, userId);
                    } else {
                        fragments[i] = UserHomeChildToysFragment.initPresenter();
                    }
                } else {
                    fragments[i] = UserHomeChildFragment.newInstance(i, userId);
                }
            }
            return fragments[i];  //利用fragment缓存 位置就对了
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Rebuilds the titles from the current count strings, e.g. contentNum "12" gives "作品(12)".
         * The visitor's third title now uses wanjuguiContentNum instead of a fixed 0. Then it
         * tells the navigator to rebuild, so getTitleView reads the new titles.
         */
        public void refreshTitles() {
            if (userId.equals(App.getCurrentUserId())) {
                titles = new String[]{"作品(" + contentNum + ")", "喜欢(" + favorContentNum + ")", "收藏(" + collectContentNum + ")"};
            } else {
                titles = new String[]{"作品(" + contentNum + ")", "喜欢(" + favorContentNum + ")", "玩具柜(" + wanjuguiContentNum + ")"};

            }
            indicator.getNavigator().notifyDataSetChanged();//刷新tab标题
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the adapter, so both stay at three.
                return mAdp.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
                TextView inner = simplePagerTitleView.getTextView();
                inner.setText(mAdp.getPageTitle(index)); // 设置文本
                inner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fv));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(UserHomePageActivity.this, R.color.an));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(UserHomePageActivity.this, R.color.aw));
                simplePagerTitleView.setManScale(0.88235295f);
                // Tapping a title switches the pager to that tab.
                inner.setOnClickListener(view -> onClickTitle(index, view));
                return simplePagerTitleView;
            }

            private void onClickTitle(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setColors(getResources().getColor(R.color.bb));
                // The line height is 3dp converted to pixels for this context.
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));//线高
                indicator.setYOffset(0);
                indicator.setLineWidth(getResources().getDimension(R.dimen.fs));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Links pager scrolling and selection to the indicator so the line follows page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }


    public void onEventMainThread(Integer i) {
        // Only the value 1017 triggers a full reload of the profile; other values are ignored.
        if (i == 1017) {
            loadUserInfo();
        }
    }
}
