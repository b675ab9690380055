/*
 * Presents a bottom sheet that shares a WebShareParam to WeChat, WeChat moments, a WeChat mini
 * program, QQ or Qzone. For the "title" caller type it also offers poster making, deleting and
 * reporting. A newInstance factory and the chained setters fill fields, and onActivityCreated then
 * copies values from the param. It either shares at once when the list names a single platform, or
 * shows only the listed buttons. shareToWx and shareToQqOrQzone choose between a plain link share
 * and a picture share through isPlainShare and buildShareParams, passing that choice along in the
 * mutable platform and needsImageLoad fields, and every ShareRespond event closes the dialog.
 */
package com.cysalio.module.gashapon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.leyi.chaoting.R;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.common.share.core.WechatShare;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.topic.PostInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.poster.PosterTask;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.BottomDialogForPublish;
import com.cysalio.module.dialog.BottomMsgDialog;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.FileUtil;
import com.cysalio.utils.ImageCompressor;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.PriceView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Bottom share dialog
 */

public class ShareDialog extends BottomDialogForPublish {


    /**
     * QQ and QZONE are the codes written to shareType before a QQ or Qzone share; shareToQqOrQzone
     * only tells QQ apart from anything else, and reportShareToServer forwards the value.
     */
    public static final int CIRCLE = 200;
    public static final int WECHAT = 100;
    public static final int QQ = 400;
    public static final int QZONE = 300;
    /**
     * Platform ids as they appear in the share list and in the comma separated picture platform
     * string; both are matched by exact string equality.
     */
    public static final String PLATFROM_WX_MINIPROGRAM = "weixin_miniprogram";
    public static final String PLATFROM_WX = "weixin";
    public static final String PLATFROM_WX_PYQ = "weixin_friend";
    public static final String PLATFROM_QQ = "qq";
    public static final String PLATFROM_QZONE = "qzone";
    /**
     * Held on the fragment rather than in the arguments bundle, so only the newInstance factories
     * set it.
     */
    public Activity context;
    @BindView(R.id.bn_wx)
    LinearLayout bnWx;
    @BindView(R.id.bn_circle)
    LinearLayout bnCircle;
    @BindView(R.id.bn_qq)
    LinearLayout bnQq;
    /**
     * The field is named for Qzone but bound to the bn_weibo view, and the click handler also
     * routes bn_weibo to a Qzone share.
     */
    @BindView(R.id.bn_weibo)
    LinearLayout bnQzone;
    /**
     * The nullable bindings may be absent from a layout; ButterKnife then leaves them null instead
     * of throwing.
     */
    @Nullable
    @BindView(R.id.ll_root)
    View llRoot;
    @Nullable
    @BindView(R.id.bn_make_poster)
    View bnMakePoster;
    @Nullable
    @BindView(R.id.bn_delete)
    View bnDelete;
    @Nullable
    @BindView(R.id.bn_report)
    LinearLayout bnReport;
    @Nullable
    @BindView(R.id.report_frame)
    View reportFrame;
    /**
     * Target of the current share, written by shareToWx and shareToQqOrQzone before they call
     * isPlainShare, buildShareParams or fillShareParams, which all compare against it.
     */
    public String platform;
    private WebShareParam shareParam;
    /**
     * Null or empty keeps every platform button as laid out; exactly one entry triggers an
     * immediate share in dispatchSingleShare.
     */
    List<String> shareList;
    private Bitmap shareBitmap;
    private String shareContent;
    private String shareTitle;
    /**
     * Comma separated platforms that should receive the picture rather than a link card, copied
     * from getIsPic.
     */
    private String picPlatforms;

    /**
     * Shared flag read by shareWithFlag and shareToQqOrQzone to choose the picture path. shareToWx
     * clears it, buildShareParams sets it for picture platforms, and fillShareParams clears it,
     * then sets it again for a non-WeChat, non-QQ platform that has no picture url.
     */
    private boolean needsImageLoad = true;
    private int shareType;
    private String picUrl;
    private int defaultIconRes;
    /**
     * Created only for the "title" caller type; the make poster click hands it to PosterTask, and
     * a non-null value posted to it opens a publish style dialog.
     */
    private MutableLiveData<Bitmap> bitmapLiveData;
    public String dialogTitle;
    private Bitmap customIcon;
    private String publishText;
    private String picSource;
    private String price;
    private String pathAlias;

