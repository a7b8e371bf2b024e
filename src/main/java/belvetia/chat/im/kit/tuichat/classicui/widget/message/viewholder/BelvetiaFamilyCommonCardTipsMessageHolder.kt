/*
 * Renders a family card-tips message as a card with a background, a cover image, a title and
 * button text, and routes clicks by the numeric type of the body. layoutVariableViews reads the
 * body that BelvetiaFamilyCommonCardTipsMessageBean parsed. Types 1, 2 and 3 post events on the
 * default EventBus for other code to handle, while type 4 calls BelvetiaChatRoomCommonHelper
 * directly. Each branch reads its own args string, and any exception while parsing ends the click
 * with no action.
 */
package belvetia.chat.im.kit.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson

import belvetia.chat.im.kit.R
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder
import belvetia.chat.im.kit.tuichat.bean.message.BelvetiaFamilyCommonCardTipsMessageBean
import belvetia.app.data.bean.ChatRoomInfo
import belvetia.app.data.bean.FamilyCommonCardTipsMsgBodyData
import belvetia.app.data.bean.FamilyGameJoinArgs
import belvetia.app.data.bean.SexJumpConfig

import talnobex.belvetia.app.common.helper.BelvetiaChatRoomCommonHelper
import talnobex.belvetia.app.common.event.EventTogetherCardEve
import talnobex.belvetia.app.common.event.FamilyJoinLiveEvent
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus

/**
 * 家族自定义的卡片TIPS类型的消息样式
 */
class BelvetiaFamilyCommonCardTipsMessageHolder(itemView: View) :
    MessageContentHolder<BelvetiaFamilyCommonCardTipsMessageBean>(itemView) {

    /**
     * These views are looked up once, when the holder is built. They are reused for every message
     * later bound to it, so every bind must overwrite or clear them.
     */
    private val ivBackground = itemView.findViewById<ImageView>(R.id.ivBackground)
    private val ivCover = itemView.findViewById<ImageView>(R.id.ivCover)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvButton = itemView.findViewById<TextView>(R.id.tvButton)
    private val clTipsRoot: ConstraintLayout = itemView.findViewById(R.id.clTipsRoot)

    override fun getVariableLayout(): Int {
        return R.layout.lljytcbl_chat_family_recycle_item_common_card_message
    }

    override fun layoutVariableViews(
        itemBean: BelvetiaFamilyCommonCardTipsMessageBean,
        position: Int
    ) {
        // With no parsed body, the views and click listener are cleared and binding returns early.
        val msgBody: FamilyCommonCardTipsMsgBodyData? = itemBean.msgBody
        // Clearing is needed because a reused holder would otherwise keep the images, text and
        // click handler of the message it showed before.
        if (msgBody == null) {
            ivBackground.setImageDrawable(null)
            ivCover.setImageDrawable(null)
            tvTitle.text = ""
            tvButton.text = ""
            clTipsRoot.setOnClickListener(null)
            return
        }
        // The background is rounded with value 8 and falls back to the
        // lljytcbl_family_liveshare_bg resource. The cover below uses 6 and has no fallback.
        GlideUtilNew.loadRound(
            ivBackground,
            msgBody.background,
            BelvetiaGlideEnum.ALL,
            8,
            R.mipmap.lljytcbl_family_liveshare_bg
        )
        GlideUtilNew.loadRound(ivCover, msgBody.cover, BelvetiaGlideEnum.ALL, 6)
        tvTitle.text = msgBody.textMain
        tvButton.text = msgBody.textButton
        // The listener captures this bind's msgBody and position, so a click acts on the message
        // shown when the holder was last bound. A type outside 1 to 4 matches no branch and does
        // nothing.
        clTipsRoot.setOnClickListener { view: View? ->
            val type = msgBody.type        //跳转类型 1家直播间 2游戏房 3性别 4.房信息
            //点击区域
            when (type) {
                1 -> {
                    val intRoomId = AppUtils.stringToInt(msgBody.args)
                    // Only a positive id is posted. For example, if stringToInt yields 0 the click
                    // does nothing, while 1234 posts FamilyJoinLiveEvent with 1234L.
                    if (intRoomId > 0) {
                        EventBus.getDefault().post(
                            FamilyJoinLiveEvent(
                                intRoomId.toLong(),
                                2
                            )
                        )
                    }
                }

                2 -> {
                    //游戏房
                    val args = msgBody.args
                    // Null or empty args skip both parsing and reporting.
                    if (!args.isNullOrEmpty()) {
                        try {
                            val gameInfo =
                                Gson().fromJson(args, FamilyGameJoinArgs::class.java)
                            // The parsed FamilyGameJoinArgs object is itself the event that is
                            // posted.
                            gameInfo?.let {
                                EventBus.getDefault().post(it)
                            }
                            // 点击埋点
                            BelvetiaServerReportUtil.getInstance().setReportEvent(
                                BelvetiaEventReportEm.click_gameCard_inFamilyChat_uv
                                    .eventID
                            )
                            // Both the uv and the pv event ids are reported whenever parsing did
                            // not throw, even when it produced null and nothing was posted.
                            BelvetiaServerReportUtil.getInstance().setReportEvent(
                                BelvetiaEventReportEm.click_gameCard_inFamilyChat_pv
                                    .eventID
                            )
                        } catch (e: Exception) {
                        }

                    }
                }

                3 -> {
                    //性别跳转
                    val args = msgBody.args
                    if (!args.isNullOrEmpty()) {
                        try {
                            val jumpConfig =
                                Gson().fromJson(args, SexJumpConfig::class.java)
                            jumpConfig?.let {
                                // A cached mSex of 1 selects maleJumpConfig, and any other value,
                                // including 0, selects femaleJumpConfig. Both branches post
                                // EventTogetherCardEve with eventType 0, the bound position, and
                                // that config's page and url. The remaining arguments are fixed
                                // zero and empty values.
                                if (CacheData.mSex == 1) {
                                    EventBus.getDefault().post(
                                        EventTogetherCardEve(
                                            eventType = 0,
                                            position = position,
                                            page = jumpConfig.maleJumpConfig.page,
                                            url = jumpConfig.maleJumpConfig?.url!!,
                                            0L,
                                            0L,
                                            "",
                                            "",
                                        )
                                    )
                                } else {
                                    EventBus.getDefault().post(
                                        EventTogetherCardEve(
                                            eventType = 0,
                                            position = position,
                                            page = jumpConfig.femaleJumpConfig.page,
                                            url = jumpConfig.femaleJumpConfig
                                                ?.url!!,
                                            0L,
                                            0L,
                                            "",
                                            "",
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                4 -> {
                    // 房信息卡片
                    try {
                        // Unlike types 2 and 3, this branch has no empty check. Gson returns null
                        // for null or empty args, so the let below is skipped and nothing happens.
                        val chatRoomInfo: ChatRoomInfo? =
                            Gson().fromJson<ChatRoomInfo>(
                                msgBody.args,
                                ChatRoomInfo::class.java
                            )
                        chatRoomInfo?.let {
                            // Jumps to the parsed roomId with the fixed arguments 3 and "家族".
                            BelvetiaChatRoomCommonHelper
                                .jumpToChatRoom(
                                    chatRoomInfo.roomId, 3, "家族"
                                )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
