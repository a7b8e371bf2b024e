/*
 * Exercises profile completion after a first login, with a fresh server for each test instance
 * that is stopped after each test. One test registers a man with the generated nickname, the
 * avatar tip, a picked birth year and defaults, and expects the server to record registerState 5
 * and the home page to open. Another picks a leap day and then changes the year. A third binds an
 * inviter by code on the nickname page. The last checks that back finishes the page when the stay
 * dialogs are off.
 */
package com.jaltavel.mjy.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppInit;

/** Complete the base profile after the first login (login/genName, login/completeBaseInfo); the upload-avatar tip the server asks for before the avatar is picked. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRegisterPageStyle2Test {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void randomNameAndDefaultsRegisterTheManAndOpenHome() {
        BackendServer.User me = TestBackend.signInNew(server, "13800005555");
        // registerState 0 marks the account as not yet registered; the later wait for 5 shows the
        // server took the completed profile.
        assertEquals(0, me.registerState);
        // The g1 flag goes into the init config before AppInit.init runs, and the wait confirms
        // the app read it before the page opens.
        server.config("login/initApp").addProperty("g1", true); // the server asks men for the avatar tip
        AppInit.init();
        TestBackend.idleUntil(AppInit::isShowAvatarDialogMan);
        BelvetiaRegisterPageStyle2 page = Robolectric.buildActivity(BelvetiaRegisterPageStyle2.class).setup().get();
        EditText name = page.findViewById(R.id.registerEtName2);
        // The field is filled asynchronously with a generated name, so the wait is for any text,
        // not a fixed value.
        TestBackend.idleUntil(() -> name.getText().length() > 0); // login/genName

        UserTap.tap(page.findViewById(R.id.registerIcon2)); // the upload-avatar tip comes first
        DialogFragment tip = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaUploadAvatarTipDialogDialog");
        UserTap.tap(tip.requireView().findViewById(R.id.btnConfirm));
        // The tip counts as dismissed whether its dialog is already gone (null) or only hidden.
        assertTrue(tip.getDialog() == null || !tip.getDialog().isShowing());
        // The permission request is recorded as a started activity with this action, and no result
        // is ever delivered for it, so storage stays declined.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction()); // then the gallery asks for storage, which the user declines

        UserTap.tap(page.findViewById(R.id.registerBirth2)); // the birthday picker: the year 1991, then 确定
        android.app.Dialog picker = TestBackend.dialogWith(R.id.dateViewConfirm);
        // Advancing the main looper by 1100 ms passes the one-second delay before the wheels
        // accept picks, with 100 ms to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the wheels take picks a second after they open
        belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView years = picker.findViewById(R.id.dateViewYear);
        // The year's row is found by matching its label, not taken as a fixed index, since the
        // list's first year is not assumed.
        int y1991 = 0;
        while (!"1991年".equals(years.getAdapter().getItem(y1991))) y1991++;
        UserTap.tapRow(years, y1991);
        UserTap.tap(picker.findViewById(R.id.dateViewConfirm));
        // Only the year was picked, so month and day keep their first values and the page shows
        // 1991/1/1.
        assertEquals("1991/1/1", ((android.widget.TextView) page.findViewById(R.id.registerBirthDetail2)).getText().toString());

        UserTap.tap(page.findViewById(R.id.registerNextParent));
        // The server sets registerState to 5 once it accepts the completed profile, so the field
        // checks below read what it stored.
        TestBackend.idleUntil(() -> me.registerState == 5);
        assertEquals(name.getText().toString(), me.nickname);
        // No gender was tapped, so gender 1 is the default the page sent.
        assertEquals(1, me.gender);
        // The server holds the birthday as 1991-1-1, unpadded and with dashes, while the page
        // shows slashes.
        assertEquals("1991-1-1", me.birthday);
        // The home page starts only after the server answers, so the intent is peeked until
        // present and only then taken.
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Picking 1992, February and the 29th, then changing the year to 1991, which has no 29
     * February, must clamp the day to 28 and show 1991/2/28.
     */
    @Test
    public void aLeapDayPickedThenAnotherYearGivesTheLastDayOfFebruary() {
        TestBackend.signInNew(server, "13800005556");
        BelvetiaRegisterPageStyle2 page = Robolectric.buildActivity(BelvetiaRegisterPageStyle2.class).setup().get();
        UserTap.tap(page.findViewById(R.id.registerBirth2)); // 1992, 2月, 29日, then the year 1991 and 确定
        android.app.Dialog picker = TestBackend.dialogWith(R.id.dateViewConfirm);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the wheels take picks a second after they open
        pick(picker.findViewById(R.id.dateViewYear), "1992年");
        pick(picker.findViewById(R.id.dateViewMonth), "2月");
        pick(picker.findViewById(R.id.dateViewDay), "29日");
        pick(picker.findViewById(R.id.dateViewYear), "1991年");
        UserTap.tap(picker.findViewById(R.id.dateViewConfirm));
        assertEquals("1991/2/28", ((android.widget.TextView) page.findViewById(R.id.registerBirthDetail2)).getText().toString());
    }

    @Test
    public void anOptionalInviteCodeTypedOnTheNicknamePageBindsTheInviter() {
        // The inviter signs in first only to supply an inviteCode; me, signed in afterwards, is
        // the one who completes the nickname page.
        BackendServer.User inviter = TestBackend.signInNew(server, "13800005557");
        BackendServer.User me = TestBackend.signInNew(server, "13800005558");
        com.jaltavel.mjy.ui.activity.NickNameActivity page = Robolectric.buildActivity(com.jaltavel.mjy.ui.activity.NickNameActivity.class).setup().get();
        EditText name = page.findViewById(R.id.nickNameTtTv);
        TestBackend.idleUntil(() -> name.getText().length() > 0); // login/genName
        EditText invite = page.findViewById(R.id.promoteInputTwo);
        assertEquals("选填", invite.getHint().toString());
        invite.setText(inviter.inviteCode);

        UserTap.tap(page.findViewById(R.id.nickNameNextTt));
        // The server's nickname only matches the field once the submit reached it, so invitedBy is
        // checked after that.
        TestBackend.idleUntil(() -> name.getText().toString().equals(me.nickname));
        assertEquals(inviter.userId, me.invitedBy);
    }

    /**
     * Taps the first wheel row whose adapter item equals label; row counts up from 0 with no upper
     * bound, so label must be among the items.
     */
    private static void pick(belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView wheel, String label) {
        int row = 0;
        while (!label.equals(wheel.getAdapter().getItem(row))) row++;
        UserTap.tapRow(wheel, row);
    }

    @Test
    public void backLeavesThePageWhenTheStayDialogIsOff() {
        // This phone number is shared with the leap-day test, but each test instance has its own
        // server, so they do not clash.
        TestBackend.signInNew(server, "13800005556");
        // Both the woman's and the man's stay settings are set, so whichever one the page reads,
        // the a flag false means no stay dialog.
        CacheData.INSTANCE.setSecondStayInfo("{\"a\":false}"); // the login's keep-popup settings: no stay dialog
        CacheData.INSTANCE.setSecondStayInfoMan("{\"a\":false}");
        BelvetiaRegisterPageStyle2 page = Robolectric.buildActivity(BelvetiaRegisterPageStyle2.class).setup().get();

        UserTap.tap(page.findViewById(R.id.topBackLeftClick));
        // isFinishing turns true once finish() ran, so the back tap closed the page with no dialog
        // in between.
        assertTrue(page.isFinishing());
    }
}
