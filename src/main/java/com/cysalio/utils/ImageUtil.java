/*
 * Static helpers for loading images with Glide and for saving, capturing, picking and compressing
 * pictures. Relative image paths become full addresses, either by prefixing App.LOADIMAGE_URL or
 * through APPUtils.getImgUrl. Most loaders first call isActivityAlive, so no request starts for a
 * destroyed Activity or a detached Fragment. Saved pictures go into App.SAVE_PIC_PATH under names
 * from createImageFile and generateFileName. A media-scanner broadcast then makes each saved file
 * show up in the gallery. Bitmap results come back through ImageLoadCallback, or directly from
 * loadOnlySync, which blocks.
 */
package com.cysalio.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leyi.chaoting.R;
import com.talrera.lib.http.DownloadCallback;
import com.talrera.lib.http.TalreraHttp;
import com.cysalio.module.base.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUtil {

    public static int ROUND_IMAGE = 1000000;
    public static int SQUARE_IMAGE = 1000001;

    public static String url = "http://www.2cto.com/uploadfile/Collfiles/20140615/20140615094106112.jpg";

    /**
     * Shared by the loadImg overloads and by loadInto for plain ImageViews; it sets only an error
     * image and gives no placeholder.
     */
    private static RequestOptions placeholderOptions = new RequestOptions().error(R.drawable.k_);

    /**
     * Used by loadInto for AppCompatImageView targets, where the same drawable serves as both
     * placeholder and error image; it sets no crop transformation.
     */
    private final static RequestOptions centerCropOptions = new RequestOptions()
            .placeholder(R.drawable.c1).error(R.drawable.c1);

    /**
     * Radius of 180 pixels; this one instance is reused for every loadRoundImg request.
     */
    private static com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCornerTransform = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(180);

    /**
     * Any non-empty path not starting with "http" gets App.LOADIMAGE_URL prepended, so "a/b.jpg"
     * becomes LOADIMAGE_URL + "a/b.jpg". A null or empty url is passed to Glide unchanged.
     */
    public static void loadImg(Context ctx, ImageView img, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = App.LOADIMAGE_URL + url;
        }

        if (!isActivityAlive(ctx, null)) return;

        Glide.with(ctx).load(url).apply(placeholderOptions).into(img);
    }

    /**
     * When nullat is true, prefixing is skipped and the url is loaded exactly as given.
     */
    public static void loadImg(Context ctx, ImageView img, String url, boolean nullat) {
        if (!nullat && !TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = App.LOADIMAGE_URL + url;
        }

        if (!isActivityAlive(ctx, null)) return;

        Glide.with(ctx).load(url).apply(placeholderOptions).into(img);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle; the request is skipped
     * when the fragment has no activity or is detached.
     */
    public static void loadImg(Fragment fragment, ImageView img, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = App.LOADIMAGE_URL + url;
        }

        if (!isActivityAlive(null, fragment)) return;

        Glide.with(fragment).load(url).apply(placeholderOptions).into(img);
    }

    /**
     * A resource id needs no URL resolution, so only the lifecycle check runs.
     */
    public static void loadImg(Context ctx, ImageView img, Integer imgId) {

        if (!isActivityAlive(ctx, null)) return;

        Glide.with(ctx).load(imgId).apply(placeholderOptions).into(img);
    }

    /**
     * Same prefix rule as loadImg, but with the rounded-corner transform and a different error
     * image.
     */
    public static void loadRoundImg(Context ctx, ImageView img, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = App.LOADIMAGE_URL + url;
        }

        if (!isActivityAlive(ctx, null)) return;

        RequestOptions options = RequestOptions.bitmapTransform(roundedCornerTransform).error(R.mipmap.a);
        Glide.with(ctx).load(url).apply(options).into(img);
    }

    /**
     * A null or empty list does nothing. Each url starts its own download, so downloads finish
     * independently and a failed one toasts on its own.
     */
    public static void saveListPictureToLocal(Context ctx, List<String> imgUrls) {
        if (null != imgUrls && imgUrls.size() > 0) {
            for (String url : imgUrls) {
                savePictureToLocal(ctx, url);
            }
        }
    }

    /**
     * The target file is created first so the download can write into its folder under its name.
     * pictureUrl is always treated as a path relative to App.LOADIMAGE_URL. onFinish broadcasts a
     * media scan so the gallery lists the file. An exception while creating the file or starting
     * the download is only printed.
     */
    public static void savePictureToLocal(Context ctx, String pictureUrl) {
        try {
            final File file = createImageFile();
            final Context context = ctx;
            TalreraHttp.createHttp().download(App.LOADIMAGE_URL + pictureUrl, file.getParentFile().getAbsolutePath(), file.getName(), true, true, new DownloadCallback() {
                @Override
                public void onDownloadError(Exception e) {
                    ToastUtils.showToast(context, "保存图片失败");
                }

                @Override
                public void onFinish(String path) {
                    Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(new File(path));
                    scannerIntent.setData(uri);
                    context.sendBroadcast(scannerIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the bitmap as PNG into a new file, broadcasts a media scan and returns the absolute
     * path; IOExceptions propagate to the caller. PNG is lossless, so Android ignores the quality
     * value 80.
     */
    public static String savePictureToLocal(Context ctx, Bitmap pictureUrl) throws IOException {
        File pictureFile = createImageFile();
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(pictureFile));
        pictureUrl.compress(Bitmap.CompressFormat.PNG, 80, output);
        output.flush();
        output.close();
        // 回显到相册
        Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(pictureFile);
        scannerIntent.setData(uri);
        ctx.sendBroadcast(scannerIntent);
        return pictureFile.getAbsolutePath();
    }

    public static File takePhoto(Activity ac, int requestCode) {
        File file = null;
        try {
            file = createImageFile();
            Uri uri = null;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                ContentValues contentValues = new ContentValues(1);
                String filePath = file.getAbsolutePath();
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                uri = ac.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (ac != null) {
                ac.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void selectPicture(Activity ac, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent, null);
            if (ac != null) {
                ac.startActivityForResult(wrapperIntent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes App.SAVE_PIC_PATH when it is missing and creates an empty file with a fresh name;
     * createNewFile can throw IOException, which callers catch or pass on.
     */
    private static File createImageFile() throws IOException {
        File imageDir = new File(App.SAVE_PIC_PATH);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File file = new File(imageDir, generateFileName());
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Keeps the last 10 digits of the current time in milliseconds. For example, "1234567890123"
     * becomes "4567890123_1.png". A per-process counter suffix keeps calls in the same millisecond
     * apart.
     */
    private static final AtomicInteger fileNameCounter = new AtomicInteger();

    private static String generateFileName() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The last 10 digits repeat about every 115 days (10^10 ms), and the counter restarts in
        // each process, so only the two together keep names apart within one run.
        String uuid = timeStamp.substring(timeStamp.length() - 10, timeStamp.length());
        return String.format("%s_%d.png", uuid, fileNameCounter.incrementAndGet());
    }


    public static String getRealUrl(String url) {
        return "http://" + url;
    }

    /**
     * Limits are 1280x768 for landscape and 768x1280 otherwise, as ImageCompressor.isLandscape
     * decides. A missing or empty file is returned untouched. Otherwise the sampled bitmap is
     * saved through ImageCompressor.saveBitmap to the same file's Uri, and the same File object is
     * returned.
     */
    public static File compressImage(Context context, String path) {
        boolean is_landscape = ImageCompressor.isLandscape(path);
        int maxWidth = 1280;
        int maxHeight = 768;
        if (!is_landscape) {
            maxWidth = 768;
            maxHeight = 1280;
        }
        File bitmapFile = new File(path);
        if (bitmapFile.exists() && bitmapFile.length() > 0) {
            Bitmap bitmap = ImageCompressor.decodeSampledBitmap(path, maxWidth, maxHeight);
            ImageCompressor.saveBitmap(context, bitmap, Uri.fromFile(bitmapFile));
        }
        return bitmapFile;
    }

    /**
     * 判断当前线程是否位于UI线程
     *
     * @return 是否位于UI线程
     */
    public static boolean isUiThread() {
        // Looper.myLooper() is null on a thread without a looper, which compares unequal and gives
        // false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    /**
     * Draws the view into a bitmap of the given width. A height of 0 first measures and lays the
     * view out at that width, for a view that is not on screen yet.
     */
    public static Bitmap drawView(View view, int width, int height) {
        if (height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            width = view.getWidth();
            height = view.getHeight();
        }
        // ARGB_4444 takes 2 bytes per pixel, so 1080x1920 needs about 4 MB. createBitmap throws if
        // width or height is not positive, for example after measuring a view to zero height.
        Bitmap piece = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        view.draw(new Canvas(piece));
        return piece;
    }

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888. Decoding the raw stream
     * applies no density scaling, so the bitmap keeps the file's pixel size.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Runs the lifecycle check first, and an empty url loads the c1 drawable. URLs starting with
     * "http" or "/" are kept, so absolute local paths load as files; any other url gets
     * LOADIMAGE_URL prepended. AppCompatImageView targets get a cross-fade plus centerCropOptions,
     * and other ImageViews get placeholderOptions.
     */
    public static void loadInto(Context ctx, String url, ImageView img) {

        if (!isActivityAlive(ctx, null)) return;

        if (TextUtils.isEmpty(url)) {
            Glide.with(ctx).load(R.drawable.c1).into(img);
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("/")) {
            url = App.LOADIMAGE_URL + url;
        }

        if (img instanceof AppCompatImageView) {
            Glide.with(ctx).load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(centerCropOptions).into(img);
        } else
            Glide.with(ctx).load(url).apply(placeholderOptions).into(img);
    }


    /**
     * The view's current drawable is the placeholder, so the old image stays visible until the new
     * one arrives. HIGH priority moves the request ahead of normal ones, and the url is resolved
     * by APPUtils.getImgUrl rather than the prefix rule.
     */
    public static void loadIntoWithPlace(Context ctx, String url, final ImageView img) {

        if (!isActivityAlive(ctx, null)) return;

        RequestOptions options = new RequestOptions()
                .placeholder(img.getDrawable())
                .priority(Priority.HIGH)
                .error(R.drawable.ic_launcher);

        Glide.with(ctx)
                .load(APPUtils.getImgUrl(url))
                .apply(options)
                .into(img);
    }

    /**
     * asGif makes a non-GIF source fail to load. The listener receives either that failure or the
     * decoded GifDrawable, and the view's current drawable stays as the placeholder.
     */
    public static void loadGifInto(Context ctx, String url, final ImageView img, RequestListener<GifDrawable> listener) {

        if (!isActivityAlive(ctx, null)) return;

        RequestOptions options = new RequestOptions()
                .placeholder(img.getDrawable())
                .priority(Priority.HIGH);
        Glide.with(ctx)
                .asGif()
                .load(APPUtils.getImgUrl(url))
                .apply(options)
                .listener(listener)
                .into(img);
    }

    /**
     * ctx is cast to Activity for APPUtils.isDestroy, so an Activity context is required.
     * SimpleTarget loads the bitmap at the source's original size, and a null callback simply
     * drops the result.
     */
    public static void loadOnly(Context ctx, String url, ImageLoadCallback callback) {
        if (APPUtils.isDestroy((Activity) ctx)) {
            return;
        }
        Glide.with(ctx)
                .asBitmap()
                .load(APPUtils.getImgUrl(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.success(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.failed();
                        }

                    }
                });
    }

    /**
     * No lifecycle check and no URL resolution: url reaches Glide as given, for example a file
     * path.
     */
    public static void loadOnlyLocal(Context ctx, String url, ImageLoadCallback callback) {
        Glide.with(ctx)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.success(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.failed();
                        }

                    }
                });
    }

    /**
     * Unlike loadImg(Fragment), no detached or activity check is made before the request starts.
     */
    public static void loadOnly(Fragment f, String url, ImageLoadCallback callback) {
        Glide.with(f)
                .asBitmap()
                .load(APPUtils.getImgUrl(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.success(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.failed();
                        }

                    }
                });
    }

    /**
     * Starts as true and turns false only for a destroyed Activity, checked from API 17 where
     * isDestroyed exists, or for a fragment with no activity or detached. A non-Activity context,
     * such as the application context, counts as alive.
     */
    private static boolean isActivityAlive(Context ctx, Fragment fragment) {
        boolean isAlive = true;

        if (ctx != null && ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    isAlive = false;
                }
            }
        }

        if (fragment != null) {
            if (fragment.getActivity() == null || fragment.isDetached()) {
                isAlive = false;
            }
        }

        return isAlive;
    }

    /**
     * future.get() blocks until the bitmap is ready, and Glide rejects that call on the main
     * thread, so this must run on a background thread. An execution failure or interrupt is
     * printed and yields null.
     */
    public static Bitmap loadOnlySync(Context ctx, String url) {

        if (!isActivityAlive(ctx, null)) return null;

        FutureTarget<Bitmap> future =
                Glide.with(ctx)
                        .asBitmap()
                        .load(APPUtils.getImgUrl(url))
                        .submit();

        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * success receives the loaded bitmap; failed runs after Glide reports a failed load.
     */
    public interface ImageLoadCallback {

        void success(Bitmap resource);

        void failed();
    }

}
