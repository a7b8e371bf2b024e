/*
 * Reads an IM custom message into FamilyAtAllMsgData. onProcessMessage, which setCommonAttribute
 * calls, decodes the custom element's bytes to text, parses it with Gson and sets extra to the
 * custom-message string when an object came out, or to the unsupported string otherwise.
 * BelvetiaAtAllMessageHolder then draws the object that getData returns.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyAtAllMsgData;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

public class BelvetiaAtAllMessageBean extends TUIMessageBean {

    /**
     * Stays null until a parse yields an object, and it is not cleared before parsing.
     */
    FamilyAtAllMsgData oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // The list text is always empty for this type; the fallback text is kept in extra.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
            // new String(byte[]) uses the platform default charset to turn the payload into text.
            String data = new String(v2TIMMessage.getCustomElem().getData());
            BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    oneSelfdata = new Gson().fromJson(data, FamilyAtAllMsgData.class);
                } catch (Exception e) {
                    // A malformed payload is only logged, and the null check below then picks the
                    // unsupported string.
                    BelvetiaTUIChatLog.e("BelvetiaCustomOrderMessageBean", "exception e = " + e);
                }
            }
            if (oneSelfdata != null) {
                setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.custom_msg));
            } else {
                setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.no_support_msg));
            }
    }

    /**
     * 获取数据
     */
    public FamilyAtAllMsgData getData() {
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
