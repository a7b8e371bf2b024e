package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.function.Predicate;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Shared steps of the profile tests: the Mine tab, and following a tap to the page the app starts. */
public final class ProfileSetup {
    /** HomePage on its Mine tab, once the tab shows the signed-in user. */
    public static HomePage mineTab(BackendServer.User me) {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        UserTap.tap(((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        TestBackend.idleUntil(() -> me.nickname.contentEquals(((TextView) page.findViewById(R.id.mineNickName)).getText()));
        return page;
    }

    /** Taps the view and starts the page the tap started (as Android would, after any request the tap makes), checking it is the expected one. */
    public static <T extends Activity> T open(View tap, Class<T> expected) {
        started();
        UserTap.tap(tap);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestBackend.idleUntil(() -> app.peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = started();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The last page started since the previous call, or null. */
    public static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) last = i;
        return last;
    }

    /** The shown TextView under v with this text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row at this adapter position, scrolled into its window and laid out, as a user sees it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The list's rows, each scrolled into its window, that hold to p. */
    public static int rows(RecyclerView list, Predicate<View> p) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i);
            if (v != null && p.test(v)) n++;
        }
        return n;
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
