package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import belvetia.app.data.bean.GuardInfo;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import talnobex.belvetia.chat.base.page.DialogStyle1;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BelvetiaGuardOpenEvent;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * 守护：开通或延长守护（core/guard）、拒绝守护（core/rejectGuard），以及个人主页上的守护入口。
 * guardType 1 is a new guard, 2 extends a running one.
 */
public class BelvetiaGuardManager {

    /** Users whose "continue guarding?" confirmation was already shown in this run. */
    private static final Set<Integer> sureDialogShown = new HashSet<>();

    /**
     * Asks for confirmation and then opens (or extends) the guard on userId.
     */
    public void showGuardDialog(Activity activity, GuardInfo guardInfo, int userId, int guardType, int from) {
        if (activity == null || activity.isFinishing() || userId <= 0) {
            return;
        }
        String content;
        if (guardInfo != null && guardInfo.isGuarding()) {
            content = "您已守护TA" + guardInfo.getGuardDays() + "天，确认延长守护吗？";
        } else {
            content = "确认守护TA吗？";
        }
        new DialogStyle1().show(activity, content, index -> {
            if (index == 1) {
                openGuard(activity, userId, guardType, null);
            }
        });
    }

    /**
     * True when the confirmation for this user was shown before; the first call marks it shown.
     */
    public boolean hasShowGuardSureDialog(int userId) {
        return !sureDialogShown.add(userId);
    }

    /**
     * The sure button of a guard card in the chat: opens the guard on the card's goods and hands
     * the card message back when the server accepted it.
     */
    public void chatGuardCardSureClick(Activity activity, int targetUserId, int guardType, String viewGold, int viewPrice,
                                       List<Object> viewDays, long goodsId, int clickType, V2TIMMessage message,
                                       CallBackObj callback) {
        if (activity == null || targetUserId <= 0) {
            return;
        }
        int category = goodsId > 0 ? (int) goodsId : guardType;
        openGuard(activity, targetUserId, category, data -> {
            if (callback != null) {
                callback.onBack(message);
            }
        });
    }

    /**
     * Refuses the guard offered by userId.
     */
    public void refuseGuardBack(Activity activity, int userId, int flag, CallBackObj callback) {
        if (activity == null || userId <= 0) {
            return;
        }
        RequestManager.requestRefuseGuard(activity, CacheData.INSTANCE.getMUserId(), userId, new RequestBack() {
            @Override
            public void onSuccess(Object o, String s, int code, int tag) {
                super.onSuccess(o, s, code, tag);
                if (callback != null) {
                    callback.onBack(flag);
                }
            }
        });
    }

    /**
     * The guard entrance of someone else's persona page; one's own page hides it.
     */
    public void personGuardMoneyEntrance(Activity activity, PersonaRespond bean, int userId) {
        if (activity == null || bean == null) {
            return;
        }
        int id = AppUtil.getResourceId(activity, "personaGuardEntrance");
        View entrance = id == 0 ? null : activity.findViewById(id);
        if (entrance == null) {
            return;
        }
        if (CacheData.INSTANCE.getMUserId() == userId) {
            entrance.setVisibility(View.GONE);
            return;
        }
        entrance.setVisibility(View.VISIBLE);
        entrance.setOnClickListener(v -> showGuardDialog(activity, bean.getGuardInfo(), userId, bean.getGuardType(), 2));
    }

    private void openGuard(Activity activity, int userId, int category, CallBackObj success) {
        RequestManager.requestGuard(activity, CacheData.INSTANCE.getMUserId(), userId, category, new RequestBack() {
            @Override
            public void onSuccess(Object o, String s, int code, int tag) {
                super.onSuccess(o, s, code, tag);
                ToastUtil.showToast("守护成功");
                BelvetiaIMNAgent.updateChatPageBaseInfo();
                EventBus.getDefault().post(new BelvetiaGuardOpenEvent(0));
                if (success != null) {
                    success.onBack(o);
                }
            }

            @Override
            public void onFail(String msg, int code, int tag) {
                super.onFail(msg, code, tag);
                ToastUtil.showToast(msg);
            }
        });
    }
}
