/*
 * Message bean holding an IM message's text element, which serves as both its display string and
 * its extra.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

/**
 * 文本消息
 */
public class BelvetiaTextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Without a text element, text keeps its earlier value (null on the first call), and the
        // extra copies that value.
        if (v2TIMMessage != null && v2TIMMessage.getTextElem() != null) {
            text = v2TIMMessage.getTextElem().getText();
        }
        setExtra(text);
    }

    public String getText() {
        return text;
    }
}
