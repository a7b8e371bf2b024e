/*
 * Callbacks the face fragments call: an emoji tap passes its string, a GIF tap passes its item,
 * and a long-press passes the item id.
 */
package belvetia.app.main.widget

import android.view.View

import belvetia.app.main.bean.emoteHotImgData

interface BelvetiaIChatHandle {
    fun onInputChange(content: String, maxCount: Int)
    fun onFaceClick(faceId: String)
    fun onFaceSearchClick()
    fun onFaceDelete()
    fun onFaceGifSend(faceGif: emoteHotImgData)
    fun onFaceGifLongClick(faceGifUrl: String, view: View?)
}
