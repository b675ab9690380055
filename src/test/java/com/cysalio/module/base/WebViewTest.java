/*
 * Opens WebViewActivity and SimpleActivity through FeedTestBase and checks link handling through
 * Robolectric's WebView shadow: which page loads first, which schemes the WebViewClient takes
 * over, and which intents it starts. It also checks that SimpleActivity hosts the fragment class
 * named in its extra and finishes when given none.
 */
package com.cysalio.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.myinfo.UserHomePageActivity;
import com.cysalio.module.search.SearchTopicFragment;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/** The in-app browser on the X5 WebView, its link handling, and the generic fragment host. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends FeedTestBase {

    /**
     * R.id.webView wraps a platform WebView somewhere inside it; this walks the view tree depth
     * first and returns the first android.webkit.WebView it finds, or null.
     */
    private static android.webkit.WebView inner(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = inner(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void browserLoadsTheAgreementFromTheStandInAndOpensAppLinks() throws Exception {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("url", AppConfig.USERAGREEMENT_URL));
        android.webkit.WebView web = inner(a.findViewById(R.id.webView));
        assertEquals(AppConfig.USERAGREEMENT_URL, shadowOf(web).getLastLoadedUrl());
        // Fetches the agreement URL directly to confirm the page ApiServer serves holds the
        // agreement text.
        try (InputStream in = new URL(AppConfig.USERAGREEMENT_URL).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
        }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://userHome?id=10002"));
        Intent home = next();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10002", home.getStringExtra("id"));
    }

    @Test
    public void phoneMailAndPayLinksGoToTheSystemAndNotIntoThePage() {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("url", AppConfig.PRIVACY_URL));
        android.webkit.WebView web = inner(a.findViewById(R.id.webView));
        for (String url : new String[]{"tel:10086", "mailto:help@example.com", "alipays://platformapi/startapp"}) {
            // Each of these links must be taken over and turned into an ACTION_VIEW intent whose
            // data is the same URL.
            assertTrue(url, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
            Intent i = next();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(url, i.getDataString());
        }
        // The last loaded URL is still the privacy page, so none of the links was loaded into the
        // WebView.
        assertEquals(AppConfig.PRIVACY_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fragmentHostShowsTheFragmentItIsGiven() {
        SimpleActivity a = open(SimpleActivity.class, new Intent().putExtra("clazz", SearchTopicFragment.class.getName()));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchTopicFragment);
        // With no clazz extra, SimpleActivity finishes itself during setup.
        assertTrue(open(SimpleActivity.class, new Intent()).isFinishing());
    }
}
