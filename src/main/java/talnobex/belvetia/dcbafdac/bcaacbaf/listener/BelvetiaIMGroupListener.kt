/*
 * Declares callbacks for group events using Tencent IM SDK (V2TIM) types: dismissal and recycling,
 * info and attribute changes, members joining, leaving, being invited or kicked, admin grants and
 * revokes, join applications, topics, mute-all, member marks, custom REST data and counters. Every
 * parameter is nullable and lists and maps are star-projected, so implementers must null-check
 * values and cast elements themselves. Every callback except onMemberInvited and onMemberKicked
 * has an empty default body, so an implementer only overrides the events it handles.
 */
package talnobex.belvetia.dcbafdac.bcaacbaf.listener

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMTopicInfo

/**
 * Any implementation must define onMemberInvited and onMemberKicked, because they are the only
 * members without a body; every other event is silently ignored unless overridden.
 */
interface BelvetiaIMGroupListener {
    /**
     * 某群组被解散
     */
    fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {}

    /**
     * 某群组已被系统回收
     */
    fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {}

    /**
     * 群信息发生变化
     */
    fun onGroupInfoChanged(groupID: String?, changeInfos: List<*>?) {}

    /**
     * 有新成员进群
     */
    fun onMemberEnter(groupID: String?, memberList: List<*>?) {}

    /**
     * 有成员离开群
     */
    fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {}

    /**
     * 群成员资料发生变化
     */
    fun onMemberInfoChanged(groupID: String?, v2TIMGroupMemberChangeInfoList: List<*>?) {}

    /**
     * 有新管理员诞生
     */
    fun onGrantAdministrator(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: List<*>?) {}

    /**
     * 管理员被撤销管理员权限
     */
    fun onRevokeAdministrator(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: List<*>?) {}

    /**
     * 退出群组
     */
    fun onQuitFromGroup(groupID: String?) {}

    /**
     * 收到加群申请
     */
    fun onReceiveJoinApplication(groupID: String?, member: V2TIMGroupMemberInfo?, opReason: String?) {}

    /**
     * 加群请求已经被群主或管理员处理
     */
    fun onApplicationProcessed(groupID: String?, opUser: V2TIMGroupMemberInfo?, isAgreeJoin: Boolean, opReason: String?) {}

    /**
     * 拉人入群
     */
    fun onMemberInvited(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: List<*>?)

    /**
     * 群成员被踢出群
     */
    fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: List<*>?)

    /**
     * 创建群
     */
    fun onGroupCreated(groupID: String?) {}

    /**
     * 群全员禁言通知
     */
    fun onAllGroupMembersMuted(groupID: String?, isMute: Boolean) {}

    /**
     * 群成员标记信息变更通知
     */
    fun onMemberMarkChanged(groupID: String?, memberList: List<*>?, isMarkFavor: Int, enableMark: Boolean) {}

    /**
     * 话题创建
     */
    fun onTopicCreated(groupID: String?, topicID: String?) {}

    /**
     * 话题删除
     */
    fun onTopicDeleted(groupID: String?, topicIDList: List<*>?) {}

    /**
     * 话题信息变更
     */
    fun onTopicInfoChanged(groupID: String?, topicInfo: V2TIMTopicInfo?) {}

    /**
     * 群属性变更通知
     */
    fun onGroupAttributeChanged(groupID: String?, groupAttributeMap: Map<*, *>?) {}

    /**
     * 收到 RESTAPI 下发的自定义系统消息
     */
    fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {}

    /**
     * Passes the counter key and its new value as a Long; the default body ignores the change.
     */
    fun onGroupCounterChanged(groupID: String?, key: String?, newValue: Long) {}
}
