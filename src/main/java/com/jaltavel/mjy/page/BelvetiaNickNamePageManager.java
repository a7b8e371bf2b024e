/*
 * Drives the invite-code field and the submit step of the nickname page. initInviteCode styles the
 * field by whether the init result requires a code, prefills a cached inviter id and reports a
 * click event on focus. clickNextPage reads the same promoteInputTwo field, blocks an empty code
 * only when one is required, sends the profile and, on success, opens home or IconActivity. A
 * prefill reaches the request only if initInviteCode ran first on the same activity.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.IconActivity;

import belvetia.app.data.bean.AppInitResult;
import belvetia.app.data.bean.Perfect;
import belvetia.app.data.bean.PerfectRespond;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.request.BelvetiaRequestUserBaseInfo;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;

public class BelvetiaNickNamePageManager {

    /**
     * 初始化邀请码输入框
     */
    public void initInviteCode(Activity activity){

        // Both ids must exist in the activity's layout; findViewById returns null otherwise, and
        // the calls below would throw.
        TextView textView = activity.findViewById(R.id.inviteCodeTitle);
        EditText input = activity.findViewById(R.id.promoteInputTwo);

        // When a code is required the label shows as real text. When optional it becomes only a
        // hint, and its text colour is set to #333333, so the two states look different before any
        // input.
        if (needInviteCode()){
            input.setHint("必填");
            textView.setHint("");
            textView.setText("邀请码");
        }else {
            input.setHint("选填");
            textView.setHint("邀请码");
            textView.setText("");
            textView.setTextColor(Color.parseColor("#333333"));
        }


        // The cached inviter id fills the field and goes into CacheData at once, before any
        // submit.
        String inviteUserId = BelvetiaCacheDataUtils.INSTANCE.getInviteInfo();
        if(!TextUtils.isEmpty(inviteUserId)){
            input.setText(inviteUserId);
            CacheData.INSTANCE.setMInviteUserId(inviteUserId);
        }

        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_InvitationCode_InNicknamePage.getEventID());
            }
        });
    }


    /**
     * With no init result yet, the code counts as optional.
     */
    public boolean needInviteCode(){
        AppInitResult initInfo = AppInit.getInitInfo();
        if (initInfo==null){
            return false;
        }
        return initInfo.getNeedInviteCode();
    }

    public void clickNextPage(Activity activity ,String nickName,String birthDate,boolean isHome){
        // The typed or prefilled code is sent and cached whether it is required or optional; only
        // a required one may not be empty.
        EditText inputView=  activity.findViewById(R.id.promoteInputTwo);
        String mInviteUserId = AppUtils.getEditText(inputView);
        if (needInviteCode()){
            if (TextUtils.isEmpty(mInviteUserId)){
                ToastUtil.showToast("请填写邀请码");
                return;
            }
        }
        // This replaces the id stored by initInviteCode with the field's current value, so edits
        // made after the prefill win.
        CacheData.INSTANCE.setMInviteUserId(mInviteUserId);
        // The birth date text goes through AppUtils.getBirthDay before sending. The second
        // argument is always an empty string.
        Perfect perfect= new Perfect(CacheData.INSTANCE.getMUserId(),"",nickName,CacheData.INSTANCE.getMSex(),AppUtils.getBirthDay(birthDate),mInviteUserId);
        BelvetiaRequestUserBaseInfo.request(perfect,(data, msg, code, requesttId) -> {
            // Code 0 means success. Codes 2 and 7 fail without a toast, and any other code shows
            // the server message.
            if (code == 0){
                // The auth tag is stored as verify type only when a body came back and the cached
                // sex is 1. The body is cast to PerfectRespond, so the callback must deliver that
                // type.
                if(data!=null && CacheData.INSTANCE.getMSex()==1){
                    CacheData.INSTANCE.setVerifyType(((PerfectRespond)data).getAuthTag());
                }

                // On the home path this activity is finished after home opens, and an exception
                // there is only printed. Otherwise IconActivity starts and this activity is left
                // as is.
                if(isHome){
                    try {
                        BelvetiaMFGT.INSTANCE.gotoHomeActivity(activity);
                        activity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    AppUtils.startActivity(activity, IconActivity.class,false);
                }

            }else if(code!=2 && code!=7){
                ToastUtil.showToast(msg);
            }
        });
    }

}
