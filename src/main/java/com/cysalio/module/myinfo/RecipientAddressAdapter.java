/*
 * Adapter built on BaseQuickAdapter with layout id 0; convert and onBindViewHolder have empty
 * bodies, so this class binds no item data to rows.
 */
package com.cysalio.module.myinfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecipientAddressAdapter extends BaseQuickAdapter{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    protected RecipientAddressAdapter() {
        super(0);
    }
}
