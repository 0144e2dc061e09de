/*
 * WebView that reports page start, finish and load errors to a Listener. Setting a WebViewClient
 * wraps it: each event first reaches that client, then the listener if one is set, so the listener
 * hears nothing until some client has been set. Listener and client may be set in either order,
 * since the listener field is read when each event arrives.
 */
package com.qh.xinwuji.module.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面开始、结束和出错告诉 Listener，同时保留页面自己设的 WebViewClient
 */
public class AdvancedWebView extends WebView {
    /**
     * Null until setListener is called; every forward checks for null.
     */
    private Listener mListener;

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Activity activity, Listener listener) {
        mListener = listener;
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the wrapped client decides whether a URL load is overridden.
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
                // The client runs before the listener for each event.
                if (mListener != null) mListener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                if (mListener != null) mListener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Releases the WebView; it must not be used afterwards.
     */
    public void onDestroy() {
        destroy();
    }
}
