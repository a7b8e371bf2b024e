package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.google.gson.JsonElement;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.jaltavel.mjy.web.MyWebPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The chat page's more menu (the home page shows it for the chat page) offers the report page the server names for this peer.
 * A member's 对TA隐身 from that menu is kept (the menu then offers to undo it) and leaves his visits out of the peer's visitors.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNChatReportTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void moreMenuOpensReport() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000362");
        BackendServer.User me = TestBackend.signIn(server, "13800000361");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "加个微信吧");

        UserTap.tap(page.findViewById(R.id.chatPageMoreClick));
        Dialog menu = TestBackend.dialogWith(R.id.btn_report);
        UserTap.tap(menu.findViewById(R.id.btn_report));
        Intent report = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("myWebUrl").contains("h5/report?userId=" + me.userId + "&otherId=" + peer.userId));
    }

    @Test
    public void memberHidesFromPeer() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000364");
        BackendServer.User me = TestBackend.signIn(server, "13800000363");
        me.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP member now
        TestBackend.postFromAnotherDevice(server, "core/homePageInfo", "{\"a\":" + me.userId + ",\"b\":" + peer.userId + "}"); // I visited her page
        ConversationFragment list = ChatSetup.openConversationList();
        IMNChatActivity page = ChatPageSetup.open(list, server, me, peer, "你好");

        UserTap.tap(page.findViewById(R.id.chatPageMoreClick));
        Dialog menu = TestBackend.dialogWith(R.id.btn_hide);
        UserTap.tap(menu.findViewById(R.id.btn_hide));
        TestBackend.idleUntil(() -> !menu.isShowing());
        page = ChatPageSetup.tapRow(list, peer); // the chat opened anew reads the hiding from the server
        UserTap.tap(page.findViewById(R.id.chatPageMoreClick));
        Dialog again = TestBackend.dialogWith(R.id.btn_hide);
        assertEquals("the menu offers to undo the hiding", "取消对TA隐身", ((TextView) again.findViewById(R.id.txt_hide)).getText().toString());
        assertFalse("my visit is left out of her visitors while I hide", visited(me, peer));

        UserTap.tap(again.findViewById(R.id.btn_hide));
        TestBackend.idleUntil(() -> !again.isShowing());
        assertTrue("my visit shows again once I no longer hide", visited(me, peer));
    }

    /** Whether her visitor list (core/visiterList, as her app asks it) shows the visitor. */
    private boolean visited(BackendServer.User visitor, BackendServer.User her) {
        for (JsonElement v : TestBackend.postFromAnotherDevice(server, "core/visiterList", "{\"a\":" + her.userId + ",\"b\":1}")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (v.getAsJsonObject().get("a").getAsLong() == visitor.userId) return true;
        }
        return false;
    }
}
