/*
 * Captures the full generic type CommonNewCustomImMsgBean<GiftMsg>, so Gson can parse the nested
 * type despite erasure.
 */
package com.jaltavel.mjy.ui.activity

import com.google.gson.reflect.TypeToken

import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.GiftMsg

class ReceiverVideoEventInfoType : TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {}
