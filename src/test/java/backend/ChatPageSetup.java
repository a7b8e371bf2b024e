package backend;

import android.content.Intent;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helper of the private-chat jobs: the chat page reached as a user reaches it, and what the peer does in their own app. */
public final class ChatPageSetup {
    private ChatPageSetup() {}

    /** The peer writes first; the user opens the chat tab and taps the peer's row, the app opens the chat page with the peer's card loaded. */
    public static IMNChatActivity open(BackendServer server, BackendServer.User me, BackendServer.User peer, String first) {
        return open(ChatSetup.openConversationList(), server, me, peer, first);
    }

    /** As open, from the chat tab (list) the test keeps to look at. */
    public static IMNChatActivity open(ConversationFragment list, BackendServer server, BackendServer.User me, BackendServer.User peer,
            String first) {
        say(server, peer, me, first);
        TestBackend.idleUntil(() -> ChatSetup.row(list, peer.imUserId()) != null);
        return tapRow(list, peer);
    }

    /** The user taps the peer's row of the chat tab (list); the app opens the chat page with the peer's card loaded. */
    public static IMNChatActivity tapRow(ConversationFragment list, BackendServer.User peer) {
        UserTap.tap(ChatSetup.rowView(list, peer.imUserId()));
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        IMNChatActivity page = Robolectric.buildActivity(IMNChatActivity.class, opened).setup().get();
        TestBackend.idleUntil(() -> page.getUserBaseInfo() != null);
        return page;
    }

    /** A text the peer's own app sends: the backend's send check, then the IM message. */
    public static void say(BackendServer server, BackendServer.User from, BackendServer.User to, String text) {
        JsonObject req = new JsonObject();
        req.addProperty("a", from.userId);
        req.addProperty("b", to.userId);
        req.addProperty("c", java.util.UUID.randomUUID().toString());
        req.addProperty("d", text);
        req.addProperty("e", 1);
        asPeer(server, "im/sendImMessageV2", req);
        V2TIMServerState.get().sendText(from.imUserId(), to.imUserId(), null, text);
    }

    /** A request the peer's own app makes (its user id in a), answered by the backend replacement. */
    public static Object asPeer(BackendServer server, String path, JsonObject req) {
        synchronized (server) {
            return server.paths.get(path).handle(req);
        }
    }

    /** His photo and signature are up, so two newcomer tasks are done, and he took their rewards earlier: a 玫瑰 each in his backpack. */
    public static void twoRosesHeld(BackendServer server, BackendServer.User me) {
        me.avatar = server.baseUrl() + "avatar/me.png";
        me.signature = "你好";
        for (int task = 1; task <= 2; task++) {
            JsonObject claim = new JsonObject();
            claim.addProperty("a", me.userId);
            claim.addProperty("b", task);
            asPeer(server, "core/taskReward", claim);
        }
    }

    /** The minutes of every summon the server keeps are over (their kept end moves back to now). */
    public static void summonsRunOut(BackendServer server) {
        synchronized (server) {
            for (long[] m : MessagePaths.chatPage(server).summons) m[3] = System.currentTimeMillis();
        }
    }

    /** Whether the server keeps a running guard of x on y. */
    public static boolean guarding(BackendServer server, BackendServer.User x, BackendServer.User y) {
        synchronized (server) {
            return ProfilePaths.of(server).guardOn(x.userId, y.userId) != null;
        }
    }

    /** Whether the server has the pair in a love house. */
    public static boolean lovers(BackendServer server, BackendServer.User x, BackendServer.User y) {
        synchronized (server) {
            return MessagePaths.chatPage(server).lovers.contains(Math.min(x.userId, y.userId) + ":" + Math.max(x.userId, y.userId));
        }
    }
}
