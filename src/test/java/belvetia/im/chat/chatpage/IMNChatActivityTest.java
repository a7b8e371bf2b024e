package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePageTest;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the peer's row of the chat tab, a text typed in the private chat passes the backend's send check and reaches the peer through IM; the reply shows on the page. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void typedTextReachesPeer() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000202");
        BackendServer.User me = TestBackend.signIn(server, "13800000201");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "在吗");
        assertTrue("the back button lies below the status bar", HomePageTest.top(page.findViewById(R.id.chatPageBackClick)) >= 48);

        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        ((EditText) page.findViewById(R.id.chatPageInput)).setText("晚上好");
        View tools = page.findViewById(R.id.chatPagePictureIcon); // the page fills the window: the input bar and its tool row at the bottom
        int[] at = new int[2];
        tools.getLocationInWindow(at);
        assertEquals(page.getWindow().getDecorView().getHeight(), at[1] + tools.getHeight());
        UserTap.tap(page.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        assertEquals("晚上好", got.get(got.size() - 1).getTextElem().getText());
        assertNull(ShadowToast.getTextOfLatestToast()); // the send check's SUCCESS says nothing

        V2TIMServerState.get().sendText(peer.imUserId(), me.imUserId(), null, "你也好"); // the reply shows on the open page
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);
        int before = list.getAdapter().getItemCount();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        TextView last = list.getLayoutManager().findViewByPosition(before).findViewById(R.id.content);
        assertEquals("你也好", last.getText().toString());
    }
}
