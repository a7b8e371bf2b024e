/*
 * Bridges the IM SDK's conversation events to one app-side listener and wraps the SDK's paged
 * conversation query. The first getInstance call builds the single instance, and its constructor
 * creates a relay V2TIMConversationListener and adds it to the SDK conversation manager. From then
 * on the SDK calls the relay, and the relay loops over mV2TIMConversationListenerList.
 * setConversationListener only edits that list, so it can be called before or after events start
 * and never re-registers anything with the SDK. getConversationList passes the caller's callback
 * through two delegating layers and then reports component usage.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.BelvetiaMYIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that relays SDK conversation events to the listener registered through
 * setConversationListener.
 */
public class BelvetiaIMConversationManagerImplTwo {
    /**
     * Keeps the relay object that the SDK conversation manager holds. App listeners are never
     * added to the SDK directly, only to the list below.
     */
    private V2TIMConversationListener mConversationListener;
    /**
     * Holds at most one listener, because setConversationListener clears the list before adding.
     */
    private final List<BelvetiaMYIMConversationListener> mV2TIMConversationListenerList = new ArrayList<>();

    /**
     * Private, so the holder's static field initializer is the only place an instance is created.
     */
    private BelvetiaIMConversationManagerImplTwo() {
        initListener();
    }

    /**
     * Holder idiom: the instance is built on the first call to this method, and the JVM's class
     * initialization makes that creation happen once. Construction also registers the relay.
     */
    static BelvetiaIMConversationManagerImplTwo getInstance() {
        // Package-private, so only code in com.tencent.imsdk.conversation can reach the instance
        // and set its listener.
        return V2TIMConversationManagerImplHolder.v2TIMConversationManagerImpl;
    }

    private static class V2TIMConversationManagerImplHolder {
        /**
         * Initialized by the JVM when getInstance first touches this nested class, not when the
         * outer class loads.
         */
        private static final BelvetiaIMConversationManagerImplTwo v2TIMConversationManagerImpl = new BelvetiaIMConversationManagerImplTwo();
    }

    private void initListener() {
        // The relay object is created only once. The registration after this block still runs on
        // every call to initListener.
        if (mConversationListener == null) {
            mConversationListener = new V2TIMConversationListener() {
                // The three sync callbacks and the two conversation-list callbacks forward without
                // calling super. The five callbacks from onTotalUnreadMessageCountChanged on call
                // super first.
                @Override
                public void onSyncServerStart() {
                    // Each callback forwards the event unchanged to every listener in the list.
                    // With no listener registered, events are dropped.
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onSyncServerStart();
                    }
                }

                @Override
                public void onSyncServerFinish() {
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onSyncServerFinish();
                    }
                }

                @Override
                public void onSyncServerFailed() {
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onSyncServerFailed();
                    }
                }

                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        // The SDK's list object is handed on as is, so every listener receives the
                        // same reference.
                        listener.onNewConversation(conversationList);
                    }
                }

                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onConversationChanged(conversationList);
                    }
                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    // The super call keeps the SDK's default handling before forwarding.
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    // The count is forwarded as the SDK's long value, with no conversion or
                    // clamping.
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    }
                }

                @Override
                public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
                    // groupName and the list go through unchanged, as in the other two group
                    // callbacks.
                    super.onConversationGroupCreated(groupName, conversationList);
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onConversationGroupCreated(groupName, conversationList);
                    }
                }

                @Override
                public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) {
                    super.onConversationsAddedToGroup(groupName, conversationList);
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onConversationsAddedToGroup(groupName, conversationList);
                    }
                }

                @Override
                public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversationList) {
                    super.onConversationsDeletedFromGroup(groupName, conversationList);
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onConversationsDeletedFromGroup(groupName, conversationList);
                    }
                }

                @Override
                public void onUnreadMessageCountChangedByFilter(V2TIMConversationListFilter filter, long totalUnreadCount) {
                    // The SDK's filter object is passed along with the count, so each count stays
                    // paired with the filter it belongs to.
                    super.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount);
                    for (BelvetiaMYIMConversationListener listener : mV2TIMConversationListenerList) {
                        listener.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount);
                    }
                }
            };
        }
        // The SDK gets the same relay object on each call. With the constructor as the only
        // caller, this runs once, when the singleton is built. Swapping app listeners never
        // touches this registration.
        V2TIMManager.getConversationManager().addConversationListener(mConversationListener);
    }

    /**
     * Replaces rather than adds, so the previous listener stops receiving events. Passing null
     * unregisters all listeners.
     */
    public void setConversationListener(BelvetiaMYIMConversationListener v2TIMConversationListener) {
        // For example, setting A and then B leaves the list as [B]. Setting null afterwards leaves
        // it empty, so later SDK events reach no one.
        mV2TIMConversationListenerList.clear();
        if (v2TIMConversationListener != null) {
            mV2TIMConversationListenerList.add(v2TIMConversationListener);
        }
    }

    /**
     * Allows a null callback. Results and errors pass through unchanged.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        // This layer does the null check, so the SDK-facing callback below can delegate without
        // checking.
        V2TIMValueCallback<V2TIMConversationResult> v2callback = new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                if (callback != null) {
                    callback.onSuccess(v2TIMConversationResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Without a callback, an error is dropped silently.
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        };
        // nextSeq and count go to the SDK unchanged. The result comes back later through onSuccess
        // or onError, and each of them delegates to v2callback.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                v2callback.onSuccess(v2TIMConversationResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                v2callback.onError(errorCode, errorMessage);
            }
        });
        // Runs right after the request is issued, before any result arrives and regardless of
        // whether the request succeeds.
        BaseManager.getInstance().reportTUIComponentUsage(2L);
    }



}
