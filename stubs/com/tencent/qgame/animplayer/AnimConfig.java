// Stand-in for Tencent VAP's AnimConfig (library not served here; playback needs MediaCodec + GL on a device): the video's config, passed to IAnimListener.onVideoRender.
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
