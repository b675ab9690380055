/*
 * Grid adapter that loads each Addon's cover image into the effect_image view of its row. It keeps
 * the context for image loading and does not pass the given list to the base class, so rows come
 * only from later setNewData calls.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.stickerview.Addon;

import java.util.List;

public class PictureTagsAdapter extends BaseQuickAdapter<Addon, BaseViewHolder> {

    private final Context context;


    public PictureTagsAdapter(Context context, int layoutResId, List<Addon> data) {
        super(layoutResId);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, Addon addon) {
        loadEffectImage(holder, addon);
    }


    protected void loadEffectImage(BaseViewHolder viewHolder,Addon addon) {
        ImageView imageView = viewHolder.getView(R.id.effect_image);
        ImageUtil.loadImg(context, imageView, addon.getCover());
    }

}
