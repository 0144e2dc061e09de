/*
 * Checks ShoppingFragment hosted in a bare BaseActivity. It loads the shop page, hands non-web
 * links and downloads to other apps, hides the toolbar, hides the action bar in landscape, and
 * shows a retry view after a failed load.
 */
package com.qh.xinwuji.module.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.R;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.module.web.AdvancedWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingFragmentTest extends AppTestBase {
    /**
     * The shop page on the local test server.
     */
    private static final String SHOP = "http://127.0.0.1:18080/shop";
    private BaseActivity activity;
    private AdvancedWebView web;

    private void showShop() throws Exception {
        activity = Robolectric.setupActivity(BaseActivity.class);
        // commitNow adds the fragment synchronously, so its views exist right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingFragment()).commitNow();
        flushTasks();
        web = activity.findViewById(R.id.webview);
        assertEquals(SHOP, shadowOf(web).getLastLoadedUrl());
    }

    private void assertOpensOutside(String url) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void loadsShopAndSendsAppLinksOut() throws Exception {
        showShop();
        assertEquals(View.GONE, activity.findViewById(R.id.v_toolbar).getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // App schemes are claimed by the WebView client and passed on as an ACTION_VIEW intent.
        for (String url : new String[]{"weixin://pay?id=1", "tbopen://item/1"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            assertOpensOutside(url);
        }
        // A web URL is also claimed, but it is loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, SHOP + "/item/1"));
        assertEquals(SHOP + "/item/1", shadowOf(web).getLastLoadedUrl());
        // Downloads go to an outside ACTION_VIEW intent rather than to the WebView.
        shadowOf(web).getDownloadListener().onDownloadStart(SHOP + "/a.apk", "", "", "", 1);
        assertOpensOutside(SHOP + "/a.apk");

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(config);
        assertFalse(activity.getSupportActionBar().isShowing());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(config);
        // The action bar comes back only after a delay, so the looper is advanced by 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void failedLoadShowsRetryViewThatReloads() throws Exception {
        showShop();
        // Loading a blank page first means the later URL check proves that a reload happened.
        web.loadUrl("about:blank");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the shop URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", SHOP);
        View network404 = activity.findViewById(R.id.network404);
        assertEquals(View.VISIBLE, network404.getVisibility());
        network404.performClick();
        idle();
        assertEquals(View.GONE, network404.getVisibility());
        assertEquals(SHOP, shadowOf(web).getLastLoadedUrl());
    }
}
