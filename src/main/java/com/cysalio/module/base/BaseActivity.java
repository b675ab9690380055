/*
 * Base for the app's screens. On create it locks portrait, lays content under a transparent status
 * bar, binds views and registers with EventBus and a connectivity receiver. For Marker subclasses
 * it also builds a Retrofit model and a presenter from the class's generic type arguments, and
 * then it calls initData. Lifecycle callbacks feed MyContext, Bugtags, optional Umeng analytics
 * and the log service. Global ErrorCode events and network toasts are acted on only by the
 * activity at the top of the task. QQ share results arrive through onActivityResult, which records
 * the request code that handleRespond later uses to tag the ShareRespond event it posts.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.leyi.chaoting.R;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.cysalio.bean.ErrorCode;
import com.cysalio.bean.account.Account;
import com.cysalio.im.IMClient;
import com.cysalio.module.kefu.KefuLauncher;
import com.cysalio.repository.AppExecutors;
import com.cysalio.service.LogService;
import com.cysalio.task.TestFragment;
import com.cysalio.utils.ACache;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.PresenterUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.EasyDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.ListIterator;

/**
 * BaseActivity
 * Activity基类 处理Activity通用功能
 */

public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity implements IUiListener {

    /**
     * Set only for Marker subclasses in onCreate; null otherwise, and also null when
     * PresenterUtils finds no presenter type.
     */
    protected P presenter;
    protected M model;
    private EasyDialog loadingDialog;
    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private Animation loadingAnim1;
    private Animation loadingAnim2;

    /**
     * Read by other code through isThemeApplied(); this class never assigns it.
     */
    protected boolean themeApplied; // 是否设置了不同的状态栏颜色
    private List<Runnable> pendingTasks;

    protected abstract int getLayoutId();
    protected abstract void initData();

    /**
     * Hook run in onCreate before the layout is set, and only when a saved state Bundle exists.
     */
    protected void readSavedState(Bundle savedInstanceState) {

    }

    /**
     * 保存myAccount
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try{
            // Saves the global account with the activity state, so a screen recreated after
            // process death can restore it in onRestoreInstanceState.
            outState.putSerializable("Account", App.myAccount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 恢复myAccount
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try{
            // Writes the saved account back into the global; if the key is absent this sets
            // App.myAccount to null.
            App.myAccount = (Account)savedInstanceState.getSerializable("Account");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try{
            super.onResume();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Records this activity as resumed, which drives MyContext.isAppShown and the IM reconnect
        // after a long pause.
        MyContext.onResume(this);
        Bugtags.onResume(this);
        // Umeng page tracking runs only when AppConfig.ENABLE_DATA_DOT is on; onPause uses the
        // same switch, so the calls stay paired.
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onResume(this);
        }
        if (pendingTasks != null) {
            ListIterator<Runnable> iterator = pendingTasks.listIterator();
            while (iterator.hasNext()) {
                Runnable next = iterator.next();
                next.run();
                iterator.remove();
            }
        }
        LogService.writeLog(this,this.getClass().toString()+"-onResume");
        LogUtils.logInfo(this.getClass().toString()+"-onResume");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees the event after normal dispatch, and the framework's result is returned
        // unchanged.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        Bugtags.onDispatchTouchEvent(this, ev);
        return dispatchTouchEvent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyContext.onPause(this);
        Bugtags.onPause(this);
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPause(this);
        }
        LogService.writeLog(this,this.getClass().toString()+"-onPause");
        LogUtils.logInfo(this.getClass().toString()+"-onPause");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before the layout is set, so subclasses must not touch views here.
            readSavedState(savedInstanceState);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int visibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar; from API 23 the light flag
            // also switches the status bar icons to dark.
            visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= 24) {
                //noinspection TryWithIdenticalCatches
                try {
                    // From API 24 this reflectively sets the DecorView's semi-transparent status
                    // bar color to transparent; any failure is ignored and the default tint stays.
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                } catch (Exception e) {
                }
            }
        }

        // Makes sure App.myAccount and its data exist before any subclass code reads them.
        MyContext.init(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        App.addActivity(this);
        EventBus.getDefault().register(this);
        if (this instanceof Marker) {
            model = buildM();
            // Index 1 is the presenter type P; the model comes from index 0 through buildM.
            presenter = (P) PresenterUtils.getTypeInstance(this, 1);
            if (presenter != null) {
                presenter.attach(this, model, this);
            }
        }
        // Prepared before initData, so initData may call showProgress.
        initLoadingDialog();

        // initData runs at once when both Retrofit instances are ready. Otherwise it is posted
        // once with a 500 ms delay, and the readiness check is not repeated.
        if (App.retrofit != null && App.dispatchRetrofit != null){

            initData();

        } else{
            AppExecutors.mainThread().post(this::initData, 500);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy; every live BaseActivity holds its own receiver.
        registerReceiver(connectivityReceiver, filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The toolbar's own title is hidden; titles go into the R.id.title view through
                // the setTitle override.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,new TestFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; every item, home or not, is reported as consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNetworkChanged();
            }
        }
    };

    private void onNetworkChanged() {
        ConnectivityManager manager = (ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            /*发广播*/
            EventBus.getDefault().post(MsgEvent.obtain(1003, false));
            // The toast is limited to the top activity, so several stacked screens show it only
            // once.
            if (isTopActivity(this)) {
                ToastUtils.showToast(this, "网络开了点小差,请检查网络");
            }
            LogService.writeLog(App.mContext,"网络已断开连接");
        } else {
            LogService.writeLog(App.mContext,"网络已正常连接");
            EventBus.getDefault().post(MsgEvent.obtain(1003, true));
        }
    }

    public M buildM() {
        // Requires that the concrete class directly extends BaseActivity with real type arguments.
        // For example, class X extends BaseActivity<FooApi, FooPresenter> passes FooApi.class to
        // Retrofit.
        return App.retrofit.create((Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public void loadingImmediately() { }

    private void initLoadingDialog() {
        // The dialog and both spinner animations are built once per activity and reused by show
        // and dismiss.
        loadingDialog = new EasyDialog(this, R.layout.ce, false);
        loadingImage1 = (ImageView) loadingDialog.getView(R.id.iv_loading1);
        loadingAnim1 = AnimationUtils.loadAnimation(this, R.anim.ah);
        LinearInterpolator lir1 = new LinearInterpolator();
        loadingAnim1.setInterpolator(lir1);

        loadingImage2 = (ImageView) loadingDialog.getView(R.id.iv_loading2);
        loadingAnim2 = AnimationUtils.loadAnimation(this, R.anim.ai);
        LinearInterpolator lir2 = new LinearInterpolator();
        loadingAnim2.setInterpolator(lir2);
    }

    /**
     * 显示加载框
     */
    public void showLoadingProgress() {
        showProgress();
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingProgress() {
        dismissProgress();
    }

    public void showProgress() {
        LogUtils.logDebug("SSSSSStart "+loadingDialog.isShowing());
        loadingDialog.showDialog();
        // The animations start 50 ms after the dialog is shown, through a Handler on the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loadingImage2!=null)
                    loadingImage2.startAnimation(loadingAnim2);
                if(loadingImage1!=null)
                    loadingImage1.startAnimation(loadingAnim1);
            }
        }, 50);
    }

    public void dismissProgress() {
        // Each step has its own try, so a failure clearing one animation does not stop the dialog
        // from being dismissed.
        try {
            if (loadingImage1!=null)
                loadingImage1.clearAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (loadingImage2!=null)
                loadingImage2.clearAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            loadingDialog.dismissDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and the app's activity list before the framework teardown
        // runs.
        EventBus.getDefault().unregister(this);
        App.remove(this);
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    private void logout(String msg) {
        ToastUtils.showToast(this, msg);
        // Clears the cached account, IM connection, app state and customer-service session, then
        // flags an account switch.
        ACache.get(this).remove("save_my_account_data");
        IMClient.getIns().disconnect();
        App.cleanAndKick(this);
        KefuLauncher.logoutChat();
        App.myAccount = null;
        App.isSwicthAccount = true;
    }

    public boolean isTopActivity(Activity activity) {
        String topActivityPath = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1)
                .get(0).topActivity.getClassName();

        // Substring match on the simple name. For example, a top activity com.x.HomeMainActivity
        // also matches a MainActivity caller.
        return topActivityPath.contains(activity.getClass().getSimpleName());
    }

    public boolean isTopActivity(Class cls) {
        String topActivityPath = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1)
                .get(0).topActivity.getClassName();

        return topActivityPath.contains(cls.getSimpleName());
    }

    /**
     * 全局错误处理
     *
     * @param errorCode
     */
    public void onEventMainThread(ErrorCode errorCode) {
        // Only the top activity reacts, so a global error triggers one toast or one logout, not
        // one per open screen.
        if (isTopActivity(this)) {
            if (errorCode == null) {
                return;
            }
            // Codes 303 to 306 force a logout; code 300 just shows the server message.
            if (errorCode.getCode() > 302 && errorCode.getCode() < 307) {
                logout("登录失效,请重新登录");
            } else if (errorCode.getCode() == 300) {
                Toast.makeText(this, errorCode.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void invisibleView(View... views) {
        for (View view : views) {
            // INVISIBLE keeps the views' layout space, while hideView's GONE removes it.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showView(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private int shareRequestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10104: QQ空间分享, 10103: QQ分享
        if (requestCode == 10104 || requestCode == 10103) {
            if (data != null) {
                String action = data.getStringExtra("action");
                String result = data.getStringExtra("result");
                String response = data.getStringExtra("response");
                // The QQ SDK reports the outcome in the result extra; any other value shows no
                // toast.
                if ("complete".equals(result)) {//分享
                    ToastUtils.showToast(this, "分享成功");
                } else if ("error".equals(result)) {
                    ToastUtils.showToast(this, "分享失败");
                } else if ("cancel".equals(result)) {
                    ToastUtils.showToast(this, "分享取消");
                }
            }
            // Remembered so that handleRespond can tell a QZone share (10104) from a QQ share
            // (10103).
            this.shareRequestCode = requestCode;
        }
    }

    private ApiService api;
    private Handler handler = new Handler();

    public ApiService getApi() {
        // Lazily created; returns null while App.retrofit is not ready, and builds on a later call
        // once it is.
        if (api == null && App.retrofit != null) {
            api = App.retrofit.create(ApiService.class);
        }
        return api;
    }

    public ApiService refreshApi() {
        // Always rebuilds, for example after App.retrofit has been replaced.
        api = App.retrofit.create(ApiService.class);
        return api;
    }

    @Override
    public void onComplete(Object o) {
        // The IUiListener callbacks map to codes 1 for complete, 2 for cancel and 3 for error.
        handleRespond(1, o.toString());
    }

    @Override
    public void onError(UiError uiError) {
        handleRespond(3, uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        handleRespond(2, "cancel");
    }

    public void handleRespond(int code, String msg) {
        ShareRespond respond = new ShareRespond();
        // Any code other than 10104, including the initial 0 before a share result arrives, is
        // tagged as QQ.
        if (shareRequestCode == 10104) {
            respond.sharePlatform = ShareManager.SharePlatform.qzone;
        } else {
            respond.sharePlatform = ShareManager.SharePlatform.qq;
        }
        respond.code = code;
        respond.msg = msg;
        EventBus.getDefault().post(respond);
    }

    public boolean isThemeApplied() {
        return themeApplied;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call super; the title goes only into the layout's R.id.title view, if it has
        // one.
        TextView textView = findViewById(R.id.title);
        if (textView != null) {
            textView.setText(title);
        }
    }
}
