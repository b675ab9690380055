/*
 * Shows a looping, auto-scrolling image carousel in a dialog, where each page loads a bean's image
 * and opens the bean's link when tapped. The beans travel through the fragment arguments under
 * "data". CompatDialog inflates the layout from getLayoutId and binds banner and indicator, then
 * onViewCreated attaches the adapter and the dot indicator to them. Auto-scroll runs only between
 * onResume and onPause.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.PopupWrap;
import com.cysalio.module.home.LoopPagerAdapter;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivitiesDialog extends CompatDialog {

    @BindView(R.id.banner)
    LoopViewPager banner;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.es);
        // Without this flag CompatDialog keeps its view bindings when the view is destroyed.
        enableUnBindOnDestroy();
    }

    public static ActivitiesDialog newInstance(List<PopupWrap.Bean> images) {
        Bundle arguments = new Bundle();
        // The cast requires the caller's list to be an ArrayList of Parcelable beans;
        // onViewCreated reads it back under the same "data" key.
        arguments.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) images);
        ActivitiesDialog fragment = new ActivitiesDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoopPagerAdapter<PopupWrap.Bean> adapter = new LoopPagerAdapter<PopupWrap.Bean>(getContext(), R.layout.h2) {
            @Override
            protected void bindItem(View convertView, int position) {
                PopupWrap.Bean item = getItem(position);
                ImageView photo = convertView.findViewById(R.id.iv_photo);
                ImageUtil.loadInto(context,item.getImage(),photo);
                convertView.setOnClickListener(v -> jumpToLink(item,v));
            }

            private void jumpToLink(PopupWrap.Bean item, View v) {
                APPUtils.jumpUrl(context,item.getLink());
            }
        };
        adapter.addItems(getArguments().getParcelableArrayList("data"));
        adapter.setLoopViewPager(banner);
        banner.setAdapter(adapter);

        indicator.setNavigator(adapter.createCircleNavigator());
        banner.setIndicator(indicator);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling starts after a delay of 2000 on each resume, and onPause stops it, so a hidden
        // dialog does not keep paging.
        banner.startAutoScrollDelayed(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoScroll();
    }

    @Override
    protected int getLayoutId() {
        // A non-zero id makes CompatDialog inflate this layout and bind the banner and indicator
        // fields.
        return R.layout.d1;
    }
}
