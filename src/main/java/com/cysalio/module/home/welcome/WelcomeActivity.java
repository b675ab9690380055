/*
 * Splash screen that waits for privacy-policy consent, gets a device identifier, may send an
 * activation request, and shows one splash ad before opening the guide, home or login screen.
 * Control runs from onNetworkChanged to initImeiAndProceed, then through the IMEI, OAID or
 * permission branches to loadAd. loadAd fills or drains the shared App.adInfoQueue and hands one
 * ad to showAd, which plays it as a video, a GIF or a still image. The end of an ad, a timeout or
 * a skip tap leads to jumpToNext, mostly through handler messages 0 to 3. The handler and the
 * countdown timer are shared state that onViewClicked, onResume and onDestroy cancel before
 * leaving. When the screen is opened with the back flag, every handler message closes it instead
 * of navigating.
 */
package com.cysalio.module.home.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.leyi.chaoting.R;
import com.talrera.lib.utils.HashUtils;
import com.cysalio.bean.BaseBean;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.home.AdInfo;
import com.cysalio.bean.home.AdInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.im.ContextMarker;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MyContext;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.login.LoginActivity;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.OaidListener;
import com.cysalio.utils.Preferences;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity implements ContextMarker {

    /**
     * Intent extra key shared by start and initData. True means the screen was reopened from
     * elsewhere, so navigation steps close it instead.
     */
    private static final String PARAM_IS_BACK = "back";

    @BindView(R.id.video)
    ScalableVideoView video;
    @BindView(R.id.view_bg)
    ImageView viewBg;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.v_jump)
    View vJump;
    @BindView(R.id.tv_system_maintain)
    TextView tvSystemMaintain;

    private boolean showGuide; //是否展示新手引导页面
    private boolean fromBack; //是否是从其他地方返回的，默认false
    /**
     * Request code for ad link pages opened with startActivityForResult. onResume also replays it
     * after an external link jump so that the flow continues.
     */
    private int jumpRequestCode = 2001;
    /**
     * The ad being shown, set by showNextAd. showAd, startCountdown and onViewClicked all read it.
     */
    private AdInfo adInfo;
    private boolean isJumping; //是否是跳转页面
    private boolean activeEnabled; //是否已经激活
    private boolean isVideoShowing = false; //是否正在显示视频
    private boolean isGifShowing = false; //是否正在显示gif
    /**
     * Request code for the app settings page opened after the phone permission is refused. Its
     * result leads to loadAd.
     */
    private int imeiRequestCode = 2002;

    private boolean showBottomImage = false; //是否显示底部的加载图
    /**
     * Handler on the creating thread's looper that carries the delayed navigation. Message 0 opens
     * home, 1 opens login with ifStartFromWelcome, and 2 (ad failed or GIF ended) and 3 (ad list
     * timeout) both run jumpToNext. onViewClicked, onResume and onDestroy clear what is queued
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With the back flag, any message only finishes the screen, so a reopened splash never
            // starts home or login again through this handler.
            if (fromBack) {
                finish();
                return;
            }
            switch (msg.what) {
                case 0: //跳转首页
                    APPUtils.start(WelcomeActivity.this, HomeActivity.class);
                    finish();
                    break;
                case 1: //跳转登录页
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    intent.putExtra("ifStartFromWelcome", true);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                case 3:
                    jumpToNext();
                    break;
            }
        }
    };

    /**
     * @param context 上下文
     * @param isBack  是否是从其他页面返回的
     */
    public static void start(Context context, boolean isBack) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(PARAM_IS_BACK, isBack);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Reads the back flag, wires the skip text, and loads the guide and activation flags from
     * Preferences. It keeps every tap target hidden or disabled until an ad is shown, then starts
     * the consent check.
     */
    @Override
    protected void initData() {
        if (getIntent() != null) {
            fromBack = getIntent().getBooleanExtra(PARAM_IS_BACK, false);
        }
        // The skip text calls jumpToNext directly. Unlike the v_jump path, it does not stop the
        // countdown timer or clear handler messages.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext();
            }
        });

        APPUtils.checkAccount();

        initLoadingDialog();

        Preferences.init(App.mContext);

        //是否需要引导
        showGuide = Preferences.getIsShowGuide();

        //是否激活App
        activeEnabled = Preferences.enableActive();

        // showAd and startCountdown enable these controls once media is on screen. Until then,
        // disabled viewBg and vJump cannot deliver taps to onViewClicked, which reads adInfo.
        tvJump.setVisibility(View.GONE);
        vJump.setEnabled(false);
        viewBg.setEnabled(false);

        // The rest of the startup chain runs only after consent.
        onNetworkChanged();

    }

    /**
     * Handles two returns. Coming back from an ad link page, or the replay from onResume, closes
     * the screen or moves on. Coming back from the permission settings page loads the ad whatever
     * the user changed there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == jumpRequestCode) {
            if (fromBack) {
                finish();
            } else {
                jumpToNext();
            }
            // Clearing the external-link marker stops onResume from replaying this result on every
            // later resume.
            if (isJumping) {
                isJumping = false;
            }
        } else if (requestCode == imeiRequestCode) {
            loadAd();
        }
    }

    /**
     * A stored true privacy_policy flag skips the dialog. Without it, nothing further runs until
     * the user agrees in PrivacyPolicyDialog.
     */
    private void onNetworkChanged() {

        //弹窗，点击同意才继续进行下一步的操作
        boolean isAgreePolicy = (boolean) SPUtils.get(this, "privacy_policy", false);
        if (!isAgreePolicy) {
            PrivacyPolicyDialog.newInstance().setListener(new PrivacyPolicyDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    initImeiAndProceed();
                    // Agreement is persisted, so the dialog appears only until the first
                    // acceptance.
                    SPUtils.put(WelcomeActivity.this, "privacy_policy", true);
                }
            }).showAllowingLoss(getSupportFragmentManager(), null);
        } else {
            initImeiAndProceed();
        }
    }

    /**
     * 初始化loading层
     */
    private void initLoadingDialog() {
        String distribution = App.Distribution;

        // The bottom drawable is applied only when showBottomImage is true, and this class only
        // initialises it to false.
        if (showBottomImage) {
            ivBottom.setBackgroundResource(R.drawable.welcome_bottom);
        }
    }

    /**
     * 获取设备标识后加载开屏广告
     */
    private void initImeiAndProceed() {
        App.app.onAfterHandler();
        // A non-empty MyConstants.IMEI skips all lookup: activation is sent if the app is not yet
        // active, then the ad loads.
        String imei = MyConstants.IMEI;
        if (!TextUtils.isEmpty(imei)) {
            if (!activeEnabled) {
                activate();
            }
            loadAd();
            return;
        }
        // Up to Android 9 (API 28) the identifier comes through the phone-state permission. On
        // newer versions an OAID is tried first, and getIMEI is the fallback when the OAID is
        // empty or fails.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            requestPhonePermission();
        } else {
            new OaidListener(new OaidListener.OaidCallback() {
                @Override
                public void onOaidObtained(String oaid) {
                    if (!TextUtils.isEmpty(oaid)) {
                        // A non-empty OAID is used in place of the IMEI: logout stores it in
                        // MyConstants.IMEI and triggers activation.
                        logout(oaid);
                    } else {
                        loadImei();
                    }
                }

                @Override
                public void onOaidFailed() {
                    loadImei();
                }
            }).onInitResult(this);
        }
    }

    /**
     * After one refusal, the stored imei_denied flag sends later runs straight to the ad.
     * Otherwise READ_PHONE_STATE is requested: a grant reads the IMEI, and a denial stores the
     * flag and shows RefuseImeiDialog.
     */
    private void requestPhonePermission() {
        boolean isImeiDenied = (boolean) SPUtils.get(this, "imei_denied", false);
        if (isImeiDenied) {
            loadAd();
            return;
        }

        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onAction(List<String> permissions) {
                        loadImei();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SPUtils.put(WelcomeActivity.this, "imei_denied", true);
                        RefuseImeiDialog.newInstance()
                                .setListener(new RefuseImeiDialog.OnRefuseListener() {
                                    @Override
                                    public void onRetry() {
                                        // Retry does not ask again. It shows a hint and continues
                                        // to the ad without an identifier.
                                        ToastUtils.showToast(WelcomeActivity.this, getString(R.string.imei_denied_tip));
                                        loadAd();
                                    }

                                    @Override
                                    public void onOpenSettings() {
                                        // Opens the app permission settings. Coming back arrives
                                        // in onActivityResult with imeiRequestCode, which calls
                                        // loadAd.
                                        AndPermission.with(WelcomeActivity.this).runtime().setting().start(imeiRequestCode);
                                    }
                                })
                                .showAllowingLoss(getSupportFragmentManager(), null);
                    }
                }).start();

    }

    /**
     * Reads the IMEI through APPUtils.getIMEI and passes it to logout, which also handles an empty
     * result.
     */
    private void loadImei() {
        String imei = APPUtils.getIMEI();
        logout(imei);
    }

    /**
     * Stores a non-empty identifier in MyConstants.IMEI and sends activation when the app is not
     * active. loadAd runs in every case, so an empty identifier still shows the ad.
     */
    private void logout(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MyConstants.IMEI = imei;
            if (!activeEnabled) {
                activate();
            }
        }
        loadAd();
    }


    /**
     * Ads come from the shared App.adInfoQueue. An empty queue triggers a fetch; otherwise the
     * next queued ad is shown at once with no request. For a fetch, message 3 is queued as a 10 s
     * timeout. A 200 response removes it, while a failed or non-200 reply leaves it to run
     * jumpToNext after 10 000 ms.
     */
    private void loadAd() {
        if (App.adInfoQueue.isEmpty()) {
            handler.sendEmptyMessageDelayed(3, 10 * 1000);
            getApi().getCoverList().enqueue(new Tcallback<BaseEntity<AdInfoBean>>() {
                @Override
                public void onCallback(BaseEntity<AdInfoBean> data, int reqcode) {
                    if (data != null && data.code == 200) {
                        List<AdInfo> ads = data.data.list;
                        if (ads != null) {
                            // Every ad gets the list's reShow value, which showNextAd turns into
                            // App.adTimeInterval.
                            for (int i = 0; i < ads.size(); i++) {
                                ads.get(i).timeInterval = data.data.reShow;
                            }
                        }
                        handler.removeMessages(3);

                        // An empty or missing list moves on after 1 s instead of waiting for the
                        // timeout.
                        if (ads == null || ads.isEmpty()) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    jumpToNext();
                                }
                            }, 1000);
                        } else {
                            // The queue is replaced, not appended to, so a fetch always starts
                            // from the new list.
                            App.adInfoQueue.clear();
                            App.adInfoQueue.addAll(ads);
                            showNextAd();
                        }
                    }
                }
            });
        } else {
            showNextAd();
        }
    }

    /**
     * Takes the head of the shared queue, so each visit to this screen in the same process shows
     * the next ad until the queue runs empty and is fetched again. An interval of 0 is stored as
     * -1: reShow 0 gives -1, and reShow 30 gives 30.
     */
    private void showNextAd() {
        //取出数据
        adInfo = App.adInfoQueue.poll();
        long timeInterval = adInfo.timeInterval.intValue();
        App.adTimeInterval = timeInterval == 0 ? -1 : timeInterval;
        //显示数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, 500);
    }

    /**
     * Picks a renderer by showType: 1 is video, 2 is GIF and 0 is a still image. A url ending in
     * .gif forces 2 whatever the type says, and any other type shows nothing. enable, true when
     * btnHide is "0", decides whether the skip text shows and whether v_jump accepts taps.
     */
    private void showAd() {
        String showType;
        String btnHide = adInfo.btnHide;
        boolean enable = TextUtils.equals(btnHide, "0");
        showType = adInfo.showType;
        String url = adInfo.url;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif")) {
                showType = "2";
            }
        }

        if (TextUtils.equals(showType, "1")) {
            isVideoShowing = true;
            video.setVisibility(View.VISIBLE);
            try {
                // Video urls get App.LOADIMAGE_URL prepended here, while GIF and image urls are
                // passed to ImageUtil unchanged.
                video.setDataSource(WelcomeActivity.this, Uri.parse(App.LOADIMAGE_URL + url));
                video.prepare(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        video.start();
                    }
                });
            } catch (Exception e) {
                // A failure while setting the source or preparing ends the ad: the screen closes
                // when reopened from back, and otherwise moves on.
                e.printStackTrace();
                if (fromBack) {
                    finish();
                } else {
                    jumpToNext();
                }
            }
            // The background is hidden 100 ms after the first video frame renders, and the skip
            // controls appear only then. startCountdown returns early for video, so the video
            // plays until it completes, fails or is skipped.
            video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewBg.setVisibility(View.GONE);
                            }
                        }, 100);
                        tvJump.setVisibility(enable ? View.VISIBLE : View.GONE);
                        vJump.setEnabled(enable);
                        if (enable) {
                            startCountdown();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // Completion and playback errors end the ad the same way as the prepare failure above.
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (fromBack) {
                        finish();
                    } else {
                        jumpToNext();
                    }
                }
            });
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (fromBack) {
                        finish();
                    } else {
                        jumpToNext();
                    }
                    return true;
                }
            });
            // Any touch on a video with a link opens the link in WebViewActivity for a result.
            // Returning false lets the touch continue to the view.
            video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!TextUtils.isEmpty(adInfo.link)) {
                        Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                        intent.putExtra("url", adInfo.link);
                        startActivityForResult(intent, jumpRequestCode);
                    }
                    return false;
                }
            });
        } else if (TextUtils.equals(showType, "2")) {
            // isGifShowing tells onViewClicked that an end-of-GIF message may still be queued.
            isGifShowing = true;
            viewBg.setEnabled(true);

            ImageUtil.loadGifInto(this, url, viewBg, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A load failure sends message 2, which closes the screen or moves on through
                    // the handler.
                    handler.sendEmptyMessage(2);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Frame delays are read by reflection: GifDrawable field "state", then its
                    // GifState frameLoader, then the loader's gifDecoder and its getDelay. They
                    // are summed; for example, 20 frames of 100 ms send message 2 after 2000 ms.
                    // With loop count 1 the GIF has played once by then. If any lookup fails, only
                    // the stack trace is printed and no end message is sent.
                    final GifDrawable gifDrawable = (GifDrawable) resource;
                    //通过反射累加GIF各帧时长，只播放一次，播放完后跳转
                    try {
                        Field field = GifDrawable.class.getDeclaredField("state");
                        field.setAccessible(true);
                        Field gifFrameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable" + "$" + "GifState")
                                .getDeclaredField("frameLoader");
                        gifFrameLoaderField.setAccessible(true);
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif" + "." +
                                "GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(field.get(gifDrawable)));
                        Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);
                        gifDrawable.setLoopCount(1);
                        int frameCount = gifDrawable.getFrameCount();
                        int tickCount = 0;
                        for (int i = 0; i < frameCount; i++) {
                            int delay = (int) getDelay.invoke(gifDecoder, i);
                            tickCount = tickCount + delay;
                        }
                        handler.sendEmptyMessageDelayed(2, tickCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs even when the reflection lookup throws, so the skip controls are
                    // set either way.
                    tvJump.setVisibility(enable ? View.VISIBLE : View.GONE);
                    vJump.setEnabled(enable);

                    if (enable) {
                        startCountdown();
                    }
                    // Returning false lets Glide put the drawable into viewBg as usual.
                    return false;
                }
            });
            // viewBg becomes visible and the video view is hidden at once, while the GIF is still
            // loading.
            viewBg.setVisibility(View.VISIBLE);

            video.setVisibility(View.GONE);
        } else if (TextUtils.equals(showType, "0")) {
            // On success the bitmap is shown and the countdown starts regardless of enable. With
            // btnHide other than "0", the timer still runs but the skip text stays hidden and
            // v_jump stays disabled.
            ImageUtil.loadOnly(this, url, new ImageUtil.ImageLoadCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    viewBg.setImageBitmap(bitmap);
                    tvJump.setVisibility(enable ? View.VISIBLE : View.GONE);
                    vJump.setEnabled(enable);
                    startCountdown();
                }

                @Override
                public void failed() {
                    // A failure moves on through message 2.
                    handler.sendEmptyMessage(2);
                }
            });
        }


    }

    /**
     * timer is set to null after each cancel and recreated in startCountdown. countdown stays at 6
     * when the ad gives no leftTime.
     */
    Timer timer = new Timer();
    TimerTask timerTask = null;
    int countdown = 6;

    /**
     * Enables viewBg taps only if viewBg is visible. Only ads whose own showType is "0" count
     * down, so a .gif url with showType 0 is drawn as a GIF yet still counts down here. A leftTime
     * of 0 or less starts no timer.
     */
    private void startCountdown() {
        if (viewBg.getVisibility() == View.VISIBLE) {
            viewBg.setEnabled(true);
        }

        if (!TextUtils.equals(adInfo.showType, "0")) {
            return;
        }

        if (adInfo.leftTime != null) {
            countdown = adInfo.leftTime;
        }

        if (countdown <= 0) {
            return;
        }

        if (timer == null) {
            timer = new Timer();
        }

        // Each tick runs on the timer thread and switches to the UI thread. With countdown 3, the
        // text shows 3 at once. Ticks at 0, 1 and 2 s show 3, 2 and 1 and bring the value to 0.
        // The tick at 3 s cancels the timer and closes the screen or moves on, so the ad lasts
        // about 3 s.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown > 0) {
                            tvJump.setText("跳过 " + countdown + " s");
                        }
                        // The timer != null check stops a tick that was already queued when the
                        // timer was cancelled and nulled from navigating a second time.
                        if (countdown <= 0 && timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                            if (fromBack) {
                                finish();
                            } else {
                                jumpToNext();
                            }
                        } else {
                            countdown--;
                        }
                    }
                });
            }
        };

        // A delay of 0 runs the first tick immediately, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);

        tvJump.setText("跳过 " + countdown + " s");
    }

    /**
     * Opens the guide while showGuide is set. Otherwise it goes home when a cached account has a
     * token, or to login after deleting the cached account under save_my_account_data. In
     * maintenance mode (MyContext.maintain) neither message is sent, so the screen stays with the
     * maintenance text that onResume shows. Home and login go through the handler, where the back
     * flag turns them into finish.
     */
    private void jumpToNext() {
        if (showGuide) { //展示引导页
            goToGuide();
        } else {
            //跳过按钮，判断账号是否可用
            if (App.myAccount != null && App.myAccount.getData() != null &&
                    !TextUtils.isEmpty(App.myAccount.getData().getToken())) { //token存在，跳转首页
                if (!MyContext.maintain) {
                    handler.sendEmptyMessage(0);
                }
            } else { //token不存在，跳转登录页
                ACache.get(App.mContext).remove("save_my_account_data");
                App.myAccount = null;
                if (!MyContext.maintain) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void goToGuide() {
        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
        startActivity(intent);
        // The guide flag is cleared before leaving, so showGuide reads false next time.
        Preferences.saveIsShowGuide(false);
        finish();
    }

    /**
     * 激活
     */
    private void activate() {
        // Without an identifier, no request is sent.
        String imei = MyConstants.IMEI;

        if (TextUtils.isEmpty(imei)) {
            return;
        }

        String os = "Android";
        String version = "V1.3.1";
        String distribution = App.Distribution;
        String random = APPUtils.getStringRandom(6);
        // A new 6-character random value is generated on each call and sent as key. sign is
        // hash(hash(imei plus a fixed suffix) plus that same random value).
        String sign = HashUtils.hash(HashUtils.hash(imei + "YOUR_SIGN_SECRET") + random);
        String name = getString(R.string.app_name);

        Call<BaseBean> call = App.adRetrofit.create(ActivateApi.class)
                .activate(os,
                        imei,
                        version,
                        distribution,
                        random,
                        sign,
                        name);
        // enqueue sends the request asynchronously, and this screen does not wait for the reply.
        call.enqueue(new retrofit2.Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response == null) {
                    return;
                }
                BaseBean data = response.body();
                if (data == null) {
                    return;
                }
                // Only code 1 with msg "success" stores the active flag. Any other reply, a null
                // body or a network failure leaves it unchanged.
                if (data.code == 1 && TextUtils.equals(data.msg, "success")) {
                    Preferences.saveActive(true);
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    /**
     * In maintenance mode, every pending navigation and the countdown are cancelled and the
     * maintenance text is shown. A video paused in onPause is started again only if the video
     * branch ran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyContext.maintain) {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (tvSystemMaintain.getVisibility() == View.GONE) {
                tvSystemMaintain.setVisibility(View.VISIBLE);
            }
        }

        if (video != null && isVideoShowing) {
            video.start();
        }

        // Links opened through APPUtils.jumpUrl set isJumping instead of using a request code.
        // Coming back here therefore replays onActivityResult with jumpRequestCode and result -1,
        // which continues the flow and clears isJumping.
        if (isJumping) {
            onActivityResult(jumpRequestCode, -1, null);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video != null && isVideoShowing) {
            video.pause();
        }
    }

    /**
     * Stops everything that could fire after the screen is gone: handler messages, the countdown
     * timer and the video player. In maintenance mode, leaving through the back button ends the
     * whole process.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (video != null && isVideoShowing) {
            video.release();
        }
        super.onDestroy();

        if (MyContext.maintain && backPressed) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Set by onBackPressed and read in onDestroy, which runs later, after the back press has
     * finished this activity.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    /**
     * A view_bg tap follows the ad link. An http link opens WebViewActivity for a result, and any
     * other link goes to APPUtils.jumpUrl and resumes through isJumping. The countdown stops first
     * so it cannot navigate underneath the link page. viewBg is then disabled, so each ad's link
     * is followed once.
     */
    @OnClick({R.id.view_bg, R.id.v_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_bg:
                if (isGifShowing && !TextUtils.isEmpty(adInfo.link)) {
                    // A tap on a GIF with a link drops the pending end-of-GIF message and every
                    // other queued one.
                    handler.removeCallbacksAndMessages(null);
                }
                if (!TextUtils.isEmpty(adInfo.link)) {

                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }

                    if (adInfo.link.startsWith("http")) {
                        Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                        intent.putExtra("url", adInfo.link);
                        startActivityForResult(intent, jumpRequestCode);
                    } else {
                        APPUtils.jumpUrl(WelcomeActivity.this, adInfo.link);
                        isJumping = true;
                    }
                }
                viewBg.setEnabled(false);
                break;
            case R.id.v_jump:
                // v_jump ignores rapid repeat taps. It then stops the countdown, drops every
                // queued handler message and navigates exactly once.
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                vJump.setEnabled(false);
                handler.removeCallbacksAndMessages(null);
                jumpToNext();
                break;
        }
    }

}
