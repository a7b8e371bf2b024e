package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.BelvetiaReplyPreviewBeanBeaddjqv;

/**
 * 引用消息：文本消息加上被引用消息的预览
 */
public class BelvetiaQuoteMessageBeanDabfccac extends BelvetiaTextMessageBeanAdecfaef {
    private final BelvetiaReplyPreviewBeanBeaddjqv replyPreviewBean;

    public BelvetiaQuoteMessageBeanDabfccac(BelvetiaReplyPreviewBeanBeaddjqv replyPreviewBean) {
        this.replyPreviewBean = replyPreviewBean;
    }

    public BelvetiaReplyPreviewBeanBeaddjqv getReplyPreviewBean() {
        return replyPreviewBean;
    }
}
