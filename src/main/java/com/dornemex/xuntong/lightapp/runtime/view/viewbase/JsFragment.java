/*
 * Base fragment for a light-app web page. Subclasses supply the view ids, colours and title
 * handling, and this class wires the web view to them once the view exists. handleBusiness() then
 * loads url, so it must run after onViewCreated() has set webview.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvenix.android.ui.view.TitleBar;

/**
 * A fragment around a light app's web page: it wires the web view's progress and title to the
 * subclass and loads url in handleBusiness().
 */
public abstract class JsFragment extends Fragment {
    protected WebView webview;
    protected String url;

    public WebView getWebview() {
        return webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getWebViewId() must name a WebView in this fragment's layout.
        webview = (WebView) view.findViewById(getWebViewId());
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view rather than handing it
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        // Progress and page titles are forwarded to the subclass, which decides how to show them.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                JsFragment.this.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleBarTitle(title);
            }
        });
        ProgressBar progressBar = (ProgressBar) view.findViewById(getLoadingProgressBar());
        // The bar is tinted with the subclass's colour here, while showing and hiding it is left
        // to onProgressChanged.
        progressBar.setProgressTintList(ColorStateList.valueOf(getPrograssBgColor()));
    }

    public void handleBusiness() {
        webview.loadUrl(url);
    }

    public abstract int getWebViewId();

    public abstract int getLoadingProgressBar();

    public abstract int getPrograssBgColor();

    public abstract void setTitleBarTitle(String title);

    public abstract void onProgressChanged(int newProgress);

    public abstract void onShowInParentActivity(Activity activity);

    public abstract String getAppId();

    public abstract int getRootViewId();

    public abstract int getBottomOperationLayoutId();

    public abstract int getLayoutId();

    public abstract TitleBar getIJsTitleBar();
}
