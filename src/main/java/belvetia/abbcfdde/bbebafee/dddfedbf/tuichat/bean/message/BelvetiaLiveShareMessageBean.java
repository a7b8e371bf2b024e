/*
 * Reads an IM custom message into FamilyLiveShareBody. onProcessMessage decodes the custom
 * element's bytes, logs them, parses them with Gson, and then sets extra: the custom-message
 * string when the parse gave an object, the unsupported string otherwise. getData returns the
 * parsed object for drawing.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyLiveShareBody;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

/**
 * 直播分享消息
 */
public class BelvetiaLiveShareMessageBean extends TUIMessageBean {

    /**
     * Null until Gson returns an object, and it is not reset at the start of processing.
     */
    FamilyLiveShareBody oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // Empty list text; extra carries the fallback.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
        // An empty string skips parsing, so for example a zero-length payload ends with a null
        // field and the unsupported string.
        if (!TextUtils.isEmpty(data)) {
            try {
                oneSelfdata = new Gson().fromJson(data, FamilyLiveShareBody.class);
            } catch (Exception e) {
                // Parse errors are logged and swallowed.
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
    public FamilyLiveShareBody getData() {
        // Returns the stored object or null.
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
