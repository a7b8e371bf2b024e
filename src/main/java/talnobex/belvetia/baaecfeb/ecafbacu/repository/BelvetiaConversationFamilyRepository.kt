/*
 * Builds the display model for the user's single family group chat by combining a network
 * tab-switch response, the user's family info and the locally stored conversation.
 * `updateSwitchIMTab` fetches the tab response, records its red-packet flag and publishes the bean
 * into a state flow. `queryFamilyConversation` calls it first and then returns a flow driven by
 * that state flow: it fetches family info, observes the database row for the family group, parses
 * the stored JSON and turns the last message into preview text, tips, icons and colours through
 * `asFamilyConversationInfo`. The red-packet flag is shared state: the network response writes it,
 * a red-package custom message sets it to true, and every build reads it to choose the red-packet
 * icon.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.repository

import android.content.res.Resources
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.baaecfeb.ecafbacu.R
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean
import belvetia.baaecfeb.ecafbacu.bean.message.BelvetiaCustomElemBaseMessageBean
import belvetia.baaecfeb.ecafbacu.bean.message.BelvetiaLocalCustomMessageBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import talnobex.belvetia.baaecfeb.ecafbacu.helper.BelvetiaConversationParseHelper
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.formatAsDisplayTime
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 车队会话仓储层
 */
class BelvetiaConversationFamilyRepository : BelvetiaBaseRepository() {

    private val TAG = "BelvetiaConversationFamilyRepository"

    /**
     * Holds the latest tab-switch bean and starts at null, which `filterNotNull` in
     * `queryFamilyConversation` drops, so nothing is emitted until a request succeeds; as a
     * StateFlow, assigning a value equal to the current one does not re-emit.
     */
    private val switchIMTabFlow by lazy { MutableStateFlow<BelvetiaSwitchImTabBean?>(null) }
    /**
     * Written by `updateSwitchIMTab`, by `updateHasUnclaimedRedPacket` and by the builder when it
     * sees a red-package message, and read by the builder off the IO dispatcher, hence an atomic
     * rather than a plain field.
     */
    private val hasUnclaimedRedPacket = AtomicBoolean(false) //是否有未点击的红包

    private val parseHelper by lazy { BelvetiaConversationParseHelper() }
    private val apiRepository by lazy { BelvetiaConversationApiRepository() }

    /**
     * 设置是否有未点击的红包
     */
    fun updateHasUnclaimedRedPacket(isHasNewRedPacket: Boolean) {
        hasUnclaimedRedPacket.set(isHasNewRedPacket)
    }

    /**
     * Only a Success result changes state; Failure and any other result leave both the flag and
     * the flow value as they were.
     */
    suspend fun updateSwitchIMTab() {
        BelvetiaLogUtil.d(TAG, "网络请求switchImTab 3")
        when (val result = apiRepository.switchImTab()) {
            is BelvetiaHttpResult.Success -> {
                val bean = result.data
                // The flag is set before the bean is published so that a collector reacting to the
                // new value already reads the updated flag when it builds the red-packet icon; a
                // null bean or family counts as false.
                updateHasUnclaimedRedPacket(bean?.family?.hasUnclaimedRedPacket ?: false)
                // A Success carrying null data stores null here, which downstream `filterNotNull`
                // ignores, so collectors keep their last result.
                switchIMTabFlow.value = bean
            }

            is BelvetiaHttpResult.Failure -> {

            }

            else -> {

            }
        }
    }

