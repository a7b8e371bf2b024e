/*
 * Sends one text to the peer, then long-presses its bubble and taps 撤回 in the popup. The test then
 * checks that the IM server marks the peer's copy as revoked and that the same row becomes a tip.
 * Progress is measured by the server's received list for the peer and by the row at the last
 * adapter position.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A long press on one's own message offers to recall it; the recalled message is gone for the peer and the row says so. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatRevokeTest {
    /**
     * Kept in a field so tearDown can stop the backend even when an assertion fails midway.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void longPressRecalls() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000372");
        BackendServer.User me = TestBackend.signIn(server, "13800000371");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "你好");

        // The count already includes the opening message, so the wait below passes on exactly one
        // new arrival.
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        page.<EditText>findViewById(R.id.chatPageInput).setText("发错了");
        UserTap.tap(page.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        RecyclerView list = page.findViewById(R.id.chatPageRecyclerView);
        // The message just sent is taken to be the last adapter position; the same index is
        // checked again after the recall.
        int last = list.getAdapter().getItemCount() - 1;
        View row = ProfileSetup.row(list, last);
        assertEquals("发错了", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // The long press goes to the bubble view. The popup it opens is searched from the page's
        // decor view.
        UserTap.longPress(row.findViewById(R.id.contentBg));
        TextView recall = page.getWindow().getDecorView().findViewById(R.id.addGifFaceTv);
        assertEquals("撤回", recall.getText().toString());
        UserTap.tap(recall);

        // The list is fetched once, and its last element, the message just sent, is polled for the
        // revoked status.
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        TestBackend.idleUntil(() -> got.get(got.size() - 1).getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
        // The row at the same index is rebound as a tip. It can be null or lack tipsContent while
        // redrawing, so both cases keep the wait going.
        TestBackend.idleUntil(() -> {
            View now = ProfileSetup.row(list, last);
            TextView tip = now == null ? null : now.findViewById(R.id.tipsContent);
            return tip != null && "您撤回了一条消息".equals(tip.getText().toString());
        });
    }
}
