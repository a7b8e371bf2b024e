package talnobex.belvetia.app.common.event

import talnobex.belvetia.app.common.utils.BannerLocation

/**
 * info may be null, which receivers must handle apart from an empty list.
 */
data class EventBannerInfo(val info: List<String>?, val type: BannerLocation)
