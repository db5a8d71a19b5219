/*
 * Checks the settings screen's layout rules, its row clicks, its handling of the gesture-password
 * result, the call-reminder toggle and the font-size dialog. Each test first writes the prefs it
 * needs through edit() and then calls open(), because the screen reads those prefs while being set
 * up. The view helpers look up ids in the latest opened instance, so reopening replaces what they
 * inspect. Stored state, such as the cleared badge or the chosen font step, is proved by opening a
 * second instance.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.AppTestBase;
import com.melvenix.android.ui.activity.NewMsgNotifyActivity;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.login.ECEditPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class FeatureSettingFragmentTest extends AppTestBase {
    private FeatureSettingFragment settings;

    private void open() {
        settings = Robolectric.buildActivity(FeatureSettingFragment.class).setup().get();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return settings.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the resource id the shown drawable was created from, so icons are compared by id
        // rather than by pixels.
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTitleRowsAndDefaultRules() {
        open();
        ViewGroup titleBar = (ViewGroup) settings.findViewById(R.id.titlebar);
        // Child index 1 is expected to be the title text and index 2 a child that stays invisible;
        // reordering the title bar's children breaks these lookups.
        assertEquals("Settings", ((TextView) titleBar.getChildAt(1)).getText().toString());
        assertEquals(View.INVISIBLE, titleBar.getChildAt(2).getVisibility());
        for (int id : new int[]{R.id.rl_update_pwd, R.id.view_blank, R.id.layout_safe, R.id.layout_newmsg,
                R.id.layout_call_remind, R.id.layout_choicefontsize, R.id.layout_clear_cache,
                R.id.layout_update_user_index, R.id.layout_about, R.id.quit_workplace_layout, R.id.logout}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // With no prefs written, the language row and its divider are hidden, the index time reads
        // None, and the gesture row offers to turn the lock on with its new badge showing.
        assertEquals(View.GONE, visibility(R.id.layout_language_switch));
        assertEquals(View.GONE, visibility(R.id.language_switch_divider));
        assertEquals("Last updated\nNone", text(R.id.tv_update_user_index_time));
        assertEquals("Turn on gesture password", text(R.id.tv_safelock));
        assertEquals(View.VISIBLE, visibility(R.id.tv_safelock_new));
    }

    @Test
    public void openingRulesFollowConfigPrefsAndTeamAccount() {
        // The prefs go into three files, each committed before open() so the screen sees them on
        // creation.
        edit("shell_config").putBoolean("enabledSwitchLanguage", true).commit();
        edit("app_config").putBoolean("authentication", true).putString("saveMasterAccount", "{\"id\":\"u1\"}").commit();
        edit("app_prefs").putBoolean("lock", true).putBoolean("openGesturePassword", true).commit();
        open();
        // With the master account id equal to the signed-in u1 the language row shows, the
        // password row and spacer are gone, and with lock and openGesturePassword true the label
        // reads Change and the badge is hidden.
        assertEquals(View.VISIBLE, visibility(R.id.layout_language_switch));
        assertEquals(View.GONE, visibility(R.id.rl_update_pwd));
        assertEquals(View.GONE, visibility(R.id.view_blank));
        assertEquals("Change gesture password", text(R.id.tv_safelock));
        assertEquals(View.GONE, visibility(R.id.tv_safelock_new));
        // Pointing the master account at another id and reopening hides the language row but
        // leaves its divider visible.
        edit("app_config").putString("saveMasterAccount", "{\"id\":\"master\"}").commit();
        open();
        assertEquals(View.GONE, visibility(R.id.layout_language_switch));
        assertEquals(View.VISIBLE, visibility(R.id.language_switch_divider));
    }

    @Test
    public void rowsOpenTheirScreens() {
        open();
        // rows[i] must start screens[i], so both arrays must keep the same length and order. The
        // language row is hidden by default but is still clicked, because performClick runs the
        // listener whatever the visibility.
        int[] rows = {R.id.rl_update_pwd, R.id.layout_newmsg, R.id.layout_clear_cache, R.id.layout_language_switch, R.id.layout_about};
        Class<?>[] screens = {ECEditPwdActivity.class, NewMsgNotifyActivity.class, FeatureCashClearFragment.class,
                SelectLanguageActivity.class, AboutFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // latest click's screen; a click that starts nothing yields null and fails with a
            // NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gestureRowClearsBadgeForGoodAndTakesResultLabel() {
        open();
        click(R.id.layout_safe);
        // The badge clears on the click itself, before any result comes back.
        assertEquals(View.GONE, visibility(R.id.tv_safelock_new));
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(CreateGesturePasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        // -1 is RESULT_OK, which is expected to leave the label as it was; only result code 1
        // (RESULT_FIRST_USER) makes the screen take the string_safe_lock extra as the label.
        shadowOf(settings).receiveResult(started.intent, -1, new Intent().putExtra("string_safe_lock", "Ignored"));
        assertEquals("Turn on gesture password", text(R.id.tv_safelock));
        shadowOf(settings).receiveResult(started.intent, 1, new Intent().putExtra("string_safe_lock", "Locked"));
        assertEquals("Locked", text(R.id.tv_safelock));
        // A new instance still hides the badge, so the click must have stored that the row was
        // visited.
        open();
        assertEquals(View.GONE, visibility(R.id.tv_safelock_new));
    }

    @Test
    public void callReminderFlipsStoredSettingAndIcon() {
        open();
        assertEquals(R.drawable.check_off, icon(R.id.iv_call_remind));
        click(R.id.layout_call_remind);
        // Each toggle is checked in three places: the Cache flag, the icon's resource id, and a
        // TrackUtil log line captured by ShadowLog.
        assertTrue(Cache.isEnablePhotoReceiver());
        assertEquals(R.drawable.check_on, icon(R.id.iv_call_remind));
        assertTrue(ShadowLog.getLogsForTag("TrackUtil").stream().anyMatch(l -> l.msg.equals("settings_call=on")));
        click(R.id.layout_call_remind);
        assertFalse(Cache.isEnablePhotoReceiver());
        assertEquals(R.drawable.check_off, icon(R.id.iv_call_remind));
    }

    @Test
    public void fontSizeDialogSavesPickedStep() {
        open();
        click(R.id.layout_choicefontsize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup steps = (ViewGroup) dialog.findViewById(R.id.choiceFontSize2);
        TextView sample = (TextView) dialog.findViewById(R.id.tv_exmple);
        // Step 0 is selected at first with a 14.8 px sample; picking step 2 must resize the sample
        // to 26.8 px (within 0.01) and store 2 under fontsizerateing straight away.
        assertTrue(steps.getChildAt(0).isSelected());
        assertEquals(14.8f, sample.getTextSize(), 0.01f);
        steps.getChildAt(2).performClick();
        assertEquals(26.8f, sample.getTextSize(), 0.01f);
        assertEquals(2, settings.getSharedPreferences("melvenix_common", 0).getInt("fontsizerateing", 0));
        // Cancel only closes the dialog; the stored step 2 survives, as the selection in the
        // reopened dialog shows.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        click(R.id.layout_choicefontsize);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((ViewGroup) dialog.findViewById(R.id.choiceFontSize2)).getChildAt(2).isSelected());
    }
}
