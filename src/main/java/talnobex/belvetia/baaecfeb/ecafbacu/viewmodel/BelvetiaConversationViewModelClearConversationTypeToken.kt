/*
 * Gives Gson a type token for AppInitResult, so that type can be read reflectively.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.app.data.bean.AppInitResult

private class ClearConversationTypeToken : TypeToken<AppInitResult>()
