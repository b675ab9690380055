/*
 * Runs a DownloadTask whose download step writes ten bytes and reports 4 of 10, with the
 * notification callback attached. It checks the notification the callback shows and then removes.
 * The task runs on the test thread, while its notification work is queued on the main looper. The
 * test therefore releases the queued tasks step by step, to see the progress state before the last
 * task clears it.
 */
package com.talrera.lib.appupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.talrera.lib.appupdate.business.DownloadTask;
import com.talrera.lib.appupdate.callback.NotifycationUpdatedownloadCB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /** With the context installed, a download shows its progress in a notification that goes when it is done. */
    @Test
    public void downloadShowsItsProgressUntilDone() {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the task runs, since the notification needs the context.
        UpdateConfig.install(app);
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        DownloadTask task = new DownloadTask() {
            @Override
            protected void download(String url, File cacheFile) throws Exception {
                Files.write(cacheFile.toPath(), new byte[10]);
                notifyProgress(4, 10);
            }
        };
        task.setCacheFileName(new File(app.getCacheDir(), "update/app.apk"));
        task.setDownloadCB(new NotifycationUpdatedownloadCB());
        task.run();
        // The first two queued main-thread tasks leave the progress notification showing; idle()
        // below runs the rest, which remove it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Notification n = notes.getNotification(NotifycationUpdatedownloadCB.NOTIFICATION_ID);
        assertEquals("下载中 4/10", shadowOf(n).getContentText() + " " + shadowOf(n).getProgress() + "/" + shadowOf(n).getMax());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notes.size());
    }
}
