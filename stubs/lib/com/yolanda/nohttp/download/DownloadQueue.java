// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        pool.execute(() -> request.download(what, listener));
    }
}
