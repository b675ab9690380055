/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a Lottie animation. The constructor
 * reads the animation file name and image folder from XML. initView inflates R.layout.i0 into the
 * header and loads the animation into its LottieAnimationView. The refresh layout then drives the
 * header, calling onStartAnimator to play and onFinish to cancel.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.cysalio.egggame.R;

public class RefreshLottieHeader extends com.scwang.smartrefresh.layout.internal.InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    LottieAnimationView animationView;
    private String imageFolder;  // 贴图文件夹名称
    private String animationFile; // 动画文件名称

    public RefreshLottieHeader(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 so the attributes are read in one place.
        this(context, attrs, 0);
    }

    public RefreshLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshLottieHeader);
        // Index 0 holds the animation file and index 1 the image folder; either may be null if the
        // XML does not set it.
        animationFile = a.getString(0);
        imageFolder = a.getString(1);
        a.recycle();
        initView(context);
    }

    /**
     * 创建头部布局，设置Lottie动画文件和贴图文件夹
     */
    public void initView(Context context) {
        // Inflating with this as the root attaches the layout and returns this header, so
        // findViewById searches the header's own children.
        View header = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.leyi.chaoting.R.layout.i0, this);

        if (TextUtils.isEmpty(animationFile)) {
            // Falls back to an asset named data.json when no file is given.
            animationFile = "data.json";
        }
        animationView = header.findViewById(com.leyi.chaoting.R.id.lottie_loading);
        animationView.setAnimation(animationFile);
        if (!TextUtils.isEmpty(imageFolder))
            animationView.setImageAssetsFolder(imageFolder);
    }

    /**
     * SmartRefreshLayout 是否支持水平方向的拉动
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content.
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    /**
     * 动画开始
     */
    @Override
    public void onStartAnimator(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.playAnimation();

    }

    /**
     * 动画结束
     */
    @Override
    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // Cancelling stops playback when the refresh ends; the next onStartAnimator starts it
        // again.
        animationView.cancelAnimation();
        return 0;
    }

}
