/*
 * Listener whose onUpdate receives a raw, untyped List of data.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

public interface MsgListCallback {
    void onUpdate(List dataList);
}
