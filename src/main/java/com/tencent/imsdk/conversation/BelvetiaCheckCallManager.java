package com.tencent.imsdk.conversation;

import com.tencent.imsdk.v2.V2TIMMessage;

public class BelvetiaCheckCallManager {

    /**
     * 检测来电
     */
    public static void checkCall(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }

        // Only custom-element messages go further. All other element types are ignored.
        int elemType = msg.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            parseCustom(msg, elemType);
        }
    }

    private static void parseCustom(V2TIMMessage msg, int elemType) {
    }

}
