/*
 * Wraps the app's server calls behind one static entry point per action, covering login and
 * start-up checks, profiles, orders and gifts, dynamics and comments, greeting texts, call checks
 * and dress-up. Most request bodies are built from the user id cached in CacheData at call time,
 * and many methods return early when that id, or getA() on a caller's request, is not positive.
 * Some replies are also written into shared stores before the caller hears of them: CacheData,
 * BelvetiaCacheData3 and SpUtils2. A few methods show or close the shared loading view through
 * BelvetiaMyLoadViewManager. Two static flags, isLikeIng and isCommentIng, allow only one like and
 * one comment request at a time.
 */
package talnobex.com.zysj.mjy.request;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager;

import belvetia.app.data.bean.AddBlack;
import belvetia.app.data.bean.AliSdkRequest;
import belvetia.app.data.bean.AppInitRequest;
import belvetia.app.data.bean.CallFeeRequest;
import belvetia.app.data.bean.CancelFollow;
import belvetia.app.data.bean.CommentDeleteReq;
import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.app.data.bean.DynamicDetailRequest;
import belvetia.app.data.bean.DynamicMineRequest;
import belvetia.app.data.bean.DynamicNotifyReq;
import belvetia.app.data.bean.EditUserDetailRequest;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.H5menuResult;
import belvetia.app.data.bean.Heart;
import belvetia.app.data.bean.HelloCfgReq;
import belvetia.app.data.bean.HideRequest;
import belvetia.app.data.bean.HomeFollow;
import belvetia.app.data.bean.HtmlInfo;
import belvetia.app.data.bean.ImQuestionRequest;
import belvetia.app.data.bean.IntimacyRequest;
import belvetia.app.data.bean.LiveAct;
import belvetia.app.data.bean.LoginRequest;
import belvetia.app.data.bean.LongIntRequest;
import belvetia.app.data.bean.LoveNotPassRequest;
import belvetia.app.data.bean.LoveStoryEnterInfoRequest;
import belvetia.app.data.bean.LoveStoryRequest;
import belvetia.app.data.bean.ModifyUserInfo;
import belvetia.app.data.bean.MyDressUpdateRequest;
import belvetia.app.data.bean.MyInfo;
import belvetia.app.data.bean.NoticeAuthRequest;
import belvetia.app.data.bean.OpenGuardRequest;
import belvetia.app.data.bean.OrderRequest;
import belvetia.app.data.bean.OrderStateRequest;
import belvetia.app.data.bean.PackageRes;
import belvetia.app.data.bean.PerfectNew;
import belvetia.app.data.bean.PersonaDynamicRequest;
import belvetia.app.data.bean.PersonaRequest;
import belvetia.app.data.bean.PhoneCodeRequest;
import belvetia.app.data.bean.RandomNameRequest;
import belvetia.app.data.bean.RechargeData;
import belvetia.app.data.bean.ReportRequest;
import belvetia.app.data.bean.RequestDataOne;
import belvetia.app.data.bean.RequestOnlineUserBean;
import belvetia.app.data.bean.RequestUserInfo;
import belvetia.app.data.bean.ResetAccountRequest;
import belvetia.app.data.bean.RespondOnlineUserList;
import belvetia.app.data.bean.SayHelloInfo;
import belvetia.app.data.bean.SendGift;
import belvetia.app.data.bean.Test;
import belvetia.app.data.bean.TopicReq;
import belvetia.app.data.bean.UrlRequest;
import belvetia.app.data.bean.UserId;
import belvetia.app.data.bean.UserInfo;
import belvetia.app.data.bean.UserInfoRequest;
import belvetia.app.data.bean.VersionCheck;
import belvetia.app.data.bean.VideoCall2;
import belvetia.app.data.bean.VideoComeReportRequest;
import belvetia.app.data.bean.VideoConfig;
import belvetia.app.data.bean.WeekCallRequest;
import belvetia.base.common.bean.addHelloContentRequest;
import belvetia.core.lib.bean.bannerRequest;
import belvetia.base.common.bean.delHelloContentRequest;
import belvetia.base.common.bean.editHelloContentRequest;
import belvetia.common.network.bean.likeDynamicRequest;
import belvetia.common.base.bean.publishDynamicRequest;
import belvetia.common.network.bean.quickAccostRequest;
import belvetia.common.network.bean.sendChatUpUser2;
import belvetia.common.base.bean.sendImMessageRequest;
import belvetia.lib.common.bean.sendchatupHttpResultV2;
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRetrofitHelperCheckIos;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;

import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.mvp.bean.User;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.base.manager.BelvetiaImageBitmapUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.util.List;

/**
 * Holder of static network calls; it is never instantiated. Each method builds a request body,
 * sends it through the ApiService from RetrofitHelper, moves the result to the main thread with
 * ioToMain, and retries with BelvetiaRetryWithDelay. Because retryWhen sits after ioToMain, each
 * retry resubscribes the whole upstream call, and the error consumer only runs once the retry
 * gives up. Most replies then go through BelvetiaRequestManagerBack.callback with a label string;
 * methods that return early on a missing id never call requestBack at all.
 */
public abstract class RequestManager {


