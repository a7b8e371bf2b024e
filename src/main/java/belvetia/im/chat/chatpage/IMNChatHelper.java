/*
 * Shows and hides the soft keyboard for an activity through the system input method service.
 * Showing needs a focused view to take input. Hiding falls back to the window's decor view when
 * nothing has focus.
 */
package belvetia.im.chat.chatpage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Chat page helper: keyboard show/hide, on top of the chat page events.
 */
public class IMNChatHelper extends BelvetiaIMSendChatEvent {

    /**
     * Returns without effect when there is no activity or no focused view. SHOW_IMPLICIT marks the
     * request as not made directly by the user, so the system may decline it.
     */
    public void showSoftKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeEmoJiSoftKeyBord(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still names the activity's window,
        // so the keyboard can be hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
