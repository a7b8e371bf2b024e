/*
 * Drives the room's bottom bar against the backend and the IM server state: the gift panel, the
 * seat emoji panel and the party box. A sent gift is checked three ways: the server's balance, the
 * panel's coin text, and a custom message with the gift's tag reaching the host's IM user. The
 * backpack test mixes held and bought gifts, and checks text contrast with three helpers: cell
 * reads a tab's first gift cell, tabText reads a tab's label, and fill finds the nearest opaque
 * background. Dialogs are found by tag in the room fragment's child fragment manager.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.chatroom.gift.fragment.BelvetiaGiftBasicGiftPanelFragment;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bottom bar's gift panel sends the chosen gift to the host: the coins come off the shared balance (a held gift's from the backpack), the room sees the gift. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftTest {
    /**
     * Built with each test instance, so each test starts from an empty backend.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendsAGiftToTheHostOnceTheHostIsOnASeat() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000501"), fan = TestBackend.signIn(server, "13900000508");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000502");
        // Set on the backend user before entering, so the panel's 100 must come from the server.
        me.balance = 100;
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        TestBackend.idleUntil(() -> menu.getChildCount() > 0);

        UserTap.tap(menu.getChildAt(0)); // the gift menu comes first; nobody is on a seat to give to yet
        DialogFragment panel = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        TextView coins = panel.getDialog().findViewById(R.id.tvTotalCoins);
        TestBackend.idleUntil(() -> "100".contentEquals(coins.getText()));
        UserTap.tap(panel.getDialog().findViewById(R.id.btnSendGift));
        // With no one seated, sending is refused with this toast.
        assertEquals("请选择需要赠送的对象", ShadowToast.getTextOfLatestToast());
        // Dismissed so the next tap opens a fresh panel that sees the new seats.
        panel.dismiss();

        RoomPaths.sit(server, room, owner, 0);
        // Seats 0 and 2 leave seat 1 empty, so the chips must show the seat numbers 0 and 2, not
        // their list positions 0 and 1.
        RoomPaths.sit(server, room, fan, 2);
        // Waits until both names show on the seats, so the panel opened next lists both seat
        // users.
        TestBackend.idleUntil(() -> owner.nickname.contentEquals(((TextView) page.findViewById(R.id.seatHost).findViewById(R.id.tvUserName)).getText())
                && fan.nickname.contentEquals(((TextView) page.findViewById(R.id.seatTwo).findViewById(R.id.tvUserName)).getText()));
        UserTap.tap(menu.getChildAt(0));
        DialogFragment again = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        RecyclerView chips = again.getDialog().findViewById(R.id.rvSeatUser); // the seat users' chips carry their seats
        TestBackend.idleUntil(() -> chips.getChildCount() == 2 && "0麦".contentEquals(((TextView) chips.getChildAt(0).findViewById(R.id.tvSeat)).getText())
                && "2麦".contentEquals(((TextView) chips.getChildAt(1).findViewById(R.id.tvSeat)).getText()));
        TextView balance = again.getDialog().findViewById(R.id.tvTotalCoins);
        TestBackend.idleUntil(() -> "100".contentEquals(balance.getText()));
        RecyclerView grid = again.getDialog().findViewById(R.id.rvGiftClassification); // the gift grid: its first page holds the five gifts
        TestBackend.idleUntil(() -> grid.getChildCount() > 0 && ((RecyclerView) grid.getChildAt(0).findViewById(R.id.rvGiftPage)).getChildCount() == 5);
        UserTap.tap(((RecyclerView) grid.getChildAt(0).findViewById(R.id.rvGiftPage)).getChildAt(1)); // 棒棒糖, 10 coins
        UserTap.tap(again.getDialog().findViewById(R.id.btnSendGift));
        // 100 less the 10-coin gift gives 90, showing the server charged exactly once.
        TestBackend.idleUntil(() -> me.balance == 90);
        TestBackend.idleUntil(() -> "90".contentEquals(balance.getText()));
        // The host's IM inbox must get a custom message whose UTF-8 data carries the gift tag;
        // that message is how the room sees the gift.
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(owner.imUserId()).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("VoiceRoom:Biz:Gift")));
    }

    @Test
    public void showsAnEmojiFromItsSeat() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000503");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000504");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        // takeSeatOne seats this user, and the wait confirms that the server's seat array holds
        // him on seat 1.
        RecyclerView menu = RoomSetup.takeSeatOne(page);
        TestBackend.idleUntil(() -> room.seats[1] == me.userId);

        TestBackend.idleUntil(() -> RoomSetup.menuEntry(menu, "menu_mic_face") != null); // on a seat the bottom bar gains the seat emoji menu
        UserTap.tap(RoomSetup.menuEntry(menu, "menu_mic_face"));
        DialogFragment faces = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomMicFaceDialog");
        RecyclerView[] grid = new RecyclerView[1];
        // A one-slot array lets the lambda both look up the grid and test its five children,
        // because the dialog's view may not exist yet.
        TestBackend.idleUntil(() -> (grid[0] = faces.getDialog().findViewById(R.id.rvFaceCategory)) != null && grid[0].getChildCount() == 5);
        UserTap.tap(grid[0].getChildAt(4)); // the last face, 鼓掌, shows whole
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(owner.imUserId()).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("Common:Biz:Emojis")
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("鼓掌")));
        ImageView seatFace = page.findViewById(R.id.seatOne).findViewById(R.id.ivMicFace); // the sender's own seat shows it too
        TestBackend.idleUntil(() -> seatFace.isShown() // shown for 1000 ms of the app's clock; its picture decodes on its own thread, so the request is checked
                && String.valueOf(seatFace.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("img/emoji_5.png"));
    }

    @Test
    public void theRoomsGiftsFillAPartyBoxThatGivesCoinsOnceOpen() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000505");
        BackendServer.User fan = TestBackend.signIn(server, "13900000506");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000507");
        RoomPaths.of(server).partyBoxWaitMs = 1500;
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        RoomPaths.gift(server, room, fan, owner, 519); // not full yet
        // This 1 brings the room's gifts to 520, which is expected to fill the box and show the
        // receive button.
        RoomPaths.gift(server, room, fan, owner, 1);
        TestBackend.idleUntil(() -> page.findViewById(R.id.ivReceive) != null && page.findViewById(R.id.ivReceive).getVisibility() == View.VISIBLE);
        UserTap.tap(page.findViewById(R.id.ivReceive));
        RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomPartyBoxGiftDialog");
        assertEquals("his one box is received: nothing is left to receive", View.GONE, page.findViewById(R.id.ivReceive).getVisibility());
        // Only one box was filled, since only 520 coins were given.
        assertEquals(1, room.partyBoxes.size());
        // The coins the backend records him receiving from the box must equal his whole balance.
        assertEquals((long) room.partyBoxes.get(0).received.get(me.userId), me.balance);
    }

    @Test
    public void aGiftHeHoldsGoesFromTheBackpackTabAndThePanelReads() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000509");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000510");
        // He holds two 玫瑰, which the x2 count checks below.
        ChatPageSetup.twoRosesHeld(server, me);
        me.balance = 100;
        // Remembers the starting 100, for the check that a held gift costs nothing and for the
        // later charge.
        long coins = me.balance;
        RoomPaths.sit(server, room, owner, 0);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        TestBackend.idleUntil(() -> menu.getChildCount() > 0 && owner.nickname.contentEquals(((TextView) page.findViewById(R.id.seatHost).findViewById(R.id.tvUserName)).getText()));
        UserTap.tap(menu.getChildAt(0)); // the gift panel, on the host
        DialogFragment dialog = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        TabLayout tabs = dialog.getDialog().findViewById(R.id.tabLayout);
        // Two tabs: hot gifts at index 0 and the backpack at index 1.
        TestBackend.idleUntil(() -> tabs.getTabCount() == 2);
        UserTap.tap(tabs.getTabAt(1).view); // 背包
        BelvetiaGiftBasicGiftPanelFragment panel = RoomSetup.find(dialog.getChildFragmentManager(), BelvetiaGiftBasicGiftPanelFragment.class);
        // Each tab's fragment has its own grid, taken from the panel's fragment list at the same
        // index as its tab.
        RecyclerView hot = panel.getMGiftFragmentList().get(0).requireView().findViewById(R.id.rvGiftClassification);
        RecyclerView backpack = panel.getMGiftFragmentList().get(1).requireView().findViewById(R.id.rvGiftClassification);
        TestBackend.idleUntil(() -> cell(backpack) != null && "玫瑰".contentEquals(((TextView) cell(backpack).findViewById(R.id.tvGiftName)).getText()));
        assertEquals("背包 shows the count he holds", "x2", ((TextView) cell(backpack).findViewById(R.id.tvPropsNum)).getText().toString());
        String price = ((TextView) cell(hot).findViewById(R.id.tvGiftPrice)).getText().toString(); // 热门礼物's first is 玫瑰 too
        assertEquals("背包 prices 玫瑰 as 热门礼物 does", price, ((TextView) cell(backpack).findViewById(R.id.tvGiftPrice)).getText().toString());
        UserTap.tap(cell(backpack));
        UserTap.tap(dialog.getDialog().findViewById(R.id.btnSendGift));
        // One held 玫瑰 has been used, so the count drops from x2 to x1.
        TestBackend.idleUntil(() -> cell(backpack) != null && "x1".contentEquals(((TextView) cell(backpack).findViewById(R.id.tvPropsNum)).getText()));
        TextView balance = dialog.getDialog().findViewById(R.id.tvTotalCoins);
        assertEquals("the held 玫瑰 cost no coins", String.valueOf(coins), balance.getText().toString());
        assertEquals("the server kept his coins", coins, me.balance);

        TextView chosenTab = tabText(tabs.getTabAt(1)), otherTab = tabText(tabs.getTabAt(0));
        View chosen = cell(backpack);
        // 4.5 is the WCAG minimum contrast ratio for normal text; each text is measured against
        // the colour that fill finds behind it.
        for (TextView text : new TextView[]{balance, chosenTab, otherTab, cell(hot).findViewById(R.id.tvGiftPrice),
                chosen.findViewById(R.id.tvGiftPrice), chosen.findViewById(R.id.tvGiftName)}) {
            assertTrue("\"" + text.getText() + "\" reads on its fill", ColorUtils.calculateContrast(text.getCurrentTextColor(), fill(text)) >= 4.5);
        }
        TextView count = chosen.findViewById(R.id.tvPropsNum); // drawn over the cell
        // The count is drawn over the cell, so its background is taken from the cell's container,
        // not from the count view.
        assertTrue("the count reads on its cell", ColorUtils.calculateContrast(count.getCurrentTextColor(), fill(chosen.findViewById(R.id.cosGiftContainer))) >= 4.5);
        // The selected tab must have a higher relative luminance than the unselected one.
        assertTrue("the chosen tab is brighter than the other", ColorUtils.calculateLuminance(chosenTab.getCurrentTextColor()) > ColorUtils.calculateLuminance(otherTab.getCurrentTextColor()));

        UserTap.tap(dialog.getDialog().findViewById(R.id.llSendContainer)); // 10 玫瑰, one more held
        DialogFragment nums = RoomSetup.dialog(panel.getChildFragmentManager(), "GiftNumBubbleDialog");
        // The second entry of the count list is taken as 10: one 玫瑰 comes from the backpack and
        // nine are bought.
        UserTap.tap(((RecyclerView) nums.getDialog().findViewById(R.id.rvGiftNum)).getChildAt(1));
        UserTap.tap(dialog.getDialog().findViewById(R.id.btnSendGift));
        // Waits until the server balance has dropped and the panel shows that same number.
        TestBackend.idleUntil(() -> me.balance < coins && String.valueOf(me.balance).contentEquals(balance.getText()));
        // With a price p read from the hot tab, the balance must be 100 − 9p; a price of 10 would
        // leave 10.
        assertEquals("the 9 past the held one cost the room's price", coins - 9 * Long.parseLong(price), me.balance);
        assertEquals("the panel shows the coins left", String.valueOf(coins - 9 * Long.parseLong(price)), balance.getText().toString());
        // Both held 玫瑰 are used up, so the backpack grid shows its empty-state view.
        TestBackend.idleUntil(() -> backpack.findViewById(R.id.tvEmptyTips) != null && backpack.findViewById(R.id.tvEmptyTips).isShown());
        TextView tips = backpack.findViewById(R.id.tvEmptyTips);
        assertEquals("the emptied 背包 says so", "你的背包里还没有礼物哦~", tips.getText().toString());
        assertTrue("the emptied 背包 shows its icon", ((ImageView) backpack.findViewById(R.id.ivEmptyIcon)).getDrawable() != null);
        assertTrue("its words read on the panel", ColorUtils.calculateContrast(tips.getCurrentTextColor(), fill(tips)) >= 4.5);
    }

    /** The first gift cell of a gift tab's grid, once laid out, or null. */
    private static View cell(RecyclerView grid) {
        // The grid's first child is a page, and that page's rvGiftPage holds the cells; the result
        // is null until it is laid out.
        RecyclerView cells = grid.getChildCount() > 0 ? grid.getChildAt(0).findViewById(R.id.rvGiftPage) : null;
        return cells == null ? null : cells.getChildAt(0);
    }

    private static TextView tabText(TabLayout.Tab tab) {
        // Returns the first direct child of the tab's view that is a TextView.
        for (int i = 0; ; i++) if (tab.view.getChildAt(i) instanceof TextView) return (TextView) tab.view.getChildAt(i);
    }

    /** The colour a view is drawn on: the first opaque fill, in its present state, of the view or a parent. */
    private static int fill(View v) {
        for (; ; v = (View) v.getParent()) {
            // getCurrent picks the drawable for the view's present state, such as a selected tab's
            // background.
            Drawable d = v.getBackground() == null ? null : v.getBackground().getCurrent();
            // Only colour and gradient fills give a colour; any other drawable counts as 0, which
            // is transparent, so the walk moves on to the parent.
            int c = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
            // Only a fully opaque colour ends the walk; translucent fills are skipped rather than
            // blended.
            if (Color.alpha(c) == 255) return c;
        }
    }
}
