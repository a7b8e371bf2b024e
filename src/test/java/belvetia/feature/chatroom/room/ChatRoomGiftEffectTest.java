/*
 * Sends a gift with a full-screen effect in a room that a third user is watching. The fan sends
 * the gift as his own request to the backend, and the watcher's room page is expected to gain
 * exactly one SVGAImageView. effects counts those views recursively. The count taken before the
 * gift serves as the baseline, since the room may already hold some. The test also checks that the
 * coins moved on the server.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift with a full-screen effect, given in the room by someone else, plays its effect over the room page. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftEffectTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Counts SVGAImageView instances in the tree under v. An SVGA view counts as one without
     * looking inside it, and any other non-group view counts as zero.
     */
    private static int effects(View v) {
        if (v instanceof SVGAImageView) return 1;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += effects(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void aSportsCarGivenToTheHostPlaysItsEffectOverTheRoom() {
        BackendServer.User owner = TestBackend.signIn(server, "13900003701");
        BackendServer.User fan = TestBackend.signIn(server, "13900003702");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        // The host on seat 0 and the fan on seat 1 are both seated before the watcher enters.
        RoomPaths.sit(server, room, owner, 0);
        RoomPaths.sit(server, room, fan, 1);
        RoomSetup.signInWithIm(server, "13900003703");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        View root = RoomSetup.roomFragment(page).requireView();
        int before = effects(root);

        // Exactly the gift's expected cost, so a balance of 0 afterwards shows it was charged once
        // and only once.
        fan.balance = 520;
        JsonObject give = new JsonObject(); // the fan's own app gives the host a 跑车
        give.addProperty("userId", fan.userId);
        give.addProperty("roomId", room.roomId);
        give.addProperty("giftId", 4);
        give.addProperty("giftNum", 1);
        JsonArray to = new JsonArray();
        to.add(owner.userId);
        give.add("targetIdList", to);
        // Posted as the peer on the room's give-gift path, so the watcher learns of it only
        // through the room's messages.
        ChatPageSetup.asPeer(server, "group/voiceRoom/giveGift", give);

        // Exactly one effect view is added over the baseline.
        TestBackend.idleUntil(() -> effects(root) == before + 1);
        TestBackend.idleUntil(() -> root.findViewById(belvetia.feature.chatroom.R.id.giftName) != null && root.findViewById(belvetia.feature.chatroom.R.id.giftName).getWidth() > 0); // the gift line, its words not squeezed out
        assertEquals(0, fan.balance);
        assertEquals(520, owner.income); // the host's income, as a private chat's gift
    }
}
