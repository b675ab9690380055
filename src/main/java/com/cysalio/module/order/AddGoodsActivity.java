/*
 * Lets the user request a product by filling in a name, two more text fields and one image, then
 * sending them through addWantGood. A picked image comes back in onActivityResult, where a
 * disk-executor task runs each file through ImageRecognizer and uploads it with QiniuUtils unless
 * its tag confidence is too high. If the check is slow, a delayed handler message uploads the file
 * anyway after 4 seconds. The upload callback stores the returned path in imageUrl, which
 * validateInput needs non-empty before sending. handler shows and hides the loading progress and
 * runs the timeout fallback.
 */
package com.cysalio.module.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.talrera.lib.upload.UploadCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cysalio.bean.TencentAiCallBackBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.tencentai.ImageRecognizer;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.ImagePicker2;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;
import com.yolanda.nohttp.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AddGoodsActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    EditText etPhone;
    @BindView(R.id.tv_address1)
    EditText etAddress1;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.iv_choice_img)
    ImageView iv_choice_img;
    @BindView(R.id.iv_choice_delete)
    ImageView iv_choice_delete;

    @Override
    protected int getLayoutId() {
        return R.layout.a3;
    }


    @Override
    protected void initData() {
        // Deleting the picture clears imageUrl, restores the placeholder drawable and makes the
        // picture clickable again. A new pick is then possible, and submit stays blocked until
        // another upload succeeds.
        iv_choice_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_choice_img.setClickable(true);
                imageUrl = "";
                iv_choice_img.setImageDrawable(ContextCompat.getDrawable(AddGoodsActivity.this, R.drawable.j7));
                iv_choice_delete.setVisibility(View.GONE);
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) {
                    return;
                }
                // The three text fields go to addWantGood in this order, with imageUrl last. Only
                // a positive code shows the confirmation toast and closes the screen.
                getApi().addWantGood(etName.getText().toString(), etPhone.getText().toString(),
                        etAddress1.getText().toString(), imageUrl
                ).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> result, int code) {
                        if (code > 0) {
                            ToastUtils.showToast(AddGoodsActivity.this, "提交成功，7个工作日内向您反馈结果");
                            finish();
                        }
                    }
                }.acceptNullData(true));
            }
        });
        // Tapping the picture opens the crop picker, whose result arrives in onActivityResult. The
        // upload success callback turns this click off until delete turns it back on.
        iv_choice_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker2.openAvatarCrop(AddGoodsActivity.this);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. A name shorter
     * than 5 characters is rejected first. Then an empty etPhone is rejected (its toast asks for
     * the spec/model), then an empty etAddress1 (its toast asks for the brand), and last an image
     * that has not been uploaded yet.
     */
    private boolean validateInput() {
        if (etName.getText().toString().length() < 5) {
            ToastUtils.showToast(this, "名称不少于4个字");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showToast(this, "请输入名称");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showToast(this, "请填写规格型号");
            return false;
        }
        if (TextUtils.isEmpty(etAddress1.getText().toString())) {
            ToastUtils.showToast(this, "请填写品牌");
            return false;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showToast(this, "请上传图片");
            return false;
        }
        return true;
    }

    /**
     * Message code for the delayed upload fallback. handler uses it as a case label, so it has to
     * stay a compile-time constant.
     */
    private final int timeoutWhat = 505;
    /**
     * fallbackSeq hands out a fresh token for each checked file. fallbackToken holds the token of
     * the one pending fallback, or 0 once the check or the timeout has claimed it. Whichever side
     * wins compareAndSet(token, 0) is the one that goes on.
     */
    private final AtomicInteger fallbackSeq = new AtomicInteger();
    private final AtomicInteger fallbackToken = new AtomicInteger();
    /**
     * Replaced on the disk thread with the picker's result each time a result arrives.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK and non-null data is handled; any other result is
        // ignored here.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            if (data != null) {
                // Reading the result, the content check and the upload start all run on the disk
                // executor. handler was created on the main thread, so its messages run there.
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Message 222 makes handler show the loading progress before the slow work
                        // starts.
                        handler.sendEmptyMessage(222);
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            Logger.i("---aaaa----->" + i);
                            LocalMedia localMedia = selectedMedia.get(i);
                            String realPath = null;
                            // A cropped but uncompressed file uploads from its cut path and any
                            // compressed file from its compress path; otherwise the original path
                            // is used.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                realPath = localMedia.getCutPath();
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                realPath = localMedia.getCompressPath();
                            } else {
                                realPath = localMedia.getPath();
                            }
                            try {
                                // Falls back to a plain upload if the content check does not answer in time
                                Message message = handler.obtainMessage();
                                message.obj = realPath;
                                message.what = timeoutWhat;
                                // Example: for the first file the token is 1. If the check returns
                                // after 1 s, removeMessages drops the delayed message,
                                // compareAndSet(1, 0) succeeds and the result is used. If the
                                // check takes 5 s, handler has already won compareAndSet(1, 0) at
                                // 4 s and uploaded, so the later compareAndSet fails and the loop
                                // moves on to the next file.
                                int token = fallbackSeq.incrementAndGet();
                                message.arg1 = token;
                                fallbackToken.set(token);
                                handler.sendMessageDelayed(message, 4000);
                                String result = aiChecker.recognizeFile(realPath);
                                handler.removeMessages(timeoutWhat);
                                if (!fallbackToken.compareAndSet(token, 0)) {
                                    continue;
                                }

                                LogUtils.log("--result--00->>" + result);
                                // Only a zero ret with a non-empty tag list is read. Any other
                                // answer, including a null parse result, goes straight to upload.
                                TencentAiCallBackBean tent = JSON.parseObject(result, TencentAiCallBackBean.class);
                                int pornConfidence = 0;
                                if (tent != null && tent.getRet() == 0 && tent.getData() != null && tent.getData().getTag_list() != null && tent.getData().getTag_list().size() != 0) {
                                    for (int j = 0; j < tent.getData().getTag_list().size(); j++) {
                                        TencentAiCallBackBean.Data.TagList tagItem =
                                                tent.getData().getTag_list().get(j);
                                        // If the tag appears more than once, the confidence of the
                                        // last one is kept.
                                        if ("normal_hot_porn".equals(tagItem.getTag_name())) {
                                            pornConfidence = tagItem.getTag_confidence();
                                        }
                                    }
                                    // A confidence of 84 or more rejects the picture. Message 444
                                    // shows the violation toast and hides the progress, and return
                                    // also skips any files left in the selection.
                                    if (pornConfidence > 83) {
                                        LogUtils.log("--result--22->>");
                                        handler.sendEmptyMessage(444);
                                        return;
                                    } else {
                                        LogUtils.log("--result--33->>");
                                        logout(realPath);
                                    }
                                } else {
                                    logout(realPath);
                                    LogUtils.log("--result--11->>");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A check that fails after its fallback was cancelled uploads now,
                                // as a timeout would: token 0 matches only a cancelled fallback.
                                handler.obtainMessage(timeoutWhat, 0, 0, realPath).sendToTarget();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * recognizeFile is called on the disk thread, and its answer is used directly after it returns
     * or throws.
     */
    private ImageRecognizer aiChecker = new ImageRecognizer("YOUR_TENCENT_AI_APP_ID", "YOUR_TENCENT_AI_APP_KEY");
    private String imageUrl = "";
    /**
     * Uploads the file at path as a jpg photo. A null path does nothing, and a missing file only
     * shows a toast. Both upload outcomes send 333 to hide the progress.
     */
    private void logout(final String path) {
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.showToast(this, "图片不存在，上传失败");
                return;
            }
            QiniuUtils.upload(new QiniuType("photo", "jpg", null, path), new UploadCallback() {


                @Override
                public void onError(int errCode) {
                    LogUtils.log("----onUploadFail----" + errCode);
                    handler.sendEmptyMessage(333);
                }

                @Override
                public void onSuccess(String pictureSavePath) {
                    // Stores the returned path in imageUrl, which starts empty and is reset to
                    // empty by delete.
                    imageUrl = pictureSavePath;
                    // The picture view then shows the uploaded image and stops reacting to taps,
                    // and delete becomes visible to undo it.
                    ImageUtil.loadImg(AddGoodsActivity.this, iv_choice_img, imageUrl);
                    iv_choice_img.setClickable(false);
                    iv_choice_delete.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(333);
                    LogUtils.log("----onComplete----" + imageUrl);
                }
            });
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222:
                    showLoadingProgress();
                    break;
                case 333:
                    dismissLoadingProgress();
                    break;
                case 444:
                    ToastUtils.showToast(AddGoodsActivity.this, "内容存在违规信息，请检查后再发布");
                    dismissLoadingProgress();
                    break;
                // A fallback whose arg1 no longer matches fallbackToken has already been claimed
                // by the check, so it is dropped.
                case timeoutWhat:
                    LogUtils.log("--result--REQUEST_TENTCENT_AI_TIMEOUT--超时->>");
                    String path1 = (String) msg.obj;
                    if (fallbackToken.compareAndSet(msg.arg1, 0)) {
                        logout(path1);
                    }
                    break;
            }
        }
    };
}
