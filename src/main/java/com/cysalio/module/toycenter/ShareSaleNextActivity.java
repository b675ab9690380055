/*
 * Shows the sale items from a SellingShareInfo passed in the intent as a grid with a header and
 * footer, then flattens the whole list into one bitmap that can be shared or saved. initData
 * builds the adapter and grid, and initLoadingDialog fills the header and footer and posts QR
 * generation for after the footer's layout. onNetworkChanged optionally loads App.qrInfo's picture
 * and then calls renderAfterMinDelay. That method draws the header and footer on the main thread
 * and runs captureList on an io thread. The result goes into shareBitmap and sets bitmapReady;
 * until then onViewClicked refuses to act.
 */
package com.cysalio.module.toycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.seller.SellingShareInfo;
import com.cysalio.bean.seller.ShareSaleInfo;
import com.cysalio.bean.seller.ShareSaveAttrInfo;
import com.cysalio.module.adapter.FooterSpanSizeLookup;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FileUtil;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShareSaleNextActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private RecyclerAdapter<ShareSaleInfo> adapter;
    /**
     * Read from the "data" extra with no null check, so the activity must be opened through start.
     * Its list, spanCount, content and showInfo drive the whole screen.
     */
    private SellingShareInfo shareInfo;

    private List<ShareSaveAttrInfo> attrList = new ArrayList<>();

    private View headView;
    private View footView;

    /**
     * Pixel sizes from APPUtils.getWidth. They feed the grid decoration and are reused in
     * captureList to rebuild the same cell positions in the flat image.
     */
    private int leftMargin;
    private int itemGap;

    /**
     * Filled in by the footView.post runnable in initLoadingDialog; renderAfterMinDelay uses it as
     * the footer bitmap's height.
     */
    private int footHeight;
    private Bitmap headBitmap;
    private Bitmap footBitmap;

    /**
     * Becomes true only after onBitmapReady stores shareBitmap; onViewClicked checks it before
     * touching shareBitmap.
     */
    private boolean bitmapReady = false;

    /**
     * Created at field initialisation on the main thread, so the runnables posted in
     * renderAfterMinDelay run there.
     */
    private Handler handler = new Handler();

    public static void start(Context context, SellingShareInfo shareInfo) {
        Intent intent = new Intent(context, ShareSaleNextActivity.class);
        intent.putExtra("data", shareInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        shareInfo = (SellingShareInfo) getIntent().getSerializableExtra("data");
        // The suffix comes from SystemClock.currentThreadTimeMillis, which is the thread's CPU
        // time in milliseconds. Both the save path and the share dialog's path alias use this
        // name.
        saveFileName = "share_selling" + SystemClock.currentThreadTimeMillis();
        adapter = new RecyclerAdapter<ShareSaleInfo>(this, R.layout.ge,
                shareInfo.list) {
            @Override
            protected void bindItem(QuickViewHolder holder,
                                    ShareSaleInfo shareSaleInfo) {

                // The picture loads through a callback, so the image may be set after binding
                // returns; tv_sign is shown only when the item's show flag is true.
                holder.setText2(R.id.tv_sign, shareSaleInfo.goodsTypeTag);
                holder.setText2(R.id.tv_name, shareSaleInfo.name);

                holder.setPrice2(R.id.price_view, shareSaleInfo.price);

                holder.setVisible(R.id.iv_choose, false);
                holder.setVisible(R.id.tv_sign, shareSaleInfo.show);

                holder.setVisible(R.id.bottom, true);
                ImageView image = (ImageView) holder.findView(R.id.img);
                ImageUtil.loadOnly(context, shareSaleInfo.pic,
                        new ImageUtil.ImageLoadCallback() {
                            @Override
                            public void success(Bitmap bitmap) {
                                image.setImageBitmap(bitmap);
                            }

                            @Override
                            public void failed() {

                            }
                        });
            }

            // Unlike bindItem, this sets the picture before returning when loadOnlySync gives a
            // bitmap; a null result leaves the ImageView unchanged.
            @Override
            protected void bindItemImage(QuickViewHolder holder,
                                         ShareSaleInfo shareSaleInfo) {
                ImageView imageView = (ImageView) holder.findView(R.id.img);
                Bitmap bitmap =
                        ImageUtil.loadOnlySync(context, shareSaleInfo.pic);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public QuickViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                          int viewType) {
                // The view type is itself a layout id, so it is inflated directly;
                // getBaseItemViewType and this method must stay consistent.
                return new QuickViewHolder(context,
                        inflater.inflate(viewType, parent, false));
            }

            @Override
            protected int getBaseItemViewType(int position) {
                // A span count of 4 picks layout ge; any other count picks gf.
                return shareInfo.spanCount == 4 ? R.layout.ge : R.layout.gf;
            }
        };

        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, shareInfo.spanCount);
        gridLayoutManager.setSpanSizeLookup(
                new FooterSpanSizeLookup(adapter, shareInfo.spanCount));
        rvList.setLayoutManager(gridLayoutManager);

        // The factors 1.6 and 4.3 go to APPUtils.getWidth; the grid decoration receives leftMargin
        // and itemGap in the positions shown.
        leftMargin = APPUtils.getWidth(this, 1.6f);
        itemGap = APPUtils.getWidth(this, 4.3f);
        rvList.addItemDecoration(
                new GridSpacingItemDecoration(leftMargin, 0, itemGap, 0, 0));

        // Inflated with a null parent; the adapter attaches them as its top and foot views below.
        headView = getLayoutInflater().inflate(R.layout.jq, null, false);
        footView = getLayoutInflater().inflate(R.layout.jp, null, false);

        // Needs headView and footView to exist, so it must follow the inflation above.
        initLoadingDialog();

        adapter.setTopView(headView);
        adapter.setFootView(footView);
        rvList.setAdapter(adapter);
        // Starts loading and capture only after the adapter is set, because captureList reads
        // rvList's adapter.
        onNetworkChanged();

    }

    private void onNetworkChanged() {
        // Taken before any loading, so renderAfterMinDelay can work out how long the QR load took.
        long startTime = SystemClock.elapsedRealtime();
        showLoadingProgress();
        final RoundedImageView qrImage =
                footView.findViewById(R.id.riv_img);
        // Capture is scheduled whether the QR picture loads, fails, or App.qrInfo is null; the
        // share image is always produced.
        if (App.qrInfo != null) {
            // 加载二维码
            ImageUtil.loadOnly(this, App.qrInfo.pic,
                    new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void success(Bitmap bitmap) {
                            qrImage.setImageBitmap(bitmap);
                            renderAfterMinDelay(startTime);
                        }

                        @Override
                        public void failed() {
                            renderAfterMinDelay(startTime);
                        }
                    });
        } else {
            renderAfterMinDelay(startTime);
        }
    }

    /**
     * Delay is max(1000, elapsed). A QR load of 300 ms waits another 1000 ms; one of 1500 ms waits
     * another 1500 ms.
     */
    private void renderAfterMinDelay(final long startTime) {
        long length = SystemClock.elapsedRealtime() - startTime;
        length = Math.max(1000, length);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header and footer are attached to the list, so they are drawn here on the
                // main thread.
                headBitmap = ImageUtil.drawView(headView, headView.getMeasuredWidth(), headView.getHeight());
                // The footer is drawn at the header's measured width, so both strips of the flat
                // image share one width.
                footBitmap = ImageUtil.drawView(footView, headView.getMeasuredWidth(), footHeight);
                // defer postpones captureList until subscription. subscribeOn(io) then runs the
                // item measuring and drawing off the main thread, and observeOn returns the result
                // to it.
                Observable<Bitmap> bitmapWhere =
                        Observable.defer(new Callable<ObservableSource<Bitmap>>() {
                            @Override
                            public ObservableSource<Bitmap> call() throws Exception {
                                return new ObservableSource<Bitmap>() {
                                    @Override
                                    public void subscribe(Observer<? super Bitmap> emitter) {
                                        Bitmap bitmap = captureList(rvList);
                                        // A single onNext is emitted with no completion; the
                                        // subscriber only handles that one value.
                                        emitter.onNext(bitmap);
                                    }
                                };
                            }
                        });
                bitmapWhere.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> onBitmapReady(bitmap));
            }

            private void onBitmapReady(Bitmap bitmap)
                    throws Exception {
                // Runs on the main thread through observeOn, so it can hide the progress and set
                // the state that onViewClicked reads.
                dismissLoadingProgress();
                bitmapReady = true;
                shareBitmap = bitmap;
            }
        }, length);
    }

    /**
     * Index 0 is treated as the header and size - 1 as the footer. Every index in between is bound
     * into a fresh holder, measured at its grid cell width and drawn to its own bitmap. The pieces
     * are then placed row by row onto a white canvas as wide as the list. Returns null when the
     * list has no adapter.
     */
    private Bitmap captureList(RecyclerView rvList) {
        Bitmap result = null;
        RecyclerAdapter adapter =
                (RecyclerAdapter) rvList.getAdapter();

        if (adapter != null) {
            // 1. 遍历所有item拿到bitmap
            int size = adapter.getItemCount();
            // One eighth of the max heap expressed in kilobytes. LruCache's default sizeOf counts
            // each entry as 1, so this caps the number of entries: a 256 MB heap gives 32768.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmapCache =
                    new LruCache<String, Bitmap>(cacheSize);
            int totalHeight = 0;
            for (int i = 0; i < size; ++i) {
                View itemView;
                int itemWidth;
                int itemHeight;

                // Header and footer reuse the bitmaps drawn on the main thread and add their full
                // heights; continue skips the measuring below.
                if (i == 0 || i == size - 1) {
                    // The header and footer were drawn on the main thread in renderAfterMinDelay.
                    Bitmap piece = i == 0 ? headBitmap : footBitmap;
                    bitmapCache.put(String.valueOf(i), piece);
                    totalHeight += piece.getHeight();
                    continue;
                } else {
                    // Fresh holders are created and bound here, so the list's on-screen views are
                    // never redrawn or moved.
                    QuickViewHolder holder =
                            (QuickViewHolder) adapter.createViewHolder(rvList,
                                    adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);
                    adapter.onBindViewImageSync(holder, i);

                    itemView = holder.itemView;
                    // Cell width = (list width − 2·leftMargin − itemGap·(spanCount − 1)) /
                    // spanCount. For example, 1080, 17, 46 and 4 give (1080 − 34 − 138) / 4 = 227.
                    itemWidth = (rvList.getMeasuredWidth() - leftMargin * 2
                            - itemGap * (shareInfo.spanCount - 1)) / shareInfo.spanCount;
                }

                // Grid cells are measured at the exact cell width with unbounded height, then
                // laid out, so draw() has a size to work with.
                itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(itemWidth,
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                itemView.layout(0, 0, itemView.getMeasuredWidth(),
                        itemView.getMeasuredHeight());

                itemWidth = itemView.getWidth();
                itemHeight = itemView.getHeight();

                // Drawn at the laid-out size of the cell; ARGB_4444 is also the config used for
                // the composite below.
                Bitmap bitmap = Bitmap.createBitmap(itemWidth, itemHeight,
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                itemView.draw(canvas);

                // 2. 暂时缓存并拿到整个List的概览图高度
                if (bitmap != null) {
                    bitmapCache.put(String.valueOf(i), bitmap);
                }

                // Only the first cell of each row adds height. With spanCount 4 that is i = 1, 5,
                // 9…, so each row is as tall as its first cell.
                if (i == 0 || i == size - 1 || (i - 1) % shareInfo.spanCount == 0) {
                    totalHeight += itemView.getMeasuredHeight();
                }
            }

            // 3. 生成完整大图
            result = Bitmap.createBitmap(rvList.getMeasuredWidth(), totalHeight,
                    Bitmap.Config.ARGB_4444);
            Canvas totalCanvas = new Canvas(result);
            totalCanvas.drawColor(Color.WHITE);

            // 4. 填空
            int top = 0;
            int left = 0;
            Paint paint = new Paint();
            // Trace with spanCount 4 and eight entries (header, six items, footer). The header at
            // i = 0 sets left to leftMargin and moves top down. Items 1–3 step left by width +
            // itemGap, and i = 4 wraps. At i = 6 the next entry is the footer, so left resets to 0
            // and top moves down before the footer is drawn.
            for (int i = 0; i < size; ++i) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                totalCanvas.drawBitmap(bitmap, left, top, paint);

                if (i == 0 || (i % shareInfo.spanCount) == 0) {
                    left = i + 1 == size - 1 ? 0 : leftMargin;
                    top += bitmap.getHeight();
                } else if (i + 1 == size - 1) { //foot view
                    left = 0;
                    top += bitmap.getHeight();
                } else {
                    left += bitmap.getWidth() + itemGap;
                }

                // 5.清理资源
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * Written only in onBitmapReady; the clicks copy it, and onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    private String saveFileName;

    /**
     * Fills the header text and the footer's avatar, name and QR code. Header content is replaced
     * only when it is non-empty, otherwise the layout's own text stays.
     */
    private void initLoadingDialog() {
        TextView tvContent = headView.findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(shareInfo.content)) {
            tvContent.setText(shareInfo.content);
        }

        final CircleImageView avatar = footView.findViewById(R.id.cv_avatar);
        TextView name = footView.findViewById(R.id.tv_name);
        final RoundedImageView qrImage =
                footView.findViewById(R.id.riv_img);

        // When showInfo is false the avatar and name are hidden; otherwise App.myAccount.data must
        // be non-null for the avatar and nick to load.
        if (!shareInfo.showInfo) {
            avatar.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        } else {
            //添加头像
            if (avatar != null) {
                ImageUtil.loadOnly(this, App.myAccount.data.avatar, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void success(Bitmap bitmap) {
                        avatar.setImageBitmap(bitmap);
                    }

                    @Override
                    public void failed() {

                    }
                });
            }
            name.setText(App.myAccount.data.nick);
        }

        // Deferred with post so that footHeight and the QR view's size are read after the footer
        // has been through layout. The QR bitmap is generated at exactly that size.
        footView.post(new Runnable() {
            @Override
            public void run() {
                footHeight = footView.getHeight();
                //添加二维码
                Bitmap qrBitmap = APPUtils.generQrcode(
                        APPUtils.getShareUrl(App.getUserId_2(), "invite_after", null),
                        qrImage.getWidth(), qrImage.getHeight());

                qrImage.setImageBitmap(qrBitmap);

            }
        });
    }

    /**
     * Does nothing but show a toast until the capture has finished.
     */
    @OnClick({R.id.bn_wx, R.id.bn_circle, R.id.bn_qq, R.id.bn_weibo,
            R.id.bn_save})
    public void onViewClicked(View view) {
        if (!bitmapReady) {
            ToastUtils.showToast(this, "分享图片正在合成中,请稍候再分享~");
            return;
        }

        // Each click works on a fresh ARGB_8888 mutable copy, so shareBitmap stays intact for
        // later shares.
        Bitmap newBitmap = shareBitmap.copy(Bitmap.Config.ARGB_8888, true);

        WebShareParam param = new WebShareParam();
        param.setBitmap(newBitmap);

        List<String> shareList = new ArrayList<>();
        param.setIsPic("weixin_friend,weixin,qq,qzone");
        // bn_wx maps to "weixin", bn_circle to "weixin_friend", bn_qq to "qq" and bn_weibo to
        // "qzone".
        switch (view.getId()) {
            case R.id.bn_wx:
                shareList.add("weixin");
                break;
            case R.id.bn_circle:
                shareList.add("weixin_friend");
                break;
            case R.id.bn_qq:
                shareList.add("qq");
                break;
            case R.id.bn_weibo:
                shareList.add("qzone");
                break;
            case R.id.bn_save:
                showLoadingProgress();
                // The progress shows until the callback runs; an empty path counts as failure.
                FileUtil.saveBitmap(this, newBitmap, saveFileName,
                        new FileUtil.SaveCallback() {
                            @Override
                            public void onSaved(String path) {
                                dismissLoadingProgress();

                                if (!TextUtils.isEmpty(path)) {
                                    ToastUtils
                                            .showToast(App.mContext, "保存成功");
                                } else {
                                    ToastUtils.showToast(App.mContext,
                                            "保存失败,请稍候重试!");
                                }
                            }
                        });
                break;
        }
        param.setSharelist(shareList);
        // Save never opens the share dialog; its shareList stays empty.
        if (view.getId() != R.id.bn_save) {
            ShareDialog.newInstance(this, param)
                    .setPathAlias(saveFileName)
                    .showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from running on an already recycled bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aq;
    }
}
