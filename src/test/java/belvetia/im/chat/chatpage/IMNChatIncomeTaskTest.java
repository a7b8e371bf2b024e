/*
 * A woman's replies to two different men are tracked against the day's income steps shown on the
 * chat page. The strip shows four steps and must lie above the message history, with progress
 * carried from the first chat into the second. Her fifth reply must raise her income by exactly
 * 10. The second test checks that the peer's card shows two verified badges and a verification
 * invite, and that a second tap on the invite gives a different toast. Each reply waits until the
 * sent message appears in the page's data list with status 2.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;

/** Her replies to men move her along the day's income steps shown on the chat page (above the history), and reaching a step pays her its diamonds; the invites to verify. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatIncomeTaskTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void repliesMoveIncomeSteps() {
        server = ChatSetup.start();
        BackendServer.User first = TestBackend.signIn(server, "13800000392");
        BackendServer.User second = TestBackend.signIn(server, "13800000393");
        BackendServer.User me = ChatSetup.signInWoman(server, "13800000391");
        IMNChatActivity page = ChatPageSetup.open(server, me, first, "你好");
        RecyclerView steps = page.findViewById(R.id.chatPageIncomeList);
        TestBackend.idleUntil(() -> steps.getVisibility() == View.VISIBLE);
        assertEquals(4, steps.getAdapter().getItemCount());
        // Two replies go into the first chat; the checks in the second chat show the progress
        // carried over between peers.
        for (String text : new String[]{"你好呀", "在的"}) reply(page, text);
        // The first page is finished before the second chat opens, so the later lookups run on the
        // new page.
        page.finish();

        IMNChatActivity next = ChatPageSetup.open(server, me, second, "美女你好");
        RecyclerView now = next.findViewById(R.id.chatPageIncomeList);
        TestBackend.idleUntil(() -> now.getVisibility() == View.VISIBLE);
        View step0 = ProfileSetup.row(now, 0);
        assertEquals(View.VISIBLE, step0.findViewById(R.id.chatPageIncomeBgProgress).getVisibility()); // 2 of the 5 replies to the first step
        assertEquals("5条", ((TextView) step0.findViewById(R.id.chatPageIncomeItemCountEnd)).getText().toString());
        assertEquals("+10钻石", ((TextView) ProfileSetup.row(now, 1).findViewById(R.id.chatPageIncomeItemContent)).getText().toString());
        // Window y positions are compared: the strip's top plus its height must not pass the
        // history's top. For example, a strip at y 200 with height 120 needs the history at y 320
        // or below.
        int[] strip = new int[2], history = new int[2]; // the strip lies above the history, not over the peer's card
        now.getLocationInWindow(strip);
        next.findViewById(R.id.chatPageRecyclerView).getLocationInWindow(history);
        assertTrue(strip[1] + now.getHeight() <= history[1]);

        // Income is read before the last three replies; with the earlier two that makes five, so
        // the step's 10 diamonds show up as an exact difference.
        long income = me.income;
        for (String text : new String[]{"想聊什么", "好呀", "哈哈"}) reply(next, text); // her fifth reply reaches the first step
        assertEquals(income + 10, me.income);
    }

    private static void reply(IMNChatActivity page, String text) {
        // The size before sending is also the index of the new message. For example, with 4
        // entries before, the wait expects 5 and checks get(4).
        int had = page.getDataHelper().getDataList().size();
        page.<EditText>findViewById(R.id.chatPageInput).setText(text);
        UserTap.tap(page.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> page.getDataHelper().getDataList().size() == had + 1 && page.getDataHelper().getDataList().get(had).getStatus() == 2);
    }

    /** The peer's card above the history: her verified badges, and an invite to verify what she has not (once a kind). */
    @Test
    public void cardInvitesVerification() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000395");
        BackendServer.User me = TestBackend.signIn(server, "13800000394");
        // Only real-person verification is set here; the card is then expected to show two
        // verified texts and one invite, three views in all.
        SettingsPaths.verify(server, peer.userId).realPerson = 1;
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "认识一下");
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);

        TestBackend.idleUntil(() -> IMNChatGameTest.rowWith(list, R.id.infoVLayout) != null);
        ArrayList<View> badges = new ArrayList<>();
        ViewGroup card = IMNChatGameTest.rowWith(list, R.id.infoVLayout).findViewById(R.id.infoVLayout);
        for (String text : new String[]{"已真人认证", "已手机认证", "邀她实名认证"}) card.findViewsWithText(badges, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText appends to one shared list for each text in turn, so index 2 holds the
        // invite view when each text matches exactly one view.
        assertEquals(3, badges.size());
        UserTap.tap(badges.get(2));
        TestBackend.idleUntil(() -> "已成功邀请ta去实名认证".equals(ShadowToast.getTextOfLatestToast()));
        UserTap.tap(badges.get(2)); // asked already
        TestBackend.idleUntil(() -> "已经邀请过了，等等对方吧".equals(ShadowToast.getTextOfLatestToast()));
    }
}
