/*
 * Fetches one chat-resource bundle from the server and spreads it into static ConcurrentHashMaps
 * that chat screens query by id. These hold bubble backgrounds, text colors, avatar frames,
 * medals, family tags, intimacy data, level backgrounds and room backgrounds. init sends the
 * request, and its success handler runs the parse methods. Some parse methods merge entries;
 * others replace a whole map. Bubble background URLs form a download queue that background threads
 * work through one by one, keeping only nine-patch bitmaps. Lookups give null or an empty string
 * when nothing is cached.
 */
package talnobex.belvetia.chat.base.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.text.TextUtils;

import belvetia.app.data.bean.ChatResourceInfo;
import belvetia.app.data.bean.ChatResourceItem;
import belvetia.app.data.bean.ChatRoomBgResource;
import belvetia.app.data.bean.UserHeaderRepo;
import belvetia.app.data.bean.UserTagRepo;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语聊房和私信界面资源的加载
 */
public abstract class BelvetiaChatResourceLoader {
    /**
     * Pending bubble-background downloads, keyed by bg id plus left or right. Each entry is
     * removed after one download attempt, so the map empties as loading proceeds.
     */
    public static ConcurrentHashMap<String, String> chatBgUrlMap = new ConcurrentHashMap<>();
    /**
     * Decoded nine-patch bubble bitmaps under the same left and right keys. Once this map holds
     * any entry, init stops sending requests.
     */
    public static ConcurrentHashMap<String, Bitmap> bitmapHashMap = new ConcurrentHashMap<>();
    /**
     * Bubble text colors, keyed by the bare bg id with no side suffix.
     */
    public static ConcurrentHashMap<String, String> chatBubbleTextColorMap = new ConcurrentHashMap<>();
    /**
     * Rectangular avatar-frame URLs keyed by cover id plus boy or girl, for example 7boy.
     */
    public static ConcurrentHashMap<String, String> iconCoverUrlRectMap = new ConcurrentHashMap<>();
    /**
     * Circular avatar-frame URLs, using the same id-plus-gender keys as the rect map.
     */
    public static ConcurrentHashMap<String, String> iconCoverUrlCircleMap = new ConcurrentHashMap<>();
    /**
     * SVGA circle frames keyed by the bare cover id; getIconCoverCircleSvga checks this map before
     * the gendered circle map.
     */
    public static ConcurrentHashMap<String, String> iconCoverUrlCircleSvgaMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> medalMap = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole whenever a response carries a non-empty map.
     */
    public static ConcurrentHashMap<String, String> familyroleMap = new ConcurrentHashMap<>();
    /**
     * Integer-keyed intimacy content, replaced as a whole by each non-empty response.
     */
    public static ConcurrentHashMap<Integer, String> intimacyContentMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> intimacyRaiseAnimaMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> familyMedalMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> familyPlazaLevelMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> dailyRewardIconMap = new ConcurrentHashMap<>();
    /**
     * Charm lookups use the keys 10 to 100 in steps of ten.
     */
    public static ConcurrentHashMap<Integer, String> charmLevelBgMapChatRoom = new ConcurrentHashMap<>();
    /**
     * Wealth lookups use the keys 10 to 70 in steps of ten.
     */
    public static ConcurrentHashMap<Integer, String> wealthLevelBgMapChatRoom = new ConcurrentHashMap<>();
    /**
     * Room backgrounds by id; entries are merged and never removed.
     */
    public static ConcurrentHashMap<String, String> chatRoomBgMap = new ConcurrentHashMap<>();

    //用于存放userTag对应的showUrl
    public static ConcurrentHashMap<String, String> UserTagMap = new ConcurrentHashMap<>();



    public static String getChatRoomCharmLevelBg(int charmLevel){
        // Rounds the level up to a multiple of ten, caps it at 100 and floors it at 10. For
        // example, 23 becomes 30, 90 stays 90, 91 becomes 100, and 0 or a negative level becomes
        // 10.
        if (charmLevel <= 90){
            charmLevel = (charmLevel + 9)/10*10;
        }else {
            charmLevel = 100;
        }
        charmLevel = Math.max(charmLevel,10);
        // An empty map or a missing key returns an empty string, not null.
        if (charmLevelBgMapChatRoom != null && charmLevelBgMapChatRoom.size() > 0){
            if (charmLevelBgMapChatRoom.containsKey(charmLevel)){
               return charmLevelBgMapChatRoom.get(charmLevel);
            }
        }
        return "";
    }

