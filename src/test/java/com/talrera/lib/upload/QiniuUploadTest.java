/*
 * Uploads a temp file to a local upload server through QiniuUpload, which fetches its token from
 * the signed upToken endpoint of the dispatch server. It then checks that the server stored the
 * same bytes under the key the callback reports.
 */
package com.talrera.lib.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.cysalio.module.FeedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.upload.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest extends FeedTestBase {

    /** Without a key the upload host names the file by the token's "<type>/<etag>.<ext>"; the callback gets its last part. */
    @Test
    public void uploadsWithATokenFromTheSignedRequest() throws Exception {
        // Port 0 lets the server choose a free port, which start returns; the finally stops the
        // server even when an assertion fails.
        System.setProperty("qiniu.upload.url", "http://127.0.0.1:" + UploadServer.start(0));
        try {
            File f = File.createTempFile("voice", ".aac");
            byte[] data = "some voice".getBytes("UTF-8");
            Files.write(f.toPath(), data);
            Type type = new Type();
            type.type = "voice";
            type.ext = "aac";
            String[] got = new String[1];
            new QiniuUpload(System.getProperty("dispatch.address") + "qiniu/upToken", type).upload(null, f.getPath(), new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    got[0] = url;
                }

                @Override
                public void onError(int code) {
                    got[0] = "error " + code;
                }
            });
            waitFor(() -> got[0] != null);
            assertTrue(got[0], got[0].endsWith(".aac"));
            // The server keys files by the full "voice/<etag>.aac" name, so the prefix is put back
            // before the lookup.
            assertArrayEquals(data, UploadServer.FILES.get("voice/" + got[0]));
        } finally {
            UploadServer.stop();
        }
    }
}
