/*
 * Checks the remark flow. She signs in first and he signs in second, so he is the session user. He
 * finds her on the home page, opens her profile, and opens the remark page from its more menu,
 * whose line shows her original nickname. An empty remark is refused with a toast, while a filled
 * one finishes the page back to her profile. The remark is then read back through the IM
 * friendship manager, whose callback writes into an AtomicReference that the test polls.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From another user's profile menu, set a remark name (an empty one is refused); it becomes my IM friend remark of her. */
@RunWith(RobolectricTestRunner.class)
public class DongcheremarkActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void remarkFromTheProfileMenuIsSavedAsFriendRemark() {
        BackendServer.User her = TestBackend.signIn(server, "13800000002");
        her.gender = 0;
        // Signed in last, so he is the user the home page and the remark request run as.
        BackendServer.User me = TestBackend.signIn(server, "13800000001");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Waits until the IM session is logged in as him, since the friend remark is later read
        // through that same session.
        TestBackend.idleUntil(() -> String.valueOf(me.userId).equals(V2TIMManager.getInstance().getLoginUser()));
        TestBackend.idleUntil(() -> ProfileSetup.find(home.getWindow().getDecorView(), her.nickname) != null);
        // The profile page is opened from the home list item that shows her nickname and is built
        // from the intent that tap started.
        PersonaHomePage2 page = ProfileSetup.open(PersonaHomePage2Test.itemOf(ProfileSetup.find(home.getWindow().getDecorView(), her.nickname)), PersonaHomePage2.class);
        TestBackend.idleUntil(() -> her.nickname.equals(ProfileSetup.text(page, R.id.personaNickName)));
        UserTap.tap(page.findViewById(R.id.personaMore));
        DongcheremarkActivity remark = ProfileSetup.open(TestBackend.dialogWith(R.id.btn_remark).findViewById(R.id.btn_remark), DongcheremarkActivity.class);
        assertEquals("原昵称：" + her.nickname, ProfileSetup.text(remark, R.id.remark_name2));

        // Tapped while the edit box is still empty, which must be refused with the toast checked
        // next.
        UserTap.tap(remark.findViewById(R.id.remark_next));
        assertEquals("请检查昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.remark_edit)).setText("小王");
        UserTap.tap(remark.findViewById(R.id.remark_next));
        // A filled remark is saved and the page finishes; the test waits because saving goes
        // through asynchronous calls.
        TestBackend.idleUntil(remark::isFinishing);
        assertEquals(PersonaHomePage2.class.getName(), ProfileSetup.started().getComponent().getClassName()); // back to her page
        AtomicReference<String> friendRemark = new AtomicReference<>();
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(String.valueOf(her.userId)), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> r) {
                // Only one user id was asked for, so the first result is hers.
                friendRemark.set(r.get(0).getFriendInfo().getFriendRemark());
            }

            @Override
            public void onError(int code, String desc) {
                // An error is stored as text, so the poll below still ends and the assertion shows
                // the error code instead of timing out.
                friendRemark.set("error " + code);
            }
        });
        // getFriendsInfo answers asynchronously, so the test waits until either callback has
        // filled the reference.
        TestBackend.idleUntil(() -> friendRemark.get() != null);
        assertEquals("小王", friendRemark.get());
    }
}
