// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): conversation filter (only passed through listener callbacks here).
package com.tencent.imsdk.v2;

public class V2TIMConversationListFilter {
    /** Conversation groups (folders) are not kept here, so no filter ever names one. */
    public String getConversationGroup() {
        return null;
    }
}
