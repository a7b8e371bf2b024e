package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/** View lookups, waiting and the family set-up the family tests share. */
public final class FamilyTestSupport {
    static ApiService api() {
        return RetrofitHelper.INSTANCE.getApiService(ApiService.class);
    }

    /** Signs the user in through the app's login code and into the IM service, as the app does after a login. */
    static BackendServer.User signIn(BackendServer server, String phone) {
        BackendServer.User u = TestBackend.signIn(server, phone);
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);
        return u;
    }

    /** A family the owner made, with the members joined (the server's answers as those users had asked). */
    static String family(BackendServer.User owner, String name, BackendServer.User... members) {
        String id = api().createFamily(new CreateFamilyReq(owner.userId, name, "")).blockingFirst().getData().getFamilyId();
        for (BackendServer.User m : members) api().joinFamily(new FamilyJoinReq(m.userId, id, 0, 0)).blockingFirst();
        return id;
    }

    /** The family chat of the signed-in member, opened from the app's start: the home page's Mine tab and its family entrance. */
    static BelvetiaFamilyChatActivity openChat(String familyId) {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        idleUntil(() -> home.findViewById(R.id.myFamilyLl) != null && home.findViewById(R.id.myFamilyLl).getVisibility() == View.VISIBLE);
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        UserTap.tap(home.findViewById(R.id.myFamilyLl));
        BelvetiaFamilyChatActivity chat = next(home, BelvetiaFamilyChatActivity.class);
        org.junit.Assert.assertEquals(familyId, chat.getGroupId());
        return chat;
    }

    /** Builds the activity the given one started next. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idleUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row at position, scrolled into view as a user does. */
    static void tapRow(RecyclerView list, int position) {
        View row = backend.ProfileSetup.row(list, position);
        org.junit.Assert.assertNotNull("row " + position + " is not laid out", row);
        UserTap.tap(row);
    }

    /** Runs the main looper with its clock (layout frames) until the condition holds. */
    static void idleUntil(BooleanSupplier done) {
        TestBackend.idleUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Lets the app's clocks run on (click throttles read the wall clock, delayed steps the looper's). */
    static void idleFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    /** The row of a list that holds the view matched: scrolled into view, or bound on its own where the list is not laid out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, Predicate<View> p) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
            }
            if (find(holder.itemView, p) != null) return holder.itemView;
        }
        return null;
    }
}
