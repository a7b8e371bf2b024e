// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal result of a friend-profile change (callers read nothing from it).
package com.tencent.imsdk.relationship;

public class FriendInfoResult {
}
