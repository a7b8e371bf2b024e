/*
 * Checks the signed-in user's own profile page, opened from the Mine tab, together with the
 * true-love pledge editor reached from it. One test makes the user an SVIP with switch "p"
 * (隐藏会员图标) set, and expects the own page to still draw the name with a gradient shader, show the
 * edit button and hide chat. It then saves a pledge and waits for both the server copy and the
 * success toast. The other test starts with a pledge, clears it and expects the 待完善 placeholder
 * back. Both tests call onResume by hand to make the page show the edited pledge.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.open;
import static backend.ProfileSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab opens my own page (a member's name marked); its love-sign block edits my true-love pledge, which the page then shows. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaPersonaHomePage3OwnTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void mineTabOpensMyPageWhereTheLoveSignIsWrittenAndShown() {
        BackendServer.User me = TestBackend.signIn(server, "13800000111");
        // One day (86,400,000 ms) past now, so the membership is active for the whole test.
        me.svipUntil = System.currentTimeMillis() + 86_400_000L; // an SVIP member now
        SettingsPaths.switches(server, me.userId).put("p", 1); // 隐藏会员图标 hides it from others, not from me
        HomePage home = ProfileSetup.mineTab(me);
        BelvetiaPersonaHomePage3Own page = open(home.findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        // Waiting for the name marks that the profile has loaded from the server before anything
        // else is asserted.
        TestBackend.idleUntil(() -> me.nickname.equals(text(page, R.id.personaName)));

        assertNotNull("my name in the SVIP gradient", ((TextView) page.findViewById(R.id.personaNickName)).getPaint().getShader());
        assertEquals("ID:" + me.userId, text(page, R.id.personalId));
        assertEquals(View.VISIBLE, page.findViewById(R.id.personaEdit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.personChatView).getVisibility());
        // The same text comes back in the other test once the pledge is cleared, so it marks "no
        // pledge set".
        assertEquals("待完善", text(page, R.id.personaLoveEdit));

        BelvetiaSignTrueLoveActivity sign = open(page.findViewById(R.id.personaLoveFl), BelvetiaSignTrueLoveActivity.class);
        ((EditText) sign.findViewById(R.id.editSignEdit)).setText("愿得一人心，白首不相离");
        UserTap.tap(sign.findViewById(R.id.editSave));
        // Two waits: the server field shows the save request arrived, and the toast shows the
        // editor handled the answer.
        TestBackend.idleUntil(() -> "愿得一人心，白首不相离".equals(me.signature));
        TestBackend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Calling onResume directly plays the return to this page after the editor; the new pledge
        // is only expected after it.
        page.onResume(); // back on my page
        TestBackend.idleUntil(() -> "愿得一人心，白首不相离".equals(text(page, R.id.personaLoveTxt)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.personaLoveTxt).getVisibility());
    }

    @Test
    public void aClearedLoveSignIsRemoved() {
        BackendServer.User me = TestBackend.signIn(server, "13800000112");
        me.signature = "愿得一人心，白首不相离";
        BelvetiaPersonaHomePage3Own page = open(ProfileSetup.mineTab(me).findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        TestBackend.idleUntil(() -> "愿得一人心，白首不相离".equals(text(page, R.id.personaLoveTxt)));

        BelvetiaSignTrueLoveActivity sign = open(page.findViewById(R.id.personaLoveFl), BelvetiaSignTrueLoveActivity.class);
        // Delete empties the field, so the following save sends an empty pledge.
        UserTap.tap(sign.findViewById(R.id.editDelete));
        UserTap.tap(sign.findViewById(R.id.editSave));
        // The editor closing is awaited first, and only then the server value, so both ends of the
        // save are checked.
        TestBackend.idleUntil(sign::isFinishing);
        TestBackend.idleUntil(() -> me.signature.isEmpty()); // the cleared pledge reaches the server

        page.onResume(); // back on my page
        TestBackend.idleUntil(() -> "待完善".equals(text(page, R.id.personaLoveEdit)));
        assertEquals("the pledge is gone from my page", View.GONE, page.findViewById(R.id.personaLoveTxt).getVisibility());
    }
}
