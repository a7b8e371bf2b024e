/*
 * Gson type token for CommonNewCustomImMsgBean<GiftMsg>, so the generic GiftMsg argument is kept
 * when deserializing.
 */
package com.jaltavel.mjy.ui.activity

import com.google.gson.reflect.TypeToken
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.GiftMsg

class GiftMsgTypeToken : TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {}
