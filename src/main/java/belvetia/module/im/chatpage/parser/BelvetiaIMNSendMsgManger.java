package belvetia.module.im.chatpage.parser;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.regex.Pattern;

import belvetia.app.data.bean.LiveAct;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.common.base.bean.impageinfo;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * What the private chat does around sending a message: the phone-number check before a text
 * goes out, the failure notice, and the follow-ups to the send result.
 */
public class BelvetiaIMNSendMsgManger {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * A text with a phone number in it gets a safety reminder; the send goes on either way.
     */
    public static void checkPhoneNumber(impageinfo userInfo, String content, String chatUserId, Runnable next) {
        if (!TextUtils.isEmpty(content) && PHONE.matcher(content.replaceAll("\\s", "")).find()) {
            ToastUtil.showToast("请注意保护个人隐私，谨防诈骗");
        }
        if (next != null) {
            next.run();
        }
    }

    public static void sendFailMsg(String content, String chatUserId) {
        ToastUtil.showToast("消息发送失败");
    }

    /**
     * The send result's fields carry no follow-up the client acts on here; kept for the callers.
     */
    public static void parseResult(impageinfo userInfo, LiveAct result, String chatUserId, int sendMsgCount) {
    }

    /**
     * The page's user info carries no black-list state, so there is no tip to show.
     */
    public static void tipsBlackList(impageinfo userInfo) {
    }

    /**
     * Ends the guard with the chat page's peer.
     */
    public static void refuseGuard(IMMsgDataHelper dataHelper) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RequestManager.requestRefuseGuard(activity, AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId), null);
    }
}
