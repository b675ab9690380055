/*
 * Shows the media list from the intent as ViewPager pages. Each page fits its image into a
 * PhotoView and stacks a sticker overlay on it, with a sticker grid whose header is a rendered
 * nickname badge. Every instantiated page stores its overlay and PhotoView at its index in two
 * parallel lists. Tapping next asks for storage permission, then saves pages one by one:
 * saveEditedPicture draws page i into a bitmap, SaveBitmapTask writes it on a worker thread, and
 * its post-execute step records the path and moves on to page i+1. After the last page, the
 * collected paths and the isEdit flag are posted on EventBus and the activity finishes.
 */
package com.cysalio.module.publish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.leyi.chaoting.R;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.stickerview.Addon;
import com.cysalio.view.stickerview.EffectUtil;
import com.cysalio.view.stickerview.Event;
import com.cysalio.view.stickerview.MyImageViewDrawableOverlay;
import com.cysalio.view.stickerview.StickerViewFileUtils;
import com.cysalio.view.stickerview.StickerViewImageUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义预览控制器
 */
public class PictureHandleActivity extends PictureBaseActivity implements View.OnClickListener {

    /**
     * Read once when the activity object is created. It is the horizontal bound when showBitmap
     * fits an image.
     */
    int screenWidth = App.screen_width;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;

    private PreviewPagerAdapter pagerAdapter;
    /**
     * Replaced in onCreate by the intent's list. Its size sets the page count, the title total and
     * the offscreen page limit.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private String directoryPath; // 目录

    private LayoutInflater inflater;
    /**
     * Index of the page to open first. The adapter's instantiateItem parameter of the same name
     * hides this field inside that method.
     */
    private int position = 0; // 图片位置

    /**
     * Indexed by page position. Its size, not mediaList's, decides how many pages the save chain
     * in handleSavedPath walks through.
     */
    private List<MyImageViewDrawableOverlay> overlays = new ArrayList<>();

    /**
     * Parallel to overlays: the same index holds the PhotoView of the same page, which
     * saveEditedPicture snapshots.
     */
    private List<PhotoView> photoViews = new ArrayList<>();

    private PaintFlagsDrawFilter drawFilter;

    /**
     * Filled in save order, one entry per page that produced a non-empty path. This list object is
     * what the result event carries.
     */
    private List<LocalMedia> handledMedia = new ArrayList<>();

    /**
     * Makes only the first page ever instantiated capture the nickname badge into the shared
     * EffectUtil.headList.
     */
    private int headLoadCount = 0;
    /**
     * Passed through unchanged into the result event.
     */
    private boolean isEdit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the five bound views in
        // it.
        setContentView(R.layout.c6);
        ButterKnife.bind(this);
        APPUtils.setWindowStatusBarColor(this, R.color.am);
        inflater = LayoutInflater.from(this);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        position = getIntent().getIntExtra("position", 0);

        directoryPath = getIntent().getStringExtra("directory_path");
        // Precondition: the caller puts a List of LocalMedia under this key. The next line calls
        // size() on it.
        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        // A limit equal to the list size keeps every page instantiated and alive. As a result,
        // overlays and photoViews get an entry for each page and keep it until saving.
        previewPager.setOffscreenPageLimit(mediaList.size());
        initPreviewPager();
        overlays.clear();
        photoViews.clear();
        EffectUtil.clear();
        iv_back.setOnClickListener(this::onBackClick);

