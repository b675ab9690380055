/*
 * Lets the user view and edit their own profile. initData reads the UserInfo passed by start() and
 * fills the views, and onViewClicked sends each tap to a sex picker, a birthday picker, the
 * nickname or signature screen, or the avatar or background crop picker. Sex and birthday choices
 * go straight to updateUserInfo, and the label changes only once the server accepts them. Picked
 * images come back through onActivityResult and are screened by ImageRecognizer on a disk thread.
 * logout then uploads them and saves the URL using the imageType recorded when the pick started,
 * while the main-thread handler shows and hides the loading dialog.
 */
package com.cysalio.module.myinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.leyi.chaoting.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cysalio.bean.TencentAiCallBackBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.tencentai.ImageRecognizer;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.ClipboardUtils;
import com.cysalio.utils.ImagePicker2;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;
import com.talrera.lib.upload.UploadCallback;
import com.yolanda.nohttp.Logger;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {

    /**
     * Passes the profile as a serializable extra under "info", which initData reads back and
     * onNetworkChanged dereferences, so userInfo must not be null.
     */
    public static void start(Context context, MyInfoBean.UserInfo userInfo) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("info", userInfo);
        context.startActivity(intent);
    }

    /**
     * These views are assigned by EditUserInfoActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_nick_tip)
    TextView tvNickTip;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.tv_sex_tip)
    TextView tvSexTip;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_birthday_tip)
    TextView tvBirthdayTip;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;

    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_id)
    TextView tv_id;

    /**
     * sexPicker is built in initLoadingDialog and birthdayPicker in initBirthdayPicker;
     * onViewClicked null-checks both before showing them.
     */
    private OptionsPickerView sexPicker ;
    private TimePickerView birthdayPicker;
    private MyInfoBean.UserInfo userInfo;
    /**
     * The label order matters: the chosen index is sent to the server as the sex value, and
     * onNetworkChanged shows the first label for sex 0.
     */
    private ArrayList<String> sexOptions = new ArrayList<>();
    private String tempText = "";
    /**
     * Replaced with each new batch from PictureSelector on the disk thread in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.c2;
    }

    @Override
    protected void initData() {
        // userInfo must be read first, because onNetworkChanged dereferences it; the pickers are
        // then built so they exist before the first tap.
        Intent intent = getIntent();
        userInfo = (MyInfoBean.UserInfo) intent.getSerializableExtra("info");
        onNetworkChanged();

        initLoadingDialog();
        initBirthdayPicker();
    }


    /**
     * Wires the back button and copies userInfo into the views, using fallbacks for empty values:
     * an empty birthday shows 1995-01-01, and an empty background or avatar shows a bundled
     * drawable instead of loading a URL.
     */
    private void onNetworkChanged() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Only 0 maps to the first label; every other value, including unexpected ones, shows the
        // second.
        tvSex.setText(userInfo.sex==0?"女性":"男性");
        tvNick.setText(userInfo.userNick);
        tv_id.setText(userInfo.userId);

        if(!TextUtils.isEmpty(userInfo.birthday)){
            tvBirthday.setText(userInfo.birthday);
        }else{
            tvBirthday.setText("1995-01-01");
        }

        tvSign.setText(userInfo.signature);



        if(TextUtils.isEmpty(userInfo.background)){
            ivTopBg.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ju));
        }else{
            ImageUtil.loadImg(this, ivTopBg, userInfo.background);
        }

        if(TextUtils.isEmpty(userInfo.userAvatar)){
            ivAvatar.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.k_));
        }else{
            ImageUtil.loadImg(this, ivAvatar, userInfo.userAvatar);
        }


    }


    /**
     * Every bound click lands here. The crop pickers share one result path, so imageType is set
     * before opening them and is read later, when the upload is saved: 0 means avatar and 5 means
     * background.
     */
    @OnClick({R.id.iv_avatar, R.id.rl_nick, R.id.rl_sex, R.id.rl_birthday,R.id.rl_sign,R.id.iv_top_bg1})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_avatar:
                imageType = 0;
                // imageType is a shared field, so opening the other picker before an earlier
                // upload finishes changes which field that upload is saved to.
                ImagePicker2.openAvatarCrop(this);
                break;
            case R.id.iv_top_bg1:
                imageType = 5;
                ImagePicker2.openBannerCrop(EditUserInfoActivity.this);
                break;

            case R.id.rl_nick: {
                Intent intent = new Intent(EditUserInfoActivity.this, NickActivity.class);
                // 10002 and 10003 are matched in onActivityResult to update the nickname and
                // signature labels.
                startActivityForResult(intent,10002);
                break;
            }
            case R.id.rl_sex:
                if (sexPicker != null) {
                    sexPicker.show();
                }
                break;
            case R.id.rl_birthday:
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.rl_sign: {
                Intent intent = new Intent(EditUserInfoActivity.this, SignatureActivity.class);
                startActivityForResult(intent,10003);
                break;
            }


        }
    }

    /**
     * Builds the sex picker. On confirm it sends updateUserInfo(2, index as text); for example,
     * picking the second label sends "1", and tvSex changes only if the callback code is positive.
     */
    private void initLoadingDialog() {
        sexOptions.add("女性");
        sexOptions.add("男性");
        sexPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Captured before the request so the callback shows the same label that was sent.
                String sex = sexOptions.get(options1);

                EditUserInfoActivity.this.getApi()
                        .updateUserInfo(2, options1 + "")
                        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> objectBaseEntity, int code) {
                                if (code > 0) {
                                    tvSex.setText(sex);
                                    // Every successful save in this screen posts the integer 1017
                                    // on the default EventBus.
                                    EventBus.getDefault().post(1017);
                                }

                            }
                        }.acceptNullData(true));
            }
        }).setLayoutRes(R.layout.iz, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexPicker.returnData();
                        sexPicker.dismiss();
                    }
                });


                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexPicker.dismiss();
                    }
                });

            }
        }).setOutSideCancelable(false).isDialog(true).build();

        // Loads the two labels as the single wheel column.
        sexPicker.setPicker(sexOptions);
        // In dialog mode the container is stretched to full width with no side margins and pinned
        // to the bottom; this is skipped when the picker has no dialog or no window.
        Dialog dialog = sexPicker.getDialog();
        if(dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            sexPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if(dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ph); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);        //设置昏暗度
            }
        }
    }

    /**
     * Builds the birthday picker. Selections are limited to 1920-01-01 through 2069-12-31, because
     * Calendar months are zero-based, so 0 is January and 11 is December.
     */
    private void initBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1920, 0, 1);
        endDate.set(2069, 11, 31);

        //时间选择器
        birthdayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {

                // The same ClipboardUtils.formatDate string is sent as field type 3 and, on
                // success, shown in tvBirthday, so the label matches what the server stored.
                getApi()
                        .updateUserInfo(3, ClipboardUtils.formatDate(date))
                        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> objectBaseEntity, int code) {
                                if (code > 0) {
                                    tvBirthday.setText(ClipboardUtils.formatDate(date));
                                    Log.i("pvTime", "onTimeSelect");
                                    EventBus.getDefault().post(1017);
                                }

                            }
                        }.acceptNullData(true));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");

            }
        }).setLayoutRes(R.layout.j0, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // As with the sex picker, returnData triggers onTimeSelect; cancel closes the
                // picker without a request.
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthdayPicker.returnData();
                        birthdayPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthdayPicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).setRangDate(startDate, endDate).build();
        Dialog dialog = birthdayPicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ph); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);        //设置昏暗度
            }
        }

    }


    /**
     * A final field with a constant initializer, so it can serve as a case label in the handler's
     * switch. It marks the delayed message that uploads an image without waiting for recognition.
     */
    private final int requestTimeoutWhat = 505;
    /**
     * Written in the upload success callback and read by the nested image-load and save callbacks
     * that follow.
     */
    private String uploadedImageUrl = "";
    /**
     * Sent to updateUserInfo as the field code and checked afterwards to decide which view, and
     * whether the cached account avatar, to refresh.
     */
    private int imageType = 0;


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 carries the PictureSelector result. Recognition runs on
        // AppExecutors.diskIO() because recognizeFile blocks until it has an answer.
        if(requestCode == 188){
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Posts 222 so the main thread shows the loading dialog before work
                        // starts.
                        handler.sendEmptyMessage(222);
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            Logger.i("---aaaa----->" + i);
                            LocalMedia item = selectedMedia.get(i);
                            String uploadPath = null;
                            // Prefers the cropped file when there is no compressed copy, then the
                            // compressed file, and otherwise the original path.
                            if (item.isCut() && !item.isCompressed()) {
                                uploadPath = item.getCutPath();
                            } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                                uploadPath = item.getCompressPath();
                            } else {
                                uploadPath = item.getPath();
                            }
                            try {
                                // Arms a 4-second fallback carrying the path. If recognition has
                                // not answered by then, the handler uploads the image anyway.
                                Message msg = handler.obtainMessage();
                                msg.obj = uploadPath;
                                msg.what = requestTimeoutWhat;

                                //如果4秒内没有上传图片  视为通过
                                handler.sendMessageDelayed(msg, 4 * 1000);

                                String s = tencentAiClient.recognizeFile(uploadPath);
                                // Cancels the fallback once an answer arrives, so the same image
                                // is not also uploaded by the timeout.
                                handler.removeMessages(requestTimeoutWhat);
                                LogUtils.log("--result--00->>" + s);
                                TencentAiCallBackBean tencentAiCallBackBean = JSON.parseObject(s, TencentAiCallBackBean.class);

                                // Only a ret of 0 with a non-empty tag list is inspected; any
                                // other parsed response uploads the image directly.
                                if (tencentAiCallBackBean != null && tencentAiCallBackBean.getRet() == 0
                                        && tencentAiCallBackBean.getData() != null
                                        && tencentAiCallBackBean.getData().getTag_list() != null
                                        && tencentAiCallBackBean.getData().getTag_list().size() != 0) {
                                    int confidence = 0;
                                    // Only the tag named "normal_hot_porn" counts; if it appears
                                    // more than once the last one wins, and if it is absent
                                    // confidence stays 0 and the image passes.
                                    for (int j = 0; j < tencentAiCallBackBean.getData().getTag_list().size(); j++) {
                                        TencentAiCallBackBean.Data.TagList tagList = tencentAiCallBackBean.getData().getTag_list().get(j);

                                        if ("normal_hot_porn".equals(tagList.getTag_name())) {
                                            confidence = tagList.getTag_confidence();
                                        }
                                    }

                                    // For example, a confidence of 84 rejects the image while 83
                                    // uploads it. The return ends the whole run, so later images
                                    // in the same batch are neither checked nor uploaded.
                                    if (confidence > 83) {
                                        //不通过
                                        LogUtils.log("--result--22->>");
                                        handler.sendEmptyMessage(444);
                                        return;
                                    } else {
                                        LogUtils.log("--result--33->>");
                                        logout(uploadPath);
                                    }
                                } else {
                                    logout(uploadPath);
                                    LogUtils.log("--result--11->>");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                //识别失败与超时一样视为通过
                                handler.removeMessages(requestTimeoutWhat);
                                // Drops any pending fallback and sends the same message at once,
                                // so a recognition error uploads the image immediately rather than
                                // after 4 seconds.
                                handler.obtainMessage(requestTimeoutWhat, uploadPath).sendToTarget();
                            }

                        }
                    }
                });
            }
        }else if(requestCode == 10002){
            // -1 is the value of Activity.RESULT_OK; only the local label is updated here.
            if (resultCode == -1){
                String nick = data.getStringExtra("nick");
                tvNick.setText(nick);
            }
        }else if(requestCode == 10003){
            if (resultCode == -1){
                // As with the nickname, only the local label is updated from the returned extra.
                String signature = data.getStringExtra("signature");
                tvSign.setText(signature);
            }
        }
    }

    /**
     * Used only by the blocking recognizeFile call on the disk thread.
     */
    private ImageRecognizer tencentAiClient = new ImageRecognizer("YOUR_TENCENT_AI_APP_ID", "YOUR_TENCENT_AI_APP_KEY");
    private
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222: // image check and upload started
                    showLoadingProgress();
                    break;
                case 333: // upload finished or failed
                    dismissLoadingProgress();
                    break;
                case 444: // image rejected by the content check
                    ToastUtils.showToast(EditUserInfoActivity.this, "内容存在违规信息，请检查后再发布");
                    dismissLoadingProgress();
                    break;
                case requestTimeoutWhat:
                    LogUtils.log("--result--REQUEST_TENTCENT_AI_TIMEOUT--超时->>");
                    // Reached either from the 4-second fallback or from the catch block, with
                    // msg.obj holding the file path.
                    logout((String) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Uploads the local file at image and, on success, saves its URL as field imageType. A null
     * path returns silently, and a missing file shows a toast and returns without uploading.
     */
    private void logout(String image) {
        if (image == null) {
            return;
        }

        final File file = new File(image);
        if (!file.exists()) {

            ToastUtils.showToast(EditUserInfoActivity.this, "图片不存在，上传失败");
            return;
        }

        QiniuUtils.upload(new QiniuType("photo", "jpg", null, image), new UploadCallback() {
            @Override
            public void onError(int i) {
                LogUtils.log("----onUploadFail----");
                // 333 dismisses the loading dialog after a failed upload.
                handler.sendEmptyMessage(333);
            }

            @Override
            public void onSuccess(String url) {
                uploadedImageUrl = url;


                // The uploaded URL is loaded once before the profile is updated. If the load
                // fails, failed() does nothing and the server is never told about the new image.
                ImageUtil.loadOnly(EditUserInfoActivity.this, uploadedImageUrl, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void success(Bitmap resource) {

                        EditUserInfoActivity.this.getApi()
                                .updateUserInfo(imageType, uploadedImageUrl)
                                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                                    @Override
                                    public void onCallback(BaseEntity<JSONObject> objectBaseEntity, int code) {
                                        if (code > 0) {
                                            // An avatar also refreshes the cached
                                            // App.myAccount.data.avatar; a background (type 5)
                                            // only refreshes ivTopBg.
                                            if (imageType==0) {
                                                ImageUtil.loadImg(EditUserInfoActivity.this, ivAvatar, uploadedImageUrl);
                                                App.myAccount.data.avatar = uploadedImageUrl;
                                            } else if (imageType==5) {
                                                ImageUtil.loadImg(EditUserInfoActivity.this, ivTopBg, uploadedImageUrl);
                                            }
                                            EventBus.getDefault().post(1017);
                                        }

                                    }
                                }.acceptNullData(true));
                    }

                    @Override
                    public void failed() {

                    }
                });

                // Sent right after the image load starts, so the loading dialog closes before the
                // load and the server save have finished.
                handler.sendEmptyMessage(333);
                LogUtils.log("----onComplete----" + uploadedImageUrl);
            }
        });

    }

}
