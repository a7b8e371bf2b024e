package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.CallPaths;
import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView;
import com.google.gson.JsonObject;
import org.greenrobot.eventbus.EventBus;
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The price picker (opened the way the task page's adjustPriceChat does) sets her chat price; a man without coins then
 * cannot write to her; with them his text shows 钻石+ her price under it in her chat, and her free text no 钻石+0 in his.
 */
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
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "你好美女");

        EventBus.getDefault().post(new BelvetiaEventPriceSetting(peer.userId, 1, null));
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

        page.<EditText>findViewById(R.id.chatPageInput).setText("你好"); // her text to him earns nothing
        UserTap.tap(page.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> sent(page, "你好"));

        peer.balance = 20; // with the coins he writes to her in his app: her chat shows what his text earns her, his no 钻石+0
        TestBackend.signInNew(server, "13800000382");
        IMNChatActivity his = ChatPageSetup.tapRow(ChatSetup.openConversationList(), me);
        TestBackend.idleUntil(() -> diamond(his, "你好") != null);
        assertEquals("", diamond(his, "你好"));
        his.<EditText>findViewById(R.id.chatPageInput).setText("在吗");
        UserTap.tap(his.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> sent(his, "在吗"));
        assertEquals(20, me.income);
        ChatSetup.signInAsWoman(server, "13800000381");
        IMNChatActivity hers = ChatPageSetup.tapRow(ChatSetup.openConversationList(), peer);
        TestBackend.idleUntil(() -> "钻石+20".equals(diamond(hers, "在吗")));
    }

    /** Whether the page's text has gone out through IM. */
    private static boolean sent(IMNChatActivity page, String text) {
        return page.getDataHelper().getDataList().stream()
                .anyMatch(m -> m.getStatus() == 2 && m.getTextElem() != null && text.equals(m.getTextElem().getText()));
    }

    /** The diamond count shown under the page's row of text ("" when hidden), or null while there is no such row. */
    private static String diamond(IMNChatActivity page, String text) {
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View row = ProfileSetup.row(list, i);
            if (row != null && row.findViewById(R.id.content) instanceof TextView
                    && text.equals(((TextView) row.findViewById(R.id.content)).getText().toString())) {
                View shown = row.findViewById(R.id.diamondParent);
                return shown.getVisibility() == View.VISIBLE
                        ? ((TextView) row.findViewById(R.id.diamondCount)).getText().toString() : "";
            }
        }
        return null;
    }
}
