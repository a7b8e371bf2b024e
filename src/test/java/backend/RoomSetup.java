package backend;

import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelperDbdafdfb;
import java.util.concurrent.atomic.AtomicBoolean;

/** Test helper of the room and call jobs (areas E/F/G): the backend with their paths, and a user signed in on IM. */
public final class RoomSetup {
    private RoomSetup() {}

    public static BackendServer start() {
        return TestBackend.start();
    }

    /** Signs in through the app's login code and logs in to IM with the sig the backend handed out. */
    public static BackendServer.User signInWithIm(BackendServer server, String phone) {
        BackendServer.User me = TestBackend.signIn(server, phone);
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);
        BelvetiaSystemNewMsgHelperDbdafdfb.INSTANCE.init(); // the message hooks BelvetiaIMLoginManager.init starts on HomePage
        return me;
    }
}
