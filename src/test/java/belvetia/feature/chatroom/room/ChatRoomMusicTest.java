package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.chatroom.music.fragment.BelvetiaChatRoomMusicItemFragment;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The owner takes the host seat, opens the room's music, picks a song from the library; it is downloaded and goes
 * on the room's play list; a second and a third song picked after its downloader's idle quit go on it too; a waiting song
 * removed leaves the bar naming the one that plays, 切歌 names the next, and after the last none; the panel's settings
 * hide the lyrics.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMusicTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theOwnerPicksASongForTheRoom() {
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000171");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        UserTap.tap(page.findViewById(R.id.seatHost).findViewById(R.id.ivSeatIcon)); // music plays from the host seat
        DialogFragment seat = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomMicSeatManageDialog");
        UserTap.tap(seat.getDialog().findViewById(R.id.llUpMic));
        TestBackend.idleUntil(() -> room.seats[0] == me.userId);
        UserTap.tap(page.findViewById(R.id.chooseSongIcon));
        DialogFragment music = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomMusicDialog");
        TabLayout tabs = music.getDialog().findViewById(R.id.tabLayout);
        UserTap.tap(tabs.getTabAt(1).view); // 去点歌: the library
        long before = downloaders();
        RecyclerView library = musicList(music, "f1", 5);
        View first = library.getLayoutManager().findViewByPosition(0);
        assertEquals("晴天", ((TextView) first.findViewById(R.id.musicName)).getText().toString());
        UserTap.tap(first.findViewById(R.id.chooseRight));
        TestBackend.idleUntil(() -> room.playlist.size() == 1);
        assertEquals("晴天", room.playlist.get(0).get("name"));
        TextView bar = page.findViewById(R.id.chatRoomMusicName);
        TestBackend.idleUntil(() -> "晴天 - 周杰伦".contentEquals(bar.getText())); // the room's bar names the song that plays
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the song downloader quits when idle 30 s
        TestBackend.idleUntil(() -> downloaders() == before); // its thread has ended
        UserTap.tap(library.getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseRight)); // a second song waits
        TestBackend.idleUntil(() -> room.playlist.size() == 2);
        UserTap.tap(library.getLayoutManager().findViewByPosition(2).findViewById(R.id.chooseRight)); // and a third
        TestBackend.idleUntil(() -> room.playlist.size() == 3);

        UserTap.tap(tabs.getTabAt(0).view); // the room's play list: 移除 a waiting song; the bar still names the one that plays
        UserTap.tap(musicList(music, "f0", 3).getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseRight));
        TestBackend.idleUntil(() -> room.playlist.size() == 2);
        musicList(music, "f0", 2); // the app heard the removal: the play list shows two songs
        assertEquals("晴天 - 周杰伦", bar.getText().toString());
        UserTap.tap(musicList(music, "f0", 2).getLayoutManager().findViewByPosition(0).findViewById(R.id.chooseRight)); // 切歌: the next plays
        TestBackend.idleUntil(() -> room.playlist.size() == 1 && "后来 - 刘若英".contentEquals(bar.getText()));
        UserTap.tap(musicList(music, "f0", 1).getLayoutManager().findViewByPosition(0).findViewById(R.id.chooseRight)); // 切歌 the last
        TestBackend.idleUntil(() -> room.playlist.isEmpty() && bar.getText().length() == 0); // no song plays: the bar names none

        UserTap.tap(music.getDialog().findViewById(R.id.ivHelp)); // the panel's more button: the music settings
        DialogFragment settings = RoomSetup.dialog(music.getChildFragmentManager(), "音乐面板更多按钮");
        TextView hide = settings.getDialog().findViewById(R.id.hideLrcButton);
        UserTap.tap(hide); // lyrics hidden: the chosen button turns white with dark words
        assertEquals(0xE6000000, hide.getCurrentTextColor());
    }

    /** The song downloader's threads that live now (one that an earlier try left stays). */
    private static long downloaders() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().endsWith("_chatRoomSongDir")).count();
    }

    /** The music panel's list on its page f0 (the room's play list) or f1 (the library), once it holds count songs. */
    private static RecyclerView musicList(DialogFragment music, String page, int count) {
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : music.getChildFragmentManager().getFragments()) {
                if (f instanceof BelvetiaChatRoomMusicItemFragment && f.getView() != null && page.equals(f.getTag())) {
                    list[0] = f.requireView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count
                    && list[0].getLayoutManager().findViewByPosition(0) != null;
        });
        return list[0];
    }
}
