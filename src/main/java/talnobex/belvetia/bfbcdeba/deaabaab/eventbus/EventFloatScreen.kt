package talnobex.belvetia.bfbcdeba.deaabaab.eventbus

import belvetia.app.data.bean.FloatScreenInfo

/**
 * 收到一条飘屏消息
 */
data class EventFloatScreen(val floatInfo: FloatScreenInfo)
