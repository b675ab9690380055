/*
 * Launches the PictureSelector gallery from an activity in three preset setups: multi-image
 * selection, a square avatar crop and a banner crop. Each method builds the selector fluently and
 * ends with forResult(188). Every result therefore reaches the activity's result callback under
 * the same request code, and the caller cannot tell the three apart by code alone. All three offer
 * the camera, compress images, hide GIFs and turn off video and audio preview.
 */
package com.cysalio.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class ImagePicker2 {

    /**
     * 打开图片选择器
     */
    public static void openImagePicker(Activity mAppCompatActivity, int maxNum) {
        // maxNum caps the selection, while minSelectNum(0) lets the user confirm with nothing
        // picked. Cropping is off, so picked images come back compressed but uncropped.
        PictureSelector.create(mAppCompatActivity)
                .openGallery(PictureMimeType.ofImage())//全部PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .openClickSound(false)/// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);//结果回调 activity.startActivityForResult(Intent)
    }

    /**
     * Picks a single image and then crops it in a fixed 375:375 frame, which is a 1:1 square. The
     * frame cannot be dragged, but the image can be rotated and scaled inside it. The bottom crop
     * controls are hidden.
     */
    public static void openAvatarCrop(Activity mAppCompatActivity) {
        PictureSelector.create(mAppCompatActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .minimumCompressSize(100)
                .glideOverride(130, 130)
                .withAspectRatio(375, 375)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(188);
    }

    /**
     * 图片裁剪逻辑，宽高比 750 : 394
     */
    public static void openBannerCrop(Activity mAppCompatActivity) {
        // Follows the same flow as openAvatarCrop, but shows three thumbnails per row and uses a
        // 750:394 frame, roughly 1.9:1. Its 130 px thumbnail override matches the avatar picker
        // rather than the 160 px used by the multi-picker.
        PictureSelector.create(mAppCompatActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 单选 or 多选, 单选PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(130, 130)//// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(750, 394)//裁剪比例
                .hideBottomControls(true)// 是否隐藏裁剪底部控制栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调 activity.startActivityForResult(Intent)
    }
}
