// Stand-in for the Reyun tracking SDK init parameters (attribution vendor service, not served here).
package com.reyun.tracking.sdk;

public class InitParameters {

    public String appKey;
    public String channelId;
}
