/*
 * Event holding a long value and an event name from BelvetiaEventBusName, each with a plain getter
 * and setter. msgLong is zero and eventBusName null until set.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * 接收参数给首页的或者首页给其他页面
 */
public class BelvetiaEventPageReceiver {


    public long getMsgLong() {
        return msgLong;
    }

    public void setMsgLong(long msgLong) {
        this.msgLong = msgLong;
    }


    private long msgLong;

    public BelvetiaEventBusName getEventBusName() {
        return eventBusName;
    }

    public void setEventBusName(BelvetiaEventBusName eventBusName) {
        this.eventBusName = eventBusName;
    }

    private BelvetiaEventBusName eventBusName;
}