    /**
     * 财富等级 +9 然后按10取整
     * 1.最低显示10级背景
     * 2.大于70按照70级显示背景
     * @param level
     * @return
     */
    public static String getChatRoomWealthLevelBg(int level) {
        // Uses the same rounding with a cap of 70: 65 becomes 70, anything above 70 becomes 70,
        // and 1 becomes 10.
        if (level <= 70) {
            level = (level + 9)/10*10;
        }else {
            level = 70;
        }
        level = Math.max(level,10);
        if (wealthLevelBgMapChatRoom != null && wealthLevelBgMapChatRoom.size() > 0){
            if (wealthLevelBgMapChatRoom.containsKey(level)){
                return wealthLevelBgMapChatRoom.get(level);
            }
        }
        return "";
    }

    public static Bitmap getChatBgBitmap(String bgId, boolean isRight) {
        if (TextUtils.isEmpty(bgId)) {
            return null;
        } else {
            // The key is bgId plus right or left, matching the keys that parseChatBg writes.
            if (isRight) {
                bgId = bgId + "right";
            } else {
                bgId = bgId + "left";
            }
            Bitmap result = bitmapHashMap.get(bgId);
            // A missing bitmap starts another download chain and returns null at once, so the
            // bitmap can only appear on a later call. Each miss starts its own chain, so several
            // chains can run at the same time.
            if (result == null) {
                startInitChatBg();
            }
            return result;
        }
    }

    public static String getChatBubbleTextColor(String bgId) {
        if (TextUtils.isEmpty(bgId)) {
            return "";
        } else {
            // An empty id gives an empty string, but an unknown id gives null.
            return chatBubbleTextColorMap.get(bgId);
        }
    }

    public static String getIconCoverRect(String coverId, int gender) {
        if (TextUtils.isEmpty(coverId)) {
            return null;
        } else {
            String finalKey = coverId;
            // Gender 0 picks the girl key; any other value picks the boy key.
            if (gender == 0) {
                //女
                finalKey = finalKey + "girl";
            } else {
                //男
                finalKey = finalKey + "boy";
            }
            String url = iconCoverUrlRectMap.get(finalKey);
            // If the chosen URL is missing or lacks http, the other gender's key is used. For
            // cover 7 with gender 0 and no 7girl entry, this returns the 7boy URL, which may
            // itself be null.
            if (TextUtils.isEmpty(url) || url == null || !url.contains("http")) {
                if (gender == 0) {
                    finalKey = coverId + "boy";
                } else {
                    finalKey = coverId + "girl";
                }
            }
            return iconCoverUrlRectMap.get(finalKey);
        }
    }

    public static String getIconCoverCircle(String coverId, int gender) {
        if (TextUtils.isEmpty(coverId)) {
            return null;
        } else {
            String finalKey = coverId;
            if (gender == 0) {
                //女
                finalKey = finalKey + "girl";
            } else {
                //男
                finalKey = finalKey + "boy";
            }
            // There is no fallback to the other gender in this lookup.
            return iconCoverUrlCircleMap.get(finalKey);
        }
    }

    public static String getIconCoverCircleSvga(String coverId, int gender) {
        if (TextUtils.isEmpty(coverId)) {
            return null;
        } else {
            // A non-empty SVGA entry is used first; otherwise the gendered circle frame is
            // returned.
            String iconCoverCircleSvga = iconCoverUrlCircleSvgaMap.get(coverId);
            if (!TextUtils.isEmpty(iconCoverCircleSvga)) {
                return iconCoverCircleSvga;
            } else {
                return getIconCoverCircle(coverId, gender);
            }
        }
    }

    public static String getMedal(String medalId) {
        if (TextUtils.isEmpty(medalId)) {
            return null;
        } else {
            return medalMap.get(medalId);
        }
    }

