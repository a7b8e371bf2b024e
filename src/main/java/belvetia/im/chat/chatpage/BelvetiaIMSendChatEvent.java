package belvetia.im.chat.chatpage;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;

/**
 * Sends chat page events (type plus data) to the open chat page over EventBus, and tracking points.
 */
public class BelvetiaIMSendChatEvent {

    /**
     * One chat page event: the type says what the page should do, the rest is its data.
     */
    public static class ChatPageEvent {
        public final int type;
        public final Object data;
        public final String userId;
        public final int num;
        public final BelvetiaIMRequestBack back;

        public ChatPageEvent(int type, Object data, String userId, int num, BelvetiaIMRequestBack back) {
            this.type = type;
            this.data = data;
            this.userId = userId;
            this.num = num;
            this.back = back;
        }
    }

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

    public void sendChatPageEvent(int type, Object data, String userId, Integer num, BelvetiaIMRequestBack back) {
        EventBus.getDefault().post(new ChatPageEvent(type, data, userId, num == null ? 0 : num, back));
    }

    /**
     * Records a chat page tracking point: type and a short name of what happened.
     */
    public void sendTrack(int type, String name) {
        Log.i("BelvetiaIMSendChatEvent", "track " + type + " " + name);
    }

    /**
     * Tracking point about a peer: type, the peer's id and what happened.
     */
    public void sendTrack(int type, String userId, String name) {
        Log.i("BelvetiaIMSendChatEvent", "track " + type + " " + userId + " " + name);
    }
}
