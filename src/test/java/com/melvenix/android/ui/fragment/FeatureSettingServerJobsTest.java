/*
 * Tests the settings rows that call the server from AppTestBase (quit workplace and update user
 * index), plus logout. openAndClick builds a new settings screen and clicks one row. Replies
 * arrive off the main thread, so tests that need them wait with waitFor. Checks made right after
 * the click, as in the integration-mode, no-user and logout tests, expect the screen to act
 * without waiting for the server. Dialogs are read through ShadowDialog's latest one and toasts
 * through ShadowToast.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.melvenix.android.AppTestBase;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.client.R;
import com.melvenix.stubs.SignIn;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.t9.T9;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeatureSettingServerJobsTest extends AppTestBase {
    private FeatureSettingFragment settings;

    private void openAndClick(int id) {
        settings = Robolectric.buildActivity(FeatureSettingFragment.class).setup().get();
        settings.findViewById(id).performClick();
    }

    /**
     * ProgressDialog extends AlertDialog, so the cast also works while the loading dialog is the
     * latest.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the framework message view that AlertDialog fills from its message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void quitInIntegrationModeOnlyWarns() {
        edit("app_config").putBoolean("intergrationMode", true).commit();
        openAndClick(R.id.quit_workplace_layout);
        assertEquals(settings.getString(R.string.note2), message(latest()));
        // The warning is expected to show no negative button and to start no screen.
        assertFalse(latest().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void quitWithoutSignedInUserShowsError() {
        // With the stored user cleared, the click must fail at once with an error toast.
        UserPrefs.clear();
        openAndClick(R.id.quit_workplace_layout);
        assertEquals(settings.getString(R.string.occuer_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyUserGetsTheSameCannotQuitDialog() throws Exception {
        openAndClick(R.id.quit_workplace_layout);
        // u1 is COMPANY on the server, so once the loading dialog gives way the cannot-exit dialog
        // follows.
        waitFor(() -> !(latest() instanceof ProgressDialog));
        Dialog company = latest();
        assertEquals(settings.getString(R.string.cannot_exit_company), message(company));
        company.dismiss();
        settings.findViewById(R.id.quit_workplace_layout).performClick();
        // After dismissing it, a second click is expected to show the same dialog object again
        // rather than a new one.
        waitFor(() -> company.isShowing());
    }

    @Test
    public void otherUserOpensQuitScreen() throws Exception {
        // Signing in again replaces u1 with u2 in the prefs and in Me; u2's PERSONAL type leads to
        // the quit screen.
        SignIn.signIn(context, server, "u2", "13900000000", "eid-2", "10104");
        openAndClick(R.id.quit_workplace_layout);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(QuitWorkPlaceActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUserRequestCancelsLoadingAndShowsError() throws Exception {
        // u9 was never added to the server, so user/show answers 404; the loading dialog must
        // close and an error toast appear.
        SignIn.signIn(context, server, "u9", "13900000000", "eid-9", "10104");
        openAndClick(R.id.quit_workplace_layout);
        Dialog loading = latest();
        assertTrue(loading.isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(loading.isShowing());
        assertEquals(settings.getString(R.string.occuer_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateUserIndexStoresPersonsAndShowsTime() throws Exception {
        openAndClick(R.id.layout_update_user_index);
        AlertDialog confirm = latest();
        assertEquals(settings.getString(R.string.whether_upload_person_index), message(confirm));
        // Declining closes the dialog without opening another, so the latest dialog is still this
        // same object.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        assertSame(confirm, latest());

        settings.findViewById(R.id.layout_update_user_index).performClick();
        // Accepting asks the server for the person update, which returns Alice and Bob, the public
        // account with member u1, and the current time.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.upload_person_index_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, Cache.getPersons().length());
        // The label must show exactly the time string stored in Cache, and that string must not be
        // empty.
        assertEquals("Last updated\n" + Cache.getLastUpdatePersonInfoUpdateTime(),
                ((TextView) settings.findViewById(R.id.tv_update_user_index_time)).getText().toString());
        assertFalse(Cache.getLastUpdatePersonInfoUpdateTime().isEmpty());
        assertTrue(T9.get().isInit());
        assertTrue(Me.getPublicAccounts(settings).get(0).isInMember("u1"));
    }

    @Test
    public void logoutClearsCacheAndSessionAndCloses() {
        // Seeds one person and an update time so logout has something to clear; every check
        // follows the click directly, so the clearing must happen synchronously.
        Cache.savePersonInfo(new JSONArray().put("p"), new JSONArray(), "2026-12-18 10:00:00");
        openAndClick(R.id.logout);
        assertEquals(0, Cache.getPersons().length());
        assertEquals("", Cache.getLastUpdatePersonInfoUpdateTime());
        assertNull(UserPrefs.getUser());
        assertEquals("", Me.get().id);
        assertTrue(settings.isFinishing());
    }
}
