/*
 * Mutable bean with twenty-six fields, each with a plain getter and setter, plus two constructors:
 * an empty one and one that takes every field in declaration order. The texts come in parallel
 * groups for the sender, receiver, other viewers and red-packet user, each with tip text, colour
 * and a string-keyed HashMap of JumpInfo. The V2 fields sit beside the originals rather than
 * replacing them. Only redPackageUserId is a primitive, so it reads 0 rather than null when unset.
 */
package belvetia.app.data.bean;

import java.util.HashMap;
import java.util.List;

/**
 * A tips message of the chat page: one text (with colour and links) for the sender, the receiver and others, the short forms for the conversation list, red packet texts and buttons.
 */
public class TipsInfoDataV3 {
    /**
     * The sender group is senderTip, senderColor, senderShort and the jump map below it;
     * senderTipV2 and senderColorV2 further down form a separate pair.
     */
    private String senderTip;
    private String senderColor;
    private String senderShort;
    /**
     * Maps a string key to a JumpInfo. It is declared as HashMap, so both the setter and any
     * parser must supply that concrete type.
     */
    private HashMap<String,JumpInfo> senderTipJumpMap;
    /**
     * The receiver group has tip text, colour, short form and, after senderBackgroundColor, its
     * own jump map and background colour.
     */
    private String receiverTip;
    private String receiverColor;
    private String receiverShort;
    /**
     * This field is declared among the receiver fields. The full constructor follows declaration
     * order, so moving or adding a field shifts every later parameter position.
     */
    private String senderBackgroundColor;
    private HashMap<String,JumpInfo> receiverTipJumpMap;
    private String receiverBackgroundColor;
    /**
     * The other-viewer group is otherTipJumpMap, otherTip and otherColor, with otherShort declared
     * near the end.
     */
    private HashMap<String,JumpInfo> otherTipJumpMap;
    private String otherTip;
    private String otherColor;
    /**
     * The V2 receiver trio of text, jump map and colour sits alongside the original receiver
     * fields, and both sets can be filled at once.
     */
    private String receiverTipV2;
    private HashMap<String,JumpInfo> receiverTipJumpMapV2;
    private String receiverColorV2;
    /**
     * The red-packet user group has its own text, colour and jump map, followed by the ids of the
     * packet, the user and the message.
     */
    private String redPackageUserTip;
    private String redPackageUserColor;
    private HashMap<String,JumpInfo> redPackageUserTipJumpMap;
    private String redPackageId;
    /**
     * Primitive long, so a payload without it leaves 0.
     */
    private long redPackageUserId;
    private String redPackageMsgUid;
    /**
     * This V2 sender pair has text and colour only; unlike the receiver V2 trio, it has no V2 jump
     * map of its own.
     */
    private String senderTipV2;
    private String senderColorV2;
    private String otherShort;
    /**
     * Stays null when the payload has no buttons, so callers must check for null before iterating.
     */
    private List<TipsButtonInfo> buttons;

    /**
     * The full constructor exists, so Java emits no implicit no-argument one. This explicit empty
     * constructor is what lets code create the bean first and fill it afterwards.
     */
    public TipsInfoDataV3() {
    }

    /**
     * Stores each argument as given, without copying. The maps and list passed in stay shared with
     * the caller, so later changes on either side are visible to both.
     */
    public TipsInfoDataV3(String senderTip, String senderColor, String senderShort, HashMap<String,JumpInfo> senderTipJumpMap, String receiverTip, String receiverColor, String receiverShort, String senderBackgroundColor, HashMap<String,JumpInfo> receiverTipJumpMap, String receiverBackgroundColor, HashMap<String,JumpInfo> otherTipJumpMap, String otherTip, String otherColor, String receiverTipV2, HashMap<String,JumpInfo> receiverTipJumpMapV2, String receiverColorV2, String redPackageUserTip, String redPackageUserColor, HashMap<String,JumpInfo> redPackageUserTipJumpMap, String redPackageId, long redPackageUserId, String redPackageMsgUid, String senderTipV2, String senderColorV2, String otherShort, List<TipsButtonInfo> buttons) {
        this.senderTip = senderTip;
        this.senderColor = senderColor;
        this.senderShort = senderShort;
        this.senderTipJumpMap = senderTipJumpMap;
        this.receiverTip = receiverTip;
        this.receiverColor = receiverColor;
        this.receiverShort = receiverShort;
        this.senderBackgroundColor = senderBackgroundColor;
        this.receiverTipJumpMap = receiverTipJumpMap;
        this.receiverBackgroundColor = receiverBackgroundColor;
        this.otherTipJumpMap = otherTipJumpMap;
        this.otherTip = otherTip;
        this.otherColor = otherColor;
        this.receiverTipV2 = receiverTipV2;
        this.receiverTipJumpMapV2 = receiverTipJumpMapV2;
        this.receiverColorV2 = receiverColorV2;
        this.redPackageUserTip = redPackageUserTip;
        this.redPackageUserColor = redPackageUserColor;
        this.redPackageUserTipJumpMap = redPackageUserTipJumpMap;
        this.redPackageId = redPackageId;
        this.redPackageUserId = redPackageUserId;
        this.redPackageMsgUid = redPackageMsgUid;
        this.senderTipV2 = senderTipV2;
        this.senderColorV2 = senderColorV2;
        this.otherShort = otherShort;
        this.buttons = buttons;
    }

