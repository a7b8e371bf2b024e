package belvetia.scratch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    public static void dump(androidx.fragment.app.FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println(indent + f.getClass().getName() + " tag=" + f.getTag() + " resumed=" + f.isResumed());
            if (f.isAdded()) dump(f.getChildFragmentManager(), indent + "  ");
        }
    }

    public static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/rooms/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void printTexts(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : ""; } catch (Exception e) {}
        System.out.println(ind + view.getClass().getSimpleName() + " " + id + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]"
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), ind + " ");
        }
    }

    @Test
    public void explore() throws Exception {
        BackendServer.User owner = TestBackend.signIn(server, "13900000011");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        RoomPaths.sit(server, room, owner, 0);
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000012");
        HomePage home = RoomSetup.openHome();
        ChatRoomActivity page = RoomSetup.enterRoom(home, room);
        TestBackend.idleUntil(() -> true);
        Thread.sleep(1000);
        TestBackend.idleUntil(() -> true);
        show("room", page.getWindow().getDecorView());
        dump(page.getSupportFragmentManager(), "");
    }
}
