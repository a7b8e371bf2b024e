/*
 * Keeps one shared instance, reached through getInstance, that plays the current user's queued
 * songs through TRTCEngine and keeps lyric lines in step with playback. play checks ownership and
 * storage permission, then checkMusicPath loads the lyric file and plays the cached song or
 * downloads it first. Playback events come in through onPrepared, onProgress and onCompletion;
 * onProgress moves the lyric index and broadcasts remaining time and index with
 * sendLrcToOtherRoom. Progress received from others goes through handleRemoteLrcProgress, and
 * state changes reach the UI through listeners registered per MusicActionType in
 * actionListenerMap.
 */
package talnobex.belvetia.chatroom.music.utils

import android.Manifest
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.callback.CallbackString
import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean as ChatRoomMusicItemBean
import belvetia.media.lyric.bean.BelvetiaLrcEntry as LrcEntry
import belvetia.chatroom.rtc.bean.BelvetiaLrcPlayInfo as LrcPlayInfo

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener as IDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper as VideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey as MMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils as MMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent as PermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb as SystemUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaILrcListener as ILrcListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIMusicActionListener as IMusicActionListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType as MusicActionType
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine as TRTCEngine
import talnobex.belvetia.chatroom.voice.viewmodel.MusicPlayHelperViewModel

import java.io.File

/**
 * 聊天室音乐播放管理：下载并播放音乐和Lrc歌词文件，
 * 根据播放进度更新歌词位置，并把歌词进度同步给房间内的其他用户。
 */
class BelvetiaMusicPlayerHelper {

    /**
     * Parsed lyric lines followed by one blank entry added by parseLrc. The same list object is
     * handed to lrcListener, so listeners see later clears and refills.
     */
    val lrcEntries = mutableListOf<LrcEntry>()

    /**
     * Receives the lyric index whenever it changes locally in playLrc or arrives from another user
     * in handleRemoteLrcProgress.
     */
    var lrcCurrentPositionListener: CallbackInt? = null

    /**
     * Receives remaining time as formatted text: always from onProgress, and from
     * handleRemoteLrcProgress only once a lyric file has loaded.
     */
    var listenerMusicPlayTime: CallbackString? = null

    var lrcPlayInfoRemote: LrcPlayInfo? = null //当前播放的歌词

    var lrcListener: ILrcListener? = null //歌词列表解析完成的回调

    /**
     * Looked up lazily from ArmsUtils.appViewModelProvider(); used only by onCompletion to remove
     * a finished song.
     */
    private val playerViewModel: MusicPlayHelperViewModel by lazy {
        ArmsUtils.appViewModelProvider().get(MusicPlayHelperViewModel::class.java)
    }

    /**
     * Separate download helpers with their own directory names keep lyric and song caches apart.
     */
    private val lrcDownloadHelper by lazy {
        VideoDownloadHelper(
            "chatRoomSongLRCDir"
        )
    }
    private val songDownloadHelper by lazy {
        VideoDownloadHelper(
            "chatRoomSongDir"
        )
    }

    /**
     * Index of the lyric line last sent out. It is -1 while checkLrc loads a lyric file, and
     * playFinish resets it to 0 when it stops playback.
     */
    private var currentLrcIndex: Int = 0
    /**
     * Last remaining-time text sent, used by onProgress to skip repeats.
     */
    private var currentPlayTime = ""
    private var lrcPlayPosition: Int = -1
    /**
     * Set by onPrepared and cleared by resetMedia or a failed start; while it is set, reStart does
     * nothing.
     */
    private var isPrepare: Boolean = false
    private var hasInitLoadLrc: Boolean = false
    private var lrcUrlRemote: String? = null
    /**
     * URL of the last lyric file handed to parseLrc. Empty or null counts as no lyric loaded,
     * which makes handleRemoteLrcProgress load one.
     */
    private var lrcDownloadSuccessUrl: String? = null
    private var lrcStartDownloadTime: Long = 0

