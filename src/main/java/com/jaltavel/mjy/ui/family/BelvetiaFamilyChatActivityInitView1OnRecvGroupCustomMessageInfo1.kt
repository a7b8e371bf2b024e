package com.jaltavel.mjy.ui.family

import com.google.gson.reflect.TypeToken
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.FamilyRewardChangeBean

/**
 * 家族奖励变更自定义消息的解析类型
 */
class BelvetiaFamilyChatActivityInitView1OnRecvGroupCustomMessageInfo1 internal constructor() : TypeToken<CommonNewCustomImMsgBean<FamilyRewardChangeBean>>() {
}
