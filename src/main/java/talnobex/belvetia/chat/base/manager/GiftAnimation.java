/*
 * Holds process-wide gift queue state in static fields; onDestroy resets it by setting the stop
 * flag, clearing the shared thread-safe list and quitting the play helper if one was set.
 */
package talnobex.belvetia.chat.base.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * comments :礼物队列管理
 */

public abstract class GiftAnimation {
    public   static   boolean   isShowIng    =     false;
    private static boolean isStop = false;
    private static talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper playHelper;

    public static final   CopyOnWriteArrayList giftList   = new CopyOnWriteArrayList();

    public static void onDestroy() {
        isStop = true;
        isShowIng = false;
        giftList.clear();
        if (playHelper != null) {
            playHelper.quit();
        }
    }


}
