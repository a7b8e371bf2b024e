/*
 * Builds display data and handles the blacklist toggle for a user's profile page. The two
 * getDetailList methods turn a PersonaRespond's base info into ordered label-to-text maps, and
 * every blank answer becomes "未填写". addBlackList logs a click, then gives the dialog helper a
 * callback that sends the blacklist request. On success, that callback flips the shared
 * Constants.addBlackState flag and swaps which of two chat views is shown, so the flag and the
 * views must stay in step.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.view.View;

import com.jaltavel.mjy.R;

import belvetia.app.data.bean.EditUserBaseInfo;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.callback.CallBackObj;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;

import java.util.LinkedHashMap;

public class BelvetiaPersonaHomeManager {
    //定义备注名  ""表示暂无备注名
    private String remarkname = "";


    /**
     * Returns a LinkedHashMap, so entries come out in the order they are put here, which is the
     * display order.
     */
    public LinkedHashMap getDetailListOne(PersonaRespond personaRespond) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        EditUserBaseInfo editUserBaseInfo = personaRespond.getBase();

        linkedHashMap.put("情感状况", getDetailValue(editUserBaseInfo.getA()));
        // String.valueOf turns a numeric 0 into "0", which getDetailValue then shows as "未填写".
        linkedHashMap.put("身高", getDetailValue(String.valueOf(editUserBaseInfo.getB())));
        linkedHashMap.put("体重", getDetailValue(String.valueOf(editUserBaseInfo.getC())));
        linkedHashMap.put("月收入", getDetailValue(editUserBaseInfo.getD()));
        linkedHashMap.put("学历", getDetailValue(editUserBaseInfo.getE()));
        linkedHashMap.put("家乡", getDetailValue(editUserBaseInfo.getI()));
        linkedHashMap.put("职业", getDetailValue(editUserBaseInfo.getJ()));
        linkedHashMap.put("体型", getDetailValue(editUserBaseInfo.getK()));

        return linkedHashMap;
    }

    public LinkedHashMap getDetailListTwo(PersonaRespond personaRespond) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        EditUserBaseInfo editUserBaseInfo = personaRespond.getBase();


        linkedHashMap.put("魅力部位", getDetailValue(editUserBaseInfo.getL()));
        // This row and the children row read integer codes through the switch helpers instead of
        // getDetailValue.
        linkedHashMap.put("接受约会", hasAppointment(editUserBaseInfo));
        linkedHashMap.put("居住情况", getDetailValue(editUserBaseInfo.getN()));
        linkedHashMap.put("有无子女", hasChild(editUserBaseInfo));
        linkedHashMap.put("是否购房", getDetailValue(editUserBaseInfo.getP()));
        linkedHashMap.put("是否购车", getDetailValue(editUserBaseInfo.getQ()));
        linkedHashMap.put("饮酒情况", getDetailValue(editUserBaseInfo.getR()));
        linkedHashMap.put("抽烟情况", getDetailValue(editUserBaseInfo.getS()));
        linkedHashMap.put("厨艺水平", getDetailValue(editUserBaseInfo.getT()));
        linkedHashMap.put("对另一半的要求", getDetailValue(editUserBaseInfo.getU()));
        linkedHashMap.put("交友目的", getDetailValue(editUserBaseInfo.getV()));

        return linkedHashMap;
    }

    private String hasChild(EditUserBaseInfo editUserBaseInfo){
        // Any code other than 0 or 1, such as -1, gives "未填写".
        switch (editUserBaseInfo.getO()){
            case 0: return "没有";
            case 1: return "有";
            default:return "未填写";
        }
    }
    private String hasAppointment(EditUserBaseInfo editUserBaseInfo){
        // The mapping is the reverse of hasChild's order: 0 gives "是" (yes) and 1 gives "否" (no).
        switch (editUserBaseInfo.getM()){
            case 0: return "是";
            case 1: return "否";
            default:return "未填写";
        }
    }

    /**
     * 获取属性
     */
    private String getDetailValue(String value) {
        // Treats both an empty value and the literal "0" as unanswered.
        if (AppUtils.isEmpty(value) || "0".equals(value)) return "未填写";
        return value;
    }
    /**
     * 加入黑名单
     */
    public void addBlackList(Activity activity, long userId2, PersonaRespond personaRespond) {
        long userId1 = CacheData.INSTANCE.getMUserId();
        // State 0 is treated as not yet blocked, so the click is logged as an add; any other value
        // is logged as a remove.
        if(Constants.addBlackState == 0){
            AppUtil.trackEvent(activity,"click_AddToBlacklist_InMsgPage");
        }else{
            AppUtil.trackEvent(activity,"click_RemoveBlacklist_InPersonalHomepage");
        }
        // Nothing happens, not even the dialog, unless AppUtils.updateViewTime(3000) returns true.
        if (AppUtils.updateViewTime(3000)) {
            // The request is sent only when callBackObj is invoked, and it is handed to
            // showReportDialog below. The result argument is ignored.
            CallBackObj callBackObj = result ->{ RequestManager.addBlackList(activity, userId1, userId2, null, new RequestBack() {

                @Override
                public void onFail(String msg, int method, int group) {
                    // A failure leaves the flag and both views unchanged.
                    super.onFail(msg, method, group);
                }

                @Override
                public void onSuccess(Object data, String msg, int method, int group) {
                    super.onSuccess(data, msg, method, group);
                    // Reads the flag at response time, not at click time, and flips it. 0 becomes
                    // 1 and shows personChatView2, and anything else resets to 0 and shows
                    // personChatView.
                    if(Constants.addBlackState == 0){
                        BelvetiaShenCeTrackHelper.INSTANCE.block("个人主页");
                        Constants.addBlackState=1;
                        activity.findViewById(R.id.personChatView2).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.personChatView).setVisibility(View.GONE);
                    }else{
                        Constants.addBlackState=0;
                        activity.findViewById(R.id.personChatView2).setVisibility(View.GONE);
                        activity.findViewById(R.id.personChatView).setVisibility(View.VISIBLE);
                    }
                }
            }); };

            //弹框
            DialogHelper dialogHelper =new DialogHelper();
            // Passes the current state so the dialog can match the action; userId1 comes from the
            // cached login id.
            dialogHelper.showReportDialog(activity, userId1, callBackObj, Constants.addBlackState, userId2,remarkname, personaRespond);
        }
    }

}
