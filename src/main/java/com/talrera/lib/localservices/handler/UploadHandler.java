/*
 * Receives an upload over a local HTTP request. The name comes from the URL query, the entity's
 * bytes are streamed into a file under filesDir/upload, and the file's absolute path is returned
 * as plain text.
 */
package com.talrera.lib.localservices.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.cysalio.module.base.App;
import com.yanzhenjie.andserver.RequestHandler;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the request body as the file named by the "name" parameter in the app's "upload"
 * directory and answers its path; 400 without a name or a body.
 */
public class UploadHandler implements RequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        String name = Uri.parse(request.getRequestLine().getUri()).getQueryParameter("name");
        // A request without an entity cannot carry a file, so it gets 400 and no body.
        if (TextUtils.isEmpty(name) || !(request instanceof HttpEntityEnclosingRequest)) {
            response.setStatusCode(400);
            return;
        }
        File dir = new File(App.mContext.getFilesDir(), "upload");
        // mkdirs returns false when the directory already exists, and the result is not needed.
        dir.mkdirs();
        // Only the last path segment is kept, so a name cannot leave the directory.
        File file = new File(dir, new File(name).getName());
        // A file of the same name is overwritten; try-with-resources closes it even if writeTo
        // throws, and the IOException propagates out of handle.
        try (OutputStream out = new FileOutputStream(file)) {
            ((HttpEntityEnclosingRequest) request).getEntity().writeTo(out);
        }
        response.setStatusCode(200);
        // name=a.txt answers the path of a.txt inside filesDir/upload.
        response.setEntity(new StringEntity(file.getAbsolutePath(), ContentType.create("text/plain", "UTF-8")));
    }
}
