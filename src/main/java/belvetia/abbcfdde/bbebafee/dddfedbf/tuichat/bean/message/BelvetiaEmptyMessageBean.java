/*
 * Message bean that reads nothing from its IM message. Processing does no work, and the list text
 * is always empty.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

public class BelvetiaEmptyMessageBean extends TUIMessageBean {

    @Override
    public String onGetDisplayString() {
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

    }
}
