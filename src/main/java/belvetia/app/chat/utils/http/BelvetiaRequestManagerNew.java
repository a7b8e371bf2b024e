/*
 * Static wrappers that send one network request each and route the answer back to the caller. Each
 * method builds a request body from its arguments and, in most methods, the current user id from
 * CacheData or AppUtils, then sends it through the RetrofitHelper service. The call is composed
 * with the shared scheduler transformer and wrapped in retryWhen, and both outcomes usually go to
 * a BelvetiaRequestManagerBack.callback overload with a log tag. A few handlers act on the
 * response first: they show toasts for non-zero codes, post an EventBus event, or write switches
 * into the CacheData singleton, which is the only state these methods share.
 */
package belvetia.app.chat.utils.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import belvetia.app.data.bean.CancelFollow;
import belvetia.app.data.bean.ChatBottomMoreReq;
import belvetia.app.data.bean.ConfessionRequest;
import belvetia.app.base.bean.BelvetiaHttpResult;
import belvetia.app.data.bean.EventReportReq;
import belvetia.app.data.bean.LiveAct;
import belvetia.app.data.bean.LongLongIntIntRequest;
import belvetia.app.data.bean.LongLongRequest;
import belvetia.app.data.bean.MyInfo;
import belvetia.app.data.bean.PointUpload;
import belvetia.app.data.bean.QuickTipsRequest;
import belvetia.app.data.bean.RandomNameRequest;
import belvetia.app.data.bean.RequestUserInfo;
import belvetia.app.data.bean.SendGift;
import belvetia.app.data.bean.TaskInfoRequest;
import belvetia.app.data.bean.Test;
import belvetia.app.data.bean.UserReq;
import belvetia.app.data.bean.UserSettingReq;
import belvetia.app.client.bean.emjReq;
import belvetia.app.client.bean.emoteSearchReq;
import belvetia.common.base.bean.sendImMessageRequest;
import belvetia.common.base.bean.sendImMessageRequestYIDUN;
import belvetia.base.common.bean.usePackageItemReq;
import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import talnobex.com.zysj.mjy.request.BelvetiaRequestManagerBack;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;

import talnobex.belvetia.common.lib.event.BelvetiaChatPageEventRes;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields; every member is a static request method that reuses the inherited static
 * callback overloads, so no instance is needed.
 */
public class BelvetiaRequestManagerNew extends BelvetiaRequestManagerBack {

