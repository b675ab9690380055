/*
 * Lets the user build a picture post: pick and edit images, write text, and optionally attach a
 * topic, a location and a shop item, then check and upload each image and submit the post. Picked
 * images go to PictureHandleActivity and come back through the handleSucessPicture event into
 * pictureList, which the horizontal picture adapter shows. Publishing runs a background loop that
 * checks each image with the recognizer and uploads it through logout, and reports back through
 * the main-thread handler. When the last upload succeeds, the cover's size is looked up and then
 * the publish request is sent. pictureUrls, coverUrl and uploadedCount are shared by these steps,
 * and publish resets them at the start of each attempt.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.talrera.lib.upload.UploadCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.LocationInfoBean;
import com.cysalio.bean.PublishStickerInfo;
import com.cysalio.bean.PublishSuccessInfo;
import com.cysalio.bean.ShopSellingBean;
import com.cysalio.bean.TencentAiCallBackBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.bean.topic.HotTopicInfo;
import com.cysalio.bean.topic.PublishInfo;
import com.cysalio.bean.topic.Topic;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.tencentai.ImageRecognizer;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.JsonUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.SensitiveWordsUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;
import com.cysalio.view.stickerview.Addon;
import com.cysalio.view.stickerview.EffectUtil;
import com.cysalio.view.stickerview.Event;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.autoToolBar)
    AutoToolbar autoToolBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_select_topic_tip)
    TextView tvSelectTopicTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_location_tip)
    ImageView ivLocationTip;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_topic_right)
    ImageView ivTopicRight;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.rl_select_topic)
    RelativeLayout rl_select_topic;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.tv_my_shop)
    TextView tvMyShop;
    @BindView(R.id.iv_my_shop_tip)
    ImageView ivMyShopTip;
    @BindView(R.id.iv_my_shop_right)
    ImageView ivMyShopRight;
    @BindView(R.id.rl_my_shop)
    RelativeLayout rlMyShop;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.iv_location_right)
    ImageView ivLocationRight;
    @BindView(R.id.iv_img)
    RoundedImageView ivImg;
    @BindView(R.id.iv_tip1)
    ImageView ivTip1;
    @BindView(R.id.rl_my_choose_shop)
    RelativeLayout rlMyChooseShop;
    @BindView(R.id.iv_delete_shop)
    ImageView ivDeleteShop;


    private GridImageAdapter pictureAdapter;
    /**
     * Images from the latest picker session only, kept apart from pictureList; it is cleared on
     * each pick and handed to PictureHandleActivity as a new selection.
     */
    private List<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Images the post will contain, shown by pictureAdapter and passed on for editing; publish
     * walks this list and the upload callback compares its success count against this size.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();

    //最多选9张
    private static int maxPictureCount = 9;
    /**
     * Limit handed to the picker; before each extra pick it is recomputed from the free slots, so
     * with 4 pictures already chosen the picker allows 5 more.
     */
    private int maxSelectCount = maxPictureCount;

    private List<Topic> hotTopics = new ArrayList<>();
    private PublishHotTopicAdapter hotTopicAdapter;
    /**
     * Topic sent with the post; set by a hot topic tap, by the topic chooser's result, or from the
     * topic passed to start once hot topics have loaded.
     */
    private Topic selectedTopic;
    private ShopSellingBean selectedShop = null;
    /**
     * Becomes true on the first handled-picture event; until then, closing the picker or
     * cancelling any child screen finishes this page.
     */
    private boolean hasHandledPictures = false;
    /**
     * Comma-joined URLs of the uploaded images, built up in logout's success callback and sent as
     * the post's pictures.
     */
    private String pictureUrls = "";
    private String content;
    public final static int CHOOSE_LACATION_CODE = 555;
    public final static int CHOOSE_TOPIC_CODE = 777;
    public final static int CHOOSE_SHOP_SELLING_CODE = 888;
    public final static int GOTO_PICTURE_HANDLE_CODE = 666;
    public static int drawAreaHeight;
    private static final int REQUEST_NET_UPLOAD_OK = 111;
    private static final int REQUEST_NET_PROGRESS = 222;
    private static final int REQUEST_NET_RIGHT = 333;
    private static final int REQUEST_NET_TRANS = 444;
    private ImageRecognizer tencentAiClient;
    /**
     * URL of the first upload to succeed; its loaded bitmap supplies coverWidth and coverHeight.
     */
    private String coverUrl = "";
    private int coverWidth;
    private int coverHeight;
    /**
     * Successful uploads in the current attempt; when it reaches pictureList.size(), the final
     * publish step starts.
     */
    private int uploadedCount = 0;
    /**
     * Must differ from the REQUEST_NET_* codes (111 to 444), because handler tells messages apart
     * only by what, and removeMessages clears by it.
     */
    private final int aiTimeoutWhat = 505;
    /**
     * Starts as an empty bean so the publish step can read coordinates and the POI even when no
     * location was chosen.
     */
    private LocationInfoBean locationInfo = new LocationInfoBean();
    /**
     * 话题
     */
    private Topic joinedTopic;

    @Override
    protected int getLayoutId() {
        return R.layout.c8;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PublishActivity.class);
        context.startActivity(starter);
    }

    /**
     * The topic goes in as a Serializable extra under joinTopic; initData reads it back and
     * loadHotTopics then preselects it.
     */
    public static void start(Context context, Topic topic) {
        Intent starter = new Intent(context, PublishActivity.class);
        starter.putExtra("joinTopic", topic);
        context.startActivity(starter);
    }

    /**
     * initAdapters runs before the picker opens, so pictureAdapter exists by the time handled
     * pictures arrive, and the recognizer is built before any publish can use it.
     */
    @Override
    protected void initData() {
        joinedTopic = (Topic) getIntent().getSerializableExtra("joinTopic");
        initAdapters();
        loadStickers();
        tencentAiClient = new ImageRecognizer("YOUR_TENCENT_AI_APP_ID", "YOUR_TENCENT_AI_APP_KEY");
        initLoadingDialog();
        loadHotTopics();
    }

    /**
     * Opens the image picker. Only items with a non-empty crop URL go on to PictureHandleActivity;
     * the rest are dropped. Closing the picker finishes this whole page only while no picture has
     * been handled yet.
     */
    private void initLoadingDialog() {
        // Called at page start and again from the add tile; each call reads the current
        // maxSelectCount, so the picker offers only the free slots.
        ImagePicker.withCrop(new RedBookPresenter())
                .setMaxCount(maxSelectCount)
                .showCamera(true)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(new MimeType[]{MimeType.GIF})
                .assignGapState(false)
                .setFirstImageItem((ImageItem) null)
                .setVideoSinglePick(true).setMaxVideoDuration(2000L)
                .setMinVideoDuration(60000L)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Clearing first keeps picks from an earlier session out of this hand-off.
                        pickedMedia.clear();
                        //过滤
                        for (ImageItem imageItem : items) {
                            if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(imageItem.getCropUrl());
                                pickedMedia.add(localMedia);
                            }
                        }
                        Intent intent = new Intent(PublishActivity.this, PictureHandleActivity.class);
                        // isEdit false marks a fresh selection, unlike the edit path in the click
                        // event, which sends pictureList with isEdit true.
                        intent.putExtra("isEdit", false);
                        intent.putExtra("previewSelectList", (Serializable) pickedMedia);
                        intent.putExtra("position", 0);
                        startActivityForResult(intent, GOTO_PICTURE_HANDLE_CODE);
                        overridePendingTransition(R.anim.b, 0);
                    }

                    @Override
                    public void onImagePickClose() {
                        if (!hasHandledPictures) {
                            finish();
                        }
                    }
                });
    }

    //初始化话题、照片等适配器
    private void initAdapters() {
        // Pictures scroll in one horizontal row rather than a grid, despite the adapter's name.
        LinearLayoutManager hardMaterialLayoutManager = new LinearLayoutManager(this);
        hardMaterialLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicture.setLayoutManager(hardMaterialLayoutManager);
        pictureAdapter = new GridImageAdapter(this, addPictureListener);
        pictureAdapter.setList(pictureList);
        pictureAdapter.setSelectMax(maxSelectCount);

        rvPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener((position, v) ->
                showPictureDialog(position, v)
        );
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit compares each char plus the count APPUtils.countChineseChar returns
                // against 2048; if that count is 0, 2049 chars of text are over by one.
                int length = APPUtils.countChineseChar(s) + s.length();
                if (length > 1024 * 2) {
                    ToastUtils.showToast(PublishActivity.this, "作品内容限制1024字以下");
                    // Only the last char is dropped, but setText fires this watcher again, so
                    // trimming repeats one char at a time until the total is 2048 or less.
                    PublishActivity.this.etContent.setText(s.subSequence(0, s.length() - 1));
                    // Puts the cursor back at the end, since replacing the text moves it.
                    PublishActivity.this.etContent.setSelection(PublishActivity.this.etContent.getText().toString().length());
                }
            }
        });

        // The adapter shares the hotTopics list, so clearing and refilling that list in
        // loadHotTopics changes what it holds.
        hotTopicAdapter = new PublishHotTopicAdapter(this, R.layout.g2, hotTopics);
        rvTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopic.setHasFixedSize(true);
        rvTopic.setAdapter(hotTopicAdapter);
        hotTopicAdapter.setOnItemClickListener((adapter, view, position) -> onTopicItemClick(adapter, view, position));


    }

    /**
     * The view argument is unused; only the tapped position reaches the dialog.
     */
    private void showPictureDialog(int position, View v) {
        PublishClickPicDialog.newInstance(position).show(getSupportFragmentManager(), "");
    }

    /**
     * A tapped hot topic becomes the selection and its label replaces the topic list, the same
     * display change made for a joined topic and for a chooser result.
     */
    private void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedTopic = hotTopics.get(position);
        tvSelectTopicTip.setVisibility(View.GONE);
        llTopic.setVisibility(View.VISIBLE);
        tvTopicContent.setText(selectedTopic.getTopicName());
        rvTopic.setVisibility(View.GONE);
    }

    /**
     * Runs when the adapter's add tile is tapped: with 6 pictures the limit becomes 9 - 6 = 3, and
     * the picker reopens with it.
     */
    private GridImageAdapter.OnAddClickListener addPictureListener = () -> {
        maxSelectCount = maxPictureCount - pictureList.size();

        initLoadingDialog();

    };

    private void loadHotTopics() {
        getApi().getHotTopics().enqueue(new Tcallback<BaseEntity<HotTopicInfo>>() {
            @Override
            public void onCallback(BaseEntity<HotTopicInfo> body, int code) {
                // code > 0 counts as success in every callback on this page; on failure the topic
                // area keeps its current state.
                if (code > 0) {
                    hotTopics.clear();
                    if (body.data != null) {
                        // With null data the list stays empty, so the hot topic row is hidden
                        // below.
                        hotTopics.addAll(body.data.getList());
                    }
                    if (hotTopics != null && hotTopics.size() > 0) {
                        hotTopicAdapter.setNewData(body.data.getList());
                        rvTopic.setVisibility(View.VISIBLE);
                    } else {
                        rvTopic.setVisibility(View.GONE);
                    }
                    // Runs after the list is filled, so a joined topic always wins and hides the
                    // hot topic row even when hot topics exist.
                    if (joinedTopic != null) {
                        selectedTopic = joinedTopic;
                        tvSelectTopicTip.setVisibility(View.GONE);
                        llTopic.setVisibility(View.VISIBLE);
                        tvTopicContent.setText(selectedTopic.getTopicName());
                        rvTopic.setVisibility(View.GONE);
                    }
                }
            }
        }.acceptNullData(true));
    }

    /**
     * clickType 0 opens every picture for editing at the tapped position; any other type deletes
     * the picture at that position unless position is -1.
     */
    public void onEventMainThread(EventTypes.PublishClickPicEvent event) {
        int position = event.position;
        if (event.clickType == 0) {
            if (pictureList.size() > 0) {
                Intent intent = new Intent(PublishActivity.this, PictureHandleActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("previewSelectList", (Serializable) pictureList);
                intent.putExtra("position", position);
                startActivityForResult(intent, GOTO_PICTURE_HANDLE_CODE);
                overridePendingTransition(R.anim.b, 0);
            }
        } else if (position != -1) {
            // Deleting needs at least two pictures so one always stays; with a single picture the
            // toast is shown and nothing is removed.
            if (pictureList.size() >= 2) {
                pictureList.remove(position);
                pictureAdapter.notifyItemRemoved(position);
                // Rebinds from the removed index to the end so later items show their new
                // positions.
                pictureAdapter.notifyItemRangeChanged(position, pictureList.size());
            } else {
                ToastUtils.showToast(this, "至少发布一张图片");
            }
        }
    }


    @OnClick({R.id.iv_close, R.id.tv_publish, R.id.rl_select_topic, R.id.rl_location, R.id.rl_my_shop, R.id.iv_delete_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing goes through onBackPressed, so the close icon and the back key share the
                // confirmation dialog.
                onBackPressed();
                break;
            case R.id.rl_select_topic:
                startActivityForResult(new Intent(PublishActivity.this, SelectTopicActivity.class), CHOOSE_TOPIC_CODE);
                break;
            case R.id.rl_location:
                startActivityForResult(new Intent(PublishActivity.this, NearbyAddressActivity.class), CHOOSE_LACATION_CODE);
                break;
            case R.id.rl_my_shop:
                startActivityForResult(new Intent(PublishActivity.this, ShopSellingActivity.class), CHOOSE_SHOP_SELLING_CODE);
                break;
            case R.id.tv_publish:
                publish();
                break;
            case R.id.iv_delete_shop:
                rlMyChooseShop.setVisibility(View.GONE);
                // Clearing the shop makes the publish step send 0 as the SKU id.
                selectedShop = null;
                break;
        }
    }

    private void publish() {
        // Resets the shared upload state so a new attempt after a failed or blocked one starts
        // with no URLs and a zero count.
        pictureUrls = "";
        coverUrl = "";
        uploadedCount = 0;
        content = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Sensitive words become "*" before content is stored; the handler later sends this
            // field as the post text.
            content = SensitiveWordsUtils.replaceSensitiveWord(content, "*");
        }

        // 图片过滤与上传是耗时操作，放在后台线程执行
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String filterPicPath;
                // 首先过滤成功的之后再上传
                handler.sendEmptyMessage(REQUEST_NET_PROGRESS);
                for (int i = 0; i < pictureList.size(); i++) {
                    Logger.i("---aaaa----->" + i);
                    try {
                        //优先执行裁剪图片
                        LocalMedia lm = pictureList.get(i);
                        // A cut image that was not compressed uses the cut path; any compressed
                        // image uses the compress path, whether or not it was cut; every other
                        // image uses the original path.
                        if (lm.isCut() && !lm.isCompressed()) {
                            // 裁剪过
                            filterPicPath = lm.getCutPath();
                        } else if (lm.isCompressed() || (lm.isCut() && lm.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过
                            filterPicPath = lm.getCompressPath();
                        } else {
                            // 原图
                            filterPicPath = lm.getPath();
                        }
                        // 设置4秒超时间，超时的话就不过滤了，直接上传
                        Message msg = handler.obtainMessage();
                        msg.obj = filterPicPath;
                        msg.what = aiTimeoutWhat;
                        // The delayed message also acts as a flag: if it fires before the reply
                        // comes back, the handler uploads this path itself.
                        handler.sendMessageDelayed(msg, 4000L);
                        String aiResult = null;
                        try {
                            aiResult = tencentAiClient.recognizeFile(filterPicPath);
                        } catch (Exception e) {
                            // A failed call is treated like a reply without tags.
                            e.printStackTrace();
                        }
                        // Once the timeout has fired, it has already uploaded this picture, so
                        // only the check below still runs for it.
                        boolean timedOut = !handler.hasMessages(aiTimeoutWhat);
                        handler.removeMessages(aiTimeoutWhat);
                        if (timedOut) {
                            // A null path makes the logout calls below return at once, so a
                            // picture the timeout already uploaded is not uploaded twice.
                            filterPicPath = null;
                        }
                        LogUtils.debug("--result--00->>" + aiResult);
                        // 开始过滤
                        TencentAiCallBackBean module = aiResult == null ? null : JsonUtils.fromJson(aiResult, TencentAiCallBackBean.class);
                        if (module != null && module.getRet() == 0
                                && module.getData() != null && module.getData().getTag_list() != null && module.getData().getTag_list().size() != 0) {
                            int pornNum = 0;
                            // Keeps the confidence of the last tag named normal_hot_porn, or 0
                            // when no such tag appears.
                            for (int n = 0; n < module.getData().getTag_list().size(); n++) {
                                TencentAiCallBackBean.Data.TagList tagList = module.getData().getTag_list().get(n);
                                if ("normal_hot_porn".equals(tagList.getTag_name())) {
                                    pornNum = tagList.getTag_confidence();
                                }
                            }
                            // A confidence above 83 returns from run, so later pictures are
                            // neither checked nor uploaded, while uploads already started for
                            // earlier pictures go on.
                            if (pornNum > 83) {
                                LogUtils.debug("--result--22->>");
                                handler.sendEmptyMessage(REQUEST_NET_TRANS);
                                return;
                            } else {
                                LogUtils.debug("--result--33->>");
                                logout(filterPicPath);
                            }
                        } else {
                            // A reply with a non-zero ret, no data or no tags is treated as
                            // passing, and the picture is uploaded.
                            logout(filterPicPath);
                            LogUtils.debug("--result--11->>");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED; any cancelled request closes the page while no picture has been
        // handled, and is otherwise ignored.
        if (resultCode == 0) {// 取消且尚未处理过图片时关闭页面
            if (!hasHandledPictures) {
                finish();
            }
            return;
        }
        // GOTO_PICTURE_HANDLE_CODE has no case here; handled pictures reach this page through the
        // handleSucessPicture event instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_LACATION_CODE:
                    locationInfo = data.getParcelableExtra("address");
                    // The label falls back to the default text when the returned address or its
                    // POI name is missing.
                    if (locationInfo != null && locationInfo.getPoi() != null && !TextUtils.isEmpty(locationInfo.getPoi().getName())) {
                        tv_location.setText(locationInfo.getPoi().getName());
                    } else {
                        tv_location.setText("所在位置");
                    }
                    break;
                case CHOOSE_TOPIC_CODE:
                    selectedTopic = (Topic) data.getSerializableExtra("topic");
                    // An empty topic id means no topic was chosen; the hint comes back, and the
                    // hot topic row too if any hot topics loaded.
                    if (!TextUtils.isEmpty(selectedTopic.getTopicId())) {
                        tvSelectTopicTip.setVisibility(View.GONE);
                        llTopic.setVisibility(View.VISIBLE);
                        tvTopicContent.setText(selectedTopic.getTopicName());
                        rvTopic.setVisibility(View.GONE);
                    } else {
                        tvSelectTopicTip.setVisibility(View.VISIBLE);
                        llTopic.setVisibility(View.GONE);
                        if (hotTopics != null && hotTopics.size() > 0) {
                            rvTopic.setVisibility(View.VISIBLE);
                        } else {
                            rvTopic.setVisibility(View.GONE);
                        }
                    }
                    break;
                case CHOOSE_SHOP_SELLING_CODE:
                    // The shop card is made visible before the null check, so a null item still
                    // shows the card with its old contents.
                    rlMyChooseShop.setVisibility(View.VISIBLE);
                    selectedShop = (ShopSellingBean) data.getSerializableExtra("item");
                    if (selectedShop != null) {
                        ImageUtil.loadImg(this, ivImg, selectedShop.getPic());
                        tvTitle.setText(selectedShop.getProductName());
                        if (!selectedShop.getSkuList().isEmpty()) {
                            // SKU strings are joined with a trailing space each, so ["Red", "L"]
                            // gives "Red L ".
                            String sku = "";
                            for (String string : selectedShop.getSkuList()) {
                                sku += string + " ";
                            }
                            tvDesc.setText(sku);
                        } else {
                            tvDesc.setText("");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * isEdit true replaces the list with the edited set; otherwise the newly handled pictures are
     * added after those already present.
     */
    public void onEventMainThread(Event.handleSucessPicture event) {
        hasHandledPictures = true;
        if (event.isEdit) {
            pictureList.clear();
        }
        pictureList.addAll(event.list);
        pictureAdapter.setList(pictureList);
        pictureAdapter.notifyDataSetChanged();
    }

    //在Handler中直接做网络数据请求
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_NET_PROGRESS:
                    showLoadingProgress();
                    break;
                case REQUEST_NET_RIGHT:
                    dismissLoadingProgress();
                    break;
                case REQUEST_NET_TRANS:
                    // Sent when the check blocks a picture; it shows the warning and hides the
                    // progress started in publish.
                    ToastUtils.showToast(PublishActivity.this, "内容存在违规信息，请检查后再发布");
                    dismissLoadingProgress();
                    break;
                case REQUEST_NET_UPLOAD_OK:
                    LogUtils.verbose("---aaaa----bbb->" + pictureUrls);
                    PublishInfo publishInfo = new PublishInfo();
                    publishInfo.setCover(coverUrl);
                    // Width and height are joined with a comma, e.g. "1080,1920" for a 1080x1920
                    // cover.
                    publishInfo.setCoverSize(coverWidth + "," + coverHeight);
                    publishInfo.setLatitude(locationInfo.getmLatitude());
                    publishInfo.setLongitude(locationInfo.getmLongitude());
                    publishInfo.setLocation(locationInfo.getPoi() == null ? "" : locationInfo.getPoi().getName());
                    publishInfo.setTopicIds(selectedTopic == null ? "" : selectedTopic.getTopicId());
                    // 0 stands for no attached shop item.
                    publishInfo.setOwnSkuId(selectedShop == null ? 0 : selectedShop.getOwnSkuId());
                    publishInfo.setTitleContent(TextUtils.isEmpty(content) ? "" : content);
                    publishInfo.setPictures(pictureUrls);
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtils.toJson(publishInfo));
                        RequestBody body = RequestBody.create
                                (MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                        getApi().publishTitle(body).enqueue(new Tcallback<BaseEntity<PublishSuccessInfo>>() {
                            @Override
                            public void onCallback(BaseEntity<PublishSuccessInfo> body, int code) {
                                dismissLoadingProgress();
                                if (code > 0) {
                                    ToastUtils.showToast(PublishActivity.this, "发布成功");
                                    EventTypes.PublishSuccessShare event = new EventTypes.PublishSuccessShare();
                                    // The share event gets the first picture's local path, not its
                                    // uploaded URL.
                                    event.firstPicUrl = pictureList.get(0).getPath();
                                    event.publicContent = content;
                                    event.titleId = body.data == null ? 0 : body.data.getTitleId();
                                    EventBus.getDefault().post(event);
                                    // The page closes only on success; on failure the progress is
                                    // hidden and the user stays to retry.
                                    finish();
                                }
                            }
                        }.acceptNullData(true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case aiTimeoutWhat:
                    LogUtils.debug("--result--REQUEST_TENTCENT_AI_TIMEOUT--超时->>");
                    String path = (String) msg.obj;
                    // Timeout path: the picture is uploaded without waiting for the recognizer's
                    // reply.
                    logout(path);
                    break;
            }
        }
    };

    //传入一张图片并上传
    private void logout(String filterPath) {
        // null comes only from the publish loop after the timeout has already uploaded this
        // picture.
        if (filterPath == null) return;
        File file = new File(filterPath);
        if (!file.exists()) {
            ToastUtils.showToast(this, "图片不存在，上传失败");
            return;
        }
        // Uploads one picture as a jpg photo; the results come back through the callbacks below.
        QiniuUtils.upload(new QiniuType("photo", "jpg", null, filterPath), new UploadCallback() {
            @Override
            public void onError(int errorCode) {
                LogUtils.debug("----onUploadFail----");
                // A failed upload only hides the progress; uploadedCount does not advance, so the
                // publish step is not reached in this attempt.
                handler.sendEmptyMessage(REQUEST_NET_RIGHT);
            }

            @Override
            public void onSuccess(String url) {
                // The first upload to report success becomes the cover, which may not be the first
                // picture in the list.
                if (uploadedCount == 0) {
                    coverUrl = url;
                }
                uploadedCount++;
                //如果上传完
                if (uploadedCount == pictureList.size()) {
                    pictureUrls += url;
                    //请求图片信息
                    ImageUtil.loadOnly(PublishActivity.this, coverUrl, new ImageUtil.ImageLoadCallback() {
                        @Override
                        public void success(Bitmap bitmap) {
                            coverWidth = bitmap.getWidth();
                            coverHeight = bitmap.getHeight();
                            System.out.println("--mBitmap-width--" + coverWidth + "--height-" + coverHeight);
                            handler.sendEmptyMessage(REQUEST_NET_UPLOAD_OK);
                        }

                        @Override
                        public void failed() {
                            // If the cover cannot be loaded, the post is not sent and only the
                            // progress is hidden.
                            handler.sendEmptyMessage(REQUEST_NET_RIGHT);
                        }
                    });
                } else {
                    pictureUrls += url + ",";
                }
                LogUtils.debug("----onComplete----" + pictureUrls);
            }
        });
    }

    private void loadStickers() {
        getApi().getSysSticker().enqueue(new Tcallback<BaseEntity<PublishStickerInfo>>() {
            @Override
            public void onCallback(BaseEntity<PublishStickerInfo> body, int code) {
                if (code > 0) {
                    List<PublishStickerInfo.InfoList> infoList = new ArrayList<>();
                    if (body.data != null) {
                        infoList.addAll(body.data.getList());
                        // The shared static addon list is replaced as a whole, and only when the
                        // reply carries data.
                        EffectUtil.addonList.clear();
                        for (int i = 0; i < infoList.size(); i++) {
                            EffectUtil.addonList.add(new Addon(PublishActivity.this, infoList.get(i).getCover(), infoList.get(i).getName()));
                        }
                        LogUtils.info("---addonList--" + EffectUtil.addonList.size());
                    }
                }
            }
        }.acceptNullData(true));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the page directly; the close tip dialog is shown instead.
        PublishCloseTipDialog.newInstance().show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages, including an unfired AI timeout, so none of them reaches
            // handleMessage after the page is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
