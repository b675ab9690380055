/*
 * Uploads a local file to Qiniu and downloads remote files to local storage. An upload first asks
 * the app API for a token for the file's type and suffix, then hands the file, key and token to a
 * shared UploadManager and reports the stored key or an error code to the UploadCallback. A
 * download resolves the URL against App.LOADIMAGE_URL, fetches it with Retrofit, copies the body
 * to disk on the disk-IO executor and then notifies a FileCallback. downAddress uses the download
 * path to refresh the address JSON and store its version.
 */
package com.cysalio.upload;

import android.content.Context;
import android.text.TextUtils;

import com.talrera.lib.upload.UploadCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.cysalio.bean.AddressMeta;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.qiniu.QiniuType;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.DownloadApi;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QiniuUtils {
    public static final String AddressFileName = "nataddr.json";
    public static final String AddressKey = "addr_vv";
    /**
     * Created on the first upload and reused by every later upload.
     */
    private static UploadManager uploadManager;

    /**
     * Returns without calling the callback when qiniuType is null or has no file path.
     */
    public static void upload(QiniuType qiniuType, UploadCallback callback) {
        if (qiniuType == null || TextUtils.isEmpty(qiniuType.filePath)) return;
        String type = qiniuType.type;   //文件的类型
        String end = qiniuType.end;     //文件的后缀名
        // The token scope is built from type and suffix, so type "img" and end "jpg" give
        // "client/img$(etag).jpg".
        App.adRetrofit.create(ApiService.class).getQiniuToken("client/" + type + "$(etag)." + end).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int event) {
                handleResponse((BaseEntity<String>) o,event);
            }


            public void handleResponse(BaseEntity<String> result,int event) {
                // A positive event means the token request succeeded; an empty token then ends the
                // flow without calling the callback, while a non-positive event is forwarded to
                // onError unchanged.
                if (event > 0) {
                    if (!TextUtils.isEmpty(result.data)) {//用返回的token上传文件
                        putToQiniu(qiniuType.key, qiniuType.filePath, result.data, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(event);
                    }
                }
            }


        });
    }

    private static void putToQiniu(String key, String filePath, String token, UploadCallback callback) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject res) {
                        // On success the stored key is read from the response JSON's "key" field;
                        // an empty key reports -1, and a null body or a failed read leaves the
                        // callback uncalled.
                        if (info.isOK()) {
                            LogUtils.logDebug("qiniu Upload Success");
                            if (res != null) {
                                try {
                                    String k1 = res.getString("key");
                                    if (callback != null) {
                                        if (!TextUtils.isEmpty(k1)) {
                                            callback.onSuccess(k1);
                                        } else {
                                            callback.onError(-1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            LogUtils.logDebug("qiniu  Upload Fail");
                            if (callback != null) {
                                callback.onError(-1);
                            }
                        }
                    }
                }, null);
    }


    /**
     * Completion hooks for downFile: onSuccess gets the written file, and onFailure2 is called
     * with 0 on a network failure.
     */
    interface FileCallback {
        void onSuccess(File file);

        void onFailure2(int code);
    }

    public static File getAddressFile(Context context) {

        // The name is fixed, so each download overwrites the previous address file in the internal
        // files directory.
        return new File(context.getFilesDir(), AddressFileName);
    }

    /**
     * Only a completed write records addressMeta's version under AddressKey; a failed download
     * leaves the stored version as it was.
     */
    public static void downAddress(Context context, AddressMeta addressMeta) {
        File addressFile = getAddressFile(context);
        downFile(addressFile, addressMeta.getAddressUrl(), new FileCallback() {
            @Override
            public void onSuccess(File file) {
                SPUtils.put(App.mContext, QiniuUtils.AddressKey, addressMeta.getVersion());
            }

            @Override
            public void onFailure2(int code) {

            }
        });


    }

    public static void downFile(File file, String url, FileCallback callback) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.logInfo("下载地址为空");
            return;
        }
        // The "http" prefix also matches "https"; a relative path such as "a/b.json" becomes
        // LOADIMAGE_URL + "a/b.json".
        String fullUrl = url.startsWith("http") ? url : App.LOADIMAGE_URL + url;
        //创建实现类
        new Retrofit.Builder().baseUrl(App.LOADIMAGE_URL).build().create(DownloadApi.class)
                .downloadFile(fullUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //在磁盘线程写入文件
                if (response != null && response.body() != null) {
                    // Runs the blocking copy on the disk executor rather than the Retrofit
                    // callback thread; a response without a body, such as an HTTP error, never
                    // reaches the callback.
                    AppExecutors.diskIO().execute(() -> saveResponse(response, file, fullUrl,callback));
                }

            }

            private void saveResponse(Response response, File file, String url,FileCallback callback) {
                InputStream in = ((ResponseBody) response.body()).byteStream();
                // Passing false truncates any existing file instead of appending.
                try (FileOutputStream out = new FileOutputStream(file, false)) {
                    byte[] buff = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len = in.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                    out.close();
                    LogUtils.logInfo(String.format("下载%s成功,文件地址%s",  url,file.getPath()));

                    // The callback runs on the disk-IO thread, not the thread that started the
                    // download.
                    if (callback != null){
                        callback.onSuccess(file);
                    }
                } catch (Exception e) {
                    // A read or write failure is only printed, so the callback hears neither
                    // success nor failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.logInfo(String.format("下载%s失败",  fullUrl));
                // Network failures report code 0 to the callback.
                if (callback != null){
                    callback.onFailure2(0);
                }
            }
        });
    }
}
