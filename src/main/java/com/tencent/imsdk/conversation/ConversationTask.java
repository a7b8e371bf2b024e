/*
 * Holds one conversation-list operation as plain mutable state: an integer type code picks the
 * operation, and the other fields carry the conversations, friend tasks, head conversation and
 * head type it works on. Execute and finish flags are also stored, and no method acts on the data.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.v2.BelvetiaFriendTask;

import java.util.List;

public class ConversationTask {

    /**
     * Task type codes; the values 1 to 7 are distinct, and taskType holds whichever one applies.
     */
    public final static int ADD = 1;

    public final static int REMOVE = 2;

    public final static int UPDATE = 3;

    public final static int UPDATE_TAG = 4;

    public final static int ALL_READ = 5;//清空未读数

    public final static int ADD_HEAD = 6;//更新头部会话

    public final static int FILTER_UN_REPLY = 7;//筛选是否还有未回复

    /**
     * Defaults to 0, which matches none of the codes until setTaskType is called.
     */
    private int taskType;
    private List<Conversation> dataList;
    private List<BelvetiaFriendTask> friendTaskList;
    /**
     * Changes only through setHeadConversation(boolean); the IMConversation overload sets
     * headConversation and leaves this flag as it was.
     */
    private boolean isHeadConversation = false;
    private IMConversation headConversation;
    private BelvetiaConversationHeadType headType;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isExecute;
    private boolean isFinish;
    private int tag;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public List<Conversation> getDataList() {
        return dataList;
    }

    public void setDataList(List<Conversation> dataList) {
        this.dataList = dataList;
    }

    public List<BelvetiaFriendTask> getFriendTaskList() {
        return friendTaskList;
    }

    public void setFriendTaskList(List<BelvetiaFriendTask> friendTaskList) {
        this.friendTaskList = friendTaskList;
    }

    public boolean isHeadConversation() {
        return isHeadConversation;
    }

    public void setHeadConversation(boolean headConversation) {
        isHeadConversation = headConversation;
    }

    public IMConversation getHeadConversation() {
        return headConversation;
    }

    public void setHeadConversation(IMConversation headConversation) {
        this.headConversation = headConversation;
    }

    public BelvetiaConversationHeadType getHeadType() {
        return headType;
    }

    public void setHeadType(BelvetiaConversationHeadType headType) {
        this.headType = headType;
    }

    public boolean isExecute() {
        return isExecute;
    }

    public void setExecute(boolean execute) {
        isExecute = execute;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }


}