    public static String getDailyRewardIcon(String id){
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            // An unknown id returns an empty string, never null.
            if (dailyRewardIconMap.containsKey(id)) return dailyRewardIconMap.get(id);
            return "";
        }
    }

    public static List getMedalList(List<String> list) {
        List<String> newList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // The output has the same size as the input, with null in place of each unknown or
            // empty id. A null or empty input gives an empty list.
            for (int i = 0; i < list.size(); i++) {
                newList.add(getMedal(list.get(i)));
            }
        }
        return newList;
    }

    /**
     * 导致用户动画动效的获取
     * @param role
     * @return
     */
    public static String getIntimacyAnimationBg(String role) {
        // The role must not be null, because ConcurrentHashMap.get throws NullPointerException on
        // a null key. An unknown role gives null.
        return intimacyRaiseAnimaMap.get(role);
    }

    public static String getFamilyMedal(String medalId) {
        if (TextUtils.isEmpty(medalId)) {
            return null;
        } else {
            return familyMedalMap.get(medalId);
        }
    }

    public static List<String> getFamilyMedalList(List<String> list) {
        List<String> newList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Each id is resolved through getUserTag, so the list holds the getShowURL values that
            // parseFamilyMedal put into UserTagMap. Unknown ids become null entries.
            for (String userTagImgUrl : list) {
                newList.add(getUserTag(userTagImgUrl));
            }
        }
        return newList;
    }

    public static String getUserTag(String urlStatic) {
        if (TextUtils.isEmpty(urlStatic)) {
            return null;
        } else {
            return UserTagMap.get(urlStatic);
        }
    }

    public static String getFamilyPlazaLevel(String level){
        if (TextUtils.isEmpty(level)){
            return null;
        }else {
            return familyPlazaLevelMap.get(level);
        }
    }


    public static void init() {
        // Once any bubble bitmap has been decoded, later calls return at once. Until then, every
        // call sends a new request.
        if (bitmapHashMap.size() > 0) {
            //已经初始化了
            return;
        }
        // The success handler parses in a fixed order, and parseChatBg in that sequence also
        // starts the bubble downloads.
        BelvetiaRequestManagerNew.requestChatResource(new RequestBack() {

            @Override
            public void onSuccess(Object result, String ret, int flag, int subFlag) {
                super.onSuccess(result, ret, flag, subFlag);
                // A null result or one of another type is ignored, and every map keeps its earlier
                // contents.
                if (result != null && result instanceof ChatResourceInfo) {
                    ChatResourceInfo chatResourceInfo = (ChatResourceInfo) result;
                    parseChatBg(chatResourceInfo);
                    parseIconCover(chatResourceInfo);
                    parseMedal(chatResourceInfo);
                    // The value from getJ is handed to CacheData only when it is non-null.
                    if (chatResourceInfo.getJ() != null) {
                        CacheData.INSTANCE.setFamily_newRole(chatResourceInfo.getJ());
                    }
                    Map<Integer, String> intimacyContent = chatResourceInfo.getE();
                    // A non-empty map replaces the old contents through clear then putAll, so
                    // readers may briefly see an empty map between the two calls. An empty or
                    // missing map leaves the old entries in place.
                    if (intimacyContent != null && intimacyContent.size() > 0) {
                        intimacyContentMap.clear();
                        intimacyContentMap.putAll(intimacyContent);
                    }
                    Map<String, String> familyrole = chatResourceInfo.getI();
                    if (familyrole != null && familyrole.size() > 0) {
                        familyroleMap.clear();
                        familyroleMap.putAll(familyrole);
                    }
                    Map<String, String> intimacyRaiseAnima = chatResourceInfo.getF();
                    if (intimacyRaiseAnima != null && intimacyRaiseAnima.size() > 0) {//导致用户动画动效
                        intimacyRaiseAnimaMap.clear();
                        intimacyRaiseAnimaMap.putAll(intimacyRaiseAnima);
                    }
                    parseFamilyMedal(chatResourceInfo);
                    parseFamilyPlazaLevel(chatResourceInfo);
                    parseDailyRewardIcon(chatResourceInfo);
                    // Level backgrounds follow the same rule: they are replaced only when the
                    // response carries a non-empty map.
                    Map <Integer,String> levelBg = chatResourceInfo.getM();
                    if (levelBg != null && levelBg.size() > 0){
                        charmLevelBgMapChatRoom.clear();
                        charmLevelBgMapChatRoom.putAll(levelBg);
                    }

                    Map <Integer ,String> wealthBg = chatResourceInfo.getL();
                    if (wealthBg !=null && wealthBg.size() > 0){
                        wealthLevelBgMapChatRoom.clear();
                        wealthLevelBgMapChatRoom.putAll(wealthBg);
                    }

                    parseChatRoomBg(chatResourceInfo);
                }
            }
        });
    }

    public static void parseChatBg (ChatResourceInfo chatResourceInfo) {
        List<ChatResourceItem> list = chatResourceInfo.getB();
        if (list == null) {
            return;
        }
        for (ChatResourceItem item : list) {
        }
        // Entries are merged, not replaced, so ids from earlier responses remain in the maps.
        if (list.size()>0) {
            for (ChatResourceItem item : list) {
                if (item == null) {
                    continue;
                }
                String chatItemBgId = item.getA();
                String chatItemBgLeftUrl = item.getB();
                String chatItemBgRightUrl = item.getC();
                String chatItemBgTextColor = item.getD();
                // Only a non-empty id with a non-empty value is stored; these checks also keep out
                // nulls, which ConcurrentHashMap rejects.
                if (!TextUtils.isEmpty(chatItemBgId) && !TextUtils.isEmpty(chatItemBgLeftUrl)) {
                    chatBgUrlMap.put(chatItemBgId + "left", chatItemBgLeftUrl);
                }
                if (!TextUtils.isEmpty(chatItemBgId) && !TextUtils.isEmpty(chatItemBgRightUrl)) {
                    chatBgUrlMap.put(chatItemBgId + "right", chatItemBgRightUrl);
                }
                //文字颜色
                if (!TextUtils.isEmpty(chatItemBgId) && !TextUtils.isEmpty(chatItemBgTextColor)) {
                    chatBubbleTextColorMap.put(chatItemBgId, chatItemBgTextColor);
                }
            }
        }
        // This runs even for an empty list, and startInitChatBg returns at once if nothing is
        // queued.
        startInitChatBg();
    }

    /**
     * 初始化聊天背景资源
     */
    private static void startInitChatBg() {
        // An empty queue ends the chain.
        if (chatBgUrlMap.size() == 0) {
            return;
        }
        // Each step runs on a new thread and takes one queued entry; loadChatBg then calls this
        // method again, so one chain downloads its entries one after another until the queue is
        // empty.
        Thread thread = new Thread(()->{
                String chatItemName = "";
                String chatItemUrl = "";
                try {
                    // ConcurrentHashMap iteration has no fixed order, so the loop takes whichever
                    // non-empty key comes first.
                    Iterator<String> it = ((AbstractMap<String, String>) chatBgUrlMap).keySet().iterator();
                    while (it.hasNext()) {
                        String nextName = it.next();
                        if (TextUtils.isEmpty(nextName)) {
                            continue;
                        }
                        chatItemName = nextName;
                        chatItemUrl = chatBgUrlMap.get(nextName);
                        if (!TextUtils.isEmpty(chatItemName)) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the URL disappeared between next and get, nothing is loaded and the chain
                // stops here.
                if (!TextUtils.isEmpty(chatItemName) && !TextUtils.isEmpty(chatItemUrl)) {
                    loadChatBg(chatItemUrl, chatItemName);
                }
            }
        );
        thread.start();
    }

    private static void loadChatBg(String chatItemUrl, String chatItemName) {
        // Without a context the method returns before removing the entry, which ends the chain
        // with the entry still queued.
        Context context = BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext();
        if (context == null) {
            return;
        }
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL imgUrl = new URL(chatItemUrl);
            URLConnection urlConnection = imgUrl.openConnection();
            connection = (HttpURLConnection) urlConnection;
            connection.connect();
            // Only HTTP 200 is decoded; other codes skip decoding but still reach cleanup and
            // removal.
            if (connection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();
                Bitmap bitmap = BelvetiaImageBitmapUtil.getBitmap(inputStream);
                if (bitmap != null) {
                    byte[] chunk = bitmap.getNinePatchChunk();
                    // Only bitmaps that carry a nine-patch chunk are cached; plain images are
                    // dropped.
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        bitmapHashMap.put(chatItemName, bitmap);
                    }
                }
            }
        } catch (IOException e) {
            // After an IOException the stream and the connection are still closed, and the entry
            // is still removed.
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        // The entry is removed whether or not a bitmap was kept, so a failed background is loaded
        // again only if a later parseChatBg queues it.
        chatBgUrlMap.remove(chatItemName);
        // Continues the chain with the next queued entry on a fresh thread.
        startInitChatBg();
    }

    public static void parseIconCover(ChatResourceInfo chatResourceInfo) {
        // Rect frames come from getA; getB of each item is stored under the boy key and getC under
        // the girl key, so id 7 fills 7boy and 7girl.
        List<ChatResourceItem> listRect = chatResourceInfo.getA();
        if (listRect != null && listRect.size() > 0) {
            for (ChatResourceItem item : listRect) {
                if (item == null) {
                    continue;
                }
                String iconCoverId = item.getA();
                String iconCoverUrlBoy = item.getB();
                String iconCoverUrlGirl = item.getC();
                if (!TextUtils.isEmpty(iconCoverId) && !TextUtils.isEmpty(iconCoverUrlBoy)) {
                    iconCoverUrlRectMap.put(iconCoverId + "boy", iconCoverUrlBoy);
                }
                if (!TextUtils.isEmpty(iconCoverId) && !TextUtils.isEmpty(iconCoverUrlGirl)) {
                    iconCoverUrlRectMap.put(iconCoverId + "girl", iconCoverUrlGirl);
                }
            }
        }
        // The circle list from getD uses the same layout and the same key scheme.
        List<ChatResourceItem> listCircle = chatResourceInfo.getD();
        if (listCircle != null && listCircle.size() > 0) {
            for (ChatResourceItem item : listCircle) {
                if (item == null) {
                    continue;
                }
                String iconCoverId = item.getA();
                String iconCoverUrlBoy = item.getB();
                String iconCoverUrlGirl = item.getC();
                if (!TextUtils.isEmpty(iconCoverId) && !TextUtils.isEmpty(iconCoverUrlBoy)) {
                    iconCoverUrlCircleMap.put(iconCoverId + "boy", iconCoverUrlBoy);
                }
                if (!TextUtils.isEmpty(iconCoverId) && !TextUtils.isEmpty(iconCoverUrlGirl)) {
                    iconCoverUrlCircleMap.put(iconCoverId + "girl", iconCoverUrlGirl);
                }
            }
        }
        // SVGA frames from getO are stored under the bare id; like the two lists above, they merge
        // into the existing entries.
        List<UserHeaderRepo> circleSvgaList = chatResourceInfo.getO();
        if (circleSvgaList != null && circleSvgaList.size() > 0) {
            for (UserHeaderRepo item : circleSvgaList) {
                if (item == null) {
                    continue;
                }
                String iconCoverId = item.getA();
                String iconCoverUrl = item.getB();
                if (!TextUtils.isEmpty(iconCoverId) && !TextUtils.isEmpty(iconCoverUrl)) {
                    iconCoverUrlCircleSvgaMap.put(iconCoverId, iconCoverUrl);
                }
            }
        }
    }

    private static void parseMedal(ChatResourceInfo chatResourceInfo) {
        List<ChatResourceItem> listRect = chatResourceInfo.getC();
        if (listRect != null && listRect.size() > 0) {
            for (ChatResourceItem item : listRect) {
                if (item == null) {
                    continue;
                }
                String medalId = item.getA();
                String medalUrl = item.getB();
                // Merged by id, skipping empty ids or URLs.
                if (!TextUtils.isEmpty(medalId) && !TextUtils.isEmpty(medalUrl)) {
                    medalMap.put(medalId, medalUrl);
                }
            }
        }
    }

    private static void parseFamilyMedal(ChatResourceInfo chatResourceInfo) {
        List<UserTagRepo> listRect = chatResourceInfo.getG();
        if (listRect != null && listRect.size() > 0) {
            for (UserTagRepo item : listRect) {
                if (item == null) {
                    continue;
                }
                String familyMedalId = item.getA();
                String familyMedalUrl = item.getB();
                String bright = item.getShowURL();
                // One item can fill two maps: getB goes to familyMedalMap and getShowURL goes to
                // UserTagMap, each only when non-empty.
                if (!TextUtils.isEmpty(familyMedalId) && !TextUtils.isEmpty(familyMedalUrl)) {
                    familyMedalMap.put(familyMedalId, familyMedalUrl);
                }
                if (!TextUtils.isEmpty(familyMedalId) && !TextUtils.isEmpty(bright)) {
                    UserTagMap.put(familyMedalId, bright);
                }
            }
        }
    }

    private static void parseFamilyPlazaLevel(ChatResourceInfo chatResourceInfo){
        // A null bundle leaves the map unchanged.
        if (chatResourceInfo == null) return;
        Map<String, String> levelMap = chatResourceInfo.getH();
        // The map is replaced only by a non-empty one.
        if (levelMap != null && levelMap.size() > 0){
            familyPlazaLevelMap.clear();
            familyPlazaLevelMap.putAll(levelMap);
        }
    }

    private static void parseDailyRewardIcon(ChatResourceInfo chatResourceInfo){
        if (chatResourceInfo == null) return;
        Map<String,String> map= chatResourceInfo.getK();
        // Daily reward icons are replaced only when the response map is non-empty.
        if (map != null && map.size() > 0){
            dailyRewardIconMap.clear();
            dailyRewardIconMap.putAll(map);
        }
    }

    private static void parseChatRoomBg(ChatResourceInfo chatResourceInfo){
        List<ChatRoomBgResource> list = chatResourceInfo.getN();
        // Room backgrounds are merged, so ids that are missing from a new response keep their old
        // URLs.
        if (list != null && list.size() > 0){
            for (ChatRoomBgResource item:list){
                if (item == null) continue;
                String id = item.getA();
                String url = item.getB();
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)){
                    chatRoomBgMap.put(id,url);
                    // Logs each stored room background with its id and URL.
                    BelvetiaLogUtil.d("BelvetiaChatResourceLoader","当前加载语聊房背景资源,解析 "+id+" "+url);
                }
            }
        }
    }


}
