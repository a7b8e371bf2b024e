package belvetia.im.chat.gift;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An item a newcomer task's reward put in the backpack goes from the gift panel's backpack tab to her; coins short open the recharge offer; the panel's title row keeps the 亲密度+N℃ line and the 提升亲密度 tip inside the screen, the tip opening its dialog. */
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
        UserTap.tap(cell(panel, name));
    }

    /** The cell of the gift of that name on the panel's current page, null when none shows it. */
    private static ViewGroup cell(Dialog panel, String name) {
        ArrayList<View> found = new ArrayList<>();
        shown(panel).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (ViewGroup) found.get(0).getParent();
    }

    /** The panel's current page: rows of cells. */
    private static ViewGroup shown(Dialog panel) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = findPager(panel.findViewById(R.id.chatPageGiftBanner));
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (ViewGroup) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** The words of the cell's last line (a backpack cell's count). */
    private static String lastLine(ViewGroup cell) {
        return ((TextView) cell.getChildAt(cell.getChildCount() - 1)).getText().toString();
    }

    /** After a user's pause (the app drops a 赠送 within 800 ms of the last), taps 赠送 and waits until she gets the gift. */
    private static void send(Dialog panel, BackendServer.User peer) {
        long paused = System.currentTimeMillis() + 1000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= paused);
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(panel.findViewById(R.id.giftSend));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
    }

    /** The view's right edge on the screen. */
    private static int right(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0] + v.getWidth();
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
        ChatPageSetup.twoRosesHeld(server, me); // two newcomer rewards, taken earlier: 40 coins and two 玫瑰 in the backpack
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在干嘛");

        Dialog close = openPanel(page);
        assertEquals(View.VISIBLE, close.findViewById(R.id.chatPageGiftTitleBackRed).getVisibility());
        UserTap.tap(close.findViewById(R.id.chatPageGiftTitleClose));
        choose(close, "爱心"); // 亲密礼物's
        TextView intimacy = close.findViewById(R.id.chatPageGiftIntimacy);
        View tip = close.findViewById(R.id.chatPageGiftRaiseTips);
        assertEquals("爱心's 亲密度 line", "亲密度+5℃", intimacy.getText().toString());
        assertTrue("with 背包's dot shown, the 亲密度 line and the tip lie inside the screen", right(intimacy) <= right(tip) && right(tip) <= page.getResources().getDisplayMetrics().widthPixels);
        UserTap.tap(tip);
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog raise = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("the tip opens its dialog", "提升亲密度", shadowOf(raise).getTitle().toString());
        UserTap.tap(raise.getButton(DialogInterface.BUTTON_NEGATIVE));

        Dialog panel = openPanel(page);
        choose(panel, "玫瑰"); // 热门礼物's, sent twice
        send(panel, peer);
        send(panel, peer);
        assertEquals("two 玫瑰 of 热门礼物 cost 10 coins each", 20, me.balance);
        assertEquals("the backpack keeps both of his", Integer.valueOf(2), me.backpack.get(1L));
        UserTap.tap(panel.findViewById(R.id.chatPageGiftTitleBackPageRe));
        assertEquals("背包's 玫瑰 reads the two he holds", "x2", lastLine(cell(panel, "玫瑰")));
        choose(panel, "玫瑰");
        send(panel, peer);

        assertEquals("one 玫瑰 left in the server's backpack", Integer.valueOf(1), me.backpack.get(1L));
        assertEquals("the item cost no coins", 20, me.balance);
        assertEquals(30, peer.income);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        String gift = new String(got.get(got.size() - 1).getCustomElem().getData());
        assertTrue(gift.contains("\"businessID\":\"chatGift\"") && gift.contains("玫瑰"));
        TestBackend.idleUntil(() -> !"x2".equals(lastLine(cell(panel, "玫瑰")))); // the tab's refresh lands
        assertEquals("背包's 玫瑰 reads the one left", "x1", lastLine(cell(panel, "玫瑰")));
        send(panel, peer); // the last one
        assertTrue("the server's backpack is empty", me.backpack.isEmpty());
        assertEquals("the items cost no coins", 20, me.balance);
        TestBackend.idleUntil(() -> cell(panel, "玫瑰") == null);
        assertEquals("the emptied tab draws no nameless gift", 0, ((ViewGroup) ((ViewGroup) shown(panel).getChildAt(0)).getChildAt(0)).getChildCount());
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
