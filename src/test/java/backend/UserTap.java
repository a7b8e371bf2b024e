package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import java.time.Duration;

/**
 * Taps as a user does: only a view that is shown, has a width and a height, lies inside its window, and takes a finger's
 * touch (clickable and enabled); fails the test otherwise.
 */
public final class UserTap {
    public static void tap(View view) {
        reachable(view);
        assertTrue(name(view) + " takes no tap: not clickable or not enabled", tappable(view));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press, on a view a user reaches as for tap(view) that is long-clickable and enabled. */
    public static void longPress(View view) {
        reachable(view);
        assertTrue(name(view) + " takes no long press: not long-clickable or not enabled", view.isLongClickable() && view.isEnabled());
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event (a press, a hold's release) on a view a user reaches as for tap(view). */
    public static void touch(View view, MotionEvent event) {
        reachable(view);
        view.dispatchTouchEvent(event);
    }

    /** A tap on the list's row at position (the list takes a row's tap: its item click), on a row a user reaches as for tap(view). */
    public static void tapRow(AdapterView<?> list, int position) {
        drawn();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) { // a user scrolls to it first
            list.setSelection(position);
            drawn();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not laid out", row != null);
        reachable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps until what the tap opens shows, twice at most: the app drops a request while one of that name is still counted
     * as in flight (BelvetiaRequestBase, 10 s; BelvetiaRequestOss), and nothing comes; a user taps again.
     */
    public static void tapAgainIfDropped(java.util.function.Supplier<View> view, java.util.function.BooleanSupplier opened) {
        for (int tap = 0; tap < 2 && !opened.getAsBoolean(); tap++) {
            tap(view.get());
            long end = System.currentTimeMillis() + 12_000;
            TestBackend.idleUntil(() -> opened.getAsBoolean() || System.currentTimeMillis() > end);
        }
    }

    /** Fails unless the view is shown, has a width and a height and lies inside its window (scrolled into it first, as a user does). */
    private static void reachable(View view) {
        drawn();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        if (!inWindow(view)) { // a user scrolls to it first
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            drawn();
        }
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies outside its window", inWindow(view));
    }

    /** A finger's tap on the view reaches its listener: the view is clickable and enabled (performClick runs it regardless). */
    public static boolean tappable(View view) {
        return view.isClickable() && view.isEnabled();
    }

    /** Lets the window lay out and draw what the last steps changed, as a frame does. */
    private static void drawn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The view's centre lies in the part of it its parents and its window let show. */
    private static boolean inWindow(View view) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) return false;
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        return x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight() && shown.width() > 0 && shown.height() > 0;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id);
    }
}
