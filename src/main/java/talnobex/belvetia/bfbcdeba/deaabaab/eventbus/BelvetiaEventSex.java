/*
 * Event holding a user id, an on/off flag and a violation tip string through plain getters and
 * setters. Unset fields default to zero, false and null. The flag follows boolean bean naming,
 * with isOpen and setOpen.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * 色情
 */

public class BelvetiaEventSex {


    private long fromUserId;//自己
    private boolean isOpen;//开启关闭
    private String violationTips;

    public String getViolationTips() {
        return violationTips;
    }

    public void setViolationTips(String violationTips) {
        this.violationTips = violationTips;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
