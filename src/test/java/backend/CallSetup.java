package backend;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMServerState;
import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;
import com.jaltavel.mjy.page.BelvetiaLoginPageManager;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.greenrobot.eventbus.EventBus;

/** Test helper of the call jobs: the other user's phone (its requests to the server, its signalling) and CallManager's tap guard. */
public final class CallSetup {
    private static long lastCall;

    private CallSetup() {}

    /** CallManager drops a call within 2 s of the one before (a static time, so across tests too): waits that out. */
    public static void awaitCallGuard() {
        long wait = 2100 - (System.currentTimeMillis() - lastCall);
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastCall = System.currentTimeMillis();
    }

    /** A woman's account whose app knows her as one: the one-step register as a woman, then the app's login again (as after a restart). */
    public static BackendServer.User signInWoman(BackendServer server, String phone) {
        BackendServer.User her = ChatSetup.signInWoman(server, phone);
        AtomicReference<String> loggedIn = new AtomicReference<>();
        new BelvetiaLoginPageManager().initLoginParams(0, "", "", her.userId, "",
                request -> new BelvetiaLoginPresenter().startLogin1(request, 1, TestBackend.done(loggedIn)), "");
        TestBackend.idleUntil(() -> loggedIn.get() != null);
        return her;
    }

    /** A request the other user's app sends: the path and the request bean's keys and values in pairs. */
    public static JsonObject post(BackendServer server, String path, Object... keysAndValues) {
        JsonObject req = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            req.add((String) keysAndValues[i], new Gson().toJsonTree(keysAndValues[i + 1]));
        }
        synchronized (server) {
            return new Gson().toJsonTree(server.paths.get(path).handle(req)).getAsJsonObject();
        }
    }

    /**
     * The other user's app calls: core/callToUser with the call's type (1 voice, 2 video, 3/4 quick match, 7/8 speed dating), then the
     * invitation with the data the app's TRTCCalling sends (av_call): call_type the media (1 voice, 2 video), extraType the type.
     */
    public static String call(BackendServer server, BackendServer.User caller, BackendServer.User callee, int type) {
        JsonObject room = post(server, "core/callToUser", "a", caller.userId, "b", callee.userId, "c", type);
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "videoCall");
        cmd.addProperty("str_room_id", room.get("j").getAsString());
        cmd.addProperty("startCallTime", System.currentTimeMillis());
        JsonArray ids = new JsonArray();
        ids.add(callee.imUserId());
        cmd.add("userIDs", ids);
        JsonObject data = new JsonObject();
        data.addProperty("businessID", "av_call");
        data.addProperty("call_type", type == 1 || type == 3 ? 1 : 2);
        data.addProperty("extraType", type);
        data.addProperty("roomIdNew", room.get("roomId").getAsString());
        data.addProperty("data", cmd.toString());
        return V2TIMServerState.get().invite(caller.imUserId(), null, List.of(callee.imUserId()), data.toString(), 30);
    }

    /**
     * Robolectric drops the main looper's messages at the end of a test; EventBus's main-thread poster then waits for the
     * message it had sent and delivers no event posted from another thread (a call page's ticker) again. Sends it a new one.
     */
    public static void wakeEventBus() {
        try {
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another man's phone calls her and gives up, while she is in a call; returns the reminder her call page then shows. */
    public static String missedCallReminder(BackendServer server, BackendServer.User other, BackendServer.User her, Activity page) {
        call(server, other, her, 2);
        long rang = System.currentTimeMillis();
        TestBackend.idleUntil(() -> System.currentTimeMillis() - rang > 2000); // her app looks the caller up before it notes the call
        post(server, "core/cancelCall", "a", other.userId, "b", her.userId, "c", 2);
        TestBackend.idleUntil(() -> page.findViewById(R.id.videoRemindContent) != null);
        return ((TextView) page.findViewById(R.id.videoRemindContent)).getText().toString();
    }

    /** The newest invitation the user sent or received. */
    public static V2TIMServerState.Invitation lastInvitation(BackendServer.User u) {
        List<V2TIMServerState.Invitation> list = V2TIMServerState.get().invitations(u.imUserId());
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
