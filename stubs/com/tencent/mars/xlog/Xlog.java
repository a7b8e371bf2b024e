// Stand-in for Tencent Mars xlog's Xlog (native library, not served here): no log files are written; Log goes to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
    }
}
