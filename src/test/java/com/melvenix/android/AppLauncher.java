/*
 * Launches two screens under Robolectric and saves a PNG of each window to target/ instead of
 * asserting anything. Both tests end in screenshot(), which draws the laid-out decor view into a
 * bitmap. NATIVE graphics mode is what makes that drawing produce real pixels. The qualifiers fix
 * a 360×640 dp xhdpi screen, so at 2 px per dp the image is 720 px wide.
 */
package com.melvenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.melvenix.android.ui.fragment.FeatureSettingFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, as a launcher would, and saves a PNG of the window under target/:
 * mvn -q test -Dtest=AppLauncher#home (or #settings).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void home() throws Exception {
        // Committed before the activity is built, so the screen reads it while it is set up.
        edit("app_prefs").putBoolean("webViewWaterMarkVis", true).commit();
        Activity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        WebView page = (WebView) home.findViewById(R.id.app_detaill_wv);
        // getLastLoadedUrl stays null until loadUrl is called on this view; waitFor keeps idling
        // the main looper until then, or fails after ten seconds.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Calls the chrome client's title callback directly so the shot shows a title; it throws
        // if the screen set no WebChromeClient.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Light apps");
        screenshot(home, "home");
    }

    @Test
    public void settings() throws Exception {
        screenshot(Robolectric.buildActivity(FeatureSettingFragment.class).setup().get(), "settings");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View window = activity.getWindow().getDecorView();
        // Sized from the decor view as setup() laid it out; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
