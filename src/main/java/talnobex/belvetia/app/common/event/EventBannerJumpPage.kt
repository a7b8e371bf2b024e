/*
 * Wraps a single banner that may be null, so receivers must handle a missing banner.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.banner

data class EventBannerJumpPage(val data: banner?)
