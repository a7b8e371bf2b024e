package belvetia.im.conversation.bean

/**
 * core/settingInfo answer as the conversation list reads it: the official-messages switch.
 */
data class BelvetiaGetSettingInfoBean(
    val officialSwitch: Int = 0,
)
