/*
 * Listener receiving a raw List together with a separate int count.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

public interface OnlineUsersCallback {
    void onCallBack(List dataList, int count);
}
