/*
 * Offers one static hook taking a conversation list and a callback; its body neither reads the
 * list nor invokes the callback.
 */
package com.tencent.imsdk.conversation;

import talnobex.com.zysj.mjy.callback.CallBackObj;

import java.util.concurrent.CopyOnWriteArrayList;

public class BelvetiaConversationUnAnswerManager {


    public static void checkUnAnswer(CopyOnWriteArrayList<Conversation> datas, CallBackObj callBackObj) {
    }
}
