/*
 * Elements are typed as Number, so callers convert with intValue or longValue as needed.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

/**
 * 返回一组选中的 id（如发帖时选择的话题）
 */
public interface BelvetiaMsgCallback2 {

    void onUpdate(List<Number> list);
}
