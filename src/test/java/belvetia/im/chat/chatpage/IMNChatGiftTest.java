package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import talnobex.belvetia.chat.app.utils.Constants;

/** A gift from the gift panel moves its price from the sender's coins to the receiver's income and reaches her as the chat gift message. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatGiftTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void giftMovesCoins() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000332");
        BackendServer.User me = TestBackend.signIn(server, "13800000331");
        me.balance = 100; // coins bought earlier (payments have no provider here)
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在干嘛");

        UserTap.tap(page.findViewById(R.id.chatPageGiftBtn));
        Dialog panel = TestBackend.dialogWith(R.id.giftSend); // the page's own pop-ups may come after it
        TestBackend.idleUntil(() -> "100".equals(((TextView) panel.findViewById(R.id.giftCoinsNum)).getText().toString())); // the panel's coins (core/itemListV2)
        View root = panel.getWindow().getDecorView();
        ArrayList<View> rose = new ArrayList<>();
        root.findViewsWithText(rose, "爱心", View.FIND_VIEWS_WITH_TEXT);
        ViewGroup cell = (ViewGroup) rose.get(0).getParent();
        assertEquals("52金币", ((TextView) cell.getChildAt(2)).getText().toString()); // icon, name, price
        UserTap.tap(cell);
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(panel.findViewById(R.id.giftSend));

        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        assertEquals(48, me.balance);
        assertEquals(52, peer.income);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        String gift = new String(got.get(got.size() - 1).getCustomElem().getData());
        assertTrue(gift.contains("\"businessID\":\"chatGift\"") && gift.contains("爱心"));
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView); // my bubble shows the gift
        TestBackend.idleUntil(() -> IMNChatGameTest.rowWith(list, R.id.giftName) != null);
        assertEquals("爱心", ((TextView) IMNChatGameTest.rowWith(list, R.id.giftName).findViewById(R.id.giftName)).getText().toString());
        UserTap.tap(IMNChatGameTest.rowWith(list, R.id.giftName).findViewById(R.id.chatPageGiftClickView)); // the gift's details
        Dialog details = TestBackend.dialogWith(R.id.dialogConfirm);
        assertEquals("继续赠送", ((TextView) details.findViewById(R.id.dialogConfirm)).getText().toString());
        UserTap.tap(details.findViewById(R.id.dialogClose));
        assertTrue(!details.isShowing());
    }

    /** A web page's "send her a gift" (the JS bridge sets the peer and the gift flag, no extras) opens the chat with its gift panel. */
    @Test
    public void webBridgeOpensGiftPanel() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800000334");
        TestBackend.signIn(server, "13800000333");
        Activity home = ChatSetup.openConversationList().requireActivity();

        new BelvetiaMyJsFaceBase().openChatPageGift(peer.imUserId());
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        IMNChatActivity page = Robolectric.buildActivity(IMNChatActivity.class, opened).setup().get();
        TestBackend.dialogWith(R.id.giftSend); // the page's own pop-ups may come after it
        assertEquals(peer.imUserId(), Constants.chatPageUserId);
        assertTrue(!Constants.chatPageOpenGift);
        TestBackend.idleUntil(() -> page.getUserBaseInfo() != null);
    }
}
