package belvetia.im.chat.gift;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 111: an item a newcomer task's reward put in the backpack goes from the gift panel's backpack tab to her; coins short open the recharge offer. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaIMGiftAgentBackpackTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private Dialog openPanel(IMNChatActivity page) {
        UserTap.tap(page.findViewById(R.id.chatPageGiftBtn));
        return TestBackend.dialogWith(R.id.giftSend);
    }

    /** Taps the gift of that name on the panel's current page. */
    private static void choose(Dialog panel, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = findPager(panel.findViewById(R.id.chatPageGiftBanner));
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View shown = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        ArrayList<View> found = new ArrayList<>();
        shown.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        UserTap.tap(((View) found.get(0).getParent()));
    }

    private static ViewPager2 findPager(View v) {
        if (v instanceof ViewPager2) return (ViewPager2) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager2 p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void aBackpackItemGoesToHerAndLeavesTheBackpack() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800003702");
        BackendServer.User me = TestBackend.signIn(server, "13800003701");
        me.avatar = server.baseUrl() + "avatar/me.png"; // his photo is up: the first newcomer task is done
        JsonObject claim = new JsonObject();
        claim.addProperty("a", me.userId);
        claim.addProperty("b", 1);
        ChatPageSetup.asPeer(server, "core/taskReward", claim); // its reward, taken earlier: 20 coins and a 玫瑰 in the backpack
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在干嘛");

        Dialog panel = openPanel(page);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.chatPageGiftTitleBackRed).getVisibility());
        UserTap.tap(panel.findViewById(R.id.chatPageGiftTitleBackPageRe));
        choose(panel, "玫瑰");
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(panel.findViewById(R.id.giftSend));

        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        assertTrue(me.backpack.isEmpty());
        assertEquals(20, me.balance); // the item cost no coins
        assertEquals(10, peer.income);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        String gift = new String(got.get(got.size() - 1).getCustomElem().getData());
        assertTrue(gift.contains("\"businessID\":\"chatGift\"") && gift.contains("玫瑰"));
    }

    @Test
    public void aGiftDearerThanTheCoinsOpensTheRechargeOffer() {
        server = ChatSetup.start();
        BackendServer.User peer = ChatSetup.signInWoman(server, "13800003704");
        BackendServer.User me = TestBackend.signIn(server, "13800003703");
        me.balance = 30;
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在干嘛");

        Dialog panel = openPanel(page);
        choose(panel, "爱心"); // 52 coins
        UserTap.tap(panel.findViewById(R.id.giftSend));

        RecyclerView goods = TestBackend.dialogWith(R.id.rechargeDialogRl).findViewById(R.id.rechargeDialogRl);
        TestBackend.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1);
        assertEquals(30, me.balance);
        assertEquals(0, peer.income);
    }
}
