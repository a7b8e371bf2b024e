package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import androidx.fragment.app.DialogFragment;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragmentTest;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;

/** Job 16: the home page's newcomer guide; the chat page offers no guide reward. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Job 16: a new woman's home page shows the newcomer guide; 去完成 opens its first open task, the signature, on the profile editor. */
    @Test
    public void homeNewcomerGuideOpensTheNextTask() {
        ChatSetup.signInAsWoman(server, "13800002006");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();
        Dialog notice = TestBackend.dialogWith(R.id.permissionContentTv); // her location is asked for, a notice says what for
        UserTap.tap(notice.findViewById(R.id.permissionContainer)); // she reads it and taps it away
        assertFalse(notice.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions); // she allows her location
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED (0)
        DialogFragment guide = backend.RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaFateGuideNewPeopleDialogCcdabbaf");
        TextView go = guide.requireView().findViewById(R.id.newpeopleBtn);
        assertEquals("去完成", go.getText().toString());
        UserTap.tap(go);
        assertEquals(BelvetiaEditMyInfoPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Job 16: a newcomer opening a chat is offered no guide reward (core/getWindowInfo, page 3): the one page that pays it, the
     * official assistant's, is opened from no page, so the pop-up would promise coins no user can take.
     */
    @Test
    public void chatPageOffersNoNewcomerGuideReward() {
        BackendServer.User she = TestBackend.signIn(server, "13800002004");
        she.gender = 0;
        TestBackend.signIn(server, "13800002005");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        BelvetiaIMNAgent.startChatActivity(home, String.valueOf(she.userId), she.nickname, "", "test");
        IMNChatActivity chat = Robolectric.buildActivity(IMNChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 5_000; // the page's asks answered
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("BelvetiaGuideAwardDialogAaceacce"));
    }
}
