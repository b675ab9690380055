/*
 * Appends timestamped log lines to a per-user file and later hands those files to UploadService.
 * writeLog packs a line into an intent and starts this IntentService, whose onHandleIntent
 * processes the intents one at a time on a worker thread and appends each line to the file; log
 * also echoes the message to the debug log first. uploadLogs points UploadService at the same
 * per-user directory. Each path needs App.myAccount and its data, otherwise the line is dropped.
 */
package com.cysalio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends IntentService {
    /**
     * Supplies the prefix of each entry; writeLog puts the message right after it with no
     * separator and ends the entry with a newline.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS");

    public LogService() {
        super("log_oper");
    }

    public static void writeLog(Context context, Object msg) {
        if (msg == null || context == null) {
            return;
        }
        String string = msg instanceof String ? (String) msg : msg.toString();
        // Lines logged before an account is loaded are discarded, because the file name depends on
        // the user id.
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        // Any exception from starting the service is swallowed and the line is lost.
        try {
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra("l_o_g", dateFormat.format(new Date()) + string + "\n");
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static void log(Object msg) {
        if (msg instanceof String) {
            LogUtils.debug((String) msg);
        } else {
            LogUtils.debug(msg == null ? "null" : msg.toString());
        }
        writeLog(App.mContext, msg);
    }

    public static void uploadLogs(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UploadService.class);
        APPUtils.checkAccount();
        // The key equals the file name that onHandleIntent writes, and the URI names the per-user
        // directory, so UploadService uploads every file inside it.
        intent.putExtra("key", App.myAccount.data.currentTime + "_" + App.myAccount.data.user_id + ".txt");
        Uri uri = Uri.fromFile(new File(context.getDir("l_o_g", Context.MODE_PRIVATE), "log_" + App.myAccount.data.user_id));
        intent.setData(uri);
        try {
            context.startService(intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        String s = intent.getStringExtra("l_o_g");
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // This path is a directory named log_ plus the user id inside the private l_o_g dir;
        // mkdirs creates it when it is missing.
        File file = new File(getDir("l_o_g", Context.MODE_PRIVATE), "log_" + App.myAccount.data.user_id);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        if (!file.isDirectory()) {
            LogUtils.debug("创建娃娃机日志文件失败");
            return;
        }
        // There is one file per user and currentTime value, so every entry written under the same
        // account data lands in the same file.
        String fileName = App.myAccount.data.currentTime + "_" + App.myAccount.data.user_id + ".txt";
        File logFile = new File(file, fileName);
        try {
            if (!logFile.isFile()) {
                logFile.createNewFile();
            }
            // Append mode keeps earlier entries, and the text is written as UTF-8.
            FileOutputStream outputStream = new FileOutputStream(logFile, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            outputStreamWriter.write(s);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


    }
}
