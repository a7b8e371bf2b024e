package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.AnswerHeartRsp

/**
 * 代表
 *  1、产生心跳机制
 */
data class AnswerHeartbeatEvent(var data: AnswerHeartRsp?)
