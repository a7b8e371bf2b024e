/*
 * Covers the room's red packets. In the first test the app's own user sends one from the more
 * menu's single game entry: a sum below the minimum is refused with a toast, a valid one takes its
 * coins from the backend balance, and a grab adds the share back and opens the detail page. In the
 * second test the backend drops a sky packet whose open dialog hands over to the sky dialog, and a
 * packet sent afterwards must open as itself. Every check reads the backend's room and user
 * objects directly, and each started activity is taken from Robolectric's record and built by
 * hand.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A red packet sent from the more menu's games: the coins leave the balance, the room sees it, a tap on it grabs a share and shows the details. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRedEnvelopesTest {
    /**
     * JUnit builds a new instance for each test, so each test runs against its own server.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendsARedPacketAndGrabsAShareOfIt() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000601");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000602");
        // Sets the balance on the backend; 200 covers the 90-coin packet below.
        me.balance = 200;
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();

        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        TestBackend.idleUntil(() -> menu.getChildCount() > 1);
        UserTap.tap(menu.getChildAt(1)); // the more menu
        DialogFragment more = RoomSetup.dialog(fm, "BelvetiaChatRoomMoreMenuDialog");
        RecyclerView games = more.getDialog().findViewById(R.id.rvGameplayMenu);
        // Exactly one gameplay entry is expected, the red packet.
        TestBackend.idleUntil(() -> games.getChildCount() == 1);
        UserTap.tap(games.getChildAt(0));
        DialogFragment send = RoomSetup.dialog(fm, "BelvetiaChatRoomSendRedEnvelopesDialog");
        ((EditText) send.getDialog().findViewById(R.id.edLuckNum)).setText("3");
        ((EditText) send.getDialog().findViewById(R.id.edLuckSum)).setText("5");
        UserTap.tap(send.getDialog().findViewById(R.id.tvSend));
        // The sum of 5 is refused with this toast, and the later wait for exactly one packet shows
        // that this send created none.
        assertEquals("红包金币数量不能低于10哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) send.getDialog().findViewById(R.id.edLuckSum)).setText("90");
        UserTap.tap(send.getDialog().findViewById(R.id.tvSend));
        TestBackend.idleUntil(() -> room.redPackets.size() == 1);
        TestBackend.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The balance drops by the sum sent: 200 − 90 = 110.
        assertEquals(110, me.balance);

        RecyclerView messages = page.findViewById(R.id.rvRoomMsg);
        TestBackend.idleUntil(() -> messages.findViewById(R.id.tvRedEnvelopesTitle) != null);
        assertEquals("恭喜发财，大吉大利！", ((android.widget.TextView) messages.findViewById(R.id.tvRedEnvelopesTitle)).getText().toString());
        // The tap goes to the background image's parent, which is the view that opens the packet.
        UserTap.tap(((android.view.View) messages.findViewById(R.id.ivRedEnvelopesBg).getParent()));
        DialogFragment open = RoomSetup.dialog(fm, "BelvetiaChatRoomOpenRedEnvelopesDialog");
        UserTap.tap(open.getDialog().findViewById(R.id.open_red_btn));
        RoomPaths.RedPacket packet = room.redPackets.get(0);
        TestBackend.idleUntil(() -> packet.grabs.containsKey(me.userId));
        // The grab adds the share back, so the balance is 110 plus whatever the backend recorded
        // for me.
        assertEquals(110 + packet.grabs.get(me.userId), me.balance);
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("RedEnvelopesDetailActivity"));
        // The detail page is built from the recorded intent, because Robolectric does not launch
        // started activities.
        android.app.Activity details = org.robolectric.Robolectric.buildActivity(belvetia.ui.chatroom.activity.BelvetiaChatRoomRedEnvelopesDetailActivity.class, detail).setup().get();
        android.view.View back = details.findViewById(R.id.redpack_back);
        // Masking with both flags and expecting only LAYOUT_FULLSCREEN requires the
        // light-status-bar flag to be clear.
        assertEquals("the red header lies under a see-through bar, white icons on it", android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, back.getRootView().getSystemUiVisibility()
                & (android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        assertEquals("the back arrow starts one status bar down", 48, com.jaltavel.mjy.ui.activity.HomePageTest.top(back));
        RecyclerView grabbers = details.findViewById(R.id.redpack_list);
        // The single grabber is me.
        TestBackend.idleUntil(() -> grabbers.getAdapter() != null && grabbers.getAdapter().getItemCount() == 1);
        // The detail page shows my share as recorded on the backend.
        assertEquals(String.valueOf(packet.grabs.get(me.userId)), ((android.widget.TextView) details.findViewById(R.id.redpack_num)).getText().toString());
    }

    /** A sky red packet the room's event drops: its row opens the red packet, which hands over to the sky dialog; a tap on the packet before its countdown ends grabs a share; afterwards one's own packet opens as itself. */
    @Test
    public void tapsTheSkyRedPacketBeforeItsCountdownEnds() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000603");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000604");
        me.balance = 200;
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();
        // The sky packet is created after the app is already in the room, so its message reaches
        // the app while it is open.
        RoomPaths.RedPacket packet = RoomPaths.skyRedPacket(server, room, 100, 3, 0);

        RecyclerView messages = page.findViewById(R.id.rvRoomMsg);
        TestBackend.idleUntil(() -> messages.findViewById(R.id.tvRedEnvelopesTitle) != null);
        UserTap.tap(((android.view.View) messages.findViewById(R.id.ivRedEnvelopesBg).getParent()));
        DialogFragment open = RoomSetup.dialog(fm, "BelvetiaChatRoomOpenRedEnvelopesDialog");
        // This title marks the open dialog as the sky packet's, not a user's.
        assertEquals("天降红包惊喜来袭", ((android.widget.TextView) open.getDialog().findViewById(R.id.open_red_name)).getText().toString());
        UserTap.tap(open.getDialog().findViewById(R.id.open_red_btn));
        // The open dialog hands over to the sky dialog in the same fragment manager.
        DialogFragment sky = RoomSetup.dialog(fm, "BelvetiaChatRoomSkyRedEnvelopesDialog");
        android.view.View icon = sky.getDialog().findViewById(R.id.tvRedEnvelopsIconParent);
        // A raw DOWN and UP pair at one point is sent through UserTap.touch rather than
        // UserTap.tap.
        UserTap.touch(icon, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        UserTap.touch(icon, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        TestBackend.idleUntil(() -> packet.grabs.containsKey(me.userId)); // claimed when the 3 s countdown ends
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes this intent, so the queue is empty for the check after
        // the second packet.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("RedEnvelopesDetailActivity"));

        RecyclerView menu = page.findViewById(R.id.rvBottomMenu); // then one's own packet: its dialog opens it, not the sky packet's result
        UserTap.tap(menu.getChildAt(1));
        RecyclerView games = RoomSetup.dialog(fm, "BelvetiaChatRoomMoreMenuDialog").getDialog().findViewById(R.id.rvGameplayMenu);
        TestBackend.idleUntil(() -> games.getChildCount() == 1);
        UserTap.tap(games.getChildAt(0));
        DialogFragment send = RoomSetup.dialog(fm, "BelvetiaChatRoomSendRedEnvelopesDialog");
        ((EditText) send.getDialog().findViewById(R.id.edLuckNum)).setText("3");
        ((EditText) send.getDialog().findViewById(R.id.edLuckSum)).setText("90");
        UserTap.tap(send.getDialog().findViewById(R.id.tvSend));
        // The second packet is mine; the sky packet is index 0.
        TestBackend.idleUntil(() -> room.redPackets.size() == 2);
        android.view.View[] mine = new android.view.View[1];
        // The sky packet's row also has tvRedEnvelopesTitle, so each visible row is checked for my
        // title, and the last match found is kept.
        TestBackend.idleUntil(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                android.widget.TextView title = messages.getChildAt(i).findViewById(R.id.tvRedEnvelopesTitle);
                if (title != null && "恭喜发财，大吉大利！".contentEquals(title.getText())) mine[0] = messages.getChildAt(i).findViewById(R.id.ivRedEnvelopesBg);
            }
            return mine[0] != null;
        });
        UserTap.tap((android.view.View) mine[0].getParent());
        // The tag was used before, so the wait requires a dialog that is actually showing, not
        // just a fragment found.
        TestBackend.idleUntil(() -> fm.findFragmentByTag("BelvetiaChatRoomOpenRedEnvelopesDialog") != null
                && ((DialogFragment) fm.findFragmentByTag("BelvetiaChatRoomOpenRedEnvelopesDialog")).getDialog() != null
                && ((DialogFragment) fm.findFragmentByTag("BelvetiaChatRoomOpenRedEnvelopesDialog")).getDialog().isShowing());
        DialogFragment own = (DialogFragment) fm.findFragmentByTag("BelvetiaChatRoomOpenRedEnvelopesDialog");
        RoomPaths.RedPacket mineOnServer = room.redPackets.get(1);
        // Waits 1.5 s of wall-clock time; with the earlier intent consumed, any activity started
        // now would appear in the queue.
        long later = System.currentTimeMillis() + 1500; // it stays open, on no detail page of the sky packet
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= later);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        UserTap.tap(own.getDialog().findViewById(R.id.open_red_btn));
        // Grabbing my own packet records a share on the second packet, not the sky one.
        TestBackend.idleUntil(() -> mineOnServer.grabs.containsKey(me.userId));
    }
}
