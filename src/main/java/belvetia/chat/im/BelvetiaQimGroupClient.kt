/*
 * Relays Tencent IM SDK group events to any number of app-level BelvetiaIMGroupListener objects.
 * On first access, the object's init block registers a single V2TIMGroupListener with
 * V2TIMManager. Each SDK callback runs the base implementation and then passes the same arguments
 * unchanged to every entry of imGroupListenerList, in registration order. Listeners join through
 * register, which skips duplicates and hands the given ViewModel a removal hook, or they leave
 * through RegisterLifecycleObserver when a lifecycle is destroyed. The list is a plain ArrayList
 * with no synchronization, shared by dispatch and both removal paths.
 */
package belvetia.chat.im

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import belvetia.im.client.addCloseable
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMTopicInfo
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMGroupListener

/**
 * des : 群管理消息监听类
 */
object BelvetiaQimGroupClient {

    /**
     * Dispatch order is insertion order, and contains and remove match entries by the listener's
     * equals, which for ordinary objects is identity. Because the list is internal, other code in
     * the module can edit it directly and bypass the duplicate check in register.
     */
    internal val imGroupListenerList = mutableListOf<BelvetiaIMGroupListener>()

    /**
     * One instance exists for the object and init registers it once, so the SDK holds a single
     * listener however many app listeners join. Every override below has the same shape: it calls
     * super and then relays the untouched, possibly null arguments.
     */
    private val imGroupListener: V2TIMGroupListener = object : V2TIMGroupListener() {
        override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberEnter(groupID, memberList)
            // The loop walks the live list, so registering or removing a listener from inside one
            // of these callbacks on the same thread would make the ArrayList iterator throw
            // ConcurrentModificationException. With no listeners registered, the event goes no
            // further than super.
            for (listener in imGroupListenerList) {
                listener.onMemberEnter(groupID, memberList)
            }
        }

        override fun onMemberLeave(
            groupID: String?,
            member: V2TIMGroupMemberInfo?
        ) {
            super.onMemberLeave(groupID, member)
            for (listener in imGroupListenerList) {
                listener.onMemberLeave(groupID, member)
            }
        }

        override fun onMemberInvited(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            super.onMemberInvited(groupID, opUser, memberList)
            for (listener in imGroupListenerList) {
                listener.onMemberInvited(groupID, opUser, memberList)
            }
        }

        override fun onMemberKicked(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            super.onMemberKicked(groupID, opUser, memberList)
            for (listener in imGroupListenerList) {
                listener.onMemberKicked(groupID, opUser, memberList)
            }
        }

        override fun onMemberInfoChanged(
            groupID: String?,
            v2TIMGroupMemberChangeInfoList: MutableList<V2TIMGroupMemberChangeInfo>?
        ) {
            super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            for (listener in imGroupListenerList) {
                listener.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            }
        }

        override fun onAllGroupMembersMuted(groupID: String?, isMute: Boolean) {
            super.onAllGroupMembersMuted(groupID, isMute)
            for (listener in imGroupListenerList) {
                listener.onAllGroupMembersMuted(groupID, isMute)
            }
        }

        override fun onMemberMarkChanged(
            groupID: String?,
            memberList: MutableList<String>?,
            markType: Int,
            enableMark: Boolean
        ) {
            super.onMemberMarkChanged(groupID, memberList, markType, enableMark)
            for (listener in imGroupListenerList) {
                listener.onMemberMarkChanged(groupID, memberList, markType, enableMark)
            }
        }

        override fun onGroupCreated(groupID: String?) {
            super.onGroupCreated(groupID)
            for (listener in imGroupListenerList) {
                listener.onGroupCreated(groupID)
            }
        }

