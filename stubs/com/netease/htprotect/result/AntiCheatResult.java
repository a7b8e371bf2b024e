// Stand-in for the NetEase HTProtect token result (native, vendor service): carries no token.
package com.netease.htprotect.result;

public class AntiCheatResult {

    public String token;
}
