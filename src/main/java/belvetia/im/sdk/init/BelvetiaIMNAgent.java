package belvetia.im.sdk.init;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.Constants;

/**
 * Entry to the private chat: opens the chat page, refreshes its peer card, closes it on logout.
 */
public class BelvetiaIMNAgent {

    /**
     * Opens the chat with userId. A finishing or missing activity is replaced by the current one;
     * an empty user id or the user's own id opens nothing.
     */
    public static void startChatActivity(Activity activity, String userId, String userName, String userIcon, String source) {
        Activity page = AppUtils.isPageFinish(activity) ? BelvetiaZyBaseAgent.getActivity() : activity;
        if (page == null || TextUtils.isEmpty(userId) || TextUtils.equals(userId, AppUtils.getUserIdStr())) {
            return;
        }
        Intent intent = new Intent(page, IMNChatActivity.class);
        intent.putExtra(IMNChatActivity.EXTRA_USER_ID, userId);
        intent.putExtra(IMNChatActivity.EXTRA_USER_NAME, userName == null ? "" : userName);
        intent.putExtra(IMNChatActivity.EXTRA_USER_ICON, userIcon == null ? "" : userIcon);
        intent.putExtra(IMNChatActivity.EXTRA_SOURCE, source == null ? "" : source);
        page.startActivity(intent);
    }

    /** Reloads the peer card of the open chat page (after a recharge, a remark, ...). */
    public static void updateChatPageBaseInfo() {
        IMNChatActivity page = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(page)) {
            return;
        }
        page.getPresenter().updateUserInfo(Constants.chatPageUserId);
    }

    /** On logout the open chat page closes. */
    public static void loginOut() {
        IMNChatActivity page = BelvetiaIMNAppUtil.getChatPage();
        if (!AppUtils.isPageFinish(page)) {
            page.finish();
        }
        BelvetiaIMNAppUtil.chatPage = null;
        Constants.chatPageUserId = "";
        Constants.chatPageUserName = "";
        Constants.chatPageUserIcon = "";
    }
}
