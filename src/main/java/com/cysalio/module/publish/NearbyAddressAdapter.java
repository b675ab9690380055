package com.cysalio.module.publish;

import android.content.Context;

import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;

import java.util.List;

/**
 * 类功能：附近地址适配器
 */
public class NearbyAddressAdapter extends BaseQuickAdapter {
  private final Context context;

  public NearbyAddressAdapter(Context context, int layoutResId, List<Poi> poiList) {
    super(layoutResId);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, Object item) {
    // Casts each item to Poi; the list passed to the constructor is not used, so rows come only
    // from setNewData.
    convertAddress(holder, (Poi) item);
  }


  protected void convertAddress(BaseViewHolder holder, Poi item) {
    holder.setText(R.id.tv_address, item.getName());
    holder.setText(R.id.tv_address_desc, item.getAddr());
    holder.setGone(R.id.tv_address_desc, true);
  }
}
