// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): result of addFriend (callers read nothing from it).
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
}
