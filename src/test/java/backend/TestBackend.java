package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import belvetia.app.data.bean.PerfectNew;
import belvetia.app.data.bean.PhoneCodeRequest;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;
import com.jaltavel.mjy.page.BelvetiaLoginPageManager;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Shadows;
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.request.RequestManager;

/** Shared test helper: starts the backend replacement and signs a user in through the app's own login code. */
public final class TestBackend {
    /** Starts the server and points the app at it the way the app is pointed (stored request domain). */
    public static BackendServer start() {
        try { // a new test starts as a new process does: no page of an earlier test still listens on the app's event bus
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.jaltavel.mjy.manager.BelvetiaHomeDialogData.showingDialog = false; // nor a home pop-up an earlier test left open
        talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent.clearVideoPage(); // nor a call page of an earlier test (the app takes the user as in a call)
        try { // as on Android, URLConnection.getContent() hands an image over as its stream (the JDK's own handlers make an AWT ImageProducer)
            java.net.URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new java.net.ContentHandler() {
                @Override
                public Object getContent(java.net.URLConnection c) throws java.io.IOException {
                    return c.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test of this process
        }
        BackendServer server = BackendServer.start();
        BelvetiaGlobalAppConfigManager.updateBaseHttpUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper, 20 ms of its clock a step (RxJava answers come from io threads), until the condition holds; fails after 20 s. */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's clock moves with real time
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for the app", done.getAsBoolean());
    }

    /** Waits for a shown dialog holding the view and answers it (a pop-up of the page may come after it, so not just the latest). */
    public static android.app.Dialog dialogWith(int viewId) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        idleUntil(() -> (found[0] = shownDialogWith(viewId)) != null);
        return found[0];
    }

    /** The home page's dialogs start with the teen-mode prompt (every account is offered teen mode): the user taps 我知道了 and the next one comes. */
    public static void passTeenPrompt() {
        UserTap.tap(dialogWith(com.jaltavel.mjy.R.id.youngModelIKnow).findViewById(com.jaltavel.mjy.R.id.youngModelIKnow));
    }

    /** The shown dialog holding the view, or null. */
    public static android.app.Dialog shownDialogWith(int viewId) {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    /** SMS code, phone login, one-step register and re-login, all through the app's request code; ends with registerState 5. */
    public static BackendServer.User signIn(BackendServer server, String phone) {
        signInNew(server, phone);
        AtomicReference<String> registered = new AtomicReference<>();
        RequestManager.completeBaseInfo(new PerfectNew(CacheData.INSTANCE.getMUserId(), server.baseUrl() + "img/" + phone + ".png", "测试" + phone.substring(7),
                1, "1990-01-01", "", 0, ""), done(registered));
        await(registered);
        login(0, "", "", CacheData.INSTANCE.getMUserId());
        return server.userByPhone(phone);
    }

    /** SMS code and phone login only: a new account stays at registerState 0 (profile not completed). */
    public static BackendServer.User signInNew(BackendServer server, String phone) {
        AtomicReference<String> sent = new AtomicReference<>();
        RequestManager.getTelCode(new PhoneCodeRequest(phone, "f_mjy_oppo", ""), done(sent));
        await(sent);
        login(1, phone, server.lastSmsCode(phone), 0L);
        return server.userByPhone(phone);
    }

    /** BelvetiaLoginPageManager builds the LoginRequest; the presenter posts login/login and saves the answer (intType 1: no page change). */
    private static void login(int type, String phone, String code, long userId) {
        AtomicReference<String> loggedIn = new AtomicReference<>();
        new BelvetiaLoginPageManager().initLoginParams(type, phone, code, userId, "",
                request -> new BelvetiaLoginPresenter().startLogin1(request, 1, done(loggedIn)), "");
        await(loggedIn);
    }

    private static void await(AtomicReference<String> result) {
        idleUntil(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    /** A request from another device (its own connection, no cookie of the app's), encoded as the app encodes it; answers the envelope. */
    public static com.google.gson.JsonObject postFromAnotherDevice(BackendServer server, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"data\":\"" + BackendServer.encrypt(json) + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(BackendServer.decrypt(body)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static RequestBack done(AtomicReference<String> result) {
        return new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int tag) {
                result.set("ok");
            }

            @Override
            public void onFail(String msg, int code, int tag) {
                result.set("failed " + code + ": " + msg);
            }
        };
    }
}
