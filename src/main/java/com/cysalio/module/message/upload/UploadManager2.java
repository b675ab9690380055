/*
 * Process-wide upload queue for chat photos. upload skips a task whose id is already pending,
 * records it, and starts a photo upload through QiniuUtils. The wrapping ForwardingCallback
 * removes the task from the pending list, notifies the caller, then posts an UploadEvent on the
 * default EventBus. Removal happens on both success and error, so a failed task can be submitted
 * again.
 */
package com.cysalio.module.message.upload;

import com.talrera.lib.upload.UploadCallback;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.upload.QiniuUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UploadManager2 {
    private static UploadManager2 instance;
    private List<UploadTask> pendingTasks = new ArrayList<>();

    private UploadManager2() {

    }

    public static UploadManager2 getInstance() {
        if (instance == null) {
            synchronized (UploadManager2.class) {
                if (instance == null) {
                    instance = new UploadManager2();
                }
            }
        }
        return instance;
    }

    public void upload(UploadTask task, UploadCallback callback) {
        for (UploadTask uploadTask : pendingTasks) {//去重
            if (task.getUploadId() == uploadTask.getUploadId()) {
                return;
            }
        }

        pendingTasks.add(task);

        String path = task.getUploadPath();
        // The text after the last dot becomes the upload type; with no dot (start 0) or a trailing
        // dot, "jpg" is used. Example: "/a/b.png" gives start 5 and "png".
        int start = path.lastIndexOf(".") + 1;
        String type = start > 0 && start < path.length() ? path.substring(start) : "jpg";
        QiniuUtils.upload(new QiniuType("photo", type, null, path), new ForwardingCallback(task, callback));
    }

    private class ForwardingCallback implements UploadCallback {
        private UploadTask task;
        private UploadCallback callback;

        public ForwardingCallback(UploadTask task, UploadCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        public void onError(int type) {
            // Removing the task first lets the caller's callback submit the same id again right
            // away.
            pendingTasks.remove(task);
            callback.onError(type);

            UploadEvent event = new UploadEvent(task.getUploadId());
            event.setStatus(type);
            EventBus.getDefault().post(MsgEvent.obtain(2018, event));
        }

        @Override
        public void onSuccess(String url) {
            pendingTasks.remove(task);
            callback.onSuccess(url);

            UploadEvent event = new UploadEvent(task.getUploadId());
            event.setUrl(url);
            EventBus.getDefault().post(MsgEvent.obtain(2018, event));
        }
    }
}
