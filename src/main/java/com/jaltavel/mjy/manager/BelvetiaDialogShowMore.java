/*
 * Builds the bottom-anchored, full-width "more" sheet for a private chat page, with rows for
 * remark name, report, block or unblock, view profile, like or unlike, and hide or unhide.
 * showMoreDialog creates the dialog, and each init method then binds one row's label and click
 * listener against the shared impageinfo. Handlers dismiss the dialog and send requests. Success
 * callbacks flip the flags on baseInfo (getQ, I1, T1) and re-run the matching init method so the
 * label and listener follow the new state. Shared static state lives in Constants: pageVisitTime,
 * chatPageUserId (used by the remark and blacklist rows instead of the userId argument),
 * addBlackState and hideTag.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.CancelFollow;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.HideRequest;
import belvetia.common.base.bean.impageinfo;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/*
 * 点击更多dailog
 * */
public abstract class BelvetiaDialogShowMore {

    /**
     * Returns without showing anything when either the activity or the page info is null; a
     * negative userId only disables the profile, like and hide bindings.
     */
    public static void showMoreDialog(final Activity activity, final impageinfo baseInfo, final long userId){
        if (activity == null || baseInfo == null){
            return;
        }
        // Stamps the page visit time on opening; the dismiss listener below stamps it again on
        // closing.
        Constants.pageVisitTime = System.currentTimeMillis();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_dialog_report)
                .setCancelable(true)
                .fullWidth()
                .location().fromBottom(true)
                .create();
        // Each init call only looks up views inside this dialog's content layout, so all of them
        // must run after create().
        cancel(dialog);
        initRemarkName(activity, dialog, baseInfo);
        initReport(activity, dialog, baseInfo);
        initBlackList(activity, dialog, baseInfo);
        initLookPersonal(activity,dialog,userId);
        initLike(activity, dialog , baseInfo,userId);
        initHide(activity, dialog, baseInfo,userId);
        // These rows are made visible whatever the init calls above did; with a negative userId
        // they show without a click listener.
        dialog.getView(R.id.btn_personal).setVisibility(View.VISIBLE);
        dialog.getView(R.id.btn_like).setVisibility(View.VISIBLE);
        dialog.getView(R.id.btn_hide).setVisibility(View.VISIBLE);
        dialog.show();
        // Attached after show(), which still catches any later dismissal, including the ones the
        // row handlers trigger.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Constants.pageVisitTime = System.currentTimeMillis();
            }
        });
    }

    private static void initReport(final Activity activity, final AlertDialog dialog,final impageinfo baseInfo) {
        RelativeLayout btnReport = dialog.getView(R.id.btn_report);
        // The dialog is dismissed before the URL check, so an empty report URL closes the sheet
        // and shows only a toast, with no navigation or report tracking.
        btnReport.setOnClickListener(v -> {
            BelvetiaDialogManger.dismiss(dialog);
            if (TextUtils.isEmpty(baseInfo.getReportH5())){
                ToastUtil.showToast("举报异常，退出页面重新进入试试");
            }else {
                BelvetiaShenCeTrackHelper.INSTANCE.report("私聊页");
                AppUtil.jumpToMyWebPage(activity,baseInfo.getReportH5(),"举报", false);
                AppUtil.trackEvent(activity, "click_Report_InMsgPage");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /*
    * 备注
    * */
    private static void initRemarkName(final Activity activity, final AlertDialog dialog,final impageinfo baseInfo) {
        RelativeLayout btnChangeNick = dialog.getView(R.id.btn_remark);
        btnChangeNick.setOnClickListener(v -> {
            BelvetiaDialogManger.dismiss(dialog);
            // The target id comes from the static chat page id string, not from the userId passed
            // to showMoreDialog.
            long userId = AppUtils.toLong(Constants.chatPageUserId);
            AppUtil.trackEvent(activity, "click_RemarkNickname_InMsgPage");
            // The remark name arrives asynchronously; a null or empty result is normalised to ""
            // before the remark screen opens.
            BelvetiaIMNAppUtil.getRemarkName(userId, baseInfo.getTName(), remarkstr -> {
                if (TextUtils.isEmpty(remarkstr)) remarkstr = "";
                BelvetiaMFGT.INSTANCE.gotoRemarkActivity(activity, Constants.chatPageUserId, baseInfo.getTName(), remarkstr, "0");
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /*
    * 黑名单
    * */
    private static void initBlackList(final Activity activity, final AlertDialog dialog,final impageinfo baseInfo){
        // The label is fixed from getQ when the dialog is built: true shows the unblock text,
        // false shows the block text.
        String title = "加入黑名单";
        if (baseInfo.getQ()){
            title =  "解除黑名单";
        }
        TextView tvTitle = dialog.getView(R.id.tv_black_status);
        tvTitle.setText(title);
        RelativeLayout btnBlackList = dialog.getView(R.id.btn_blacklist);
        btnBlackList.setOnClickListener(v -> {
            // getQ is read again at click time. Unblocking sends the request at once, while
            // blocking first asks for confirmation.
            if (baseInfo.getQ()){
                removeBlackList(activity, dialog, baseInfo);
            }else {
                addBlackList(activity, dialog, baseInfo);
            }
            // Dismissal does not wait for the request or the confirmation dialog; both outlive
            // this sheet.
            BelvetiaDialogManger.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Used for both blocking and unblocking, and it sends the same addBlackList request either
     * way. On success it flips getQ and Constants.addBlackState (1 becomes 0, any other value
     * becomes 1), then asks BelvetiaIMNAgent to refresh the chat page info. Failure changes no
     * state.
     */
    private static void removeBlackList(final Activity activity, final AlertDialog dialog,final impageinfo baseInfo){
        RequestManager.addBlackList(activity, AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId), null
                , new RequestBack() {
            @Override
            public void onSuccess(Object data, String message, int tag, int type) {
                super.onSuccess(data, message, tag, type);
                // The tracked event follows the state before the flip, so a successful unblock
                // logs RemoveBlacklist.
                if (baseInfo.getQ()){
                    baseInfo.setQ(false);
                    AppUtil.trackEvent(activity, "click_RemoveBlacklist_InMsgPage");
                }else {
                    baseInfo.setQ(true);
                    AppUtil.trackEvent(activity, "click_AddToBlacklist_InMsgPage");
                }
                if (Constants.addBlackState == 1){
                    Constants.addBlackState = 0;
                }else {
                    Constants.addBlackState = 1;
                }
                BelvetiaIMNAgent.updateChatPageBaseInfo();
            }

            @Override
            public void onFail(String data, int tag, int type) {
                super.onFail(data, tag, type);
            }
        });
    }

    /**
     * Opens a confirmation dialog. The block request is sent only from the exitLiveRoom callback;
     * openLiveRed is empty, so the other path sends nothing.
     */
    private static void addBlackList(final Activity activity, final AlertDialog dialog,final impageinfo baseInfo){
        DialogHelper mHelper = new DialogHelper() ;
        mHelper.showCloseDialog(activity,"拉黑后ta将无法给你发消息 确认把ta拉黑吗？", "取消", "确定", new BelvetiaLiveRoomListener() {
            @Override
            public void openLiveRed() {

            }

            @Override
            public void exitLiveRoom() {
                BelvetiaShenCeTrackHelper.INSTANCE.block("私聊页");
                // getQ is false on this path, so the shared request handler's success flips it to
                // true.
                removeBlackList(activity, dialog, baseInfo);
            }
        });

    }


    private static void cancel(AlertDialog dialog){
        // The cancel button is looked up by a library resource id rather than this app's R.
        RelativeLayout btnCancel = dialog.findViewById(com.open.hule.library.R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            // A failing dismiss is only logged, so the click is still tracked.
            try {
                BelvetiaDialogManger.dismiss(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 查看个人资料页
     * */
    private static void initLookPersonal(final Activity activity, AlertDialog dialog, long userId){
        // Binding is skipped for a negative id; 0 is accepted.
        if (activity != null && userId >= 0){
            dialog.setOnClickListener(R.id.btn_personal, v ->{
                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, userId,"私聊页更多弹窗 查看资料");
                BelvetiaDialogManger.dismiss(dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    /*
    * 喜欢ta
    * */
    private static void initLike(final Activity activity, final AlertDialog dialog, final impageinfo baseInfo, long userId){
        // Also re-entered from the request callbacks below to rebind the row after I1 changes.
        if (activity == null || dialog == null || baseInfo == null || userId < 0){
            return;
        }
        RelativeLayout btnLike = (RelativeLayout) dialog.getView(R.id.btn_like);
        TextView textView = (TextView) dialog.getView(R.id.txt_like);
        // I1 == 0 means not yet liked: the row offers "like" and sends a follow. Any other value
        // offers "unlike" and sends a cancel.
        if (baseInfo.getI1() == 0){
            textView.setText(R.string.chat_like_ta);
            btnLike.setOnClickListener(v -> {
                List<Long> uidList = new ArrayList<>();
                uidList.add(userId);
                // The follow request takes a list, here holding just the one target id. Only
                // onSuccess is overridden, so a failed request leaves I1 and the dialog as they
                // were.
                RequestManager.follow(activity, new Follow(CacheData.INSTANCE.getMUserId() , uidList), null , new RequestBack(){
                    @Override
                    public void onSuccess(Object data, String message, int tag, int type) {
                        baseInfo.setI1(1);
                        initLike(activity, dialog, baseInfo,userId);
                        BelvetiaDialogManger.dismiss(dialog);
                        BelvetiaShenCeTrackHelper.INSTANCE.follow("私聊页");
                    }
                });
                // Tracked on every click, before the request's outcome is known.
                BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("点击喜欢按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else {
            textView.setText(R.string.chat_unlike_ta);
            btnLike.setOnClickListener(v -> {
                // The cancel request names a single target id directly, unlike the list used for
                // follow.
                CancelFollow cancelFollow = new CancelFollow(CacheData.INSTANCE.getMUserId(),userId);
                RequestManager.cancelFollow(activity, cancelFollow, null, new RequestBack(){
                    @Override
                    public void onSuccess(Object data, String message, int tag, int type) {
                        baseInfo.setI1(0);
                        initLike(activity, dialog, baseInfo,userId);
                        BelvetiaDialogManger.dismiss(dialog);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /*
    * 隐藏
    * */
    private static void initHide(final Activity activity, final AlertDialog dialog, final impageinfo baseInfo, long userId){

        if (activity == null || dialog == null || baseInfo == null || userId < 0){
            return;
        }
        // hideTag is read once per binding. Setting it to -1 after a hide request keeps this
        // snapshot from forcing the hide label on a later bind.
        int hideState = Constants.hideTag;
        RelativeLayout btnHide = (RelativeLayout) dialog.getView(R.id.btn_hide);
        TextView textView = (TextView) dialog.getView(R.id.txt_hide);
        // The hide label wins if either value is 0; for example T1 = 1 with hideTag = 0 still
        // offers "hide". If T1 is neither 0 nor 1 and hideTag is non-zero, neither branch runs and
        // the row keeps its layout text and gets no listener.
        if (baseInfo.getT1() == 0 || hideState == 0){
            textView.setText(R.string.chat_hide_ta);
            // The VIP icon is drawn at the end of the text only on the hide option; the unhide
            // branch clears it.
            Drawable drawable = activity.getDrawable(R.mipmap.lljytcbl_vip_small_icon);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null , drawable, null);
            btnHide.setOnClickListener(v -> {
                // Either VIP flag lets the request go out directly, and hideTag is set to -1
                // without waiting for the response. Other users get the upgrade dialog, whose
                // callback closes this sheet.
                if (baseInfo.isSvipA() || baseInfo.getVipA()){
                    setHideRequest(activity, dialog, baseInfo, userId,1);
                    //1隐藏    2取消隐藏
                    Constants.hideTag = -1;
                }else {
                    BelvetiaVipCenterManager belvetiaVipCenterManager = new BelvetiaVipCenterManager();
                    belvetiaVipCenterManager.showOpenHideDialog( activity , hideTag -> {
                        BelvetiaDialogManger.dismiss(dialog);
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }else if (baseInfo.getT1() == 1){
            textView.setText(R.string.chat_unhide_ta);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null, null);
            btnHide.setOnClickListener(v -> {
                    setHideRequest(activity, dialog, baseInfo, userId,2 );
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

    }

    /**
     * setType 2 sets T1 to 0 and any other value sets T1 to 1, then the row is rebound and the
     * dialog dismissed. Failure is not handled, so state stays unchanged.
     */
    private static void setHideRequest(final Activity activity,final AlertDialog dialog,final impageinfo baseInfo, long userId, int setType){
        RequestManager.updateStealth(new HideRequest(CacheData.INSTANCE.getMUserId() ,userId, setType), new RequestBack(){
            @Override
            public void onSuccess(Object data, String message, int tag, int type) {
                if (setType == 2){
                    baseInfo.setT1(0);
                }else {
                    baseInfo.setT1(1);
                }
                initHide(activity, dialog, baseInfo,userId);
                BelvetiaDialogManger.dismiss(dialog);
            }
        });
    }

}
