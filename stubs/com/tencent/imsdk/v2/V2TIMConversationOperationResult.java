// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): result of deleting one conversation in a batch (callers read nothing from it).
package com.tencent.imsdk.v2;

public class V2TIMConversationOperationResult {
}
