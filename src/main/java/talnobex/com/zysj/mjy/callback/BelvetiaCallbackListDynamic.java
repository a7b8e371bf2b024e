/*
 * The list is a raw List, so callers must cast each element.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

/**
 * 一页动态的回调：list 为当前全部动态，hasMore 为是否还有下一页。
 */
public interface BelvetiaCallbackListDynamic {
    void onCallback(List list, boolean hasMore);
}
