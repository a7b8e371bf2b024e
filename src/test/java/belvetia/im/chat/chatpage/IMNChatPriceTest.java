package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import backend.CallPaths;
import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView;
import com.google.gson.JsonObject;
import org.greenrobot.eventbus.EventBus;
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSettingFfdeaeda;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 43: the price picker (opened the way the task page's adjustPriceChat does) sets her chat price; a man without coins then cannot write to her. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatPriceTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void pickedPriceApplies() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000382");
        BackendServer.User me = ChatSetup.signInWoman(server, "13800000381");
        ChatPageSetup.open(server, me, peer, "你好美女");

        EventBus.getDefault().post(new BelvetiaEventPriceSettingFfdeaeda(peer.userId, 1, null));
        Dialog picker = TestBackend.dialogWith(R.id.pickerWheelView);
        ((WheelView) picker.findViewById(R.id.pickerWheelView)).setSelection(2);
        UserTap.tap(picker.findViewById(R.id.pickerTopRight));
        TestBackend.idleUntil(() -> CallPaths.settings(server, me).textPrice == 20);
        TestBackend.idleUntil(() -> "聊天价格已设为20金币/条".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject msg = new JsonObject(); // his app sends a message to her: 20 coins he does not have
        msg.addProperty("a", peer.userId);
        msg.addProperty("b", me.userId);
        msg.addProperty("c", "u1");
        msg.addProperty("d", "在吗");
        msg.addProperty("e", 1);
        try {
            ChatPageSetup.asPeer(server, "im/sendImMessageV2", msg);
            throw new AssertionError("sent without coins");
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage().contains("金币不足"));
        }
        assertEquals(0, me.income);
    }
}
