package belvetia.im.chat.bean;

import belvetia.app.data.bean.Gift;
import belvetia.app.data.bean.Gold;

/**
 * Payload of a chat gift / call signal message, sent as JSON in the IM message.
 */
public class BelvetiaIMNCallModel {
    public String requestUser;
    public String businessID;
    public int duration;
    public String videoGift;
    public int callType;
    public int action;
    public int roomId;
    public Gift gift;
    public Gold gold;
}
