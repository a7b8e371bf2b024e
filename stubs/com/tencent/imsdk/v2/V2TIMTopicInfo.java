// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): passed through group listener callbacks only (no such events here).
package com.tencent.imsdk.v2;

public class V2TIMTopicInfo {
}
