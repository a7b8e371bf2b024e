/*
 * Runs the checks that come before an outgoing video call and then opens the call screen. Both
 * entry points, callVideo and callVideoDiscount, fetch the callee's profile. Each network step
 * goes on only from its success callback, in this order: a busy check and camera and microphone
 * permission, the server clock check, the callee checks for ban, logout, call switch and phone
 * busy, a coin check when this user is the payer, the verification check, the intimacy check, an
 * optional charge reminder, and finally the pre-call request. Most steps that end the chain record
 * the reason through trackByUserInfo or trackNoUserInfo. Fields carry the discount price and the
 * video-shown flag between these asynchronous steps.
 */
package com.jaltavel.mjy.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.App;
import com.jaltavel.mjy.R;

import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.IntimacyInfo;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.app.data.bean.ServerTimeRes;
import belvetia.app.data.bean.UserMoney;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.main.dialog.BelvetiaCommonAccountUnavailableDialog;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper;
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper;
import talnobex.com.zysj.mjy.imlib.call.CallAgent;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaHomeNewRewardDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.app.common.event.CallVideoEvent;
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager;
import talnobex.belvetia.chat.base.manager.BelvetiaRemindPayManager;
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper;
import talnobex.belvetia.chat.base.page.DialogStyle2;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import org.greenrobot.eventbus.EventBus;

public class CallManager {
    /**
     * Static, so all instances share it: the time of the last accepted callVideo tap, used to drop
     * taps less than 2000 ms apart.
     */
    private static long startCallTime;
    /**
     * Discount price for the current call, read whenever the call type is 8 to price the coin
     * check, the charge reminder and the call screen. It starts at -1 and only callVideoDiscount
     * writes it, so a later call on the same instance overwrites it while an earlier chain may
     * still be running.
     */
    private int discountPrices = -1;
    /**
     * Static flag posted in CallVideoEvent once the call screen opens. callVideo clears it and
     * callVideoDiscount sets it, whether or not a discount price is given.
     */
    private static boolean isVideoShow;
    /**
     * The intimacy reminder dialog this instance has open, or null. It is kept so that a new
     * dialog closes the old one first and the dialog's buttons can close it.
     */
    private BelvetiaCustomDialog callIntimacyDialog=null;


