/*
 * Shows a list of image addresses: each String item is passed to the holder's loadImage for the
 * iv_img view of the given item layout.
 */
package com.cysalio.module.toycenter;

import android.content.Context;

import com.leyi.chaoting.R;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;

public class ImageListAdapter extends RecyclerAdapter<String> {

    public ImageListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void bindItem(QuickViewHolder holder, String item) {
        holder.loadImage(R.id.iv_img, item);
    }
}
