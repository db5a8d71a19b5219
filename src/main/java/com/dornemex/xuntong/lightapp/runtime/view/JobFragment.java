/*
 * Shows the light-app store page in a web view on a tab of the home screen, with its own back,
 * forward and refresh buttons along the bottom. onCreateView and getLayoutId choose the same
 * layout from the X5 setting and the intent's appId. onViewCreated sets up the watermark, the
 * starting URL and the buttons, then requests a ticket URL; the request's callback calls
 * handleBusiness() to load whichever URL is set. onShowInParentActivity takes over the parent's
 * title bar, and until it runs mTitleBar stays null for setTitleBarTitle and getIJsTitleBar.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvenix.android.data.prefs.AppPrefs;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.ui.view.WaterMarkLayout;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.TrackUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetInterface;
import com.dornemex.eas.eclite.support.net.Response;
import com.dornemex.eas.eclite.ui.async.AsynCallback;
import com.dornemex.emp.net.message.mcloud.LightAppURLRequest;
import com.dornemex.emp.net.message.mcloud.LightAppURLResponse;
import com.dornemex.emp.shell.module.ShellSPConfigModule;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsFragment;

public class JobFragment extends JsFragment {

    private TitleBar mTitleBar;
    private ImageView backButton, forwardButton, refreshButton;
    private ProgressBar progressBar;
    private WaterMarkLayout webview_watermarkview;


    @Override
    public void onShowInParentActivity(Activity activity) {
        TrackUtil.traceEvent(activity, "bottombar_app");
        // The host activity must be a HomeMainFragmentActivity; any other activity makes this cast
        // throw ClassCastException.
        HomeMainFragmentActivity parent = (HomeMainFragmentActivity) activity;
        mTitleBar = parent.getTitleBar();
        mTitleBar.getAppStoreBtn().setVisibility(View.GONE);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_job_refresh);
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        // The title bar's right button reloads the same web view that the bottom refresh button
        // reloads.
        mTitleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWebview().reload();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final int layoutid;
        final String appId = getActivity().getIntent().getStringExtra("appId");
        // The X5 layout is used only when X5 is enabled and appId is not "80009". A missing extra
        // gives a null appId, which is not equal to "80009", so X5 is still used. getLayoutId
        // applies the same rule and must stay in step with this one.
        if (ShellSPConfigModule.getInstance().isX5WebViewEnable() && !"80009".equals(appId)) {
            layoutid = R.layout.fag_xtshell_app_detail_x5;
        } else {
            layoutid = R.layout.fag_xtshell_app_detail;
        }

        return inflater.inflate(layoutid, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The watermark is found through the activity's views, not the inflated fragment view, so
        // it relies on the activity's window containing that id.
        webview_watermarkview = (WaterMarkLayout) getActivity().findViewById(
                R.id.webview_watermarkview);
        webview_watermarkview.setWaterMarkUserName(UserPrefs
                .getPhoneNumber());
        webview_watermarkview.setIsShowWaterMark(AppPrefs
                .getWebViewWaterMarkVis());
        webview_watermarkview.setWaterMarkCompanyName(getResources().getString(com.melvenix.lib.R.string.app_name));

        // This is the starting url, and it stays in place unless the ticket request's callback
        // brings a ticket URL.
        url = ShellSPConfigModule.getInstance().getAppStoreUrl()
                + "/lightapp-store/AppList";

        backButton = (ImageView) view.findViewById(R.id.bottom_back_imageview);
        forwardButton = (ImageView) view.findViewById(R.id.bottom_ahead_imageview);
        refreshButton = (ImageView) view.findViewById(R.id.bottom_refresh_imageview);
        progressBar = (ProgressBar) view.findViewById(R.id.webview_progressbar);
        // The layout's own title bar is hidden because the parent activity's title bar is used in
        // its place.
        View root = view.findViewById(R.id.titlebar);
        root.setVisibility(View.GONE);

        initViewsEvent();
        // This must run after url is assigned, because the callback keeps that url when no ticket
        // URL comes back.
        getLightAppTicketAndJump(getActivity());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back button stays visible but is disabled when there is no history, while the forward
     * button is hidden altogether.
     */
    private void setOperationImageStatus() {
        if (getWebview().canGoBack()) {
            backButton.setImageResource(R.drawable.selector_common_btn_back);
            backButton.setEnabled(true);
        } else {
            backButton.setImageResource(R.drawable.common_btn_back_disable);
            backButton.setEnabled(false);
        }

        if (getWebview().canGoForward()) {
            forwardButton.setImageResource(R.drawable.selector_common_btn_ahead);
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.GONE);
        }
    }

    public void initViewsEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebview().canGoBack()) {
                    getWebview().goBack();
                    // The buttons are refreshed right after navigating so that they match the new
                    // back and forward history.
                    setOperationImageStatus();
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebview().canGoForward()) {
                    getWebview().goForward();
                    setOperationImageStatus();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWebview().reload();
            }
        });

        // This uses the inherited webview field directly, so that field must already be non-null
        // here or the call throws. Returning false leaves each touch unconsumed, so the web view
        // still scrolls and handles taps.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    public void getLightAppTicketAndJump(Activity that) {
        LightAppURLRequest req = new LightAppURLRequest();
        req.setMid(Me.get().open_eid);
        // Only the first entry of the comma-separated list is used; for example, "a,b" gives "a".
        // An empty setting gives "", because splitting "" returns a single empty element.
        req.setAppid(ShellSPConfigModule.getInstance().getImportantAppID().split(",")[0]);
        NetInterface.doHttpRemote(that, req,
                new LightAppURLResponse(), new AsynCallback<Response>() {
                    @Override
                    public void callback(Response r) {
                        LightAppURLResponse resp = (LightAppURLResponse) r;
                        // A ticket URL, when the request gives one, replaces the app-store list URL
                        // set in onViewCreated(); handleBusiness() then loads either one.
                        if (resp.isSuccess() && !StringUtils.isStickBlank(resp.getLightAppURL())) {
                            url = resp.getLightAppURL();
                        }
                        // handleBusiness() is called whatever the response, so a failed or blank
                        // reply still loads the app-store list URL.
                        handleBusiness();
                    }
                });
    }


    @Override
    public int getWebViewId() {
        return R.id.app_detaill_wv;
    }

    @Override
    public int getLoadingProgressBar() {
        return R.id.webview_progressbar;
    }

    @Override
    public String getAppId() {

        // An empty app id is returned for every call.
        return "";
    }

    @Override
    public int getRootViewId() {
        return R.id.layout_webview;
    }

    @Override
    public int getPrograssBgColor() {
        // The default colour is used unless the intent carries prograssBarBgColor. A value such as
        // "#FF0000" replaces it, while one that Color.parseColor rejects throws, and the catch
        // keeps the default.
        int prograssBgColorARGB = getResources().getColor(
                R.color.guide_fc5);
        String prograssBgColor = getActivity().getIntent().getStringExtra(
                "prograssBarBgColor");
        try {
            if (!StringUtils.isStickBlank(prograssBgColor)) {
                prograssBgColorARGB = Color.parseColor(prograssBgColor);
            }
        } catch (Exception e) {
        }
        return prograssBgColorARGB;
    }

    @Override
    public int getBottomOperationLayoutId() {
        return R.id.bottom_operation_layout;
    }


    @Override
    public void setTitleBarTitle(String title) {
        // The page title appears in the title bar only when the intent supplies no titleName.
        String titleName = getActivity().getIntent().getStringExtra("titleName");
        if (StringUtils.isBlank(titleName)) {
            mTitleBar.setTopTitle(title);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // The bar is shown for progress from 0 to 99 and hidden otherwise. For example, 45 sets
        // the bar to 45, while 100 (page done) or -1 hides it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            if (newProgress >= 0 && newProgress < 100) {
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        final int layoutid;
        final String appId = getActivity().getIntent().getStringExtra("appId");
        // This must return the same layout that onCreateView inflates; the check is repeated here
        // rather than shared.
        if (ShellSPConfigModule.getInstance().isX5WebViewEnable() && !"80009".equals(appId)) {
            layoutid = R.layout.fag_xtshell_app_detail_x5;
        } else {
            layoutid = R.layout.fag_xtshell_app_detail;
        }
        return layoutid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public TitleBar getIJsTitleBar() {
        return mTitleBar;
    }
}
