/*
 * Turns an IM custom message into FamilyGiftData. Run from setCommonAttribute, onProcessMessage
 * decodes the custom element's bytes, parses them with Gson and stores the result for getData. It
 * also sets extra to the custom-message string on success or to the unsupported string on failure,
 * using the application context from BelvetiaTUIChatService.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyGiftData;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

public class BelvetiaFamilyGiftMessageBean extends TUIMessageBean {

    /**
     * Null until a parse succeeds.
     */
    FamilyGiftData oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // Always empty; the fallback text sits in extra.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
        // For example, an empty payload skips Gson, the field stays null and extra becomes the
        // unsupported string.
        if (!TextUtils.isEmpty(data)) {
            try {
                oneSelfdata = new Gson().fromJson(data, FamilyGiftData.class);
            } catch (Exception e) {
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
    public FamilyGiftData getData() {
        // Returns the parsed object as it is, or null when no parse succeeded.
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