    public ShareDialog setPathAlias(String pathAlias) {
        this.pathAlias = pathAlias;
        return this;
    }

    public ShareDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    /**
     * Tells ImageUtil.loadImg how to treat picSource in the publish layout.
     */
    public ShareDialog setLocalPic(boolean localPic) {
        this.localPic = localPic;
        return this;
    }

    private boolean localPic = false;

    /**
     * The arguments bundle is left empty; every value reaches the fragment through its fields.
     */
    public static ShareDialog newInstance(Activity context, WebShareParam shareParam) {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        fragment.context = context;
        fragment.dialogTitle = "";
        fragment.shareParam = shareParam;
        return fragment;
    }

    /**
     * Builds a param holding only the given title and a fixed link url.
     */
    public static ShareDialog newInstance(Activity context, String title) {

        WebShareParam shareParam = new WebShareParam();
        shareParam.setTitle(title);
        shareParam.setLinkurl("https://www.baidu.com");
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        fragment.context = context;
        fragment.dialogTitle = "";
        fragment.shareParam = shareParam;
        return fragment;
    }

    public static ShareDialog newInstance(Activity context, WebShareParam shareParam, String dialogTitle) {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        fragment.context = context;
        fragment.dialogTitle = dialogTitle;
        fragment.shareParam = shareParam;
        return fragment;
    }

    public static ShareDialog newInstance(Activity context, WebShareParam shareParam, String dialogTitle, Bitmap customIcon) {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        fragment.context = context;
        fragment.dialogTitle = dialogTitle;
        fragment.shareParam = shareParam;
        fragment.customIcon = customIcon;
        return fragment;
    }

    /**
     * Used for the publish style. Content becomes the text under the nickname and backgroundImage
     * the picture loaded into iv_icon; dialogTitle is not assigned and stays null.
     */
    public static ShareDialog newInstance(Activity context, WebShareParam shareParam, String content, String backgroundImage) {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        fragment.context = context;
        fragment.publishText = content;
        fragment.picSource = backgroundImage;
        fragment.shareParam = shareParam;
        return fragment;
    }

    public ShareDialog setCustomIcon(Bitmap customIcon) {
        this.customIcon = customIcon;
        return this;
    }

    /**
     * Must be called before the dialog is shown, because getContentLayoutId and onActivityCreated
     * both read style.
     */
    public ShareDialog setStyle(Style style) {
        this.style = style;
        return this;
    }

    public enum Style {
        custom, publish
    }

