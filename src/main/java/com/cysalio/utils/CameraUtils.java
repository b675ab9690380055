/*
 * Takes a photo with the system camera. takePhoto gets an Activity from a Fragment or Activity
 * caller and checks that external storage is mounted. It then asks AndPermission for the camera
 * and storage-write permissions. Once both are granted, launchCamera builds a timestamped .jpg
 * path, points an ACTION_IMAGE_CAPTURE intent at it and starts it for result with code TakePhoto,
 * from the fragment when there is one. PhotoCallback receives the file Uri as soon as the camera
 * is launched, so the caller must still watch for TakePhoto in onActivityResult to know the image
 * has been written.
 */
package com.cysalio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.List;

/**
 * 申请相机与存储权限后启动相机拍照，传入的参数应为Fragment或Activity
 */
public class CameraUtils {
    /**
     * Request code for startActivityForResult; onActivityResult compares against it to recognise
     * the camera result.
     */
    public static final int TakePhoto = 10000;

    /**
     * The caller may be a Fragment or an Activity. A fragment that is no longer attached has no
     * Activity, so it is logged and the call ends, because both the permission request and the
     * launch need one.
     */
    public static void takePhoto(Object object, PhotoCallback callback) {
        Fragment fragment = null;
        Activity activity = null;
        if (object instanceof Fragment) {
            fragment = ((Fragment) object);
            activity = fragment.getActivity();
            if (activity == null) {
                LogUtils.warn("fragment已游离");
                return;
            }
        } else if (object instanceof Activity) {
            activity = (Activity) object;
        }
        // The photo goes under external storage, so a toast is shown and nothing is requested when
        // storage is not mounted.
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            ToastUtils.showToast(activity, "未找到存储卡");
            return;
        }
        // Local copies that the anonymous permission callbacks below can capture.
        Activity finalActivity = activity;
        Fragment finalFragment = fragment;
        AndPermission
                .with(activity)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtils.showToast(null, "未能获取相机权限");
                        LogUtils.warn("未能获取相机权限");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Runs only after both permissions are granted. The callback gets the
                        // planned file Uri at once, before any photo exists.
                        Uri tempUri = launchCamera(finalActivity, finalFragment);
                        if (callback != null) {
                            callback.onPhotoTaken(tempUri);
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        LogUtils.warn("未能获取相机权限");
                    }
                })
                .start();
    }

    /**
     * 启动相机
     *
     * @param activity     上下文
     * @param finalFragment fragment,可以为空,为空则用activity启动
     * @return 照片保存文件的uri
     */
    static Uri launchCamera(Activity activity, Fragment finalFragment) {
        File mediaStorageDir = FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES);
        // The pattern is set on FormatUtils right before formatting, so the timestamp is twelve
        // digits, from the two-digit year to the seconds.
        FormatUtils.setDatePattern("yyMMddHHmmss");
        String timeStamp = FormatUtils.formatTime(System.currentTimeMillis());
        // Appending a random int from 0 to 99999 makes two photos taken in the same second
        // unlikely to share a name.
        String mImageName = timeStamp + (int) (Math.random() * 100000);
        File f = new File(mediaStorageDir, mImageName + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri tempUri = Uri.fromFile(f);
        if (APPUtils.sdk(Build.VERSION_CODES.N)) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.leyi.chaoting.fileprovider", f);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        }
        if (finalFragment != null) {
            finalFragment.startActivityForResult(takePictureIntent, TakePhoto);
        } else {
            activity.startActivityForResult(takePictureIntent, TakePhoto);
        }
        return tempUri;
    }

    /**
     * Called once the camera has been launched, not once the capture is finished.
     */
    public interface PhotoCallback {
        /**
         * 启动相机后回调
         * @param uri 照片将要保存的文件地址
         */
        void onPhotoTaken(Uri uri);
    }
}
