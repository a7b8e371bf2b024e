package talnobex.com.zysj.mjy.imlib.base;

/**
 * Body of an offline push message, held by BelvetiaOfflineMessageContainerBean.entity. No code
 * reads its fields yet.
 */
public class BelvetiaOfflineMessageBean {
}