    private Style style = Style.custom;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before the null check below, so the early dismiss path is still balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);


        // A null param leaves nothing to share, so the dialog shows a toast and dismisses before
        // any view setup.
        if (shareParam == null) {
            ToastUtils.showToast(getContext(), "调用分享失败!");
            dismissAllowingStateLoss();
            return;
        }

        if (style == Style.custom) {


            // An empty caller type hides the report frame; callers with a type keep it.
            if (TextUtils.isEmpty(shareParam.getCallerType())) {
                reportFrame.setVisibility(View.GONE);

            }

            // For "title" callers the owner sees delete and others see report, and poster making
            // is offered to both.
            if (("title").equals(shareParam.getCallerType())) {
                bnDelete.setVisibility(shareParam.isMyself() ? View.VISIBLE : View.GONE);
                bnReport.setVisibility(shareParam.isMyself() ? View.GONE : View.VISIBLE);
                bnMakePoster.setVisibility(View.VISIBLE);

                bitmapLiveData = new MutableLiveData<>();

                bitmapLiveData.observe(this, new Observer<Bitmap>() {
                    @Override
                    public void onChanged(Bitmap bitmap) {

                        if (bitmap != null) {
                            // The cast assumes the extra is a PostInfo, which the make poster
                            // click also requires before starting the task.
                            PostInfo postInfo = (PostInfo) shareParam.getExtra();

                            WebShareParam shareParam1 = new WebShareParam();
                            // The new param carries the bitmap and lists all four platforms as
                            // picture platforms, so in the new dialog isPlainShare returns false
                            // and every button takes the picture path.
                            shareParam1.setIsPic(PLATFROM_WX_PYQ + "," + PLATFROM_WX + "," + PLATFROM_QQ + "," + PLATFROM_QZONE);
                            shareParam1.setBitmap(bitmap);

                            // The caption is the title content and the background is the first
                            // picture, or null when the post has none.
                            ShareDialog.newInstance(context, shareParam1, postInfo.getTitleContent(), APPUtils.isListEmpty(postInfo.getPictures()) ? null : postInfo.getPictures().get(0))
                                    .setStyle(Style.publish)
                                    .showAllowingLoss(getFragmentManager(), null);
                        }
                    }
                });
            }

        } else if (style == Style.publish) {

            // The publish layout's views are looked up on the window decor view rather than
            // through ButterKnife bindings.
            View decorView = getDialog().getWindow().getDecorView();
            ImageView ivIcon = decorView.findViewById(R.id.iv_icon);

            CircleImageView ivHead = decorView.findViewById(R.id.iv_head);
            TextView tvNick = decorView.findViewById(R.id.tv_nick);
            TextView tvContent = decorView.findViewById(R.id.tv_content);
            PriceView priceView = decorView.findViewById(R.id.price_view);

            ImageUtil.loadImg(context, ivIcon, picSource,localPic);
            ImageUtil.loadImg(context, ivHead, App.myAccount.data.avatar);
            tvNick.setText(App.myAccount.data.nick);
            tvContent.setText(publishText);
            // The price view stays hidden when no price was set.
            if (!TextUtils.isEmpty(price)){
                priceView.setVisibility(View.VISIBLE);
                priceView.setPrice(price);

            }
        }

        // The launcher icon is the fallback thumbnail whenever no picture or custom icon is
        // available.
        defaultIconRes = R.drawable.ic_launcher;

        shareTitle = shareParam.getTitle();
        shareContent = shareParam.getContent();
        linkUrl = shareParam.getLinkurl();
        shareList = shareParam.getSharelist();
        picPlatforms = shareParam.getIsPic();
        picUrl = shareParam.getPicurl();
        shareBitmap = shareParam.getBitmap();


        // These fallback texts only reach the plain share paths, which read these fields;
        // fillShareParams reads the param directly and keeps an empty title or content as it is.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "扭蛋君正版盲盒手办扭不停";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "海量正品手办盲盒等你来扭~";
        }


        // Runs before the visibility loop, so a single listed platform starts sharing straight
        // away; the mini program id is not in platformIds and is never dispatched here.
        dispatchSingleShare();

        //分享到列表
        if (!APPUtils.isListEmpty(shareList)) {
            // Order must match platformIds (wx, moments, QQ, Qzone); a button stays visible only
            // if its id is in shareList.
            View[] views = new View[]{bnWx, bnCircle, bnQq, bnQzone};


            for (int i = 0; i < platformIds.length; i++) {
                String id = platformIds[i];
                boolean contains = shareList.contains(id);
                views[i].setVisibility(contains ? View.VISIBLE : View.GONE);
            }
        }


    }

    /**
     * Index i pairs with views[i] in onActivityCreated, so reordering one array requires
     * reordering the other.
     */
    String[] platformIds = new String[]{PLATFROM_WX, PLATFROM_WX_PYQ, PLATFROM_QQ, PLATFROM_QZONE};

    /**
     * Example: shareList ["qq"] sets shareType to QQ and calls shareToQqOrQzone("qq"). A list of
     * two or more entries, or one unknown id, shares nothing here.
     */
    private void dispatchSingleShare() {
        if (!APPUtils.isListEmpty(shareList) && shareList.size() == 1) {

            String platForm = shareList.get(0);

            for (int i = 0; i < platformIds.length; i++) {

                if (TextUtils.equals(platformIds[i], platForm)) {
                    switch (platForm) {
                        case PLATFROM_WX:
                        case PLATFROM_WX_PYQ:
                            shareToWx(platForm);
                            break;
                        case PLATFROM_QQ:
                            shareType = QQ;
                            shareToQqOrQzone(platForm);
                            break;
                        case PLATFROM_QZONE:
                            shareType = QZONE;
                            shareToQqOrQzone(platForm);
                            break;
                    }
                }
            }
        }
    }

    public void shareToWx(String platform) {
        // Cleared first so that only buildShareParams or fillShareParams can turn the picture path
        // back on for this share.
        needsImageLoad = false;
        this.platform = platform;
        //小程序分享
        if (TextUtils.equals(platform, PLATFROM_WX_MINIPROGRAM)) {

            ShareParams shareParams = new ShareParams();

            shareParams.setTitle(shareParam.getTitleMiniProgram());
            shareParams.setUrl(linkUrl);
            shareParams.setSiteUrl(shareParam.getLinkMiniProgram());
            shareParams.setFilePath(shareParam.getCodeMiniProgram());
            shareParams.setTypeMiniProgram(true);

            ImageUtil.loadOnly(context, shareParam.getPicMiniProgram(), new ImageUtil.ImageLoadCallback() {
                @Override
                public void success(Bitmap resource) {
                    Bitmap temp = resource;
                    if (resource == null) {
                        temp = BitmapFactory.decodeResource(context.getResources(), defaultIconRes);
                    }

                    // compressThumb is used on success but compressIcon on failure, so the two
                    // fallback thumbnails are compressed differently.
                    byte[] andCompress = WechatShare.bmpToByteArray(ImageCompressor.compressThumb(temp), true);
                    shareParams.setImageData(andCompress);
                    ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
                }

                @Override
                public void failed() {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), defaultIconRes);
                    byte[] byteArray = WechatShare.bmpToByteArray(ImageCompressor.compressIcon(bitmap), true);
                    shareParams.setImageData(byteArray);
                    ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
                }
            });

            return;
        }


        // True for every WeChat target except moments; those targets get flag 0 before sharing.
        boolean isWXFriend = !TextUtils.equals(platform, PLATFROM_WX_PYQ);

        //定制模式分享
        if (isPlainShare()) {
            // Plain share: a link card with title, text and url, using customIcon or the launcher
            // icon as the thumbnail.
            ShareParams shareParams = new ShareParams();

            shareParams.setTitle(shareTitle);
            shareParams.setText(shareContent);
            shareParams.setSiteUrl(linkUrl);
            if (isWXFriend) {
                shareParams.setFlag(0);
            }

            Bitmap temp = customIcon == null ? BitmapFactory.decodeResource(context.getResources(), defaultIconRes) : customIcon;

            byte[] byteArray = WechatShare.bmpToByteArray(ImageCompressor.compressThumb(temp), true);
            shareParams.setImageData(byteArray);
            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
        } else {
            // Picture share: buildShareParams sets platform-specific content and may set
            // needsImageLoad again.
            ShareParams shareParams = buildShareParams();

            if (shareParam != null && shareBitmap != null) {

                //缩略图缩小到32

                shareParams.setBitmap(shareBitmap);


                // The bitmap is attached both whole and as compressed bytes; when compression
                // returns null the image data stays unset.
                byte[] bytes = ImageCompressor.compressToBytes(shareBitmap, 32);

                if (bytes != null) {
                    shareParams.setImageData(bytes);
                }

            }

            shareWithFlag(shareParams, isWXFriend);


        }
    }

    /**
     * With needsImageLoad set, the image comes from shareBitmap or else from picUrl loaded
     * asynchronously, and with neither no share call is made. Without needsImageLoad the params
     * are shared as built.
     */
    private void shareWithFlag(ShareParams shareParams, boolean isWXFriend) {

        if (needsImageLoad) {

            if (shareBitmap == null && !TextUtils.isEmpty(picUrl)) {
                // The load is tied to this fragment; a failed load is dropped and nothing is
                // shared.
                ImageUtil.loadOnly(this, picUrl, new ImageUtil.ImageLoadCallback() {
                    @Override
                    public void success(Bitmap resource) {

                        shareParams.setBitmap(resource);

                        if (isWXFriend) {
                            shareParams.setFlag(0);
                        }

                        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
                    }

                    @Override
                    public void failed() {

                    }
                });

            } else if (shareBitmap != null) {


                if (isWXFriend) {
                    shareParams.setFlag(0);
                }

                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);

            }
        } else {
            if (isWXFriend) {
                shareParams.setFlag(0);
            }

            ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, context, shareParams);
        }


    }

    //判断是否分享定制数据
    //1:没有自定义图片且当前的分享平台与自定义数据平台不符还是需要重新定制
    private boolean isPlainShare() {

        // Example: picPlatforms "weixin_friend,weixin" with platform "qq" gives false, so with no
        // shareBitmap the share is plain, while platform "weixin" gives true. A string without a
        // comma must equal platform exactly.
        boolean isPlatFormSame = false;
        if (TextUtils.isEmpty(picPlatforms)) {
            isPlatFormSame = false;
        } else if (picPlatforms.contains(",")) {
            for (String item :
                    Arrays.asList(picPlatforms.split(","))) {
                if (TextUtils.equals(item, platform)) {
                    isPlatFormSame = true;
                    break;
                }
            }
        } else {
            isPlatFormSame = TextUtils.equals(platform, picPlatforms);

        }


        // Any shareBitmap forces the picture path regardless of platform.
        return shareBitmap == null && !isPlatFormSame;
    }

    /**
     * A null or empty shareList returns params with nothing set, which callers extend only with a
     * bitmap or image. Listed picture platforms get just the bitmap and needsImageLoad true; other
     * platforms go through fillShareParams.
     */
    private ShareParams buildShareParams() {
        ShareParams shareParams = new ShareParams();
        if (shareList != null && !shareList.isEmpty()) {

            if (TextUtils.isEmpty(shareParam.getIsPic())) {
                return fillShareParams(shareParams);
            } else {
                String picPlatforms1 = shareParam.getIsPic();


                // Same membership test as isPlainShare, repeated here against the param's own
                // string.
                if (picPlatforms1.contains(",")) {
                    List<String> picPlatforms = Arrays.asList(picPlatforms1.split(","));

                    boolean containsPlatForm = false;
                    for (String item :
                            picPlatforms) {
                        if (TextUtils.equals(item, platform)) {
                            containsPlatForm = true;
                            break;
                        }
                    }

                    if (containsPlatForm) {
                        needsImageLoad = true;
                        if (shareBitmap != null) {
                            shareParams.setBitmap(shareBitmap);
                        }

                        return shareParams;
                    } else {
                        return fillShareParams(shareParams);
                    }


                } else {
                    if (TextUtils.equals(picPlatforms1, platform)) {
                        needsImageLoad = true;
                        if (shareBitmap != null) {
                            shareParams.setBitmap(shareBitmap);
                        }
                    } else {
                        shareParams = fillShareParams(shareParams);
                    }
                }

            }

        }
        return shareParams;
    }

    /**
     * Fills the link card content and clears needsImageLoad; only a missing picture url on a
     * platform other than WeChat, moments or QQ turns it back on.
     */
    private ShareParams fillShareParams(ShareParams shareParams) {
        needsImageLoad = false;
        String title = shareParam.getTitle();
        String content = shareParam.getContent();
        String picurl = shareParam.getPicurl();
        String linkurl = shareParam.getLinkurl();

        shareParams.setTitle(title);


        // QQ gets the link appended to the text with no site url, so content "Hi" and link "u"
        // give text "Hiu"; other platforms get text and url separately.
        if (TextUtils.equals(platform, PLATFROM_QQ)) {
            shareParams.setText(content + linkurl);
        } else {
            shareParams.setText(content);
            shareParams.setSiteUrl(linkurl);
        }


        // With no picture url, WeChat targets get the launcher icon as thumbnail bytes and QQ gets
        // no image.
        if (TextUtils.isEmpty(picurl)) {
            if (TextUtils.equals(platform, PLATFROM_WX) || TextUtils.equals(platform, PLATFROM_WX_PYQ)) {
                Bitmap temp = BitmapFactory.decodeResource(context.getResources(), defaultIconRes);
                byte[] byteArray = WechatShare.bmpToByteArray(ImageCompressor.compressThumb(temp), true);
                shareParams.setImageData(byteArray);
            } else if (!TextUtils.equals(platform, PLATFROM_QQ)) {
                needsImageLoad = true;
            }
        } else {
            shareParams.setImageUrl(picurl);
        }
        return shareParams;
    }

    /**
     * Copied from the param in onActivityCreated; used as the site url of the plain shares and as
     * the mini program url.
     */
    private String linkUrl;


    @Override
    protected int getContentLayoutId() {

        // Publish uses layout df, which holds the caption, avatar and price views; any other style
        // uses de.
        switch (style) {
            case publish:
                return R.layout.df;
            case custom:
            default:
                return R.layout.de;
        }


    }

    @OnClick({R.id.bn_wx, R.id.bn_weibo, R.id.bn_circle, R.id.bn_qq, R.id.bn_cancel, R.id.bn_save_picture
            , R.id.bn_make_poster
            , R.id.bn_delete
            , R.id.bn_report})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.bn_wx:
                // The mini program share replaces the plain WeChat share only for the wx button;
                // moments always shares normally.
                if (shareParam.getTypeMiniProgram()) {
                    shareToWx(PLATFROM_WX_MINIPROGRAM);
                } else {
                    shareToWx(PLATFROM_WX);
                }
                break;
            case R.id.bn_circle:
                shareToWx(PLATFROM_WX_PYQ);

                break;
            case R.id.bn_qq:
                // shareType must be set before shareToQqOrQzone, which picks the QQ or Qzone
                // target from it rather than from the platform string.
                shareType = QQ;
                shareToQqOrQzone(PLATFROM_QQ);
                break;
            case R.id.bn_weibo:
                shareType = QZONE;
                shareToQqOrQzone(PLATFROM_QZONE);
                break;
            case R.id.bn_cancel:
                dismiss();
                break;


            case R.id.bn_save_picture: {
                // A mutable ARGB_8888 copy is saved, so recycling shareBitmap in onDestroy does
                // not touch the bitmap being written.
                Bitmap bitmap = shareBitmap.copy(Bitmap.Config.ARGB_8888, true);
                FileUtil.saveBitmap(context, bitmap, null, new FileUtil.SaveCallback() {
                    @Override
                    public void onSaved(String s) {
                        // An empty path from FileUtil is treated as a failed save.
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils.showToast(App.mContext, "保存成功!");
                        } else {
                            ToastUtils.showToast(App.mContext, "保存失败!");
                        }
                    }
                });

                break;
            }


            case R.id.bn_make_poster: {

                PostInfo postInfo = (PostInfo) shareParam.getExtra();

                // Without a PostInfo extra the click does nothing and the dialog stays open.
                if (postInfo == null) return;


                // PosterTask runs on the disk executor and receives bitmapLiveData, whose observer
                // opens the publish dialog; the live data exists only for "title" callers.
                AppExecutors.diskIO().execute(new PosterTask(getContext(), postInfo, bitmapLiveData));

                break;
            }

            case R.id.bn_delete: {

                // Deletion runs only after the confirmation dialog calls onDeleteConfirmed.
                BottomMsgDialog.newInstance()
                        .setMsg("确认删除")
                        .setOnClickListener(this::onDeleteConfirmed)
                        .show(getFragmentManager(), "");

                break;
            }

            case R.id.bn_report: {


                // The activity is captured before dismiss, so the callback can still show its
                // toast and hide the loading indicator after the dialog is gone.
                BaseActivity activity = (BaseActivity) getContext();
                activity.showLoadingProgress();

                getApi().reportComment(shareParam.getTitleId(), shareParam.getCallerType())
                        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> obj, int totalPages) {
                                onReportResult(obj, totalPages);
                            }

                            public void onReportResult(BaseEntity<JSONObject> obj, int totalPages) {
                                // A positive totalPages is taken as success; the loading indicator
                                // is hidden either way.
                                if (totalPages > 0) {
                                    ToastUtils.showToast(activity, "举报成功");
                                }
                                activity.dismissLoadingProgress();
                            }
                        }.acceptNullData(true));

                dismiss();

                break;

            }

        }
    }

    /**
     * Starts the request and closes this dialog at once; the result is handled in the callback set
     * up by deletePost.
     */
    private void onDeleteConfirmed(View view) {
        deletePost();
        dismiss();
    }

    private void deletePost() {
        // getActivity is read now, while the fragment is still attached, because dismiss follows
        // immediately.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showLoadingProgress();

        // The caller type is fixed to "title", the only caller type that shows the delete button.
        getApi().deleteComment(shareParam.getTitleId(), "title")
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> obj, int totalPages) {
                        onDeleteResult(obj, totalPages);
                    }

                    public void onDeleteResult(BaseEntity<String> obj, int totalPages) {
                        activity.dismissLoadingProgress();
                        if (totalPages > 0) {
                            ToastUtils.showToast(activity, "删除成功");
                            ShareDialog.this.dismiss();
                            // The title id stored through setExtra is read back with getExtra and
                            // sent as the payload of event 2016.
                            EventBus.getDefault().post(MsgEvent.obtain(2016, getExtra()));

                        }
                    }
                }.acceptNullData(true).setExtra(shareParam.getTitleId()));

    }

    /**
     * @param platform qq or qzone
     */

    private void shareToQqOrQzone(String platform) {
        // The plain path sends title, text, link and picUrl when present. The picture path posts
        // event 2014 with QZONE for either target, then shares through a saved file when
        // needsImageLoad is set. needsImageLoad is not cleared here, so its value comes from
        // buildShareParams or an earlier share.
        this.platform = platform;

        if (isPlainShare()) {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(shareTitle);
            shareParams.setText(shareContent);
            shareParams.setSiteUrl(linkUrl);

            if (!TextUtils.isEmpty(picUrl)) {
                shareParams.setImageUrl(picUrl);
            }

            ShareManager.getInstance().share(shareType == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, context, shareParams);

        } else {

            EventBus.getDefault().post(MsgEvent.obtainInt(2014, QZONE));

            ShareParams shareParams = buildShareParams();

            if (needsImageLoad) {
                // A mutable copy is saved so that recycling in onDestroy cannot affect it.
                shareWithSavedBitmap(shareParams, shareBitmap != null ? shareBitmap.copy(Bitmap.Config.ARGB_8888, true) : null);
            } else {


                ShareManager.getInstance().share(shareType == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, context, shareParams);
            }
        }

        // Runs for both paths, but reports only when specialType is set.
        reportShareToServer();

        // Dismissal is posted to the button's view queue, so it runs after the current share call
        // returns rather than inside it.
        bnQq.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap taken from the param; the copies made for saving are separate
        // bitmaps.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * A bitmap is written to a file under pathAlias and shared by path, and an empty path shows a
     * failure toast with no share. Without a bitmap, picUrl is sent as the image url.
     */
    private void shareWithSavedBitmap(ShareParams shareParams, Bitmap bitmap) {
        if (bitmap != null) {
            FileUtil.saveBitmap(context, bitmap, pathAlias, new FileUtil.SaveCallback() {
                @Override
                public void onSaved(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        shareParams.setImagePath(path);
                        ShareManager.getInstance().share(shareType == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, context, shareParams);

                    } else {
                        ToastUtils.showToast(App.mContext, "下载分享图片失败,请尝试重新再分享一次!!");
                    }

                }
            });
        } else {
            shareParams.setImageUrl(picUrl);
            ShareManager.getInstance().share(shareType == QQ ? ShareManager.SharePlatform.qq : ShareManager.SharePlatform.qzone, context, shareParams);

        }
    }

    /*************************以下是EventBus********************************/
    public void onEventMainThread(ShareRespond respond) {

        // greenrobot EventBus delivers this on the main thread because of the onEventMainThread
        // name. Codes 1 to 3 show success, cancel and failure, codes 4 and 5 show an error, and
        // any other code shows nothing.
        if (respond != null) {
            switch (respond.code) {
                case 1:
                    ToastUtils.showToast(getActivity(), "分享成功");
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), "分享取消");
                    break;
                case 3:
                    ToastUtils.showToast(getActivity(), "分享失败");
                    break;
                case 4:
                case 5:
                    ToastUtils.showToast(getActivity(), "分享出现错误");
                    break;
            }

        }

        // Any response, including a null one or an unknown code, closes the dialog.
        dismissAllowingStateLoss();
    }

    private void reportShareToServer() {


        // Only dialogs flagged through setSpecialType post a SendShareToServer event carrying the
        // current shareType; in this class it is reached only from the QQ and Qzone path.
        if (specialType) {
            EventTypes.SendShareToServer server = new EventTypes.SendShareToServer();
            server.shareType = shareType;
            EventBus.getDefault().post(server);
        }


    }

    /**
     * Off by default; set it through setSpecialType before sharing.
     */
    private boolean specialType;

    public void setSpecialType(boolean specialType) {
        this.specialType = specialType;
    }
}
