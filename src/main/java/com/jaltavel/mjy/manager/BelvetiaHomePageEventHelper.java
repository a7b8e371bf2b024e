/*
 * Dispatches events from the private chat page and the video page to server requests, dialogs and
 * page jumps. Chat events are selected by an integer flag, and `code`, `msg` and `data` are read
 * differently in each case. Request branches pass the event's flag along with `createRequest()`.
 * Cases 4, 15 and 28 answer the chat page through `callbackChatPageResult` with the same flag they
 * received. Many UI branches first fetch the current activity from `BaseAgent` and skip the work
 * when `AppUtils.isPageFinish` reports it closed. Video events are selected by enum type, and the
 * whole event is handed to inherited handlers.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity;

import belvetia.app.data.bean.ImQuestionRequest;
import belvetia.app.data.bean.SendGift;
import belvetia.common.base.bean.impageinfo;
import belvetia.common.base.bean.sendImMessageRequest;
import belvetia.app.main.dialog.BelvetiaCommonAccountUnavailableDialog;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.common.lib.event.BelvetiaChatPageEventRes;
import talnobex.belvetia.base.common.event.BelvetiaVideoPageEventRes;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation;
import talnobex.belvetia.chat.base.utils.BaseAgent;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;

/**
 * 主页事件处理
 */
public class BelvetiaHomePageEventHelper extends HomePageEventManager {

