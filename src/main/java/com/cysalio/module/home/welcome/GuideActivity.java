/*
 * First-run guide screen: a ViewPager shows four full-page images, and a MagicIndicator with a
 * circle navigator follows swipes and switches pages on tap. Only the last page shows the go
 * button. Tapping it opens the login screen when App.myAccount has no token, otherwise
 * HomeActivity, and then closes the guide.
 */
package com.cysalio.module.home.welcome;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.CircleNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page order; the array length also sets the circle count and decides which page shows the go
     * button.
     */
    private int[] guideImages = {R.drawable.l4, R.drawable.l5, R.drawable.l6, R.drawable.l7};
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    /**
     * Built during field initialization; guideImages is declared above it, so the array is already
     * set when the adapter is created.
     */
    private GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(guideImages);

    @Override
    protected int getLayoutId() {
        return R.layout.c3;
    }

    @Override
    protected void initData() {
        viewpager.setAdapter(pagerAdapter);
        // onNetworkChanged builds and binds the circle indicator; this is its only call.
        onNetworkChanged();//初始化创建导航指示器
    }

    private void onNetworkChanged() {
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One circle per page, so the circle at index i scrolls to page i on tap.
        circleNavigator.setCircleCount(guideImages.length);
        circleNavigator.setNormalCircleColor(getResources().getColor(R.color.bf));
        circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.ba));
        //选定指定指针点击事件跳转
        circleNavigator.setCircleClickListener(new CircleNavigator.CircleClickListener() {
            @Override
            public void onCircleClick(int index) {
                viewpager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, keeping the
        // highlighted circle in step with swipes.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    private class GuidePagerAdapter extends PagerAdapter {
        private int[] images;

        public GuidePagerAdapter(int[] images) {
            this.images = images;//初始化所有的引导图资源
        }

        @Override
        public int getCount() {
            // A null image array gives zero pages.
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; the view
            // is added to the container below.
            View v = LayoutInflater.from(GuideActivity.this).inflate(R.layout.gv, null);
            ImageView ivGuideBg = v.findViewById(R.id.iv_guide_bg);
            // Set as background, so the image stretches to the view's size.
            ivGuideBg.setBackgroundResource(images[position]);
            ImageView btnGo = v.findViewById(R.id.btn_go);
            // Only the last position shows the button, for example position 3 of 4 images.
            if (position == images.length - 1) {
                btnGo.setVisibility(View.VISIBLE);
            } else {
                btnGo.setVisibility(View.GONE);
            }
            // Every page gets the listener, but only the last page's button is visible to tap.
            btnGo.setOnClickListener((view) -> onGoClick(view));
            container.addView(v);
            return v;
        }

        private void onGoClick(View view) {
            // The tap is ignored when APPUtils.isFastClick returns true.
            if (APPUtils.isFastClick()) return;
            initLoadingDialog();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removed pages are dropped, not reused, and are inflated again when shown.
            container.removeView((View) view);
        }
    }

    private void initLoadingDialog() {
        Intent intent;
        // A missing account, missing data or missing token each count as logged out and lead to
        // login.
        if (App.myAccount == null || App.myAccount.getData() == null || App.myAccount.getData().getToken() == null) {
            intent = new Intent(this, LoginActivity.class);
            // The extra is true here; QuietLoginRunner opens the same screen with it set to false.
            intent.putExtra("ifStartFromWelcome", true);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);//跳转到首页或登录页面
        // finish takes the guide off the back stack, so Back from the next screen does not return
        // to it.
        finish();
    }
}
