/*
 * Raw list plus boolean; DynamicTabLikeAdapterData passes its list copy and hasMOre.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

public interface DynamicListCallback {

    void onCallback(List dataList, boolean hasM);
}
