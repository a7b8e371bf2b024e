/*
 * Exercises the profile editor reached from the Mine tab's user row through the own persona page's
 * edit button. The first test signs in another user first so that nickname already exists. It
 * waits for the editor to show my nickname, birthday and completion line, then has the nickname
 * page refuse the taken name and save a free one. It also sets a profession from the job page. The
 * second test saves the nickname page unchanged and expects it to finish at once. itemOf climbs
 * from a label to its editor row so the whole row is tapped.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.find;
import static backend.ProfileSetup.open;
import static backend.ProfileSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My page's edit button opens the profile editor; a nickname another user has is refused, a free one is saved. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEditMyInfoPageTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void editorShowsMyProfileAndSavesANewNickname() {
        // other signs in first and me last, so the pages run as me while other's nickname is one
        // already in use.
        BackendServer.User other = TestBackend.signIn(server, "13800000122");
        BackendServer.User me = TestBackend.signIn(server, "13800000121");
        BelvetiaPersonaHomePage3Own own = open(ProfileSetup.mineTab(me).findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        TestBackend.idleUntil(() -> own.findViewById(R.id.personaEdit).getVisibility() == View.VISIBLE);
        BelvetiaEditMyInfoPage edit = open(own.findViewById(R.id.personaEdit), BelvetiaEditMyInfoPage.class);
        View root = edit.getWindow().getDecorView();
        // The editor counts as loaded once both my nickname and my birthday appear somewhere in
        // its window.
        TestBackend.idleUntil(() -> find(root, me.nickname) != null && find(root, me.birthday) != null);
        // The completion line is waited for separately, as it comes from its own request.
        TestBackend.idleUntil(() -> text(edit, R.id.remindComplete).startsWith("当前资料完成度为：")); // core/profilePercentage answers on its own

        BelvetiaEditNickNameActivityEeabbdee nick = open(itemOf(find(root, "昵称")), BelvetiaEditNickNameActivityEeabbdee.class);
        EditText name = nick.findViewById(R.id.editSignEdit);
        // Typing the other user's nickname gets it refused; me.nickname is then checked to still
        // hold its sign-in value.
        name.setText(other.nickname);
        UserTap.tap(nick.findViewById(R.id.editSave));
        TestBackend.idleUntil(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("测试0121", me.nickname);

        // A new nickname page is opened from the same row for the second try.
        nick = open(itemOf(find(root, "昵称")), BelvetiaEditNickNameActivityEeabbdee.class);
        ((EditText) nick.findViewById(R.id.editSignEdit)).setText("晚风");
        UserTap.tap(nick.findViewById(R.id.editSave));
        // me is the server's user object, so its nickname changing shows the save reached the
        // server.
        TestBackend.idleUntil(() -> "晚风".equals(me.nickname));
        TestBackend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        BelvetiaProfessionActivityBddbbdec job = open(itemOf(find(root, "职业")), BelvetiaProfessionActivityBddbbdec.class);
        // Tapping the profession's text is enough to save it; the server's details for me then
        // hold it.
        UserTap.tap(find(job.getWindow().getDecorView(), "自由职业")); // "不限" is the type picked at first
        TestBackend.idleUntil(() -> "自由职业".equals(backend.ProfilePaths.of(server).details(me.userId).profession));
    }

    @Test
    public void savingTheUnchangedNicknameCloses() {
        BackendServer.User me = TestBackend.signIn(server, "13800000123");
        BelvetiaPersonaHomePage3Own own = open(ProfileSetup.mineTab(me).findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        TestBackend.idleUntil(() -> own.findViewById(R.id.personaEdit).getVisibility() == View.VISIBLE);
        BelvetiaEditMyInfoPage edit = open(own.findViewById(R.id.personaEdit), BelvetiaEditMyInfoPage.class);
        View root = edit.getWindow().getDecorView();
        TestBackend.idleUntil(() -> find(root, me.nickname) != null);
        BelvetiaEditNickNameActivityEeabbdee nick = open(itemOf(find(root, "昵称")), BelvetiaEditNickNameActivityEeabbdee.class);
        // Nothing is typed, so the field still holds the shown nickname; the page finishes
        // straight away, checked here without any idling.
        UserTap.tap(nick.findViewById(R.id.editSave)); // the shown nickname is kept as it is
        assertTrue(nick.isFinishing());
    }

    /** The row of the edit page that holds v. */
    private static View itemOf(View v) {
        while (v.getId() != R.id.editItemParent) v = (View) v.getParent();
        // Reached only once a parent with the editItemParent id is found, so v must lie inside
        // such a row.
        return v;
    }
}
