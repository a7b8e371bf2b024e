package belvetia.im.core.chatpage.send;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.chatroom.app.data.IMMsgDataHelper;

/**
 * Messages that exist only on this device (tips, unsent texts): a message whose local data is a
 * BelvetiaIMNMsgLocalBean of the given type is appended to the open chat's list.
 */
public class BelvetiaIMSendMsgLocalHelper {

    /** cloudCustomData is kept as the message's custom data; defaultMsgType is its local type. */
    public void addLocalCustomMsg(String cloudCustomData, int defaultMsgType, IMMsgDataHelper dataHelper) {
        V2TIMMessage message = newLocalMsg(defaultMsgType, null);
        message.setCloudCustomData(cloudCustomData);
        add(message, dataHelper);
    }

    /** msgInfo goes into the local bean's extra; the callback gets the message's index in the list. */
    public void saveLocalCustomMsg(String msgInfo, String chatUserId, int msgType, IMMsgDataHelper dataHelper, CallbackInt callback) {
        V2TIMMessage message = newLocalMsg(msgType, msgInfo);
        int index = add(message, dataHelper);
        if (callback != null) {
            callback.onBack(index);
        }
    }

    private V2TIMMessage newLocalMsg(int msgType, String extra) {
        BelvetiaIMNMsgLocalBean localBean = new BelvetiaIMNMsgLocalBean();
        localBean.setMsgType(msgType);
        localBean.setTimeStamp(System.currentTimeMillis());
        localBean.setExtra(extra);
        V2TIMMessage message = new V2TIMMessage();
        message.setLocalCustomData(new Gson().toJson(localBean));
        return message;
    }

    private int add(V2TIMMessage message, IMMsgDataHelper dataHelper) {
        dataHelper.getDataList().add(message);
        dataHelper.notifyDataChange(false, 0);
        return dataHelper.getDataList().indexOf(message);
    }
}
