package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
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
import org.robolectric.shadows.ShadowDialog;

/** Job 38: a gift from the gift panel moves its price from the sender's coins to the receiver's income and reaches her as the chat gift message. */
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

        page.findViewById(R.id.chatPageGiftBtn).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.giftSend) != null)); // the page's own pop-ups may come after it
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) panel.findViewById(R.id.giftCoinsNum)).getText().toString());
        View root = panel.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        ArrayList<View> rose = new ArrayList<>();
        root.findViewsWithText(rose, "爱心", View.FIND_VIEWS_WITH_TEXT);
        ((View) rose.get(0).getParent()).performClick();
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        panel.findViewById(R.id.giftSend).performClick();

        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        assertEquals(48, me.balance);
        assertEquals(52, peer.income);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        String gift = new String(got.get(got.size() - 1).getCustomElem().getData());
        assertTrue(gift.contains("\"businessID\":\"chatGift\"") && gift.contains("爱心"));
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
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.giftSend) != null)); // the page's own pop-ups may come after it
        assertEquals(peer.imUserId(), Constants.chatPageUserId);
        assertTrue(!Constants.chatPageOpenGift);
        TestBackend.idleUntil(() -> page.getUserBaseInfo() != null);
    }
}
