package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService;
import belvetia.app.data.bean.FamilyTipsMsgData;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util.BelvetiaTUIChatLog;

/**
 * 自定义消息类示例
 */
public class BelvetiaTipMessageBean extends TUIMessageBean {
    FamilyTipsMsgData tipdata;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        BelvetiaTUIChatLog.d("BelvetiaCustomOrderMessageBean", "data = " + data);

        // An empty payload skips Gson, so tipdata stays null.
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                tipdata = gson.fromJson(data, FamilyTipsMsgData.class);
            } catch (Exception e) {
                BelvetiaTUIChatLog.e("BelvetiaCustomOrderMessageBean", "exception e = " + e);
            }
        }

        // The extra is custom_msg only when parsing produced an object; an empty payload, a thrown
        // exception or a null Gson result select no_support_msg instead.
        if (tipdata != null) {
            setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.custom_msg));
        } else {
            setExtra(BelvetiaTUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Null until onProcessMessage has parsed a payload.
     */
    public FamilyTipsMsgData getData() {
        if (tipdata != null) {
            return tipdata;
        }
        return null;
    }

    @Override
    public String onGetDisplayString() {
        return "";
    }
}
