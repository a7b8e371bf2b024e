/*
 * Exercises the conversation list's long-press dialog end to end. ChatSetup starts a server with
 * the IM replacement, two peers sign in and then the viewing user, and V2TIMServerState pushes
 * messages from the peers so that their rows appear. press() long-presses a row and taps one
 * button in the dialog it opens. Delete and mark-read then show a confirmation whose btn_sure is
 * tapped. Results are checked in the fragment's adapter and through ChatSetup's IM-side reads.
 */
package com.tencent.imsdk.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import backend.MessagePaths;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A long press on a conversation row pins it to the top, deletes it or marks all read, each after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationLongCkDialogTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void longPressPinsAndDeletes() {
        server = ChatSetup.start();
        // Only the IM ids of the peers are kept; they serve both as message senders and as the
        // keys that rows are looked up by.
        String a = TestBackend.signIn(server, "13800000302").imUserId();
        String b = TestBackend.signIn(server, "13800000303").imUserId();
        String me = TestBackend.signIn(server, "13800000301").imUserId();
        ConversationFragment fragment = ChatSetup.openConversationList();
        V2TIMServerState.get().sendText(a, me, null, "早");
        V2TIMServerState.get().sendText(b, me, null, "晚");
        // Both rows must exist before any press, because press finds the row view by user id.
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, a) != null && ChatSetup.row(fragment, b) != null);

        press(fragment, a, R.id.conversationTopBt);
        // row is null-checked before isPinned because the condition is polled, and row returns
        // null while a has no row.
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, a) != null && ChatSetup.row(fragment, a).isPinned());
        // A smaller adapter index means the pinned row is listed above b.
        assertTrue(indexOf(fragment, a) < indexOf(fragment, b));

        press(fragment, b, R.id.conversationDeleteBt);
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, b) == null);
        assertEquals(Collections.singletonList(a), ChatSetup.imConversations()); // deleted on IM too; the pinned one stays
    }

    @Test
    public void markAllReadClearsUnreadCounts() {
        server = ChatSetup.start();
        String a = TestBackend.signIn(server, "13800000305").imUserId();
        String b = TestBackend.signIn(server, "13800000306").imUserId();
        BackendServer.User me = TestBackend.signIn(server, "13800000304");
        ConversationFragment fragment = ChatSetup.openConversationList();
        V2TIMServerState.get().sendText(a, me.imUserId(), null, "一");
        V2TIMServerState.get().sendText(b, me.imUserId(), null, "二");
        V2TIMServerState.get().sendText(b, me.imUserId(), null, "三");
        // b sent two messages, so the wait also makes sure both arrived before marking read, which
        // gives the later zero checks something to clear.
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, a) != null && ChatSetup.row(fragment, b) != null
                && ChatSetup.row(fragment, b).getUnreadCount() == 2);

        // The press is on a only, yet b's count is expected to drop too, so the read button acts
        // on every row.
        press(fragment, a, R.id.conversationReadBt);
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // A non-null visitorsSeen shows that the read action also reached the server, not only the
        // local rows.
        TestBackend.idleUntil(() -> MessagePaths.visitorsSeen(server, me.userId) != null
                && ChatSetup.row(fragment, a).getUnreadCount() == 0 && ChatSetup.row(fragment, b).getUnreadCount() == 0);
        // The two peers' counts are summed, so any leftover unread count fails the test.
        assertEquals(0, ChatSetup.unread(a) + ChatSetup.unread(b));
    }

    private static void press(ConversationFragment fragment, String userId, int button) {
        UserTap.longPress(ChatSetup.rowView(fragment, userId)); // the row is scrolled into view
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    private static int indexOf(ConversationFragment fragment, String userId) {
        // List.indexOf gives -1 for a missing row, and it matches only if row returns an object
        // equal to the one the adapter holds.
        return fragment.getAdapter().getData().indexOf(ChatSetup.row(fragment, userId));
    }
}
