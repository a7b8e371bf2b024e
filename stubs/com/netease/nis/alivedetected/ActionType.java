// Stand-in for the NetEase YiDun liveness SDK action type (native, camera and vendor service); no action is ever asked for here.
package com.netease.nis.alivedetected;

public enum ActionType {
}
