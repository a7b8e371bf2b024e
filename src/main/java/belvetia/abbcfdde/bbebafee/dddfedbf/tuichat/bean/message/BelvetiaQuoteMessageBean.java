/*
 * Text message bean that also keeps a preview of the message it quotes, fixed at construction.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.BelvetiaReplyPreviewBeanBeaddjqv;

/**
 * 引用消息：文本消息加上被引用消息的预览
 */
public class BelvetiaQuoteMessageBean extends BelvetiaTextMessageBean {
    /**
     * Final, so the preview cannot be swapped later; subclasses read it only through the getter.
     */
    private final BelvetiaReplyPreviewBeanBeaddjqv replyPreviewBean;

    public BelvetiaQuoteMessageBean(BelvetiaReplyPreviewBeanBeaddjqv replyPreviewBean) {
        this.replyPreviewBean = replyPreviewBean;
    }

    public BelvetiaReplyPreviewBeanBeaddjqv getReplyPreviewBean() {
        return replyPreviewBean;
    }
}
