/*
 * Daily sign-in screen with a calendar grid for the current or previous month, the streak count, a
 * list of streak rewards and a sign button. initData builds both month grids, then loadSignInfo
 * fetches a month's SignInfo, caching it, and showMonth marks signed days through markSignedDays
 * before redrawing. The current month must be marked before the previous one, because that pass
 * stores signedCountThisMonth and startsOnFirstDay, which the previous month's streak numbering
 * reads. Signing in updates the cached streaks, redraws, and shows one or two award dialogs.
 */
package com.cysalio.module.signin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.AwardBean;
import com.cysalio.bean.AwardWrap;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.SignInfo;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SigninActivity extends BaseActivity {
    @BindView(R.id.rv_date)
    RecyclerView rvDate;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.bn_last)
    ImageView bnLast;
    @BindView(R.id.bn_next)
    ImageView bnNext;
    @BindView(R.id.bn_sign)
    View bnSign;
    private RecyclerAdapter<AwardBean> couponAdapter;
    private SignDayAdapter dateAdapter;
    private SignDate currentDate;
    private SignInfo signInfo;
    //上个月还有天数连续签到到这个月，需要计算这个月的连签天数
    private int signedCountThisMonth = 0;
    private SignDate lastMonthDate;
    private SignInfo lastMonthSignInfo;
    /**
     * Whether this month's trailing run of signed days begins on the 1st; it is set only while the
     * current month is marked.
     */
    private boolean startsOnFirstDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initData() {
        setTitle("每日签到");

        rvDate.setNestedScrollingEnabled(false);
        rvCoupon.setNestedScrollingEnabled(false);

        // Creates both SignDate grids, which must exist before currentDate is read below and
        // handed to the adapter.
        onNetworkChanged();
        tvMonth.setText(currentDate.month + "月");

        dateAdapter = new SignDayAdapter(this, currentDate);
        rvDate.setAdapter(dateAdapter);

        // Creates couponAdapter, which must exist before it is set on rvCoupon and before
        // showMonth reads its data.
        initLoadingDialog();
        int space1 = APPUtils.getWidth(this, 4.8f);
        int space2 = APPUtils.getWidth(this, 3.9f);
        int space3 = APPUtils.getWidth(this, 17f);
        rvCoupon.addItemDecoration(new GridSpacingItemDecoration(space1, space2, space2, space2, space3));
        rvCoupon.setAdapter(couponAdapter);
        loadSignInfo(true);
    }

    private void onNetworkChanged() {
        Calendar calendar = Calendar.getInstance();
        currentDate = new SignDate(calendar);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The SignDate constructor has already moved the calendar to the 1st, so today reads 1
        // here and this steps back two days, into the previous month, before moving to that
        // month's 1st.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - (today + 1) * 24 * 3600 * 1000L);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        lastMonthDate = new SignDate(calendar);
    }

    private void loadSignInfo(boolean currentMonth) {
        // Once a month's SignInfo is cached, switching back to it redraws without a new request.
        if (currentMonth && signInfo != null) {
            showMonth(true);
        } else if (!currentMonth && lastMonthSignInfo != null) {
            showMonth(false);
        } else {
            showLoadingProgress();
            // The second argument selects the month: 0 for the current one, 1 for the previous
            // one. The same flag travels through setExtra so the callback knows which cache to
            // fill.
            getApi().initSignPage(MyConstants.IMEI, currentMonth ? 0 : 1).enqueue(new Tcallback() {
                @Override
                public void onCallback(Object result, int code) {
                    onResult((BaseEntity<SignInfo>) result, code);
                }

                public void onResult(BaseEntity<SignInfo> response, int code) {
                    SigninActivity.this.dismissLoadingProgress();
                    // Only a positive code counts as success; otherwise the spinner is dismissed
                    // and nothing else changes.
                    if (code > 0) {
                        SignInfo signInfo = response.data;
                        boolean currentMonth = (Boolean) getExtra();
                        if (currentMonth) {
                            SigninActivity.this.signInfo = signInfo;
                            // A "1" means today is already signed, so the sign button is disabled.
                            if ("1".equals(SigninActivity.this.signInfo.getSigned())) {
                                bnSign.setEnabled(false);
                            }
                        } else {
                            lastMonthSignInfo = signInfo;
                        }
                        showMonth(currentMonth);
                    }
                }
            }.setExtra(currentMonth));
        }
    }

    private void showMonth(boolean currentMonth) {
        int month = currentMonth ? currentDate.month : lastMonthDate.month;
        tvMonth.setText(month + "月");

        // While the current month is on screen only the back arrow shows, and while the previous
        // month is on screen only the forward arrow shows.
        showView(currentMonth ? bnLast : bnNext);
        hideView(currentMonth ? bnNext : bnLast);
        if (currentMonth) {
            tvSignCount.setText(signInfo.getCorrectCtnDay() + "");
            markSignedDays(signInfo, currentDate, true);
        } else {
            markSignedDays(lastMonthSignInfo, lastMonthDate, false);
        }
        // The adapter's rows are replaced only when the month changes; otherwise the labels,
        // already updated in place, are just redrawn.
        if (dateAdapter.getMonth() != month) {
            dateAdapter.setDate(currentMonth ? currentDate : lastMonthDate);
        }
        dateAdapter.notifyDataSetChanged();
        // The reward list is filled once, from whichever month is shown first.
        if (couponAdapter.getData().isEmpty()) {
            couponAdapter.setNewData((currentMonth ? signInfo : lastMonthSignInfo).getExtAwards());
        }
    }

    private void initLoadingDialog() {
        couponAdapter = new RecyclerAdapter<AwardBean>(this, R.layout.item_sign_coupon) {
            @Override
            protected void bindItem(QuickViewHolder holder, AwardBean data) {
                holder.setFormattedText(R.id.tv_obtain_condition, R.string.obtain_condition_format, data.getDay());
                holder.setText2(R.id.tv_price, (CharSequence) FormatUtils.getFormattedString(R.string.price_format, ((float) data.getExtra()) / 100));
                holder.setText2(R.id.tv_use_condition, (CharSequence) FormatUtils.getFormattedString(R.string.use_condition_format, ((float) data.getCondition()) / 100));
            }
        };
    }

    private void markSignedDays(SignInfo signInfo, SignDate signDate, boolean currentMonth) {
        //状态标记
        List<SignDate.Label> labels = signDate.list;
        // flag holds the earliest day of the trailing run found so far, and startDay holds its
        // index in days.
        int flag = 0;
        int startDay = 0;
        //标记签到的日期，第N天
        List<String> userSignTime = signInfo.getUserSignTime();
        List<Integer> days = new ArrayList<>();
        for (String day : userSignTime) {
            try {
                // Takes the day of month from the last two characters of each sign time; entries
                // that fail to parse are left out of days.
                days.add(Integer.parseInt(day.substring(day.length() - 2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //判断连续签到的开始和结束
        for (int i = days.size() - 1; i >= 0; i--) {
            // Walks back from the newest day while each earlier day is at least one less than the
            // next; e.g. days 3,5,6,7 stop at 3, giving startDay 1 and the run 5,6,7.
            if (days.get(i) >= flag - 1) {
                flag = days.get(i);
                startDay = i;
            } else {
                break;
            }
        }
        // Clears marks from an earlier pass, since the same Label objects are reused each time a
        // month is shown.
        for (SignDate.Label label : labels) {
            label.setState("");
            label.setChecked(false);
        }
        // flag stays 0 when no day parsed, so nothing is marked.
        if (flag > 0) {
            //连签之前的签到日期标记为已签到
            for (int i = 0; i < startDay; i++) {
                // Signed days before the trailing run get a plain signed label.
                SignDate.Label label = signDate.getLabel(days.get(i));
                label.setState("已签到");
                label.setChecked(true);
            }
            //本月连续签到的天数
            int loopDay = (days.size() - startDay);
            // loopDay is the length of the trailing run, e.g. 3 for days 5,6,7; only the current
            // month's value is kept for the previous month's pass.
            if (currentMonth) {
                signedCountThisMonth = loopDay;
            }
            // Streak number of the run's first cell: in the current month, continueDay 10 with a
            // 3-day run gives 10 - 3 + 1 = 8, so the cells read 第8天, 第9天 and 第10天. For the
            // previous month, the current month's run is subtracted as well.
            int signCount = signInfo.getContinueDay() - loopDay - (currentMonth ? 0 : signedCountThisMonth) + 1;
            if (currentMonth && !days.isEmpty()) {
                startsOnFirstDay = days.get(startDay) == 1;
            }
            boolean endsOnLastDay = currentMonth ? true : days.get(days.size() - 1) == signDate.dayCount;
            // Reads the current month's SignInfo field, not the parameter, so numbering needs that
            // month loaded.
            boolean orderLoop = this.signInfo.getContinueDay() > 0;
            if (!currentMonth) {
                //上个月的连签延续到本月（本月从1号开始、上月签到到月末）时才显示第N天
                orderLoop &= startsOnFirstDay && endsOnLastDay;
            }
            for (int i = startDay; i < days.size(); i++) {
                SignDate.Label label = signDate.getLabel(days.get(i));
                // Wraps into a 30-day cycle: a count of 31 shows 1, and 30 or 60 show 30.
                int shownDay = signCount % 30 == 0 ? 30 : signCount % 30;
                if (orderLoop) {
                    label.setState("第" + shownDay + "天");
                } else {
                    label.setState("已签到");
                }
                label.setChecked(true);
                signCount++;
            }
        }
    }

    @OnClick({R.id.bn_last, R.id.bn_next, R.id.bn_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_last:
                loadSignInfo(false);
                break;
            case R.id.bn_next:
                loadSignInfo(true);
                break;
            case R.id.bn_sign:
                //每日签到
                getApi().signIn(MyConstants.IMEI).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object result, int code) {
                        onResult((BaseEntity<AwardWrap>) result, code);
                    }

                    public void onResult(BaseEntity<AwardWrap> response, int code) {
                        if (code > 0) {
                            //标记已签到
                            if (signInfo != null) {
                                // Both cached months get the new streak length, so either one can
                                // be redrawn with correct numbering.
                                signInfo.setContinueDay(response.data.getContinueDay());
                            }
                            if (lastMonthSignInfo != null) {
                                lastMonthSignInfo.setContinueDay(response.data.getContinueDay());
                            }
                            if (signInfo != null) {
                                tvSignCount.setText(signInfo.getCorrectCtnDay() + "");
                                // Appends today's date so markSignedDays picks it up through its
                                // last two characters.
                                signInfo.getUserSignTime().add(response.data.getNowYmd());
                                // Redraws only while the current month is on screen, since
                                // showMonth(true) would replace a displayed previous month.
                                if (currentDate.month == dateAdapter.getMonth()) {
                                    showMonth(true);
                                }
                            }

                            SignRetDialog signRetDialog = SignRetDialog.newInstance(response.data, false);
                            if (response.data.getExtAward() != null) {
                                // When there is an extra award, its dialog opens after the first
                                // one is dismissed.
                                signRetDialog.setOnDismissListening(di -> showRetDialog(response, di));
                            }
                            signRetDialog.show(getSupportFragmentManager(), "");
                            // Today can be signed only once, so the button stays disabled after
                            // success.
                            bnSign.setEnabled(false);
                        }
                    }

                    private void showRetDialog(BaseEntity<AwardWrap> response, DialogInterface di) {
                        SignRetDialog signRetDialog = SignRetDialog.newInstance(response.data, true);
                        signRetDialog.show(getSupportFragmentManager(), "");
                    }
                });
                break;
        }
    }

    /**
     * Calendar grid adapter. today and currentMonth come from a calendar taken at construction, so
     * the today highlight and the enabled range follow that moment.
     */
    class SignDayAdapter extends RecyclerAdapter<SignDate.Label> {
        private SignDate date;
        private int today;
        private Calendar calendar;
        private int currentMonth;

        public SignDayAdapter(Context context, SignDate date) {
            super(context, R.layout.item_sign_day);
            calendar = Calendar.getInstance();
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            setDate(date);
        }

        public void setDate(SignDate date) {
            this.date = date;
            clear();
            addData(date.list);
            today = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public int getMonth() {
            return date.month;
        }

        @Override
        protected void bindItem(QuickViewHolder holder, SignDate.Label data) {
            //今天
            boolean activate = data.getDay() == today && date.month == currentMonth;
            //是否签到了
            boolean checked = data.isChecked();
            //今天之前的日期应该在签到数据中已经标记
            boolean enabled = checked || (currentMonth == date.month && data.getDay() >= today);
            // A cell is enabled when it is signed or, in the current month, is today or later.
            // Unsigned past days in the current month, and every unsigned day of another month,
            // show 未签到.
            holder.setEnabled2(R.id.iv_card, enabled);
            holder.setActivated2(R.id.iv_card, activate);
            if (enabled) {
                holder.setText2(R.id.tv_sign_day, activate ? "今天" : data.getState());
            } else {
                holder.setText2(R.id.tv_sign_day, "未签到");
            }
            holder.setText2(R.id.tv_day, data.getDay() + "");
            APPUtils.setPercentSize(holder.findView(R.id.iv_card), 0, 10.9f);
            // Padding cells (day < 1) hide the card and blank both texts.
            holder.setVisible(R.id.iv_card, !data.isToken());
            holder.setVisible(R.id.iv_check, data.isChecked());
            if (data.isToken()) {
                holder.setText2(R.id.tv_day, "");
                holder.setText2(R.id.tv_sign_day, "");
            }
        }
    }
}