    /**
     * 私聊页面事件
     * @param event event
     */
    public void receiveChatPageEvent(BelvetiaChatPageEventRes event) {
        // `msg` changes role by case. Cases 1, 7 and 41 read it as a numeric id through `toLong`.
        // Cases 12, 40 and 42 pass it as the page argument of the web-page helpers. Case 4 passes
        // it to `compressImage`.
        int flag = event.getFlag();
        int code = event.getCode();
        String msg = event.getMsg();
        final Object data = event.getData();
        switch (flag) {
            case 1:
                // 获取礼物列表
                RequestManager.requestGiftListNew(AppUtils.toLong(event.getMsg()), null, flag, createRequest());
                break;

            case 2:
                // 赠送礼物
                if (data instanceof SendGift) {
                    RequestManager.reportGift((SendGift) data, null, flag, createRequest());
                }
                break;

            case 3:
                RequestManager.reportIMMessage((sendImMessageRequest) data, null, flag, createRequest());
                break;

            case 4: {
                // 压缩聊天图片
                FragmentActivity activity = BaseAgent.getActivity();
                // A late event arriving after the page has finished is dropped here instead of
                // touching a closed activity.
                if(!AppUtils.isPageFinish(activity)) {
                    // Compression reports asynchronously. The result `s` goes back with the
                    // original `msg`, code 0 and flag 4, so the chat page can pair it with the
                    // image it asked about.
                    AppUtil.compressImage(
                            msg,
                            s -> callbackChatPageResult(s, msg, 0, flag)
                    );
                }
                break;
            }

            // 跳转个人主页
            case 7: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    // The string "私聊页" is passed as the source label of the jump.
                    BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, AppUtils.toLong(msg), "私聊页");
                }
                break;
            }

            case 8:
                // `data` must be an `impageinfo` or null; any other payload throws
                // `ClassCastException` at this cast. The same holds for cases 52 and 54.
                guardInit((impageinfo) data, msg);
                break;

            case 9:
                // 同意守护确认弹窗
                guardAgreeSureDialog(data);
                break;

            case 10:
                // 充值弹窗
                BelvetiaDialogUtil.showRechargeDialog(event.getSource());
                break;

            case 11:
                // 显示更多弹窗
                showMoreDialog(data, msg);
                break;

            case 12: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    AppUtil.jumpToMyWebPage(activity, msg, "风险提示", false);
                }
                break;
            }

            case 14: {
                // 视频通话
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    // A new `CallManager` is built for each call. The activity must be an
                    // `AppCompatActivity` or the cast throws. The callee id comes from `msg`.
                    CallManager manager = new CallManager();
                    manager.callVideo((AppCompatActivity) activity, AppUtil.toLong(event.getMsg()),event.getSource() );
                }

                break;
            }

            case 15:
                // 私聊页广告banner
                BelvetiaBannerInitData.getBannerInfo(
                        BelvetiaBannerLocation.CHAT_PAGE_AD,
                        banner -> {
                            // The chat page is answered only when a banner list exists and is
                            // non-empty. A null or empty list produces no callback, so the page
                            // keeps its previous state. The literal 15 passed below equals this
                            // case's flag.
                            if(banner != null) {
                                if(banner.size() > 0) {
                                    callbackChatPageResult(banner, "", 0, 15);
                                }
                            }
                        }
                );
                break;

            // 定制问候
            case 16:
                // The flag is forwarded so the inherited request can tag its reply.
                requestCustomHello(flag);
                break;

            // 编辑问候语
            case 17:
                helloEdit();
                break;

            case 20: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    AppUtil.showRefuseDialog(activity, msg, 1);
                }
                break;
            }

            case 21: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    sendImageWarring(activity, msg, flag);
                }
                break;
            }

            case 22:
                // 亲密度-点击照片
                showSendPictureIntimacyTips(msg, flag, createRequest());
                break;

            case 23: {
                // 账号不可用弹窗
                FragmentActivity activity = BaseAgent.getActivity();
                // String.valueOf turns a null `data` into the text "null" rather than failing.
                if(!AppUtils.isPageFinish(activity) && activity instanceof FragmentActivity) {
                    BelvetiaCommonAccountUnavailableDialog.Companion.newInstance(String.valueOf(data), msg, "私聊页面")
                            .show(activity.getSupportFragmentManager(), "BelvetiaCommonAccountUnavailableDialog");
                }
                break;
            }

            case 28:
                // The callback runs only after the user confirms the dialog. It carries no
                // payload, just flag 28. If `forbidGift` drops the call through its two-second
                // throttle, the chat page gets no answer.
                BelvetiaMyDialogManager.forbidGift(
                        new Callback() {
                            @Override
                            public void onCallback() {
                                callbackChatPageResult(null, "", 0, flag);
                            }
                        }
                );
                break;

            case 29: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    // The VIP-success flag is cleared before the member center opens, so a true
                    // value read later was set after this point.
                    CacheData.INSTANCE.setRechargeVipSuccess(false);
                    AppUtils.startActivity(activity, BelvetiaVipMemberCenterActivity.class, false);
                }
                break;
            }

            case 32:
                guardRefuse(msg);
                break;

            case 34: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    forbidSendGift(activity, msg);
                }
                break;
            }

            case 35:
                // Code 0 tears the scroll manager down. Any other code shows it over the view in
                // `data`, which must then be a `HorizontalScrollView`.
                if(code == 0) {
                    BelvetiaChatScrollManager.onDestroy();
                } else {
                    FragmentActivity activity = BaseAgent.getActivity();
                    if(!AppUtils.isPageFinish(activity)) {
                        BelvetiaChatScrollManager.show(activity, (HorizontalScrollView) data, false);
                    }
                }
                break;

            case 40: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    AppUtil.jumpToMyWebPage(activity, msg, "防骗指南", false);
                }
                break;
            }

            // 聊天页面-查询亲密度
            case 41:
                RequestManager.requestChatPageIntimacy(AppUtils.toLong(msg), null, flag, createRequest());
                break;

            case 42: {
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    AppUtil.jumpToMyWebPageUserId(activity, msg, "亲密度规则", false);
                }
                break;
            }

            // 查询服务器时间
            case 43:
                RequestManager.requestServerTime(null, flag, createRequest());
                break;

            case 45:
                if (data instanceof ImQuestionRequest) {
                    RequestManager.requestQuestion((ImQuestionRequest) data, null, flag, createRequest());
                }
                break;

            case 46:
                // The next user is chosen relative to `Constants.chatPageUserId`, a static shared
                // with the chat page, so it must already hold the current partner.
                getNextUser(msg, flag, Constants.chatPageUserId);
                break;

            case 48:
                if(code > 0) {
                    TextUtils.isEmpty(msg);
                }
                break;

            case 49:
                cancelHideDialog(msg);
                break;

            case 51: {
                // 全局报错
                FragmentActivity activity = BaseAgent.getActivity();
                if(!AppUtils.isPageFinish(activity)) {
                    // Both the error code and its message go to the toast helper, which decides
                    // the text shown.
                    BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(code, activity, msg, false);
                }
                break;
            }

            case 52:
                // 私密守护底部菜单
                guardBottom((impageinfo) data, msg);
                break;

            case 53:
                // 跳转家族主页
                BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(ActivityUtils.INSTANCE.getTopActivity(), msg);
                break;

            case 54:
                // 开通私密守护弹出
                showGuardDialog((impageinfo) data, msg);
                break;

            // Flags with no case, such as 5, 6 or 13, are ignored without any reply.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 视频PageEvent
     * @param event event
     */
    public void receiveVideoPageEvent(BelvetiaVideoPageEventRes event) {
        // Each listed event type goes to its inherited handler with the full event; all other
        // types are ignored.
        switch (event.getEventType()) {
            case VIDEO_PAGE_CALL_VIDEO:
                videoPageCall(event);
                break;

            case VIDEO_PAGE_FOLLOW_START:
                videoPageFollow(event);
                break;

            case VIDEO_PAGE_FOLLOW_CANCEL:
                videoPageFollowCancel(event);
                break;

            case VIDEO_PAGE_CHAT:
                videoPageStartChatPage(event);
                break;

            case VIDEO_PAGE_CLICK_ICON:
                videoPageStartPersonaPage(event);
                break;

            default:
                break;
        }
    }
}
