/*
 * Album result callbacks. Each defaults to returning null, so implementers override only the ones
 * they need.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.AlbumInfo
import belvetia.app.data.bean.PicOrVideoList

interface BelvetiaAlbumView {
    fun uploadPicSuccess(): Unit? = null
    fun delMyPhotoAlbumSuccess(): Unit? = null
    fun albumListSuccess(infos: AlbumInfo?): Unit? = null
    fun albumListOldSuccess(infos: PicOrVideoList?): Unit? = null

}
