/*
 * Tests the new woman's cash red packet on the home page. Home-page windows are switched on and
 * her WeChat is bound through login/bindWeiChat before the home page opens. The test checks the
 * dialog's title and amount, taps its button, and waits until the dialog is gone. It then asks
 * core/getCashRedPackageInfo, whose "a" must now be false, so the packet can be taken only once.
 */
package com.jaltavel.mjy.dialog;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.HomePaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new woman's home page offers her cash red packet; with her WeChat bound she takes it once. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaRedPackageDialogTest {
    /**
     * Each test instance starts its own backend, which stop() shuts down afterwards.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theHomePageOffersTheRedPacketAndItIsTakenToHerWeChat() {
        server.config("core/switchConfig").addProperty("o1", true); // the home page's windows are on
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800003731");
        JsonObject bind = new JsonObject(); // she bound her WeChat earlier
        bind.addProperty("a", me.userId);
        // The bind request carries her id in "a" and in "b" a WeChat code registered with
        // HomePaths for the open id wx-open-3731.
        bind.addProperty("b", HomePaths.of(server).weChatCode("wx-open-3731", "微信用户", ""));
        ChatPageSetup.asPeer(server, "login/bindWeiChat", bind);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();

        // The dialog is looked up by its tag in the home page's fragment manager.
        BelvetiaRedPackageDialog offer = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaRedPackageDialog");
        assertEquals("新人现金红包", ((TextView) offer.requireView().findViewById(R.id.guideTitleTxt)).getText().toString());
        // The amount must read 1.00.
        assertEquals("1.00", ((TextView) offer.requireView().findViewById(R.id.guideRewardTxt)).getText().toString());
        UserTap.tap(offer.requireView().findViewById(R.id.guideBtn));

        // The dialog counts as closed when getDialog() is null or not showing.
        TestBackend.idleUntil(() -> offer.getDialog() == null || !offer.getDialog().isShowing());
        JsonObject ask = new JsonObject();
        ask.addProperty("a", me.userId);
        // After the packet is taken, "a" in the info answer is false.
        assertFalse((Boolean) ((Map<?, ?>) ChatPageSetup.asPeer(server, "core/getCashRedPackageInfo", ask)).get("a"));
    }
}
