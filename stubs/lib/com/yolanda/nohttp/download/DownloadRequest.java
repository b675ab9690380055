// Stand-in for NoHttp 1.0 (not served): only the members this app calls, sent through OkHttp.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadRequest extends BasicRequest<Void> {
    private final File folder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.folder = new File(fileFolder);
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /**
     * An existing file is kept and reported as finished unless isDeleteOld. The bytes go to
     * "name.nohttp" first; with isRange a partial one left by an earlier try is resumed.
     */
    void download(int what, DownloadListener l) {
        File target = new File(folder, fileName);
        File temp = new File(folder, fileName + ".nohttp");
        try {
            if (target.exists()) {
                if (!isDeleteOld) {
                    post(() -> l.onFinish(what, target.getAbsolutePath()));
                    return;
                }
                target.delete();
            }
            folder.mkdirs();
            long have = isRange && temp.exists() ? temp.length() : 0;
            if (have > 0) addHeader("Range", "bytes=" + have + "-");
            try (okhttp3.Response r = execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                if (r.code() != 206) have = 0;
                long length = r.body().contentLength();
                long all = length < 0 ? 0 : have + length;
                final long range = have;
                Headers headers = new Headers(r.headers());
                post(() -> l.onStart(what, range > 0, range, headers, all));
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(temp, have > 0)) {
                    byte[] buf = new byte[8192];
                    long count = have;
                    int n, last = -1;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        count += n;
                        int progress = all > 0 ? (int) (count * 100 / all) : 0;
                        if (progress != last) {
                            last = progress;
                            final long c = count;
                            post(() -> l.onProgress(what, progress, c));
                        }
                    }
                }
            }
            if (!temp.renameTo(target)) throw new IOException("cannot rename " + temp);
            post(() -> l.onFinish(what, target.getAbsolutePath()));
        } catch (Exception e) {
            post(() -> {
                if (isCanceled()) l.onCancel(what);
                else l.onDownloadError(what, e);
            });
        }
    }
}
