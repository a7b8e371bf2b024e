// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal base of message elements.
package com.tencent.imsdk.message;

public class MessageBaseElement {
}
