/*
 * Holds one live-room chat message: the sender and nickname, the text, the sender's levels, the
 * message kind and a timestamp. It also carries mutable display flags that track a received game
 * message and whether its animation has been shown.
 */
package talnobex.com.zysj.mjy.ui.fragment.live;

public class MessageBean {
    private String senderId;
    private String nick;
    private String msg;
    private int userLv;
    private int userAvatarLv;
    /**
     * This is a boxed Boolean, so it can be null, and getIsGiftMsg returns it unchanged.
     */
    private Boolean isGiftMsg;
    private int userInLiveType;
    private boolean isxtmessge;
    private int msgtype;
    private Long timestamp;
    /**
     * Starts at -1 with either constructor, since neither one assigns it.
     */
    private int showGameGifType = -1;

    public MessageBean() {
    }

    /**
     * The parameter type is stored as isGiftMsg. The Boolean isxtmessge is unboxed into a
     * primitive field, so passing null throws a NullPointerException. Levels and userInLiveType
     * have no setters, so they are fixed here.
     */
    public MessageBean(String senderId, String nick, String msg, int userLv, int userAvatarLv, Boolean type, int userInLiveType, Boolean isxtmessge, int msgtype, Long timestamp) {
        this.nick = nick;
        this.msg = msg;
        this.userLv = userLv;
        this.userAvatarLv = userAvatarLv;
        this.isGiftMsg = type;
        this.userInLiveType = userInLiveType;
        this.isxtmessge = isxtmessge;
        this.senderId = senderId;
        this.msgtype = msgtype;
        this.timestamp = timestamp;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public boolean isIsxtmessge() {
        return isxtmessge;
    }

    public int getUserInLiveType() {
        return userInLiveType;
    }

    public int getUserLv() {
        return userLv;
    }

    public Boolean getIsGiftMsg() {
        return isGiftMsg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMsg() {
        return msg;
    }

    public int getShowGameGifType() {
        return showGameGifType;
    }

    public void setShowGameGifType(int showGameGifType) {
        this.showGameGifType = showGameGifType;
    }

    /**
     * Defaults to false until set.
     */
    private boolean isReceivedGameMsg;

    public boolean isReceivedGameMsg() {
        return isReceivedGameMsg;
    }

    public void setReceivedGameMsg(boolean receivedGameMsg) {
        isReceivedGameMsg = receivedGameMsg;
    }

    /**
     * Defaults to false, so a new message counts as not yet shown until this is set.
     */
    private boolean hasShowReceivedGameMsgGif;

    public boolean isHasShowReceivedGameMsgGif() {
        return hasShowReceivedGameMsgGif;
    }

    public void setHasShowReceivedGameMsgGif(boolean hasShowReceivedGameMsgGif) {
        this.hasShowReceivedGameMsgGif = hasShowReceivedGameMsgGif;
    }
}
