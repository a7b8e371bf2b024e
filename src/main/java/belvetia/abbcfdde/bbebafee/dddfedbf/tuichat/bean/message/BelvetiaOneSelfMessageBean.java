/*
 * Reads an IM custom message into FamilyOneSelfData for BelvetiaCustomOneSelfMessageHolder.
 * onProcessMessage decodes the custom element's bytes, parses them with Gson and sets extra to the
 * custom-message string when an object came out, otherwise to the unsupported string. getData
 * hands the object to the holder, which still checks its body for null.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyOneSelfData;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

public class BelvetiaOneSelfMessageBean extends TUIMessageBean {

    /**
     * Stays null when the payload is empty or Gson throws.
     */
    FamilyOneSelfData oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // The list text is always empty.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
        if (!TextUtils.isEmpty(data)) {
            // Gson may return an object whose fields are null, so a non-null result alone does not
            // mean the body is present.
            try {
                oneSelfdata = new Gson().fromJson(data, FamilyOneSelfData.class);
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
    public FamilyOneSelfData getData() {
        // Returns the field as it is, null when nothing was parsed.
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
