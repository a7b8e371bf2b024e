package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.MyWebPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 46: the chat page's more menu (the home page shows it for the chat page) offers the report page the server names for this peer. */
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
}
