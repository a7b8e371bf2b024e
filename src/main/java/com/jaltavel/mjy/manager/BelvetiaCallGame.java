/*
 * Runs an in-call mini game as chat messages of type 4. init wires a button that, when the peer's
 * version allows it, appends a local game message to the shared list. receivedGameMsg appends a
 * peer message that already carries the peer's result index. loadGameMsg binds a row and either
 * plays a one-time animation or shows the still icon for the result. For a local message with no
 * result, playGif picks a random index, stores it in the message and sends it to the peer. Index
 * -1 means no result yet; 0–2 select matching entries in gifList and iconList.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.App;
import com.jaltavel.mjy.R;

import belvetia.app.chat.widget.MaxHeightRecyclerView;

import talnobex.com.zysj.mjy.adapter.MsgAdapter;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.VersionUtil;

import java.util.List;
import java.util.Random;

public abstract class BelvetiaCallGame {

    /**
     * gifList and iconList are parallel: index i gives the animation and the still icon for the
     * same result, and loadMsgView hard-codes the same three icons for 0–2.
     */
    private static final int[] gifList = new int[]{R.drawable.lljytcbl_game_cut, R.drawable.lljytcbl_game_hand, R.drawable.lljytcbl_game_clothes};
    private static final int[] iconList = new int[]{R.mipmap.lljytcbl_game_cut_icon, R.mipmap.lljytcbl_game_hand_icon, R.mipmap.lljytcbl_game_close_icon};
    private static Random random;
    /**
     * Set through setFriendAppVer; when it is null or empty the version check in the click handler
     * is skipped and the game is allowed.
     */
    private static String friendAppVer;

    public static void init(View view, MsgAdapter adapter, List list, MaxHeightRecyclerView rvMessage, long sendId) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Click tracking is reported on both the rejected and the accepted path.
        view.setOnClickListener(v -> {
            // 对方版本低于1.8.30时无法参与游戏
            if (!TextUtils.isEmpty(friendAppVer) && VersionUtil.compareVersion(friendAppVer, "1.8.30") < 0) {
                ToastUtil.showToast(null, "对方版本过低，无法参与");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            track();
            sendMsg(adapter, list, rvMessage, sendId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static void setFriendAppVer(String friendAppVer) {
        BelvetiaCallGame.friendAppVer = friendAppVer;
    }

    private static int dataSize;

    private static void sendMsg(MsgAdapter adapter, List list, MaxHeightRecyclerView rvMessage, long sendId) {
        // The whole send, including the message creation, is skipped whenever
        // AppUtils.updateViewTime(1000) returns false.
        if (AppUtils.updateViewTime(1000)) {
            MessageBean messageBean = new MessageBean();
            messageBean.setMsgtype(4);
            messageBean.setReceivedGameMsg(false);
            messageBean.setSenderId("" + sendId);
            if (list == null) {
                return;
            }
            list.add(messageBean);
            // Scrolls to the item just appended; with 5 items in the list the view scrolls to
            // position 4.
            dataSize = list.size();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (dataSize > 0 && rvMessage != null) {
                rvMessage.scrollToPosition(dataSize - 1);
            }
        }
    }

    private static void track() {
        if (CacheData.INSTANCE.getMSex() == 0) {
            AppUtil.trackEvent(BelvetiaZyBaseAgent.getActivity(), "click_GameBT_Female_InVedioCall");
        } else {
            AppUtil.trackEvent(BelvetiaZyBaseAgent.getActivity(), "click_GameBT_Male_InVedioCall");
        }
    }

    /**
     * The peer's chosen index is stored directly and the message is marked received, so a later
     * playGif for it will not send a result back.
     */
    public static void receivedGameMsg(MsgAdapter adapter, List list, MaxHeightRecyclerView rvMessage, int randomIndex, long sendId) {
        MessageBean messageBean = new MessageBean();
        messageBean.setMsgtype(4);
        messageBean.setSenderId("" + sendId);
        messageBean.setShowGameGifType(randomIndex);
        messageBean.setReceivedGameMsg(true);
        if (list == null) {
            return;
        }
        list.add(messageBean);
        dataSize = list.size();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (dataSize > 0 && rvMessage != null) {
            rvMessage.scrollToPosition(dataSize - 1);
        }
    }

    public static void loadGameMsg(View view, MessageBean messageBean) {
        if (view == null || messageBean == null) {
            return;
        }
        ImageView callGameGif = view.findViewById(R.id.callGameGif);
        TextView callGameUserName = view.findViewById(R.id.callGameUserName);
        int showGameGifType = messageBean.getShowGameGifType();
        view.getBackground().setAlpha(40);
        view.setVisibility(View.VISIBLE);

        boolean isReceivedGameMsg = messageBean.isReceivedGameMsg();
        if (isReceivedGameMsg) {
            callGameUserName.setText("对方：");
            callGameUserName.setTextColor(Color.parseColor("#FFB56C"));
        } else {
            callGameUserName.setText("我方：");
            callGameUserName.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // 如果是对方发送的消息，而且有结果，播放一次动画，播放完后，显示图标
        if (isReceivedGameMsg && showGameGifType != -1 && !messageBean.isHasShowReceivedGameMsgGif()) {
            messageBean.setHasShowReceivedGameMsgGif(true);
            playGif(BelvetiaZyBaseAgent.getActivity(), callGameGif, messageBean, showGameGifType);
        } else {
            // Local messages and peer messages that were already animated go here.
            loadMsgView(messageBean, callGameGif, showGameGifType);
        }
    }

    /**
     * Values 0–2 show the still icon at once; -1 is a local message whose result is not chosen
     * yet, so playGif picks one and stores it, and later binds land in 0–2; any other value leaves
     * the image as it was.
     */
    private static void loadMsgView(MessageBean messageBean, ImageView callGameGif, int showGameGifType) {
        switch (showGameGifType) {
            case 0:
                callGameGif.setImageResource(R.mipmap.lljytcbl_game_cut_icon);
                break;
            case 1:
                callGameGif.setImageResource(R.mipmap.lljytcbl_game_hand_icon);
                break;
            case 2:
                callGameGif.setImageResource(R.mipmap.lljytcbl_game_close_icon);
                break;
            case -1:
                // 先随机一个
                playGif(BelvetiaZyBaseAgent.getActivity(), callGameGif, messageBean, -1);
                break;
            default:
                break;
        }
    }

    private static void playGif(Activity activity, ImageView callGameGif, MessageBean messageBean, int showGifType) {
        // If the activity is missing or finishing, nothing is chosen, stored or sent, so the
        // message keeps its previous index.
        if (activity == null || activity.isFinishing() || callGameGif == null) {
            return;
        }
        int randomIndex = getRandomIndex(showGifType);
        int gifResId = gifList[randomIndex];
        // The chosen index is written back to the bean so that rebinding shows the same result
        // instead of rolling again.
        messageBean.setShowGameGifType(randomIndex);

        callGameGif.setImageDrawable(null);
        BelvetiaGifUtil.show(activity, callGameGif, gifResId, 1);

        // 如果不是接收到对方的游戏消息，就需要发送(自己主动发送的)
        if (!messageBean.isReceivedGameMsg()) {
            App.Companion.sCall().sendGameResult(messageBean.getSenderId(), randomIndex);
        }

        // 播放完后，显示图标
        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> callGameGif.setImageResource(iconList[randomIndex]), 1500);
    }

    /**
     * -1 yields a uniform value in 0–2 from a lazily created shared Random; any other value is
     * returned as given.
     */
    private static int getRandomIndex(int showGifType) {
        if (showGifType != -1) {
            return showGifType;
        }
        if (random == null) {
            random = new Random();
        }
        int randomIndex = random.nextInt(3);
        return randomIndex;
    }

}
