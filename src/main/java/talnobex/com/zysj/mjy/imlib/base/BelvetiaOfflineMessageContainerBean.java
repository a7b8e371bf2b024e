/*
 * Wraps one offline message bean in a single public entity field.
 */
package talnobex.com.zysj.mjy.imlib.base;

public class BelvetiaOfflineMessageContainerBean {

    public BelvetiaOfflineMessageBean entity; // 数据本体
}
