/*
 * Turns raw call-signal JSON text into a BelvetiaCallInfoBean, or into null when the text is
 * rejected or cannot be parsed. parseCallState picks between two payload layouts by a plain
 * substring test, and parseAcceptInfo reads an accept payload. The classes keep no state, and
 * every method is static. A JSONException is printed and yields null, because each parser creates
 * its bean only after the JSON that can throw has been read.
 */
package talnobex.com.zysj.mjy.imlib.call;

import android.text.TextUtils;

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BelvetiaCallAgentManager {


    /**
     * Empty or null text returns null before any JSON parsing.
     */
    public static BelvetiaCallInfoBean parseCallState(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // This matches "cmd" anywhere in the raw text, including inside values, not only as a key.
        int index = content.indexOf("cmd");

        if (index >= 0) {
            return parseByNewVer(content);
        } else {
            return parseByOldVer(content);
        }

    }

    /**
     * Requires businessID "av_call". A positive call_end becomes a hangup bean carrying that talk
     * time; otherwise the text becomes a videoCall bean whose receiver comes from str_room_id.
     */
    private static BelvetiaCallInfoBean parseByOldVer(String content) {

        BelvetiaCallInfoBean callInfoBean = null;
        try {
            BelvetiaLogUtil.logLogic("BelvetiaCallAgentManager", "RECEIVER_MSG_parseByOldVer:" + content);
            JSONObject jsonObject = new JSONObject(content);
            String businessId = jsonObject.optString("businessID");
            BelvetiaLogUtil.e("初始化流程", "businessID:" + businessId);
            if (!TextUtils.equals(businessId, "av_call")) {
                BelvetiaLogUtil.e("初始化流程", "businessID:1");
                return null;
            }
            //挂断
            int hangUpTime = jsonObject.optInt("call_end");
            if (hangUpTime > 0) {
                callInfoBean = new BelvetiaCallInfoBean();
                callInfoBean.setCmd("hangup");
                callInfoBean.setTalkTime(hangUpTime);
                return callInfoBean;
            }

            // The action check applies only when the text contains "action"; without it the
            // payload passes on to the room checks.
            int index = content.indexOf("action");
            if (index >= 0) {
                int action = jsonObject.optInt("action");
                if (action != 1) {
                    BelvetiaLogUtil.e("初始化流程", "businessID:2");
                    return null;
                }
            }

            int callType = jsonObject.optInt("call_type");
            String room_id = jsonObject.optString("str_room_id");
            if (TextUtils.isEmpty(room_id)) {
                BelvetiaLogUtil.e("初始化流程", "businessID:3");
                return null;
            }
            // The room ID must split into exactly two parts, and the second part is the receiver.
            // For example, "101_202" gives receiver "202", while "101" or "1_2_3" returns null.
            String[] roomIds = room_id.split("_");
            if (roomIds.length != 2) {
                BelvetiaLogUtil.e("初始化流程", "businessID:4");
                return null;
            }
            String receiverId = roomIds[1];
            BelvetiaLogUtil.e("初始化流程", "businessID:5:" + receiverId);
            callInfoBean = new BelvetiaCallInfoBean();
            callInfoBean.setCallType(callType);
            callInfoBean.setReceiverId(receiverId);
            callInfoBean.setCmd("videoCall");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callInfoBean;
    }

    /**
     * Reads the top-level fields and the nested "data" object, which is itself a JSON string. A
     * missing "data" yields "", and parsing that throws, so the method returns null.
     */
    private static BelvetiaCallInfoBean parseByNewVer(String content) {
        BelvetiaCallInfoBean callInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            String businessId = jsonObject.optString("businessID");
            int discountType = jsonObject.optInt("discountType");
            int callType = jsonObject.optInt("call_type");
            long talkTime = jsonObject.optLong("call_end");
            // optInt gives 0 when extraType is absent, which replaces the bean's default of 2.
            int extraType = jsonObject.optInt("extraType");
            String roomIdNew = jsonObject.optString("roomIdNew");
            String data = jsonObject.optString("data");
            JSONObject datajsonObject = new JSONObject(data);
            String cmd = datajsonObject.optString("cmd");
            long startCallTime = datajsonObject.optLong("startCallTime");
            String str_room_id = datajsonObject.optString("str_room_id");
            callInfoBean = new BelvetiaCallInfoBean();
            JSONArray userIDsArray = datajsonObject.optJSONArray("userIDs");
            // The receiver is set only when userIDs holds exactly one entry; otherwise receiverId
            // stays null.
            if (userIDsArray != null && userIDsArray.length() == 1) {
                Object object = userIDsArray.get(0);
                if (object != null) {
                    callInfoBean.setReceiverId(object.toString());
                }
            }
            callInfoBean.setExtraType(extraType);
            callInfoBean.setDiscountType(discountType);
            callInfoBean.setTalkTime(talkTime);
            callInfoBean.setBusinessID(businessId);
            callInfoBean.setCallType(callType);
            callInfoBean.setCmd(cmd);
            callInfoBean.setRoomIdNew(roomIdNew);
            callInfoBean.setStartCallTime(startCallTime);
            callInfoBean.setRoomIdStr(str_room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callInfoBean;
    }

    /**
     * Keeps only call_type and extraType from an "av_call" payload and always marks the result as
     * a videoCall. Any other businessID returns null.
     */
    public static BelvetiaCallInfoBean parseAcceptInfo(String content) {
        BelvetiaCallInfoBean callInfoBean = null;
        try {
            BelvetiaLogUtil.logLogic("BelvetiaCallAgentManager", "RECEIVER_MSG_parseByOldVer:" + content);
            JSONObject jsonObject = new JSONObject(content);
            String businessId = jsonObject.optString("businessID");
            BelvetiaLogUtil.e("初始化流程", "businessID:" + businessId);
            if (!TextUtils.equals(businessId, "av_call")) {
                BelvetiaLogUtil.e("初始化流程", "businessID:1");
                return null;
            }
            int callType = jsonObject.optInt("call_type");
            int extraType = jsonObject.optInt("extraType");
            callInfoBean = new BelvetiaCallInfoBean();
            callInfoBean.setCallType(callType);
            callInfoBean.setExtraType(extraType);
            callInfoBean.setCmd("videoCall");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callInfoBean;
    }
}
