/*
 * Exercises the HTTP library against the local server at the dispatch.address property. One test
 * compares a media download byte for byte with the server's resource. The other posts to the
 * upload-token endpoint with and without a caller's sign header. Replies arrive on callbacks, so
 * each test stores them in a one-element array and polls with waitFor until it is set.
 */
package com.talrera.lib.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cysalio.module.FeedTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.lib.media.MediaManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TalreraHttpTest extends FeedTestBase {
    /**
     * isLibSignriority is static and the init call below turns it on, so it is switched off after
     * each test.
     */
    @After
    public void signPriorityOff() {
        TalreraHttp.isLibSignriority = false;
    }

    @Test
    public void mediaDownloadSavesTheServedFile() throws Exception {
        String[] path = new String[1];
        MediaManager.download(System.getProperty("dispatch.address") + "h5/agreement.html", "agreement.html", new DownloadListener() {
            @Override
            public void onFinish(String filePath) {
                path[0] = filePath;
            }
        });
        waitFor(() -> path[0] != null);
        // The file lands under MediaManager.MEDIA_SAVE_PATH with the given name, and onFinish gets
        // its absolute path.
        assertEquals(new File(MediaManager.MEDIA_SAVE_PATH, "agreement.html").getAbsolutePath(), path[0]);
        assertArrayEquals(ApiServer.class.getResourceAsStream("www/h5/agreement.html").readAllBytes(),
                Files.readAllBytes(new File(path[0]).toPath()));
    }

    /** The server checks the sign; a caller's own sign header wins unless the library's has priority. */
    @Test
    public void postsAreSignedAndACallersSignIsReplacedOnlyWithPriority() {
        assertEquals(200, post(null).get("code").getAsInt());
        // Without priority a caller's sign header is sent as is, so the server rejects the forged
        // one with 401.
        assertEquals(401, post("forged").get("code").getAsInt());
        TalreraHttp.init(RuntimeEnvironment.getApplication(), false, true);
        JsonObject ok = post("forged");
        assertEquals(200, ok.get("code").getAsInt());
        assertEquals(3, ok.get("token").getAsString().split(":").length);
    }

    /**
     * Posts type=voice and ext=aac with an optional sign header and returns the reply's JSON. A
     * failure is turned into {"code": responseCode}, so both outcomes are read the same way.
     */
    private JsonObject post(String sign) {
        TalreraRequestParams params = new TalreraRequestParams(System.getProperty("dispatch.address") + "qiniu/upToken");
        params.add("type", "voice");
        params.add("ext", "aac");
        if (sign != null) params.addHeader("sign", sign);
        String[] body = new String[1];
        TalreraHttp.createHttp().post(params, String.class, new ResultListener<String>() {
            @Override
            public void onSucceed(HttpResult<String> result) {
                body[0] = result.getData();
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                body[0] = "{\"code\":" + responseCode + "}";
            }
        });
        waitFor(() -> body[0] != null);
        return JsonParser.parseString(body[0]).getAsJsonObject();
    }
}
