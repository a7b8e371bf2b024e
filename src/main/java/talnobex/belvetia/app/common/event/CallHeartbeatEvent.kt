package talnobex.belvetia.app.common.event

import belvetia.common.network.bean.IdT

/**
 * 代表
 *  1、产生心跳机制
 */
data class CallHeartbeatEvent(var idT: IdT?)
