package talnobex.com.zysj.mjy.event

/**
 * Posted after a family setting changed; the settings and home pages reload.
 */
data class EditFamilySettingEvent(val type: Int)
