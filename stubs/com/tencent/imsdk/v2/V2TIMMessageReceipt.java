// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): a read receipt (only passed through listener callbacks here).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
