/*
 * Builds one long share image from a toy list. initData sets up a grid RecyclerView with a text
 * header and a footer that holds user info and a QR code. onNetworkChanged then loads the QR
 * picture, and scheduleCapture waits before rendering. The header and footer are drawn on the main
 * thread into topBitmap and footBitmap. renderLongImage then runs on an RxJava io thread, binds
 * every list item into a fresh holder, draws it, and stacks header, grid rows and footer into one
 * bitmap. imageReady and shareBitmap are set on the main thread when rendering ends; until then
 * onViewClicked only shows a toast, and after that it saves the image or opens ShareDialog with a
 * copy.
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

public class ShareToyboxNextActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private RecyclerAdapter<ShareSaleInfo> adapter;

    /**
     * Footer height in pixels, read in initLoadingDialog's posted runnable after the footer has
     * been laid out; scheduleCapture uses it to size footBitmap.
     */
    private int footHeight;

    private SellingShareInfo shareInfo;

    private List<ShareSaveAttrInfo> saveAttrList = new ArrayList<>();
    /**
     * Gate checked by onViewClicked; it turns true only in onCaptured, after the long image
     * exists.
     */
    private boolean imageReady = false;
    private String shareFileName;
    /**
     * The finished long image at ARGB_4444; sharing and saving use an ARGB_8888 copy of it, and
     * onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    private Bitmap topBitmap;
    private Bitmap footBitmap;

    private Handler handler = new Handler();

    private View footView;

    private int sidePadding;
    private int itemSpacing;

    private String shareType;
    private View topView;

    /**
     * Passes the share info as a Serializable under "data" and the share type name under "type";
     * initData reads both keys back.
     */
    public static void start(Context context, SellingShareInfo shareInfo, String shareType) {
        Intent intent = new Intent(context, ShareToyboxNextActivity.class);
        intent.putExtra("data", shareInfo);
        intent.putExtra("type", shareType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aq;
    }

    @Override
    protected void initData() {
        shareInfo = (SellingShareInfo) getIntent().getSerializableExtra("data");
        shareType = getIntent().getExtras().getString("type", "");
        // SystemClock.currentThreadTimeMillis is the CPU time of the calling thread, so the suffix
        // is not a wall-clock time; the name is reused as both save file name and share path
        // alias.
        shareFileName = "share_toybox" + SystemClock.currentThreadTimeMillis();

        // The Toybox share type picks one pair of item layouts and any other type picks the other.
        // The chosen layout ids are later returned as view types.
        int currentBoxType = shareType.equals(ShareToyBoxEditActivity.ShareType.Toybox.name()) ? R.layout.gg : R.layout.gc;
        int currentBox = shareType.equals(ShareToyBoxEditActivity.ShareType.Toybox.name()) ? R.layout.gh : R.layout.gd;

        // bindItem loads pictures asynchronously for the on-screen list, while bindItemImage loads
        // them synchronously so renderLongImage can draw an item right after binding it.
        adapter = new RecyclerAdapter<ShareSaleInfo>(this, currentBoxType, shareInfo.list) {

            @Override
            protected void bindItem(QuickViewHolder holder, ShareSaleInfo shareSaveAttrInfo) {

                holder.setText2(R.id.tv_name, shareSaveAttrInfo.name);
                holder.setVisible(R.id.iv_choose, false);
                holder.setVisible(R.id.bottom, true);

                ImageView imageView = (ImageView) holder.findView(R.id.img);

                ImageUtil.loadOnly(context, shareSaveAttrInfo.pic, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void success(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void failed() {
                    }
                });
            }

            @Override
            protected void bindItemImage(QuickViewHolder holder, ShareSaleInfo shareSaveAttrInfo) {
                ImageView imageView = (ImageView) holder.findView(R.id.img);

                Bitmap bitmap = ImageUtil.loadOnlySync(context, shareSaveAttrInfo.pic);

                if (null != bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            // The view type is itself a layout resource id (see getBaseItemViewType), so it is
            // inflated directly.
            @Override
            public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new QuickViewHolder(context, inflater.inflate(viewType, parent, false));
            }

            // A span count of 4 uses the first layout of the pair; any other span count uses the
            // second.
            @Override
            protected int getBaseItemViewType(int position) {
                return shareInfo.spanCount == 4 ? currentBoxType : currentBox;
            }
        };

        GridLayoutManager layoutManager = new GridLayoutManager(this, shareInfo.spanCount);
        // FooterSpanSizeLookup receives the span count so the header and footer can fill a whole
        // row while items take one cell each.
        layoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(adapter, shareInfo.spanCount));
        rvList.setLayoutManager(layoutManager);

        // These gaps, derived from screen width, are reused by renderLongImage, so the saved image
        // matches the on-screen grid spacing.
        sidePadding = APPUtils.getWidth(this, 1.6f);
        itemSpacing = APPUtils.getWidth(this, 2f);
        int topPadding = APPUtils.getWidth(this, 3.1f);
        int spacing = APPUtils.getWidth(this, 0.5f);
        rvList.addItemDecoration(new GridSpacingItemDecoration(sidePadding, 0, itemSpacing, 0, 0));

        // Inflated with no parent; it only gets layout params and a size once the adapter attaches
        // it as the header.
        topView = getLayoutInflater().inflate(R.layout.jr, null, false);

        TextView tvDesc = topView.findViewById(R.id.tv_content);
        tvDesc.setText(shareInfo.content);

        TextView tvTitle = topView.findViewById(R.id.tv_title);
        tvTitle.setText(shareType.equals(ShareToyBoxEditActivity.ShareType.Toybox.name()) ? "玩具柜" : "心愿单");

        footView = getLayoutInflater().inflate(R.layout.jp, null, false);

        // Despite its name, this fills the footer with avatar, nick name and QR code, and posts
        // the read of footHeight.
        initLoadingDialog();

        adapter.setTopView(topView);
        adapter.setFootView(footView);
        rvList.setAdapter(adapter);

        // Starts the capture chain right away; nothing waits on network state here.
        onNetworkChanged();
    }

    private void onNetworkChanged() {
        long startTime = SystemClock.elapsedRealtime();

        showLoadingProgress();

        // The QR picture goes into the footer image first, so it is in place when the footer is
        // snapshotted.
        RoundedImageView riv_img = footView.findViewById(R.id.riv_img);


        // The capture is scheduled on success, on failure and when App.qrInfo is null, so the
        // loading progress is always dismissed in the end.
        if (App.qrInfo != null) {
            ImageUtil.loadOnly(this, App.qrInfo.pic, new ImageUtil.ImageLoadCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    riv_img.setImageBitmap(bitmap);
                    scheduleCapture(startTime);
                }

                @Override
                public void failed() {
                    scheduleCapture(startTime);
                }
            });
        } else {
            scheduleCapture(startTime);
        }
    }

    private void scheduleCapture(long startTime) {
        // The delay is at least one second, or as long as the picture load took if that was
        // longer. For example, a 300 ms load gives a 1000 ms delay and a 2500 ms load gives 2500
        // ms.
        long delay = Math.max(1000, SystemClock.elapsedRealtime() - startTime);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header and footer are attached to the list, so they are drawn here on the
                // main thread.
                topBitmap = ImageUtil.drawView(topView, topView.getMeasuredWidth(), topView.getHeight());
                // The footer is drawn at the header's measured width and at the height captured
                // after layout in initLoadingDialog.
                footBitmap = ImageUtil.drawView(footView, topView.getMeasuredWidth(), footHeight);
                // defer builds the source only on subscribe, so renderLongImage runs on the io
                // scheduler and its result is delivered on the main thread.
                Observable.defer(new Callable<ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> call() throws Exception {
                        return new ObservableSource<Bitmap>() {
                            @Override
                            public void subscribe(Observer<? super Bitmap> observer) {
                                Bitmap bitmap = renderLongImage(rvList);
                                observer.onNext(bitmap);
                            }
                        };
                    }
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> onCaptured(bitmap));
            }

            // Runs on the main thread; storing the bitmap before clicks are accepted is what the
            // imageReady check relies on.
            private void onCaptured(Bitmap bitmap) throws Exception {
                dismissLoadingProgress();

                imageReady = true;
                shareBitmap = bitmap;
            }
        }, delay);
    }

    /**
     * Positions 0 and itemCount - 1 are the header and footer, and everything between is a grid
     * item. The first pass draws every piece into a cache and adds up the total height. The second
     * pass paints the pieces onto one white canvas as the full width of the list, then recycles
     * each one.
     */
    private Bitmap renderLongImage(RecyclerView recyclerView) {
        Bitmap resultBitmap = null;
        RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();

        if (adapter != null) {
            Canvas canvas = null;
            int totalHeight = 0;

            int itemCount = adapter.getItemCount();
            // The cache does not override sizeOf, so this bound counts entries (max heap in KB
            // divided by 8), not bytes; keys are the positions as strings.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            int width = 0, height = 0;

            View itemView = null;

            for (int index = 0; index < itemCount; index++) {
                Bitmap eachItem = null;
                // The header and footer reuse the bitmaps made in scheduleCapture instead of being
                // rebuilt.
                if (index == 0 || index == itemCount - 1) {
                    // The header and footer were drawn on the main thread in scheduleCapture.
                    eachItem = index == 0 ? topBitmap : footBitmap;
                } else {
                    // A new holder is created and bound for every position, so an item's picture
                    // is present even if it was never on screen; onBindViewImageSync waits for
                    // that picture.
                    QuickViewHolder viewHolder = (QuickViewHolder) adapter.createViewHolder(recyclerView, adapter.getItemViewType(index));

                    adapter.onBindViewHolder(viewHolder, index);
                    adapter.onBindViewImageSync(viewHolder, index);

                    itemView = viewHolder.itemView;

                    // Column width: list width minus both side paddings and the gaps between
                    // columns, split evenly. For example, 1000 px, padding 20, spacing 30 and 4
                    // columns give (1000 - 40 - 90) / 4 = 217.
                    width = (recyclerView.getMeasuredWidth() - sidePadding * 2 - itemSpacing * (shareInfo.spanCount - 1)) / shareInfo.spanCount;
                    height = 0;
                }

                // Items are built fresh and never laid out, so they are measured at the column
                // width with free height and laid out before drawing. The header and footer are
                // drawn in scheduleCapture.
                if (eachItem == null) {
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());

                    width = itemView.getWidth();
                    height = itemView.getHeight();

                    // The piece takes the size measured just above; the view is drawn onto its own
                    // canvas.
                    eachItem = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    itemView.draw(new Canvas(eachItem));
                }

                if (eachItem != null) {
                    bitmapCache.put(String.valueOf(index), eachItem);
                }

                // Only the header, the footer and the first item of each row add height. Items
                // start at position 1, so with spanCount 3 the rows begin at 1, 4, 7 and so on;
                // for 6 items the total is header + 2 rows + footer.
                if (index == 0 || index == itemCount - 1 || (index - 1) % shareInfo.spanCount == 0) {
                    totalHeight += eachItem.getHeight();
                }
            }

            // The result is as wide as the list, and its height is the sum from the first pass.
            resultBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(resultBitmap);
            canvas.drawColor(Color.WHITE);

            Paint paint = new Paint();
            int left = 0;
            int top = 0;

            // The header goes at x 0; each grid row starts at sidePadding and moves right by piece
            // width plus itemSpacing. With spanCount 3, positions 1 to 3 form the first row, and
            // position 3 ends it because 3 % 3 == 0.
            for (int index = 0; index < itemCount; index++) {
                Bitmap eachItem = bitmapCache.get(String.valueOf(index));

                canvas.drawBitmap(eachItem, left, top, paint);

                // Position 0, or a multiple of spanCount, ends a row: move down by this piece's
                // height and back to the side padding, or to x 0 when the footer is next.
                if (index == 0 || index % shareInfo.spanCount == 0) {
                    left = index + 1 == itemCount - 1 ? 0 : sidePadding;
                    top = top + eachItem.getHeight();
                } else {
                    // The last item before the footer always ends its row, even a partly filled
                    // one, so the footer starts below it at x 0.
                    if (index + 1 == itemCount - 1) {
                        top = top + eachItem.getHeight();
                        left = 0;
                    } else {
                        left = left + eachItem.getWidth() + itemSpacing;
                    }
                }

                // The pieces include topBitmap and footBitmap, so those fields hold recycled
                // bitmaps after a render.
                eachItem.recycle();
            }
        }

        return resultBitmap;
    }

    private void initLoadingDialog() {
        TextView tvDesc = topView.findViewById(R.id.tv_content);

        // Only a non-empty text is set again; initData has already set the same content.
        if (!TextUtils.isEmpty(shareInfo.content)) {
            tvDesc.setText(shareInfo.content);
        }

        CircleImageView cvAvatar = footView.findViewById(R.id.cv_avatar);
        TextView tvName = footView.findViewById(R.id.tv_name);
        RoundedImageView riv_img = footView.findViewById(R.id.riv_img);

        // With showInfo off, the avatar and nick name are hidden. Otherwise both come from
        // App.myAccount, and the avatar is filled in whenever its load succeeds.
        if (!shareInfo.showInfo) {
            cvAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        } else {
            if (cvAvatar != null) {
                ImageUtil.loadOnly(this, App.myAccount.data.avatar, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void success(Bitmap bitmap) {
                        cvAvatar.setImageBitmap(bitmap);
                    }

                    @Override
                    public void failed() {
                    }
                });
            }

            tvName.setText(App.myAccount.data.nick);
        }

        // post delays this until after the footer is attached and laid out, so getHeight and the
        // QR image size are real values, not zero.
        footView.post(new Runnable() {
            @Override
            public void run() {
                footHeight = footView.getHeight();
                Bitmap bitmap = APPUtils.generQrcode(APPUtils.getShareUrl(App.getUserIdStr(), "invite_after", null), riv_img.getWidth(), riv_img.getHeight());
                riv_img.setImageBitmap(bitmap);
            }
        });
    }

    @OnClick({R.id.bn_save, R.id.bn_wx, R.id.bn_circle, R.id.bn_qq, R.id.bn_weibo})
    public void onViewClicked(View view) {

        // Clicks before onCaptured has run only show a toast.
        if (!imageReady) {
            ToastUtils.showToast(this, "分享图片正在合成中,请稍候再分享~");
            return;
        }

        // Shares and saves use a mutable ARGB_8888 copy, so the stored ARGB_4444 shareBitmap stays
        // untouched for later clicks.
        Bitmap shareBitmapNew = shareBitmap.copy(Bitmap.Config.ARGB_8888, true);

        WebShareParam shareParam = new WebShareParam();
        shareParam.setBitmap(shareBitmapNew);
        List<String> sharelist = new ArrayList<>();
        shareParam.setIsPic("weixin_friend,weixin,qq,qzone");

        switch (view.getId()) {
            case R.id.bn_save:
                showLoadingProgress();

                // The save callback dismisses the progress and shows success only when a non-empty
                // path comes back.
                FileUtil.saveBitmap(this, shareBitmapNew, shareFileName, new FileUtil.SaveCallback() {
                    @Override
                    public void onSaved(String imageUrl) {
                        dismissLoadingProgress();

                        if (!TextUtils.isEmpty(imageUrl)) {
                            ToastUtils.showToast(App.mContext, "保存成功");
                        } else {
                            ToastUtils.showToast(App.mContext, "保存失败,请稍候重试!");
                        }
                    }
                });
                break;
            // Each share button adds exactly one channel key to sharelist; save adds none.
            case R.id.bn_wx:
                sharelist.add("weixin");
                break;
            case R.id.bn_circle:
                sharelist.add("weixin_friend");
                break;
            case R.id.bn_weibo:
                sharelist.add("qzone");
                break;
            case R.id.bn_qq:
                sharelist.add("qq");
                break;
        }

        shareParam.setSharelist(sharelist);

        // Save handles the image by itself above; every other button opens the share dialog with
        // the single chosen channel.
        if (view.getId() != R.id.bn_save) {
            ShareDialog.newInstance(this, shareParam)
                    .setPathAlias(shareFileName)
                    .showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the stored render is recycled here; the copies handed to save or share are not.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
    }
}
