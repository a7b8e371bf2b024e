/*
 * Plays one audio file in a loop through an Android MediaPlayer, keeping the player, its path and
 * a prepared flag between calls. On first use, play creates a player and prepares it
 * asynchronously, and the prepared listener starts it. Later calls with the same path only restart
 * a prepared, idle player, while a new path releases the old player first. release frees the
 * native player and clears all three fields.
 */
package talnobex.belvetia.app.core.utils.trtc

import android.media.MediaPlayer

class BelvetiaMp3PlayerHelper {
    private var mediaPlayer: MediaPlayer? = null
    private var currentFilePath: String? = null
    private var isPrepared = false
    fun play(filePath: String) {
        if (mediaPlayer != null && currentFilePath == filePath && mediaPlayer?.isPlaying == true) {
            return
        }
        if (mediaPlayer != null && currentFilePath != filePath) {
            release()
        }
        // A player that is still preparing is left alone, since its prepared listener will start
        // it.
        if (mediaPlayer != null) {
            if (isPrepared) {
                startPlay(mediaPlayer!!)
            }
        } else {
            init(filePath)
        }
    }

    private fun startPlay(mediaPlayer: MediaPlayer) {
        try {
            // A playing player is stopped and prepared again, so the prepared listener restarts it
            // from the beginning.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                mediaPlayer.stop()
                mediaPlayer.prepareAsync()
            } else {
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mediaPlayer = null
        currentFilePath = null
        isPrepared = false
    }

    private fun init(filePath: String) {
        mediaPlayer = MediaPlayer()
        currentFilePath = filePath
        try {
            mediaPlayer!!.setDataSource(filePath)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { mp ->
                isPrepared = true
                mp.start()
            }
            mediaPlayer?.isLooping = true
            mediaPlayer?.setOnErrorListener { mp, what, extra -> false }
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
            currentFilePath = null
        }
    }
}