    /**
     * Entry point for a normal video call. Example: taps at 1000 ms and 2500 ms differ by 1500, so
     * the second returns without updating the stored time; a tap at 3100 ms differs from 1000 by
     * 2100 and proceeds.
     */
    public void callVideo(final AppCompatActivity activity, final long friendId, final String from) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - startCallTime < 2000) {
            BelvetiaLogUtil.d("CallManager_","当前视频房间状态 CallManager 点击拨打频繁" );
            return;
        }
        startCallTime=currentTimeMillis;

        // Nothing is tracked for these early returns; check repeats the busy test after the
        // profile request returns.
        if (BelvetiaSpeedDatingHelper.INSTANCE.isSpeedDating()){
            BelvetiaLogUtil.d("CallManager_","当前视频房间状态 CallManager 正在通话中" );
            return;
        }

        // The rest runs only when prepareCall invokes its callback; the result value is not used
        // here.
        BelvetiaVideoChatHelper.INSTANCE.prepareCall(result -> {
            BelvetiaLogUtil.reportCallVideo("CallManager_", 0, "", friendId,
                    0L, "开始拨打视频："+from);
            BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("拨打视频");
            initCallToken();

            BelvetiaLogUtil.d("CallManager_","当前来电用户信息："+friendId+"_"+from);


            isVideoShow=false;
            // The global discount type is reset to 0, so a previous discount call cannot leave it
            // at 1.
            Constants.discountType=0;
            // Call type 2 is the plain video type throughout this class.
            getUserInfo(activity,friendId,2,from);
        });
    }

    /**
     * Starts the YiDun video-call setup only when the stored flag is true; a missing flag reads as
     * false and skips the setup.
     */
    private void initCallToken() {
        boolean keyName = SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_VIDEO_INFO_UPLOAD_CALL, false);
        if (keyName){
            BelvetiaYiDunHelper.INSTANCE.initVideoCall();
        }
    }

    //拨打特惠视频，discountPrices < 0 时按普通视频拨打
    public void callVideoDiscount(final AppCompatActivity activity, final long friendId,int discountPrices, final String from) {
        // Unlike callVideo, this entry has no 2000 ms tap guard, no busy check and no prepareCall
        // step; it reports the attempt and sets up the token at once.
        BelvetiaLogUtil.reportCallVideo("CallManager_", 0, "", friendId,
                0L, "开始拨打视频："+from);
        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("拨打视频");
        initCallToken();

        //先校验用户性别是否为女
        int sex = CacheData.INSTANCE.getMSex();
        // Only sex code 1 may go on; any other value shows a toast and is tracked without profile
        // data.
        if (sex != 1) {
            ToastUtil.showToast("她太受欢迎了，暂时无法视频");
            trackNoUserInfo(friendId, from, "她太受欢迎了，暂时无法视频");
            return;
        }

        isVideoShow = true;
        this.discountPrices = discountPrices;
        // Example: discountPrices 0 gives call type 8 and discount type 1; -1 gives call type 2
        // and discount type 0, and the stored -1 is then never used as a price.
        boolean status = discountPrices >= 0;
        int callType = status ? 8 : 2;
        Constants.discountType = status ? 1 : 0;
        BelvetiaLogUtil.logLogic("CallManager_","音视频消息_发送电话邀请,callManager:"+Constants.discountType);

        getUserInfo(activity, friendId, callType, from);

    }

    /**
     * Delegates to the int version after a plain int cast of the price.
     */
    public void callVideoDiscount(final AppCompatActivity activity, final long friendId, long discountPrices, final String from) {
        callVideoDiscount(activity, friendId, (int) discountPrices, from);
    }

    //请求用户基本信息
    private void getUserInfo(AppCompatActivity activity, final long userId, final int callType, final String from) {
        // Fetches the callee profile. Only status 0 with a PersonaRespond goes on to check; any
        // other success, and any failure, is tracked with the server message.
        RequestManager.requestUserInfo(userId, null, new RequestBack() {

            @Override
            public void onSuccess(Object data, String message, int status, int mode) {
                super.onSuccess(data, message, status, mode);
                BelvetiaLogUtil.logLogic("CallManager_","用户个人主页信息："+data);
                if (status==0 && data instanceof PersonaRespond){
                    PersonaRespond info= (PersonaRespond) data;
                    check(activity,userId,callType,from,info);
                }else {
                    trackNoUserInfo(userId,from,message);
                }
            }

            @Override
            public void onFail(String message, int status, int mode) {
                super.onFail(message, status, mode);
                trackNoUserInfo(userId,from,message);
            }
        });
    }

    /**
     * Reports a failed attempt when no profile is available, so the nickname is empty, the sex
     * comes from AppUtils and the price is sent as 0.
     */
    public void trackNoUserInfo(long toUid, String from, String errorMsg) {
        BelvetiaShenCeTrackHelper.INSTANCE.callVideo(AppUtils.longToStr(toUid), "",
                AppUtils.getFriendSex(),
                0, "0", false, errorMsg, from, "视频");
    }

    /**
     * Reports a failed attempt using the callee profile. The price field always carries the normal
     * video price, even for type 8 calls.
     */
    private void trackByUserInfo(long toUid, String from, String errorMsg,PersonaRespond info) {
        BelvetiaShenCeTrackHelper.INSTANCE.callVideo(AppUtils.longToStr(toUid), info.getNickName(),
                info.getSex()+"",
                0, info.getVideoPrice()+"", false, errorMsg, from, "视频");
    }

    private void check(AppCompatActivity activity,long toUid, int callType,String from,PersonaRespond info){

        //自己正在通话中则不拨打
        if (BelvetiaSpeedDatingHelper.INSTANCE.isSpeedDating()){
            // Repeats the busy check from callVideo once the profile is known, so this stop is
            // tracked with profile data.
            ToastUtil.showToast("正在通话中，请稍后重试");

            trackByUserInfo(toUid, from,"自己在通话中",info);
            return;
        }

        //检查权限
        BelvetiaPermissionAgent.checkRequest2(activity, result -> {
            // Result 1 continues to the clock check; any other result is tracked as missing camera
            // and microphone permission and ends the chain.
            if (result == 1) {
                //校验时间
                checkServerTime(activity, toUid, callType, from,info);
            } else {
                trackByUserInfo(toUid, from, "用户未授予相机，语音权限",info);

            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }



    private void checkServerTime(final AppCompatActivity activity,
                                 final long toUid, final int callType,String from, PersonaRespond info){
        // Asks the server for its time so it can be compared with the device clock.
        RequestManager.requestServerTime(null, 0, new RequestBack() {
            @Override
            public void onFail(String message, int status, int mode) {
                super.onFail(message, status, mode);
                ToastUtil.showToast(message);

                trackByUserInfo(toUid, from, "校验时间失败："+message,info);

            }

            @Override
            public void onSuccess(Object data, String message, int status, int mode) {
                super.onSuccess(data, message, status, mode);
                // A non-zero status counts as a failed clock check and shows the server message.
                if (status != 0) {
                    ToastUtil.showToast(message);
                    trackByUserInfo(toUid, from, "校验时间失败："+message,info);
                    return;
                }

                if (data instanceof ServerTimeRes) {
                    // A time of 0 or less skips the comparison. The difference is divided down to
                    // whole seconds before abs, so 29999 ms gives 29 and passes, while 30000 ms
                    // gives 30 and is blocked.
                    long time = ((ServerTimeRes) data).getTime();

                    //校验时间，当时间差达到30s提示用户时间设置不正确
                    if (time > 0 && Math.abs((System.currentTimeMillis() - time) / 1000) >= 30) {
                        // The dialog's button opens the system date settings. The exception is
                        // caught in case no activity handles that intent.
                        DialogStyle2 dialog = new DialogStyle2();
                        dialog.show(activity, "通话提醒",
                                "由于您当前手机时间不是正确的北京时间，暂时无法拨打视频。请打开“自动设置时间”开关后再试",
                                "去设置",
                                clickPos -> {
                                    try {
                                        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                        trackByUserInfo(toUid, from, "用户时间不准确",info);
                        return;
                    }

                  parse(activity,info,toUid,callType,from);

                } else {
                    // A success without a ServerTimeRes also ends the chain.
                    trackByUserInfo(toUid, from, "校验时间数据转换失败",info );
                }
            }
        });
    }


    /**
     * Runs the synchronous callee checks in order (ban, logout, call switch, phone busy) and stops
     * at the first that fails. It then picks the chain by who pays: when this user is the payer,
     * the coin check runs before verification; otherwise coins are not checked.
     */
    private void parse(Activity activity , PersonaRespond info,final long toUid, final int callType,String from){
        //优先检查接听用户
        //判断对方是否被封
        if (info.getBan() == 1) {
            // Ban and logout both show the account-unavailable dialog, each with its own text.
            showForbidDialog(activity, toUid, "对方违反平台相关规定，已被封号。谨防受骗！");
            trackByUserInfo(toUid, from, "对方违反平台相关规定，已被封号。谨防受骗！",info );
            return;
        } else {
            //用户注销
            if (info.getLogout() == 2) {
                showForbidDialog(activity, toUid, "对方已注销账号。");
                trackByUserInfo(toUid, from, "对方已注销账号。",info );
                return;
            }

            //判断接听方是否允许被呼入
            if (!checkCommunicateSwitch(info, callType)) {
                // The ringtone is stopped both when the callee's switch refuses the call and when
                // the callee is busy.
                ToastUtil.showToast("对方暂时不方便接听视频电话。");
                //停止铃声
                BelvetiaRingToneHelper.Companion.getInstance().stop("37");
                trackByUserInfo(toUid, from, "对方暂时不方便接听视频电话。",info );
                return;
            }

            //判断对方手机通话占线
            if (!checkCommunicateState(info)) {
                ToastUtil.showToast("对方正在手机电话中，请稍后再试");
                //停止铃声
                BelvetiaRingToneHelper.Companion.getInstance().stop("38");
                trackByUserInfo(toUid, from, "对方正在手机电话中，请稍后再试",info );
                return;
            }
        }

        //自己是付费方，校验自己
        if (CacheData.INSTANCE.getMUserId() == info.getPayUserId()) {
            //校验用户背包信息
            checkRequestPkgInfo(activity,toUid,info,callType,from, () -> {
                BelvetiaLogUtil.logLogic("CallManager_","拨打视频--校验认证状况--性别= "+CacheData.INSTANCE.getMSex()
                        +"--自己="+info.getSelfRealVerified()+"--他人= "+info.getRealVerified());
                // Verification runs only after the coin check calls back, and the intimacy check
                // only after verification passes.
                checkVerityReal(activity,info,toUid,from, () -> {
                    BelvetiaLogUtil.logLogic("CallManager_","校验亲密度");
                    checkIntimacy(activity,info,toUid,callType,from);
                });

            });
        }else { //对方付费 - 不校验金币
            //校验是否男号拨打对方
            checkVerityReal(activity,info,toUid,from, () -> {
                BelvetiaLogUtil.logLogic("CallManager_","校验亲密度--非付费方");
                checkIntimacy(activity,info,toUid,callType,from);

            });
        }

    }

    /**
     * Callers in this class pass an AppCompatActivity, which extends FragmentActivity, so they get
     * the fragment dialog; the DialogHelper view covers other Activity types.
     */
    private void showForbidDialog(Activity activity, final long userId, final String content){
        //展示对方账号不可用弹窗
        if (activity instanceof FragmentActivity) {
            BelvetiaCommonAccountUnavailableDialog dialog = BelvetiaCommonAccountUnavailableDialog.Companion.newInstance(String.valueOf(userId), content, "视频通话");
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "BelvetiaCommonAccountUnavailableDialog");
        } else {
            DialogHelper helper = new DialogHelper();
            helper.showForbidView(activity, content);
        }
    }

    /**
     * Reads a value of the form audio#video. An empty value, or one that does not split into
     * exactly two parts, allows the call. String.split drops trailing empty parts, so "1#" gives
     * one part and is allowed. Example: "1#0" with type 2 gives "0" and blocks the call.
     */
    private boolean checkCommunicateSwitch(PersonaRespond info, int callType) {
        String state = info.getCommunicateSwitch();
        if (TextUtils.isEmpty(state)){
            return true;
        }
        String[] states = state.split("#");

        //格式错误直接放行
        if (states.length != 2) {
            return true;
        }

        String audioAllow = "";
        if (callType == 1) {//音频呼叫检测
            audioAllow = states[0];
        }

        String videoAllow = "";
        if (callType == 2 || callType == 8) {//视频呼叫检测
            videoAllow = states[1];
        }
        // Type 1 reads the audio slot and types 2 and 8 read the video slot of the "audio#video"
        // value. Any other type compares an empty string and is allowed. Only the exact value "0"
        // blocks a call.
        String allow = callType == 1 ? audioAllow : videoAllow;
        boolean isAllow = !"0".equals(allow);
        return isAllow;
    }

    /**
     * Sta values 1 and 3 count as the callee being busy on a phone call; any other value allows
     * the call.
     */
    private boolean checkCommunicateState(PersonaRespond info) {
        int isReturn = info.getSta();
        if (isReturn == 1 || isReturn == 3) {
            return false;
        }

        return true;
    }

    /**
     * Loads this user's coin balances. Only status 0 with a UserMoney reaches parsePkgInfo, which
     * is the only place that can invoke callback.
     */
    private void checkRequestPkgInfo(final Activity activity, final long toUid
            , PersonaRespond info, int callType,String from, Callback callback) {

        RequestManager.requestPkgInfo(null, new RequestBack() {

            @Override
            public void onSuccess(Object data, String message, int status, int mode) {
                super.onSuccess(data, message, status, mode);
                if (status == 0 && data instanceof UserMoney) {
                    parsePkgInfo(activity,toUid,info, (UserMoney) data,callType,from,callback);
                } else {
                    trackByUserInfo(toUid, from, "获取用户背包失败："+message, info);
                }
            }

            @Override
            public void onFail(String message, int status, int mode) {
                super.onFail(message, status, mode);
                trackByUserInfo(toUid, from, "获取用户背包失败："+message, info);
            }
        });
    }

    /**
     * The chain goes on only through callback. When coins are short, callback is not invoked and
     * the recharge dialog ends this attempt.
     */
    private void parsePkgInfo(Activity activity , long toUid,PersonaRespond info, UserMoney myUserMoneyInfo,
                              int callType,String from, Callback callback){

        long userCoins = myUserMoneyInfo.getCoins();//金币
        int giftCoins = myUserMoneyInfo.getGiftCoins();//赠送金币
        int userCoins3 = myUserMoneyInfo.getRechargeCoins();//充值金币
        boolean isBind = myUserMoneyInfo.getBind();
        // Usable coins are coins plus gift coins, and the sum is cached in CacheData. Recharge
        // coins are read only to pick the shortage message.
        long userAllCoins = userCoins + giftCoins ;
        CacheData.INSTANCE.setUsefulCallCoins(userAllCoins);

        // The price depends on the type: 2 uses the video price, 1 the audio price and 8 the
        // stored discount price. Any other type keeps 0, which any balance of 0 or more covers.
        int callPrice = 0;
        if (callType == 2) {
            callPrice = info.getVideoPrice();
        }
        if (callType == 1) {
            callPrice = info.getAudioPrice();
        }
        if (callType == 8) {
            callPrice = discountPrices;
        }

        //已绑定或无需校验金币 -不检验
        if (isBind || info.getSkipCoinCheck()) {
            // Bound accounts, and profiles flagged to skip the coin check, pass without comparing
            // the balance.
            callback.onCallback();
        } else {
            // When this user is the reminder-pay user, the balance is not compared either.
            if (info.getRemindPayUserId() == AppUtils.getUserId()) {
                callback.onCallback();
            } else {
                //仅拨打方金币足够也可以通话
                if (userAllCoins >= callPrice) {
                    callback.onCallback();
                } else {
                    // Example: a balance of 80 against a price of 100 fails. Recharge coins of 50
                    // pick the plain shortage text, while recharge coins of 100 or more pick the
                    // text saying gift coins can't be used, naming video for types 2 and 8 and
                    // voice otherwise. String concatenation binds before the ternary, so the whole
                    // second text is one branch.
                    String errorString = userCoins3 < callPrice ?
                            "您的金币不足哦" : "赠送金币无法使用" + (callType == 2 || callType == 8 ? "视频" : "语音") + "通话" +
                            "\n充值金币可无限制使用";

                    trackByUserInfo(toUid, from,"用户金币不足", info);

                    BelvetiaDialogUtil.showRechargeDialogByAcceptPhone(activity, errorString,
                            "拨打电话校验金币不足："+from);
                }
            }
        }

    }



    /**
     * Fetches the intimacy value and threshold for the callee. Only status 0 with an IntimacyInfo
     * goes on to parseIntimacy.
     */
    private void  checkIntimacy(Activity activity,PersonaRespond info, long friendUid, final int callType,String from){
        RequestManager.requestIntimacy(friendUid, null, new RequestBack() {
            @Override
            public void onSuccess(Object data, String message, int status, int mode) {
                super.onSuccess(data, message, status, mode);
                if (status==0 && data instanceof IntimacyInfo){
                    IntimacyInfo intimacyInfo= (IntimacyInfo) data;
                    parseIntimacy(activity,info,intimacyInfo,friendUid,callType,from);
                }else {
                    trackByUserInfo(friendUid, from,"校验亲密度失败："+message,info);
                }

            }

            @Override
            public void onFail(String message, int status, int mode) {
                trackByUserInfo(friendUid, from,"校验亲密度失败："+message,info);
            }
        });
    }

    /**
     * Example: intimacy 5 with threshold 10 shows the reminder dialog and stops; intimacy 10
     * passes, because only a value below the threshold blocks.
     */
    private void parseIntimacy(Activity activity,PersonaRespond info,IntimacyInfo intimacyInfo,final long friendUid,final int callType,String from){
        long intimacy = intimacyInfo.getIntimacy();//当前亲密度
        long treshold = intimacyInfo.getThreshold();
        BelvetiaLogUtil.logLogic("CallManager_","当前亲密度："+intimacy+" "+treshold);

        //亲密度不足时弹窗提示
        if (intimacy < treshold){
            showIntimacyRemindDialog(intimacyInfo,info,friendUid);
            trackByUserInfo(friendUid, from,"用户亲密度过低",info);
            return;
        }

        //真正拨打
        if (info !=null &&info.getShowPayRemind()){
            // When the profile asks for a pay reminder, the call starts only if the reminder
            // returns 1. The price it shows is the discount price for type 8 and the video price
            // otherwise.
            CallbackInt callbackInt =result -> {
                if (result==1){
                    startCallIng(activity,info,friendUid,callType,from);
                }else {
                    trackByUserInfo(friendUid, from,"扣费弹窗提示，用户取消",info);
                }
            };
            new BelvetiaRemindPayManager().show(activity,info.getRemindPayContent(),callType == 8 ? discountPrices : info.getVideoPrice(),
                    info.getRemindPayUserId(),info.getRemindPayTitle(),info.getRemindPayTip(),callbackInt);
        }else {
            startCallIng(activity,info,friendUid,callType,from);
        }
    }

    /**
     * Uses the current top activity from BelvetiaZyBaseAgent rather than the caller's activity,
     * and shows nothing if that activity is finishing.
     */
    private void showIntimacyRemindDialog(IntimacyInfo intimacyInfo,PersonaRespond info,final long friendUid){
        Activity con = BelvetiaZyBaseAgent.getActivity();
        if(AppUtils.isPageFinish(con))return;
        //如果有就隐藏
        if(this.callIntimacyDialog!=null){
            // Closing the old dialog first keeps at most one reminder open per instance.
            this.callIntimacyDialog.closeDialog();
            this.callIntimacyDialog=null;
        }
        this.callIntimacyDialog=new BelvetiaCustomDialog(con,R.layout.chat_page_pictures_intimacy_dialog);

        this.callIntimacyDialog.fromBottom();
        this.callIntimacyDialog.show();

        String content1=intimacyInfo.getContent1();
        String content1_icon=intimacyInfo.getContent1Icon();
        String content2=intimacyInfo.getContent2();

        ImageView pictureIcon = (ImageView) this.callIntimacyDialog.getView(R.id.pictureIcon);
        GlideUtilNew.load(pictureIcon,content1_icon);//亲密度图标
        TextView content1Tv = (TextView) this.callIntimacyDialog.getView(R.id.pictureContentTv1);
        TextView content2Tv = (TextView) this.callIntimacyDialog.getView(R.id.pictureContentTv2);
        View pictureIvClose = this.callIntimacyDialog.getView(R.id.pictureIvClose);
        View gift = this.callIntimacyDialog.getItemView(R.id.pictureBtGift);
        View chat = this.callIntimacyDialog.getItemView(R.id.pictureBtChat);

        pictureIcon.setBackgroundResource(R.mipmap.call_intimacy_icon);
        // Both text fields render the server strings as HTML.
        content1Tv.setText(Html.fromHtml(content1));
        content2Tv.setText(Html.fromHtml(content2));

        pictureIvClose.setOnClickListener(view1 -> {
            //隐藏
            if(this.callIntimacyDialog!=null){
                this.callIntimacyDialog.closeDialog();
                this.callIntimacyDialog=null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // The gift flag is set before either branch. When the top activity is a live chat page,
        // its gift dialog opens directly; otherwise a chat page for the callee is started. The
        // dialog closes in both cases.
        gift.setOnClickListener(view12 -> {
            //送礼物 点击进聊天页 弹出礼物框
            Constants.chatPageOpenGift = true;
            Activity activity = BelvetiaZyBaseAgent.getActivity();
            boolean isChatPage = activity instanceof IMNChatActivity;
            if(!AppUtils.isPageFinish(activity) && isChatPage){
                ((IMNChatActivity) activity).showGiftDialog();
                //隐藏
                if(this.callIntimacyDialog!=null){
                    this.callIntimacyDialog.closeDialog();
                    this.callIntimacyDialog=null;
                }
            }else{
                BelvetiaIMNAgent.startChatActivity(con, AppUtils.longToStr(friendUid),info.getNickName(),info.getAvatar(),"拨打电话亲密度提醒弹窗,送礼按钮");
                //隐藏
                if(this.callIntimacyDialog!=null){
                    this.callIntimacyDialog.closeDialog();
                    this.callIntimacyDialog=null;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });
        // Opens a chat with the callee only when the top activity is not a live chat page; the
        // dialog closes either way.
        chat.setOnClickListener(view13 -> {
            Activity activity = BelvetiaZyBaseAgent.getActivity();
            boolean isChatPage = activity instanceof IMNChatActivity;
            if(AppUtils.isPageFinish(activity) || !isChatPage){
                BelvetiaIMNAgent.startChatActivity(con, AppUtils.longToStr(friendUid),info.getNickName(),info.getAvatar(),"拨打电话亲密度提醒弹窗,私聊按钮");
            }
            //隐藏
            if(this.callIntimacyDialog!=null){
                this.callIntimacyDialog.closeDialog();
                this.callIntimacyDialog=null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view13);
        });

    }

    /**
     * Repeats the price selection from parsePkgInfo, then refuses to call this user's own id
     * before handing over to callCheck.
     */
    private void startCallIng(Activity context,PersonaRespond info,long toUid,int mCallType,String from){
        int callPrice = 0;
        if (mCallType == 2) {
            callPrice = info.getVideoPrice();
        }
        if (mCallType == 1) {
            callPrice = info.getAudioPrice();
        }
        if (mCallType == 8) {
            callPrice = discountPrices;
        }

        //验证对方id是否是本人
        if (toUid == CacheData.INSTANCE.getMUserId()) {
            trackByUserInfo(toUid, from,"拨打用户id等于用户自己本身id",info);
            return;
        }
        callCheck(info,toUid,mCallType,callPrice,from);
    }

    private void callCheck(PersonaRespond info, final long userId, final int callType
            , final int price, String from){
        // Type 8 is sent as media type 2 with discount type 1; other types are sent as they are,
        // with discount 0.
        int mediaTypeTemp = callType;
        int discount = 0;
        if (callType == 8) {
            mediaTypeTemp = 2;
            discount = 1;
        }
        final int mediaType = mediaTypeTemp;
        final int discountType = discount;
        RequestManager.callBefore(userId, mediaType, "", discountType, new RequestBack() {

            @Override
            public void onSuccess(Object data, String message, int status, int mode) {
                super.onSuccess(data, message, status, mode);

                // The current top activity is used here. If it is finishing, the attempt is
                // tracked and nothing is shown.
                FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)){
                    trackByUserInfo(userId, from,"拨打校验接口 获取activity null："+message , info);
                    return;
                }
                // Every non-zero status is tracked here. Status 3 then shows the refuse dialog,
                // and any other non-zero status falls through to the toast below.
                if (status != 0) {
                    trackByUserInfo(userId, from,"拨打校验接口 失败："+message , info);
                }
                if (status == 3) {
                    AppUtil.showRefuseDialog(activity, message, 5);
                    return;
                }
                if (status == 0) {//发送成功
                    // On success the invited ids are cleared, the call page manager is set up and
                    // prepareCallVideo is called before the call screen opens.
                    CallAgent.mInvitedId = "";
                    CallAgent.mInvitedIdFromMsg = "";
                    BelvetiaCallPageManager.init(activity);
                    App.Companion.sCall().prepareCallVideo();

                    BelvetiaMFGT instance = BelvetiaMFGT.INSTANCE;
                    // The price is passed both as text and as a number; mediaType and discountType
                    // are the same values sent to callBefore.
                    instance.gotoCallActivity(activity,from,price+"",info.getAvatar(),
                            info.getNickName(), userId, mediaType, price,
                            info.getSex(), "", discountType);

                    // The event carries the isVideoShow flag set by whichever entry point started
                    // this chain.
                    EventBus.getDefault().post(new CallVideoEvent(isVideoShow));


                }else {
                    ToastUtil.showToast(message);
                }
            }

            @Override
            public void onFail(String message, int status, int mode) {
                super.onFail(message, status, mode);

                // The failure is tracked before the activity check, so it is recorded even when no
                // dialog can be shown. Status 3 shows the refuse dialog, 5 and 23 go to
                // BelvetiaSettingUtil.errorCode, and anything else becomes a toast.
                trackByUserInfo(userId, from,"拨打校验接口 失败："+ message, info);

                FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) return;

                if (status == 3) {
                    AppUtil.showRefuseDialog(activity, message, 5);
                } else if (status == 5 || status == 23) {
                    BelvetiaSettingUtil.INSTANCE.errorCode(status, activity, message, false);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Runs the verification gates and invokes callback only when all of them pass. Verify states 1
     * and 2 are tracked with separate reasons but show the same three-verify dialog.
     */
    private void checkVerityReal(Activity activity,PersonaRespond info,long toUid,String from, Callback callback) {
        if (info.getVerifyState() == 1 || info.getVerifyState() == 2){
            BelvetiaLogUtil.logLogic("CallManager_","拨打视频--校验女号自己--没有真人认证");
            if (info.getVerifyState() == 1 ){
                trackByUserInfo(toUid, from,"拨打方没有真人认证",info );
            }else if (info.getVerifyState() == 2){
                trackByUserInfo(toUid, from,"拨打方没有实名认证",info );
            }

            BelvetiaHomeNewRewardDialog parameter = new BelvetiaHomeNewRewardDialog();
            parameter.showThreeVerifyDialog(activity,info.getVerifyState(),null);
            return;
        }
        //判断是否为男号拨打对方,并判断对方是否有真人认证
        if (CacheData.INSTANCE.getMSex()==1 && !info.getRealVerified()){
            // With sex code 1, a callee without real verification ends the chain and shows the
            // no-verify dialog.
            BelvetiaLogUtil.logLogic("CallManager_","拨打视频--校验男号对方--没有真人认证");
            trackByUserInfo(toUid, from,"接听方没有真人认证",info );
            new BelvetiaHomeNewRewardDialog().showNoVerifyDialog(activity,toUid,null);
            return;
        }
        BelvetiaLogUtil.logLogic("CallManager_","拨打视频--校验真人认证通过");
        callback.onCallback();
    }
}