    /**
     * 随机昵称
     */
    @SuppressLint("CheckResult")
    public static void getRandomNickName(final RequestBack back) {
        // Sex and user id are read from CacheData when the call is made, so the request uses
        // whatever the cache holds at that moment.
        int sex = CacheData.INSTANCE.getMSex();
        RandomNameRequest request = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        // Errors first pass through retryWhen, so the throwable lambda runs only once
        // BelvetiaRetryWithDelay stops resubscribing; both lambdas call the same callback, with a
        // null result on error, so one routine handles success and failure.
        RetrofitHelper.INSTANCE.service()
                .randomNickName(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "随机获取昵称", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "随机获取昵称", throwable, null));
    }

    /**
     * 发送IM 消息  new
     */
    @SuppressLint("CheckResult")
    public static void sendImMessageV2ByYiDun(sendImMessageRequestYIDUN request, Callback back) {
        // Unlike the other methods, this takes a bare Callback rather than a RequestBack: non-zero
        // codes, null data and errors all end silently in the empty handlers, so the caller hears
        // only about full success.
        RetrofitHelper.INSTANCE.service()
                .sendImMessageV2ByYiDun(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                            // All three checks must hold, e.g. code 0 with null data neither calls
                            // back nor touches the cache.
                            if (result != null && result.getCode() == 0 && result.getData() != null) {
                                if (back != null) {
                                    // back.callback() runs before the cache write below, so code
                                    // inside the callback that reads the YiDun token switch still
                                    // sees the previous value.
                                    back.callback();
                                }
                                CacheData.INSTANCE.setYdTokenSwitch(result.getData().getA());
                            }
                        },
                        throwable -> {
                        });


    }


    /**
     * 上报礼物
     */
    @SuppressLint("CheckResult")
    public static void reportGift(SendGift sendGift, Object obj, final int requestType, final RequestBack back) {
        // obj and requestType are passed through to the seven-argument callback so the caller can
        // match the response to what it sent.
        RetrofitHelper.INSTANCE.service()
                .sendGift(sendGift)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {

                    // code 18 is not shown as a toast
                    if (result != null
                            && result.getCode() != 0
                            && result.getCode() != 18) {
                        // For example, code 5 with a message shows that message, while code 0,
                        // code 18 or a null result show nothing; the callback below runs in every
                        // case.
                        ToastUtil.showToast(result.getMsg());
                    }

                    // A failed request is logged and also reported to back through the shared
                    // callback.
                    BelvetiaRequestManagerBack.callback(result, back, "上报礼物信息--new", null, obj, requestType);
                }, throwable -> {
                    // The failure is logged first and then reported through the shared callback
                    // with a null result.
                    BelvetiaLogUtil.e("上报礼物信息--new", "上报礼物状态：request fail");
                    BelvetiaRequestManagerBack.callback(null, back, "上报礼物信息--new", throwable, obj, requestType);
                });
    }


    /**
     * 使用礼物
     */
    @SuppressLint("CheckResult")
    public static void uesGift(usePackageItemReq sendGift, Object obj, final int requestType, final RequestBack back) {
        // Same flow as reportGift, but every non-zero code is toasted, including 18. It also uses
        // the same log tag as reportGift, so the two cannot be told apart in logs.
        RetrofitHelper.INSTANCE.service()
                .usePackageItem(sendGift)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {

                    if (result != null
                            && result.getCode() != 0) {
                        ToastUtil.showToast(result.getMsg());
                    }

                    // Runs after the toast whatever the code, so the RequestBack also sees failing
                    // codes.
                    BelvetiaRequestManagerBack.callback(result, back, "上报礼物信息--new", null, obj, requestType);
                }, throwable -> BelvetiaRequestManagerBack.callback(null, back, "上报礼物信息--new", throwable, obj, requestType));
    }

    /**
     * 上报点位 --老版本
     */
    @SuppressLint("CheckResult")
    public static void uploadPoint(PointUpload pointUpload, final int requestType, final RequestBack back) {
        // obj is fixed at null here; only requestType reaches the callback to tell responses
        // apart.
        RetrofitHelper.INSTANCE.service()
                .uploadPoint(pointUpload)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "上报后端点位--旧", null, null, requestType),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "上报后端点位--旧", throwable, null, requestType));
    }

    /**
     * 上报点位--新
     */
    @SuppressLint("CheckResult")
    public static void uploadPoint2(EventReportReq pointUpload, final int requestType, final RequestBack back) {
        // Same flow as uploadPoint, but it sends an EventReportReq to the uploadPoint2 endpoint
        // under its own log tag.
        RetrofitHelper.INSTANCE.service()
                .uploadPoint2(pointUpload)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "上报后端点位--new", null, null, requestType),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "上报后端点位--new", throwable, null, requestType));
    }

    /**
     * 作用：获取用户与IM 基本信息
     *
     * @param requestType 请求类型
     */
    @SuppressLint("CheckResult")
    public static void getChatPageBaseInfo(QuickTipsRequest request, Object obj, final int requestType, final RequestBack back) {
        // Both the caller and CacheData get the result: the shared callback receives it first, and
        // then the anti-cheat switch is cached on success.
        RetrofitHelper.INSTANCE.service()
                .getImPageInfo(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                    // Because the callback runs before the cache update, a RequestBack that reads
                    // the check-cheat switch during onSuccess still sees the old value.
                    BelvetiaRequestManagerBack.callback(result, back, "用户基本信息", null, obj, requestType);
                    // Only code 0 with data updates the switch; any other code or a null result
                    // leaves the previously cached value in place.
                    if (result != null && result.getCode() == 0 && result.getData() != null) {
                        // This assumes this endpoint's data is an impageinfo. Other data types
                        // would throw inside the success handler.
                        CacheData.INSTANCE.setCheckCheatSwitch(result.getData().getV1());
                    }
                }, throwable -> {
                    // The failure is logged before it is passed on, so the log line appears even
                    // when back is null.
                    BelvetiaLogUtil.logLogic("用户基本信息", "发起获取页面请求消息 失败");
                    BelvetiaRequestManagerBack.callback(null, back, "用户基本信息", throwable, obj, requestType);

                });
    }

    /**
     * 闪萌请求
     *
     * @param back 回调
     */
    @SuppressLint("CheckResult")
    public static void getCuteEmoJi(String keyword, final RequestBack back) {
        // The keyword is passed as given; the callback gets obj null and requestType 0, so callers
        // cannot use requestType to tell these responses apart.
        emoteSearchReq emojiRequest = new emoteSearchReq(AppUtils.getUserId(), keyword, 5, 0);
        RetrofitHelper.INSTANCE.service()
                .getemoteSearch(emojiRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "闪萌_", null, null, 0),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "闪萌_", throwable, null, 0));
    }

    /**
     * 请求 time
     *
     * @param obj         对象
     * @param requestType 请求类型
     */
    @SuppressLint("CheckResult")
    public static void requestServerTime(Object obj, final int requestType, final RequestBack back) {
        // The body wraps only the cached user id in a Test object; obj and requestType are passed
        // through to the callback untouched.
        RetrofitHelper.INSTANCE.service()
                .requestServerTime(new Test(CacheData.INSTANCE.getMUserId()))
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "获取服务器时间", null, obj, requestType),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "获取服务器时间", throwable, obj, requestType));
    }

    /**
     * 获取表情动图
     */
    @SuppressLint("CheckResult")
    public static void getEmoJiGif(final RequestBack back) {
        // Asks for the emote list with version 0L and a trailing 0, whereas getEmoJiGif2 passes
        // the caller's version and 1.
        emjReq emojiRequest = new emjReq(AppUtils.getUserId(), 0L, 0);
        RetrofitHelper.INSTANCE.service()
                .getemoteList(emojiRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(res -> BelvetiaRequestManagerBack.callback(res, back, "动图_", null, null, 0)
                        , r -> BelvetiaRequestManagerBack.callback(null, back, "动图_", r, null, 0));
    }

    /**
     * 获取表情动图
     */
    @SuppressLint("CheckResult")
    public static void getEmoJiGif2(int version, final RequestBack back) {
        // Shares the "动图_" tag and requestType 0 with getEmoJiGif, so a RequestBack used for both
        // gets no marker of which request answered.
        emjReq emojiRequest = new emjReq(AppUtils.getUserId(), version, 1);
        RetrofitHelper.INSTANCE.service()
                .getemoteList(emojiRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(res -> BelvetiaRequestManagerBack.callback(res, back, "动图_", null, null, 0)
                        , r -> BelvetiaRequestManagerBack.callback(null, back, "动图_", r, null, 0));
    }


    /*********************************************关注页api**************************************************/

    /**
     * 取消关注
     */
    @SuppressLint("CheckResult")
    public static void cancelFollow(Activity mActivity, CancelFollow cancelFollow, Object obj, final RequestBack back) {

        // Uses the callback overload that takes the Activity and has no requestType, so obj is the
        // only value passed through.
        RetrofitHelper.INSTANCE.service()
                .cancelFollow(cancelFollow)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(mActivity, result, back, "取消关注", null, obj),
                        throwable -> BelvetiaRequestManagerBack.callback(mActivity, null, back, "取消关注", throwable, obj));
    }


    /**
     * 上报IM消息 New
     */
    @SuppressLint("CheckResult")
    public static void reportIMMessage(sendImMessageRequest msgReport, Object obj, final int requestType, final RequestBack back) {

        // The success path calls back.onSuccess itself rather than the shared callback, so
        // onSuccess receives non-zero codes too and must check the code. A null result reaches
        // neither toast nor back.
        RetrofitHelper.INSTANCE.service()
                .sendImMessageV2(msgReport)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {

                    /*******处理Toast*******/
                    if (result != null && result.getCode() != 0) {
                        // codes 9, 10, 12 and 23 go to the chat page as an event instead of a toast
                        if (result.getCode() == 9
                                || result.getCode() == 10
                                || result.getCode() == 12
                                || result.getCode() == 23) {
                            // The event carries flag 51 together with the server's msg and code,
                            // so BelvetiaChatPageEventRes subscribers can react without a toast.
                            BelvetiaChatPageEventRes messageSendEventRes = new BelvetiaChatPageEventRes();
                            messageSendEventRes.setFlag(51);
                            messageSendEventRes.setMsg(result.getMsg());
                            messageSendEventRes.setCode(result.getCode());

                            // Posted on the default EventBus, so it reaches only subscribers
                            // registered at that moment.
                            EventBus.getDefault().post(messageSendEventRes);
                        } else {
                            // Other non-zero codes are toasted only when a message exists; e.g.
                            // code 7 with an empty msg shows nothing.
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }
                    } else if (result != null && result.getData() != null) {
                        // This branch is reached only when the code is 0 and data is present.
                        LiveAct liveAct = result.getData();
                        if (!TextUtils.isEmpty(liveAct.getV())) {
                            // The dialog appears only when the LiveAct's V text is non-empty.
                            AppUtils.showCancelHideDialog(liveAct.getV());
                        }
                    }
                    // Runs after whichever branch above ran, so an event or toast is shown before
                    // the caller hears about the result.
                    if (result != null && back != null) {
                        // requestType is passed through, but obj is dropped on this path; it
                        // reaches only the error callback.
                        back.onSuccess(result.getData(), result.getMsg(), result.getCode(), requestType);
                    }
                }, throwable -> BelvetiaRequestManagerBack.callback(null, back, "发送消息--sendImMessageV2", throwable, obj, requestType));
    }

    /*************************************************任务页面******************************************************/


    /**
     * 作用：领取任务奖励
     */
    @SuppressLint("CheckResult")
    public static void sendTaskResult(int taskId, final RequestBack back) {
        // The body pairs the user id from AppUtils with the task id.
        TaskInfoRequest taskInfoRequest = new TaskInfoRequest(AppUtils.getUserId(), taskId);
        RetrofitHelper.INSTANCE.service()
                .sendTaskResult(taskInfoRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "领取任务奖励", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "领取任务奖励", throwable, null));
    }

    /**
     * 作用：表白
     */
    @SuppressLint("CheckResult")
    public static void sendConfession(long nUserId, int state, RequestBack back) {
        // The body carries the user id from AppUtils, the target user and the state value, in that
        // order.
        ConfessionRequest confessionRequest = new ConfessionRequest(AppUtils.getUserId(), nUserId, state);
        RetrofitHelper.INSTANCE.service()
                .confessionState(confessionRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "表白状态", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "表白状态", throwable, null));
    }

    /**
     * Sends a UserReq that pairs the current user with nUserId to removeLoveRelation, and reports
     * through the five-argument callback under the "解除关系" tag.
     */
    @SuppressLint("CheckResult")
    public static void removeLoveRelation(long nUserId, RequestBack back) {
        UserReq userReq = new UserReq(AppUtils.getUserId(), nUserId);
        RetrofitHelper.INSTANCE.service()
                .removeLoveRelation(userReq)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "解除关系", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "解除关系", throwable, null));
    }

    /**
     * 作用：自动打卡开关
     */
    @SuppressLint("CheckResult")
    public static void autoClockInSwitch(UserSettingReq userSettingReq, final RequestBack back) {
        // The caller-built UserSettingReq is sent as is; nothing here adds the user id.
        RetrofitHelper.INSTANCE.service()
                .autoClockInSwitch(userSettingReq)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                    BelvetiaRequestManagerBack.callback(result, back, "自动打卡开关", null, null);
                }, throwable -> BelvetiaRequestManagerBack.callback(null, back, "自动打卡开关", throwable, null));
    }

    /**
     * 作用：视频秀
     */
    @SuppressLint("CheckResult")
    public static void requestVideoShow(long nUserId, final RequestBack back) {
        // The body holds the user id from AppUtils followed by the target nUserId.
        LongLongRequest request = new LongLongRequest(AppUtils.getUserId(), nUserId);
        RetrofitHelper.INSTANCE.service()
                .videoShow(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "视频秀", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "视频秀", throwable, null));
    }

    /**
     * 作用：问答类型
     */
    @SuppressLint("CheckResult")
    public static void questionAnswerIm(long managerId, int type, int content, final RequestBack back) {
        // type and content take the two int slots and both strings are null; no toast is shown on
        // failure, unlike the six-argument overload.
        LongLongIntIntRequest request = new LongLongIntIntRequest(AppUtils.getUserId(), managerId, type, content, null, null);
        RetrofitHelper.INSTANCE.service()
                .sendQuestionAnswerIm(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "问答类型", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "问答类型", throwable, null));
    }

    /**
     * Fuller overload that also sends answer and remark strings and toasts non-zero codes before
     * reporting.
     */
    @SuppressLint("CheckResult")
    public static void questionAnswerIm(long nManageId, int nId, int type, String answer, String remark, final RequestBack back) {
        // Here the int slots hold nId then type, whereas the other overload puts type first, so
        // the same slot means different things depending on which overload is called.
        LongLongIntIntRequest request = new LongLongIntIntRequest(AppUtils.getUserId(), nManageId, nId, type, answer, remark);
        RetrofitHelper.INSTANCE.service()
                .sendQuestionAnswerIm(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                            // A non-zero code shows the server message; the callback below still
                            // runs afterwards.
                            if (result != null && result.getCode() != 0) {
                                ToastUtil.showToast(result.getMsg());
                            }
                            BelvetiaRequestManagerBack.callback(result, back, "问答类型", null, null);
                        }
                        , throwable -> BelvetiaRequestManagerBack.callback(null, back, "问答类型", throwable, null));
    }

    /**
     * 作用：请求聊天底部 Tab
     */
    @SuppressLint("CheckResult")
    public static void requestChatBottomTabInfo(long nUserId, final RequestBack back) {
        // The UI type is sent as text, e.g. 2 becomes "2".
        ChatBottomMoreReq request = new ChatBottomMoreReq(AppUtils.getUserId(), nUserId, String.valueOf(AppUtils.getUiType()));
        RetrofitHelper.INSTANCE.service()
                .requestBottomTab(request)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                            // Failing codes are toasted here and still forwarded, so the
                            // RequestBack should not toast them again.
                            if (result != null && result.getCode() != 0) {
                                ToastUtil.showToast(result.getMsg());
                            }
                            BelvetiaRequestManagerBack.callback(result, back, "底部按钮", null, null);
                        }
                        , throwable -> BelvetiaRequestManagerBack.callback(null, back, "底部按钮", throwable, null));

    }


    /**
     * 作用：聊天页面 背景加载
     */
    @SuppressLint("CheckResult")
    public static void requestChatResource(final RequestBack back) {

        // The body combines the cached user id, the UI type and the configured channel.
        MyInfo myInfo = new MyInfo(CacheData.INSTANCE.getMUserId(), AppUtils.getUiType(), BelvetiaConfigValue.CHANNEL);
        // When getA() of the built body is zero or negative, the method returns before any request
        // and back is never called.
        if (myInfo.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.service()
                .requestChatResource(myInfo)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "当前加载的数据背景", null, null),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "当前加载的数据背景", throwable, null));
    }

    /**
     * Fetches the gift list for the cached user and nUserId, and passes obj and requestType
     * through to the seven-argument callback.
     */
    @SuppressLint("CheckResult")
    public static void requestGiftListNew(long nUserId
            , Object obj
            , final int requestType
            , final RequestBack back) {
        RequestUserInfo requestUserInfo = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), nUserId);
        RetrofitHelper.INSTANCE.service()
                .requestGiftList(requestUserInfo)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> BelvetiaRequestManagerBack.callback(result, back, "获取礼物信息", null, obj, requestType),
                        throwable -> BelvetiaRequestManagerBack.callback(null, back, "获取礼物信息", throwable, obj, requestType));
    }

    /**
     * 领取红包奖励
     */
    @SuppressLint("CheckResult")
    public static void redPacketReward(UserReq req, RequestBack requestBack) {
        // Responses go straight to requestBack, not through BelvetiaRequestManagerBack, with
        // requestType fixed at 0. A failed request goes through BelvetiaRequestManagerBack.
        RetrofitHelper.INSTANCE.service()
                .redPacketReward(req)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe((result) -> {
                    // Code 0 goes to onSuccess and any other code to onFail with the server
                    // message; requestType is 0 in both.
                    if (result.getCode() == 0) {
                        requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
                    } else {
                        requestBack.onFail(result.getMsg(), result.getCode(), 0);
                    }
                }, throwable -> BelvetiaRequestManagerBack.callback(null, requestBack, "领取红包奖励", throwable, null, 0));
    }
}
