// Stand-in for the Qiniu Android SDK (the served one reaches only Qiniu's cloud): only the members this app calls.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Form upload: POSTs the file as multipart (token, key when given, file) to the upload host of the
 * setting "qiniu.upload.url" and calls the handler on the main thread with the host's JSON reply.
 */
public final class UploadManager {

    /**
     * Qiniu's SDK rejects a null token or missing file with an invalid-argument reply before any
     * request; this sends the request anyway, and a missing file ends as an exception with status
     * -1.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            int status = -1;
            String error = null;
            JSONObject res = null;
            try {
                String b = "----qiniu" + System.nanoTime();
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qiniu.upload.url", "http://127.0.0.1:8081")).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(part(b, "token", null, token));
                    if (key != null) out.write(part(b, "key", null, key));
                    File f = new File(filePath);
                    out.write(part(b, "file", f.getName(), null));
                    out.write(Files.readAllBytes(f.toPath()));
                    out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                res = new JSONObject(body.toString("UTF-8"));
                if (status != 200) error = res.optString("error");
            } catch (Exception e) {
                error = e.toString();
            }
            ResponseInfo info = new ResponseInfo(status, error);
            JSONObject reply = res;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, reply));
        }).start();
    }

    private static byte[] part(String boundary, String name, String fileName, String value) {
        return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "\r\n\r\n" + value + "\r\n" : "; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")).getBytes(StandardCharsets.UTF_8);
    }
}
