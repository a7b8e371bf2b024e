package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import belvetia.app.chat.widget.BelvetiaBaseFragmentPageAdapter;
import backend.ChatPageSetup;
import backend.ChatSetup;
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

/** Job 37: an emoji from the face panel goes into the text; a GIF from the GIF tab reaches the peer; the typed words find stickers. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatFaceTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void emojiGifAndSearch() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000422");
        BackendServer.User me = TestBackend.signIn(server, "13800000421");
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "晚安");
        EditText input = page.findViewById(R.id.chatPageInput);

        UserTap.tap(page.findViewById(R.id.chatPageEmojiIcon));
        View panel = page.findViewById(R.id.chatPageFaceLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pages = panel.findViewById(R.id.mViewPager);
        RecyclerView emoji = grid(pages, 0);
        emoji.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(input.getText().length() > 0);

        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(panel.findViewById(R.id.gifIv));
        TestBackend.idleUntil(() -> grid(pages, 2).getAdapter().getItemCount() > 0);
        grid(pages, 2).getLayoutManager().findViewByPosition(0).performClick();
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        assertTrue(new String(got.get(got.size() - 1).getCustomElem().getData()).contains("\"businessID\":\"ChatGIF\""));

        input.setText("晚安");
        panel.findViewById(R.id.faceSearchIv).performClick();
        RecyclerView found = page.findViewById(R.id.chatgif_list);
        TestBackend.idleUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /** The grid of the face panel's page (0 emoji, 1 collected GIFs, 2 GIFs), laid out. */
    private static RecyclerView grid(ViewPager pages, int page) {
        Fragment fragment = ((BelvetiaBaseFragmentPageAdapter) pages.getAdapter()).getItem(page);
        TestBackend.idleUntil(() -> fragment.getView() != null);
        RecyclerView grid = fragment.requireView().findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        return grid;
    }
}
