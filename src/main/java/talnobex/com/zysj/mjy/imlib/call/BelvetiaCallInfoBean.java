/*
 * Holds one parsed call signal as plain mutable fields that the call parsers fill through setters.
 * Which fields are set depends on the path taken: the old layout sets only the type, receiver and
 * command, or the command and talk time for a hangup.
 */
package talnobex.com.zysj.mjy.imlib.call;

public  class BelvetiaCallInfoBean {
    private int callType;
    private String receiverId;
    /**
     * This is set only from the new layout, from data.str_room_id.
     */
    private String roomIdStr;
    private String cmd;
    /**
     * On hangup in the old layout this holds call_end. In the new layout it holds call_end
     * whatever the command.
     */
    private long talkTime;
    private long startCallTime;
    private String roomIdNew;
    /**
     * The value stays 2 only when no parser calls setExtraType. The new-layout and accept parsers
     * pass 0 when the key is missing.
     */
    private int extraType = 2;
    private int discountType;
    private String businessID;


    public String getRoomIdNew() {
        return roomIdNew;
    }

    public void setRoomIdNew(String roomIdNew) {
        this.roomIdNew = roomIdNew;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getRoomIdStr() {
        return roomIdStr;
    }

    public void setRoomIdStr(String roomIdStr) {
        this.roomIdStr = roomIdStr;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public long getStartCallTime() {
        return startCallTime;
    }

    public void setStartCallTime(long startCallTime) {
        this.startCallTime = startCallTime;
    }
}
