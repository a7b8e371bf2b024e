/*
 * Carries one call signal as a mutable holder: three numbers for the call's kind, time and action,
 * plus the caller's id, icon and name. It holds no logic. Either constructor fills it, and each
 * field has a plain getter and setter, so a reader sees whatever was written last.
 */
package talnobex.belvetia.chat.app.eventbus;

/**
 * A call signal read from an IM message: call type, time, action and the caller.
 */
public class BelvetiaEventCallData {
    private int callType;
    private long timeStamp;
    private int actionType;
    private String id;
    private String icon;
    private String name;

    /**
     * Leaves the numbers at 0 and the strings null until the setters fill them.
     */
    public BelvetiaEventCallData() {
    }

    /**
     * Copies the six values in parameter order without checks, so null strings pass straight
     * through.
     */
    public BelvetiaEventCallData(int callType, long timeStamp, int actionType, String id, String icon, String name) {
        this.callType = callType;
        this.timeStamp = timeStamp;
        this.actionType = actionType;
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
