/*
 * Shows home-screen dialogs one at a time from a FIFO queue; push adds an entry, and run reposts
 * itself on a Handler. An entry holds either a real dialog payload or a token placeholder that
 * keeps its place in line until fillToken swaps in the real object or clearToken lets it be
 * dropped. run shows the entry at the head and sets dialogShowing; each dismiss callback calls
 * runNext, which clears the flag and runs again 200ms later. A sticky version event queues the
 * update dialog, and another event closes a dialog by its tag.
 */
package com.cysalio.module.home;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.cysalio.bean.xml.Version;
import com.cysalio.module.base.App;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.dialog.ActivitiesDialog;
import com.cysalio.module.dialog.UpdateDialog;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HomeDialogManager implements Runnable  {

    public static class DialogModel {
        public Object obj;
        /**
         * Only matters together with isToken: while both are true, run holds the queue on this
         * entry.
         */
        public boolean shouldWait;
        public boolean isToken;
        /**
         * Chooses the dialog for payloads that are not a Version and also forms the fragment tag,
         * e.g. 0 gives tag "0".
         */
        public int winType;

        public DialogModel(Object obj) {
            this(obj, false, false, 0);
        }

        public DialogModel(Object obj, int winType) {
            this(obj, false, false, winType);
        }

        public DialogModel(Object obj, boolean shouldWait, boolean isToken, int winType) {
            this.obj = obj;
            this.shouldWait = shouldWait;
            this.isToken = isToken;
            this.winType = winType;
        }
    }

    public static final int Activiy = 0;
    public static final int Coupon = 1;
    public static final int Share = 2;
    public static final int Charge = 3;
    public static final int CouponSend = 4;
    public static final int InviteAward = 5;
    public static final int Update = 6;

    private HomeActivity activity;

    private Queue<DialogModel> pendingDialogs = new LinkedList<DialogModel>();
    private boolean dialogShowing = false;
    private boolean stopped = false;
    /**
     * Bound to the thread that builds the manager, so reposted runs happen on that thread's
     * Looper.
     */
    private Handler handler = new Handler();

    public HomeDialogManager(HomeActivity activity) {
        this.activity = activity;
        // With sticky registration a version event posted before this manager existed is still
        // delivered.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(MsgEvent msg) {
        if (msg.what == 1001) {
            EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(msg.what));
            Version version = (Version) msg.obj;
            SPUtils.put(App.mContext, "alwefjinfo", version.content);
            if (TextUtils.isEmpty(version.ver)) {
                return;
            }
            String apkVersion = (String) SPUtils.get(App.mContext, "latest_ver", "");
            Boolean passUpdate = (Boolean) SPUtils.get(App.mContext, "pass_update", Boolean.valueOf(false));
            // When mustUpdate is 2 the update dialog is queued even if pass_update is set.
            if (version.mustUpdate == 2 || (APPUtils.needUpdate(version.ver) && !passUpdate)) {
                push(new DialogModel(version, Update));
            }
            // The stored version, link and flag change only when the version differs from the last
            // one stored.
            if (!version.ver.equals(apkVersion)) {
                SPUtils.put(App.mContext, "latest_ver", version.ver);
                SPUtils.put(App.mContext, "apk_url", version.url);
                SPUtils.put(App.mContext,"versionDot",true);
            }

        } else if (msg.what == 8005) {
            dismissDialog(Charge);
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void push(DialogModel dialogModel) {
        pendingDialogs.add(dialogModel);
        run();
    }

    public void fillToken(Object obj) {
        for (DialogModel dialogModel : pendingDialogs) {
            // Only the first token whose payload has the same class as obj is filled; it then
            // becomes a normal entry that run can show.
            if (dialogModel.isToken && dialogModel.obj.getClass().equals(obj.getClass())) {
                dialogModel.obj = obj;
                dialogModel.isToken = false;
                break;
            }
        }
    }

    public void clearToken(Class clazz) {
        for (DialogModel dialogModel : pendingDialogs) {
            if (dialogModel.isToken && dialogModel.obj.getClass().equals(clazz)) {
                dialogModel.shouldWait = false;
                break;
            }
        }
    }

    @Override
    public void run() {
        if (stopped || dialogShowing || pendingDialogs.isEmpty()) return;
        DialogModel dialogModel = pendingDialogs.peek();
        dialogShowing = true;
        // A waiting token at the head blocks everything behind it; run checks again every 300ms
        // until fillToken or clearToken changes it.
        if (dialogModel.isToken && dialogModel.shouldWait) {
            dialogShowing = false;
            handler.postDelayed(this, 300);
            return;
        } else if (dialogModel.isToken) {
            // A token that no longer waits is thrown away and the next entry scheduled.
            pendingDialogs.poll();
            runNext();
            return;
        }
        dialogModel = pendingDialogs.poll();
        ExposedDialogFragment dialogFragment = null;
        if (dialogModel.obj instanceof Version) {
            // A Version payload always gets the update dialog, whatever its winType, and is shown
            // with no tag.
            UpdateDialog.newInstance((Version) dialogModel.obj).setOnDismissListening(this::onUpdateDialogDismissed)
                    .showAllowingLoss(activity.getSupportFragmentManager(), null);
            return;
        } else {
            // Only winType Activiy builds a dialog, from a List payload; other types leave it null
            // and are skipped through runNext.
            switch (dialogModel.winType) {
                case Activiy:
                    dialogFragment = ActivitiesDialog.newInstance((List) dialogModel.obj);
                    break;
            }
            boolean isDestroyed = false;
            // Activity.isDestroyed exists only from API 17, so on older versions only isFinishing
            // is checked.
            if (APPUtils.sdk(17)) {
                isDestroyed = activity.isDestroyed();
            }
            if (dialogFragment != null && !activity.isFinishing() && !isDestroyed) {
                dialogFragment.setOnDismissListening(this::onActivityDialogDismissed)
                        .showAllowingLoss(activity.getSupportFragmentManager(), "" + dialogModel.winType);
            } else {
                runNext();
            }
        }


    }

    private void onUpdateDialogDismissed(DialogInterface dialog) {
        runNext();
    }

    private void onActivityDialogDismissed(DialogInterface dialog) {
        runNext();
    }

    public void runNext() {
        dialogShowing = false;
        handler.postDelayed(this, 200);
    }

    private void dismissDialog(int type) {
        // Looks up the dialog by the "" + winType tag it was shown with.
        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("" + type);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    public void stop() {
        this.stopped = true;
        // After stop, run returns at once, and nothing in this class clears stopped again.
        pendingDialogs.clear();
        dialogShowing = false;
    }
}
