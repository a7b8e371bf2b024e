/*
 * Sends song removal requests for the voice room's song list, making one repository call per
 * removeMusic inside viewModelScope.
 */
package talnobex.belvetia.chatroom.voice.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import talnobex.belvetia.chatroom.voice.repository.BelvetiaMusicPlayRepository
import kotlinx.coroutines.launch

/**
 * 语音点歌ViewModel
 */
class MusicPlayHelperViewModel : BelvetiaBaseViewModel() {

    private val mRepository: BelvetiaMusicPlayRepository by lazy {
        BelvetiaMusicPlayRepository()
    }

    /**
     * 删除歌曲
     */
    fun removeMusic(userId: Long, roomId: Long, uuId: String) {
        viewModelScope.launch {
            val requestParams = BelvetiaChatRoomRemoveMusicReq(
                userId,
                roomId,
                uuId
            )
            // The result is neither read nor posted, so callers learn nothing here about success
            // or failure. The call is cancelled along with the ViewModel.
            mRepository.removeMusic(requestParams)
        }
    }

}
