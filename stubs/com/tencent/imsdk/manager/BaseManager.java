// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): usage reports to Tencent are dropped.
package com.tencent.imsdk.manager;

public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    public void reportTUIComponentUsage(long componentType) {
    }
}
