/*
 * Static helpers that read and rewrite Tencent IM message payloads. Content is taken from text or
 * custom elements and parsed with Gson into call, tip or local beans; each parser returns null on
 * empty input or on any parse exception instead of throwing. The cloud-data helpers read the
 * message's cloud custom data as a BelvetiaMsgCustomInfoBean. The modify methods write an updated
 * bean back onto the message before passing it to BelvetiaIMSendMsgHelper. updateRead sends a read
 * receipt for one unread incoming message that is not a voice message.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.app.im.bean.BelvetiaIMNTipsBean;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * IM消息解析工具类
 */
@Keep
public class BelvetiaIMNMsgParser {

    /**
     * 获取自定义消息内容
     */
    public static String customContent(V2TIMMessage v2TIMMessage) {

        // Returns an empty string for a null message, a non-custom element or empty data. Custom
        // bytes are decoded with the platform default charset.
        String content = "";
        if (v2TIMMessage == null) {
            return content;
        }
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if (customElem == null)
                return "";
            byte[] data = customElem.getData();
            if (data != null && data.length > 0) {
                content = new String(data);
            }
        }
        return content;
    }

    /**
     * 获取消息内容
     */
    public static String getContent(V2TIMMessage v2TIMMessage) {
        String content = "";
        if (v2TIMMessage == null)
            return content;
        // Text elements give their text; every other type goes through customContent, so image or
        // sound messages yield an empty string.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            //文本消息
            content = v2TIMMessage.getTextElem().getText();
        } else {//其他消息按自定义消息解析
            content = customContent(v2TIMMessage);
        }
        return content;
    }

    /**
     * 获取 im 通话消息内容
     */
    public static BelvetiaIMNCallBean callInfo(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        try {
            // A payload counts as a call only if it contains both businessID and timeout. It is
            // then accepted when callDesc is non-empty or calledTime is not -1, and otherwise
            // gives null. Gson failures are caught and also give null.
            if (text.contains("businessID") && text.contains("timeout")) {
                Gson gson = new Gson();
                BelvetiaIMNCallBean callBean = gson.fromJson(text, BelvetiaIMNCallBean.class);
                if (callBean != null) {
                    if (!TextUtils.isEmpty(callBean.getCallDesc())) {
                        return callBean;
                    }
                    if (callBean.getCalledTime() != -1) {
                        return callBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换为 BelvetiaIMNMsgLocalBeanEefafdec
     */
    public static BelvetiaIMNMsgLocalBean getMsgLocalBean(V2TIMMessage v2TIMMessage) {
        // Reads the message's local custom data, which is separate from the cloud custom data used
        // further down. The message must not be null, and empty data returns null.
        String customData = v2TIMMessage.getLocalCustomData();
        if (TextUtils.isEmpty(customData))
            return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(customData, BelvetiaIMNMsgLocalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换为 BelvetiaIMNTipsBean
     */
    public static BelvetiaIMNTipsBean getIMNTipsBean(V2TIMMessage v2TIMMessage) {
        // Parses the text or custom content of the message as a tips bean; an empty or non-JSON
        // payload returns null.
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);
        if (TextUtils.isEmpty(content))
            return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(content, BelvetiaIMNTipsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 标记已读
     */
    public static void updateRead(V2TIMMessage v2TIMMessage) {
        // Skips own messages, sound messages and messages already read; otherwise sends a receipt
        // for this single message. Both callbacks are empty, so a failed receipt is not reported.
        if (v2TIMMessage.isSelf())
            return;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND)
            //语音消息不在此处发送已读回执
            return;
        if (v2TIMMessage.isRead())
            return;
        List<V2TIMMessage> messageInfos = new ArrayList<>();
        messageInfos.add(v2TIMMessage);
        V2TIMManager.getMessageManager().sendMessageReadReceipts(messageInfos, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 转换为 BelvetiaIMNTipsBean
     */
    public static BelvetiaIMNTipsBean getIMNTipsBean(String tipContent) {
        // The same tips parse, for content that has already been extracted as a string.
        if (TextUtils.isEmpty(tipContent))
            return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(tipContent, BelvetiaIMNTipsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取云端消息 bean
     */
    public static BelvetiaIMCloudInfo getCloudInfo(V2TIMMessage v2TIMMessage) {
        String customData = v2TIMMessage.getCloudCustomData();
        if (!TextUtils.isEmpty(customData)) {
            try {
                Gson gson = new Gson();
                BelvetiaMsgCustomInfoBean data = gson.fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                // Any failure here, including a bean that parses to null, is caught and yields
                // null, as does empty cloud data.
                return data.getCloudInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取 BelvetiaMsgCustomInfoBean
     */
    public static BelvetiaMsgCustomInfoBean getCustomInfo(V2TIMMessage v2TIMMessage) {
        // Returns the whole wrapper bean; wrapCloudInfo relies on it so that fields other than the
        // cloud info survive a rewrite.
        String customData = v2TIMMessage.getCloudCustomData();
        if (!TextUtils.isEmpty(customData)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(customData, BelvetiaMsgCustomInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //修改云端消息内容
    public static void modifyCloudInfo2(V2TIMMessage v2TIMMessage, BelvetiaIMCloudInfo customInfo) {
        try {
            // Stores this object as the cloud info of the wrapper bean in the cloud custom data. It
            // is set on the local message before the modify call, so the modify carries the new
            // value. Exceptions are caught and only printed.
            v2TIMMessage.setCloudCustomData(wrapCloudInfo(v2TIMMessage, customInfo));
            new BelvetiaIMSendMsgHelper().modifyMsg2(v2TIMMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改云端消息内容2
    public static void modifyCloudInfo2(V2TIMMessage v2TIMMessage, BelvetiaMsgCustomInfoBean customInfo) {
        // Replaces the cloud custom data with the given wrapper bean as it is, without merging it
        // into the existing data, then sends the message through modifyMsg2.
        try {
            Gson gson = new Gson();
            v2TIMMessage.setCloudCustomData(gson.toJson(customInfo));
            new BelvetiaIMSendMsgHelper().modifyMsg2(v2TIMMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改消息
     */
    public static void modifyCloudInfo(V2TIMMessage v2TIMMessage, BelvetiaIMCloudInfo cloudInfo) {
        // Uses the same wrap as the cloud-info modifyCloudInfo2, but sends the message through
        // modifyMsg instead of modifyMsg2.
        try {
            v2TIMMessage.setCloudCustomData(wrapCloudInfo(v2TIMMessage, cloudInfo));
            new BelvetiaIMSendMsgHelper().modifyMsg(v2TIMMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps what the message already holds in its cloud custom data and swaps only the cloud info.
     * When that data is empty or cannot be parsed, a new empty bean is used, so only the new cloud
     * info is written.
     */
    private static String wrapCloudInfo(V2TIMMessage v2TIMMessage, BelvetiaIMCloudInfo cloudInfo) {
        BelvetiaMsgCustomInfoBean bean = getCustomInfo(v2TIMMessage);
        if (bean == null)
            bean = new BelvetiaMsgCustomInfoBean();
        bean.setCloudInfo(cloudInfo);
        return new Gson().toJson(bean);
    }

}
