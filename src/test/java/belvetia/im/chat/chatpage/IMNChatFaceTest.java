package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import belvetia.app.chat.widget.BelvetiaBaseFragmentPageAdapter;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An emoji from the face panel goes into the text; a GIF from the GIF tab reaches the peer; the typed words find stickers. */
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
        UserTap.tap(emoji.getLayoutManager().findViewByPosition(0));
        assertTrue(input.getText().length() > 0);

        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        UserTap.tap(panel.findViewById(R.id.gifIv));
        settled(pages);
        TestBackend.idleUntil(() -> grid(pages, 2).getAdapter().getItemCount() > 0);
        RecyclerView gifs = grid(pages, 2);
        Set<Integer> colours = new HashSet<>(); // each sticker shows its own placeholder picture
        TestBackend.idleUntil(() -> {
            colours.clear();
            for (int i = 0; i < gifs.getChildCount(); i++) {
                Drawable gif = ((ImageView) gifs.getChildAt(i).findViewById(R.id.face_img)).getDrawable();
                if (gif instanceof GifDrawable) colours.add(((GifDrawable) gif).getBuffer().getInt(13) >> 8); // its colour
            }
            return colours.size() == 6;
        });
        UserTap.tap(backend.ProfileSetup.row(gifs, 0));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1
                && input.getText().length() == 0); // the send done: the page clears the input (the emoji) after a GIF
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        assertTrue(new String(got.get(got.size() - 1).getCustomElem().getData()).contains("\"businessID\":\"ChatGIF\""));
        RecyclerView chat = page.findViewById(R.id.chatPageRecyclerView);
        // in my own chat too, once: a row showing a picture (the sticker) in place of words
        TestBackend.idleUntil(() -> backend.ProfileSetup.rows(chat, row -> row.findViewById(R.id.contentIcon) != null
                && row.findViewById(R.id.contentIcon).getVisibility() == View.VISIBLE) == 1);

        input.setText("晚安");
        UserTap.tap(panel.findViewById(R.id.faceSearchIv));
        RecyclerView found = page.findViewById(R.id.chatgif_list);
        TestBackend.idleUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getItemCount());
        input.setText("早安"); // no sticker's words
        UserTap.tap(panel.findViewById(R.id.faceSearchIv));
        TestBackend.idleUntil(() -> found.getVisibility() == View.GONE);
        assertEquals("暂无表情", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the pager has slid onto its page. The pager slides as the window draws its frames, which this host doesn't do
     *  on its own: the window is drawn each frame here. */
    private static void settled(ViewPager pages) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        TestBackend.idleUntil(() -> {
            pages.getRootView().draw(frame);
            return pages.getScrollX() == pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin());
        });
    }

    /** The grid of the face panel's page (0 emoji, 1 collected GIFs, 2 GIFs), once the page has its view. */
    private static RecyclerView grid(ViewPager pages, int page) {
        Fragment fragment = ((BelvetiaBaseFragmentPageAdapter) pages.getAdapter()).getItem(page);
        TestBackend.idleUntil(() -> fragment.getView() != null);
        RecyclerView grid = fragment.requireView().findViewById(R.id.mRecyclerView);
        return grid;
    }
}
