// Stand-in for NoHttp 1.0 (not served): only the members this app calls, sent through OkHttp.
package com.yolanda.nohttp;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoHttp {
    /**
     * Nothing to set up: the stand-in keeps no cookies or disk cache.
     */
    public static void init(Application application) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }

    public static RestRequest<String> createStringRequest(String url, RequestMethod method) {
        return new RestRequest<String>(url, method) {
            @Override
            public String parseResponse(Headers headers, byte[] body) {
                // This stub always decodes as UTF-8 and ignores any charset in Content-Type, which
                // NoHttp's string request reads; the JSON requests below do the same.
                return new String(body, StandardCharsets.UTF_8);
            }
        };
    }

    public static RestRequest<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new RestRequest<JSONObject>(url, method) {
            @Override
            public JSONObject parseResponse(Headers headers, byte[] body) throws Exception {
                return new JSONObject(new String(body, StandardCharsets.UTF_8));
            }
        };
    }

    public static RestRequest<JSONArray> createJsonArrayRequest(String url, RequestMethod method) {
        return new RestRequest<JSONArray>(url, method) {
            @Override
            public JSONArray parseResponse(Headers headers, byte[] body) throws Exception {
                return new JSONArray(new String(body, StandardCharsets.UTF_8));
            }
        };
    }

    public static RestRequest<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new RestRequest<Bitmap>(url, method) {
            @Override
            public Bitmap parseResponse(Headers headers, byte[] body) {
                return BitmapFactory.decodeByteArray(body, 0, body.length);
            }
        };
    }
}