    /**
     * 查询车队会话
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun queryFamilyConversation() = run {

        // Suspends until the tab request finishes, so the caller receives the flow only after the
        // state flow has had a chance to be filled; each call issues a fresh request.
        updateSwitchIMTab()

        // Every non-null tab value runs this whole chain again, including a new family-info
        // request when the user has a family.
        switchIMTabFlow
            .filterNotNull()
            .map { switchImTabBean ->
                val userFamilyInfoBean =
                    if (switchImTabBean.family?.haveFamily == true) {
                        //1. 获取用户车队信息
                        val result = apiRepository.getUserFamilyInfo()
                        // A failed request or null data falls back to an empty info bean, so the
                        // chain still emits and the screen still gets the tab data.
                        if (result is BelvetiaHttpResult.Success) {
                            result.data ?: BelvetiaUserFamilyInfoBean()
                        } else {
                            BelvetiaUserFamilyInfoBean()
                        }
                    } else {
                        // Without a family, the info request is skipped entirely.
                        BelvetiaUserFamilyInfoBean()
                    }

                Pair(switchImTabBean, userFamilyInfoBean)
            }
            .transformLatest { pair ->
                val switchImTabBean = pair.first
                // `transformLatest` cancels the database observation started for the previous tab
                // value as soon as a new one arrives, so only the newest family's row is watched.
                val userFamilyInfoBean = pair.second

                //2. 先去查询本地数据库
                val familyId = switchImTabBean.family?.familyId ?: ""
                val dbResultFlow =
                    if (switchImTabBean.family?.haveFamily == true && familyId.isNotEmpty()) {
                        // A missing row maps to a null extraIM, which later yields a null
                        // conversationInfo instead of ending the flow.
                        BelvetiaConversationDaoRepository.getInstance()
                            .queryFamilyConversation(
                                userId = BelvetiaAppAccountHelper.userId,
                                conversationID = if (familyId.contains(
                                        "group_",
                                        true
                                    )
                                ) familyId else "group_${familyId}"
                            )
                            .map { entity ->
                                Triple(
                                    entity?.extraIM,
                                    userFamilyInfoBean,
                                    switchImTabBean
                                )
                            }
                    } else {
                        // Emits exactly once with no stored conversation, so a user without a
                        // family still receives family info whose conversationInfo is null.
                        flowOf(
                            Triple(
                                null,
                                userFamilyInfoBean,
                                switchImTabBean
                            )
                        )
                    }

                // Keeps forwarding every database change until the next tab value cancels it; this
                // upstream part, network and database included, runs on the IO dispatcher.
                emitAll(dbResultFlow)
            }
            .flowOn(Dispatchers.IO)
            .map { triple ->
                val extraIM = triple.first
                // This mapping runs on the Default dispatcher because of the trailing `flowOn`; an
                // empty extraIM skips parsing.
                val dbFamilyConversationBean =
                    if (!extraIM.isNullOrEmpty()) {
                        // Malformed stored JSON becomes null and is treated the same as having no
                        // conversation.
                        try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaIMConversationBean>(
                                extraIM,
                                object : TypeToken<BelvetiaIMConversationBean>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else null

                val userFamilyInfoBean = triple.second
                val familyInfoBean = triple.third

                // Merges the parsed preview and the tab response's family section into the fetched
                // info bean without altering its other fields.
                userFamilyInfoBean.copy(
                    conversationInfo = asFamilyConversationInfo(
                        dbFamilyConversationBean?.conversation,
                        familyInfoBean
                    ),
                    familyBean = familyInfoBean.family
                )
            }
            .flowOn(Dispatchers.Default)
    }

    /**
     * 解析会话信息
     */
    private fun asFamilyConversationInfo(
        conversation: BelvetiaIMConversationBean.Conversation?,
        switchImTabBean: BelvetiaSwitchImTabBean?,
    ): BelvetiaUserFamilyInfoBean.FamilyConversationInfoBean? {
        // Returns null when either the conversation or its last message is null; otherwise fills
        // the preview fields step by step, with later steps able to overwrite earlier ones.
        conversation?.lastMessage?.let {
            var messageText: String? = null
            var tipsText: CharSequence? = null
            var tipsTextColor = 0
            var givenIconResId = 0
            var hasNewLocalCustomData = false

            // Element type 1 shows "nickname：text", unless status is 6, in which case a recall
            // notice is shown, worded differently when the sender is the current user.
            if (it.elemType() == 1) {
                messageText = if (it.status() == 6) {
                    if (it.isSelf()) {
                        "你撤回了一条消息"
                    } else {
                        "${it.nickName()}撤回了一条消息"
                    }
                } else {
                    "${it.nickName()}：${it.textElem()}"
                }
            } else if (it.elemType() == 3) {
                // Types 3 and 4 show only the sender's nickname plus a fixed bracketed label.
                messageText = "${it.nickName()}：[图片]"
            } else if (it.elemType() == 4) {
                messageText = "${it.nickName()}：[语音]"
            } else if (it.elemType() == 2) {
                // For type 2 the preview text starts as null and is set only by cloud custom data
                // below; here the payload bytes are decoded as a string and parsed, and any
                // failure leaves the bean null.
                var messageBean: BelvetiaCustomElemBaseMessageBean<*>? = null
                it.customElem()?.data()?.let { data ->
                    if (data.isNotEmpty()) {
                        val str = String(data)
                        messageBean = if (str.isNotEmpty()) {
                            try {
                                GsonFactory.getSingletonGson().fromJson<BelvetiaCustomElemBaseMessageBean<Any>>(
                                    str,
                                    object :
                                        TypeToken<BelvetiaCustomElemBaseMessageBean<Any>>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        } else null
                    }
                }

                //未读的礼物显示礼物图标，红包标记为有未领取红包
                messageBean?.type
                    ?.let { type ->
                        when (type) {
                            "Family:Biz:Gift" -> {
                                // The gift icon appears only while the gift message is unread.
                                if (!it.isRead()) {
                                    givenIconResId = R.mipmap.lljytcbl_conversation_ic_gift3
                                }
                            }

                            "Family:Biz:RedPackage" -> {
                                // This only ever sets the shared flag to true; it is cleared only
                                // by a later tab response or by an explicit
                                // `updateHasUnclaimedRedPacket(false)`, and it is read at the end
                                // of this same build.
                                updateHasUnclaimedRedPacket(true)
                            }

                            else -> {}
                        }
                    }

                //构建云端自定义数据消息
                val buildCloudTips = { data: BelvetiaMsgCustomInfoBean, type: String? ->
                    val shortText = if (it.isSelf()) data.senderShortText else data.otherShortText
                    if (!shortText.isNullOrEmpty()) {
                        // The short text depends on whether the current user sent the message; tip
                        // and self-introduction types, or a missing nickname, show it bare,
                        // otherwise it becomes, for example, "A：hello" for sender "A" and short
                        // text "hello". An empty short text leaves the preview unchanged.
                        messageText = if (type == "Family:Biz:Tip"
                            || type == "Family:Biz:IntroduceOneself"
                            || it.nickName().isNullOrEmpty()
                        ) {
                            shortText
                        } else {
                            "${it.nickName()}：${shortText}"
                        }
                    }

                    val buildSenderTips = { prefixText: String?, isExpired: Boolean ->
                        if (!prefixText.isNullOrEmpty()) {
                            // Icon types 1 to 4 each choose between a normal and an expired
                            // drawable, and any other type gets no icon; nothing is set when the
                            // prefix is empty.
                            tipsText = parseHelper.buildTipsText(
                                str = prefixText,
                                icon = when (data.iconType) {
                                    1 -> {
                                        if (isExpired) {
                                            diamondIcon2
                                        } else {
                                            diamondIcon
                                        }
                                    }

                                    2 -> {
                                        if (isExpired) {
                                            timeIcon2
                                        } else {
                                            timeIcon
                                        }
                                    }

                                    3 -> {
                                        if (isExpired) {
                                            giftIcon2
                                        } else {
                                            giftIcon
                                        }
                                    }

                                    4 -> {
                                        if (isExpired) {
                                            bagIcon2
                                        } else {
                                            bagIcon
                                        }
                                    }

                                    else -> null
                                },
                                iconSize = BelvetiaArmsUtils.dp2px(16)
                            )

                            // Expired tips use the grey colour, live ones the red one.
                            tipsTextColor = if (isExpired) {
                                color8E8E93
                            } else {
                                colorFF3B30
                            }
                        }
                    }

                    if (it.isSelf()) {//发送方的
                        // Expiry compares expireTime with the current time in milliseconds; a null
                        // or zero expireTime never counts as expired, so such a tip stays red.
                        buildSenderTips(
                            data.senderShortPrefix,
                            (data.expireTime ?: 0) > 0 && System.currentTimeMillis() > (data.expireTime
                                ?: 0)
                        )
                    } else {
                        // An unread message addressed to the current user shows the receiver
                        // prefix in red with no icon; once it is read, or when addressed to
                        // someone else, the other-party prefix with icon rules applies.
                        if (data.receiverId == BelvetiaAppAccountHelper.userId.toString()
                            && !it.isRead()
                        ) {
                            //接收人的
                            if (!data.receiverShortPrefix.isNullOrEmpty()) {
                                // Uses the single-argument form of `buildTipsText`, so no icon or
                                // icon size is passed here.
                                tipsText = parseHelper.buildTipsText(data.receiverShortPrefix)
                                tipsTextColor = colorFF3B30
                            }
                        } else {
                            buildSenderTips(
                                data.otherShortPrefix,
                                (data.expireTime ?: 0) > 0 && System.currentTimeMillis() > (data.expireTime
                                    ?: 0)
                            )
                        }
                    }
                }

                // The cloud JSON is parsed as a generic map, and its "CustomData" entry is
                // serialized back to JSON and parsed again as a typed bean, since the map holds
                // only generic values; any parse failure or a missing entry skips the cloud tips.
                it.cloudCustomData()
                    .takeIf { cloudCustomData ->
                        cloudCustomData.isNotEmpty()
                    }?.let { cloudCustomData ->
                        val map = try {
                            GsonFactory.getSingletonGson().fromJson<Map<String, Any>>(
                                cloudCustomData,
                                object : TypeToken<Map<String, Any>>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }

                        map?.get("CustomData")?.let { customData ->
                            val text = GsonFactory.getSingletonGson().toJson(customData)
                            val baseBean = if (text.isEmpty()) null
                            else {
                                try {
                                    GsonFactory.getSingletonGson().fromJson<BelvetiaMsgCustomInfoBean>(
                                        text,
                                        object :
                                            TypeToken<BelvetiaMsgCustomInfoBean>() {}.type
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            }


                            if (baseBean != null) {
                                // The custom message type parsed earlier decides whether the short
                                // text gets a nickname prefix.
                                buildCloudTips(baseBean, messageBean?.type)
                            }
                        }
                    }

                // Local data that is empty, or exactly equal to the literal marker string, is
                // ignored; parsed data with msgType 37 flags the conversation as having new local
                // data.
                it.localCustomData()
                    .takeIf { localCustomData ->
                        !localCustomData.isNullOrEmpty() && localCustomData != "已领取"
                    }?.let { localCustomData ->
                        val baseBean = try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaLocalCustomMessageBean>(
                                localCustomData,
                                object : TypeToken<BelvetiaLocalCustomMessageBean>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }

                        if (baseBean?.msgType == 37) {
                            hasNewLocalCustomData = true
                        }
                    }
            }

            // A preview of any element type containing the fragment {"body": is replaced with the
            // unsupported-message text.
            if (messageText?.contains("{\"body\":") == true) {
                messageText = "暂不支持此类型消息"
            }

            // An @ mention replaces any tips text built above, but the tips colour chosen above is
            // kept.
            val aitMessage = toAitMessage(conversation.groupAtUserList())
            if (!aitMessage.isNullOrEmpty()) {
                tipsText = aitMessage
            }

            // The message timestamp is in seconds and is converted before formatting, e.g. 90
            // becomes 90000 ms; mute defaults to false when the tab response has no family
            // section.
            val conversationInfo = BelvetiaUserFamilyInfoBean.FamilyConversationInfoBean(
                conversation = conversation,
                messageText = messageText,
                timeText = (it.timestamp()
                    .toDuration(DurationUnit.SECONDS).inWholeMilliseconds).formatAsDisplayTime(),
                tipsText = tipsText,
                tipsTextColor = tipsTextColor,
                redPacketIconResId = if (hasUnclaimedRedPacket.get()) R.mipmap.lljytcbl_conversation_ic_bag3 else 0,
                givenIconResId = givenIconResId,
                isMute = switchImTabBean?.family?.disturb ?: false,
                isHasNewLocalCustomData = hasNewLocalCustomData
            )

            return conversationInfo
        }

        // Reached only when there is no conversation or no last message.
        return null
    }

    //---------------------------------------------------------------------------------------------
    private val color8E8E93 by lazy { Color.parseColor("#8E8E93") }
    /**
     * Parsed once on first use and reused for every later build.
     */
    private val colorFF3B30 by lazy { Color.parseColor("#FF3B30") }

    /**
     * Each of the eight tip icons is loaded once per repository instance from the application
     * context; a zero resource id or a missing resource gives null, and `buildTipsText` then
     * receives no icon.
     */
    private val diamondIcon by lazy {
        R.mipmap.lljytcbl_conversation_ic_diamond.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val diamondIcon2 by lazy {
        R.mipmap.lljytcbl_conversation_ic_diamond2.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val timeIcon by lazy {
        R.mipmap.lljytcbl_conversation_ic_time.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val timeIcon2 by lazy {
        R.mipmap.lljytcbl_conversation_ic_time2.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val giftIcon by lazy {
        R.mipmap.lljytcbl_conversation_ic_gift.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val giftIcon2 by lazy {
        R.mipmap.lljytcbl_conversation_ic_gift2.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val bagIcon by lazy {
        R.mipmap.lljytcbl_conversation_ic_bag.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    private val bagIcon2 by lazy {
        R.mipmap.lljytcbl_conversation_ic_bag2.takeIf { resId -> resId != 0 }?.let {
            try {
                ContextCompat.getDrawable(BelvetiaArmsUtils.context, it)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }

    /**
     * Returns the label for the first entry in list order whose atType is 1 or 2 and skips any
     * other type; for example, types [0, 2, 1] give the all-members label, and a null or empty
     * list gives null.
     */
    private fun toAitMessage(aitList: List<BelvetiaIMConversationBean.Conversation.AtInfo>?): String? {
        aitList?.forEach {
            if (it.atType() == 1) {
                return "[有人@我]"
            } else if (it.atType() == 2) {
                return "[@所有成员]"
            }
        }

        return null
    }
}
