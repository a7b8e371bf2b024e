/*
 * Gson type token that captures BelvetiaGlobalRewardsMsgBean for parsing rewards message JSON into
 * that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.rewards.notice.bean.BelvetiaGlobalRewardsMsgBean

internal class RewardsMsgTypeToken : TypeToken<BelvetiaGlobalRewardsMsgBean>()
