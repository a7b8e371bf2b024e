/*
 * Reads an IM custom message into FamilyGmaeBody. onProcessMessage decodes the custom element's
 * bytes with the default charset, logs the text, parses it with Gson and chooses extra: the
 * custom-message string when an object came out, the unsupported string when it did not. getData
 * exposes the parsed object.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyGmaeBody;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

public class BelvetiaGameMessageBean extends TUIMessageBean {

    /**
     * Set only by a successful Gson parse. A second call with a blank or broken payload keeps the
     * earlier object.
     */
    FamilyGmaeBody oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // The list text is empty, and extra holds the fallback.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

            String data = new String(v2TIMMessage.getCustomElem().getData());
            BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
            // A blank payload never reaches Gson, so the field keeps its prior value, null on the
            // first call.
            if (!TextUtils.isEmpty(data)) {
                try {
                    oneSelfdata = new Gson().fromJson(data, FamilyGmaeBody.class);
                } catch (Exception e) {
                    // A parse exception is only logged and does not propagate.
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
    public FamilyGmaeBody getData() {
        // Null means no payload has been parsed yet.
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
