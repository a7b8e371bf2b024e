/*
 * Decides which fixed header rows sit at the top of the conversation list and at which index,
 * computed once when the class loads. The static block switches on BelvetiaInitConfig.UI_TYPE:
 * UI1, UI3 and UI5 get FAMILY, VISITOR, ONLINE_NOTIFY and SYSTEM_MESSAGE at 0–3, plus the two
 * no-reply rows at 4 and 5 when HomeInit's init info enables them. UI4 gets four rows at 0–3, and
 * any other UI_TYPE leaves the map empty. getSize gives the row count and getShowPosition the
 * index of one row type.
 */
package com.tencent.imsdk.conversation;

import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import talnobex.com.zysj.mjy.utils.HomeInit;

import java.util.HashMap;

/**
 * 配置 conversation 头部
 */
public class BelvetiaConversationHeadConfig {

    private final static HashMap<BelvetiaConversationHeadType, Integer> conversationPositionMap = new HashMap<>();
    static {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI1:
            case UI3:
            case UI5:
                conversationPositionMap.put(BelvetiaConversationHeadType.FAMILY, 0);
                conversationPositionMap.put(BelvetiaConversationHeadType.VISITOR, 1);
                conversationPositionMap.put(BelvetiaConversationHeadType.ONLINE_NOTIFY, 2);
                conversationPositionMap.put(BelvetiaConversationHeadType.SYSTEM_MESSAGE, 3);
                // HomeInit is read only here, at class load, so an enable flag that arrives or
                // changes later is not picked up afterwards.
                if (HomeInit.getInitInfo() != null && HomeInit.getInitInfo().getNoReplyEnabled()) {
                    conversationPositionMap.put(BelvetiaConversationHeadType.NO_REPLY, 4);
                }
                // The indexes are fixed rather than packed: with only NO_REPLY2 enabled, getSize
                // returns 5 but the indexes in use are 0–3 and 5.
                if (HomeInit.getInitInfo() != null && HomeInit.getInitInfo().getNoReply2Enabled()) {
                    conversationPositionMap.put(BelvetiaConversationHeadType.NO_REPLY2, 5);
                }
                break;
            case UI4:
                conversationPositionMap.put(BelvetiaConversationHeadType.VISITOR, 0);
                conversationPositionMap.put(BelvetiaConversationHeadType.ONLINE_NOTIFY, 1);
                conversationPositionMap.put(BelvetiaConversationHeadType.SYSTEM_MESSAGE, 2);
                conversationPositionMap.put(BelvetiaConversationHeadType.CUSTOMER_SERVICE, 3);
                break;
        }
    }
    /**
     * Equals the number of header rows for the current layout; under UI4 it is 4.
     */
    public static int getSize() {
        return conversationPositionMap.size();
    }
    /**
     * Returns -1 for a type with no row in the current layout, e.g. CUSTOMER_SERVICE under UI1 or
     * FAMILY under UI4.
     */
    public static int getShowPosition(BelvetiaConversationHeadType conversationHeadType) {
        int position = -1;
        if (conversationPositionMap.containsKey(conversationHeadType)) {
            Integer data = conversationPositionMap.get(conversationHeadType);;
            if (data != null) {
                position =  data;
            }
        }
        return position;
    }

}
