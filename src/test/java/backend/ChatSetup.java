package backend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import belvetia.app.data.bean.PerfectNew;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;
import com.jaltavel.mjy.page.BelvetiaLoginPageManager;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.fragment.ChatTabFragment;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.conversation.BelvetiaConversationHeadType;
import com.tencent.imsdk.conversation.BelvetiaConversationInitHelper;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.HomeInit;

/** Test helper of the chat jobs: a signed-in user on IM with the home config loaded, and the chat tab's conversation list. */
public final class ChatSetup {
    private ChatSetup() {}

    public static BackendServer start() {
        BackendServer server = TestBackend.start();
        // a fresh process: the list's base-info loader (an object) outlives the app of an earlier test; a logout quits it too
        BelvetiaConversationInitHelper.INSTANCE.quit();
        TestBackend.idleUntil(() -> !BelvetiaConversationInitHelper.INSTANCE.getHasInit().get()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ConversationInitTask")));
        return server;
    }

    /** A woman's account: SMS login and the one-step register with gender 0, through the app's request code. */
    public static BackendServer.User signInWoman(BackendServer server, String phone) {
        TestBackend.signInNew(server, phone);
        AtomicReference<String> done = new AtomicReference<>();
        RequestManager.completeBaseInfo(new PerfectNew(CacheData.INSTANCE.getMUserId(), "", "女" + phone.substring(7),
                0, "1995-01-01", "", 0, ""), TestBackend.done(done));
        TestBackend.idleUntil(() -> done.get() != null);
        return server.userByPhone(phone);
    }

    /** A woman's account signed in as the app's user: signInWoman, then the login the app makes with the stored id (registerState 5, sex 0). */
    public static BackendServer.User signInAsWoman(BackendServer server, String phone) {
        signInWoman(server, phone);
        AtomicReference<String> done = new AtomicReference<>();
        new BelvetiaLoginPageManager().initLoginParams(0, "", "", CacheData.INSTANCE.getMUserId(), "",
                request -> new BelvetiaLoginPresenter().startLogin1(request, 1, TestBackend.done(done)), "");
        TestBackend.idleUntil(() -> done.get() != null);
        return server.userByPhone(phone);
    }

    /** The IM connection HomePage makes on start (BelvetiaIMLoginManager.init: login with the sig of login/login, message listeners), for pages tested without HomePage. */
    public static void imLogin() {
        BelvetiaIMLoginManager.init();
        String me = String.valueOf(CacheData.INSTANCE.getMUserId());
        TestBackend.idleUntil(() -> me.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** Opens HomePage (it logs in to IM and loads the switches) and its chat tab; returns the tab's conversation list. */
    public static ConversationFragment openConversationList() {
        return openConversationList(Robolectric.buildActivity(HomePage.class).setup().get());
    }

    /** The chat tab of a HomePage already open (on the tab it starts with). */
    public static ConversationFragment openConversationList(HomePage home) {
        String me = String.valueOf(CacheData.INSTANCE.getMUserId());
        TestBackend.idleUntil(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) && HomeInit.getInitInfo() != null);
        LinearLayout menu = home.findViewById(R.id.homePageBottomMenuParent);
        UserTap.tap(menu.getChildAt(3));
        AtomicReference<ConversationFragment> list = new AtomicReference<>();
        TestBackend.idleUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChatTabFragment && f.isAdded()) {
                    list.set((ConversationFragment) f.getChildFragmentManager().findFragmentByTag("conversationList"));
                }
            }
            return list.get() != null && list.get().getView() != null;
        });
        return list.get();
    }

    /** The unread count of the logged-in user's one-to-one conversation with peer, as IM holds it. */
    public static int unread(String peer) {
        AtomicInteger count = new AtomicInteger(-1);
        V2TIMManager.getConversationManager().getConversation("c2c_" + peer, new V2TIMValueCallback<V2TIMConversation>() {
            @Override public void onSuccess(V2TIMConversation c) { count.set(c.getUnreadCount()); }
            @Override public void onError(int code, String desc) {}
        });
        TestBackend.idleUntil(() -> count.get() >= 0);
        return count.get();
    }

    /** Peer user ids of the logged-in user's IM conversations, in IM's order (pinned first, then newest). */
    public static List<String> imConversations() {
        List<String> ids = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override public void onSuccess(V2TIMConversationResult r) {
                for (V2TIMConversation c : r.getConversationList()) ids.add(c.getUserID());
                done.set(true);
            }
            @Override public void onError(int code, String desc) {}
        });
        TestBackend.idleUntil(done::get);
        return ids;
    }

    /** The shown view of the list row of userId (the list scrolled to it, as a user scrolls). */
    public static View rowView(ConversationFragment fragment, String userId) {
        RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
        return ProfileSetup.row(list, fragment.getAdapter().getData().indexOf(row(fragment, userId)));
    }

    /** The text the list row of userId shows (its last message's words), or null while there is no row. */
    public static String rowText(ConversationFragment fragment, String userId) {
        return row(fragment, userId) == null ? null : ((TextView) rowView(fragment, userId).findViewById(R.id.tv_content)).getText().toString();
    }

    /** The list row of the one-to-one conversation with userId, or null. */
    public static IMConversation row(ConversationFragment fragment, String userId) {
        for (IMConversation c : fragment.getAdapter().getData()) {
            if (!c.isHeadConversation() && userId.equals(c.getConversation().getUserID())) return c;
        }
        return null;
    }

    /** The shown view of the list's header row of the type (system messages, family, visitors...), or null. */
    public static View headView(ConversationFragment fragment, BelvetiaConversationHeadType type) {
        RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
        List<IMConversation> data = fragment.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isHeadConversation() && data.get(i).getHeadType() == type) return ProfileSetup.row(list, i);
        }
        return null;
    }
}
