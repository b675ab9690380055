/*
 * Uploads log files through QiniuUtils and, for each file that uploads, reports its key to the
 * server and then deletes the file locally. onHandleIntent takes the path from the intent data and
 * the key from the "key" extra, and accepts either a single file or a directory of files. Each
 * upload gets its own LogUploadCallback, which holds that file and its key.
 */
package com.cysalio.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.leyi.chaoting.R;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.upload.QiniuUtils;
import com.cysalio.utils.LogUtils;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService {
    public UploadService() {
        super("UploadService");
        LogUtils.debug("上传服务启动");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String intentFilePath = intent.getData().getPath();
        // Keys are stored under the log/ prefix.
        String key = "log/" + intent.getStringExtra("key");

        Log.d("UploadService", "onHandleIntent: 上传");
        if (TextUtils.isEmpty(intentFilePath)) {
            return;
        }
        File file = new File(intentFilePath);
        if (!file.exists()) {
            Log.d("UploadService", "文件不存在");
            return;
        }
        // In a directory, each file's key gets its index appended: key log/T_42.txt with two files
        // gives log/T_42.txt_0 and log/T_42.txt_1.
        if (file.isDirectory() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                QiniuUtils.upload(new QiniuType("file", "txt", key + "_" + i, files[i].getAbsolutePath()),
                        new LogUploadCallback(files[i], key + "_" + i));
            }
        } else if (file.isFile()) {
            QiniuUtils.upload(new QiniuType("file", "txt", key, file.getAbsolutePath()),
                    new LogUploadCallback(file, key));
        }
    }

    /**
     * Ties an upload result back to its file, so the file is deleted only after the server has
     * been told about it.
     */
    private static class LogUploadCallback implements com.talrera.lib.upload.UploadCallback {
        private final File file;
        private final String key;

        LogUploadCallback(File file, String key) {
            this.file = file;
            this.key = key;
        }

        @Override
        public void onError(int err) {
            // On an upload error the file stays on disk, so a later uploadLogs run can send it
            // again.
            Log.d("UploadService", "上传失败" + err);
        }

        @Override
        public void onSuccess(String url) {
            LogUtils.info("----上传onComplete----" + key);
            App.adRetrofit.create(ApiService.class)
                    .saveLog(App.myAccount.data.user_id, App.app.getString(R.string.ca), "Android", key)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            // Retrofit calls onResponse for any HTTP response, error statuses
                            // included, so the file is deleted whenever the server answers;
                            // onFailure keeps it.
                            file.delete();
                            LogUtils.info("----上传report成功----");
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            LogUtils.info("----上传report失败----");
                        }
                    });

        }
    }
}
