// Stand-in for Tencent LiteAV's TXAudioEffectManager (SDK not served here; native, needs a device): music/voice controls, implemented as no-ops by the stand-in TRTCCloud.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {

    boolean startPlayMusic(AudioMusicParam param);

    void setMusicObserver(int id, TXMusicPlayObserver observer);

    void stopPlayMusic(int id);

    void pausePlayMusic(int id);

    void resumePlayMusic(int id);

    void setVoiceCaptureVolume(int volume);

    void setMusicPlayoutVolume(int id, int volume);

    class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }
}
