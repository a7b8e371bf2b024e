/*
 * One long test walks a member through the family chat's gift panel against the stub server,
 * starting from 152 coins, two held 玫瑰, a 棒棒糖 and an 爱心 from task rewards. Each send waits for the
 * panel's coin text or the backpack count to change, then checks the server's balance, backpack
 * map and the receiver's income. 热门 gifts cost coins (玫瑰 10, 爱心 52); 背包 gifts cost none and lower
 * the held count. A hierarchy listener on the chat's content view collects the effect layers that
 * big gifts add. 继续赠送 on a chat row reopens the panel with a gift already chosen.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.TestBackend;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import com.google.gson.JsonArray;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;

/** A member opens the gift panel in the family chat, picks a gift and a member and sends it; the coins leave their balance for the receiver's income; a big gift plays its effect over the chat; a gift he holds goes from 背包 for no coins. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyGiftAgentTest {
    /**
     * Stub server started per test instance and stopped after it.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the gift row's lines
    public void sendsAGiftToAMember() {
        // `signIn` makes the user who signed in last the current one, so `me` is the one who opens
        // the chat and sends.
        BackendServer.User owner = signIn(server, "13800003701");
        BackendServer.User me = signIn(server, "13800003702");
        String familyId = family(owner, "云朵家族", me);
        // Gives `me` two held 玫瑰 under backpack key 1, the count the later asserts read as
        // `me.backpack.get(1L)`.
        ChatPageSetup.twoRosesHeld(server, me);
        // The same JSON object is reused for four peer calls: `a` stays the user id and `b` is
        // replaced each time, turning from a number into an array and back.
        JsonObject hello = new JsonObject(); // his text greeting is set and he took that newcomer task's reward earlier: a 棒棒糖 in his backpack
        hello.addProperty("a", me.userId);
        hello.addProperty("b", 2);
        hello.addProperty("c", "你好呀");
        ChatPageSetup.asPeer(server, "im/addHelloContent", hello);
        hello.addProperty("b", 3); // the task of the greeting
        ChatPageSetup.asPeer(server, "core/taskReward", hello);
        hello.add("b", new JsonArray()); // he greeted the owner and took 向新朋友打招呼's reward too: an 爱心
        hello.getAsJsonArray("b").add(owner.userId);
        ChatPageSetup.asPeer(server, "im/quickAccostToUserByMan", hello);
        hello.addProperty("b", 4);
        ChatPageSetup.asPeer(server, "core/taskReward", hello);
        // The balance is set after the task rewards so the panel starts from exactly 152, whatever
        // the rewards granted.
        me.balance = 152;
        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT, true); // gift effects on, as a join through the app sets

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_gift));
        Dialog panel = TestBackend.dialogWith(R.id.familyGiftSend);
        // The panel shows the current balance as soon as it opens, before any gift is chosen.
        assertEquals("152", ((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText().toString());
        View[] rose = new View[1];
        idleUntil(() -> (rose[0] = text(panel.getWindow().getDecorView(), "玫瑰")) != null);
        // The picture loads asynchronously; a `BitmapDrawable` means the server image replaced the
        // placeholder.
        idleUntil(() -> ((ImageView) ((ViewGroup) rose[0].getParent()).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertTrue("the gift's cell shows its picture from the server", ((ImageView) ((ViewGroup) rose[0].getParent()).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // The tap goes to the cell, the text's parent, because the cell is the clickable view.
        UserTap.tap(((View) rose[0].getParent()));
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        // Sending with a gift but no receiver is refused with a toast, and the member list page is
        // started from the chat, which `next` picks up below.
        assertEquals("请选择送礼对象", ShadowToast.getTextOfLatestToast());

        BelvetiaFamilyMemberListAtPage members = next(chat, BelvetiaFamilyMemberListAtPage.class);
        RecyclerView list = members.findViewById(R.id.familyMemberListRv);
        View[] ownerRow = new View[1];
        // Finds the owner's row by its name view, matching on the nickname, since the list's order
        // is not fixed.
        idleUntil(() -> (ownerRow[0] = row(list, v -> v.getId() == R.id.familyMemberNameTv && owner.nickname.contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(ownerRow[0]);
        // Picking a member closes the list and writes the receiver's name into the still open
        // panel.
        assertEquals(owner.nickname, ((TextView) panel.findViewById(R.id.familyGiftAddName)).getText().toString());
        // Lets 900 ms of idle time pass before each send; every send in this test is preceded by
        // the same wait.
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        // 152 − 10 for one 玫瑰 from 热门.
        idleUntil(() -> "142".contentEquals(((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText()));
        assertEquals(142, me.balance);
        assertEquals(10, owner.income); // the receiver's income, as a private chat's gift
        boolean shown = false;
        // Scans every message the owner's IM account received; `|=` keeps `shown` true once any
        // message matches.
        for (V2TIMMessage m : V2TIMServerState.get().received(owner.imUserId())) {
            shown |= BelvetiaIMNMsgParser.getContent(m).contains("送给" + owner.nickname + " 玫瑰x1");
        }
        assertTrue(shown);
        idleUntil(() -> ((ImageView) chat.findViewById(R.id.family_gift_img1)).getDrawable() instanceof BitmapDrawable);
        assertTrue("the group's gift row shows the gift's picture", ((ImageView) chat.findViewById(R.id.family_gift_img1)).getDrawable() instanceof BitmapDrawable);
        // Yields −1 when the times view is absent, so the check fails as an assertion instead of a
        // null pointer; otherwise the view's parent must be visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_gift_deliver_times) == null ? -1 : ((View) chat.findViewById(R.id.tv_gift_deliver_times).getParent()).getVisibility());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend)); // 热门's 玫瑰 again, one he also holds
        // Waits for either outcome, coins dropping or the held count dropping, so the asserts
        // below can tell which one happened.
        idleUntil(() -> !"142".contentEquals(((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText()) || me.backpack.get(1L) < 2);
        // 142 − 10 = 132: a 玫瑰 chosen in 热门 is charged even while he holds the same gift.
        assertEquals("the second 热门 玫瑰 cost coins again", 132, me.balance);
        assertEquals("132 coins on his screen", "132", ((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText().toString());
        assertEquals("his backpack still holds two 玫瑰", Integer.valueOf(2), me.backpack.get(1L));

        // The listener must be in place before the big gift is sent, or the added layer would be
        // missed; removals are not tracked, so the list only grows.
        List<View> effects = new ArrayList<>(); // the effect's layer comes over the chat and goes when it has played
        ((ViewGroup) chat.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child.getId() == R.id.giftContainer) effects.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The chat is resumed by hand, as Robolectric does not resume it when the member list
        // finishes.
        assertTrue(members.isFinishing()); // the pick closed the member list: the chat is resumed, on top again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);
        View[] heart = new View[1];
        idleUntil(() -> (heart[0] = text(panel.getWindow().getDecorView(), "爱心")) != null);
        UserTap.tap(((View) heart[0].getParent()));
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        idleUntil(() -> !effects.isEmpty());
        // 132 − 52 = 80 for the 爱心.
        assertEquals(80, me.balance);
        assertEquals(View.VISIBLE, effects.get(0).findViewById(R.id.giftViewSvga).getVisibility());

        UserTap.tap(panel.findViewById(R.id.familyGiftTitleBackRl));
        View[] held = new View[1];
        // The backpack cell shows the held count as a separate `x2` text, used here to find the
        // cell.
        idleUntil(() -> (held[0] = text(panel.getWindow().getDecorView(), "x2")) != null);
        assertTrue("背包 lists the two 玫瑰 he holds", text((View) held[0].getParent(), "玫瑰") != null);
        UserTap.tap((View) held[0].getParent());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        // The `x2` text disappears once the count becomes 1.
        idleUntil(() -> text(panel.getWindow().getDecorView(), "x2") == null);
        assertEquals("the held 玫瑰 cost no coins", "80", ((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText().toString());
        assertEquals("the server kept his coins", 80, me.balance);
        assertEquals("one 玫瑰 is left in his backpack", Integer.valueOf(1), me.backpack.get(1L));

        UserTap.tap(panel.findViewById(R.id.familyNumLl)); // 10 of the one he holds
        UserTap.tap((View) text(panel.findViewById(R.id.familyCountRcl), "10").getParent());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        // Waits for a toast about the backpack, since an earlier toast may still be the latest.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("背包"));
        // Ten chosen while one is held is refused, and the server keeps the backpack unchanged.
        assertEquals("too many from 背包 is refused as too few held", "背包里的礼物数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals("his backpack keeps the one 玫瑰", Integer.valueOf(1), me.backpack.get(1L));

        View[] candy = new View[1]; // the family sells no 棒棒糖: it goes at the private chat's price, 20
        // The 棒棒糖 is found in the backpack tab, which is still the one showing.
        idleUntil(() -> (candy[0] = text(panel.getWindow().getDecorView(), "棒棒糖")) != null);
        assertTrue("背包 lists the 棒棒糖 at its price", text((View) candy[0].getParent(), "20") != null);
        // Snapshot of income so the next check measures only this send.
        long income = owner.income;
        UserTap.tap((View) candy[0].getParent());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        idleUntil(() -> text(panel.getWindow().getDecorView(), "棒棒糖") == null);
        // The held 棒棒糖 costs him nothing but still credits the receiver its price of 20.
        assertEquals("the owner's income grew by the 棒棒糖's price", income + 20, owner.income);
        assertTrue("the 棒棒糖 left his backpack", !me.backpack.containsKey(2L));
        TextView[] candyRow = new TextView[1]; // the group's row as laid out on his screen: its last line shows
        // Waits until the row is no longer waiting for layout, so `getLayout()` and `getHeight()`
        // below describe its final size.
        idleUntil(() -> (candyRow[0] = (TextView) text(chat.findViewById(R.id.family_chat_recycler), "送给" + owner.nickname + " 棒棒糖x1")) != null && !candyRow[0].isLayoutRequested());
        android.text.Layout candyLines = candyRow[0].getLayout();
        // The last line's bottom inside the view's height means no line of the row is cut off.
        assertTrue("the group's row reads the whole 送给" + owner.nickname + " 棒棒糖x1", candyLines.getLineBottom(candyLines.getLineCount() - 1) <= candyRow[0].getHeight());

        UserTap.tap(panel.findViewById(R.id.familyGiftTitleOfficial));
        View[] wish = new View[1];
        idleUntil(() -> (wish[0] = text(panel.getWindow().getDecorView(), "星愿瓶")) != null);
        UserTap.tap((View) wish[0].getParent());
        int unloaded = chat.getDrawable(R.drawable.lljytcbl_trans_bg).getIntrinsicWidth(); // the icon's placeholder, 24 px
        ImageView wishIcon = panel.findViewById(R.id.ivWishGiftIcon);
        // A width above the placeholder's shows the server picture has replaced it.
        idleUntil(() -> wishIcon.getDrawable() != null && wishIcon.getDrawable().getIntrinsicWidth() > unloaded); // the wish gift's picture from the server, 48 px

        UserTap.tap(panel.findViewById(R.id.familyGiftTitleBackRl)); // the 爱心 he holds plays its effect, as 热门's
        View[] heldHeart = new View[1];
        idleUntil(() -> (heldHeart[0] = text(panel.getWindow().getDecorView(), "爱心")) != null);
        UserTap.tap((View) heldHeart[0].getParent());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        // A second effect layer is added for the held 爱心, the same as for one from 热门.
        idleUntil(() -> effects.size() == 2);
        assertEquals("the held 爱心 cost no coins", "80", ((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText().toString());
        assertEquals("the server kept his coins for the held 爱心", 80, me.balance);
        // Key 3 was the held 爱心; sending its only one removes the key from the map, not just
        // counts it down.
        assertTrue("the 爱心 left his backpack", !me.backpack.containsKey(3L));
        panel.cancel(); // he taps beside the panel, then 继续赠送 on the held 爱心's row, the group's last
        RecyclerView group = chat.findViewById(R.id.family_chat_recycler);
        View[] heartRow = new View[1];
        // The last child of the chat list is the newest row, the held 爱心 just sent; the assignment
        // inside the call keeps that row for the tap below.
        idleUntil(() -> text(heartRow[0] = group.getChildAt(group.getChildCount() - 1), "爱心x1") != null);
        UserTap.tap(heartRow[0].findViewById(R.id.family_gift_btn));
        Dialog again = TestBackend.dialogWith(R.id.familyGiftSend);
        View[] chosen = new View[1];
        // A cell counts as chosen when it is shown and its background is this exact
        // `ColorDrawable` colour; `isShown` skips cells on hidden tabs.
        java.util.function.Predicate<View> lit = v -> v.isShown() && v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == 0x33FF4A8D; // the chosen cell's colour
        idleUntil(() -> (chosen[0] = find(again.getWindow().getDecorView(), lit)) != null);
        assertTrue("继续赠送 chose 爱心", text(chosen[0], "爱心") != null);
        FamilyTestSupport.idleFor(900);
        UserTap.tap(again.findViewById(R.id.familyGiftSend));
        // With no 爱心 held any more, the chosen 爱心 is charged: 80 − 52 = 28.
        idleUntil(() -> "28".contentEquals(((TextView) again.findViewById(R.id.familyGiftAllNum)).getText()));
        assertEquals("the 爱心 took 52 coins on the server", 28, me.balance);

        assertEquals("he still holds one 玫瑰", Integer.valueOf(1), me.backpack.get(1L));
        again.cancel(); // 继续赠送 on a 玫瑰 row: 热门's 玫瑰 alone is chosen, and goes for coins
        // The row is found by both texts, so a rose row that has the 继续赠送 button is chosen.
        View roseRow = row(group, v -> text(v, "玫瑰x1") != null && text(v, "继续赠送") != null);
        FamilyTestSupport.idleFor(900);
        UserTap.tap(roseRow.findViewById(R.id.family_gift_btn));
        Dialog roses = TestBackend.dialogWith(R.id.familyGiftSend);
        idleUntil(() -> (chosen[0] = find(roses.getWindow().getDecorView(), lit)) != null);
        // The 热门 cell has no count text, so the absence of `x1` tells it apart from the held 玫瑰.
        assertTrue("继续赠送 chose 热门's 玫瑰", text(chosen[0], "玫瑰") != null && text(chosen[0], "x1") == null);
        UserTap.tap(roses.findViewById(R.id.familyGiftTitleBackRl));
        idleUntil(() -> (held[0] = text(roses.getWindow().getDecorView(), "x1")) != null);
        assertTrue("背包 lists the 玫瑰 he holds", text((View) held[0].getParent(), "玫瑰") != null);
        // The held 玫瑰 is shown on the 背包 tab but not lit, so the choice stayed on 热门.
        assertTrue("背包's 玫瑰 is shown, not chosen: 热门's is the one chosen", held[0].isShown() && !lit.test((View) held[0].getParent()));
        UserTap.tap(roses.findViewById(R.id.familyGiftTitleHot));
        idleUntil(() -> (chosen[0] = find(roses.getWindow().getDecorView(), lit)) != null && text(chosen[0], "玫瑰") != null);
        FamilyTestSupport.idleFor(900);
        UserTap.tap(roses.findViewById(R.id.familyGiftSend));
        // 28 − 10 = 18, and the held 玫瑰 stays at one.
        idleUntil(() -> "18".contentEquals(((TextView) roses.findViewById(R.id.familyGiftAllNum)).getText()));
        assertEquals("热门's 玫瑰 took 10 coins on the server", 18, me.balance);
        assertEquals("his backpack keeps the one 玫瑰", Integer.valueOf(1), me.backpack.get(1L));
    }
}
