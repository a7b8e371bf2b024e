/*
 * Static dispatch for H5 page requests. doShare and doShare2 turn a string type code into WeChat
 * link sharing, a clipboard copy, WeChat image sharing or saving a base64 image. jumpTask maps an
 * integer type to navigation, a follow request, hello or paipai actions, or EventBus posts.
 * Results go back through an optional CallbackInt whose code depends on the task: 1 for a
 * completed action, 2 after opening notification settings and 3 after the location flow. Image
 * work waits for storage permission and runs from BelvetiaZyBaseAgent.HANDLER.
 */
package talnobex.com.zysj.mjy.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.Follow;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.base.core.eventbus.EventWeb;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BelvetiaMyWebManager {

    /**
     * Types "1" and "2" both share the link and differ only in the first argument, 1 or 0, passed
     * to shareToWxUrl2. Type "3" copies wxPath, not webUrl, to the clipboard. Any other type does
     * nothing.
     */
    public static void doShare(Activity context, final String wxPath, String type, final String title,
                               final String description, final String webUrl, final long userId,
                               final String username) {
        //分享到微信
        if ("1".equals(type)) {
            shareToWeiXin(context, 1, wxPath, webUrl, title, description);
        } else if ("2".equals(type)) {
            shareToWeiXin(context, 0, wxPath, webUrl, title, description);
        }
        //复制内容
        else if ("3".equals(type)) {
            copyData(context, wxPath);

        }
    }


    public static void doShare2(final Activity context, final String type, final String imgBase64) {
        // A null activity or an empty image shows an error toast and stops before any permission
        // request.
        if (context == null || TextUtils.isEmpty(imgBase64)) {
            ToastUtil.showToast("参数错误，请退出重新进入该页面");
            return;
        }
        // The permission check runs later from the handler's queue rather than inside the caller.
        BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {

                CallbackInt ci = new CallbackInt() {
                    @Override
                    public void onBack(int code) {
                        // Only code 1 from the permission check goes on. Type "4" shares the image
                        // to WeChat, "5" saves it, and any other type does nothing.
                        if (code == 1) {
                            if ("4".equals(type)) {
                                shareToWeiXin2(context, imgBase64);
                            } else if ("5".equals(type)) {
                                saveBase64ToPicture(context, imgBase64);
                            }
                        }
                    }
                };

                // The cast requires the activity to be a FragmentActivity. Any other Activity
                // throws ClassCastException here.
                BelvetiaPermissionAgent.checkRequest2((FragmentActivity) context, ci, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });


    }

    private static void shareToWeiXin(Activity context, int type, String wxPath, String webUrl, String title, String description) {
        BelvetiaShareUtils util = new BelvetiaShareUtils();
        util.shareToWxUrl2(type, context, wxPath, title, description, webUrl);
    }

    /**
     * Puts content on the system clipboard as plain text labelled "text", replacing the current
     * clip, then shows a confirmation toast.
     */
    public static void copyData(Activity context, String content) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", content);

        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        AppUtil.showToast(context, "复制成功");
    }


    public static void shareToWeiXin2(Activity context, String imgBase64) {
        BelvetiaShareUtils util = new BelvetiaShareUtils();
        util.shareToWXPicture(context, imgBase64);
    }

    public static void saveBase64ToPicture(Activity context, String imgBase64) {
        BelvetiaShareUtils util = new BelvetiaShareUtils();
        util.saveBase64ToPicture(context, imgBase64);
    }

    /**
     * type selects the action. id is parsed with AppUtils.toLong for types 7, 8, 10 and 26, and is
     * passed as a string to the chat for type 9. Values outside 1 to 27 fall through the switch
     * with no effect. hellpPaiPaiPre must be non-null for types 7 and 8.
     */
    public static void jumpTask(final Activity context, final int type, final String id,
                                boolean toChat, BelvetiaHelloPaiPaiPre hellpPaiPaiPre,
                                final CallbackInt callback) {
        switch (type) {
            case 1://发动态
                BelvetiaMFGT.INSTANCE.gotoSendDynamicActivityCheck(context, 0, "", false);
                BelvetiaShenCeTrackHelper.INSTANCE.publishDynamic("H5链接");
                break;
            case 2://跳转到消息页面
                BelvetiaMFGT.INSTANCE.gotoMessageTabFra(context);
                break;
            case 3://发现查看
                // Sex 0 opens the found tab, and any other value opens the recommend tab.
                if (CacheData.INSTANCE.getMSex() == 0) {
                    BelvetiaMFGT.INSTANCE.gotoHomeFoundFra(context);
                } else {
                    BelvetiaMFGT.INSTANCE.gotoHomeRecommendFra(context);
                }
                break;
            case 4:// 跳转到发现动态页面
                BelvetiaMFGT.INSTANCE.gotoDynamicTabFra(context);
                break;
            case 5:// 跳转到每日奖励
                AppUtils.startActivity(context, BelvetiaDailyRewardActivity.class, false);
                break;
            case 6:// 跳转到VIP开通页面
                talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setRechargeVipSuccess(false);
                AppUtils.startActivity(context, BelvetiaVipMemberCenterActivity.class, false);
                break;
            case 7:// Hello
                // The callback gets 1 only when helloBack reports code 0. Other codes leave it
                // silent.
                hellpPaiPaiPre.helloBack(AppUtils.toLong(id), "", "H5回调", (code, message, result) -> {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onBack(1);
                        }
                    }

                });
                break;
            case 8:// 排排
                // Same rule as hello: 1 only when paiPaiBack reports code 0.
                hellpPaiPaiPre.paiPaiBack(AppUtils.toLong(id), "", "H5回调", (code, message, result) -> {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onBack(1);
                        }
                    }
                });
                break;
            case 9:// 私聊
                BelvetiaIMNAgent.startChatActivity(context, id, "", "", "H5链接跳转");
                // The calling activity is closed right after the chat is started.
                context.finish();
                break;
            case 10:// 关注
                // Follows one user: the list holds only the parsed id and is sent together with
                // the current user's id.
                List<Long> ids = new ArrayList<>();
                ids.add(AppUtils.toLong(id));
                Follow follow = new Follow(CacheData.INSTANCE.getMUserId(), ids);

                // Only success is overridden here: it records a follow event and reports 1, so the
                // callback is not told of a failure.
                RequestManager.follow(context, follow, null, new RequestBack() {
                    @Override
                    public void onSuccess(Object obj, String msg, int requestId, int code) {
                        super.onSuccess(obj, msg, requestId, code);
                        BelvetiaShenCeTrackHelper.INSTANCE.follow("H5页面");
                        if (callback != null) {
                            callback.onBack(1);
                        }
                    }
                });
                break;
            case 11:// 跳转到自我介绍编辑页面
                BelvetiaMFGT.INSTANCE.goToSelfIntroductionAt(context, "", "");
                break;
            case 12:
                BelvetiaMFGT.INSTANCE.gotoEditHelloAt(context); //跳转到编辑hello
                break;
            case 13:
                BelvetiaMFGT.INSTANCE.gotoEditActivity(context, false);
                break;
            case 14:
                BelvetiaMFGT.INSTANCE.gotoVideoCoverAt(context); //跳转到编辑视频
                break;
            case 15:
                //打开系统通知设置
                BelvetiaMFGT.INSTANCE.gotoSystemPushSetting(context);
                // Reports 2 as soon as settings are launched, without knowing what the user
                // changed there.
                if (callback != null) callback.onBack(2);
                break;
            case 16:
                //打开定位
                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    BelvetiaMFGT.INSTANCE.gotoOpenLocation(context, isSuccess -> {
                        if (callback != null) {
                            callback.onBack(3);
                        }
                    });
                });
                break;
            case 17: // 约会折扣
                BelvetiaMFGT.INSTANCE.gotoDatingDiscountFra(context);
                break;
            case 18://高颜值入驻
                BelvetiaMFGT.INSTANCE.gotoDatingHighFra(context);
                break;
            case 19://约会活动列表
                BelvetiaMFGT.INSTANCE.gotoDatingActiveFra(context);
                break;
            case 20:
                // Types 20 and 21 only post an EventWeb carrying that number and an empty string,
                // and leave the handling to its subscribers.
                EventBus.getDefault().post(new EventWeb("", 20));
                break;
            case 21:
                EventBus.getDefault().post(new EventWeb("", 21));
                break;
            case 22://视频认证设置
                BelvetiaMFGT.INSTANCE.gotoVisualSettingActivity(context);
                break;
            case 23://家族广场
                BelvetiaMFGT.INSTANCE.gotoFamilyPlazaListFra(context);
                break;
            case 24://约会大厅
                BelvetiaMFGT.INSTANCE.gotoDatingListFra(context);
                break;
            case 25://语聊大厅
                BelvetiaMFGT.INSTANCE.gotoLiveListFra(context);
                break;
            case 26:// 单聊语聊房
                // A non-fragment activity skips the room launch without any notice. The id is
                // parsed as a long, and the other arguments are passed as fixed values.
                if (context instanceof FragmentActivity) {
                    ChatRoomPinsRouter.INSTANCE.launchChatRoomActivity((FragmentActivity) context, AppUtils.toLong(id), 10,"h5跳转语聊房");
                }
                break;
            case 27:// 我的语聊房
                BelvetiaMFGT.INSTANCE.gotoChatRoomFra(context);
                break;
        }
    }

}
