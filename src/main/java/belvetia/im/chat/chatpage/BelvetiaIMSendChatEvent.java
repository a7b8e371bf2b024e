package belvetia.im.chat.chatpage;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import talnobex.belvetia.common.lib.event.BelvetiaChatPageEventRes;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;

/**
 * Sends chat page events (type plus data) over EventBus to the home page, which does what the chat
 * page asks (BelvetiaHomePageEventHelper) and answers with a ChatPageEventRsp of the same flag; the
 * open chat page hands that answer to the callback the event was sent with.
 */
public class BelvetiaIMSendChatEvent {

    /** The callbacks waiting for the home page's answer, by event type. */
    private static final Map<Integer, BelvetiaIMRequestBack> waiting = new HashMap<>();

    public void sendChatPageEvent(int type) {
        sendChatPageEvent(type, null, null, 0, null);
    }

    public void sendChatPageEvent(int type, Object data) {
        sendChatPageEvent(type, data, null, 0, null);
    }

    public void sendChatPageEvent(int type, BelvetiaIMRequestBack back) {
        sendChatPageEvent(type, null, null, 0, back);
    }

    public void sendChatPageEvent(int type, Object data, BelvetiaIMRequestBack back) {
        sendChatPageEvent(type, data, null, 0, back);
    }

    /** The event's msg is userId, or data itself when data is text (a user id, a link, a family id). */
    public void sendChatPageEvent(int type, Object data, String userId, Integer num, BelvetiaIMRequestBack back) {
        if (back != null) {
            waiting.put(type, back);
        }
        BelvetiaChatPageEventRes event = new BelvetiaChatPageEventRes();
        event.setFlag(type);
        event.setCode(num == null ? 0 : num);
        event.setData(data);
        event.setMsg(userId != null ? userId : data instanceof String ? (String) data : "");
        EventBus.getDefault().post(event);
    }

    /** The home page's answer to the event of this flag reaches the callback it was sent with. */
    public static void respond(int flag, Object data, String msg, int code) {
        BelvetiaIMRequestBack back = waiting.remove(flag);
        if (back != null) {
            back.onBack(data, msg, code, flag);
        }
    }

    /**
     * A purchase point of the chat page (type 10: coins ran short, or a "去充值" link): the recharge dialog opens,
     * with [name] as its source.
     */
    public void sendTrack(int type, String name) {
        Log.i("BelvetiaIMSendChatEvent", "track " + type + " " + name);
        BelvetiaDialogUtil.showRechargeDialog(name);
    }

    /**
     * Tracking point about a peer: type, the peer's id and what happened.
     */
    public void sendTrack(int type, String userId, String name) {
        Log.i("BelvetiaIMSendChatEvent", "track " + type + " " + userId + " " + name);
    }
}
