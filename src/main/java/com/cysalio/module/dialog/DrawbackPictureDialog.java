/*
 * Full-screen bottom-sheet gallery for refund media. A ViewPager pages through the caller's media
 * list from a given start index, and ViewPagerHelper keeps a dot indicator in step with it. The
 * backdrop is stretched to the screen size after layout, and a tap on the backdrop or on any photo
 * dismisses the dialog. Page views are pooled: pages leaving the pager go into a queue and are
 * reused before new ones are inflated.
 */
package com.cysalio.module.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.chaoting.R;
import com.cysalio.bean.DrawBackMedia;
import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.BaseBootomSheetDialogFragment;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.DotIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DrawbackPictureDialog extends BaseBootomSheetDialogFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_bg)
    View view_bg;

    private PictureAdapter adapter;

    private List<DrawBackMedia> medias=new ArrayList<>();
    private int startPosition;

    public static DrawbackPictureDialog newInstance(List<DrawBackMedia> mediaList, int currentPosition) {
        DrawbackPictureDialog drawbackPictureDialog=new DrawbackPictureDialog();
        // The list is held by reference and getCount reads it each time, so the caller's list
        // defines the pages.
        drawbackPictureDialog.medias=mediaList;
        drawbackPictureDialog.startPosition=currentPosition;
        return drawbackPictureDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.e5,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers the resize until after the view has been laid out; the cast requires
        // view_bg's parent to be a ConstraintLayout.
        view_bg.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) view_bg.getLayoutParams();
                layoutParams.width= App.screen_width;
                layoutParams.height= App.screen_height;
                view_bg.setLayoutParams(layoutParams);
            }
        });

        adapter=new PictureAdapter(getContext());
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();

        DotIndicator dotIndicator = adapter.createNavigator();
        // The spacing value is 4.8f / 4, that is 1.2, passed through the same APPUtils.getWidth
        // call as the dot size.
        dotIndicator.setDotSizeAndSpacing(APPUtils.getWidth(getContext(), 1.3333334f), APPUtils.getWidth(getContext(), 4.8f / 4));
        indicator.setNavigator(dotIndicator);
        // Binding the indicator to the pager makes the dots follow page scrolls and selections.
        ViewPagerHelper.bind(indicator, viewpager);

        // The start page is set after the adapter and indicator are in place, so both show
        // startPosition.
        viewpager.setCurrentItem(startPosition);
        view_bg.setOnClickListener(this::onBackgroundClick);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class PictureAdapter extends PagerAdapter {

        private Context context;
        /**
         * Pool of page views removed by destroyItem; instantiateItem takes from its head before
         * inflating a new page.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();

        public PictureAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return medias.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // poll returns null when the pool is empty, which leads to inflating a fresh page.
            View view = recycledViews.poll();
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.h8,container,false);
            }
            // 复用的页面也要重新加载当前位置的图片
            ImageView photo = view.findViewById(R.id.iv_photo);
            ImageUtil.loadImg(context, photo, medias.get(position).getPath(), medias.get(position).isLocal());
            // A tap on a photo forwards to the backdrop's click, so both paths dismiss the same
            // way.
            photo.setOnClickListener(this::onPhotoClick);
            container.addView(view);
            return view;
        }

        private void onPhotoClick(View view) {
            view_bg.performClick();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed view is kept for reuse instead of being discarded.
            recycledViews.add(view);
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The object returned by instantiateItem is the page view itself, so identity pairs
            // each page with its view.
            return view == object;
        }

        /**
         * Builds a DotIndicator with one dot per media item; its adapter supplies only the count
         * and returns null for indicator and title views.
         */
        public DotIndicator createNavigator() {
            DotIndicator circleNavigator = new DotIndicator(context);
            circleNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return medias.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int i) {
                    return null;
                }
            });

            return circleNavigator;
        }
    }
}
