/*
 * Shows the user's items on sale as a paged, pull-to-refresh list. Each row shows the item's
 * image, name, price, joined SKU labels, remarks and coloured tag chips, plus cancel, edit and
 * share actions. initData builds the adapter, attaches it to the list and then calls
 * onNetworkChanged; pull-to-refresh and load-more each set the adapter's refresh flag before
 * calling loadData, which requests the adapter's next page. Cancelling asks for confirmation,
 * calls updateOnSale and removes the row when the server answers with code 200. Sharing lays out
 * an off-screen poster, fills its QR code, product picture and avatar through chained image loads,
 * then renders it to a bitmap for ShareDialog.
 */
package com.cysalio.module.toycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.seller.SaleInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.RefreshActivity2;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.module.shopMall.ShopHomepageActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.PriceView;
import com.cysalio.view.ShapeText;

public class SellingActivity extends RefreshActivity2 {

    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.v_sale)
    View vSale;
    @BindView(R.id.v_share)
    View vShare;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created in initData; loadData, cancelSale and the refresh callbacks all dereference it, so
     * they rely on initData having run first.
     */
    private RecyclerAdapter<SaleInfo> saleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.an;
    }

    @Override
    protected void initData() {
        saleAdapter = new RecyclerAdapter<SaleInfo>(this, R.layout.ga) {

            @Override
            protected void bindItem(QuickViewHolder holder, SaleInfo data) {
                final int layoutPosition = holder.getLayoutPosition();

                holder.loadImageLegacy(R.id.riv_img, data.pic);
                holder.setText2(R.id.tv_name, data.productName);
                holder.setPrice2(R.id.price_view, data.price);
                // Joins the SKU entries with two spaces and no trailing separator, e.g. ["Red",
                // "L"] gives "Red  L"; a null or empty list leaves the text empty.
                String parameter = "";
                if (data.skuList != null && !data.skuList.isEmpty()) {
                    for (int i = 0; i < data.skuList.size(); i++) {
                        if (i == data.skuList.size() - 1) {
                            parameter += data.skuList.get(i);
                        } else {
                            parameter += data.skuList.get(i) + "  ";
                        }
                    }
                }
                holder.setText2(R.id.tv_parameter, parameter);
                //备注
                holder.setText2(R.id.tv_beizhu, data.remarks);
                // The remarks line is hidden when remarks are null or empty.
                holder.setVisible(R.id.tv_beizhu, !TextUtils.isEmpty(data.remarks));
                //信息Tag
                RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_list);
                // The inner tag list gets its horizontal layout manager and divider only while it
                // has no adapter. Once a tag adapter is attached below, later binds of the
                // recycled row skip this block instead of stacking another divider decoration.
                if (recyclerView.getAdapter() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(new LinearDivider(0, context.getResources().getDimensionPixelSize(R.dimen.gr)));
                }
                if (data.salesTag != null && !data.salesTag.isEmpty()) {
                    holder.setInvisible(R.id.rv_list, true);
                    // A fresh tag adapter is built on every bind, holding only this item's
                    // salesTag list.
                    recyclerView.setAdapter(new RecyclerAdapter<SaleInfo.TagBo>(context, R.layout.k0, data.salesTag) {//信息Tag
                        @Override
                        protected void bindItem(QuickViewHolder holder, SaleInfo.TagBo data) {
                            ShapeText text = (ShapeText) holder.findView(R.id.text);
                            // Each tag's colour string is parsed with Color.parseColor, which
                            // accepts forms such as "#RRGGBB". The parsed colour tints both the
                            // text and the chip shape.
                            text.setTextColor(Color.parseColor(data.color));
                            text.setColor(Color.parseColor(data.color));
                            text.setText(data.label);
                        }
                    });
                } else {
                    holder.setInvisible(R.id.rv_list, false);
                }

                // The position is read from the holder at click time rather than bind time, so it
                // matches the row's current place after earlier rows have been removed.
                holder.setOnClickListener2(R.id.tv_cancel, v -> confirmCancel(data, holder.getLayoutPosition(), v));
                holder.setOnClickListener2(R.id.tv_edit, v -> editSale(data, v));
                holder.setOnClickListener2(R.id.tv_share, v -> shareSale(data, v));

                // Tapping anywhere on the row does the same as the edit button: it opens
                // SaleGoodsActivity in Edit mode.
                holder.setItemClickListener(v -> {
                    editSaleFromMore(data, v);
                });
            }

            // Only the dialog's right button leads to cancelSale; closing the dialog any other way
            // leaves the item on sale.
            private void confirmCancel(SaleInfo data, int layoutPosition, View v) {
                MessageDialog.create()
                        .setTitle("温馨提示")
                        .setMessage("确认取消出售后将会从出售列表中\n删除商品")
                        .setGravity(Gravity.CENTER)
                        .setRightClickListener(v1 -> cancelSaleItem(data, layoutPosition, v1))
                        .showAllowingLoss(getSupportFragmentManager(), null);
            }

            private void cancelSaleItem(SaleInfo data, int layoutPosition, View v1) {
                cancelSale(data.userSaleId, layoutPosition);
            }

            private void editSale(SaleInfo data, View v) {
                // Passes the sale id, the own SKU id and the enum name string "Edit" as the mode.
                SaleGoodsActivity.start(context, data.userSaleId, data.ownSkuId, SaleGoodsActivity.SaleType.Edit.name());
            }

            private void shareSale(SaleInfo data, View v) {
                // Poster building is posted to the disk IO executor, so the inflation, layout and
                // chained image loads start off the main thread.
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        createSharePoster(data.price, data.productName, data.pic);
                    }
                });

            }


            private void editSaleFromMore(SaleInfo data, View v) {
                SaleGoodsActivity.start(context, data.userSaleId, data.ownSkuId, SaleGoodsActivity.SaleType.Edit.name());
            }

            @Override
            protected void onBindEmptyView(QuickViewHolder holder) {
                // The empty state also hides the preview button, because there is no shop content
                // to preview.
                holder.setImageResource2(R.id.iv_empty, R.drawable.in);
                holder.setText2(R.id.tv_empty, "还没有出售过任何玩具");
                tvPreview.setVisibility(View.GONE);
            }
        };
        int width = APPUtils.getWidth(this, 8f / 3f);
        rvList.addItemDecoration(new LinearDivider(width));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(saleAdapter);
        // Load-more requests from the adapter come back to this activity's onLoadMoreRequested.
        saleAdapter.setOnLoadMoreListener(this);
        onNetworkChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent, onNetworkChanged runs again, just as it
        // does at the end of initData.
        onNetworkChanged();
    }

    private void cancelSale(String userSaleId, final int layoutPosition) {
        getApi().updateOnSale(userSaleId, "0")
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> tBaseEntity, int result) {
                        // The row is removed only when the call succeeded and the body code is
                        // 200; in any other case the list stays unchanged and no message is shown.
                        if (result > 0 && tBaseEntity.code == 200) {
                            saleAdapter.removeSafety(layoutPosition);
                        }
                    }
                }.acceptNullData(true));
    }

    private void createSharePoster(final String price, final String content, final String productPicUrl) {
        // Inflated with the content view as parent so layout params resolve, but with attach set
        // to false, so the poster is never shown on screen.
        View view = getLayoutInflater().inflate(R.layout.jo, (ViewGroup) findViewById(android.R.id.content), false);
        int width = APPUtils.getWidth(this);
        // The poster is measured at exactly the screen width with unlimited height, then laid out
        // at that measured size. This gives it real bounds so it can be drawn to a canvas without
        // being attached.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int viewWidth = view.getMeasuredWidth();
        final int viewHeight = view.getMeasuredHeight();
        view.layout(0, 0, viewWidth, viewHeight);
        final ImageView iconView = view.findViewById(R.id.iv_icon);
        final ImageView qrcodeView = view.findViewById(R.id.iv_qrcode);
        final ImageView headView = view.findViewById(R.id.iv_head);
        ImageView iv_type_image = view.findViewById(R.id.iv_type_image);
        iv_type_image.setImageResource(R.drawable.qh);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvContent = view.findViewById(R.id.tv_content);
        final PriceView pvPrice = view.findViewById(R.id.price_view);
        pvPrice.setVisibility(View.VISIBLE);
        pvPrice.setPrice(price);
        tvContent.setText(content);
        tvNick.setText(App.myAccount.data.nick);
        // With App.qrInfo present, the QR image is downloaded from qrInfo.pic; otherwise it is
        // generated locally. The loads then run in order: QR code, product picture, avatar. The
        // dialog opens only after the avatar step, and a failed avatar falls back to the launcher
        // icon. If the product picture fails, the chain ends and no dialog appears.
        if (App.qrInfo != null) {
            ImageUtil.loadOnly(this, App.qrInfo.pic, new ImageUtil.ImageLoadCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    qrcodeView.setImageBitmap(bitmap);
                    ImageUtil.loadOnly(SellingActivity.this, productPicUrl, new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void success(Bitmap bitmap) {
                            iconView.setImageBitmap(bitmap);
                            ImageUtil.loadOnly(SellingActivity.this, App.myAccount.data.avatar, new ImageUtil.ImageLoadCallback() {
                                @Override
                                public void success(Bitmap bitmap) {
                                    headView.setImageBitmap(bitmap);
                                    showShareDialog(price, viewWidth, viewHeight, view, content, productPicUrl);
                                }

                                @Override
                                public void failed() {
                                    headView.setImageResource(R.drawable.ic_launcher);
                                    showShareDialog(price, viewWidth, viewHeight, view, content, productPicUrl);
                                }
                            });
                        }

                        @Override
                        public void failed() {
                        }
                    });
                }

                @Override
                public void failed() {
                    // The failure toast goes through the main-thread executor so the UI call
                    // happens on the main thread.
                    AppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(SellingActivity.this, "小程序二维码下载失败,请检查网络后重试");
                        }
                    });

                }
            });
        } else {
            // The generated QR code is sized from qrcodeView's current width and height, which
            // only hold real values because of the manual measure and layout above.
            Bitmap hahha = APPUtils.generQrcode(APPUtils.getShareUrl(App.getUserId_2(), "invite_after", null), qrcodeView.getWidth(), qrcodeView.getHeight());
            qrcodeView.setImageBitmap(hahha);
            ImageUtil.loadOnly(this, productPicUrl, new ImageUtil.ImageLoadCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                    ImageUtil.loadOnly(SellingActivity.this, App.myAccount.data.avatar, new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void success(Bitmap bitmap) {
                            headView.setImageBitmap(bitmap);
                            showShareDialog(price, viewWidth, viewHeight, view, content, productPicUrl);
                        }

                        @Override
                        public void failed() {
                            headView.setImageResource(R.drawable.ic_launcher);
                            showShareDialog(price, viewWidth, viewHeight, view, content, productPicUrl);
                        }
                    });
                }

                @Override
                public void failed() {
                }
            });
        }
    }

    /**
     * tv_preview opens the user's own shop homepage by user_id. v_sale opens ToyMarketActivity in
     * Normal mode, and v_share opens the share-selection screen.
     */
    @OnClick({R.id.tv_preview, R.id.v_sale, R.id.v_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_preview:
                ShopHomepageActivity.start(this, App.myAccount.data.user_id, null);
                break;
            case R.id.v_sale:
                ToyMarketActivity.start(this, ToyMarketActivity.EnterType.Normal.name());
                break;
            case R.id.v_share:
                APPUtils.start(this, ShareSaleEditActivity.class);
                break;
        }
    }

    private void showShareDialog(String price, int viewWidth, int viewHeight, View view, String content, String productPicUrl) {
        int shareWidth = Math.min(viewWidth, 750);//当宽度小于750 是肯定也就不需要放大了
        // The height keeps the poster's aspect ratio using integer arithmetic, e.g. a 1080x1920
        // view gives shareWidth 750 and shareHeight 750*1920/1080 = 1333.
        int shareHeight = shareWidth * viewHeight / viewWidth;
        Bitmap bitmap = Bitmap.createBitmap(shareWidth, shareHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale shrinks the full-size drawing to fit the bitmap, e.g. 750/1080 ≈ 0.694. It
        // stays 1 when the view is already 750 px wide or narrower.
        float scale = shareWidth != viewWidth ? shareWidth / (float) viewWidth : 1;
        canvas.scale(scale, scale);
        // The view is drawn through the scaled canvas, so its whole laid-out area lands inside the
        // smaller bitmap.
        view.draw(canvas);
        WebShareParam param = new WebShareParam();
        param.setBitmap(bitmap);
        // The bitmap, text, picture URL and price go to ShareDialog in its publish style.
        ShareDialog.newInstance(SellingActivity.this, param, content, productPicUrl)
                .setStyle(ShareDialog.Style.publish).setPrice(price).showAllowingLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected void loadData() {
        // The page requested is whatever the adapter reports as next, so the refresh flag set by
        // the caller decides which page that is.
        getApi().getSaleList(saleAdapter.getNextPage())
                .enqueue(new Tcallback<BaseEntity<PageWrap<SaleInfo>>>() {
                    @Override
                    public void onCallback(BaseEntity<PageWrap<SaleInfo>> entity, int resultFail) {
                        initLoadingDialog();
                        // On success the page's list goes to the adapter, and the preview button
                        // is shown only when the adapter holds at least one item. On failure the
                        // adapter is told the load failed.
                        if (resultFail > 0) {
                            saleAdapter.onLoadSuccess(entity.data.getList());
                            tvPreview.setVisibility(saleAdapter.getDataSize() > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            saleAdapter.onLoadError();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more clears the refresh flag before loading, while pull-to-refresh below sets it.
        saleAdapter.setRefresh(false);
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        saleAdapter.setRefresh(true);
        loadData();
    }
}
