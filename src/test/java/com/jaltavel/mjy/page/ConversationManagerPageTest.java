/*
 * Checks bulk deletion on the chat tab's manage page. Two peers each send a text, so the
 * conversation list has two rows. The manage page is built from the intent its icon starts, all
 * rows are ticked, and they are deleted through a confirm dialog. Afterwards the list rows and the
 * IM server's conversations are gone, and the delete button takes no taps. It also checks that the
 * delete text contrasts with its fill by at least 2.5 to 1 both before and after ticking, and that
 * the fill changes when ticked.
 */
package com.jaltavel.mjy.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ChatTabFragment;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The chat tab's manage page selects all conversations and deletes them in one go; the emptied page's 删除 is dead. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerPageTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void selectAllAndDelete() {
        server = ChatSetup.start();
        String a = TestBackend.signIn(server, "13800000602").imUserId();
        String b = TestBackend.signIn(server, "13800000603").imUserId();
        String me = TestBackend.signIn(server, "13800000601").imUserId();
        ConversationFragment list = ChatSetup.openConversationList();
        V2TIMServerState.get().sendText(a, me, null, "一");
        V2TIMServerState.get().sendText(b, me, null, "二");
        // Both rows must exist before the manage page opens, or its list could load fewer than the
        // two rows it is waited for below.
        TestBackend.idleUntil(() -> ChatSetup.row(list, a) != null && ChatSetup.row(list, b) != null);
        ChatTabFragment tab = (ChatTabFragment) list.requireParentFragment();

        UserTap.tap(tab.requireView().findViewById(R.id.conversationManagerIcon));
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        ConversationManagerPage page = Robolectric.buildActivity(ConversationManagerPage.class, opened).setup().get();
        RecyclerView rows = page.findViewById(R.id.conversationManagerRecyclerView);
        // The adapter is set and filled asynchronously, so the count is polled until it reaches
        // two instead of being read once.
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        TextView delete = page.findViewById(R.id.conversationManagerDelete);
        // The fill is the default colour of the GradientDrawable's colour list, and it is what the
        // text colour is measured against.
        int unticked = ((GradientDrawable) delete.getBackground()).getColor().getDefaultColor();
        assertTrue("the unticked 删除 reads on its fill", ColorUtils.calculateContrast(delete.getCurrentTextColor(), unticked) >= 2.5);
        UserTap.tap(page.findViewById(R.id.conversationManagerAllCheck));
        // Ticking all is what attaches the delete click listener, so waiting on
        // hasOnClickListeners keeps the delete tap from landing before the listener exists.
        TestBackend.idleUntil(() -> page.findViewById(R.id.conversationManagerDelete).hasOnClickListeners());
        int ticked = ((GradientDrawable) delete.getBackground()).getColor().getDefaultColor();
        assertNotEquals("the ticked 删除 stands apart from the unticked", unticked, ticked);
        assertTrue("the ticked 删除 reads on its fill", ColorUtils.calculateContrast(delete.getCurrentTextColor(), ticked) >= 2.5);
        UserTap.tap(page.findViewById(R.id.conversationManagerDelete));
        // The delete tap opens a dialog; its sure button confirms the deletion.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogSure));

        TestBackend.idleUntil(() -> ChatSetup.row(list, a) == null && ChatSetup.row(list, b) == null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, ChatSetup.imConversations().size()); // deleted on IM too
        // delete is the same view captured before ticking, now on the emptied page.
        assertFalse("the emptied page's grey 删除 takes no tap", UserTap.tappable(delete));
    }
}