        tvNext.setClickable(true);
        tvNext.setOnClickListener(this::onNextClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        // Repeated taps within the debounce window are ignored.
        if (APPUtils.isFastClick()) {
            return;
        }
        // Kept disabled while the save chain runs so that a second chain cannot start. It is
        // re-enabled on permission denial or after the last page is saved.
        tvNext.setClickable(false);
        requestStoragePermission();
    }


    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {

        // Both read and write storage permissions are requested. Once granted, saving starts at
        // page 0 and proceeds page by page.
        AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                saveEditedPicture(0);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showToast(PictureHandleActivity.this, "获取不到存储权限");
                // Re-enabled so the user can tap next again and retry.
                tvNext.setClickable(true);
            }
        }).start();
    }


    /**
     * 保存编辑过的图片
     */
    private void saveEditedPicture(int i) {
        // The output has the overlay's on-screen size. A zero width or height would make
        // createBitmap throw, so such an image keeps its original file.
        if (overlays.get(i).getWidth() == 0 || overlays.get(i).getHeight() == 0) {
            LocalMedia original = mediaList.get(i);
            new SaveBitmapTask(i).handleSavedPath(original == null ? null : original.getPath());
            return;
        }
        // The output bitmap is ARGB_8888 and has the overlay's pixel size, which showBitmap sets
        // equal to the fitted photo size.
        Bitmap bitmap = Bitmap.createBitmap(overlays.get(i).getWidth(), overlays.get(i).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bitmap);
        // The destination covers the whole output bitmap, so the PhotoView snapshot is scaled to
        // exactly the overlay's size.
        RectF dst = new RectF(0, 0, overlays.get(i).getWidth(), overlays.get(i).getHeight());
        // Antialiasing and bitmap filtering are added to every draw on this canvas, which smooths
        // the scaled snapshot.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        try {
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            cs.setDrawFilter(drawFilter);
            PhotoView photoView = photoViews.get(i);
            // The drawing cache captures the PhotoView as it is rendered now, including any zoom
            // or pan. It is copied before the cache is turned off, so the drawn bitmap no longer
            // depends on the cache.
            photoView.setDrawingCacheEnabled(true);
            Bitmap drawingCache = photoView.getDrawingCache();
            Bitmap ret = Bitmap.createBitmap(drawingCache);
            photoView.setDrawingCacheEnabled(false);
            cs.drawBitmap(ret, null, dst, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("---position--000-" + i);

        // Run after the photo is drawn so that the page's stickers are painted on top of it.
        EffectUtil.applyOnSave(i, cs, overlays.get(i));
        // Each page gets its own task, which carries the page index forward.
        new SaveBitmapTask(i).execute(bitmap);
    }


    /**
     * One task per saved page. doInBackground writes the file off the main thread, and
     * onPostExecute runs handleSavedPath on the main thread to continue the chain.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
        int i;
        Bitmap bitmap;

        public SaveBitmapTask(int i) {
            this.i = i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            return saveBitmapToFile(bitmaps);
        }

        @Override
        protected void onPostExecute(String result) {
            handleSavedPath(result);
        }

        protected String saveBitmapToFile(Bitmap... bitmaps) {
            String fileName = null;
            try {
                bitmap = bitmaps[0];
                // The file name is the current time in milliseconds plus ".jpg", placed in the
                // sticker photo directory.
                String path = System.currentTimeMillis() + ".jpg";
                fileName = StickerViewImageUtils.saveToFile(StickerViewFileUtils.getInst().getPhotoSavedPath() + "/" + path, false, bitmap);
                System.out.println("---fileName--" + fileName);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileName;
        }

        /**
         * Also called directly, without running the task, for zero-size pages. An empty or null
         * path ends the chain here: no later page is saved and no event is posted.
         */
        protected void handleSavedPath(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(result);
            handledMedia.add(localMedia);

            System.out.println("---第" + (i + 1) + "次循环");
            // For example, with 3 overlays: after page 0 is saved, i becomes 1 and page 1 is
            // saved. After page 2, i becomes 3, which equals the size, so the else branch posts
            // the result.
            i++;
            if (i < overlays.size()) {
                saveEditedPicture(i);
            } else {
                tvNext.setClickable(true);
                Event.handleSucessPicture handleInfo = new Event.handleSucessPicture();
                handleInfo.list = handledMedia;
                handleInfo.isEdit = isEdit;
                // Subscribers receive handledMedia itself along with the isEdit flag.
                EventBus.getDefault().post(handleInfo);
                finish();
            }
        }
    }


    private void initPreviewPager() {
        // The title is 1-based. For example, start position 2 in a list of 5 shows "3/5".
        tvTitle.setText((position + 1) + "/" + mediaList.size());
        pagerAdapter = new PreviewPagerAdapter();
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(position);
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title in step with the selected page when the user swipes.
                tvTitle.setText((i + 1) + "/" + mediaList.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one editing page per mediaList entry. Each page has a photo, a sticker overlay and a
     * sticker picker.
     */
    public class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view leaves the page's entries in overlays and photoViews in place.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View itemView = inflater.inflate(R.layout.g1, container, false);
            RelativeLayout rl_wallpaper = itemView.findViewById(R.id.rl_wallpaper);
            RelativeLayout rlBottomLayout = itemView.findViewById(R.id.rl_bottom_layout);

            LinearLayout bottomSticker = itemView.findViewById(R.id.ll_bottom_sticker);
            // Tapping the bottom layout hides the sticker picker, and tapping the wallpaper area
            // shows it again.
            rlBottomLayout.setOnClickListener((v) -> {
                rlBottomLayout.setVisibility(View.GONE);
                bottomSticker.setVisibility(View.GONE);
            });
            rl_wallpaper.setOnClickListener((v) -> {
                rlBottomLayout.setVisibility(View.VISIBLE);
                bottomSticker.setVisibility(View.VISIBLE);
            });

            final PhotoView photoView = itemView.findViewById(R.id.gpuimage);
            final RelativeLayout drawing_view_container = itemView.findViewById(R.id.drawing_view_container);
            // Posted so that it runs after layout, when the container has a measured height. The
            // height is stored in PublishActivity.drawAreaHeight and is the vertical bound in
            // showBitmap.
            drawing_view_container.post(new Runnable() {

                @Override
                public void run() {
                    PublishActivity.drawAreaHeight = drawing_view_container.getHeight();
                    System.out.println("-tupian-00--" + PublishActivity.drawAreaHeight + "---" + screenWidth);
                }
            });
            // The overlay is inflated without a parent and is attached to the drawing container
            // only in showBitmap. Until then its width and height are zero, so saveEditedPicture
            // keeps that page's original file.
            View inflate = LayoutInflater.from(PictureHandleActivity.this).inflate(R.layout.kh, null);
            final MyImageViewDrawableOverlay drawable_overlay = inflate.findViewById(R.id.drawable_overlay);
            // This timestamp is given to the overlay and to every addStickerImage call made from
            // this page.
            long time = System.currentTimeMillis();
            drawable_overlay.setCurrentTimeId(time);


            RecyclerView recycleView = itemView.findViewById(R.id.recycleView);
            final View headView = inflater.inflate(R.layout.h1, container, false);
            final LinearLayout headLayout = headView.findViewById(R.id.ll_top_head);
            // Tapping the nickname header hides the picker and adds the captured badge bitmap,
            // headList's first entry, as a sticker on this page.
            headLayout.setOnClickListener((v) -> {
                                bottomSticker.setVisibility(View.GONE);
                                rlBottomLayout.setVisibility(View.GONE);


                                Addon addon = EffectUtil.headList.get(0);
                                EffectUtil.addStickerImage(time, position, drawable_overlay, PictureHandleActivity.this, addon, new EffectUtil.StickerCallback() {
                                    @Override
                                    public void onRemoveSticker(Addon addon) {

                                    }
                                });
                            }
            );
            final TextView tv_nick = headView.findViewById(R.id.tv_nick);
            tv_nick.setText(App.myAccount.data.nick);
            // The badge is captured once, for the first page, because headList is shared by all
            // pages. The capture is posted so that headLayout has been laid out before it is drawn
            // to a bitmap.
            if (headLoadCount == 0) {
                headLoadCount++;
                tv_nick.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("--tv_nick.post-111-");
                        Addon addon = new Addon();
                        Bitmap bitmap = APPUtils.loadBitmapFromView(headLayout);
                        addon.setBitmap(bitmap);
                        // Clearing before adding keeps exactly one badge in the shared list.
                        EffectUtil.headList.clear();
                        EffectUtil.headList.add(addon);
                    }
                });

            }


            GridLayoutManager gridLayoutManager = new GridLayoutManager(PictureHandleActivity.this, 4);
            // The constructor does not use the list it is given. Rows appear through setNewData
            // below.
            PictureTagsAdapter adapter = new PictureTagsAdapter(PictureHandleActivity.this, R.layout.fl, EffectUtil.addonList);
            recycleView.setLayoutManager(gridLayoutManager);
            recycleView.setAdapter(adapter);
            adapter.addHeaderView(headView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                    bottomSticker.setVisibility(View.GONE);
                    rlBottomLayout.setVisibility(View.GONE);
                    Addon addon = EffectUtil.addonList.get(itemPosition);
                    // Null addon entries are ignored and add no sticker.
                    if (addon == null) {
                        return;
                    }
                    EffectUtil.addStickerImage(time, position, drawable_overlay, PictureHandleActivity.this, addon, new EffectUtil.StickerCallback() {
                                @Override
                                public void onRemoveSticker(Addon addon) {

                                }
                            }
                    );

                }
            });
            adapter.setNewData(EffectUtil.addonList);


            final LocalMedia media = mediaList.get(position);
            if (media != null) {
                final String path = media.getPath();

                // Remote paths show a wait dialog. It is dismissed either in onLoadFailed or at
                // the start of showBitmap.
                if (PictureMimeType.isHttp(path)) {
                    showPleaseDialog();
                }
                // The dimensions are read from the path rather than from the decoded bitmap, and
                // they drive the fit in showBitmap.
                int[] ints = APPUtils.getImageWidthHeight(path);
                final int imageWidth = ints[0];
                final int imageHeight = ints[1];
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);


                Glide.with(PictureHandleActivity.this).asBitmap().load(path).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dismissDialog();
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        showBitmap(bitmap, transition);
                    }


                    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        dismissDialog();
                        LogUtils.log("-tupian-imageWidth--" + imageWidth + "--imageHeight--" + imageHeight + "---" + PublishActivity.drawAreaHeight + "--" + screenWidth);
                        // The smaller ratio fits the image into both bounds and keeps its aspect
                        // ratio. For example, width 1080, area height 1500 and a 3000x2000 image
                        // give scaleX 0.36 and scaleY 0.75, so scale is 0.36 and the fitted size
                        // is 1080x720.
                        float scaleX = (float) screenWidth / imageWidth;
                        float scaleY = (float) PublishActivity.drawAreaHeight / imageHeight;
                        LogUtils.log("-tupian---scaleX--" + scaleX + "--scaleY--" + scaleY);
                        float scale = Math.min(scaleX, scaleY);

                        LogUtils.log("-tupian---scale--" + scale);

                        RelativeLayout.LayoutParams layoutParamsPhoto = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsPhoto.width = (int) (imageWidth * scale);
                        layoutParamsPhoto.height = (int) (imageHeight * scale);
                        layoutParamsPhoto.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photoView.setLayoutParams(layoutParamsPhoto);
                        photoView.setImageBitmap(bitmap);

                        // The overlay gets the same fitted size as the photo, so the saved bitmap
                        // (overlay size) and the PhotoView snapshot match.
                        LinearLayout.LayoutParams layoutParamsOverlay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsOverlay.width = (int) (imageWidth * scale);
                        layoutParamsOverlay.height = (int) (imageHeight * scale);
                        layoutParamsOverlay.gravity = Gravity.CENTER;
                        drawable_overlay.setLayoutParams(layoutParamsOverlay);
                        System.out.println("-tupian-width--" + layoutParamsPhoto.width + "--height--" + layoutParamsPhoto.height + "---" + photoView.getHeight());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // Attaching the overlay here gives it a nonzero size, which lets
                        // saveEditedPicture render this page instead of keeping the original file.
                        drawing_view_container.addView(inflate, layoutParams);
                    }


                });
            }

            // Stored at the page's index even when the media entry is null, so both lists hold one
            // entry per page in media order.
            while (overlays.size() <= position) {
                overlays.add(null);
                photoViews.add(null);
            }
            overlays.set(position, drawable_overlay);
            photoViews.set(position, photoView);

            // Added at index 0 of the container, and the root view is returned as the page key
            // that isViewFromObject checks.
            container.addView(itemView, 0);
            return itemView;
        }

    }


}
