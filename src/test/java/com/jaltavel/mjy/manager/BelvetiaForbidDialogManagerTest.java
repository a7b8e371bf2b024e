/*
 * Three Robolectric scenarios run against a fresh BackendServer that is started for each test and
 * stopped after it. In the first, the same number logs in from another device, and opening the
 * privacy settings page brings up the kick-offline dialog fragment with the local user id already
 * cleared. Confirming leads to the login page, and a new login restores the session. In the
 * second, a ban reason on the signed-in user shows the ban dialog and logs the user out. In the
 * third, the profile pages of a cancelled account and a banned account show the unavailable
 * dialog, and the kick and unavailable helpers look those fragments up by tag, returning null
 * until they exist.
 */
package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaPrivateSetActivity;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.activity.PersonaHomePage2;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.data.CacheData;

/** The server ends a session (a login on another phone, a ban) and the app tells the user and logs out; another
 * account that is cancelled or banned is shown as unavailable, with what happened to it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaForbidDialogManagerTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        // Stopping the server here keeps one test's server state from leaking into the next test.
        server.stop();
    }

    @Test
    public void aLoginOnAnotherPhoneKicksThisOneOfflineAndItLogsInAgain() {
        TestBackend.signIn(server, "13800001570");
        // The code request has to come first, because lastSmsCode on the next line reads the code
        // the server issued for it.
        TestBackend.postFromAnotherDevice(server, "login/gettelcode", "{\"a\":\"13800001570\"}");
        JsonObject other = TestBackend.postFromAnotherDevice(server, "login/login",
                "{\"b\":1,\"c\":\"13800001570\",\"e\":\"" + server.lastSmsCode("13800001570") + "\"}");
        // Code 0 confirms the second device's login was accepted, which is what ends this phone's
        // session.
        assertEquals(0, other.get("code").getAsInt());
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        // Both checks are needed because the fragment is added before its view exists, and
        // requireView below would throw on a null view.
        TestBackend.idleUntil(() -> kick(page) != null && kick(page).getView() != null);
        // The user id is already 0 before the user confirms, so the session is cleared when the
        // dialog appears, not when it is tapped.
        assertEquals(0L, CacheData.INSTANCE.getMUserId());
        UserTap.tap(kick(page).requireView().findViewById(R.id.tvConfirm));
        SettingActivityTest.started(LoginPageNew.class);
        // a new login on this phone, which still keeps the ended session's cookie
        BackendServer.User again = TestBackend.signInNew(server, "13800001570");
        assertEquals(again.userId, CacheData.INSTANCE.getMUserId());
        assertTrue(CacheData.INSTANCE.isLogin());
    }

    /**
     * Returns null while no fragment with that tag has been added, and the cast assumes the tagged
     * fragment is a DialogFragment.
     */
    private static DialogFragment kick(FragmentActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaKickOfflineDialog");
    }

    @Test
    public void aBannedAccountIsToldWhyAndLoggedOut() {
        // The ban reason is set on the user that signIn returns, before any page talks to the
        // server.
        TestBackend.signIn(server, "13800001571").banReason = "发布违规内容";
        Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup();
        Dialog banned = TestBackend.dialogWith(R.id.forbidMsgTvThree);
        // The dialog's message is a fixed line and not the ban reason given above.
        assertEquals("您的账号因违规已被封禁", ((TextView) banned.findViewById(R.id.forbidMsgTvThree)).getText().toString());
        // The login state is already cleared while the ban dialog is still open.
        assertFalse(CacheData.INSTANCE.isLogin());
        UserTap.tap(banned.findViewById(R.id.forbidBtThree));
        SettingActivityTest.started(LoginPageNew.class);
    }

    @Test
    public void aCancelledOrBannedAccountIsShownAsUnavailable() {
        BackendServer.User gone = TestBackend.signIn(server, "13800001572");
        // The cancelling map is keyed by user id and holds the reason given for leaving.
        SettingsPaths.cancelling(server).put(gone.userId, "换号了"); // its cancellation applied for through the account page's H5
        BackendServer.User banned = TestBackend.signIn(server, "13800001574");
        banned.banReason = "发布违规内容"; // banned by the operators
        // This account signs in last, so it is the one viewing the two profiles.
        TestBackend.signIn(server, "13800001573");
        PersonaHomePage2 page = Robolectric.buildActivity(PersonaHomePage2.class, new Intent().putExtra("userId", gone.userId)).setup().get();
        // The title check tells the cancelled case apart from the banned one, since both use the
        // same dialog tag.
        TestBackend.idleUntil(() -> unavailable(page) != null && unavailable(page).getView() != null
                && "对方已注销账号。".equals(((TextView) unavailable(page).requireView().findViewById(R.id.tvForbidTitle)).getText().toString()));
        UserTap.tap(unavailable(page).requireView().findViewById(R.id.tvForbidButton));
        // The dialog's button closes the whole profile page, not just the dialog.
        assertTrue(page.isFinishing());

        PersonaHomePage2 other = Robolectric.buildActivity(PersonaHomePage2.class, new Intent().putExtra("userId", banned.userId)).setup().get();
        TestBackend.idleUntil(() -> unavailable(other) != null && unavailable(other).getView() != null
                && "该账号因违规已被封禁".equals(((TextView) unavailable(other).requireView().findViewById(R.id.tvForbidTitle)).getText().toString()));
        // For a banned account the description carries the ban reason that was set on the server's
        // user.
        assertEquals("发布违规内容", ((TextView) unavailable(other).requireView().findViewById(R.id.tvForbidDesc)).getText().toString());
    }

    private static DialogFragment unavailable(FragmentActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaCommonAccountUnavailableDialog");
    }
}
