/*
 * A Serializable holder for one conversation's id, display name and type, with plain accessors and
 * no checks on any value.
 */
package talnobex.com.zysj.mjy.imlib.base;

import java.io.Serializable;

/**
 * 一个会话：对方（或群）id、显示名、类型（1 单聊）
 */
public class BelvetiaChatInfo implements Serializable {
    private String id;
    private String chatName;
    /**
     * The type is kept as a raw int, and no setter limits it to known values.
     */
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getChatName() { return chatName; }
    public void setChatName(String chatName) { this.chatName = chatName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
