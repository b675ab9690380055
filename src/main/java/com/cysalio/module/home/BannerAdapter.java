/*
 * Binds banner entries into the looping pager's page views: each page shows its entry's image,
 * loaded by file id into iv_photo, and a tap opens the entry's link.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.leyi.chaoting.R;
import com.cysalio.bean.BannerWrap;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

public class BannerAdapter extends LoopPagerAdapter<BannerWrap.Bean> {
    public BannerAdapter(Context context) {
        super(context);
    }

    public BannerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindItem(final View view, final int position) {
        ImageView imageView = view.findViewById(R.id.iv_photo);
        ImageUtil.loadInto(context, getItem(position).getFileid(), imageView);
        // The listener captures the bind-time position; it stays valid because getItemPosition
        // returns POSITION_NONE, so a data change rebinds every shown page.
        view.setOnClickListener(v -> openLink(position, v));
    }

    //点击跳转连接网址
    private void openLink(int position, View view) {
        APPUtils.jumpUrl(context, getItem(position).getLink());
    }
}
