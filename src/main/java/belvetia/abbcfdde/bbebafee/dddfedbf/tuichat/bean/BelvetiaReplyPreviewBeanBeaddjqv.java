package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean;

import java.io.Serializable;

/**
 * What a reply shows of the message it answers; the root id is the first message of the thread.
 */
public class BelvetiaReplyPreviewBeanBeaddjqv implements Serializable {
    private String messageRootID;

    public String getMessageRootID() {
        return messageRootID;
    }

    public void setMessageRootID(String messageRootID) {
        this.messageRootID = messageRootID;
    }
}
