// Stand-in for AndServer 1.x (not served): only the members this app calls, on the served Apache httpcore 4.4.
package com.yanzhenjie.andserver.website;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.protocol.HttpContext;

/**
 * Serves the files under rootPath in the app's assets; a path ending in "/" means its index.html.
 */
public class AssetsWebsite implements WebSite {
    private final AssetManager assets;
    private final String rootPath;

    public AssetsWebsite(AssetManager assets, String rootPath) {
        this.assets = assets;
        this.rootPath = rootPath;
    }

    private String assetName(HttpRequest request) {
        String path = URI.create(request.getRequestLine().getUri()).getPath();
        if (path == null || path.endsWith("/")) path = (path == null ? "" : path) + "index.html";
        path = path.startsWith("/") ? path.substring(1) : path;
        return rootPath.isEmpty() ? path : rootPath + "/" + path;
    }

    @Override
    public boolean intercept(HttpRequest request, HttpContext context) {
        try (InputStream ignored = assets.open(assetName(request))) {
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        String name = assetName(request);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = assets.open(name)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        String type = URLConnection.guessContentTypeFromName(name);
        response.setStatusCode(200);
        response.setEntity(new ByteArrayEntity(out.toByteArray(),
                ContentType.create(type == null ? "application/octet-stream" : type)));
    }
}
