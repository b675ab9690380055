/*
 * Screen for filing or re-submitting a refund request for one order, driven by intent extras for
 * the order number, the order and an optional earlier application. On start it fetches the refund
 * settings and fills in the goods, amount, reasons, description and any saved image URLs. The user
 * picks a reason through a dialog event and adds up to three photos through a horizontal picture
 * list. Submitting checks that a reason is chosen, masks sensitive words in the description and
 * uploads every local photo. Only when the upload count reaches the local count does it send the
 * application with the comma-joined image list; a successful reply returns RESULT_OK and closes
 * the screen.
 */
package com.cysalio.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.chaoting.R;
import com.talrera.lib.upload.UploadCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cysalio.bean.DrawBackApplyData;
import com.cysalio.bean.DrawBackApplyDetailInfo;
import com.cysalio.bean.DrawBackMedia;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.dialog.DrawbackCauseDialog;
import com.cysalio.module.dialog.DrawbackPictureDialog;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.ImagePicker2;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.SensitiveWordsUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.UntouchableRecycler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：提交申请
 */
public class DrawbackApplyActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_sale_tip)
    ImageView ivSaleTip;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Upper limit on photos; the add-photo callback subtracts the current picture count from it to
     * size the picker.
     */
    private static int maxPictures = 3;
    @BindView(R.id.rv_order)
    UntouchableRecycler rvOrder;
    @BindView(R.id.fl_recycleview)
    FrameLayout flRecycleview;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.rl_sale_cause)
    RelativeLayout rl_sale_cause;
    @BindView(R.id.tv_drawback_cause)
    TextView tvDrawbackCause;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_drawback_tip)
    TextView tvDrawbackTip;
    @BindView(R.id.tv_desc_tip)
    TextView tvDescTip;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_upload_tip)
    TextView tvUploadTip;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Trimmed description text, updated on each keystroke through afterTextChanged and overwritten
     * by a saved description in fillData; it is what commit sends.
     */
    private String desc;
    /**
     * Comma-separated image URLs sent with the application; commit2 rebuilds it from the remote
     * pictures, and each upload success appends its returned text.
     */
    private String uploadedPaths = "";
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Every picture shown in the strip, in display order: non-local entries hold a saved URL,
     * local ones hold a device path still to upload. The adapter holds this same list, so changes
     * made here show after a notify call.
     */
    private List<DrawBackMedia> pictures = new ArrayList<>();
    /**
     * Rebuilt on each commit2 call from the entries of pictures flagged local.
     */
    private List<DrawBackMedia> localPictures = new ArrayList<>();//本地图片
    private DrawbackGridImageAdapter pictureAdapter;
    /**
     * Picker limit passed to the adapter at setup (3) and recomputed on each add tap as the number
     * of remaining slots.
     */
    private  int selectMax = 3;
    private String orderNo;
    /**
     * Earlier application passed in; when present, its reason, description and images prefill the
     * form, and its apply id is sent with the commit.
     */
    private DrawBackApplyDetailInfo detailInfo;
    private String refundReasonId;
    private DrawBackApplyData applyData;
    private String descImages;
    /**
     * uploadedCount counts upload successes in the current submit, and localCount is how many
     * local pictures that submit started; their equality is the signal to commit.
     */
    private int uploadedCount = 0, localCount = 0;
    //是否是编辑态
    private boolean isEdit = false;
    private OrderInfo order;

    /**
     * 图片被点击
     *
     * @param position 位置
     * @param v 视图
     */
    private void onPictureClick(int position, View v) {
        // Routes a click by the clicked view's id: the image opens a preview dialog over all
        // pictures at that position, and the delete icon removes the entry. Removal guards
        // NO_POSITION, which getAdapterPosition returns while the holder has no settled position,
        // and the range change re-binds the following items so their positions shift down.
        switch (v.getId()) {
            case R.id.iv_iamge:
                //预览
                DrawbackPictureDialog.newInstance(pictures, position).show(getSupportFragmentManager(), null);
                break;
            case R.id.iv_delete:
                //删除图片
                if (position != RecyclerView.NO_POSITION) {
                    pictures.remove(position);
                    pictureAdapter.notifyItemRemoved(position);
                    pictureAdapter.notifyItemRangeChanged(position, pictures.size());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    @OnTextChanged(value =  R.id.et_desc , callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Bound to et_desc's text-changed event, so desc tracks the trimmed text while typing; the
        // character counter reads the untrimmed length instead.
        desc = s.toString().trim();
    }

    private void initLoadingDialog() {
        // Despite its name, this sets up the photo strip: a horizontal list whose adapter shares
        // the pictures list and is capped at selectMax, with add taps going to addPictureCallback
        // and other clicks to onPictureClick.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicture.setLayoutManager(manager);
        pictureAdapter = new DrawbackGridImageAdapter(this, addPictureCallback);
        pictureAdapter.setList(pictures);
        pictureAdapter.setSelectMax(selectMax);
        rvPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener((position, v) -> onPictureClick(position, v));
    }

    @Override
    protected void initData() {
        // All extras are optional: isEdit defaults to false, and orderNo, detailInfo and order
        // stay null when absent.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        orderNo = getIntent().getStringExtra("orderNo");
        detailInfo = (DrawBackApplyDetailInfo) getIntent().getSerializableExtra("detailInfo");
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length out of 200; for example, "abc " gives 4/200
                // even though desc holds 3 characters.
                tvLimit.setText(s.toString().length() + "/200");

            }
        });
        // The adapter must exist before the request, since fillData pushes saved images into it.
        initLoadingDialog();
        requestDetail();

    }

    /**
     * 填充数据
     *
     * @param detail 详情
     */
    private void fillData(DrawBackApplyData detail) {
        // Goods are added only the first time, so a later fillData call does not duplicate rows.
        if(rvOrder.getAdapter()==null){
            GoodsAdapter adapter = new GoodsAdapter(this);
            adapter.addData(detail.getGoodsLists());
            rvOrder.setAdapter(adapter);
        }
        tvMoney.setText("¥" + detail.getRealRmb());
        // Starts with the placeholder in the grey color; the loop below replaces it when a saved
        // reason id matches.
        tvDrawbackCause.setText("请选择退款原因");
            tvDrawbackTip.setText(String.format("不可修改，最多可退¥%s，含发货运费¥%s", detail.getRealRmb(), detail.postageRmb));
            tvDrawbackCause.setTextColor(getResources().getColor(R.color.ay));
        if(detailInfo!=null){
            // A saved reason, description and image list from detailInfo replace whatever the form
            // held when the settings reply arrives.
            refundReasonId = detailInfo.getRefundReason();
            desc = detailInfo.getDesc();
            descImages = detailInfo.getDescImage();
        }
        if (!TextUtils.isEmpty(refundReasonId)) {
            // Marks the matching reason as active on the same applyData object that the cause
            // dialog later receives.
            for (DrawBackApplyData.RefundReason refundReason : detail.getRefundReason()) {
                //判断如果上次保存选中了什么原因那么则显示出来
                if (TextUtils.equals(refundReasonId, refundReason.getId())) {
                    tvDrawbackCause.setText(refundReason.getReason());
                    tvDrawbackCause.setTextColor(getResources().getColor(R.color.bd));
                    refundReason.setActived(true);//记录是否选中了哪个退款原因
                }
            }
        }
        if (!TextUtils.isEmpty(desc)) {
            etDesc.setText(desc);
            etDesc.setSelection(desc.length());
        }

        if (!TextUtils.isEmpty(descImages)) {
            // Saved images arrive as one comma-joined URL string; for example, "u1,u2" becomes two
            // non-local entries appended to pictures.
            String[] pictureArray = descImages.split(",");
            for (int i=0; i<pictureArray.length; i++) {
                DrawBackMedia media = new DrawBackMedia();
                 media.setPath(pictureArray[i]);
                 media.setLocal(false);
                 pictures.add(media);
            }
            pictureAdapter.setList(pictures);
            pictureAdapter.notifyDataSetChanged();

        }

    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("下单时间：yyyy-MM-dd");

    /**
     * 请求退款详情
     */
    private void requestDetail() {
        // A positive rspCode is treated as success; applyData is stored here, and the reason
        // dialog only opens once it is set.
        getApi().getRefundApplySetting(orderNo).enqueue(new Tcallback<BaseEntity<DrawBackApplyData>>(this) {


            @Override
            public void onCallback(BaseEntity<DrawBackApplyData> response, int rspCode) {
                if (rspCode > 0) {
                    applyData  = response.data;
                    fillData(response.data);
                }

            }
        });
    }


    /**
     * 提交退款申请
     */
    private void commit() {
        // Sends an empty apply id for a new application or the saved one from detailInfo;
        // refundReasonId and uploadedPaths are as left by commit2 or the upload callbacks.
        getApi().applyRefund(
                orderNo ,
                detailInfo == null ? "" : detailInfo.getRefundApplyId(),
                refundReasonId,
                desc,
                uploadedPaths
                )
                .enqueue(
                new Tcallback<BaseEntity<JSONObject>>(DrawbackApplyActivity.this) {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> response, int rspCode) {
                        // Closes the progress shown in commit2 on every reply; on success the
                        // caller receives RESULT_OK.
                        dismissLoadingProgress();
                        if (rspCode > 0) {
                            ToastUtils.showToast(DrawbackApplyActivity.this, "提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                }.acceptNullData(true));
    }

    //原因选中回调
    public void onEventMainThread(EventTypes.ClickDrawbackCause causeEvent){
        // Keeps the chosen reason's id for submit and shows its text in the active color.
        refundReasonText = causeEvent.refundReason.getReason();
        refundReasonId = causeEvent.refundReason.getId();
        tvDrawbackCause.setText(refundReasonText);
        tvDrawbackCause.setTextColor(getResources().getColor(R.color.bd));
    }

    //上传准备
    private void commit2() {
        // A reason is the one required field; the description and pictures may be empty.
        if(TextUtils.isEmpty(refundReasonId)){
            ToastUtils.showToast(this, "未选择退款原因");
            return ;
        }
        // Counters and lists are reset so that a second submit after a failed upload starts from
        // scratch.
        uploadedPaths = "";
        uploadedCount = 0;
        localCount = 0;
        localPictures.clear();
        if(!TextUtils.isEmpty(desc)){
            // Masks sensitive words with * before sending; the edit box keeps the original text.
            desc = SensitiveWordsUtils.replaceSensitiveWord(desc, "*");
        }
        showLoadingProgress();
        if(pictures != null && pictures.size() > 0){
            for (int i=0; i<pictures.size(); i++) {
                DrawBackMedia media = pictures.get(i);
                if(media.isLocal()) {
                    localCount ++;
                    localPictures.add(media);

                }else{
                    // Remote URLs come first, each followed by a comma; for example, two saved
                    // images give "u1,u2,". With no local pictures this string, trailing comma
                    // included, is sent as is.
                    uploadedPaths += media.getPath()+",";
                }
            }
            if(localPictures.size() > 0){
                // Starts one upload per local picture; the uploads run independently, and logout
                // commits when the last success arrives.
                for (int i = 0; i < localPictures.size(); i++) {
                    DrawBackMedia media = localPictures.get(i);
                    if(media.isLocal()){
                        logout(media.getPath());
                    }
                }
            }else {
                //具备所有图片链接直接提交即可
                commit();
            }
        }else{
            // With no pictures at all, uploadedPaths stays empty.
            commit();
        }
    }

    /**
     * 上传本地图片，全部上传完成后提交申请
     *
     * @param path 本地路径
     */
    private void logout(String path) {
        // A null path returns without uploading or touching the loading progress.
        if (null == path) {
            return;
        }

        File file = new File(path);
        // A missing file stops here with a toast and hides the progress; this picture is never
        // counted, so uploadedCount cannot reach localCount for this submit.
        if (!file.exists()) {
            ToastUtils.showToast(this, "图片不存在，上传失败");
            dismissLoadingProgress();
            return;
        }

        String ext = "jpg";
        // Every picture is uploaded with type "photo" and extension jpg, whatever the file's real
        // format.
        QiniuType source = new QiniuType("photo", ext, null, path);

        QiniuUtils.upload(source, new UploadCallback() {

            @Override
            public void onError(int status) {
                // A failed upload only hides the progress; the application is not sent, and the
                // user must submit again.
                LogUtils.log("----onUploadFail----");
                dismissLoadingProgress();
            }

            @Override
            public void onSuccess(String text) {
                // The success that brings uploadedCount up to localCount appends its text without
                // a comma and submits, while earlier successes append text plus a comma. For
                // example, one saved URL u1 and two local files give "u1," then "u1,x," and then
                // "u1,x,y", followed by the commit.
                uploadedCount++;
                if (uploadedCount == localCount) {
                    uploadedPaths += text;
                    commit();
                }else{
                    uploadedPaths += text+",";
                }
                LogUtils.log("----onComplete----"+uploadedPaths);


            }
        });

    }



    private String refundReasonText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 is handled; its selections are appended as local entries after the
        // existing pictures.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia ) {
                        Log.i("图片-----》", media.getPath());
                        DrawBackMedia media_ = new DrawBackMedia();
                        media_.setPath(media.getPath());
                        media_.setLocal(true);
                        pictures.add(media_);

                    }
                    pictureAdapter.setList(pictures);
                    pictureAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }


    @OnClick({R.id.iv_sale_tip, R.id.iv_message, R.id.tv_commit, R.id.rl_sale_cause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sale_tip:
                WebViewActivity.start(this, AppConfig.AFTER_SALE_URL);
                break;
            case R.id.iv_message:
                // The support chat opens only when an order was passed in.
                if (order == null) {
                    return;
                }
                KefuLauncher.create(this).start((Bundle) null);
                break;
            case R.id.tv_commit:
                commit2();
                break;
            case R.id.rl_sale_cause:
                // 退款原因尚未加载
                if (applyData == null) {
                    break;
                }
                // The dialog receives the reason list, in which fillData may have flagged the
                // saved reason as active.
                DrawbackCauseDialog dialog = DrawbackCauseDialog.newInstance(applyData.getRefundReason());
                dialog.show(getSupportFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    private DrawbackGridImageAdapter.OnAddClickListener addPictureCallback = new DrawbackGridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The picker is asked only for the remaining slots, for example 3 - 1 existing = 2;
            // the adapter's own cap stays at the value set during setup.
            selectMax = maxPictures - pictures.size();
            ImagePicker2.openImagePicker(DrawbackApplyActivity.this, selectMax);
        }
    };
}
