/*
 * Robolectric tests of the home screen's job page. Each test starts the home activity and waits
 * for its web view to load a URL. The tests then check the title bar, progress, watermark,
 * navigation buttons, layout choice and the ticket request, using the test server and prefs
 * written beforehand.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.AppTestBase;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.NetInterface;
import com.dornemex.eas.eclite.support.net.Response;
import com.dornemex.emp.net.message.mcloud.LightAppURLRequest;
import com.dornemex.emp.net.message.mcloud.LightAppURLResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class JobFragmentTest extends AppTestBase {
    private HomeMainFragmentActivity home;
    private WebView webView;

    private void start(Intent intent) throws Exception {
        home = Robolectric.buildActivity(HomeMainFragmentActivity.class, intent).setup().get();
        webView = (WebView) home.findViewById(R.id.app_detaill_wv);
        // Loading may finish after setup() returns, so the test polls until the web view reports a
        // URL.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
    }

    private WebChromeClient chrome() {
        return shadowOf(webView).getWebChromeClient();
    }

    private String title() {
        // Child 1 of the title bar is its title text view.
        return ((TextView) home.getTitleBar().getChildAt(1)).getText().toString();
    }

    @Test
    public void tabShowsInHomeWithRefreshOnTitleBar() throws Exception {
        start(new Intent());
        assertEquals(View.GONE, home.getTitleBar().getAppStoreBtn().getVisibility());
        ImageView right = (ImageView) home.getTitleBar().getChildAt(2);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(R.drawable.selector_common_btn_job_refresh, shadowOf(right.getDrawable()).getCreatedFromResId());
        // Clicking the refresh button should reload once and log a "bottombar_app" event under the
        // TrackUtil tag.
        right.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(ShadowLog.getLogsForTag("TrackUtil").stream().anyMatch(l -> l.msg.equals("bottombar_app")));
    }

    @Test
    public void pageOpensTicketOfFirstImportantAppWithWatermark() throws Exception {
        // With the watermark preference on, the page should be the ticket URL for app 10104, and
        // the drawn watermark should be the expected user and company text.
        edit("app_prefs").putBoolean("webViewWaterMarkVis", true).commit();
        start(new Intent());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.getAddress() + "/lightapp/10104?mid=eid-1&ticket="));
        // The title bar inside the web layout is expected to be hidden.
        assertEquals(View.GONE, home.findViewById(R.id.layout_webview).findViewById(R.id.titlebar).getVisibility());
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        home.findViewById(R.id.webview_watermarkview).draw(canvas);
        assertEquals("13800000000 Melvenix", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void failedTicketRequestCallsBackUnsuccessfulAndKeepsAppStoreList() throws Exception {
        // With important app id 99999 the page falls back to the store list, and a direct ticket
        // request for that id calls back with success false.
        edit("shell_config").putString("importantAppID", "99999").commit();
        start(new Intent());
        assertEquals(server.getAddress() + "/lightapp-store/AppList", shadowOf(webView).getLastLoadedUrl());
        LightAppURLRequest request = new LightAppURLRequest();
        request.setAppid("99999");
        final Response[] reply = new Response[1];
        // The lambda fills reply on the main thread, and waitFor polls until it has done so.
        NetInterface.doHttpRemote(home, request, new LightAppURLResponse(), r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        assertFalse(reply[0].isSuccess());
    }

    @Test
    public void bottomButtonsNavigateHistoryAndShowState() throws Exception {
        start(new Intent());
        // Two history entries make back possible. After one back step, back is disabled with its
        // greyed icon and forward appears; a forward step then reverses both.
        shadowOf(webView).pushEntryToHistory("http://a");
        shadowOf(webView).pushEntryToHistory("http://b");
        ImageView back = (ImageView) home.findViewById(R.id.bottom_back_imageview);
        View forward = home.findViewById(R.id.bottom_ahead_imageview);
        back.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(back.isEnabled());
        assertEquals(R.drawable.common_btn_back_disable, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, forward.getVisibility());
        forward.performClick();
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertTrue(back.isEnabled());
        assertEquals(View.GONE, forward.getVisibility());
        home.findViewById(R.id.bottom_refresh_imageview).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void progressShowsBelowHundredInGivenColourElseDefault() throws Exception {
        // A valid colour extra tints the bar. Progress under 100 shows the bar with that value,
        // 100 hides it, and an unparseable colour falls back to the accent colour.
        start(new Intent().putExtra("prograssBarBgColor", "#FF0000"));
        ProgressBar bar = (ProgressBar) home.findViewById(R.id.webview_progressbar);
        assertEquals(Color.RED, bar.getProgressTintList().getDefaultColor());
        chrome().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // Calling start() again builds a fresh activity, so the bar must be looked up again.
        start(new Intent().putExtra("prograssBarBgColor", "notacolor"));
        bar = (ProgressBar) home.findViewById(R.id.webview_progressbar);
        assertEquals(home.getColor(R.color.guide_fc5), bar.getProgressTintList().getDefaultColor());
    }

    @Test
    public void pageTitleGoesToTitleBarUnlessTitleNameGiven() throws Exception {
        start(new Intent());
        chrome().onReceivedTitle(webView, "Store");
        assertEquals("Store", title());
        // With a titleName extra the page's own title is ignored and the title text stays empty.
        start(new Intent().putExtra("titleName", "Fixed"));
        chrome().onReceivedTitle(webView, "Store");
        assertEquals("", title());
    }

    @Test
    public void x5LayoutUnlessAppIs80009() throws Exception {
        // With the X5 switch on, the fragment picks the x5 layout, except for app id 80009, which
        // keeps the standard layout.
        edit("shell_config").putBoolean("x5WebViewEnable", true).commit();
        start(new Intent());
        JobFragment fragment = (JobFragment) home.getFragmentManager().findFragmentById(R.id.home_container);
        assertEquals(R.layout.fag_xtshell_app_detail_x5, fragment.getLayoutId());
        start(new Intent().putExtra("appId", "80009"));
        fragment = (JobFragment) home.getFragmentManager().findFragmentById(R.id.home_container);
        assertEquals(R.layout.fag_xtshell_app_detail, fragment.getLayoutId());
    }
}
