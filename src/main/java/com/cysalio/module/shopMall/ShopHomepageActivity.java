/*
 * Shows one seller's shop page: a profile header, a list of goods with plus and minus steppers,
 * and a bottom buy bar. initData wires every listener, then fetches the header with getShopInfo
 * and the goods with getShopGoodList. Goods rows and the cart share the same item objects, so a
 * stepper changes item.num in place and carList holds only the items whose count is above zero.
 * After each cart change carListChange recomputes the totals and enables or disables the buy bar.
 * The cart panel is a fragment tagged "fragment1", added by showDialog and removed by
 * dismissDialog.
 */
package com.cysalio.module.shopMall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.leyi.chaoting.R;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.ShopGoodsListBean;
import com.cysalio.bean.ShopHomepageTopBean;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.mall.ShopUtils;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.seller.SellerGoodsInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.message.ChatActivity;
import com.cysalio.module.myinfo.EditUserInfoActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.AppBarStateChangeListener;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.ShapeText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Implements OnLoadMoreListener so the goods adapter can call back into onLoadMoreRequested for
 * later pages.
 */
public class ShopHomepageActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_foucs)
    TextView tv_foucs;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_commit)
    ImageView tv_commit;
    @BindView(R.id.tv_rmb)
    TextView tv_rmb;
    @BindView(R.id.tv_rmb_num)
    AutofitTextView tv_rmb_num;
    @BindView(R.id.view_red)
    TextView view_red;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_title_nick)
    TextView tv_title_nick;
    @BindView(R.id.iv_title_avatar)
    ImageView iv_title_avatar;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;
    @BindView(R.id.v_click_goumai)
    View v_click_goumai;
    @BindView(R.id.fragment_container_gray_bg)
    FrameLayout fragment_container_gray_bg;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;
    @BindView(R.id.iv_kefu)
    ImageView iv_kefu;
    @BindView(R.id.iv_share_outside)
    ImageView iv_share_outside;
    @BindView(R.id.cl_float_root)
    LinearLayout cl_float_root;
    @BindView(R.id.iv_anniu_goumai)
    ImageView iv_anniu_goumai;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    private String avatarUrl;
    /**
     * userId comes from the launch intent and is used for every request and for the self-check
     * against App.getUserId_2(). sellerId, userNick and background stay unset until getShopInfo
     * succeeds, so the share and chat handlers read unset values if tapped before then.
     */
    public String userId, sellerId, userNick, goodsId, background;
    /**
     * Holds the most recent cart panel fragment created by showDialog.
     */
    ShopHomepageDialog dialog;
    public FragmentTransaction transaction;
    /**
     * Relation code from the server. The UI shows 0 as "not followed" and treats both 1 and 2 as
     * already followed.
     */
    public int follow;

    /**
     * Puts only the userId and goodsId extras. goodsId may be empty, in which case no item is
     * preselected once the goods load.
     */
    public static void start(Context context, String userId,String goodsId) {
        Intent intent = new Intent(context, ShopHomepageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    public static void start(Context context, String userId,String goodsId,String isShowBottom) {
        Intent intent = new Intent(context, ShopHomepageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    protected void initData() {
        // getExtras() assumes the activity was launched through start(), which always sets extras.
        // The "" defaults keep both fields non-null for the equals and isEmpty checks later on.
        userId = getIntent().getExtras().getString("userId", "");
        goodsId = getIntent().getExtras().getString("goodsId", "");
        // Starts the buy bar in the same disabled state that carListChange uses when nowNum is 0,
        // so it stays inert until something is added.
        tv_commit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q4));
        tv_commit.setClickable(false);
        v_click_goumai.setClickable(false);
        tv_rmb.setText("    请选择购买商品");
        tv_rmb_num.setText("");
        view_red.setVisibility(View.GONE);
        tv_commit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks buying from your own shop by comparing the shop owner's id with the
                // logged-in id.
                if (userId.equals(App.getUserId_2())){
                    ToastUtils.showToast(ShopHomepageActivity.this,"不能购买自己出售的商品");
                    return;
                }
                // Copies only num and skuId, as a string, into new SellerGoodsInfo entries for
                // checkBuyMarketGoods. For example, a cart holding sku 12 with a count of 2
                // becomes one entry with num 2 and skuId "12". Long.parseLong throws
                // NumberFormatException if userId is not numeric.
                List<SellerGoodsInfo.SellerGoodDetailInfo> carListNew = new ArrayList<>();
                for (int i = 0; i < carList.size(); i++) {
                    SellerGoodsInfo.SellerGoodDetailInfo shopGoodDetailInfo = new SellerGoodsInfo.SellerGoodDetailInfo();
                    shopGoodDetailInfo.num = carList.get(i).num;
                    shopGoodDetailInfo.skuId = "" + carList.get(i).skuId;
                    carListNew.add(shopGoodDetailInfo);
                }
                ShopUtils.getInstance().checkBuyMarketGoods(ShopHomepageActivity.this, Long.parseLong(userId), carListNew);
            }
        });
        ivShare.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShareParam webParam = new WebShareParam();
                webParam.setTitleMiniProgram(userNick + "的展柜");
                webParam.setTitle("好友给您送来一份特惠券");
                webParam.setContent("嘿，这里有份价值388元潮町App优惠券，快拿去用吧");
                webParam.setLinkMiniProgram("pages/market/under?userId=" + userId);
                webParam.setCodeMiniProgram("YOUR_MINI_PROGRAM_ID");
                // Uses the first loaded product picture as the mini-program preview. Before any
                // goods arrive it falls back to the shop background, which may still be unset.
                if (ShopHomepageActivity.this.list.size() == 0) {
                    webParam.setPicMiniProgram(background);
                } else {
                    webParam.setPicMiniProgram(ShopHomepageActivity.this.list.get(0).picture);
                }
                webParam.setLinkurl(APPUtils.getShareUrl(userId, "invite_after", ""));
                webParam.setTypeMiniProgram(true);
                ShareDialog shareDialog = ShareDialog.newInstance(ShopHomepageActivity.this, webParam);
                shareDialog.showAllowingLoss(getSupportFragmentManager(), null);
            }
        });

        iv_share_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer share button reuses the toolbar button's handler, so both build the
                // same share parameters.
                ivShare.callOnClick();
            }
        });
        v_click_goumai.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart panel. This view is clickable only while nowNum > 0, as set by
                // carListChange.
                showDialog();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Swaps the toolbar colour, title row and share icon between the fully expanded
                // and fully collapsed states. Intermediate states keep whatever look was set last.
                if (state == State.EXPANDED) {
                    toolbar.setBackgroundResource(R.color.fn);
                    hideView(rl_title);
                    ivShare.setImageDrawable(ContextCompat.getDrawable(ShopHomepageActivity.this, R.drawable.jj));

                } else if (state == State.COLLAPSED) {
                    toolbar.setBackgroundResource(R.color.g5);
                    ivShare.setImageDrawable(ContextCompat.getDrawable(ShopHomepageActivity.this, R.drawable.nv));
                    if(!userId.equals(App.getUserId_2())){
                        showView(rl_title);
                    }else{
                        showView(rl_title);
                    }
                }
            }
        });
        // Loads the header. Only a positive state is handled, so on failure the header, the follow
        // button and the seller fields stay empty.
        getApi().getShopInfo(userId, goodsId).enqueue(new Tcallback<BaseEntity<ShopHomepageTopBean>>() {
            @Override
            public void onCallback(BaseEntity<ShopHomepageTopBean> response, int state) {
                if (state > 0) {
                    final ShopHomepageTopBean.userDto data = response.data.userDto;
                    avatarUrl = data.userAvatar;
                    userNick = data.userNick;
                    sellerId = data.userId;
                    background = data.background;
                    ImageUtil.loadImg(ShopHomepageActivity.this, iv_avatar, data.userAvatar);
                    ImageUtil.loadImg(ShopHomepageActivity.this, iv_title_avatar, data.userAvatar);
                    if (!TextUtils.isEmpty(data.background)){
                        ImageUtil.loadImg(ShopHomepageActivity.this, iv_top_bg, data.background);
                    }
                    tv_name.setText(data.userNick);
                    tv_title_nick.setText(data.userNick);
                    tv_num.setText(data.signature);
                    tv_num.setVisibility(TextUtils.isEmpty(data.signature) ? View.GONE : View.VISIBLE);
                    // follow is kept in a field because the follow button's click handler reads it
                    // later to choose between following and unfollowing.
                    follow = response.data.isFollow;
                    // Visitors get a follow button. The shop owner gets an edit-profile button in
                    // the same view instead.
                    if(!userId.equals(App.getUserId_2())){
                        if (follow == 0) {
                            tv_foucs.setText("关注");
                        } else if (follow == 1) {
                            tv_foucs.setVisibility(View.GONE);
                        } else if (follow == 2) {
                            tv_foucs.setVisibility(View.GONE);
                        }
                        tv_foucs.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Debounces repeated taps so two relation requests are not sent at
                                // once.
                                if (APPUtils.isFastClick())
                                    return;
                                // Reads follow at click time, so each successful response flips
                                // the action used by the next tap: "follow" when the code is 0,
                                // otherwise "unFollow".
                                getApi().getRelationState(userId, follow == 0 ? "follow" : "unFollow").enqueue(new Tcallback<BaseEntity<RelationState>>() {
                                    @Override
                                    public void onCallback(BaseEntity<RelationState> response, int state) {
                                        if (state > 0) {
                                            MyConstants.followIsChange = true;
                                            // acceptNullData(true) lets an empty data body reach
                                            // this point. Such a body is treated as unfollowed,
                                            // and the return here skips posting
                                            // RefreshAttionEvent.
                                            if (response.data == null) {
                                                follow = 0;
                                                tv_foucs.setText("关注");
                                                return;
                                            } else {
                                                // Stores the returned code so the next tap picks the
                                                // opposite action. Codes 1 and 2 both show the
                                                // followed label.
                                                follow = response.data.getFollowState();
                                                if (response.data.getFollowState() == 0) {
                                                    tv_foucs.setText("关注");
                                                } else if (response.data.getFollowState() == 1) {
                                                    tv_foucs.setText("已关注");
                                                } else if (response.data.getFollowState() == 2) {
                                                    tv_foucs.setText("已关注");
                                                }
                                            }
                                            // Broadcasts the new follow code over EventBus, and
                                            // sets MyConstants.followIsChange, so other screens
                                            // can refresh their relation state.
                                            EventTypes.RefreshAttionEvent refreshAttionEvent = new EventTypes.RefreshAttionEvent();
                                            refreshAttionEvent.follow = follow;
                                            EventBus.getDefault().post(refreshAttionEvent);

                                        }
                                    }
                                }.acceptNullData(true));
                            }
                        });
                    }else{
                        // For the owner, copies the header profile fields into a UserInfo that is
                        // handed to the edit screen.
                        MyInfoBean.UserInfo userInfo = new MyInfoBean.UserInfo();
                        userInfo.background = data.background;
                        userInfo.sex = data.sex;
                        userInfo.userAvatar = data.userAvatar;
                        userInfo.signature = data.signature;
                        userInfo.userId = data.userId;
                        userInfo.userNick = data.userNick;
                        userInfo.birthday = data.birthday;
                        tv_foucs.setText("编辑资料");
                        tv_foucs.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditUserInfoActivity.start(ShopHomepageActivity.this, userInfo);
                            }
                        });
                    }


                }
            }
        });
        // Binds each goods row: image, price, title, format text, an optional tip, the count
        // stepper and a horizontal list of labels.
        recyclerAdapter = new RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo>(this, R.layout.gi) {
            @Override
            protected void bindItem(final QuickViewHolder holder, final ShopGoodsListBean.SellerGoodDetailInfo item) {
                holder.loadImage(R.id.iv_img, item.picture);
                holder.setText2(R.id.tv_price_num, item.price + "");
                holder.setText2(R.id.tv_title, item.productName);
                holder.setText2(R.id.tv_desc, item.formatString);
                TextView tv_tips = (TextView) holder.findView(R.id.tv_tips);
                tv_tips.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
                tv_tips.setText(item.desc + "");
                holder.setText2(R.id.tv_count, item.num + "");
                // The count and the minus button are hidden while the item is not in the cart,
                // that is while num is 0.
                holder.setVisible(R.id.tv_count, item.num != 0);
                holder.setVisible(R.id.iv_delete, item.num != 0);
                // Switches the plus icon once num reaches stock, matching the stock cap enforced
                // in the click handler.
                holder.setImageDrawable2(R.id.iv_add, item.num == item.stock ? ContextCompat.getDrawable(context, R.drawable.q0) : ContextCompat.getDrawable(context, R.drawable.pz));
                holder.setOnClickListener2(R.id.iv_add, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (APPUtils.isFFastClick())
                            return;
                        // Refuses to go past stock. For example, with stock 3 the fourth tap
                        // returns here and leaves num at 3.
                        if (item.num == item.stock) {
                            return;
                        } else {
                            // Because the row item is the same object stored in carList,
                            // incrementing num updates the cart in place and an item is appended
                            // only once. Tracing sku 5: the first tap on an empty cart sets num to
                            // 1 and adds the item; the second tap finds it through isInCar and
                            // only raises num to 2.
                            if (carList.size() == 0) {
                                item.num++;
                                carList.add(item);
                            } else {
                                if (isInCar(item)) {
                                    for (int i = 0; i < carList.size(); i++) {
                                        if (carList.get(i).skuId == item.skuId) {
                                            item.num++;
                                            break;
                                        }
                                    }
                                } else {
                                    if (carList.size() > 0) {
                                        item.num++;
                                        carList.add(item);
                                    }

                                }
                            }

                        }
                        // Rebinding the row refreshes the count, the visibility and the plus icon.
                        // carListChange then updates the totals and the bar.
                        notifyItemChanged(holder.getAdapterPosition());
                        carListChange();
                    }
                });
                holder.setOnClickListener2(R.id.iv_delete, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (APPUtils.isFFastClick())
                            return;
                        // Does nothing when the count is already 0.
                        if (item.num == 0) {
                            return;
                        }
                        // Decrements only if the item is found in carList, and removes it when the
                        // count reaches 0. For example, a count of 1 goes to 0, the entry leaves
                        // the cart and the row hides its count and minus button.
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).skuId == item.skuId) {
                                item.num--;
                                if (item.num == 0) {
                                    carList.remove(i);
                                }
                                break;
                            }
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                        carListChange();
                    }
                });
                //膨胀布局,添加标签
                RecyclerView rv_list = (RecyclerView) holder.findView(R.id.rv_list);
                // Rows are recycled, so the layout manager and divider are set only on first use
                // to avoid stacking decorations. The label adapter is still replaced on every bind
                // with this item's labels.
                if (rv_list.getAdapter() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_list.setLayoutManager(linearLayoutManager);
                    rv_list.addItemDecoration(new LinearDivider(Color.TRANSPARENT, context.getResources().getDimensionPixelSize(R.dimen.gr)));
                }

                holder.setVisible(R.id.rv_list, true);
                rv_list.setAdapter(new RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo.ShopGoodLabelDto>(context, R.layout.k0, item.labels) {
                    @Override
                    protected void bindItem(QuickViewHolder holder, ShopGoodsListBean.SellerGoodDetailInfo.ShopGoodLabelDto item) {
                        ShapeText tv = (ShapeText) holder.findView(R.id.text);
                        // Color.parseColor throws IllegalArgumentException if a label colour
                        // string is malformed.
                        tv.setTextColor(Color.parseColor(item.color));
                        tv.setColor(Color.parseColor(item.color));
                        tv.setText(item.label);
                    }
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.addItemDecoration(new LinearDivider(Color.TRANSPARENT, 0, getResources().getDimensionPixelSize(R.dimen.i9)));
        ((SimpleItemAnimator) rv_goods.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_goods.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnLoadMoreListener(this);
        // A page size of 9999 makes a single request return practically the whole shop. The first
        // load is marked as a refresh; onLoadMoreRequested clears that flag for later loads.
        recyclerAdapter.setPageSize(9999);
        recyclerAdapter.setRefresh(true);

        iv_kefu.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops you from opening a chat with yourself.
                if (userId.equals(App.getUserId_2())){
                    ToastUtils.showToast(ShopHomepageActivity.this,"不能与自己聊天");
                    return;
                }
                // sellerId, userNick and avatarUrl come from the getShopInfo response, so they are
                // unset until it succeeds.
                User user = new User(sellerId, userNick, avatarUrl);
                Intent intent = new Intent(ShopHomepageActivity.this, ChatActivity.class)
                        .putExtra("user", user);
                startActivity(intent);
            }
        });
        // Runs only after the adapter exists, because the request reads the page size and the next
        // page from it.
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        getApi().getShopGoodList(userId, recyclerAdapter.getPageSize(), recyclerAdapter.getNextPage()).enqueue(new Tcallback<BaseEntity<PageWrap<ShopGoodsListBean.SellerGoodDetailInfo>>>() {
            @Override
            public void onCallback(BaseEntity<PageWrap<ShopGoodsListBean.SellerGoodDetailInfo>> response, int state) {
                if (state > 0) {
                    // Replaces list with the newest page, so after a load-more it holds only that
                    // page.
                    list.clear();
                    list.addAll(response.data.getList());
                    // Must run before carListChange, so a preselected item is included in the
                    // totals, and before onLoadSuccess, so its row binds with the raised count.
                    initLoadingDialog();
                    carListChange();
                    recyclerAdapter.onLoadSuccess(response.data.getList());
                } else {
                    // Lets the adapter show its load-error state.
                    recyclerAdapter.onLoadError();
                }
            }
        });
    }

    /**
     * list holds the rows from the last response. carList holds the subset with num > 0, and these
     * are the same objects, not copies.
     */
    public List<ShopGoodsListBean.SellerGoodDetailInfo> list = new ArrayList<>();
    public List<ShopGoodsListBean.SellerGoodDetailInfo> carList = new ArrayList<>();
    public RecyclerAdapter<ShopGoodsListBean.SellerGoodDetailInfo> recyclerAdapter;
    /**
     * Totals recomputed from carList by carListChange and shown in the buy bar.
     */
    public int nowNum = 0;
    public float nowPrice = 0;

    @Override
    public void onLoadMoreRequested() {
        // Marks later loads as appends, not refreshes, before fetching again.
        recyclerAdapter.setRefresh(false);
        onNetworkChanged();
    }


    /**
     * Sums counts and count × price over the cart. For example, sku A with num 2 at price 10 plus
     * sku B with num 1 at price 25 gives nowNum 3 and nowPrice 45.0, displayed as "45.0" because
     * nowPrice is a float.
     */
    public void carListChange() {
        nowNum = 0;
        nowPrice = 0;
        for (int i = 0; i < carList.size(); i++) {
            nowNum += carList.get(i).num;
            nowPrice = nowPrice + carList.get(i).num * carList.get(i).price;
        }
        if (nowNum == 0) {
            // An empty cart closes the cart panel and resets the bar to the disabled state that
            // initData starts with.
            dismissDialog();
            tv_commit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q4));
            tv_commit.setClickable(false);
            v_click_goumai.setClickable(false);
            tv_rmb.setText("    请选择购买商品");
            tv_rmb_num.setText("");
            view_red.setVisibility(View.GONE);
        } else {
            tv_commit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q3));
            tv_commit.setClickable(true);
            v_click_goumai.setClickable(true);
            tv_rmb.setText("￥");
            tv_rmb_num.setText(nowPrice + "");
            view_red.setText(nowNum + "");
            view_red.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Preselects the item named by goodsId by comparing it with each skuId as a string, raising
     * its count to 1 and adding it to the cart. If goodsId is non-empty and the cart is still
     * empty afterwards, a toast is shown instead.
     */
    private void initLoadingDialog() {
        if (TextUtils.isEmpty(goodsId))
            return;
        for (int i = 0; i < list.size(); i++) {
            if (goodsId.equals(list.get(i).skuId + "")) {
                list.get(i).num++;
                carList.add(list.get(i));
                break;
            }
        }
        if (carList.size() == 0) {
            ToastUtils.showToast(this, "该商品已出售或下架");
        }
    }
    /**
     * Matches cart entries by skuId with ==. The stepper handlers rely on this to avoid adding the
     * same sku twice.
     */
    private boolean isInCar(ShopGoodsListBean.SellerGoodDetailInfo item) {
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).skuId == item.skuId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Creates a blank width × height ARGB_8888 bitmap and draws imgContent centred on it. For
     * example, a 300×200 image on a 500×400 canvas is drawn at offset (100, 100). A larger image
     * gets negative offsets and is cropped equally on each side.
     */
    public static Bitmap drawWXMiniBitmap(Bitmap imgContent, int witdh, int height) {
        Bitmap outBitmap = Bitmap.createBitmap(witdh, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(outBitmap, 0, 0, paint);
        int cententW = imgContent.getWidth();
        int cententH = imgContent.getHeight();
        canvas.drawBitmap(imgContent, (witdh - cententW) / 2, (height - cententH) / 2, paint);
        canvas.save();
        canvas.restore();
        return outBitmap;
    }

    /**
     * The "fragment1" tag lookup keeps a second panel from being added while one is already
     * showing. The grey backdrop is made visible first, and the panel receives the live carList.
     */
    public void showDialog() {
        if (getSupportFragmentManager().findFragmentByTag("fragment1") != null) {
            return;
        } else {
            fragment_container_gray_bg.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.o, 0);
            dialog = ShopHomepageDialog.newInstance(ShopHomepageActivity.this, carList);
            transaction.add(R.id.fragment_container, dialog, "fragment1");
            // commitAllowingStateLoss lets this call run even after the activity's state has been
            // saved, at the risk of the transaction being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the panel with its exit animation. The backdrop is hidden only when a panel was
     * actually found, so calling this with no panel open changes nothing.
     */
    public void dismissDialog() {
        FragmentManager manager = getSupportFragmentManager();
        ShopHomepageDialog fragmentAddAddress = (ShopHomepageDialog) manager.findFragmentByTag("fragment1");
        if (fragmentAddAddress != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(0, R.anim.p);
            ft.remove(fragmentAddAddress);
            ft.commitAllowingStateLoss();
            fragment_container_gray_bg.setVisibility(View.GONE);
        }
    }

}