    /**
     * The song this user is playing. Many methods branch on whether it is null, and playFinish
     * stops playback only when it is null.
     */
    var localPlayingMusicInfo: ChatRoomMusicItemBean? = null

    var playingMusicBaseInfo: String? = null//歌名-歌手
        private set
    /**
     * Local queue: filled by addMusicList, reordered by topping and trimmed by remove.
     */
    private val playMusicList = mutableListOf<ChatRoomMusicItemBean>()
    /**
     * Holds at most one listener per action type; adding a listener for a type replaces the
     * previous one.
     */
    private val actionListenerMap: MutableMap<MusicActionType, IMusicActionListener> =
        mutableMapOf()

    /**
     * onCompletion removes the finished song through playerViewModel only when this is non-zero.
     */
    var mRoomId: Long = 0L //播放的音乐操作的时候的房间id

    var isMinChatRoomState = false //true表示最小化状态

    /**
     * Last remote time text and lyric index that were handled, so repeated remote packets are
     * ignored.
     */
    private var lrcPlayTimeRemote = ""
    private var lrcPlayPositionRemote = -1

    /**
     * Takes the first remote index received after receiveMusicActionFromServer resets it to -1.
     */
    var remoteLrcPosition = -1//当前服务器的播放进度位置

    fun addActionListener(
        actionType: MusicActionType,
        actionListener: IMusicActionListener
    ) {
        actionListenerMap[actionType] = actionListener
    }

    /**
     * Drops the given listener from every action type it is still registered for; a type whose
     * listener was replaced since keeps the new one.
     */
    fun removeActionListener(actionListener: IMusicActionListener) {
        actionListenerMap.values.removeAll { it === actionListener }
    }

