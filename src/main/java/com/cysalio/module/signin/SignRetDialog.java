/*
 * Dialog that shows the result of a sign-in: the award's price and use condition, and the current
 * streak length. When it is built for the extra award, it also shows a milestone title image.
 * newInstance packs the AwardWrap and a flag into the arguments, and onViewCreated reads them back
 * to fill the views. The light animation starts once the views are filled, and the OK button
 * dismisses the dialog.
 */
package com.cysalio.module.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.AwardBean;
import com.cysalio.bean.AwardWrap;
import com.cysalio.module.dialog.CompatDialog;
import com.cysalio.utils.FormatUtils;
import com.cysalio.view.FrameAnimiImage;

public class SignRetDialog extends CompatDialog {
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_use_condition)
    TextView tvUseCondition;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.av_light)
    FrameAnimiImage avLight;

    /**
     * The "data" and "bool" keys must match the ones read in onViewCreated; extAward picks between
     * the regular and the extra award of the wrap.
     */
    public static SignRetDialog newInstance(AwardWrap signInfo, boolean extAward) {
        Bundle bundle = new Bundle();
        SignRetDialog ret = new SignRetDialog();
        bundle.putParcelable("data", signInfo);
        bundle.putBoolean("bool", extAward);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SignDialogStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableUnBindOnDestroy();
        boolean extAward = getArguments().getBoolean("bool", false);
        AwardWrap wrap = getArguments().getParcelable("data");
        AwardBean bean = extAward ? wrap.getExtAward() : wrap.getAward();
        // Amounts are stored in hundredths, so 1250 is shown as 12.5 through the price format
        // string.
        tvPrice.setText(FormatUtils.getFormattedString(R.string.price_format, ((float) bean.getExtra()) / 100));
        tvUseCondition.setText(FormatUtils.getFormattedString(R.string.use_condition_format, ((float) bean.getCondition()) / 100));
        // Maps the streak into a 30-day cycle: 31 shows 1, 45 shows 15, and 30 or 60 show 30
        // rather than 0.
        int signCount = wrap.getContinueDay() % 30;
        signCount = signCount == 0 ? 30 : signCount;
        tvSignDays.setText(String.format("已连续签到%d天", signCount));
        // Only the extra-award dialog changes the title; streaks below 7 keep whatever image the
        // layout sets.
        if (extAward) {
            if (signCount >= 30) {
                ivTitle.setImageResource(R.drawable.sign_title_30);
            } else if (signCount >= 15) {
                ivTitle.setImageResource(R.drawable.sign_title_15);
            } else if (signCount >= 7) {
                ivTitle.setImageResource(R.drawable.sign_title_7);
            }
        }
        avLight.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_ret;
    }

    @OnClick(R.id.bn_ok)
    public void onViewClicked() {
        dismiss();
    }
}
