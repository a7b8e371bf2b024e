package belvetia.im.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import belvetia.bfbcdeba.deaabaab.callback.CallbackString;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.common.base.bean.impageinfo;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.chat.chatpage.IMNChatHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;

/**
 * Reaches the open private-chat page (IMNChatActivity) and its helpers from anywhere, plus small
 * chat utilities (remarks, emotion bitmaps, permissions).
 */
public class BelvetiaIMNAppUtil {

    /** The open private-chat page; IMNChatActivity sets it on create and clears it on destroy. */
    public static IMNChatActivity chatPage;

    private static BelvetiaGiftPlayHelper giftPlay;

    public static IMNChatActivity getChatPage() {
        return chatPage;
    }

    public static IMMsgDataHelper getDataHelper() {
        IMNChatActivity page = chatPage;
        return page == null ? null : page.getDataHelper();
    }

    public static IMNChatHelper getChatHelper() {
        IMNChatActivity page = chatPage;
        return page == null ? null : page.getChatHelper();
    }

    /** The shared gift player used by the chat page (and by pages without their own). */
    public static BelvetiaGiftPlayHelper getGiftPlay() {
        if (giftPlay == null) {
            giftPlay = new BelvetiaGiftPlayHelper();
        }
        return giftPlay;
    }

    public static impageinfo getUserInfo() {
        IMMsgDataHelper helper = getDataHelper();
        return helper == null ? null : helper.getChatUserInfo();
    }

    public static String getUserName() {
        return Constants.chatPageUserName;
    }

    /** Where the open chat page was started from. */
    public static String getSource() {
        IMNChatActivity page = chatPage;
        return page == null ? "" : page.getSource();
    }

    /** The intimacy badge: the key is the icon's address; anything else shows no badge. */
    public static String getIntimacyIconUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key.startsWith("http") ? key : "";
    }

    /** After a message is sent the quick-hello state of the open chat is checked again. */
    public static void refreshQuickHelloMessage() {
        IMNChatActivity page = chatPage;
        if (AppUtils.isPageFinish(page) || page.getPresenter() == null) {
            return;
        }
        page.getPresenter().checkQuickHelloState();
    }

    /** A message of the open chat's peer is marked read at once. */
    public static void setMessageAsRead(V2TIMMessage msg) {
        if (msg == null || msg.isSelf() || !TextUtils.isEmpty(msg.getGroupID())) {
            return;
        }
        if (AppUtils.isPageFinish(chatPage) || !TextUtils.equals(msg.getUserID(), Constants.chatPageUserId)) {
            return;
        }
        V2TIMManager.getMessageManager().markC2CMessageAsRead(msg.getUserID(), null);
    }

    /** Sends read receipts for the peer messages shown on the chat page. */
    public static void setMessagePeerRead(List<V2TIMMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        V2TIMManager.getMessageManager().sendMessageReadReceipts(messages, null);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        if (activity == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers the friend remark set for userId, or "" when none is set. */
    public static void getRemarkName(long userId, String name, CallbackString callback) {
        List<String> ids = Collections.singletonList(String.valueOf(userId));
        V2TIMManager.getFriendshipManager().getFriendsInfo(ids, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> results) {
                String remark = "";
                if (results != null && !results.isEmpty()) {
                    V2TIMFriendInfo info = results.get(0).getFriendInfo();
                    if (info != null && info.getFriendRemark() != null) {
                        remark = info.getFriendRemark();
                    }
                }
                if (callback != null) callback.onBack(remark);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onBack("");
            }
        });
    }

    /** An emotion like "[smile]" is read from assets/emoji/smile.png; null when there is none. */
    public static Bitmap getEmotionBitmap(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String name = key.replace("[", "").replace("]", "");
        try (InputStream in = context.getAssets().open("emoji/" + name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