    /**
     * 发送自动打招呼信息
     */
    public static void sendAutoSayHello(sendchatupHttpResultV2 sendChatUpUser, Object obj, int what, RequestBack requestBack) {

        // The caller's request object is sent as it is. The what argument goes to the callback
        // overload that takes a trailing int, next to obj, so the caller can tell which send a
        // reply belongs to.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendAutoHelloInfo(sendChatUpUser).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    // A null reply skips every check below and reaches the callback as a null
                    // reply with no throwable.
                    if (it != null) {
                        // A non-zero code goes to dealWithErrorReqToast with false as the last
                        // argument. Only a zero code can lead to the dialog.
                        if (it.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), BelvetiaZyBaseAgent.getActivity(), it.getMsg(), false);
                        } else {
                            if (it.getData() != null) {
                                // The dialog opens only when the reply has data and getA() on it
                                // is non-empty. Otherwise the reply just goes on to the callback.
                                if (!TextUtils.isEmpty(it.getData().getA())) {
                                    BelvetiaVipCenterManager mBelvetiaVipCenterManager = new BelvetiaVipCenterManager();
                                    mBelvetiaVipCenterManager.showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), it.getData().getA());
                                }
                            }
                        }
                    }
                    // Runs after any toast or dialog above, for every reply including a null one,
                    // so the caller's handler sees the UI feedback already started.
                    BelvetiaRequestManagerBack.callback(it, requestBack, "发送自动打招呼信息", null, obj, what);


                }
                ,
                (it) -> {
                    // Reached only after BelvetiaRetryWithDelay stops retrying. The reply slot is
                    // null and the throwable fills the error slot.
                    BelvetiaRequestManagerBack.callback(null, requestBack, "发送自动打招呼信息", it, obj, what);

                }
        )

        ;


    }

    /**
     * 聊天上报
     *
     * @param it
     */
    public static void reportIMMessage(sendImMessageRequest it, Object obj, int type, RequestBack requestBack) {
        // The type argument is forwarded to the callback as the trailing int. The label names
        // sendImMessageV2, which is the endpoint called here.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendImMessageV2(it).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it1) -> {
                    if (it1 != null) {
                        if (it1.getCode() != 0) {
                            // Codes 9, 10 and 12 go to dealWithErrorReqToast. Any other non-zero
                            // code shows its message as a plain toast, and only when the message
                            // is non-empty. For example, code 5 with message "x" toasts "x", code
                            // 5 with an empty message shows nothing, and code 10 goes to the
                            // shared handler.
                            if (it1.getCode() == 9 || it1.getCode() == 10 || it1.getCode() == 12) {
                                BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it1.getCode(), BelvetiaZyBaseAgent.getActivity(), it1.getMsg(), false);
                            } else {
                                if (!TextUtils.isEmpty(it1.getMsg())) {
                                    ToastUtil.showToast(it1.getMsg());
                                }
                            }
                        } else {
                            if (it1.getData() != null) {
                                // With code 0, the dialog needs both non-null data and a non-empty
                                // getV() on that data.
                                LiveAct liveAct = it1.getData();
                                if (!TextUtils.isEmpty(liveAct.getV())) {
                                    BelvetiaVipCenterManager mBelvetiaVipCenterManager = new BelvetiaVipCenterManager();
                                    mBelvetiaVipCenterManager.showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), liveAct.getV());
                                }
                            }
                        }
                    }
                    // Reached whatever the code was, after the toast or dialog, with the type
                    // value the caller passed.
                    BelvetiaRequestManagerBack.callback(it1, requestBack, "发送消息--sendImMessageV2", null, obj, type);


                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "发送消息--sendImMessageV2", it2, obj, type);
                }
        )

        ;

    }

    /**
     * 上报礼物信息
     *
     * @param it
     */
    public static void reportGift(SendGift it, Object obj, int type, RequestBack requestBack) {
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendGift(it).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it1) -> {
                    if (it1 != null) {
                        if (it1.getCode() != 0) {
                            // Unlike reportIMMessage, every non-zero code is toasted directly with
                            // the reply's message. There is no routing by code and no check for an
                            // empty message.
                            ToastUtil.showToast(it1.getMsg());
                        } else {
                            if (it1.getData() != null) {
                                // This path reads getK() on the data. The sibling methods open the
                                // same dialog from other getters on their own reply types.
                                if (!TextUtils.isEmpty(it1.getData().getK())) {
                                    BelvetiaVipCenterManager mBelvetiaVipCenterManager = new BelvetiaVipCenterManager();
                                    mBelvetiaVipCenterManager.showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), it1.getData().getK());
                                }
                            }
                        }
                    }
                    BelvetiaRequestManagerBack.callback(it1, requestBack, "上报礼物信息", null, obj, type);


                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上报礼物信息", it2, obj, type);
                }
        )

        ;

    }


    /**
     * 华为授权回传
     */
    public static void sendHuaWeiAuthor(int code, Object obj, RequestBack requestBack) {
        // The caller's code is replaced with 1 whenever
        // BelvetiaInitConfig.isUnAvailableShowWellComeDialog() is true, whatever value was passed
        // in.
        if (BelvetiaInitConfig.isUnAvailableShowWellComeDialog()) {
            code = 1;
        }
        // Built from the user id cached at call time and the code, which may have been replaced
        // above. Only obj is passed back to the callback; there is no trailing int.
        RequestDataOne requestDataOne = new RequestDataOne(CacheData.INSTANCE.getMUserId(), code);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendHuaWeiAuthor(requestDataOne).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "发送华为授权", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "发送华为授权", it2, obj);
                }
        )

        ;

    }


    /**
     * 获取用户亲密度信息
     *
     * @param otherId      要查看用户的IDid
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestIntimacy(long otherId, Object obj, RequestBack requestBack) {
        // No guard on the cached id: a zero or negative value is still sent, unlike in
        // requestPkgInfo below.
        long mUserId = CacheData.INSTANCE.getMUserId();

        final IntimacyRequest intimacyRequest = new IntimacyRequest(mUserId, otherId);


        // Posts to getIntimacy. requestChatPageIntimacy further down sends a RequestUserInfo to
        // requestIntimacy instead.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getIntimacy(intimacyRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取用户亲密度信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取用户亲密度信息", it2, obj);
                }
        )

        ;

    }

    /**
     * 获取用户背包信息
     *
     * @param otherId      要查看用户的IDid
     * @param requestBack  接口返回回调
     */
    public static void requestPkgInfo(Long otherId, RequestBack requestBack) {
        long mUserId = CacheData.INSTANCE.getMUserId();
        // Returns before any request when no positive user id is cached. In that case requestBack
        // is never called, so a caller waiting on it gets nothing.
        if (mUserId <= 0) {
            return;
        }
        // A null otherId becomes 0L, so PackageRes always gets a number. For example,
        // requestPkgInfo(null, cb) sends the cached id with 0.
        if (otherId == null) {
            otherId = 0L;
        }
        final PackageRes intimacyRequest = new PackageRes(mUserId, otherId);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserPackage(intimacyRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                (it) -> {
                    // Both consumers pass null as obj because this method takes no extra argument.
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取用户背包信息", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取用户背包信息", it2, null);
                }
        )

        ;

    }


    /**
     * 获取用户信息
     *
     * @param otherId      要查看用户的ID
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestUserInfo(long otherId, Object obj, RequestBack requestBack) {
        long mUserId = CacheData.INSTANCE.getMUserId();
        // Same endpoint as requestPersonaHome, but neither id is checked here and obj is forwarded
        // to the callback.
        final PersonaRequest personaRequest = new PersonaRequest(mUserId, otherId);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getPersonaHome(personaRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取用户信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取用户信息", it2, obj);
                }
        )

        ;

    }

    /**
     * 上传动态
     *
     * @param userId       用户Id
     * @param content      动态内容
     * @param pics         动态图片
     * @param obj          多余参数
     * @param picIds       图片认证ID
     * @param dynamicFrom  动态来源
     * @param location     位置信息
     * @param isSync
     * @param imageDynamic
     * @param requestBack  接口返回回调
     */
    public static void uploadDynamicImg(long userId, String content, String pics, Object obj, List picIds, int dynamicFrom, String location, int isSync, List imageDynamic, RequestBack requestBack) {

        // The request is built before the image check so that setG and setH can be added to it
        // afterwards. The literal arguments in the constructor are sent as they stand.
        publishDynamicRequest publishDynamicRequest = new publishDynamicRequest(userId, 2, content, pics, "", "", 0, 0, picIds, dynamicFrom, location, isSync, imageDynamic);

        // 只有一张图片时带上图片宽高
        String[] span = pics.split("\\;");
        // pics is split on semicolons, and Java's split drops trailing empty strings. So "a.jpg;"
        // still counts as one image, while "a.jpg;b.jpg" gives two and skips the size lookup. An
        // empty pics gives one empty element, and a null pics throws before any request is made.
        if (span.length == 1) {
            // The bounds are read from the cached OSS path joined to the single name, for example
            // the path followed by "a.jpg". A null Options leaves setG and setH uncalled.
            BitmapFactory.Options options = BelvetiaImageBitmapUtil.getOption(CacheData.INSTANCE.getMOssPath() + span[0]);
            if (options != null) {
                // outWidth goes to setG and outHeight to setH, exactly as BitmapFactory reported
                // them for that file.
                publishDynamicRequest.setG(options.outWidth);
                publishDynamicRequest.setH(options.outHeight);
            }
        }


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendDynamicImg(publishDynamicRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "上传动态图片信息 ", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上传动态图片信息 ", it2, obj);
                }
        )

        ;

    }

    /**
     * 请求Im信息
     *
     * @param userId 用户id
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestImSign(long userId, Object obj, RequestBack requestBack) {
        // The id is wrapped in a User for getImSig. There is no check on its value, and obj comes
        // back through the callback.
        User user = new User(userId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getImSig(user).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取Im签名信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取Im签名信息", it2, obj);
                }
        )

        ;

    }


    public static void payWebResult(String someId, Object obj, RequestBack requestBack) {

        // someId goes into OrderStateRequest as given, next to the cached user id. Neither value
        // is checked before the order-state query is sent.
        OrderStateRequest orderStateRequest = new OrderStateRequest(CacheData.INSTANCE.getMUserId(), someId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).orderState(orderStateRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取订单充值状态信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取订单充值状态信息", it2, obj);
                }
        )

        ;

    }

    /**
     * 上报心跳
     *
     * @param userId       用户Id
     * @param type         类型
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void uploadHeart(long userId, int type, Object obj, RequestBack requestBack) {
        // The second argument is fixed at 0 and the fourth at an empty string. The version is the
        // same hard-coded string that appInit and the version checks use.
        Heart heart = new Heart(userId, 0, type, "", "3.5.2");
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).userHeart(heart).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取心跳信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取心跳信息", it2, obj);
                }
        )

        ;


    }

    /**
     * 礼物订单
     *
     * @param userId          用户Id
     * @param giftId          礼物ID
     * @param type            订单类型
     * @param orderExternalId 订单备注Id
     * @param obj             多余参数
     * @param requestBack     接口返回回调
     */
    public static void requestGiftOrder(long userId, int giftId, int type, String orderExternalId, Object obj, RequestBack requestBack) {
        // The label carries the gift id, so giftId 12 gives a label ending in ":12". It is built
        // once and both consumers share it.
        String msg = "获取订单信息gift:" + giftId;
        final OrderRequest request = new OrderRequest(userId, giftId, type, orderExternalId);

        // Posts to saveOrderGift. requestOrder below sends the same OrderRequest shape to
        // saveOrders and also manages a loading view.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).saveOrderGift(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, msg, null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, msg, it2, obj);
                }
        )

        ;

    }


    /**
     * 请求充值订单信息
     *
     * @param userId          用户Id
     * @param giftId          礼物ID
     * @param type            订单类型
     * @param orderExternalId 订单备注Id
     * @param obj             多余参数
     * @param requestBack     接口返回回调
     */
    public static void requestOrder(long userId, int giftId, int type, String orderExternalId, Object obj, RequestBack requestBack) {

        // The loading view is shown through the agent's activity callback before the request
        // starts. Both consumers below close it.
        BelvetiaZyBaseAgent.getActivity(it -> BelvetiaMyLoadViewManager.show(it));


        final OrderRequest request = new OrderRequest(userId, giftId, type, orderExternalId);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).saveOrders(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    // Closed first, so the loading view is gone before the callback or any error
                    // toast.
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取订单信息", null, obj);
                    // The error toast comes after the callback, so for a non-zero code the
                    // caller's handler runs before dealWithErrorReqToast.
                    if (it.getCode() != 0) {
                        BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), BelvetiaZyBaseAgent.getActivity(), it.getMsg(), false);
                    }

                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取订单信息", it2, obj);
                }
        )

        ;

    }


    /**
     * 请求充值信息
     *
     * @param userId       用户Id
     * @param type         类型
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestRechargeInfo(long userId, Object obj, int type, RequestBack requestBack) {
        // type goes into the request body together with userId. Only obj is returned through the
        // callback.
        final RechargeData rechargeData = new RechargeData(userId, type);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getRechargeInfo(rechargeData).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取充值信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取充值信息", it2, obj);
                }
        )

        ;

    }


    /**
     * 获取首页标签
     *
     * @param userId       用户id
     * @param requestBack  接口返回回调
     */
    public static void requestTabIndex(long userId, Object obj, RequestBack requestBack) {
        // userId is wrapped in a UserId with no check on its value. obj comes back through the
        // callback.
        UserId userId1 = new UserId(userId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getHomeTableList(userId1).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取首页标签", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取首页标签", it2, obj);
                }
        )

        ;

    }

    /**
     * 应用启动同步：系统小秘书开关、log上报开关
     *
     * @param userId
     * @param obj
     * @param requestBack
     */
    public static void getSyncUserStartApp(long userId, Object obj, RequestBack requestBack) {
        // Test wraps the caller's userId. The reply feeds the callback first and then two
        // CacheData settings.
        Test test = new Test(userId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getSyncUserStartAppTwo(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                        (it3) -> {
                            // The callback runs before the cache updates below, so a handler that
                            // reads CacheData here still sees the earlier values.
                            BelvetiaRequestManagerBack.callback(it3, requestBack, "应用启动初始化", null, obj);
                            // Read from getA() whenever data is present, whatever the code. Null
                            // data gives false.
                            boolean isReportLog = it3.getData() != null && it3.getData().getA();
                            // The value from getD() is stored as the system secretary switch only
                            // for code 0 with non-null data.
                            if (it3.getCode() ==0 && it3.getData() != null) {
                                talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setSystemSecretarySwitch(it3.getData().getD());
                            }

                            //控制申请log上报
                            if (isReportLog) {
                                CacheData.INSTANCE.setReportLogData(true);
                            }

                        }
                        ,
                        (it2) -> {
                            BelvetiaRequestManagerBack.callback(null, requestBack, "应用启动初始化", it2, obj);
                        }
                )

        ;
    }


    /**
     * 获取微信授权信息
     *
     * @param pkgName      包名
     * @param requestBack  接口返回回调
     */
    public static void getWxAuthor(Activity mActivity, long userId, String pkgName, Object obj, RequestBack requestBack) {
        // Reuses bannerRequest with the caller's userId and pkgName. getBannerList builds the same
        // type from AppUtils.getUserId() and a fixed package string.
        final bannerRequest authorRequest = new bannerRequest(userId, pkgName);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getwechatAuthorTwo(authorRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    // This callback overload takes the Activity as its first argument; the reply
                    // follows it.
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "获取微信授权信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "获取微信授权信息", it2, obj);

                }
        );

    }

    /**
     * 请求房间弹屏
     *
     * @param mActivity    上下文
     * @param u            请求的id
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void getScreenInfo(Activity mActivity, long u, Object obj, RequestBack requestBack) {
        // No guard on u, so any value, including 0, is sent.
        final UserId userId = new UserId(u);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getBarrageNotifyContent(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(

                (it) -> {
                    // Bypasses BelvetiaRequestManagerBack. Every reply, whatever its code, goes to
                    // onSuccess with data, message and code, and requestBack must be non-null.
                    requestBack.onSuccess(it.getData(), it.getMsg(), it.getCode(), 0);


                }
                ,
                (it2) -> {

                    // The failure text is the label joined to the throwable's message, reported
                    // with code -1 and a trailing 0.
                    requestBack.onFail("获取飘屏展示信息" + it2.getMessage(), -1, 0);

                }
        )

        ;

    }


    /**
     * 墙是否展示
     *
     * @param u 请求的id
     * @param requestBack 接口返回回调
     */
    public static void getTvInfo(final long u, RequestBack requestBack) {
        // A non-positive u returns before the request, and requestBack is not called.
        if (u <= 0) {
            return;
        }
        final UserId userId = new UserId(u);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getTVNotifyContent(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    // As in getScreenInfo, data, message and code go straight to onSuccess for any
                    // code, so requestBack must be non-null.
                    requestBack.onSuccess(it.getData(), it.getMsg(), it.getCode(), 0);

                }
                ,
                (it2) -> {
                    requestBack.onFail("获取电视墙展示信息" + it2.getMessage(), -1, 0);

                }
        )

        ;

    }

    /**
     * 添加黑名单
     *
     * @param mActivity    上下文
     * @param userId       用户ID
     * @param hostId       主播ID
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void addBlackList(Activity mActivity, long userId, long hostId, Object obj, RequestBack requestBack) {
        // AddBlack pairs the caller's userId and hostId as given; nothing is taken from CacheData.
        final AddBlack addBlack = new AddBlack(userId, hostId);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).addBlackList(addBlack).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    if (it != null) {
                        // Both outcomes show feedback with the passed Activity and true: a
                        // non-zero code through dealWithErrorReqToast, and code 0 through
                        // successCode with the server's message.
                        if (it.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), mActivity, it.getMsg(), true);
                        } else {
                            BelvetiaSettingUtil.INSTANCE.successCode(mActivity, it.getMsg(), true);
                        }
                    }
                    // The callback follows the feedback and receives a null reply unchanged.
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "加入黑名单", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "加入黑名单", it2, obj);
                }
        )

        ;

    }


    /**
     * 修改用户信息
     *
     * @param mActivity    上下文
     * @param user         Model
     * @param requestBack  接口返回回调
     */
    public static void modifyUserInfo(Activity mActivity, ModifyUserInfo user, RequestBack requestBack) {
        // The caller's ModifyUserInfo is sent as built. No obj is taken, so null fills that slot
        // in both consumers.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).modifyUserInfo(user).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "编辑用户信息", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "编辑用户信息", it2, null);

                }
        )

        ;

    }

    /**
     * 获取编辑信息
     *
     * @param request      请求参数
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void getEditDetailInfo(EditUserDetailRequest request, Object obj, RequestBack requestBack) {
        long currentTimeMillis = System.currentTimeMillis();
         // The request goes out as the caller built it, with obj returned through the callback.
         RetrofitHelper.INSTANCE.getApiService(ApiService.class).getEditDetailInfo(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取用户编辑信息", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取用户编辑信息", it2, obj);

                }
        )

        ;

    }

    /**
     * 关注
     *
     * @param activity     上下文
     * @param follow       Model
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void follow(Activity activity, Follow follow, Object obj, RequestBack requestBack) {
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).follow(follow).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                (it) -> {
                    if (it != null) {
                        // dealWithErrorReqToast is called for every non-null reply here, code 0
                        // included. It uses the agent's current activity, not the one passed in.
                        BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), BelvetiaZyBaseAgent.getActivity(), it.getMsg(), true);
                        // Only a zero code with a non-empty getC() on the data opens the dialog.
                        if (it.getCode() == 0) {
                            if (it.getData() != null) {
                                if (!TextUtils.isEmpty(it.getData().getC())) {
                                    BelvetiaVipCenterManager mBelvetiaVipCenterManager = new BelvetiaVipCenterManager();
                                    mBelvetiaVipCenterManager.showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), it.getData().getC());
                                }
                            }
                        }

                    }
                    // The callback uses the passed activity, while the toast and dialog above use
                    // the agent's activity.
                    BelvetiaRequestManagerBack.callback(activity, it, requestBack, "关注", null, obj);
                    // The DYNAMIC_LIKE_UPDATE event is sent after the callback on every reply,
                    // even a null one. It is not sent from the error consumer.
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE_UPDATE);


                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(activity, null, requestBack, "关注", it2, obj);

                }
        )

        ;

    }


    /**
     * 取消关注
     *
     * @param activity     上下文
     * @param follow       Model
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void cancelFollow(Activity activity, CancelFollow follow, Object obj, RequestBack requestBack) {
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).cancelFollow(follow).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                (it) -> {
                    if (it != null) {

                        // Every non-null reply goes to dealWithErrorReqToast with the passed
                        // activity, whatever the code. No dialog is offered here, unlike follow.
                        BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), activity, it.getMsg(), true);

                    }
                    BelvetiaRequestManagerBack.callback(activity, it, requestBack, "取消关注", null, obj);
                    // Sends the same update event as follow, and likewise only from the success
                    // consumer.
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE_UPDATE);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(activity, null, requestBack, "取消关注", it2, obj);

                }
        )

        ;

    }


    /**
     * 开通守护
     *
     * @param mActivity     上下文
     * @param userId       用户ID
     * @param touserId     主播ID
     * @param categoryId   类型ID
     * @param requestBack  接口返回回调
     */
    public static void requestGuard(Activity mActivity, long userId, long touserId, int categoryId, RequestBack requestBack) {
        // OpenGuardRequest takes both ids and categoryId as given, with no check. The callback
        // gets no obj.
        OpenGuardRequest request = new OpenGuardRequest(userId, touserId, categoryId);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).openGuard(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "开通守护", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "开通守护", it2, null);

                }
        )

        ;

    }

    /**
     * 拒绝守护
     *
     * @param mActivity     上下文
     * @param userId       用户ID
     * @param touserId     主播ID
     * @param requestBack  接口返回回调
     */
    public static void requestRefuseGuard(Activity mActivity, long userId, long touserId, RequestBack requestBack) {
        // Reuses PersonaRequest for the two ids and sends it to rejectGuard. Like requestGuard, it
        // passes null as obj.
        PersonaRequest request = new PersonaRequest(userId, touserId);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).rejectGuard(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "拒绝守护", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "拒绝守护", it2, null);

                }
        )

        ;

    }


    /**
     * 获取H5链接
     */
    public static void getHtmlUrl(final long u, RequestBack requestBack) {
        // Returns before the request when u is not positive, so requestBack is not called.
        if (u <= 0) {
            return;
        }
        final UserId userId = new UserId(u);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getHtmlUrl(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                (it) -> {

                    // The data is cached as Gson JSON in BelvetiaCacheData3 before requestBack
                    // runs, so the callback can read the fresh value from the cache.
                    if (it != null && it.getData() != null && it.getData() instanceof HtmlInfo) {
                        HtmlInfo translateMap = it.getData();
                        // A new Gson instance turns the HtmlInfo into a JSON string, and that
                        // string is what gets stored.
                        String htmlInfo = new Gson().toJson(translateMap);
                        BelvetiaCacheData3.INSTANCE.setHtmlInfoData(htmlInfo);
                    }
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取H5链接", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取H5链接", it2, null);
                }
        )

        ;


    }


    /**
     * 上线通知推荐列表（男号）
     *
     * @param mActivity    上下文
     * @param test         多余参数
     * @param requestBack  接口返回回调
     */
    public static void getAccostAideManList(Activity mActivity, Test test, RequestBack requestBack) {

        // As in requestOrder, the loading view is shown through the agent's activity callback and
        // closed in both consumers before the callback.
        BelvetiaZyBaseAgent.getActivity(it -> BelvetiaMyLoadViewManager.show(it));


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getQuickAccostUserMan(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "上线通知推荐列表--男号：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "上线通知推荐列表--男号：", it2, null);

                }
        );

    }


    /**
     * 上报上线通知按住录语音客户端发送--计费
     *
     * @param test         Model
     * @param requestBack  接口返回回调
     */
    public static void updateChatV2(Follow test, RequestBack requestBack) {

        // No loading view is shown here, yet both consumers call close on it before doing anything
        // else.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateChatV2(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();
                    if (it != null) {
                        // Only a non-zero code gets the error toast, using the agent's activity
                        // and true. Code 0 goes to the callback with no feedback.
                        if (it.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), BelvetiaZyBaseAgent.getActivity(), it.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it, requestBack, "上报上线通知按住录语音客户端发送--计费：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上报上线通知按住录语音客户端发送--计费：", it2, null);

                }
        );
    }

    /**
     * 周通话结算详情
     *
     * @param test         多余参数
     * @param requestBack  接口返回回调
     */
    public static void weekCallDetail(Activity mActivity, WeekCallRequest test, RequestBack requestBack) {

        // Both consumers close the loading view and then call the Activity overload with null obj.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).weekCallDetail(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "周通话结算详情：", null, null);


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "周通话结算详情：", it2, null);
                }
        )

        ;

    }


    /**
     * 设置价格
     *
     * @param test         多余参数
     * @param requestBack  接口返回回调
     */
    public static void setVisualConfig(Activity mActivity, VideoConfig test, RequestBack requestBack) {

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).setVideoConfig(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "设置价格：", null, null);
                    // After the callback, any non-empty message is toasted whatever the code, so a
                    // successful reply that carries a message shows it too.
                    if (!TextUtils.isEmpty(it.getMsg())) {
                        ToastUtil.showToast(it.getMsg());
                    }


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "设置价格：", it2, null);
                }
        )

        ;

    }


    /**
     * 申请注销
     *
     * @param test         多余参数
     * @param requestBack  接口返回回调
     */
    public static void applyLogout(Activity mActivity, ResetAccountRequest test, RequestBack requestBack) {

        // The caller's ResetAccountRequest goes to applyLogout as built. Both consumers close the
        // loading view before the callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).applyLogout(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "申请注销：", null, null);


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "申请注销：", it2, null);
                }
        )

        ;

    }


    /**
     * 撤回注销
     *
     * @param test         多余参数
     * @param requestBack  接口返回回调
     */
    public static void recalledLogout(Activity mActivity, Test test, RequestBack requestBack) {

        // Mirrors applyLogout for recalledLogout, with the caller's Test as the body.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).recalledLogout(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, it, requestBack, "撤回注销：", null, null);


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "撤回注销：", it2, null);
                }
        )

        ;

    }


    /**
     * 请求亲密度
     *
     * @param otherId      要查看用户的IDid
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestChatPageIntimacy(long otherId, Object obj, int type, RequestBack requestBack) {

        // RequestUserInfo pairs the cached user id with otherId. type travels to the callback as
        // the trailing int.
        final RequestUserInfo getUserInfo = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), otherId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestIntimacy(getUserInfo).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取亲密度", null, obj, type);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取亲密度", it2, obj, type);
                }
        )

        ;

    }

    /**
     * 查询礼物清单(新版本图片)
     *
     * @param otherId      要查看用户的IDid
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void requestGiftListNew(long otherId, Object obj, int type, RequestBack requestBack) {

        // Same request shape as requestChatPageIntimacy, sent to requestGiftList.
        final RequestUserInfo getUserInfo = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), otherId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestGiftList(getUserInfo).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取礼物信息", null, obj, type);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取礼物信息", it2, obj, type);
                }
        )

        ;

    }


    /**
     * 查询我的装扮
     *
     * @param obj          多余参数
     * @param requestBack  接口返回回调
     */
    public static void myDressShow(Object obj, int type, RequestBack requestBack) {

        // MyInfo takes the cached id, AppUtils.getUiType() and the fixed channel string. There is
        // no guard on the id here, unlike introduceCheck.
        MyInfo myInfo = new MyInfo(CacheData.INSTANCE.getMUserId(), AppUtils.getUiType(), "f_mjy_oppo");
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestMyDressShow(myInfo).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取我的装扮", null, obj, type);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取我的装扮", it2, obj, type);
                }
        )

        ;

    }


    /**
     * 获取我的个人信息
     *
     * @param obj          多余参
     * @param requestBack  接口返回回调
     */
    public static void requestMinePageInfo(Object obj, int type, RequestBack requestBack) {
        // The cached id fills the first and third slots, with 0L between them. The guard reads
        // getA() on the built request, and when that is not positive nothing is sent and
        // requestBack is not called.
        final UserInfoRequest request = new UserInfoRequest(CacheData.INSTANCE.getMUserId(), 0L, CacheData.INSTANCE.getMUserId());
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserInfo(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // The teen setting from getTeenModel() is cached only for code 0 with non-null
                    // data. It is written before the callback, so the handler can read it.
                    if (it2 != null && it2.getCode() == 0) {
                        UserInfo data = it2.getData();
                        if (data != null) {
                            BelvetiaCacheData3.INSTANCE.setYoungSetting(data.getTeenModel());
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "获取我的个人信息", null, obj, type);


                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取我的个人信息", it2, obj, type);

                }
        )

        ;

    }


    /**
     * 获取当前服务器时间
     */
    public static void requestServerTime(Object obj, int type, RequestBack requestBack) {
        // A new Test wraps the cached id, and no guard is applied, so an unset id is still sent.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestServerTime(new Test(CacheData.INSTANCE.getMUserId())).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "获取服务器时间", null, obj, type);


                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取服务器时间", it2, obj, type);

                }
        )

        ;
    }

    /**
     * 登录
     *
     * @param request      登录参数
     * @param requestBack  接口返回回调
     */
    public static void login(LoginRequest request, Object obj, int type, RequestBack requestBack) {
        // The request goes to newlogin unchanged. The type value is forwarded to the callback as
        // the trailing int.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).newlogin(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "当前登录状态_", null, obj, type);

                }
                ,
                (it2) -> {
                    // The failure is logged under the ReLoginManager_ tag before the shared
                    // callback.
                    BelvetiaLogUtil.logLogic("ReLoginManager_", "当前登录状态_" + "结果：" + it2.getMessage());
                    BelvetiaRequestManagerBack.callback(null, requestBack, "当前登录状态_", it2, obj, type);
                }
        )

        ;

    }

    /**
     * 通知授权
     *
     * @param targetId     用户ID
     * @param requestBack  接口返回回调
     */
    public static void noticeAuth(Long targetId, int type, RequestBack requestBack) {
        // targetId is a boxed Long, passed into NoticeAuthRequest as given alongside the cached id
        // and type.
        NoticeAuthRequest request = new NoticeAuthRequest(CacheData.INSTANCE.getMUserId(), targetId, type);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).noticeAuth(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // Unlike most methods, onSuccess gets the whole reply rather than its data,
                    // and the code fills both integer slots. requestBack must be non-null.
                    requestBack.onSuccess(it2, it2.getMsg(), it2.getCode(), it2.getCode());

                }
                ,
                (it2) -> {
                    // The failure text is the label joined to the throwable's message, with code
                    // -1.
                    requestBack.onFail("通知授权" + it2.getMessage(), -1, 0);
                }
        )

        ;

    }

    /**
     * 男号获取每日缘分列表
     */
    public static void requestQuickAccostUserManV2(int type, Object obj, RequestBack requestBack) {

        // The label carries type, so the two modes log apart; for example, type 1 gives a label
        // ending in 1.
        String msg = "男号获取每日缘分列表--是不是弹框--" + type;
        // The id comes from AppUtils.getUserId(), not from CacheData as most methods here use.
        quickAccostRequest request = new quickAccostRequest(AppUtils.getUserId(), type);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getQuickAccostUserManV2(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaMyLoadViewManager.close();
                    BelvetiaRequestManagerBack.callback(it, requestBack, msg, null, obj);


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(null, requestBack, msg, it2, obj);


                }
        )

        ;

    }


    /**
     * 男号缘分搭讪-批量发送消息
     */
    public static void requestQuickAccostToUserByMan(Object obj, sendChatUpUser2 sendChatUpUser, RequestBack requestBack) {

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).quickAccostToUserByMan(sendChatUpUser).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    // Closes the loading view first. A non-zero code gets the error toast, and
                    // code 0 with a non-empty getA() on the data opens the dialog.
                    BelvetiaMyLoadViewManager.close();
                    if (it != null) {
                        if (it.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it.getCode(), BelvetiaZyBaseAgent.getActivity(), it.getMsg(), true);
                        } else {
                            if (it.getData() != null) {
                                if (!TextUtils.isEmpty(it.getData().getA())) {
                                    BelvetiaVipCenterManager mBelvetiaVipCenterManager = new BelvetiaVipCenterManager();
                                    mBelvetiaVipCenterManager.showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), it.getData().getA());
                                }
                            }
                        }
                    }
                    // The callback runs after the feedback for every reply, with obj and without a
                    // trailing int.
                    BelvetiaRequestManagerBack.callback(it, requestBack, "男号缘分搭讪-发送消息（批量）", null, obj);


                }
                ,
                (it2) -> {
                    BelvetiaMyLoadViewManager.close();

                    BelvetiaRequestManagerBack.callback(null, requestBack, "男号缘分搭讪-发送消息（批量）", it2, obj);


                }
        )

        ;

    }


    /**
     * 应用启动初始化
     */
    public static void appInit(RequestBack requestBack) {
        AppInitRequest request = new AppInitRequest(CacheData.INSTANCE.getMUserId(), "f_mjy_oppo", "3.5.2");
        // The request is logged with toString() before it is sent. The channel and version are
        // fixed strings.
        BelvetiaLogUtil.logLogic("应用启动初始化xx", request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).appInit(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    // Logs the returned data on success before passing the reply to the callback.
                    BelvetiaLogUtil.logLogic("应用启动初始化xx", "--成功结果= " + it.getData());


                    BelvetiaRequestManagerBack.callback(it, requestBack, "应用启动初始化xx", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "应用启动初始化xx", it2, null);

                }
        )

        ;

    }


    /**
     * 用户资料，一步注册
     */
    public static void completeBaseInfo(PerfectNew pn, RequestBack requestBack) {

        // The caller's PerfectNew is sent as built. There is no obj, so null fills that slot.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).completeBaseInfo(pn).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    BelvetiaRequestManagerBack.callback(it, requestBack, "上传用户资料，一步注册--", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上传用户资料，一步注册--", it2, null);

                }
        )

        ;

    }

    /**
     * 获取用户信息
     *
     * @param targetId     用户ID
     * @param requestBack  接口返回回调
     */
    public static void getUserData(final long targetId, RequestBack requestBack) {
        final PersonaRequest request = new PersonaRequest(CacheData.INSTANCE.getMUserId(), targetId);
        // Nothing is sent, and requestBack is not called, when getA() on the built request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserData(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    if (it != null) {
                        if (it.getCode() != 0) {
                            // Codes 2, 7 and 31 are not toasted, and any other non-zero code shows
                            // its message. For example, code 7 is silent and code 8 toasts. Every
                            // reply still reaches the callback.
                            if (it.getCode() != 2 && it.getCode() != 7 && it.getCode() != 31) {
                                ToastUtil.showToast(it.getMsg());
                            }
                        }
                    }
                    BelvetiaRequestManagerBack.callback(it, requestBack, "获取用户信息", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取用户信息", it2, null);

                }
        )

        ;

    }


    /**
     * 检查APP版本
     * 根据版本信息做更新
     */
    public static void checkAppVersion(RequestBack requestBack) {
        String install_market = "com.jaltavel.mjy";
        // install_market is a fixed package string. VersionCheck also gets the device model and OS
        // release from Build, plus two fixed version strings and the cached id.
        VersionCheck versionCheck = new VersionCheck("f_mjy_oppo", "3.5.2", CacheData.INSTANCE.getMUserId(), install_market, Build.MODEL, Build.VERSION.RELEASE, "3.5.0");

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).versionCheck(versionCheck).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {


                    BelvetiaRequestManagerBack.callback(it2, requestBack, "版本信息校验：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "版本信息校验：", it2, null);

                }
        );

    }

    /**
     * 获取房间信息
     */
    public static void getCallFee(RequestBack requestBack) {

        // Constants.roomId is read at call time, so whatever value it holds then is the one sent.
        CallFeeRequest callFeeRequest = new CallFeeRequest(AppUtils.getUserId(), Constants.roomId);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getCallFee(callFeeRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                        (it2) -> {

                            BelvetiaRequestManagerBack.callback(it2, requestBack, "获取房间信息：", null, null);

                        }
                        ,
                        (it2) -> {
                            BelvetiaRequestManagerBack.callback(null, requestBack, "获取房间信息：", it2, null);

                        }
                )

        ;

    }

    /**
     * 随机获取昵称（按当前用户性别）
     */
    public static void getRandomNickName(RequestBack requestBack) {

        // Uses the cached sex from CacheData. The overload below takes the sex from the caller.
        RandomNameRequest request = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMSex());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).randomNickName(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "随机获取昵称", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "随机获取昵称", it2, null);

                }
        );

    }

    /**
     * 随机获取昵称
     * sex为-1时按1处理
     */
    public static void getRandomNickName(int sex, RequestBack requestBack) {
        // -1 is replaced by 1 before the request. Every other value, including 0, is sent as
        // given.
        if (sex == -1) {
            sex = 1;
        }

        RandomNameRequest request = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).randomNickName(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).
                subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "随机获取昵称", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "随机获取昵称", it2, null);

                }
        );

    }

    /**
     * 获取个人主页信息
     */
    public static void requestPersonaHome(long touserId, RequestBack requestBack) {

        PersonaRequest personaRequest = new PersonaRequest(CacheData.INSTANCE.getMUserId(), touserId);
        // Nothing is sent when getA() on the request is not positive or touserId is exactly 0. A
        // negative touserId still goes out.
        if (personaRequest.getA() <= 0 || touserId == 0) {
            return;
        }


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getPersonaHome(personaRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "获取个人主页信息", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取个人主页信息", it2, null);
                }
        );

    }

    /**
     * 获取在线用户
     */
    public static void requestLineUser(RequestOnlineUserBean userBean, int lineType, RequestBack requestBack) {
        // The guard reads getA() on the caller's bean. lineType only shapes the label; for
        // example, lineType 2 gives a label ending in "2_".
        if (userBean.getA() <= 0) {
            return;
        }
        String msg = "获取在线用户" + lineType + "_";


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).onlineUserList(userBean).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    if (it2 != null) {
                        RespondOnlineUserList data = it2.getData();
                        if (data != null) {
                            TextUtils.isEmpty(data.getH());
                        }
                    }


                    // The callback runs before the tip toast below.
                    BelvetiaRequestManagerBack.callback(it2, requestBack, msg, null, null);

                    if (it2 != null) {
                        // The tip is shown only when getC() on the request bean is 1 and the
                        // reply's tips message is non-empty.
                        if (userBean.getC() == 1) {
                            String msg1 = it2.getTipsMsg();
                            if (!TextUtils.isEmpty(msg1) && msg1 != null) {
                                ToastUtil.showToast(msg1);
                            }
                        }
                    }
                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, msg, it2, null);
                }
        );

    }

    /**
     * 获取banner 列表
     */
    public static void getBannerList(RequestBack requestBack) {
        String pkgName = "com.jaltavel.mjy";
        bannerRequest bannerRequest = new bannerRequest(AppUtils.getUserId(), pkgName);
        // The guard reads getA() on the built request. When that is not positive, requestBack is
        // not called.
        if (bannerRequest.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getBannerList(bannerRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // Data, message and code go straight to onSuccess for any code, with no shared
                    // callback, so requestBack must be non-null.
                    requestBack.onSuccess(it2.getData(), it2.getMsg(), it2.getCode(), 0);

                }
                ,
                (it2) -> {
                    requestBack.onFail("获取banner列表" + it2.getMessage(), -1, 0);

                }
        );

    }

    /**
     * 上报每日签到
     */
    public static void uploadSign(RequestBack requestBack) {
        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());
        // Returns without a request or callback when getA() on the built H5menuResult is not
        // positive.
        if (h5menuResult.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestDaySign(h5menuResult).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "上报每日签到", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上报每日签到", it2, null);
                }
        );

    }

    /**
     * 新-实名认证获取信息
     */
    public static void getVerifyInfoNew(RequestBack requestBack) {

        // No guard on the cached id here. This and getVerifyInfoOld send the same H5menuResult
        // shape to different endpoints and report straight to requestBack.
        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserAuthInfo(h5menuResult).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    requestBack.onSuccess(it2.getData(), it2.getMsg(), it2.getCode(), 0);

                }
                ,
                (it2) -> {
                    requestBack.onFail("认证信息" + it2.getMessage(), -1, 0);

                }
        );

    }

    /**
     * 老-实名认证获取信息
     */
    public static void getVerifyInfoOld(RequestBack requestBack) {

        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getcertifiInfo(h5menuResult).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // Same direct reporting as getVerifyInfoNew: any code goes to onSuccess, and a
                    // failure goes to onFail with code -1.
                    requestBack.onSuccess(it2.getData(), it2.getMsg(), it2.getCode(), 0);

                }
                ,
                (it2) -> {
                    requestBack.onFail("认证信息" + it2.getMessage(), -1, 0);

                }
        );

    }

    /**
     * 获取问答信息
     */
    public static void requestQuestion(ImQuestionRequest imQuestionRequest, Object obj, int type, RequestBack requestBack) {

        // The caller's ImQuestionRequest is sent as built, with obj and type forwarded to the
        // callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestQuestion(imQuestionRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    BelvetiaRequestManagerBack.callback(it, requestBack, "问答信息", null, obj, type);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "问答信息", it2, obj, type);

                }
        )

        ;

    }

    /**
     * 从服务器端获取手机验证码
     *
     * @param pcr 验证码请求参数
     */
    public static void getTelCode(PhoneCodeRequest pcr, RequestBack requestBack) {
        // The loading view is shown directly with the agent's current activity, not through the
        // callback form used by requestOrder.
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity());


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getTelCode(pcr).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {

                    BelvetiaMyLoadViewManager.close();
                    // Code 0 reports success only when there is non-null data. Code 0 with null
                    // data calls nothing, and a null requestBack skips both branches.
                    if (it != null && it.getCode() == 0) {
                        if (requestBack != null) {
                            Object data = it.getData();
                            String msg = it.getMsg();
                            int code = it.getCode();
                            if (data != null) {
                                requestBack.onSuccess(data, msg, code, 0);
                            }


                        }

                    } else if (it != null) {
                        // A non-null reply with a non-zero code goes to onFail with the server's
                        // message and code. A null reply reaches no callback at all.
                        if (requestBack != null) {
                            String msg = it.getMsg();
                            int code = it.getCode();
                            requestBack.onFail(msg, code, 0);
                        }
                    }
                }
                ,
                (it2) -> {
                    // The error path uses the shared callback with null obj.
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取验证码", it2, null);
                }
        )

        ;

    }

    /**
     * 首充大礼包状态
     */
    public static void firstPayGiftCheck(RequestBack requestBack) {
        // UserId wraps the cached id with no guard, and the reply goes to the shared callback.
        UserId userId = new UserId(CacheData.INSTANCE.getMUserId());


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).firstPayGiftCheck(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "首充大礼包状态", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "首充大礼包状态", it2, null);

                }
        );

    }

    /**
     * 上传投稿_爱情故事投稿
     */
    public static void uploadLoveStoryInfo(LoveStoryRequest loveStoryRequest, RequestBack requestBack) {

        // The caller's LoveStoryRequest is sent as built. There is no obj, so null fills that
        // slot.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).uploadLoveStoryInfo(loveStoryRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it) -> {
                    BelvetiaRequestManagerBack.callback(it, requestBack, "上传投稿_爱情故事投稿", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "上传投稿_爱情故事投稿", it2, null);
                }
        );

    }

    /**
     * 获取未通过的投稿信息
     */
    public static void getLoveStoryNoPassInfo(long customerId, RequestBack requestBack) {
        // LoveNotPassRequest pairs the cached id with the caller's customerId.
        LoveNotPassRequest request = new LoveNotPassRequest(CacheData.INSTANCE.getMUserId(), customerId);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getLoveStoryNotPassInfo(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "获取未通过投稿信息_", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取未通过投稿信息_", it2, null);

                }
        );

    }

    /**
     * 获取版本信息
     */
    public static void getVersionInfo(final RequestBack requestBack) {

        // The new thread only builds and subscribes the chain. subscribe returns at once, so the
        // thread ends while the request runs on the schedulers set by ioToMain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VersionCheck versionCheck = new VersionCheck("f_mjy_oppo", "3.5.2", AppUtils.getUserId(),
                        "com.jaltavel.mjy", Build.MODEL, Build.VERSION.RELEASE, "3.5.0");

                RetrofitHelper.INSTANCE.getApiService(ApiService.class).versionCheck(versionCheck).
                        compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                        retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                        (it2) -> {
                            // The success callback is posted to BelvetiaZyBaseAgent.HANDLER as an
                            // extra step. The error consumer calls the shared callback directly
                            // instead.
                            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    BelvetiaRequestManagerBack.callback(it2, requestBack, "版本校验", null, null);
                                }
                            });

                        }
                        ,
                        (it2) -> {
                            BelvetiaRequestManagerBack.callback(null, requestBack, "版本校验", it2, null);

                        }
                );


            }
        }).start();


    }


    /**
     * 获取爱情入口数据
     */
    public static void getLoveStoryEnterInfo(RequestBack requestBack) {
        // The two trailing numbers are fixed. The guard checks getA() on the built request, and
        // when that is not positive requestBack is not called.
        LoveStoryEnterInfoRequest request = new LoveStoryEnterInfoRequest(AppUtils.getUserId(), 1, 2);

        if (request.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getLoveStoryEnterInfo(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "爱情入口数据", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "爱情入口数据", it2, null);

                }
        );


    }

    /**
     * 更新开关
     */
    public static void updateSayHello(SayHelloInfo info, RequestBack requestBack) {
        // The caller's SayHelloInfo is checked with getA() and dropped silently when that is not
        // positive.
        if (info.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateSayHello(info).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            // A non-zero code gets the error toast with the agent's activity.
                            // Every reply then goes to the callback.
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "更新开关:", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "更新开关:", it2, null);

                }
        );

    }

    /**
     * 获取通话记录列表
     */
    public static void requestCallRecord(int current, Object obj, RequestBack requestBack) {
        long mUserId = CacheData.INSTANCE.getMUserId();
        if (mUserId <= 0) {
            return;
        }
        // current goes into HomeFollow with the cached id, and only after the guard above has
        // rejected a non-positive id.
        final HomeFollow getFollow = new HomeFollow(mUserId, current);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getCallRecordList(getFollow).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {


                    BelvetiaRequestManagerBack.callback(it2, requestBack, "获取通话记录", null, obj);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "获取通话记录", it2, obj);


                }
        )

        ;

    }

    /**
     * 获取举报信息
     *
     * @param mActivity    上下文
     * @param userid       用户ID
     * @param touserId     对方ID
     * @param requestBack  接口返回回调
     */
    public static void getReportInfo(Activity mActivity, int userid, int touserId, RequestBack requestBack) {
        // userid and touserId are passed after the cached id, with no check on any of them.
        final ReportRequest request = new ReportRequest(CacheData.INSTANCE.getMUserId(), userid, touserId);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getReportInfo(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(mActivity, it2, requestBack, "获取举报信息：", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "获取举报信息：", it2, null);

                }
        )

        ;

    }

    /**
     * 阿里云OSS上传信息
     */
    public static void getOss(Activity mActivity, RequestBack requestBack) {
        // Returns without a request or callback when no positive id is cached.
        if (CacheData.INSTANCE.getMUserId() <= 0) {
            return;
        }
        Test test = new Test(CacheData.INSTANCE.getMUserId());

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getOssCfg(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    // Reported through the Activity overload under the checkOss label.
                    BelvetiaRequestManagerBack.callback(mActivity, it2, requestBack, "checkOss：", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(mActivity, null, requestBack, "checkOss：", it2, null);

                }
        )

        ;

    }

    /**
     * 获取视频特效配置
     */
    public static void getVideoEffectCfg(RequestBack requestBack) {
        if (CacheData.INSTANCE.getMUserId() <= 0) {
            return;
        }
        // Uses the same guard and Test body as getOss. The reply is logged under the HelloCfgV2
        // label.
        Test test = new Test(CacheData.INSTANCE.getMUserId());

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getVideoEffectCfg(test).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "HelloCfgV2：", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "HelloCfgV2：", it2, null);

                }
        );

    }

    /**
     * 阿里云实名认证
     */
    public static void aliYunCSSubmitAuth(AliSdkRequest request, RequestBack requestBack) {
        // Returns without a request or callback when getA() on the caller's request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).aliYunCSSubmitAuth(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "阿里云实名认证：", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "阿里云实名认证：", it2, null);

                }
        )

        ;

    }

    /**
     * 获取动态广场
     */
    public static void getDynamicSquare(DynamicMineRequest request, RequestBack requestBack) {
        // Returns without a request or callback when getA() on the caller's request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getdynamicPlaza(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "动态广场：", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "动态广场：", it2, null);

                }
        );

    }

    // 点赞请求进行中，防止重复点赞
    private static boolean isLikeIng = false;

    /**
     * 动态点赞
     */
    public static void dynamicLike(likeDynamicRequest request, RequestBack requestBack) {
        // Drops the call while an earlier like is still in flight. A dropped call never reaches
        // requestBack.
        if (isLikeIng) {
            return;
        }
        // Set before the timer and the request, so a second tap during this call returns at the
        // check above.
        isLikeIng = true;
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                isLikeIng = false;
                ToastUtil.showToast("点赞超时");
            }
        };
        // If no consumer has run within 3000 ms, the runnable clears the flag and shows a timeout
        // toast. The request keeps going, and its consumer still calls requestBack later. Retries
        // run before any consumer, so a slow, retried request can outlast the timer and let a new
        // like start.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(mRunnable, 3000);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getlikeDynamic(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // Each consumer clears the flag and cancels the timer before the callback, so
                    // no timeout toast follows a reply that arrives in time.
                    isLikeIng = false;
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(mRunnable);
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "动态点赞", null, null);


                }
                ,
                (it2) -> {
                    isLikeIng = false;
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(mRunnable);
                    BelvetiaRequestManagerBack.callback(null, requestBack, "动态点赞", it2, null);

                }
        );

    }

    /**
     * 获取动态（他人）
     */
    public static void dynamicOther(PersonaDynamicRequest request, RequestBack requestBack) {
        // Returns without a request or callback when getA() on the caller's request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestPersonaDynamic(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "用户动态", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "用户动态", it2, null);

                }
        );

    }

    /**
     * 获取动态（自己）
     */
    public static void dynamicSelf(DynamicMineRequest request, RequestBack requestBack) {
        // Same guard as dynamicOther, for the user's own dynamics.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestDynamicMine(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "我的动态", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "我的动态", it2, null);

                }
        );

    }

    /**
     * 更新隐身
     */
    public static void updateStealth(HideRequest request, RequestBack requestBack) {
        // Returns without a request or callback when getA() on the caller's request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateStealth(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "设置隐身：", null, null);

                    if (it2 != null) {
                        // After the callback, every non-null reply, code 0 included, goes through
                        // dealWithErrorReqToast.
                        BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                    }
                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "设置隐身：", it2, null);

                }
        );

    }

    // 评论请求进行中，防止重复提交
    private static boolean isCommentIng = false;

    /**
     * 提交评论
     */
    public static void commitComment(DynamicCommentRequest request, RequestBack requestBack) {
        if (isCommentIng) {
            return;
        }
        // Uses the same one-at-a-time scheme as dynamicLike, with its own flag and its own 3000 ms
        // timeout toast.
        isCommentIng = true;
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                isCommentIng = false;
                ToastUtil.showToast("评论超时");
            }
        };
        BelvetiaZyBaseAgent.HANDLER.postDelayed(mRunnable, 3000);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).commitComment(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    // Clears the flag and cancels the timer before the error toast and the
                    // callback.
                    isCommentIng = false;
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(mRunnable);
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "提交评论", null, null);


                }
                ,
                (it2) -> {
                    isCommentIng = false;
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(mRunnable);

                    BelvetiaRequestManagerBack.callback(null, requestBack, "提交评论", it2, null);

                }
        );

    }

    /**
     * 动态详情
     */
    public static void requestDynamicDetail(DynamicDetailRequest request, RequestBack requestBack) {
        // Returns without a request or callback when getA() on the caller's request is not
        // positive.
        if (request.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dynamicDetailRequest(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "动态详情", null, null);


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "动态详情", it2, null);

                }
        );

    }

    /**
     * 话题列表
     */
    public static void topicList(int pageNum, RequestBack requestBack) {
        if (CacheData.INSTANCE.getMUserId() <= 0) {
            return;
        }
        // pageNum goes into TopicReq with the cached id, after the guard above.
        TopicReq req = new TopicReq(CacheData.INSTANCE.getMUserId(), pageNum);


        RetrofitHelper.INSTANCE.getApiService(ApiService.class).topicList(req).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "话题广场列表：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "话题广场列表：", it2, null);

                }
        );

    }

    /**
     * 互动通知列表
     */
    public static void dynamicInteractNotify(DynamicNotifyReq req, RequestBack requestBack) {


        // No guard here; the caller's request is sent as given. A non-zero code gets the error
        // toast before the callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dynamicInteractNotify(req).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "互动通知列表：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "互动通知列表：", it2, null);

                }
        );

    }

    /**
     * 删除评论
     */
    public static void deleteComment(CommentDeleteReq req, RequestBack requestBack) {


        // The caller's request is sent as given, and every reply goes to the callback with no
        // toast.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).deleteComment(req).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "删除评论：", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "删除评论：", it2, null);

                }
        );

    }

    /**
     * 自定义招呼列表请求
     */
    public static void myHelloContentListV3(UserId userId, RequestBack requestBack) {


        // The caller's UserId is sent with no guard. A non-zero code gets the error toast before
        // the callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myHelloContentListV3(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "自定义招呼列表请求_new_", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "自定义招呼列表请求_new_", it2, null);

                }
        );

    }

    /**
     * 自定义招呼保存
     */
    public static void addHelloContent(addHelloContentRequest request, RequestBack requestBack) {


        // Same handling as myHelloContentListV3, for saving a greeting.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getaddHelloContent(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }

                    BelvetiaRequestManagerBack.callback(it2, requestBack, "自定义招呼保存_", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "自定义招呼保存_", it2, null);

                }
        );

    }

    /**
     * 自定义招呼编辑
     */
    public static void editHelloContent(editHelloContentRequest request, RequestBack requestBack) {


        // Same handling as myHelloContentListV3, for editing a greeting.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).geteditHelloContent(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "自定义招呼编辑_", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "自定义招呼编辑_", it2, null);

                }
        );

    }

    /**
     * 自定义招呼删除
     */
    public static void delHelloContent(delHelloContentRequest request, RequestBack requestBack) {


        // Same handling as myHelloContentListV3, for deleting a greeting.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getdelHelloContent(request).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "自定义招呼删除_", null, null);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "自定义招呼删除_", it2, null);

                }
        );

    }

    /**
     * 自定义招呼列表(审核过的)_new_
     */
    public static void myHelloContentCfg(int pageNum, int type, RequestBack requestBack) {
        if (CacheData.INSTANCE.getMUserId() <= 0) {
            return;
        }
        // The request gets type and a fixed 0. pageNum is not sent and only travels to the
        // callback as its trailing int, so pageNum 3 comes back to the caller as 3.
        HelloCfgReq req = new HelloCfgReq(CacheData.INSTANCE.getMUserId(), type, 0);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myHelloContentCfg(req).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    if (it2 != null) {
                        if (it2.getCode() != 0) {
                            BelvetiaSettingUtil.INSTANCE.dealWithErrorReqToast(it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg(), true);
                        }

                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "自定义招呼列表(审核过的)请求_new_", null, null, pageNum);

                }
                ,
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(null, requestBack, "自定义招呼列表(审核过的)请求_new_", it2, null, pageNum);

                }
        );

    }

    /**
     * 我的TAG，弹框开关配置
     */
    public static void myTab(RequestBack requestBack) {
        UserId userId = new UserId(CacheData.INSTANCE.getMUserId());
        // Returns without a request or callback when no positive id is cached.
        if (userId.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myTab(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "我的TAG，弹框开关配置", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "我的TAG，弹框开关配置", it2, null);

                }
        );

    }

    /**
     * 切换消息列表接口
     */
    public static void switchImTab(RequestBack requestBack) {
        UserId userId = new UserId(CacheData.INSTANCE.getMUserId());
        if (userId.getA() <= 0) {
            return;
        }
        // The debug log runs only after the guard passes, so no log line is written when the call
        // is skipped.
        BelvetiaLogUtil.d("切换消息列表接口", "网络请求switchImTab 1");

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).switchImTab(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "切换消息列表接口", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "切换消息列表接口", it2, null);

                }
        );

    }


    /**
     * 退出登录
     */
    public static void loginOut() {
        UserId userId = new UserId(CacheData.INSTANCE.getMUserId());
        if (userId.getA() <= 0) {
            return;
        }

        // Both consumers are empty: the reply and any final error are dropped, and the method
        // takes no callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).loginOut(userId).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                }
                ,
                (it2) -> {

                }
        );

    }

    /**
     * 来电上报
     *
     * @param type 来电类型
     */
    public static void videoComeReport(final long touserId, int type, RequestBack requestBack) {
        VideoComeReportRequest videoComeReportRequest = new VideoComeReportRequest(CacheData.INSTANCE.getMUserId(), touserId, type);
        // Returns without a request or callback when getA() on the built request is not positive.
        if (videoComeReportRequest.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).videoComeReport(videoComeReportRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "来电上报啊", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "来电上报啊", it2, null);

                }
        );


    }


    /**
     * 拨打界面 & 调用前做校验
     */
    public static void callBefore(final long touserId, int watchId, String token, int motionType, RequestBack requestBack) {
        VideoCall2 videoCall2 = new VideoCall2(CacheData.INSTANCE.getMUserId(), touserId, watchId, token, motionType);
        // Returns without a request or callback when getA() on the built request is not positive.
        if (videoCall2.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).callBefore(videoCall2).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    // getA() from the data is stored under KEY_VIDEO_INFO_UPLOAD_CALL before the
                    // callback runs. answerBefore writes the same getter under a separate key.
                    if (it2.getData() != null) {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_VIDEO_INFO_UPLOAD_CALL, it2.getData().getA());
                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "拨打校验信息", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "拨打校验信息", it2, null);

                }
        );


    }

    /**
     * 接听界面 & 调用前做校验
     */
    public static void answerBefore(final long touserId, int watchId, String token, int motionType, RequestBack requestBack) {
        VideoCall2 videoCall2 = new VideoCall2(CacheData.INSTANCE.getMUserId(), touserId, watchId, token, motionType);
        if (videoCall2.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).connectCallPreCheck(videoCall2).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    // Same step as in callBefore, stored under KEY_VIDEO_INFO_UPLOAD_ANSWER so the
                    // dial and answer results stay apart.
                    if (it2.getData() != null) {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_VIDEO_INFO_UPLOAD_ANSWER, it2.getData().getA());
                    }
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "接听校验信息", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "接听校验信息", it2, null);

                }
        );


    }


    /**
     * 坐驾上报
     */
    public static void reportZuoJia(int carId, RequestBack requestBack) {

        // LongIntRequest pairs the cached id with carId, with no guard on either.
        LongIntRequest longIntRequest = new LongIntRequest(CacheData.INSTANCE.getMUserId(), carId);

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).reportZuoJia(longIntRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {
                    BelvetiaRequestManagerBack.callback(it2, requestBack, "座驾上报", null, null);

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "座驾上报", it2, null);

                }
        );


    }


    /**
     * 自我介绍判断
     */
    public static void introduceCheck(RequestBack requestBack) {

        MyInfo myInfo = new MyInfo(CacheData.INSTANCE.getMUserId(), AppUtils.getUiType(), "f_mjy_oppo");
        // Returns without a request or callback when getA() on the built request is not positive.
        if (myInfo.getA() <= 0) {
            return;
        }

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).introduceCheck(myInfo).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {


                    // A non-zero code goes only to dealWithError, with the code in both integer
                    // slots, and requestBack is not called. Code 0 goes to the callback.
                    if (it2.getCode() != 0) {
                        BelvetiaSettingUtil.INSTANCE.dealWithError(it2.getCode(), it2.getCode(), BelvetiaZyBaseAgent.getActivity(), it2.getMsg());

                    } else {
                        BelvetiaRequestManagerBack.callback(it2, requestBack, "自我介绍检查", null, null);

                    }

                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "自我介绍检查", it2, null);

                }
        );


    }


    /**
     * 启动校验：上报当前域名（去掉协议头和斜杠）、版本和渠道
     */
    public static void checkIos(final RequestBack requestBack) {
        // The domain starts from the cached value in BelvetiaCacheData3 and falls back to a
        // built-in default when that is empty.
        String localDomain = BelvetiaCacheData3.INSTANCE.getChangeNetDomain();
        if (TextUtils.isEmpty(localDomain)) {
            localDomain = "https://api.chat.example/";
        }
        if (!TextUtils.isEmpty(localDomain) && localDomain != null) {
            if (localDomain.contains("https://")) {
                localDomain = localDomain.replace("https://", "");
            } else if (localDomain.contains("http://")) {
                localDomain = localDomain.replace("http://", "");
            }
            // Every slash is removed, not only the trailing one, so "host.example/api/" becomes
            // "host.exampleapi".
            if (!TextUtils.isEmpty(localDomain) && localDomain != null && localDomain.contains("/")) {
                localDomain = localDomain.replace("/", "");
            }
        }

        // The user id is sent as 0. The version comes from BelvetiaSystemUtil rather than the
        // hard-coded string used by appInit, checkAppVersion and getVersionInfo.
        UrlRequest request = new UrlRequest(0L, BelvetiaSystemUtil.getAppVer(), "f_mjy_oppo", localDomain);

        // This is the only call here that uses the service from BelvetiaRetrofitHelperCheckIos
        // instead of RetrofitHelper.
        BelvetiaRetrofitHelperCheckIos.INSTANCE.service().getCheckIos(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    // A reply with code 0 bypasses BelvetiaRequestManagerBack and calls onSuccess
                    // directly with the data. Any other code, a null reply, or a null requestBack
                    // goes through the shared callback instead.
                    if (it2 != null && it2.getCode() == 0 && requestBack != null) {
                        requestBack.onSuccess(it2.getData(), it2.getMsg(), it2.getCode(), 0);
                    } else {
                        BelvetiaRequestManagerBack.callback(it2, requestBack, "AppInit_校验aaaaaaa", null, null);


                    }


                }
                ,
                (it2) -> {

                    BelvetiaRequestManagerBack.callback(null, requestBack, "AppInit_校验aaaaaaa", it2, null);

                }
        );

    }


    /**
     * 装扮
     */
    public static void dressSet(int dress_type, String dressValue, int dress_value_type, Integer select, RequestBack requestBack) {


        // AppUtils.getUserId() supplies the id. select is a boxed Integer passed on as given.
        MyDressUpdateRequest myDressUpdateRequest = new MyDressUpdateRequest(AppUtils.getUserId(), dress_type, dressValue, dress_value_type, select);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dressSet(myDressUpdateRequest).
                compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new BelvetiaRetryWithDelay()).subscribe(
                (it2) -> {

                    // Same split as checkIos: code 0 with a non-null requestBack goes straight to
                    // onSuccess with the data, and anything else goes to the shared callback.
                    if (it2 != null && it2.getCode() == 0 && requestBack != null) {
                        requestBack.onSuccess(it2.getData(), it2.getMsg(), it2.getCode(), 0);
                    } else {
                        BelvetiaRequestManagerBack.callback(it2, requestBack, "装扮", null, null);

                    }


                }
                ,
                (it2) -> {

                    // Reached only after retries give up. The throwable goes to the shared
                    // callback with a null reply.
                    BelvetiaRequestManagerBack.callback(null, requestBack, "装扮", it2, null);

                }
        );

    }


}
