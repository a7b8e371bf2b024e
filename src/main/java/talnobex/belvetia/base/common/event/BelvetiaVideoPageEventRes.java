/*
 * Carries an event type and an untyped payload, so a receiver casts data after reading eventType.
 */
package talnobex.belvetia.base.common.event;

import talnobex.belvetia.app.common.event.BelvetiaPageEventType;

/**
 * 视频播放页发给首页的事件：类型和数据（用户id或数据列表）。
 */
public class BelvetiaVideoPageEventRes {
    private BelvetiaPageEventType eventType;
    /**
     * Typed as Object, so any payload fits, and a wrong cast fails only at runtime.
     */
    private Object data;

    public BelvetiaPageEventType getEventType() {
        return eventType;
    }

    public void setEventType(BelvetiaPageEventType eventType) {
        this.eventType = eventType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
