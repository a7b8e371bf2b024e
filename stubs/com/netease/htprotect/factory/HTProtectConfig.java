// Stand-in for the NetEase HTProtect init config (native, vendor service); callers pass null.
package com.netease.htprotect.factory;

public class HTProtectConfig {
}
