// Stand-in for Tencent VAP's ScaleType (library not served here; playback needs a device).
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY
}