        override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            super.onGroupDismissed(groupID, opUser)
            for (listener in imGroupListenerList) {
                listener.onGroupDismissed(groupID, opUser)
            }
        }

        override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            super.onGroupRecycled(groupID, opUser)
            for (listener in imGroupListenerList) {
                listener.onGroupRecycled(groupID, opUser)
            }
        }

        override fun onGroupInfoChanged(
            groupID: String?,
            changeInfoList: MutableList<V2TIMGroupChangeInfo>?
        ) {
            super.onGroupInfoChanged(groupID, changeInfoList)
            for (listener in imGroupListenerList) {
                listener.onGroupInfoChanged(groupID, changeInfoList)
            }
        }

        override fun onReceiveJoinApplication(
            groupID: String?,
            member: V2TIMGroupMemberInfo?,
            opReason: String?
        ) {
            super.onReceiveJoinApplication(groupID, member, opReason)
            for (listener in imGroupListenerList) {
                listener.onReceiveJoinApplication(groupID, member, opReason)
            }
        }

        override fun onApplicationProcessed(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            isAgreeJoin: Boolean,
            opReason: String?
        ) {
            super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            for (listener in imGroupListenerList) {
                listener.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            }
        }

        override fun onGrantAdministrator(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            super.onGrantAdministrator(groupID, opUser, memberList)
            for (listener in imGroupListenerList) {
                listener.onGrantAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onRevokeAdministrator(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            super.onRevokeAdministrator(groupID, opUser, memberList)
            for (listener in imGroupListenerList) {
                listener.onRevokeAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onQuitFromGroup(groupID: String?) {
            super.onQuitFromGroup(groupID)
            for (listener in imGroupListenerList) {
                listener.onQuitFromGroup(groupID)
            }
        }

        // The same ByteArray reference goes to every listener, so a listener that changes its
        // bytes changes what later listeners receive; the mutable lists and map in the other
        // callbacks are shared the same way.
        override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
            super.onReceiveRESTCustomData(groupID, customData)
            for (listener in imGroupListenerList) {
                listener.onReceiveRESTCustomData(groupID, customData)
            }
        }

        override fun onGroupAttributeChanged(groupID: String?, groupAttributeMap: MutableMap<String, String>?) {
            super.onGroupAttributeChanged(groupID, groupAttributeMap)
            for (listener in imGroupListenerList) {
                listener.onGroupAttributeChanged(groupID, groupAttributeMap)
            }
        }

        override fun onTopicCreated(groupID: String?, topicID: String?) {
            super.onTopicCreated(groupID, topicID)
            for (listener in imGroupListenerList) {
                listener.onTopicCreated(groupID, topicID)
            }
        }

        override fun onTopicDeleted(groupID: String?, topicIDList: MutableList<String>?) {
            super.onTopicDeleted(groupID, topicIDList)
            for (listener in imGroupListenerList) {
                listener.onTopicDeleted(groupID, topicIDList)
            }
        }

        override fun onTopicInfoChanged(groupID: String?, topicInfo: V2TIMTopicInfo?) {
            super.onTopicInfoChanged(groupID, topicInfo)
            for (listener in imGroupListenerList) {
                listener.onTopicInfoChanged(groupID, topicInfo)
            }
        }

        override fun onGroupCounterChanged(groupID: String?, key: String?, newValue: Long) {
            super.onGroupCounterChanged(groupID, key, newValue)
            for (listener in imGroupListenerList) {
                // Nothing catches exceptions here, so a listener that throws stops delivery to
                // every listener after it in the list.
                listener.onGroupCounterChanged(groupID, key, newValue)
            }
        }

    }


    /**
     * This runs on the first access to the object, whether through register or through
     * imGroupListenerList, so SDK group events are only relayed from then on.
     * V2TIMManager.getInstance() must be usable at that point.
     */
    init {
        V2TIMManager.getInstance().addGroupListener(imGroupListener)

    }


    /**
     * Adds the listener once and hands the view model a cleanup lambda that removes it again.
     * Example: calling register twice with the same listener and two view models adds one entry
     * and one cleanup, attached only to the first view model, so clearing the second leaves the
     * listener in place.
     */
    fun register(event: String, viewModel: ViewModel, listener: BelvetiaIMGroupListener) {
        if (imGroupListenerList.contains(listener)) return
        imGroupListenerList.add(listener)
        viewModel.addCloseable { imGroupListenerList.remove(listener) }

    }

    /**
     * Provides a removal path tied to a lifecycle instead of a view model. The listener must be
     * assigned before onDestroy fires, or reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    class RegisterLifecycleObserver : DefaultLifecycleObserver {
        lateinit var listener: BelvetiaIMGroupListener
        override fun onDestroy(owner: LifecycleOwner) {
            // If the same listener was also registered with a view model, that cleanup later calls
            // remove on an absent entry, which just returns false.
            imGroupListenerList.remove(listener)
            // Unhooks itself so the destroyed lifecycle no longer holds this observer.
            owner.lifecycle.removeObserver(this)
        }

    }

}
