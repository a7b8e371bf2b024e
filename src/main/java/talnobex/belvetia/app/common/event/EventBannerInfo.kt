/*
 * Pairs a banner list, which may be null, with the location type it belongs to.
 */
package talnobex.belvetia.app.common.event

import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation as BannerLocation

data class EventBannerInfo(val info: List<belvetia.app.data.bean.banner>?, val type: BannerLocation)
