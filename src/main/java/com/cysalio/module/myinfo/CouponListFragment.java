/*
 * Shows one category of the user's coupons as a paged list with pull-to-refresh. A pull refresh or
 * a load-more request sets the adapter's refresh flag and then calls initPresenter. That call asks
 * the API for the adapter's next page of 20 coupons of this fragment's type. The callback passes
 * the list or the failure back to the adapter and always stops the refresh animation. The coupon
 * type picks each row's colors, state label and background, and tapping a row opens the home
 * activity on tab position 1.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cysalio.bean.CouponEntity;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.TransitionTime;
import com.cysalio.view.CusRefreshLayout;

public class CouponListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;

    // 0: usable, 1: used, 2: expired
    private int couponType;

    private CouponListAdapter adapter;

    /**
     * Stores the type both in the field and in the arguments bundle, because the system can
     * recreate the fragment without the field and initView reads the bundle back.
     */
    public static Fragment newInstance(int type) {
        CouponListFragment fragment = new CouponListFragment();
        fragment.couponType = type;
        Bundle args = new Bundle();
        args.putInt("coupon_type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        if (getArguments() != null) {
            // If the key is absent, the value already in the field is kept.
            couponType = getArguments().getInt("coupon_type", couponType);
        }
        swipe.setOnRefreshListener(this);
        adapter = new CouponListAdapter(getActivity(), R.layout.fo);
        adapter.setOnLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        // autoRefresh fires onRefresh, so the first page loads as soon as the view is set up.
        swipe.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e4;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The flag is set before initPresenter because that call reads adapter.getNextPage()
        // immediately.
        adapter.setRefresh(true);
        initPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the coming load as a continuation rather than a refresh before fetching.
        adapter.setRefresh(false);
        initPresenter();
    }

    protected void initPresenter() {
        // The type is sent as a string, for example couponType 2 becomes "2", and the page size is
        // fixed at 20.
        getApi().getUserCoupons(adapter.getNextPage(), 20, couponType + "")
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int code) {
                        // The callback delivers an untyped object, which is cast to the coupon
                        // response before handling.
                        handleResult((BaseEntity<CouponEntity>) o, code);
                    }

                    public void handleResult(BaseEntity<CouponEntity> entity, int code) {
                        // A positive code counts as success, and zero or a negative code goes to
                        // the adapter's error path. Either way the refresh indicator is stopped
                        // afterwards.
                        if (code > 0) {
                            adapter.onLoadSuccess(entity.data.coupons);
                        } else {
                            adapter.onLoadError();
                        }
                        finishRefresh();
                    }
                });
    }

    protected void finishRefresh() {
        swipe.finishRefresh();
    }

    /**
     * This is an inner class so that each row can read couponType and the fragment's activity.
     */
    private class CouponListAdapter extends RecyclerAdapter<CouponEntity.CouponsInfo> {
        public CouponListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void bindItem(QuickViewHolder holder, CouponEntity.CouponsInfo couponsInfo) {
            final TextView moneyTipView = (TextView) holder.findView(R.id.tv_money_tip);
            final TextView moneyView = (TextView) holder.findView(R.id.tv_money);
            final TextView couponNameView = (TextView) holder.findView(R.id.tv_coupon_name);
            final TextView useStateView = (TextView) holder.findView(R.id.tv_use_state);
            holder.setText2(R.id.tv_money, couponsInfo.extra);
            holder.setText2(R.id.tv_coupon_name, couponsInfo.couponName);
            // A negative condition means there is no minimum spend. For example, extra 5 shows
            // 无门槛减5元, while condition 100.0 shows 满100.0元可用 because the float is concatenated as
            // is.
            holder.setText2(R.id.tv_use_tip,
                    couponsInfo.condition < 0.0f ? "无门槛减" + couponsInfo.extra + "元" : "满" + couponsInfo.condition + "元可用");
            holder.setText2(R.id.tv_desc, couponsInfo.desc);
            // Shows the validity range as start~end, with each time formatted by TransitionTime.
            holder.setText2(R.id.tv_date, "有效期：" + TransitionTime.formartAppealTime(couponsInfo.startTime
            ) + "~" + TransitionTime.formartAppealTime(couponsInfo.endTime));
            // Types outside 0 to 2 match no branch, so these views keep whatever styling they had
            // before.
            if (couponType == 0) {
                moneyTipView.setTextColor(ContextCompat.getColor(context, R.color.bc));
                moneyView.setTextColor(ContextCompat.getColor(context, R.color.bc));
                couponNameView.setTextColor(ContextCompat.getColor(context, R.color.ap));
                useStateView.setText("立即使用");
                useStateView.setBackground(ContextCompat.getDrawable(context, R.drawable.l9));
            } else if (couponType == 1) {
                moneyTipView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                moneyView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                couponNameView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                useStateView.setText("已使用");
                useStateView.setBackground(ContextCompat.getDrawable(context, R.drawable.la));
            } else if (couponType == 2) {
                moneyTipView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                moneyView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                couponNameView.setTextColor(ContextCompat.getColor(context, R.color.aw));
                useStateView.setText("已过期");
                useStateView.setBackground(ContextCompat.getDrawable(context, R.drawable.l_));
            }

            // The listener is set on every bind, so it replaces the one left from the view's
            // previous row.
            useStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(HomeActivity.TABHOST_POS, 1);
                    APPUtils.start(getActivity(), HomeActivity.class, bundle);
                }
            });
            // A tap anywhere on the card goes through the state label's listener, so both taps act
            // the same.
            holder.findView(R.id.cl_coupon_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    useStateView.callOnClick();
                }
            });
        }

        @Override
        protected void onBindEmptyView(QuickViewHolder holder) {
            // The empty state shows "没有优惠券" with its own image in place of rows.
            holder.setText2(R.id.tv_empty, "没有优惠券");
            holder.setImageResource2(R.id.iv_empty, R.drawable.l2);
        }
    }

}
