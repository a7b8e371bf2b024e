/*
 * Reply bean built from a preview: the preview goes to the quote parent, and its root message id
 * is copied into a final field, so the preview must be non-null.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.BelvetiaReplyPreviewBeanBeaddjqv;

public class BelvetiaReplyMessageBean extends BelvetiaQuoteMessageBean {

    private final String msgRootId;

    public BelvetiaReplyMessageBean(BelvetiaReplyPreviewBeanBeaddjqv replyPreviewBean) {
        super(replyPreviewBean);
        this.msgRootId = replyPreviewBean.getMessageRootID();
    }

    public String getMsgRootId() {
        return msgRootId;
    }
}
