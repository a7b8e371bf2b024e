/*
 * Reads an IM custom message into FamilyGifBody. onProcessMessage turns the custom element's bytes
 * into text, parses it with Gson, and sets extra from the app context to the custom-message string
 * if an object resulted, or to the unsupported string if not. getData returns the object to
 * whatever draws the message.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyGifBody;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

/**
 * 动画消息
 */
public class BelvetiaGifMessageBean extends TUIMessageBean {

    /**
     * Holds the parsed object, or null after an empty payload or a parse failure.
     */
    FamilyGifBody oneSelfdata;

    @Override
    public String onGetDisplayString() {
        // The list text is empty for this type.
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The payload bytes are read from the custom element and decoded with the default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                // Gson builds the object from the payload. A malformed payload throws, and the
                // catch logs it.
                oneSelfdata = new Gson().fromJson(data, FamilyGifBody.class);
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
    public FamilyGifBody getData() {
        // Gives back the field directly, so a null result means parsing did not succeed.
        if (oneSelfdata != null) {
            return oneSelfdata;
        }
        return null;
    }
}
