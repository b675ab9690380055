/*
 * Shows download progress in a system notification with id 10. On start it picks an icon, falling
 * back to the app's "ic_launcher" drawable and then its mipmap when none was given. It then builds
 * the notification with default sound and alert-once set, and posts it. Progress updates reuse the
 * same builder and id, completion sets the final text and then cancels the notification, and
 * errors add nothing to the empty base. UpdateConfig.install must have run, and onUpdateStart must
 * come first because it creates the manager and builder.
 */
package com.talrera.lib.appupdate.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.talrera.lib.appupdate.UpdateConfig;

import java.io.File;

public class NotifycationUpdatedownloadCB extends EmptyUpdateCallback {
    int iconResId;

    NotificationManager notificationManager;
    NotificationCompat.Builder builder;

    public NotifycationUpdatedownloadCB(int iconResId){
        this.iconResId = iconResId;
    }

    public NotifycationUpdatedownloadCB(){

    }

    private void notifyStart(){
        // Zero means no icon was passed. getIdentifier also returns 0 when a name is not found,
        // which triggers the mipmap lookup.
        if(iconResId == 0){
            iconResId = UpdateConfig.getInstance().getContext().getResources().getIdentifier("ic_launcher", "drawable", UpdateConfig.getInstance().getContext().getPackageName());
            if(iconResId ==0){
                iconResId = UpdateConfig.getInstance().getContext().getResources().getIdentifier("ic_launcher", "mipmap", UpdateConfig.getInstance().getContext().getPackageName());
            }
        }
        notificationManager =
                (NotificationManager) UpdateConfig.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(UpdateConfig.getInstance().getContext());
        Notification mNotification = builder.setContentTitle("新版下载").setTicker("新版下载").setContentText("下载中").setSmallIcon(iconResId).build();
        mNotification.defaults = Notification.DEFAULT_SOUND;
        mNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(NOTIFICATION_ID, mNotification);
    }
    public static final int NOTIFICATION_ID = 10;

    @Override
    public void onUpdateStart() {
        super.onUpdateStart();
        notifyStart();
    }

    @Override
    public void onUpdateComplete(File file) {
        super.onUpdateComplete(file);
        builder.setContentText("下载完成").setProgress(0, 0, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        notificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onUpdateProgress(long curSize, long allSize) {
        super.onUpdateProgress(curSize, allSize);
        // setProgress takes the maximum first and then the current value; for example, 512 of 2048
        // bytes shows a quarter-full bar.
        builder.setProgress((int)allSize, (int)curSize, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onUpdateError(int errcode, String errmsg) {
        super.onUpdateError(errcode, errmsg);
    }
}
