package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;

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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 82: the owner takes the host seat, opens the room's music, picks a song from the library; it is downloaded and goes on the room's play list; a second song removed from it leaves the bar naming the one that plays; the panel's settings hide the lyrics. */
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
        RecyclerView library = musicList(music, "f1", 5);
        View first = library.getLayoutManager().findViewByPosition(0);
        assertEquals("晴天", ((TextView) first.findViewById(R.id.musicName)).getText().toString());
        UserTap.tap(first.findViewById(R.id.chooseRight));
        TestBackend.idleUntil(() -> room.playlist.size() == 1);
        assertEquals("晴天", room.playlist.get(0).get("name"));
        TextView bar = page.findViewById(R.id.chatRoomMusicName);
        TestBackend.idleUntil(() -> "晴天 - 周杰伦".contentEquals(bar.getText())); // the room's bar names the song that plays
        UserTap.tap(library.getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseRight)); // a second song waits
        TestBackend.idleUntil(() -> room.playlist.size() == 2);

        UserTap.tap(tabs.getTabAt(0).view); // the room's play list: 移除 the waiting song; the bar still names the one that plays
        UserTap.tap(musicList(music, "f0", 2).getLayoutManager().findViewByPosition(1).findViewById(R.id.chooseRight));
        TestBackend.idleUntil(() -> room.playlist.size() == 1);
        musicList(music, "f0", 1); // the app heard the removal: the play list shows one song
        assertEquals("晴天 - 周杰伦", bar.getText().toString());

        UserTap.tap(music.getDialog().findViewById(R.id.ivHelp)); // the panel's more button: the music settings
        DialogFragment settings = RoomSetup.dialog(music.getChildFragmentManager(), "音乐面板更多按钮");
        TextView hide = settings.getDialog().findViewById(R.id.hideLrcButton);
        UserTap.tap(hide); // lyrics hidden: the chosen button turns white with dark words
        assertEquals(0xE6000000, hide.getCurrentTextColor());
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
