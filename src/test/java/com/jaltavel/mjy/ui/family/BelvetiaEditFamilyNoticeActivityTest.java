/*
 * The test support builds a two-person family, and the owner is signed in again so the UI acts as
 * the patriarch. The test then walks from the chat to the notice editor, the family home and the
 * settings, taking each started activity in turn. Every step waits on visible text rather than a
 * fixed delay, because each page loads its data from the backend asynchronously. Server state is
 * checked through the API as the other member, so the notice and the dissolution are confirmed
 * from a second account.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.app.data.bean.FamilyImPageInfoReq;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The patriarch writes the family notice from the chat's notice bar, then in its settings sets the join mode and dissolves the family. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEditFamilyNoticeActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void patriarchWritesTheNoticeAndDissolvesTheFamily() {
        BackendServer.User owner = signIn(server, "13800004101");
        BackendServer.User member = signIn(server, "13800004102");
        String familyId = family(owner, "青柠家族", member);
        // Signing the owner in again makes them the current user for the pages opened below, since
        // the member signed in after them.
        signIn(server, "13800004101");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        TextView notice = chat.findViewById(R.id.family_chat_notice);
        // The notice text is checked only after page info has loaded, so it reflects the server's
        // empty notice.
        idleUntil(() -> chat.getPageInfo() != null);
        assertEquals("公告：暂无家族公告", notice.getText().toString());
        UserTap.tap(notice);
        BelvetiaEditFamilyNoticeActivity edit = next(chat, BelvetiaEditFamilyNoticeActivity.class);
        UserTap.tap(edit.findViewById(R.id.editSave));
        assertFalse(edit.isFinishing()); // nothing typed: nothing to save
        ((EditText) edit.findViewById(R.id.editSignEdit)).setText("今晚八点语聊房集合");
        UserTap.tap(edit.findViewById(R.id.editSave));
        idleUntil(edit::isFinishing);
        idleUntil(() -> "公告：今晚八点语聊房集合".contentEquals(notice.getText()));
        // Reading the notice back as the member confirms it was saved for the family, not only
        // shown on this screen.
        assertEquals("今晚八点语聊房集合", api().getFamilyImPageInfo(new FamilyImPageInfoReq(member.userId, familyId)).blockingFirst().getData().getB());

        UserTap.tap(chat.findViewById(R.id.family_chat_home));
        BelvetiaFamilyHomeActivity home = next(chat, BelvetiaFamilyHomeActivity.class);
        idleUntil(() -> home.getFamilyHomeData() != null);
        UserTap.tap(home.findViewById(R.id.topViewRight));
        BelvetiaFamilySettingActivity settings = next(home, BelvetiaFamilySettingActivity.class);
        // the rows are laid out before the settings arrive; the join dialog opens only once they have (the name shows)
        idleUntil(() -> "青柠家族".contentEquals(((TextView) settings.findViewById(R.id.familyName)).getText()));
        UserTap.tap(settings.findViewById(R.id.joinSettingsLayout)); // the join mode: the patriarch reviews
        android.app.Dialog join = TestBackend.dialogWith(R.id.radioApproval);
        UserTap.tap(join.findViewById(R.id.radioApproval));
        UserTap.tap(join.findViewById(R.id.dialogSure));
        idleUntil(() -> "需要族长审核".contentEquals(((TextView) settings.findViewById(R.id.joinSettings)).getText()));
        UserTap.tap(settings.findViewById(R.id.dismissFamilyLayout));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancel)); // the "解散" button
        // Dissolving ends by starting the home page, so the next started activity signals that the
        // request finished.
        idleUntil(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The family home lookup now returns code 1 for the member instead of the 0 that other
        // calls return on success, which shows the lookup fails.
        assertEquals(1, api().familyHomePage(new BelvetiaFamilyHomeReq(member.userId, familyId)).blockingFirst().getCode());
    }
}
