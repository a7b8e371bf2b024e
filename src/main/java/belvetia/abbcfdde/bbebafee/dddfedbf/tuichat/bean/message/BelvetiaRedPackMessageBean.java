/*
 * Reads an IM custom message into FamilyRedData. onProcessMessage decodes the custom element's
 * bytes, parses them with a fresh Gson instance and sets extra to the custom-message string on
 * success, or to the unsupported string when the payload was empty or failed to parse. getData
 * returns the parsed object or null.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyRedData;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

/**
 * 自定义消息类示例
 */
public class BelvetiaRedPackMessageBean extends TUIMessageBean {
    /**
     * Null until Gson produces an object, and it is not cleared before a new parse.
     */
    FamilyRedData redPackData;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);

        // For example, an empty payload never reaches Gson, the field stays null, and the else
        // branch picks the unsupported string.
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                redPackData = gson.fromJson(data, FamilyRedData.class);
            } catch (Exception e) {
                // A malformed payload is only logged, so processing continues to the extra check.
                BelvetiaTUIChatLog.e("BelvetiaCustomOrderMessageBean", "exception e = " + e);
            }
        }

        if (redPackData != null) {
            setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.custom_msg));
        } else {
            setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Returns the stored object directly; null means no successful parse.
     */
    public FamilyRedData getData() {
        if (redPackData != null) {
            return redPackData;
        }
        return null;
    }

    @Override
    public String onGetDisplayString() {
        // The list text is always empty; extra holds the fallback.
        return "";
    }
}