    /**
     * Delivers an action to the one listener registered for its type; with none registered, the
     * event is dropped and only logged.
     */
    private fun callbackResult(
        actionType: MusicActionType,
        musicInfo: ChatRoomMusicItemBean?
    ) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "音乐播放 当前的音乐操作事件回调,callbackResult：$actionType"
            )
            LogUtil.d(TAG, "播放列表结束 send 1:$actionType")
        }
        val listener = actionListenerMap[actionType]
        listener?.callback(actionType, musicInfo)
        if (ConfigValue.isOpenLog && listener == null) {
            LogUtil.d(TAG, "播放列表结束 send listener null:$actionType")
            LogUtil.d(
                TAG,
                "音乐播放 当前的音乐操作事件回调,listener null：$actionType"
            )
        }
    }

    fun clear() {
        // Empties only the queue; the playing song and the lyric state stay.
        playMusicList.clear()
    }

    /**
     * 批量增加
     */
    fun addMusicList(list: List<ChatRoomMusicItemBean>?) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "音乐播放,addMusicList新增之前：${playMusicList.size}"
            )
        }
        // A null or empty list changes nothing.
        if (list?.isNotEmpty() == true) {
            playMusicList.addAll(list)
            if (ConfigValue.isOpenLog) {
                LogUtil.d(
                    TAG,
                    "音乐播放,addMusicList新增之后：${playMusicList.size}"
                )
            }
        }
    }

    /**
     * While a song is playing, info goes to index 1, behind whatever is at index 0; with nothing
     * playing, it goes to index 0. Removing it first moves an entry that is already queued instead
     * of copying it. If the queue is left empty while a song plays, info is not re-added and no
     * TOPPING is sent.
     */
    fun topping(info: ChatRoomMusicItemBean) {
        if (localPlayingMusicInfo != null) {
            if (localPlayingMusicInfo != null) {
                playMusicList.remove(info)
                if (playMusicList.size >= 1) {
                    playMusicList.add(1, info)
                    callbackResult(MusicActionType.TOPPING, info)
                }
            }
        } else if (playMusicList.size > 0) {
            playMusicList.remove(info)
            playMusicList.add(0, info)
            callbackResult(MusicActionType.TOPPING, info)
        }
    }

    /**
     * Restarts a song only when nothing is prepared and the stored key (the string form of userId
     * followed by uuid) matches the one onPrepared saved. The key is cleared before play, so a
     * second reStart for the same song does nothing until onPrepared saves the key again.
     */
    fun reStart(playMusic: ChatRoomMusicItemBean) {
        if (isPrepare) {
            return
        }
        val musicUpdateInfo =
            MMKVCommonUtils.getString(
                MMKVCommonKey.PLAY_MUSIC_INFO, ""
            )
        val newString = AppUtils.longToStr(playMusic.userId) + playMusic.uuid
        if (TextUtils.equals(newString, musicUpdateInfo)) {
            MMKVCommonUtils.putString(MMKVCommonKey.PLAY_MUSIC_INFO, "")
            play(playMusic)
        }
    }

    fun play(playMusic: ChatRoomMusicItemBean?) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "音乐播放 play:$playMusic"
            )
        }
        if (playMusic == null) {
            return
        }
        //不是当前用户点的歌，不处理
        if (playMusic.userId != AppUtils.getUserId()) {
            return
        }
        localPlayingMusicInfo = playMusic
        val songUrl = playMusic.songUrl
        val lrcUrl = localPlayingMusicInfo?.lyricUrl
        // A song without a URL is reported as finished right away, without touching the player.
        if (TextUtils.isEmpty(songUrl)) {
            callbackResult(MusicActionType.PLAY_SINGLE_FINISH, playMusic)
            return
        }
        val activity = ActivityUtils.getTopActivity()
        // Permission is requested from the top activity, so nothing plays when that activity is
        // missing, finishing or not a FragmentActivity.
        if (activity != null && !AppUtils.isPageFinish(activity) && activity is FragmentActivity) {
            resetMedia()
            PermissionAgent.checkRequest(
                activity,
                { result ->
                    if (result == 1) {
                        // Only result 1 continues. The song is read again from
                        // localPlayingMusicInfo, so if it was cleared while the request was open,
                        // nothing starts; songUrl was checked non-empty above.
                        val playingMusicInfo =
                            localPlayingMusicInfo
                        playingMusicInfo?.let {
                            checkMusicPath(
                                songUrl!!,
                                lrcUrl,
                                it
                            )
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    //点击歌曲，播放音乐,歌词地址无效还是可以播放歌曲的
    private fun checkMusicPath(
        musicUrl: String,
        lrcUrl: String?,
        musicInfo: ChatRoomMusicItemBean
    ) {
        // Lyric loading starts before the song, so checkLrc sends the lyric URL with index -1
        // ahead of playback.
        checkLrc(lrcUrl)

        val localPath = songDownloadHelper.getCacheVideoPath(musicUrl)
        if (!TextUtils.isEmpty(localPath)) {
            statPlay(localPath, musicInfo)
        } else {
            if (ConfigValue.isOpenLog) {
                LogUtil.d(TAG, "音乐播放 ")
            }
            // DOWNLOADING goes out before the task is queued; DOWN_SUCCESS or DOWN_FAIL follows
            // from the listener.
            callbackResult(MusicActionType.DOWNLOADING, musicInfo)
            songDownloadHelper.setOnDownloadListener(object :
                IDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    if (file != null && file.exists()) {
                        // The cache path is queried again instead of using the file, so play
                        // starts only once the helper resolves the URL to a cached path.
                        val localMusicPath = songDownloadHelper.getCacheVideoPath(musicUrl)
                        if (!TextUtils.isEmpty(localMusicPath)) {
                            callbackResult(MusicActionType.DOWN_SUCCESS, musicInfo)
                            statPlay(localMusicPath, musicInfo)
                            return
                        }
                    }
                    ToastUtil.showToast("音乐文件不存在")
                }

                override fun onDownloadFail() {
                    callbackResult(MusicActionType.DOWN_FAIL, musicInfo)
                    ToastUtil.showToast("音乐文件下载异常")
                }
            })
            songDownloadHelper.addTask(musicUrl)
        }
    }

    private fun statPlay(localPath: String, musicInfo: ChatRoomMusicItemBean) {
        try {
            // Stored in name-singer form before the start call, and it stays set if that call
            // throws.
            playingMusicBaseInfo = musicInfo.name + "-" + musicInfo.singer
            musicInfo.songUrl?.let {
                TRTCEngine.getInstance()
                    .startPlayMusic(musicInfo.id, localPath, musicInfo, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed start leaves nothing prepared, so reStart is not blocked.
            isPrepare = false
            if (ConfigValue.isOpenLog) {
                LogUtil.d(TAG, "音乐播放 statPlay Exception：" + e.message)
            }
        }
    }

    fun onPrepared(info: ChatRoomMusicItemBean) {
        // Saves the key that reStart compares against: the string form of userId followed by uuid.
        isPrepare = true
        MMKVCommonUtils.putString(
            MMKVCommonKey.PLAY_MUSIC_INFO, AppUtils.longToStr(info.userId) + info.uuid
        )
    }

    /**
     * When minimized with a song and a room id, the song is removed and cleared first. changeMusic
     * then sends PLAY_SINGLE_FINISH with null and playFinish stops playback. Otherwise a song that
     * is still set is passed with PLAY_SINGLE_FINISH, and playFinish does not stop.
     */
    fun onCompletion() {
        //播放完毕
        if (isMinChatRoomState && localPlayingMusicInfo != null && mRoomId != 0L) {
            //播放完毕的时候，移除当前正在播放的音乐
            val userId = AppUtils.getUserId()
            playerViewModel.removeMusic(userId, mRoomId, localPlayingMusicInfo!!.uuid)
            localPlayingMusicInfo = null
        }
        sendLrcToOtherRoom("", -2, "")
        callbackResult(MusicActionType.PLAY_MUSIC_COMPLETE, null)
        changeMusic()
    }

    fun onProgress(duration: Long, currentPosition: Long) {
        playLrc(currentPosition)

        // Remaining time: for example, duration 200000 and position 80000 leave 120000, which is
        // formatted with the mm:ss pattern.
        val cacheTime = duration - currentPosition
        val format = SystemUtil.getDate(AppUtils.toLong(cacheTime.toString()), "mm:ss")
        // Only a change in the formatted text is broadcast and passed on, so progress calls that
        // produce the same text do nothing more.
        if (!TextUtils.equals(format, currentPlayTime)) {
            currentPlayTime = format
            sendLrcToOtherRoom(format, currentLrcIndex, "")
            listenerMusicPlayTime?.onBack(format)
            if (ConfigValue.isOpenLog) {
                LogUtil.d(
                    TAG,
                    "正在倒计时的时间时长：${format}"
                )
                if (listenerMusicPlayTime == null)
                    LogUtil.d(
                        TAG,
                        "正在倒计时的时间时长：回调null"
                    )
            }
        }
    }

    fun changeMusic() {
        // Sends the empty lyric state first, then reports the end of the current song; playback
        // stops only if no song is set as playing.
        sendLrcToOtherRoom("", -2, "")
        callbackResult(MusicActionType.PLAY_SINGLE_FINISH, localPlayingMusicInfo)
        playFinish()
    }

    /**
     * Only clears isPrepare, which lets reStart run again.
     */
    private fun resetMedia() {
        try {
            isPrepare = false
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            if (ConfigValue.isOpenLog) {
                LogUtil.d(TAG, "音乐播放 resetMedia Exception：" + e.message)
            }
        }
    }

    fun rePlay() {
        TRTCEngine.getInstance().resumePlayMusic()
    }

    fun remove(item: ChatRoomMusicItemBean?) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "音乐播放,移除之前：${playMusicList.size}"
            )
            LogUtil.d(
                TAG,
                "音乐播放,移除之前：${localPlayingMusicInfo}"
            )
            LogUtil.d(
                TAG,
                "音乐播放,移除之前：${item}"
            )
        }
        playMusicList.remove(item)
        callbackResult(MusicActionType.REMOVER, item)
        // Clears the playing song when item matches it: by uuid when item has one, and by id
        // otherwise.
        if (item != null && localPlayingMusicInfo != null) {
            if (!TextUtils.isEmpty(item.uuid)) {
                if (TextUtils.equals(item.uuid, localPlayingMusicInfo!!.uuid)) {
                    localPlayingMusicInfo = null
                    if (ConfigValue.isOpenLog) {
                        LogUtil.d(TAG, "音乐播放 playingMusicInfo = null 2")
                    }
                }
            } else if (localPlayingMusicInfo!!.id == item.id) {
                localPlayingMusicInfo = null
                if (ConfigValue.isOpenLog) {
                    LogUtil.d(TAG, "音乐播放 playingMusicInfo = null 3")
                }
            }
        }
        // An empty queue pauses the engine and clears isPrepare.
        if (playMusicList.size == 0) {
            pause()
            resetMedia()
        }
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "音乐播放,移除之后：${playMusicList.size}"
            )
        }
    }

    fun pause() {
        try {
            TRTCEngine.getInstance().pausePlayMusic()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        sendLrcToOtherRoom("", -2, "")
        TRTCEngine.getInstance().stopPlayMusic()
    }

    /**
     * Stops only when no song is marked as playing, so callers that need a stop clear
     * localPlayingMusicInfo before calling.
     */
    fun playFinish() {
        if (localPlayingMusicInfo != null) {
            return
        }
        stop()
        currentLrcIndex = 0
    }

    /**
     * Resets the helper for reuse by releasing listeners, queue, remote lyric state and the
     * engine. localPlayingMusicInfo is cleared before playFinish so that the stop really runs. Any
     * exception is printed and the remaining steps are skipped.
     */
    fun recycleRes() {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(TAG, "播放列表结束 recycleRes")
        }
        try {
            localPlayingMusicInfo = null
            playFinish()
            hasInitLoadLrc = false
            actionListenerMap.clear()
            playMusicList.clear()
            lrcPlayInfoRemote = null
            localPlayingMusicInfo = null
            if (ConfigValue.isOpenLog) {
                LogUtil.d(TAG, "音乐播放 playingMusicInfo = null 3")
            }
            currentLrcIndex = 0
            lrcPlayTimeRemote = ""
            lrcPlayPositionRemote = -1
            lrcUrlRemote = null
            lrcDownloadSuccessUrl = ""
            TRTCEngine.getInstance().recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //根据接口里面传递的歌词地址，使用本地缓存的歌词文件，没有缓存就下载到本地后再解析。
    private fun checkLrc(lrcUrl: String?) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(TAG, "当前的歌词文件路径啊：$lrcUrl")
        }
        // An empty URL leaves the lyric state and currentLrcIndex untouched.
        if (TextUtils.isEmpty(lrcUrl)) {
            return
        }
        lrcUrlRemote = lrcUrl
        currentLrcIndex = -1 //当前下载的歌词的时候，状态不对，开始下载歌词文件。
        lrcStartDownloadTime = System.currentTimeMillis()
        // Index -1 is not -2, so the song's info and lyric file name go out before any lyric index
        // does.
        sendLrcToOtherRoom("", currentLrcIndex, lrcUrl)
        val localCache = lrcDownloadHelper.getCacheFile(lrcUrl)
        // A cached file is parsed synchronously here; otherwise parsing happens in the download
        // callback.
        if (localCache != null && localCache.exists()) {
            parseLrc(localCache, lrcUrl!!)
        } else {
            lrcDownloadHelper.setOnDownloadListener(object :
                IDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    if (file != null && file.exists()) {
                        parseLrc(file, lrcUrl!!)
                    }
                }
            })
            lrcDownloadHelper.addTask(lrcUrl)
        }
    }

    //解析当前的歌词文件
    private fun parseLrc(lrcFile: File?, lrcUrl: String) {
        lrcDownloadSuccessUrl = lrcUrl
        val parseLrcList = MusicLrcParse().parseLrc(lrcFile)
        // A null or empty parse leaves lrcEntries untouched and does not notify the listener.
        if (parseLrcList != null && parseLrcList.size > 0) {
            lrcEntries.clear()
            lrcEntries.addAll(parseLrcList)
            //解析完毕后，最后一条lrc 设置一个空的数据。
            val lastLrcEntry = LrcEntry(0L, "", false)
            lrcEntries.add(lastLrcEntry)
            lrcPlayPosition = -1
            if (lrcListener != null) {
                lrcListener?.callback(lrcEntries)
            }
        }
    }

    //根据回调的播放进度获取需要播放的歌词位置
    private fun playLrc(currentPosition: Long) {
        // There is nothing to match until parseLrc has filled the list.
        if (lrcEntries.size == 0) {
            return
        }
        var newWordIndex = 0
        val lrcListSize: Int = lrcEntries.size
        if (ConfigValue.isOpenLog) LogUtil.d(
            TAG,
            "当前正在播放的歌词啊,更新的歌词的位置 歌词大小：$lrcListSize"
        )
        // Picks the line before the first entry whose time is past currentPosition. For example,
        // times 0, 5000 and 9000 with position 6000 give index 1. When the loop reaches the final
        // entry and that entry's time is not past the position, the last index is used. Broadcast
        // and listener calls happen only when the index changes.
        for (index in 0 until lrcListSize) {
            if (lrcEntries[index].time <= currentPosition) {
                if (index == lrcEntries.size - 1) {
                    newWordIndex = lrcEntries.size - 1
                    if (newWordIndex != currentLrcIndex) {
                        currentLrcIndex = newWordIndex
                        sendLrcToOtherRoom("", newWordIndex, localPlayingMusicInfo?.lyricUrl)
                        lrcCurrentPositionListener?.onBack(currentLrcIndex)
                    }
                }
                continue
            }
            // At index 0 the value stays 0, so a position before the first line still selects the
            // first line.
            if (index > 0) {
                newWordIndex = index - 1
            }
            if (newWordIndex != currentLrcIndex) {
                currentLrcIndex = newWordIndex
                sendLrcToOtherRoom("", newWordIndex, localPlayingMusicInfo?.lyricUrl)
                lrcCurrentPositionListener?.onBack(currentLrcIndex)
            }
            break
        }
    }

    //设置音乐播放器音量
    fun updateVolume(volume: Int) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "当前设置的音乐播放器的音量大小1：$volume"
            )
        }
        TRTCEngine.getInstance().setMusicPlayoutVolume(volume)
    }

    /**
     * Prefers the song this user plays. Otherwise it returns the queued song whose id equals
     * lrcPlayInfoRemote.c, or null when neither matches.
     */
    fun getPlayIngMusicInfo(): ChatRoomMusicItemBean? {
        if (localPlayingMusicInfo != null) {
            return localPlayingMusicInfo
        }
        if (lrcPlayInfoRemote != null) {
            if (playMusicList.isNotEmpty()) {
                playMusicList.forEach {
                    if (lrcPlayInfoRemote?.c == it.id) {
                        return it
                    }
                }
            }
        }
        return null
    }

    //接收到的歌曲播放的进度位置，更新界面的播放进度
    fun handleRemoteLrcProgress(info: LrcPlayInfo) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "当前接收到的歌词进度信息 onRemoteUserAudioFrame:时间计时$info"
            )
        }
        //如果是暂停，继续播放等指令
        if (info.g != 0) {
            // A non-zero g is handled only as a board command: 3, 2 and 1 map to the refresh, play
            // and pause callbacks, and other values are ignored. No lyric or time state changes in
            // this branch.
            when (info.g) {
                3 -> {
                    callbackResult(MusicActionType.REFRESH_MUSIC_PLAY, null)
                }

                2 -> {
                    //播放器的播放按钮
                    callbackResult(MusicActionType.CLICK_MUSIC_BOARD_PLAY, null)
                }

                1 -> {
                    //播放器的暂停按钮
                    callbackResult(MusicActionType.CLICK_MUSIC_BOARD_PAUSE, null)
                }
            }
            return
        }

        //歌词位置发生了改变
        if (info.b != -1 && lrcPlayPositionRemote != info.b) {
            // A new index other than -1 is stored so that duplicates are skipped. With lyrics
            // loaded, the index goes to the listener; otherwise the playing song's lyrics are
            // loaded.
            lrcPlayPositionRemote = info.b
            if (remoteLrcPosition == -1) {
                remoteLrcPosition = info.b
            }
            if (ConfigValue.isOpenLog) {
                LogUtil.d(
                    TAG,
                    "当前接收的刷新歌词的信息，位置:" + info.b
                )
                LogUtil.d(
                    TAG,
                    "当前接收的刷新歌词的信息，位置:" + localPlayingMusicInfo
                )
            }
            //歌词已下载时更新位置，否则加载歌词
            if (!TextUtils.isEmpty(lrcDownloadSuccessUrl)) {
                lrcCurrentPositionListener?.onBack(info.b)
            } else if (localPlayingMusicInfo != null) {
                checkLrc(localPlayingMusicInfo!!.lyricUrl)
            }
        }

        // Only packets with an empty f reach the time handling, and only when a differs from the
        // last time text.
        if (TextUtils.isEmpty(info.f)) {
            if (remoteLrcPosition == -1) {
                remoteLrcPosition = info.b
            }
            if (!TextUtils.equals(lrcPlayTimeRemote, info.a)) {

                if (ConfigValue.isOpenLog) {
                    LogUtil.d(
                        TAG,
                        "当前接收的刷新歌词的信息，倒计时:" + info.a
                    )
                }

                lrcPlayTimeRemote = info.a ?: ""
                // The song text is rebuilt from d and e in the same name-singer form that statPlay
                // uses.
                if (!TextUtils.equals(
                        playingMusicBaseInfo,
                        info.d + "-" + info.e
                    )
                ) {
                    playingMusicBaseInfo = info.d + "-" + info.e
                }
                // Remote time goes to the listener only once some lyric file has loaded.
                if (!TextUtils.isEmpty(lrcDownloadSuccessUrl)) {
                    listenerMusicPlayTime?.onBack(info.a)
                }
                // Loads lyrics when none are loaded, or reloads them when the playing song's lyric
                // URL differs from the loaded one.
                if (TextUtils.isEmpty(lrcDownloadSuccessUrl)) {
                    if (localPlayingMusicInfo != null) {
                        checkLrc(localPlayingMusicInfo!!.lyricUrl)
                    }
                } else if (localPlayingMusicInfo != null
                    && !TextUtils.equals(
                        localPlayingMusicInfo!!.lyricUrl,
                        lrcDownloadSuccessUrl
                    )
                ) {
                    checkLrc(localPlayingMusicInfo!!.lyricUrl)
                }
                // A time of 00:00 ends the remote song: its info and the loaded-lyric marker are
                // cleared, so the next song's lyrics load from scratch.
                if (TextUtils.equals(info.a, "00:00")) {
                    //当前歌曲播放完毕
                    lrcPlayInfoRemote = null
                    lrcDownloadSuccessUrl = ""
                    lrcStartDownloadTime = 0
                    if (ConfigValue.isOpenLog) {
                        LogUtil.d(
                            TAG,
                            "当前接收的刷新歌词的信息，播放结束:" + info.a
                        )
                    }
                }
            }
        }
    }

    //lrcIndex 为 -2 或者没有正在播放的音乐时，发送空的歌曲信息
    private fun sendLrcToOtherRoom(time: String, lrcIndex: Int, lyricUrl: String?) {
        // Reads the playing song once, so the null check and the send use the same value.
        val playingMusicInfo = localPlayingMusicInfo
        // Index -2 or no playing song sends the empty form: id 0, index -1, the given time and
        // empty texts.
        if (playingMusicInfo == null || lrcIndex == -2) {
            TRTCEngine.getInstance().sendLrcProgress(
                0,
                -1,
                time,
                "",
                "",
                ""
            )
        } else {
            if (!TextUtils.isEmpty(lyricUrl)) {
                // Only the last path segment of the lyric URL is sent; for example, dir/sub/x.lrc
                // sends x.lrc.
                val lrcUrlList = lyricUrl?.split("/")
                if (lrcUrlList?.isNotEmpty() == true) {
                    TRTCEngine.getInstance().sendLrcProgress(
                        playingMusicInfo.id,
                        lrcIndex,
                        time,
                        playingMusicInfo.name,
                        playingMusicInfo.singer,
                        lrcUrlList[lrcUrlList.size - 1]
                    )
                    return
                }
            }
            // Without a lyric URL, the song info still goes out, with an empty file name.
            TRTCEngine.getInstance().sendLrcProgress(
                playingMusicInfo.id,
                lrcIndex,
                time,
                playingMusicInfo.name,
                playingMusicInfo.singer,
                ""
            )
        }
    }

    //发送播放器的暂停/播放/刷新指令
    fun sendMusicPlayBoardAction(actionType: Int) {
        // Uses the empty-progress form with id 0 and index -1, and adds actionType as the last
        // argument.
        TRTCEngine.getInstance().sendLrcProgress(
            0,
            -1,
            "",
            "",
            "",
            "",
            actionType
        )
    }

    //播放服务器下发的下一首音乐信息
    fun receiveMusicActionFromServer(nextMusicBean: ChatRoomMusicItemBean?) {
        if (ConfigValue.isOpenLog) {
            LogUtil.d(
                TAG,
                "当前接收的刷新歌词的信息，位置 下一首歌的信息：$nextMusicBean"
            )
        }
        // A null next song ends the list. Nothing is stopped here; the method only clears the
        // playing song and sends PLAY_LIST_FINISH.
        if (nextMusicBean == null) {
            if (ConfigValue.isOpenLog) {
                LogUtil.d(TAG, "播放列表结束 1")
            }
            localPlayingMusicInfo = null // the list has ended: no song plays
            callbackResult(MusicActionType.PLAY_LIST_FINISH, null)
            return
        }
        // Remote and lyric state is reset before the next song, so stale progress is not applied
        // to it.
        remoteLrcPosition = -1
        // Clearing localPlayingMusicInfo before playFinish lets it stop the previous song.
        localPlayingMusicInfo = null
        playingMusicBaseInfo = null
        lrcPlayTimeRemote = ""
        lrcPlayPositionRemote = -1
        lrcUrlRemote = null
        lrcPlayInfoRemote = null
        hasInitLoadLrc = false
        playFinish()
        lrcEntries.clear()
        play(nextMusicBean)
        // checkLrc also runs here, so lyrics load even when play returns early for another user's
        // song.
        checkLrc(nextMusicBean.lyricUrl)
        // Set here because play sets it only for the current user's songs.
        localPlayingMusicInfo = nextMusicBean
        callbackResult(MusicActionType.START, nextMusicBean)
    }

    companion object {
        private var musicPlayerHelper: BelvetiaMusicPlayerHelper? = null
        /**
         * Lazily creates the one shared instance under a double-checked lock.
         */
        fun getInstance(): BelvetiaMusicPlayerHelper {
            if (musicPlayerHelper == null) {
                synchronized(BelvetiaMusicPlayerHelper::class.java) {
                    if (musicPlayerHelper == null) {
                        musicPlayerHelper = BelvetiaMusicPlayerHelper()
                    }
                }
            }
            return musicPlayerHelper!!
        }
    }

    private val TAG = "MusicPlayerHelper_"
}
