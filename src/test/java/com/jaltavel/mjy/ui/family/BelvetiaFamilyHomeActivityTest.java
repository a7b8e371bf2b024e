/*
 * A member opens the family home page through the app's navigation helper and checks its name,
 * member count and dynamics list. The list holds only members' dynamics, so a non-member's post is
 * left out. The test then signs in, reads the family's empty sign, and reopens the page, which
 * must still show the sign-in as done, so the state is kept on the server.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.common.base.bean.publishDynamicRequest;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/** A member opens the family home page (name, member count, the members' dynamics), reads its sign and signs in for the day, once. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyHomeActivityTest {
    /**
     * Stub server per test instance, stopped after each test.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheFamilyAndSignsInOncePerDay() {
        BackendServer.User owner = signIn(server, "13800003301");
        // The owner posts before `me` signs in, as each call uses the user signed in most
        // recently.
        api().sendDynamicImg(dynamic(owner, "家族聚会真开心")).blockingFirst();
        BackendServer.User stranger = signIn(server, "13800003303");
        api().sendDynamicImg(dynamic(stranger, "路人的动态")).blockingFirst();
        BackendServer.User me = signIn(server, "13800003302");
        // `me` is the only member besides the owner, which makes the count of 2 below.
        String familyId = family(owner, "南山家族", me);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = next(host, BelvetiaFamilyHomeActivity.class);
        TextView sign = home.findViewById(R.id.toSignBtn);
        // The page is filled once the family's name arrives, so the checks that follow read loaded
        // data.
        idleUntil(() -> "南山家族".contentEquals(((TextView) home.findViewById(R.id.familyHomeName)).getText()));
        assertEquals("签到", sign.getText().toString());
        assertEquals("家族成员（2）", ((TextView) home.findViewById(R.id.familyMemberNum)).getText().toString());
        RecyclerView dynamics = home.findViewById(R.id.familyDynamicRv);
        idleUntil(() -> dynamics.getAdapter().getItemCount() == 2); // the owner's dynamic and the list's bottom spacer, not the stranger's

        UserTap.tap(sign);
        // The button changes to 已签到 after the server accepts the sign-in.
        idleUntil(() -> "已签到".contentEquals(sign.getText()));
        UserTap.tap(home.findViewById(R.id.familyHomeSignMore)); // a member reads the family's sign
        // The sign sheet is a plain `Dialog`, so the latest shown dialog is taken.
        android.app.Dialog signSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("族长很懒，还没有写家族签名", ((TextView) signSheet.findViewById(R.id.dialogSub)).getText().toString());
        UserTap.tap(signSheet.findViewById(R.id.dialogKnow)); // "知道了"
        assertEquals(false, signSheet.isShowing());
        // A fresh page instance must read 已签到 from the server, not from the first page's state.
        BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity again = next(host, BelvetiaFamilyHomeActivity.class);
        idleUntil(() -> "已签到".contentEquals(((TextView) again.findViewById(R.id.toSignBtn)).getText()));
    }

    private static publishDynamicRequest dynamic(BackendServer.User u, String text) {
        // Builds a text-only dynamic for the given user; the fields after the text are left empty,
        // zero or null.
        return new publishDynamicRequest(u.userId, 2, text, "", "", "", 0, 0, null, 0, "", 0, null);
    }
}
