package com.jaltavel.mjy.ui.activity

/**
 * Push message of an incoming call, serialized with Gson and broadcast by AnswerActivity.
 */
class JpPushMessageResponse {
    var extras_uid: String = ""
    var extras_time: String = ""
    var extras_type: Int = 0
}
