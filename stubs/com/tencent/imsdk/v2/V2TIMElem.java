// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): base of message elements.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMElem implements Serializable {
    public static class V2ProgressInfo {
    }
}