    /**
     * The getters hand back the stored references, so changing a returned map or list changes this
     * object.
     */
    public String getSenderTip() {
        return senderTip;
    }

    /**
     * The setters assign without checks, and null is accepted for every reference field.
     */
    public void setSenderTip(String senderTip) {
        this.senderTip = senderTip;
    }

    public String getSenderColor() {
        return senderColor;
    }

    public void setSenderColor(String senderColor) {
        this.senderColor = senderColor;
    }

    public String getSenderShort() {
        return senderShort;
    }

    public void setSenderShort(String senderShort) {
        this.senderShort = senderShort;
    }

    public HashMap<String,JumpInfo> getSenderTipJumpMap() {
        return senderTipJumpMap;
    }

    public void setSenderTipJumpMap(HashMap<String,JumpInfo> senderTipJumpMap) {
        this.senderTipJumpMap = senderTipJumpMap;
    }

    public String getReceiverTip() {
        return receiverTip;
    }

    public void setReceiverTip(String receiverTip) {
        this.receiverTip = receiverTip;
    }

    public String getReceiverColor() {
        return receiverColor;
    }

    public void setReceiverColor(String receiverColor) {
        this.receiverColor = receiverColor;
    }

    public String getReceiverShort() {
        return receiverShort;
    }

    public void setReceiverShort(String receiverShort) {
        this.receiverShort = receiverShort;
    }

    public String getSenderBackgroundColor() {
        return senderBackgroundColor;
    }

    public void setSenderBackgroundColor(String senderBackgroundColor) {
        this.senderBackgroundColor = senderBackgroundColor;
    }

    public HashMap<String,JumpInfo> getReceiverTipJumpMap() {
        return receiverTipJumpMap;
    }

    public void setReceiverTipJumpMap(HashMap<String,JumpInfo> receiverTipJumpMap) {
        this.receiverTipJumpMap = receiverTipJumpMap;
    }

    public String getReceiverBackgroundColor() {
        return receiverBackgroundColor;
    }

    public void setReceiverBackgroundColor(String receiverBackgroundColor) {
        this.receiverBackgroundColor = receiverBackgroundColor;
    }

    public HashMap<String,JumpInfo> getOtherTipJumpMap() {
        return otherTipJumpMap;
    }

    public void setOtherTipJumpMap(HashMap<String,JumpInfo> otherTipJumpMap) {
        this.otherTipJumpMap = otherTipJumpMap;
    }

    public String getOtherTip() {
        return otherTip;
    }

    public void setOtherTip(String otherTip) {
        this.otherTip = otherTip;
    }

    public String getOtherColor() {
        return otherColor;
    }

    public void setOtherColor(String otherColor) {
        this.otherColor = otherColor;
    }

    public String getReceiverTipV2() {
        return receiverTipV2;
    }

    public void setReceiverTipV2(String receiverTipV2) {
        this.receiverTipV2 = receiverTipV2;
    }

    public HashMap<String,JumpInfo> getReceiverTipJumpMapV2() {
        return receiverTipJumpMapV2;
    }

    public void setReceiverTipJumpMapV2(HashMap<String,JumpInfo> receiverTipJumpMapV2) {
        this.receiverTipJumpMapV2 = receiverTipJumpMapV2;
    }

    public String getReceiverColorV2() {
        return receiverColorV2;
    }

    public void setReceiverColorV2(String receiverColorV2) {
        this.receiverColorV2 = receiverColorV2;
    }

    public String getRedPackageUserTip() {
        return redPackageUserTip;
    }

    public void setRedPackageUserTip(String redPackageUserTip) {
        this.redPackageUserTip = redPackageUserTip;
    }

    public String getRedPackageUserColor() {
        return redPackageUserColor;
    }

    public void setRedPackageUserColor(String redPackageUserColor) {
        this.redPackageUserColor = redPackageUserColor;
    }

    public HashMap<String,JumpInfo> getRedPackageUserTipJumpMap() {
        return redPackageUserTipJumpMap;
    }

    public void setRedPackageUserTipJumpMap(HashMap<String,JumpInfo> redPackageUserTipJumpMap) {
        this.redPackageUserTipJumpMap = redPackageUserTipJumpMap;
    }

    public String getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(String redPackageId) {
        this.redPackageId = redPackageId;
    }

    /**
     * Returns 0 when the field was never set, because a primitive cannot hold null.
     */
    public long getRedPackageUserId() {
        return redPackageUserId;
    }

    public void setRedPackageUserId(long redPackageUserId) {
        this.redPackageUserId = redPackageUserId;
    }

    public String getRedPackageMsgUid() {
        return redPackageMsgUid;
    }

    public void setRedPackageMsgUid(String redPackageMsgUid) {
        this.redPackageMsgUid = redPackageMsgUid;
    }

    public String getSenderTipV2() {
        return senderTipV2;
    }

    public void setSenderTipV2(String senderTipV2) {
        this.senderTipV2 = senderTipV2;
    }

    public String getSenderColorV2() {
        return senderColorV2;
    }

    public void setSenderColorV2(String senderColorV2) {
        this.senderColorV2 = senderColorV2;
    }

    public String getOtherShort() {
        return otherShort;
    }

    public void setOtherShort(String otherShort) {
        this.otherShort = otherShort;
    }

    /**
     * May return null; see the field note above.
     */
    public List<TipsButtonInfo> getButtons() {
        return buttons;
    }

    public void setButtons(List<TipsButtonInfo> buttons) {
        this.buttons = buttons;
    }
}
