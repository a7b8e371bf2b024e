// Stand-in for the ByteDance ads attribution SDK config (vendor service, not served here).
package com.bytedance.ads.convert.config;

public class BDConvertConfig {

    private boolean enableLog;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
