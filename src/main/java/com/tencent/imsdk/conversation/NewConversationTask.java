/*
 * Provides static entry points for reading cached conversation lists. getConversationList returns
 * BelvetiaConversationDataHelper's cached data directly. getConversationList2 and
 * getConversationList3 merge the given list with the second or third cache through
 * BelvetiaConversationUpdateHelper.deWeightData. They then pass the merged list to
 * startSortConversation with mode 1 before returning it.
 */
package com.tencent.imsdk.conversation;

import java.util.ArrayList;
import java.util.List;

public class NewConversationTask {

        private static String TAG = "会话列表信息：NewConversationTask2_";
        public static void loginOut(){
            recycle();
        }

        public static List<IMConversation> getConversationList(){
            return BelvetiaConversationDataHelper.Companion.getCacheData();
        }
        public static List<IMConversation> getConversationList2( ArrayList<IMConversation> fakeGiftConversationList){
            List<IMConversation> list = BelvetiaConversationUpdateHelper.deWeightData(fakeGiftConversationList,BelvetiaConversationDataHelper.Companion.getCacheData2());
            BelvetiaConversationUtil.startSortConversation(list, 1);
            return list;
        }
        public static List<IMConversation> getConversationList3( ArrayList<IMConversation> fakeGiftConversationList){
            List<IMConversation> list = BelvetiaConversationUpdateHelper.deWeightData(fakeGiftConversationList,BelvetiaConversationDataHelper.Companion.getCacheData3());
            BelvetiaConversationUtil.startSortConversation(list, 1);
            return list;
        }
        public static List<IMConversation> getUnReplyConversation(){
            return null;
        }

        public static void recycle(){

        }
}
