/*
 * Plays three rounds on one chat page: the peer writes, then the local user replies. After the
 * third reply, the test checks the red-packet banner, the hidden task panel, and the coin credit
 * when the packet is opened. The private helpers read the page's message data list rather than its
 * views. The loop waits on the peer's text and on his sent reply in each round, so each reply
 * answers the latest message from her.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** His replies to her messages count for the red-packet task; the third pays a red packet he opens into his coins. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatRedPacketTest {
    /**
     * Kept in a field so tearDown can stop the backend even when an assertion fails midway.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void repliesEarnRedPacket() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000352");
        BackendServer.User me = TestBackend.signIn(server, "13800000351");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在吗");

        TextView count = page.findViewById(R.id.redPkgTaskCount);
        // Round 1 answers "在吗", already sent when the page opened. Rounds 2 and 3 first have the
        // peer say 第2条 and 第3条.
        for (int i = 1; i <= 3; i++) {
            String hers = i == 1 ? "在吗" : "第" + i + "条";
            if (i > 1) ChatPageSetup.say(server, peer, me, hers);
            // Replying before her text shows would answer an older message, so the round waits
            // until it is the last text on the page.
            TestBackend.idleUntil(() -> hers.equals(lastText(page)));
            String mine = "回复" + i;
            page.<EditText>findViewById(R.id.chatPageInput).setText(mine);
            UserTap.tap(page.findViewById(R.id.chatPageSend));
            // The wait requires both the text and SEND_SUCC, so the server has counted this reply
            // before the next round starts.
            TestBackend.idleUntil(() -> mine.equals(lastText(page)) && last(page).getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        }
        View redPacket = page.findViewById(R.id.chat_red_re);
        TestBackend.idleUntil(() -> redPacket.getVisibility() == View.VISIBLE);
        // The banner's text carries the packet's amount, +20.
        assertTrue(((TextView) page.findViewById(R.id.chat_red_text)).getText().toString().contains("+20"));
        TestBackend.idleUntil(() -> page.findViewById(R.id.redPkgTaskBoyParent).getVisibility() == View.GONE); // the task is done
        assertEquals("2", count.getText().toString()); // the task showed his reply to her second message, the first she wrote on this page

        // Tapping the banner opens the packet; the banner hides once the server credits it.
        UserTap.tap(redPacket);
        TestBackend.idleUntil(() -> redPacket.getVisibility() == View.GONE);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Opening the packet is the only credit in this test, so the balance is exactly the +20
        // shown.
        assertEquals(20, me.balance);
    }

    /**
     * Walks the list from the end and skips messages without a text element. Returns null when
     * there is no text message at all.
     */
    private static V2TIMMessage last(IMNChatActivity page) {
        List<V2TIMMessage> list = page.getDataHelper().getDataList();
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getTextElem() != null) return list.get(i);
        return null;
    }

    private static String lastText(IMNChatActivity page) {
        // When m is non-null, last has already checked that its text element exists.
        V2TIMMessage m = last(page);
        return m == null ? null : m.getTextElem().getText();
    }
}
