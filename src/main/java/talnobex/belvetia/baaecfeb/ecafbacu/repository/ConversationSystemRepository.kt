/*
 * Turns the current user's stored system-type conversations into BelvetiaOfficialInfoBean flows
 * for the conversation list. Each query starts from a DAO flow keyed by the account's user ID. It
 * maps every emitted entity with mapLatest, so a newer entity cancels a mapping still running, and
 * it skips a bean equal to the one before it. The mapping runs on Dispatchers.Default. The two
 * private mappers parse the entity's extraIM JSON as an IM conversation and read the last
 * message's custom-element bytes as UTF-8 JSON. They fill either the system-message slot or the
 * secretary slot, and parse errors become null instead of ending the flow.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.repository

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaOfficialInfoBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import talnobex.belvetia.baaecfeb.ecafbacu.db.BelvetiaConversationEntity
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.formatAsDisplayTime
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlin.text.Charsets
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
/**
 * 系统类会话仓库：读取各系统类会话，并以 Flow 形式转换为 [BelvetiaOfficialInfoBean]。
 */
class ConversationSystemRepository : BelvetiaBaseRepository() {
    /**
     * Log tag for the reportLog calls that record unreadCount before each mapping.
     */
    private val TAG = "ConversationSystemRepository"

    /**
     * Picks the mapper by conversationId: "c2c_system_secretary" goes to the secretary mapper, the
     * three other listed IDs go to the system-message mapper, and any other ID or a null entity
     * emits null. The officialSwitch argument is fixed for the life of the returned flow, so a new
     * switch value needs a new call.
     */
    fun queryOfficialConversation(officialSwitch: Int): Flow<BelvetiaOfficialInfoBean?> {
        return BelvetiaConversationDaoRepository.getInstance()
            .queryOfficialConversation(BelvetiaAppAccountHelper.getUserId())
            .mapLatest { entity ->
                val bean = when (entity?.conversationId) {
                    "c2c_system_secretary" -> entity?.asSystemSecretaryBean()
                    "c2c_system_activity" -> entity?.asSystemMessageBean()
                    "c2c_nights_service" -> entity?.asSystemMessageBean()
                    "c2c_system_notice" -> entity?.asSystemMessageBean()
                    else -> null
                }
                // copy leaves the mapped bean untouched and stamps officialType; a null bean stays
                // null, so downstream sees "no conversation" rather than an empty bean.
                bean?.copy(officialType = officialSwitch)
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * 查询【系统】会话（旧）
     */
    fun querySystemConversation(): Flow<BelvetiaOfficialInfoBean?> {
        return BelvetiaConversationDaoRepository.getInstance()
            .querySystemConversation(BelvetiaAppAccountHelper.getUserId())
            .mapLatest { entity ->
                BelvetiaLogUtil.reportLog(TAG, "查询【系统】会话（旧）：unreadCount=${entity?.unreadCount}")
                // A missing stored conversation emits null; an entity whose JSON is bad still
                // emits a bean that holds its unreadCount.
                entity?.asSystemMessageBean()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * 查询【系统】会话（新）
     */
    fun querySystemConversationNew(): Flow<BelvetiaOfficialInfoBean?> {
        return BelvetiaConversationDaoRepository.getInstance()
            .querySystemConversationNew(BelvetiaAppAccountHelper.getUserId())
            .mapLatest { entity ->
                BelvetiaLogUtil.reportLog(TAG, "查询【系统】会话（新）：unreadCount=${entity?.unreadCount}")
                entity?.asSystemMessageBean()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * 查询【系统小秘书】会话
     */
    fun querySystemSecretaryConversation(): Flow<BelvetiaOfficialInfoBean?> {
        return BelvetiaConversationDaoRepository.getInstance()
            .querySystemSecretaryConversation(BelvetiaAppAccountHelper.getUserId())
            .mapLatest { entity ->
                BelvetiaLogUtil.reportLog(TAG, "查询【系统小秘书】会话：unreadCount=${entity?.unreadCount}")
                // Uses the secretary mapper, so the emitted bean has its system-message slot null
                // and its secretary slot filled.
                entity?.asSystemSecretaryBean()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * 查询【活动助手】会话
     */
    fun queryActivityHelperConversation(): Flow<BelvetiaOfficialInfoBean?> {
        return BelvetiaConversationDaoRepository.getInstance()
            .queryActivityHelperConversation(BelvetiaAppAccountHelper.getUserId())
            .mapLatest { entity ->
                BelvetiaLogUtil.reportLog(TAG, "查询【活动助手】会话：unreadCount=${entity?.unreadCount}")
                entity?.asSystemMessageBean()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * 将 extraIM 中 conversation.lastMessage.customElem 的 data 解析为 SystemMessage。
     * 展示文案依次取 body.desc、content、title；时间取 lastMessage 的 timestamp（秒）→ 毫秒 → [formatAsDisplayTime]。
     */
    private fun BelvetiaConversationEntity.asSystemMessageBean(): BelvetiaOfficialInfoBean {
        // A null extraIM gives a null message; an empty string is treated the same and never
        // reaches Gson.
        val systemMsg = extraIM?.let { json ->
            val conv: BelvetiaIMConversationBean.Conversation? = (if (json.isEmpty()) {
                null
            } else {
                try {
                    val type = object : TypeToken<BelvetiaIMConversationBean>() {}.type
                    // A malformed JSON throws inside Gson, and the catch below turns that into
                    // null, so one bad row cannot fail the whole flow.
                    GsonFactory.getSingletonGson().fromJson<BelvetiaIMConversationBean>(json, type)
                } catch (e: Exception) {
                    null
                }
            })?.conversation
            val lastMsg = conv?.lastMessage

            // The IM timestamp is in seconds and is converted to milliseconds for
            // formatAsDisplayTime, e.g. 90 becomes 90000; it is null when there is no last
            // message.
            val timeMs = lastMsg?.timestamp()?.toDuration(DurationUnit.SECONDS)
                ?.inWholeMilliseconds

            val dataStr = lastMsg?.customElem()?.data()?.toString(Charsets.UTF_8)

            // An absent or empty custom-element payload yields no system message, though the bean
            // still carries unreadCount.
            if (dataStr.isNullOrEmpty()) {
                null
            } else {
                val msgType = object : TypeToken<BelvetiaOfficialInfoBean.SystemMessage>() {}.type
                (try {
                    GsonFactory.getSingletonGson().fromJson<BelvetiaOfficialInfoBean.SystemMessage>(dataStr, msgType)
                } catch (e: Exception) {
                    null
                })?.let { bean ->
                    // desc 优先，其次 content，再次 title
                    var displayDesc: String? = bean.body?.desc.takeUnless { it.isNullOrEmpty() }
                    // Fallback order in practice: desc "", content "hi", title "T" gives "hi";
                    // takeUnless maps empty strings to null so the next field is tried.
                    if (displayDesc.isNullOrEmpty()) {
                        displayDesc = bean.body?.content.takeUnless { it.isNullOrEmpty() }
                    }
                    if (displayDesc.isNullOrEmpty()) {
                        displayDesc = bean.body?.title
                    }
                    // When desc, content and title are all empty, the parsed bean is returned as
                    // is and no display time is set.
                    if (!displayDesc.isNullOrEmpty()) {
                        // The chosen text is passed through cleanContent and written into desc, so
                        // the UI reads desc whichever field supplied it; the time is formatted
                        // only on this branch.
                        displayDesc = bean.body?.cleanContent(displayDesc)
                        bean.copy(body = bean.body?.copy(desc = displayDesc, time = timeMs?.formatAsDisplayTime()))
                    } else {
                        bean
                    }
                }
            }
        }
        // The system message goes in the first slot, the secretary slot stays null, and
        // unreadCount comes from the entity even when parsing yielded nothing.
        return BelvetiaOfficialInfoBean(systemMsg, null, unreadCount)
    }

    /**
     * 【系统小秘书】会话：c2c_system_secretary
     * 标题依次取 body.title、msgTitle、content；时间取 lastMessage 的 timestamp（秒）→ 毫秒 → time
     */
    private fun BelvetiaConversationEntity.asSystemSecretaryBean(): BelvetiaOfficialInfoBean {
        val extra = extraIM
        // extraIM is read once into a local so the null and empty checks and the parse all see the
        // same value.
        val conv: BelvetiaIMConversationBean.Conversation? = if (extra == null) {
            null
        } else {
            (if (extra.isEmpty()) {
                null
            } else {
                try {
                    val t = object : TypeToken<BelvetiaIMConversationBean>() {}.type
                    GsonFactory.getSingletonGson().fromJson<BelvetiaIMConversationBean>(extra, t)
                } catch (e: Exception) {
                    null
                }
            })?.conversation
        }
        val lastMsg = conv?.lastMessage
        // Same seconds-to-milliseconds conversion as the system mapper, e.g. 90 becomes 90000.
        val timeMs = lastMsg?.timestamp()?.toDuration(DurationUnit.SECONDS)
            ?.inWholeMilliseconds
        val dataStr = lastMsg?.customElem()?.data()?.toString(Charsets.UTF_8)
        val secretary = if (dataStr.isNullOrEmpty()) {
            null
        } else {
            val secretaryType = object : TypeToken<BelvetiaOfficialInfoBean.SystemSecretary>() {}.type
            try {
                // Parse errors are caught and give a null secretary, so the result still holds
                // unreadCount.
                GsonFactory.getSingletonGson().fromJson<BelvetiaOfficialInfoBean.SystemSecretary>(dataStr, secretaryType)
            } catch (e: Exception) {
                null
            }
        }

        // A null secretary leaves the slot null; a secretary with a null body keeps a null body
        // and gets no time.
        val targetBean = secretary?.let { bean ->
            // title 优先，其次 msgTitle，再次 content
            val newBody = bean.body?.let { body ->
                var displayTitle: String? = body.title.takeUnless { it.isNullOrEmpty() }
                // Fallback: title "", msgTitle null, content "x" gives "x"; content is used even
                // when it is empty. Unlike the system mapper, the time is set whenever a body
                // exists.
                if (displayTitle == null) {
                    displayTitle = body.msgTitle.takeUnless { it.isNullOrEmpty() } ?: body.content
                }
                body.copy(
                    title = displayTitle,
                    time = timeMs?.formatAsDisplayTime()
                )
            }
            bean.copy(body = newBody)
        }

        // The secretary goes in the second slot with the first slot null, mirroring
        // asSystemMessageBean.
        return BelvetiaOfficialInfoBean(null, targetBean, unreadCount)
    }
}
