/*
 * Keeps a static, in-memory list of the current user's system secretary messages, parsed from a
 * cached JSON map that links each user id to a list of per-message JSON strings. init fills the
 * list from that cache. setAllRead marks the IM conversation read, fills the list through init
 * when it is empty, flips every message to read, and writes the current user's entry back into the
 * same cached map. recycle drops the static state, so a later setAllRead rebuilds it from the
 * cache.
 */
package com.jaltavel.mjy.page;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversation;

import belvetia.app.data.bean.SystemSecretaryRes;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SecretaryPageData {

    private static IMConversation newConversation;

    private static List dataList;

    public static void recycle(){
        newConversation =null;
        if(dataList!=null){
            dataList.clear();
            dataList =null;
        }
    }

    public static void init(){
        String secretaryInfos = CacheData.INSTANCE.getSecretaryInfo();
        if(TextUtils.isEmpty(secretaryInfos)){
            return;
        }
        try {
            // The TypeToken makes Gson build Long keys, so the autoboxed user id below matches a
            // JSON key such as "42".
            Type hashMapType = new TypeToken<HashMap<Long, List<String>>>() {}.getType();
            HashMap<Long, List<String>> infoAll_HashMap = new Gson().fromJson(secretaryInfos, hashMapType);
            if(infoAll_HashMap==null){
                return;
            }
            long userId_current = AppUtils.getUserId();
            if(infoAll_HashMap.containsKey(userId_current)){
                List<String> infoAll_current = infoAll_HashMap.get(userId_current);
                // When the user has no stored messages, the list stays as it was rather than being
                // cleared.
                if(infoAll_current==null||infoAll_current.size()==0){
                    return;
                }
                if(dataList!=null){
                    dataList.clear();
                    dataList =null;
                }
                dataList =new ArrayList<SystemSecretaryRes>();
                for (String s : infoAll_current) {
                    // Each entry is its own JSON document. Entries that parse to null are skipped,
                    // and a parse exception stops the loop with the messages read so far kept in
                    // dataList.
                    SystemSecretaryRes secretaryRes = new Gson().fromJson(s,SystemSecretaryRes.class);
                    if(secretaryRes!=null){
                        dataList.add(secretaryRes);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setAllRead(){
        //设置所有的消息都被读
        String secretaryInfos = CacheData.INSTANCE.getSecretaryInfo();
        // This runs before the cache check, so the conversation is marked read even when nothing
        // is cached.
        IMAgent.setRead("system_secretary",6);
        if(TextUtils.isEmpty(secretaryInfos)){
            return;
        }
        if(dataList ==null||dataList.size()==0){
            init();
        }
        if(dataList ==null||dataList.size()==0){
            return;
        }
        List<String> tempList_1 = new ArrayList();
        try {
            // The copy holds the same message objects, so setRead also marks the entries inside
            // dataList.
            List<SystemSecretaryRes> tempList = new ArrayList(dataList);
            for (SystemSecretaryRes secretaryRes : tempList) {
                secretaryRes.setRead(true);
                tempList_1.add(new Gson().toJson(secretaryRes));
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        Type hashMapType = new TypeToken<HashMap<Long, List<String>>>() {}.getType();
        HashMap<Long, List<String>> infoAll_HashMap = new Gson().fromJson(secretaryInfos, hashMapType);
        long userId_current = AppUtils.getUserId();
        // Only the current user's entry is replaced; other users' lists in the map are written
        // back unchanged.
        infoAll_HashMap.put(userId_current,tempList_1);
        String str = new Gson().toJson(infoAll_HashMap);
        CacheData.INSTANCE.setSecretaryInfo(str);

    }

}
