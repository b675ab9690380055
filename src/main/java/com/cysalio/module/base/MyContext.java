/*
 * Static app-wide state: it ensures a placeholder account exists, and tracks which activity was
 * last resumed or paused through calls from BaseActivity. It reconnects IM when the app returns
 * after more than 10 seconds away, and loads the province list on the disk executor into LiveData
 * that screens observe.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.Data;
import com.cysalio.bean.address.Province;
import com.cysalio.bean.address.RegionWrap;
import com.cysalio.im.IMClient;
import com.cysalio.repository.AppExecutors;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * MyContext
 * 记录页面前后台状态，初始化账号，加载地址数据
 */

public class MyContext {

    public static boolean beenKickOut;

    public static boolean inKefuConversation;

    public static boolean maintain;

    /**
     * Both names start empty, so isAppShown is false until the first onResume.
     */
    static String resumedActivityName = "";
    static String pausedActivityName = "";

    public static void init(Context context) {
        if (context != null) {
            IMClient.init(context);
        }
        // Double-checked under the class lock, so concurrent callers create the placeholder
        // account only once; callers can then read App.myAccount.data without a null check.
        if (App.myAccount == null || App.myAccount.data == null) {
            synchronized (MyContext.class) {
                if (App.myAccount == null || App.myAccount.data == null) {
                    App.myAccount = new Account();
                    App.myAccount.data = new Data();
                }
            }
        }
    }

    public static void onResume(Activity activity) {
        resumedActivityName = activity.getClass().getName();
        // Clearing the paused name on resume makes isAppShown true again.
        pausedActivityName = "";
        // 离开超过10秒后回到前台，重新连接IM
        if (lastPauseTime > 0 && SystemClock.elapsedRealtime() - lastPauseTime > 10000) {
            // lastPauseTime is 0 before any pause, so the first resume never reconnects. For
            // example, a pause at 50,000 ms and a resume at 62,000 ms gives 12,000 > 10,000, so IM
            // restarts.
            IMClient.getIns().start(Account.curSid());

            lastPauseTime = SystemClock.elapsedRealtime();
        }
    }

    private static long lastPauseTime;

    public static void onPause(Activity activity) {
        // Uses elapsedRealtime, so the 10 second check is unaffected by wall-clock changes.
        lastPauseTime = SystemClock.elapsedRealtime();
        pausedActivityName = activity.getClass().getName();
    }

    public static boolean isCurrentAct(Activity activity) {
        return resumedActivityName.equals(activity.getClass().getName());
    }

    public static boolean isAppShown() {
        // If A pauses and B resumes, paused becomes "" and this is true. If A pauses with no
        // resume after it, both names are A and this is false.
        return !resumedActivityName.equals(pausedActivityName);
    }

    final static MutableLiveData<List<Province>> addressData = new MutableLiveData<>();

    /**
     * 观察地址数据
     * @param owner
     * @param observer
     */
    public static void getAddress(@NonNull LifecycleOwner owner, @NonNull Observer<List<Province>> observer) {
        // Observers get the current list at once if one is loaded, and every later post.
        addressData.observe(owner, observer);
    }

    /**
     * 静默加载地址
     * <p>
     * 异步执行，不会阻塞主线程
     */
    public static void requestAddress() {
        // Returns early once a list is already loaded, so repeated calls do not read the files
        // again.
        if (!APPUtils.isListEmpty((List<Province>) addressData.getValue())) {
            return;
        }

        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                List<Province> data = null;

                boolean success = false;

                // 优先使用本地下载的地址文件，数据不足时读取assets中的默认地址
                if (!TextUtils.isEmpty((String) SPUtils.get(App.mContext, "addr_vv", ""))
                        && QiniuUtils.getAddressFile(App.mContext).isFile()) {
                    // The downloaded file is tried only when the addr_vv preference is set and the
                    // file exists; a parse error is caught and leads to the asset fallback.
                    try (FileInputStream fis = App.mContext.openFileInput("nataddr.json")) {
                        data = gson.fromJson(new InputStreamReader(fis, Charset.defaultCharset()), RegionWrap.class).data.region;
                        // A list of 20 or fewer entries counts as incomplete and triggers the
                        // bundled asset.
                        success = data.size() > 20;
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                if (!success) {
                    try (InputStream in = App.mContext.getAssets().open("address.json")) {
                        // If the asset read also fails, data may still hold the short downloaded
                        // list, and that list is posted.
                        data = gson.fromJson(new InputStreamReader(in, Charset.defaultCharset()), RegionWrap.class).data.region;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                synchronized (MyContext.class) {
                    if (data != null) {
                        // postValue is used because this runs on the disk thread; a null result
                        // leaves the LiveData unchanged.
                        addressData.postValue(data);
                    }
                }
            }
        });
    }
}
