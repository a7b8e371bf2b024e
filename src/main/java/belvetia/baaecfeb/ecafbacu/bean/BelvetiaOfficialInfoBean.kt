package belvetia.baaecfeb.ecafbacu.bean

import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue

/**
 * An official conversation (system messages, system secretary, activity helper) as its entry
 * shows it: the last message of its kind, the unread count, which official entry it is and the
 * official-messages switch.
 */
data class BelvetiaOfficialInfoBean(
    val systemMessage: SystemMessage? = null,
    val systemSecretary: SystemSecretary? = null,
    val unreadCount: Int = 0,
    val officialType: Int = 0,
    val switchValue: BelvetiaOfficialSwitchValue? = null,
) {
    /** Custom data of a system message; time is the display time of the last message. */
    data class SystemMessage(
        val body: Body? = null,
    ) {
        data class Body(
            val title: String? = null,
            val content: String? = null,
            val desc: String? = null,
            val time: String? = null,
        ) {
            /** The text without its markup tags (e.g. <font ...>), for the one-line preview. */
            fun cleanContent(text: String?): String? = text?.replace(Regex("<[^>]*>"), "")?.trim()
        }
    }

    /** Custom data of a system secretary message; time is the display time of the last message. */
    data class SystemSecretary(
        val body: Body? = null,
    ) {
        data class Body(
            val title: String? = null,
            val msgTitle: String? = null,
            val content: String? = null,
            val time: String? = null,
        )
    }
}
