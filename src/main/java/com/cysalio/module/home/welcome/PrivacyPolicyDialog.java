/*
 * Dialog asking the user to accept the service agreement and the privacy policy. Once its view
 * exists, the tv_xieyi text is rebuilt as a span string whose first and last bracketed titles open
 * the agreement and privacy pages in WebViewActivity. Disagree finishes the host activity; agree
 * calls the listener and then dismisses the dialog. Both buttons reach onClick through the
 * generated view binding.
 */
package com.cysalio.module.home.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.dialog.CompatDialog;
import com.cysalio.utils.APPUtils;

public class PrivacyPolicyDialog extends CompatDialog {
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    private OnAgreeListener listener;

    /**
     * The arguments bundle is empty; this class reads no arguments.
     */
    public static PrivacyPolicyDialog newInstance() {

        Bundle args = new Bundle();

        PrivacyPolicyDialog fragment = new PrivacyPolicyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.da;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-title style with theme R.style.es; setStyle must run in onCreate, before the
        // dialog itself is created.
        setStyle(STYLE_NO_TITLE, R.style.es);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spans are built over the text already in the layout, so that text must contain at
        // least one 《》 pair.
        String temp = tvXieyi.getText().toString();
        SpannableString s = new SpannableString(temp);
        //《用户服务协议》
        ClickableSpan clickableSpan_service = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A tap is ignored when APPUtils.isFastClick returns true.
                if (APPUtils.isFastClick()) return;
                WebViewActivity.start(getContext(), AppConfig.USERAGREEMENT_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link color and the removed underline are applied each time the span is drawn.
                ds.setColor(Color.parseColor("#4480EF"));
                ds.setUnderlineText(false);      // 去除下划线
            }
        };
        //《隐私政策》
        ClickableSpan clickableSpan_privacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (APPUtils.isFastClick()) return;
                WebViewActivity.start(getContext(), AppConfig.PRIVACY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4480EF"));
                ds.setUnderlineText(false);      // 去除下划线
            }
        };
        // Brackets are included. In "阅读《A》和《B》", first 《 at 2 to first 》 at 4 gives span 2 to 5
        // for the service link, and last 《 at 6 to last 》 at 8 gives 6 to 9 for privacy. With only
        // one pair, both links share it.
        s.setSpan(clickableSpan_service, temp.indexOf("《"), temp.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(clickableSpan_privacy, temp.lastIndexOf("《"), temp.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvXieyi.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This call replaces the scrolling method set just above; LinkMovementMethod is what
        // routes taps to the ClickableSpans.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored flash on a pressed link.
        tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvXieyi.setText(s);
    }

    @OnClick({R.id.tv_not_agree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_agree:
                // Declining closes the whole host activity, not only the dialog.
                getActivity().finish();
                break;
            case R.id.tv_agree:
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if (listener != null) {
                    listener.onAgree();     //同意协议
                }
                // dismissAllowingStateLoss lets the dismiss go through even after the host saved
                // its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Returns this, so it can be chained after newInstance.
     */
    public PrivacyPolicyDialog setListener(OnAgreeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
