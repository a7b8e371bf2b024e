// Stand-in for the NetEase YiDun liveness SDK listener (native, camera and vendor service).
package com.netease.nis.alivedetected;

public interface DetectedListener {

    void onReady(boolean ready);

    void onCheck();

    void onStateTipChanged(ActionType actionType, String tip);

    void onActionCommands(ActionType[] actionTypes);

    void onError(int errorCode, String message, String detail);

    void onPassed(boolean passed, String token);

    void onOverTime();
}
