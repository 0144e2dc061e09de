/*
 * Fetches a shopping page address from the server in the background, then shows it in an embedded
 * AdvancedWebView. onViewCreated starts the request once, its success callback stores the address
 * in url and calls initView, and initView configures and loads the WebView. HelloWebViewClient
 * hands certain non-web schemes to other apps and loads every other link in the same view. When a
 * page fails, onPageError shows a retry view that reloads the same url. The inflated root view is
 * cached, so later view recreations reuse the already loaded page.
 */
package com.qh.xinwuji.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.model.TaoBaoModel;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.parent.BaseFragment;
import com.qh.xinwuji.base.parent.BaseUi;
import com.qh.xinwuji.base.utils.ToastUtil;
import com.qh.xinwuji.module.web.AdvancedWebView;

public class ShoppingFragment extends BaseFragment implements AdvancedWebView.Listener {

    private View rootView;
    private BaseUi mUi;
    private AdvancedWebView webView;
    private String taobaoUrl = "https://shop.example/taobao";
    private String wechatUrl = "https://shop.example/wechat";
    private View network404;
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once, so the same WebView and its loaded page survive each
        // time the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_match_info_livevedio_webview, container, false);
        }
        // A reused rootView can still be attached to its previous container, and returning it
        // without detaching would give a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because mUi is set on the first pass, the toolbar hiding and the network request run
        // only once per fragment instance, not on every view recreation.
        if (mUi == null) {
            mUi = new BaseUi(this);
            mUi.getMyToolbar().setVisibility(View.GONE);
            getTaoBaoUrl();


        }

    }


    /**
     * doWorkBackground runs off the main thread, and onSuccess then stores the result and calls
     * initView, so the WebView is never set up before url is known.
     */
    private void getTaoBaoUrl() {
        new BaseAsyncTask<String>() {
            @Override
            protected APIResponse<String> doWorkBackground() throws Exception {
                return TaoBaoModel.getTaobaoUrl();
            }

            @Override
            protected void onSuccess(APIResponse<String> result) {

            // url is read both by initView and by the retry click in onPageError, so it must be
            // assigned before either runs.
            url = result.data;
            initView();

            }
        }.loading().start(getContext());


    }


    private void initView() {
        // Any exception while finding or configuring the views is caught and reported only as a
        // short toast, leaving the page unloaded.
        try {
            webView = findViewById(R.id.webview);
            network404 = findViewById(R.id.network404);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new HelloWebViewClient());
            // Registering this fragment as the listener is what routes load failures to
            // onPageError.
            webView.setListener(getActivity(), this);

            //防止webview闪屏
            webView.setBackgroundColor(Color.TRANSPARENT);

            // Downloads are not handled inside the view: the download address is passed to the
            // system as ACTION_VIEW, so another app handles the file.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            webView.loadUrl(url);
        } catch (Exception e) {
            ToastUtil.toastShort("网络连接失败！");
            e.printStackTrace();
        }
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Returning false lets the WebView apply its default handling to a null address.
            if (url == null) return false;
            try {

                // The WebView cannot load these schemes itself, so each one is sent as ACTION_VIEW
                // to whatever installed app handles it, and true stops the WebView from loading
                // it.
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("qqnews://")
                        || url.startsWith("mailto:") //邮箱
                        || url.startsWith("tel:")//电话
                ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("tbopen://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return false;
            }
            // Every other address, plain web links included, is loaded in this same view rather
            // than in an outside browser.
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Returns true when getPackageInfo finds the named package and false when it throws
     * NameNotFoundException.
     */
    private boolean isappinstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The support action bar is hidden in landscape and shown again in any other orientation.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) { //横向
            getBaseActivity().getSupportActionBar().hide();
        } else {
            getBaseActivity().getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroy() {
        // webView stays null if the address request never succeeded, because initView is where it
        // is assigned.
        if (webView != null) {
            webView.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * This callback and the others below with empty bodies only satisfy AdvancedWebView.Listener;
     * starting, finishing, download and external requests need no action here.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Tapping the error view reloads the stored url on the UI thread and hides the error view
        // again.
        network404.setVisibility(View.VISIBLE);
        network404.setOnClickListener(c->getBaseActivity().runOnUiThread(()->{
            webView.loadUrl(url);
            network404.setVisibility(View.GONE);
        }));
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
