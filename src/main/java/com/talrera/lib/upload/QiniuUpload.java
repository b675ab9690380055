/*
 * Uploads a local file to Qiniu in two steps: a GET to url, carrying the type's type, ext and
 * optional bucket, returns a QiniuInfo with an upload token, and uploadToQiniu then passes the
 * file path, the stored key and that token to UploadManager.put. The outcome reaches
 * UploadCallback as the last path segment of the key Qiniu returns, or as an error code. upload
 * stores callback and key in fields read by the later asynchronous handler, so a second call on
 * the same instance before the first completes replaces them.
 */
package com.talrera.lib.upload;

import android.text.TextUtils;
import android.util.Log;

import com.talrera.lib.http.HttpResult;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.ResultListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QiniuUpload{

    private final String url;
    private final Type type;
    private UploadCallback callback;
    private String key;

    public QiniuUpload(String url, Type type) {

        this.url = url;
        this.type = type;
    }

    public void upload(final String key, final String filePath, final UploadCallback callback){
        // An empty path returns at once and the callback is never told.
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        this.callback = callback;
        this.key      = key;

        TalreraRequestParams params = new TalreraRequestParams(url);
        params.add("type",type.type);
        params.add("ext",type.ext);
        // bucket is sent only when the type defines a non-empty one.
        if (!TextUtils.isEmpty(type.bucket)){
            params.add("bucket", type.bucket);
        }
        TalreraHttp.createHttp().get(params, QiniuInfo.class, new ResultListener<QiniuInfo>() {
            @Override
            public void onSucceed(HttpResult<QiniuInfo> result) {
                QiniuInfo info = result.getData();
                uploadToQiniu(filePath,info);
            }

            @Override
            public void onFailed(Exception e, int code) {
                // The HTTP layer's error code goes to the callback unchanged, and no upload is
                // attempted.
                callback.onError(code);
            }
        });
    }


    public void cancel() {

    }


    public static Configuration config = new Configuration.Builder()
            .chunkSize(256 * 1024)  //分片上传时，每片的大小
            .putThreshhold(512 * 1024)  // 启用分片上传阀值
            .connectTimeout(10) // 链接超时，单位秒
            .responseTimeout(60) // 服务器响应超时，单位秒
            .recorder(null)  // recorder分片上传时，已上传片记录器
            .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
            .zone(FixedZone.zone2)
            .build();


    private void uploadToQiniu(String filePath,QiniuInfo info){
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        UploadManager uploadManager = new UploadManager();
        String key = this.key;//不设置key，则会以hash为key
        String token = info.getToken();//这里指定上传的token

        try {
            // The trailing null means no UploadOptions; completion arrives asynchronously in
            // complete.
            uploadManager.put(filePath, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            try {
                                Log.i("qiniu 返回 key", key + ",\r\n  info zz" + info + ",\r\n  res zz" + res);
                                // A null res means the upload failed, and the callback gets -1.
                                if (res == null) {
                                    if (callback != null) {
                                        callback.onError(-1);
                                    }
                                } else {
                                    // Keeps only the text after the last slash of the returned
                                    // key: avatar/u1/abc.jpg gives abc.jpg, and a key with no
                                    // slash is kept whole.
                                    String path = res.getString("key");
                                    String[] split = path.split("/");
                                    if (split != null && split.length > 0) {
                                        path = split[split.length - 1];
                                    }
                                    if (callback != null) {
                                        if (path != null) {
                                            callback.onSuccess(path);
                                        } else {
                                            callback.onError(-1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A response without a key makes getString throw JSONException,
                                // which lands here, so it is only printed and the callback is not
                                // called.
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
