package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * desc : 事件列表
 */
public enum BelvetiaEventBusName {

    /** 更新营造未读 **/
    UPDATE_HONEY_UN_READ,
}
