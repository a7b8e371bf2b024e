package talnobex.belvetia.chatroom.voice.interfaces

/**
 * 一些状态
 */
enum class BelvetiaMusicActionType {
    PLAY_LIST_FINISH, // 播放列表播放完毕
    PLAY_SINGLE_FINISH, //点歌播放完成
    TOPPING, //置顶
    REMOVER,//删除
    START, // 开始
    GO_CHOOSE_MUSIC_BUTTON, // 去点歌
    REFRESH_MUSIC_PLAY, //刷新音乐播放
    REPORT, //举报
    DOWNLOADING, // 下载中
    DOWN_FAIL, // 下载失败
    DOWN_SUCCESS, // 下载成功
    REFRESH_PLAY_LIST, // 刷新播放列表
    CLICK_MUSIC_BOARD_PAUSE, // 点击音乐卡暂停
    CLICK_MUSIC_BOARD_PLAY,// 点击音乐卡播放
    CLICK_MUSIC_LRC_SWITCH, // 点击音乐歌词切换
    PLAY_MUSIC_COMPLETE, // 歌曲播放完毕
    /**
     * The _LIST and _BOARD variants separate play-list playback from song-card playback, so handle
     * them separately.
     */
    NEXT_MUSIC_ON_LIST,  // 播放列表播下一首
    NEXT_MUSIC_ON_BOARD // 点歌卡播放下一个
}
