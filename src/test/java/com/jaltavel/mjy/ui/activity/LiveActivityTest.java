/*
 * Robolectric tests cover watching a live and hosting one against a per-test backend from
 * `RoomSetup`, which `stop()` shuts down. `watch()` and `goLive()` open the Entertainment sub tab
 * and tap into a room. `startedLive()` then catches the `LiveActivity` intent the tap started,
 * builds that activity and waits for its `BelvetiaLiveRoomFragmentFdabebaa` view. The tests drive
 * the room by taps and act for other users through `postFromAnotherDevice`. They check both the
 * backend's `LivePaths` state and the UI, reading chat with `lastLine()` and IM membership with
 * `joined()`. `fill()` samples drawn background pixels so the rank tabs' text contrast can be
 * measured.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.LivePaths;
import backend.LiveSetup;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.LiveRoomMsg;
import belvetia.live.module.fragment.BelvetiaHomeLiveFragment;
import belvetia.module.live.fragment.BelvetiaHomeLiveRecommendFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.dating.HomeDatingFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Watching a live from the Entertainment tab's live list, and going live from its start button. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh server, which
     * `stop()` shuts down afterwards.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The live room the app started from this activity, once its page shows the live. */
    static BelvetiaLiveRoomFragmentFdabebaa startedLive(android.app.Activity from) {
        // The launch happens asynchronously, so the test polls with `peek`, which leaves the
        // intent in place. `getNextStartedActivity` then takes it off the queue.
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity has to be built from it
        // here.
        LiveActivity page = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // The wait requires both the fragment and its view, because callers go straight on to
        // `requireView()`, which throws without a view.
        TestBackend.idleUntil(() -> RoomSetup.find(page.getSupportFragmentManager(), BelvetiaLiveRoomFragmentFdabebaa.class) != null
                && RoomSetup.find(page.getSupportFragmentManager(), BelvetiaLiveRoomFragmentFdabebaa.class).getView() != null);
        return RoomSetup.find(page.getSupportFragmentManager(), BelvetiaLiveRoomFragmentFdabebaa.class);
    }

    static String lastLine(BelvetiaLiveRoomFragmentFdabebaa room) {
        List<LiveRoomMsg> lines = room.getMessageData();
        // An empty chat yields "", so callers' `contains` checks stay false instead of throwing.
        // Otherwise the newest message body is serialised with Gson so that callers can match text
        // such as "主播好" inside it.
        return lines.isEmpty() ? "" : new Gson().toJson(lines.get(lines.size() - 1).getBody());
    }

    /** Whether the app's IM user is in the group (the live room joins its group after the first heartbeat). */
    static boolean joined(String groupId) {
        java.util.concurrent.atomic.AtomicBoolean in = new java.util.concurrent.atomic.AtomicBoolean();
        // The callback only raises the flag when one of the joined groups has the given id.
        com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(new com.tencent.imsdk.v2.V2TIMValueCallback<List<com.tencent.imsdk.v2.V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<com.tencent.imsdk.v2.V2TIMGroupInfo> groups) {
                for (com.tencent.imsdk.v2.V2TIMGroupInfo g : groups) if (groupId.equals(g.getGroupID())) in.set(true);
            }

            // A failed lookup leaves the flag false, so it reads as "not joined" and the caller's
            // polling keeps going.
            @Override
            public void onError(int code, String desc) {
            }
        });
        // Idling the main looper lets a callback posted there run before the flag is read. If it
        // has not arrived yet, the answer is false and the caller's `idleUntil` asks again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return in.get();
    }

    /** From the Entertainment tab's live list into the live of the anchor, the way a user taps its row. */
    static BelvetiaLiveRoomFragmentFdabebaa watch(com.jaltavel.mjy.ui.activity.HomePage home, LivePaths.Live live) {
        LiveSetup.openSubTab(home, 4, BelvetiaHomeLiveFragment.class);
        BelvetiaHomeLiveRecommendFragment recommend = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaHomeLiveRecommendFragment.class);
        // The wait needs both the recommend fragment's view and at least one laid-out row before
        // the tap.
        TestBackend.idleUntil(() -> recommend.getView() != null && ((RecyclerView) recommend.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        // Row 0 is tapped. Each test calls this while the given live is the only one on air, so
        // row 0 is that live.
        UserTap.tap(((RecyclerView) recommend.requireView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.clItemHomeLiveRecommend));
        BelvetiaLiveRoomFragmentFdabebaa room = startedLive(home);
        // Returns only once `getLiveData2()` is non-null and the app's IM user appears in the
        // live's group.
        TestBackend.idleUntil(() -> room.getLiveData2() != null && joined(live.groupId()));
        return room;
    }

    /** From the Entertainment tab's start button: the anchor's page, with the title typed and the live started. */
    static BelvetiaLiveRoomFragmentFdabebaa goLive(com.jaltavel.mjy.ui.activity.HomePage home, String title) {
        HomeDatingFragment tab = LiveSetup.openSubTab(home, 4, HomeDatingFragment.class);
        // The start button is tapped only once it is visible, because a tap on a hidden view would
        // be of no use.
        TestBackend.idleUntil(() -> tab.requireView().findViewById(R.id.home_start_live).getVisibility() == View.VISIBLE);
        UserTap.tap(tab.requireView().findViewById(R.id.home_start_live));
        BelvetiaLiveRoomFragmentFdabebaa room = startedLive(home);
        // Once `getLiveData3()` is non-null, the start panel must be showing.
        TestBackend.idleUntil(() -> room.getLiveData3() != null);
        assertEquals(View.VISIBLE, room.requireView().findViewById(R.id.start_live_Re).getVisibility());
        // An empty title leaves the field untouched, so a caller can check the missing-title toast
        // before typing one.
        if (!title.isEmpty()) ((EditText) room.requireView().findViewById(R.id.live_edit_roomname)).setText(title);
        UserTap.tap(room.requireView().findViewById(R.id.start_live));
        return room;
    }

    private static void grant() {
        // Camera, audio and storage permissions are granted on the application before any room
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void watchesALiveFromTheListChatsAndSeesItEnd() throws InterruptedException {
        BackendServer.User anchor = TestBackend.signIn(server, "13900000061");
        LivePaths.Live live = LivePaths.startLive(server, anchor, "晚安电台");
        BackendServer.User other = TestBackend.signIn(server, "13900000060");
        // The viewer is signed in last through `signInWithIm`. Its IM login lets `joined()` and
        // the room's chat work.
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000062");
        grant();
        BelvetiaLiveRoomFragmentFdabebaa room = watch(RoomSetup.openHome(), live);
        // Entering through the list has to add the user to the live's audience on the server.
        assertTrue(live.audience.contains(me.userId));
        assertEquals(anchor.nickname, ((TextView) room.requireView().findViewById(R.id.live_anchor_name)).getText().toString());
        assertEquals(View.VISIBLE, room.requireView().findViewById(R.id.live_follow).getVisibility());

        // A balance of 100 makes the panel's coin label read "100", which is the base for the
        // price check below.
        me.balance = 100; // a gift: the panel lists the gifts and his coins; he picks the first and sends one
        Thread.sleep(1000); // the room takes one tap a second (AppUtils.updateViewTime), the row's was the last
        UserTap.tap(room.requireView().findViewById(R.id.live_gift));
        android.app.Dialog gifts = TestBackend.dialogWith(R.id.rcl_gift);
        TestBackend.idleUntil(() -> ((RecyclerView) gifts.findViewById(R.id.rcl_gift)).getChildCount() > 0);
        TextView coins = gifts.findViewById(R.id.tv_user_gold_num);
        assertEquals("100", coins.getText().toString());
        UserTap.tap(((RecyclerView) gifts.findViewById(R.id.rcl_gift)).getChildAt(0).findViewById(R.id.gift_item));
        UserTap.tap(gifts.findViewById(R.id.btn_send_gift));
        // The expected balance is 100 minus the first gift's listed price, so a price of 10 must
        // leave "90".
        assertEquals(String.valueOf(100 - Long.parseLong(((TextView) ((RecyclerView) gifts.findViewById(R.id.rcl_gift)).getChildAt(0)
                .findViewById(R.id.gift_price)).getText().toString())), coins.getText().toString()); // one gift's price taken off
        // Cancelling the panel closes it before the chat steps, as a tap beside it would.
        gifts.cancel(); // he taps beside the panel

        UserTap.tap(room.requireView().findViewById(R.id.live_edit_view));
        ((EditText) room.requireView().findViewById(R.id.live_edit)).setText("主播晚上好");
        View head = room.requireView().findViewById(R.id.live_anchor_info_lin);
        View chat = room.requireView().findViewById(R.id.lv_message);
        TestBackend.idleUntil(() -> room.requireView().findViewById(R.id.live_edit_lin).isShown());
        int[] headAt = new int[2], chatAt = new int[2];
        head.getLocationInWindow(headAt);
        chat.getLocationInWindow(chatAt);
        assertTrue(chatAt[1] >= headAt[1] + head.getHeight()); // while typing, the chat lines stay below the anchor's header
        Thread.sleep(1000); // typing takes the user a moment (the send button takes one tap a second, by the wall clock)
        UserTap.tap(room.requireView().findViewById(R.id.live_send));
        // Sending has worked once the user's own line is the newest chat message.
        TestBackend.idleUntil(() -> lastLine(room).contains("主播晚上好"));

        LivePaths.startLive(server, other, "午后闲聊"); // another live on air when this one ends
        // The anchor ends the live from a second device. Code 0 means the backend accepted the
        // request.
        JsonObject end = TestBackend.postFromAnotherDevice(server, "im/endLive", "{\"a\":" + anchor.userId + "}");
        assertEquals(0, end.get("code").getAsInt());
        TestBackend.idleUntil(() -> shadowOf(room.requireActivity()).peekNextStartedActivity() != null);
        Intent ended = shadowOf(room.requireActivity()).getNextStartedActivity();
        assertEquals(BelvetiaEndLiveActivity.class.getName(), ended.getComponent().getClassName());
        // The viewer's end page carries type 2, and the anchor's end page in the next test carries
        // type 1. A missing extra would read 0 and fail here.
        assertEquals(2, ended.getIntExtra("type", 0));
        assertTrue(live.ended);
        BelvetiaEndLiveActivity endPage = Robolectric.buildActivity(BelvetiaEndLiveActivity.class, ended).setup().visible().get();
        RecyclerView more = endPage.findViewById(R.id.live_end_rv); // the lives still on air
        // Exactly one row is expected, the other live started above, because the ended live must
        // not be listed.
        TestBackend.idleUntil(() -> more.getChildCount() == 1);
        assertEquals("午后闲聊", ((TextView) more.getChildAt(0).findViewById(R.id.homelive_name)).getText().toString());
    }

    @Test
    public void goesLiveFromTheEntertainmentTabIsListedForOthersAndEndsIt() {
        BackendServer.User viewer = TestBackend.signIn(server, "13900000063");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000064");
        grant();
        com.jaltavel.mjy.ui.activity.HomePage home = RoomSetup.openHome();
        BelvetiaLiveRoomFragmentFdabebaa room = goLive(home, ""); // no title yet
        // With no title, tapping start gives this toast and the room stays on its start panel, so
        // the same button is tapped again after typing.
        TestBackend.idleUntil(() -> "请填写直播标题".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) room.requireView().findViewById(R.id.live_edit_roomname)).setText("今晚唱歌");
        UserTap.tap(room.requireView().findViewById(R.id.start_live));
        // Once `getLiveData1()` is non-null the live is on air, and the start panel must be gone.
        TestBackend.idleUntil(() -> room.getLiveData1() != null);
        assertEquals(View.GONE, room.requireView().findViewById(R.id.start_live_Re).getVisibility());
        assertEquals(me.nickname, ((TextView) room.requireView().findViewById(R.id.live_anchor_name)).getText().toString());

        // The viewer's side asks for the list, and the first entry's "b" must hold the title typed
        // in the room.
        JsonObject list = TestBackend.postFromAnotherDevice(server, "im/getLiveRoomList", "{\"a\":" + viewer.userId + ",\"b\":1,\"c\":1}");
        assertEquals("今晚唱歌", list.getAsJsonObject("data").getAsJsonArray("a").get(0).getAsJsonObject().get("b").getAsString());
        // 86_400_000 ms is 24 hours, so the viewer is a member for the next day.
        viewer.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP member comes in: his entry banner names him, with the member icon
        // This request enters the viewer into the room, which makes the entry banner show.
        TestBackend.postFromAnotherDevice(server, "im/getLiveRoomInfo", "{\"a\":" + viewer.userId + ",\"b\":" + me.userId + ",\"c\":0}");
        // `contentEquals` compares the banner's CharSequence text directly with the nickname.
        TestBackend.idleUntil(() -> viewer.nickname.contentEquals(((TextView) room.requireView().findViewById(R.id.live_join_name)).getText()));
        ImageView joinVip = room.requireView().findViewById(R.id.live_join_vip);
        assertTrue("the member icon shows its image", joinVip.getVisibility() == View.VISIBLE && joinVip.getDrawable() != null);
        TestBackend.postFromAnotherDevice(server, "im/sendLiveRoomMessage", "{\"a\":" + viewer.userId + ",\"b\":" + me.userId + ",\"c\":1,\"d\":\"来了来了\"}");
        TestBackend.idleUntil(() -> lastLine(room).contains("来了来了"));
        UserTap.tap(room.requireView().findViewById(R.id.live_share));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_famliy)); // tell my family: I have none
        TestBackend.idleUntil(() -> "您还没有加入家族".equals(ShadowToast.getTextOfLatestToast()));

        UserTap.tap(room.requireView().findViewById(R.id.live_close));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(com.open.hule.library.R.id.btn_cancel)); // 狠心结束
        TestBackend.idleUntil(() -> shadowOf(room.requireActivity()).peekNextStartedActivity() != null);
        Intent ended = shadowOf(room.requireActivity()).getNextStartedActivity();
        assertEquals(BelvetiaEndLiveActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals(1, ended.getIntExtra("type", 0));
        // The close confirmation must have ended the live on the server, and the list query below
        // must then find no lives.
        assertTrue(LivePaths.live(server, me.userId).ended);
        list = TestBackend.postFromAnotherDevice(server, "im/getLiveRoomList", "{\"a\":" + viewer.userId + ",\"b\":1,\"c\":1}");
        assertFalse(list.getAsJsonObject("data").getAsJsonArray("a").size() > 0);
    }

    @Test
    public void theAnchorMakesAViewerARoomManagerMutesBansAndKicksThem() {
        BackendServer.User viewer = TestBackend.signIn(server, "13900000065");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000066");
        grant();
        BelvetiaLiveRoomFragmentFdabebaa room = goLive(RoomSetup.openHome(), "聊聊天");
        // The anchor's live has to be on air before other users can enter it.
        TestBackend.idleUntil(() -> room.getLiveData1() != null);
        LivePaths.Live live = LivePaths.live(server, me.userId);
        TestBackend.postFromAnotherDevice(server, "im/getLiveRoomInfo", "{\"a\":" + viewer.userId + ",\"b\":" + me.userId + ",\"c\":0}");
        TestBackend.postFromAnotherDevice(server, "im/sendLiveRoomMessage", "{\"a\":" + viewer.userId + ",\"b\":" + me.userId + ",\"c\":1,\"d\":\"主播好\"}");
        TestBackend.idleUntil(() -> lastLine(room).contains("主播好"));

        RecyclerView lines = room.requireView().findViewById(R.id.lv_message);
        // The wait lasts until the newest message's row is laid out, because the tap below needs a
        // view at that position.
        TestBackend.idleUntil(() -> lines.getLayoutManager().findViewByPosition(room.getMessageData().size() - 1) != null);
        viewer.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP: his card shows the member icon
        // Tapping the viewer's chat line opens his user card. The VIP term is set just before so
        // that the card can show the member icon.
        UserTap.tap(lines.getLayoutManager().findViewByPosition(room.getMessageData().size() - 1).findViewById(R.id.text_msg_content));
        android.app.Dialog card = TestBackend.dialogWith(R.id.usercard_name);
        assertEquals(viewer.nickname, ((TextView) card.findViewById(R.id.usercard_name)).getText().toString());
        ImageView cardVip = card.findViewById(R.id.usercard_vip);
        TestBackend.idleUntil(() -> cardVip.getVisibility() == View.VISIBLE);
        assertTrue("the member icon shows its image", cardVip.getDrawable() != null);

        // The card's manage button opens a menu, and item 1 makes him a room manager on the
        // server.
        UserTap.tap(card.findViewById(R.id.live_manage_btm_lin1));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.item_btn1));
        TestBackend.idleUntil(() -> live.admins.contains(viewer.userId));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已设为房管"));

        // The menu is opened again and held in `manage`, because the ban below taps it after
        // muting.
        UserTap.tap(card.findViewById(R.id.live_manage_btm_lin1));
        android.app.Dialog manage = ShadowDialog.getLatestDialog();
        UserTap.tap(manage.findViewById(R.id.item_btn2));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.lyt_btn1)); // 10 minutes
        // The server records the mute, and his next message is refused with the "您已被禁言" message.
        TestBackend.idleUntil(() -> live.muted.containsKey(viewer.userId));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("禁言成功"));
        JsonObject muted = TestBackend.postFromAnotherDevice(server, "im/sendLiveRoomMessage", "{\"a\":" + viewer.userId + ",\"b\":" + me.userId + ",\"c\":1,\"d\":\"还能说吗\"}");
        assertEquals("您已被禁言", muted.get("msg").getAsString());

        UserTap.tap(manage.findViewById(R.id.item_btn3)); // 封号 asks first
        // `dialogWith` finds the confirmation dialog by its button.
        UserTap.tap(TestBackend.dialogWith(R.id.btn_right1).findViewById(R.id.btn_right1));
        TestBackend.idleUntil(() -> !viewer.banReason.isEmpty());
        // After a ban the manage menu closes.
        TestBackend.idleUntil(() -> !manage.isShowing());
        assertTrue(ShadowToast.showedToast("封号成功"));

        UserTap.tap(card.findViewById(R.id.live_manage_btm_lin1));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.item_btn4));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // A kick must both record him as kicked and take him out of the audience.
        TestBackend.idleUntil(() -> live.kicked.contains(viewer.userId));
        assertFalse(live.audience.contains(viewer.userId));
        TestBackend.idleUntil(() -> lastLine(room).contains("已被踢出直播间"));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已踢出直播间"));

        UserTap.tap(room.requireView().findViewById(R.id.live_manage));
        RecyclerView admins = TestBackend.dialogWith(R.id.dialog_manage_list1).findViewById(R.id.dialog_manage_list1);
        // The manager list still holds one entry, the viewer made manager above, even after the
        // ban and the kick.
        assertEquals(1, admins.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the strip behind the tabs may be a picture: its pixels are drawn
    public void aViewerOpensTheDonationRankFromTheLiveRoom() {
        BackendServer.User anchor = TestBackend.signIn(server, "13900000067");
        LivePaths.Live live = LivePaths.startLive(server, anchor, "夜聊");
        BackendServer.User other = TestBackend.signIn(server, "13900000068");
        LivePaths.donate(server, live, other, 520);
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000069");
        LivePaths.donate(server, live, me, 1314);
        grant();
        BelvetiaLiveRoomFragmentFdabebaa room = watch(RoomSetup.openHome(), live);
        // Its counter is the sum of both donations: 520 + 1314 = 1834.
        TestBackend.idleUntil(() -> "1834".equals(((TextView) room.requireView().findViewById(R.id.live_starlight_text)).getText().toString()));

        UserTap.tap(room.requireView().findViewById(R.id.live_starlight_re));
        TestBackend.idleUntil(() -> shadowOf(room.requireActivity()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(room.requireActivity()).getNextStartedActivity();
        assertEquals(BelvetiaLiveRankActivity.class.getName(), intent.getComponent().getClassName());
        BelvetiaLiveRankActivity rank = Robolectric.buildActivity(BelvetiaLiveRankActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> rank.getData() != null && RoomSetup.find(rank.getSupportFragmentManager(), com.jaltavel.mjy.ui.fragment.DayRankFragment.class) != null
                && RoomSetup.find(rank.getSupportFragmentManager(), com.jaltavel.mjy.ui.fragment.DayRankFragment.class).getView() != null);
        android.view.View day = RoomSetup.find(rank.getSupportFragmentManager(), com.jaltavel.mjy.ui.fragment.DayRankFragment.class).requireView();
        // 1314 outranks 520, so the signed-in user is first on the day rank and the other donor
        // second.
        assertEquals(me.nickname, ((TextView) day.findViewById(R.id.live_rank_name1)).getText().toString());
        assertEquals(other.nickname, ((TextView) day.findViewById(R.id.live_rank_name2)).getText().toString());
        android.widget.LinearLayout tabs = rank.findViewById(R.id.live_magic_view); // 贡献日榜 chosen, 周榜 and 月榜 not
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // A contrast ratio of at least 4.5 against the colour actually drawn behind each tab
            // is required for every tab, chosen or not.
            assertTrue("\"" + tab.getText() + "\" reads on the page", ColorUtils.calculateContrast(tab.getCurrentTextColor(), fill(tab)) >= 4.5);
        }

        UserTap.tap(room.requireView().findViewById(R.id.live_close)); // leaving the live
        // Closing as a viewer removes the user from the audience and finishes the room's activity.
        TestBackend.idleUntil(() -> !live.audience.contains(me.userId) && room.requireActivity().isFinishing());
    }

    /** The colour a view is drawn on: the first opaque pixel under its middle of its own or a parent's background. */
    private static int fill(View v) {
        int[] at = new int[2], pat = new int[2];
        v.getLocationInWindow(at);
        // The walk starts at the view itself, and the loop ends only when it returns an opaque
        // pixel.
        for (View p = v; ; p = (View) p.getParent()) {
            // A view without a background is skipped, and `continue` still moves on to the parent
            // through the loop update.
            if (p.getBackground() == null) continue;
            Bitmap drawn = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
            p.getBackground().setBounds(0, 0, p.getWidth(), p.getHeight()); // as the view draws it
            p.getBackground().draw(new Canvas(drawn));
            p.getLocationInWindow(pat);
            // The view's centre is mapped into the ancestor's bitmap. A 40×20 view at (100,200)
            // inside an ancestor at (80,150) samples pixel (40,60).
            int c = drawn.getPixel(at[0] - pat[0] + v.getWidth() / 2, at[1] - pat[1] + v.getHeight() / 2);
            // A partly transparent pixel would blend with whatever lies behind it, so only a fully
            // opaque one is returned.
            if (Color.alpha(c) == 255) return c;
        }
    }
}
