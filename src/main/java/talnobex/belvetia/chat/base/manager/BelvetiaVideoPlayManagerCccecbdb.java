package talnobex.belvetia.chat.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.main.page.VideoPlayPage;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaMyFileNameGenerator;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 视频播放管理器.<br>
 * 
 * 暂停/开启
 * {@link #pauseAndStart()}<br>
 * 
 * 设置音量 0~1f
 * {@link #setVoice(float)}<br>
 * 
 * 释放内存
 * {@link #destroy()}<br>
 * 
 */
public class BelvetiaVideoPlayManagerCccecbdb {
	
	/** 主要播放资源 */
	private FixedTextureVideoView2 videoView2;
	/**
	 * Player handed over in onPrepared; it is null until the first prepare and again after
	 * destroy, and pauseAndStart and setVoice do nothing while it is null.
	 */
	private MediaPlayer mediaPlayer;
	private CallbackInt followCallback;
	
	public void setFollowCallback(CallbackInt followCallback) {
		this.followCallback = followCallback;
	}
	/**
	 * Builds the cache server on the first call and reuses it after that; synchronized so two
	 * threads cannot each build one. The cache is capped at 1024*1024*1024 bytes, which is 1 GiB,
	 * and cached files are named by BelvetiaMyFileNameGenerator.
	 */
	public synchronized HttpProxyCacheServer getProxy() {
		if(proxy == null){
			proxy = new HttpProxyCacheServer.Builder(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext())
			.maxCacheSize(1024 * 1024 * 1024)
			.fileNameGenerator(new BelvetiaMyFileNameGenerator())
			.build();
		}
		return proxy;
	}
	
	private HttpProxyCacheServer proxy; 
	
	public void openVideoPage(VideoPlayInfo videoPlayInfo, String mVideoPlayUrl, String mIconUrl, String source){
		startOpenPage(videoPlayInfo, mVideoPlayUrl, mIconUrl, source);
	}
	/**
	 * Returns without opening anything when AppUtils.isPageFinish reports the current activity as
	 * finishing.
	 */
	private void startOpenPage(VideoPlayInfo videoPlayInfo, String mVideoPlayUrl, String mIconUrl, String source) {
		Activity activity = BelvetiaZyBaseAgent.getActivity();
		if(AppUtils.isPageFinish(activity)){
			return;
		}
		
		// A URL that already contains the IM video path segment is passed on unchanged, and any
		// other non-empty value goes through AppUtils.getCompletePath; empty or null values skip
		// both checks and are put into the intent as they are.
		if(!TextUtils.isEmpty(mVideoPlayUrl) && !mVideoPlayUrl.contains("/im/imVideoFileName/")){
			mVideoPlayUrl = AppUtils.getCompletePath(mVideoPlayUrl);
		}
		if(!TextUtils.isEmpty(mIconUrl) && !mIconUrl.contains("/im/imVideoCoverFileName/")){
			mIconUrl = AppUtils.getCompletePath(mIconUrl);
		}
		
		Intent intent = new Intent(new Intent(activity,VideoPlayPage.class));
		// The video URL travels under the key videoCoverUrl and the cover under iconCoverUrl,
		// despite the similar names.
		intent.putExtra("videoCoverUrl", mVideoPlayUrl);//视频地址
		intent.putExtra("iconCoverUrl", mIconUrl);//视频封面地址
		intent.putExtra("videoPlayInfo", videoPlayInfo);
		intent.putExtra("source", source);
		activity.startActivity(intent);
		// Replaces the default activity transition with a fade in and a fade out.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * 通过缓存代理播放视频
	 */
	public void startPlayVideo(FixedTextureVideoView2 videoView2,final ImageView ivMask,String videoPath,
							   final int videoWidth,final int videoHeight,final boolean isOpenVolume){
		// Stops and forgets any previously tracked player and view before this view takes over.
		destroy();
		this.videoView2 = videoView2;
		if(BelvetiaConfigValue.isOpenLog){
			BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + videoPath);
		}
		// Unlike the overload with cover and loading images, this overload runs the path through
		// AppUtils.getCompletePath first.
		videoPath = AppUtils.getCompletePath(videoPath);

		HttpProxyCacheServer proxyCacheServer = getProxy();
		if(proxyCacheServer == null){
			if(BelvetiaConfigValue.isOpenLog){
				BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "proxyCacheServer == null");
			}
			return;
		}
		try {
			String localPath = proxyCacheServer.getProxyUrl(videoPath);
			if(!TextUtils.isEmpty(localPath) && localPath.contains("file://")){
				videoPath = localPath;
			}
			if(BelvetiaConfigValue.isOpenLog){
				BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频,videoPath：" + videoPath);
			}
			videoView2.setVideoPath(videoPath);
			videoView2.requestFocus();
			// Returning true marks the error as handled, so MediaPlayer does not go on to call a
			// completion listener; the mask is shown again over the hidden view.
			videoView2.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int arg1, int arg2) {
					if(ivMask != null){
						ivMask.setVisibility(View.VISIBLE);
					}
					if(BelvetiaConfigValue.isOpenLog){
						BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnErrorListener" + arg1 + "_" + arg2);
					}
					videoView2.setVisibility(View.GONE);
					videoView2.stopPlayback();
					return true;
				}
			});
		} catch (Exception e1) {
			// A failure while setting the path is only logged, and the prepared listener below is
			// still attached.
			e1.printStackTrace();
		}
		
		// A size of -1 by -1 means start on prepare and hide the mask, with no resizing and
		// without changing the view's visibility.
		if(videoWidth == -1 && videoHeight == -1) {
			videoView2.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						if(BelvetiaConfigValue.isOpenLog){
							BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnPreparedListener");
						}
						mediaPlayer = mp;
						// Looping keeps the clip repeating, so it never reaches a completion
						// event.
						mediaPlayer.setLooping(true);
						mediaPlayer.start();
						// With sound on, both channels play at half volume; otherwise the player
						// is muted.
						if(isOpenVolume) {
							mediaPlayer.setVolume(0.5f, 0.5f);//有背景声
						} else {
							mediaPlayer.setVolume(0f, 0f);
						}
						if(ivMask != null){
							ivMask.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return;
		} else {
			// Any other size pair makes the view visible and resizes it once the player reports
			// the video's dimensions.
			videoView2.setVisibility(View.VISIBLE);
			videoView2.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mp) {
					try {
						if(BelvetiaConfigValue.isOpenLog){
							BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnPreparedListener2");
						}
						mediaPlayer = mp;
						mediaPlayer.setLooping(true);
						mediaPlayer.start();
						if(isOpenVolume) {
							mediaPlayer.setVolume(0.5f, 0.5f);//有背景声
						} else {
							mediaPlayer.setVolume(0f, 0f);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mp.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
						
						@Override
						public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
							// Playback is paused around the resize and restarted after invalidate
							// so frames are drawn at the new size; the reported width and height
							// are not used.
							mp.pause();
							if(BelvetiaConfigValue.isOpenLog){
								BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnVideoSizeChangedListener");
							}
							// 1 by 1 is checked before the general case and, like 0 by 0, means
							// screen width by screen height plus status bar; for example a
							// 1080x2280 screen with an 80 px status bar gives 1080x2360. Any other
							// pair with both values non-zero is applied as given, and a pair with
							// just one zero, such as 0 by 300, leaves the size unchanged.
							if(videoWidth == 1 && videoHeight == 1) {
								videoView2.setFixedSize(AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext()),
										AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
							} else if(videoWidth != 0 && videoHeight != 0) {
								videoView2.setFixedSize(videoWidth, videoHeight);
							} else if(videoWidth == 0 && videoHeight == 0) {
								videoView2.setFixedSize(AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext()),
										AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
							}
							
							videoView2.invalidate();
							mp.start();
							// The mask stays up until this first size report, covering playback
							// before the resize.
							if(ivMask != null){
								ivMask.setVisibility(View.GONE);
							}
						}
					});
				}
			});
			return;
		}
	}
	/**
	 * Same flow as the first startPlayVideo, but the path goes straight to the view with neither
	 * getCompletePath nor the cache proxy, so it has to be playable as given.
	 */
	public void startPlayLocalVideo(FixedTextureVideoView2 videoView2,final ImageView ivMask,String videoPath,
									final int videoWidth,final int videoHeight,final boolean isOpenVolume){
		destroy();
		this.videoView2 = videoView2;
		if(BelvetiaConfigValue.isOpenLog){
			BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + videoPath);
		}

		try {
			if(BelvetiaConfigValue.isOpenLog){
				BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频,videoPath：" + videoPath);
			}
			videoView2.setVideoPath(videoPath);
			videoView2.requestFocus();
			videoView2.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int arg1, int arg2) {
					if(ivMask != null){
						ivMask.setVisibility(View.VISIBLE);
					}
					if(BelvetiaConfigValue.isOpenLog){
						BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnErrorListener" + arg1 + "_" + arg2);
					}
					videoView2.setVisibility(View.GONE);
					videoView2.stopPlayback();
					return true;
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Same size rules as startPlayVideo: -1 by -1 skips resizing, 1 by 1 and 0 by 0 fill the
		// screen, and other non-zero pairs are used as they are.
		if(videoWidth == -1 && videoHeight == -1) {
			videoView2.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						if(BelvetiaConfigValue.isOpenLog){
							BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnPreparedListener");
						}
						mediaPlayer = mp;
						mediaPlayer.setLooping(true);
						mediaPlayer.start();
						if(isOpenVolume) {
							mediaPlayer.setVolume(0.5f, 0.5f);//有背景声
						} else {
							mediaPlayer.setVolume(0f, 0f);
						}
						if(ivMask != null){
							ivMask.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return;
		} else {
			videoView2.setVisibility(View.VISIBLE);
			videoView2.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mp) {
					try {
						if(BelvetiaConfigValue.isOpenLog){
							BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnPreparedListener2");
						}
						mediaPlayer = mp;
						mediaPlayer.setLooping(true);
						mediaPlayer.start();
						if(isOpenVolume) {
							mediaPlayer.setVolume(0.5f, 0.5f);//有背景声
						} else {
							mediaPlayer.setVolume(0f, 0f);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mp.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

						@Override
						public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
							mp.pause();
							if(BelvetiaConfigValue.isOpenLog){
								BelvetiaLogUtil.d("VideoPlayManager_", "开始播放视频：" + "setOnVideoSizeChangedListener");
							}
							if(videoWidth == 1 && videoHeight == 1) {
								videoView2.setFixedSize(AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext()),
										AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
							} else if(videoWidth != 0 && videoHeight != 0) {
								videoView2.setFixedSize(videoWidth, videoHeight);
							} else if(videoWidth == 0 && videoHeight == 0) {
								videoView2.setFixedSize(AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext()),
										AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
							}

							videoView2.invalidate();
							mp.start();
							if(ivMask != null){
								ivMask.setVisibility(View.GONE);
							}
						}
					});
				}
			});
			return;
		}
	}

	/**
	 * 通过缓存代理播放视频，准备好后隐藏封面和加载图
	 */
	public void startPlayVideo(FixedTextureVideoView2 videoView2,final ImageView mCover,final ImageView mLoading,
			String mVideoPlayUrl, final int videoWidth,final int videoHeight,final boolean isOpenVolume){
		// Resets the previous playback first; the URL is used as given, without
		// AppUtils.getCompletePath.
		destroy();
		this.videoView2 = videoView2;
		HttpProxyCacheServer proxyCacheServer = getProxy();
		if(proxyCacheServer == null){
			return;
		}
		try {
			String localPath = proxyCacheServer.getProxyUrl(mVideoPlayUrl);
			if(!TextUtils.isEmpty(localPath) && localPath.contains("file://")){
				mVideoPlayUrl = localPath;
			}
			videoView2.setVideoPath(mVideoPlayUrl);
			videoView2.requestFocus();
			videoView2.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int arg1, int arg2) {
					// On error the cover and the loading image come back over the hidden view.
					mCover.setVisibility(View.VISIBLE);
					videoView2.setVisibility(View.GONE);
					mLoading.setVisibility(View.VISIBLE);
					videoView2.stopPlayback();
					return true;
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		videoView2.setVisibility(View.VISIBLE);
		videoView2.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {
				try {
					mediaPlayer = mp;
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
					if(isOpenVolume) {
						mediaPlayer.setVolume(0.5f, 0.5f);//有背景声
					} else {
						mediaPlayer.setVolume(0f, 0f);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Here resizing happens straight away on prepare rather than on a size-change
				// report, and it always uses the passed width and height, with no -1, 0 or 1
				// special cases; the cover and loading image are hidden both before and after the
				// pause, resize and start step.
				mCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				mp.pause();
				videoView2.setFixedSize(videoWidth, videoHeight);
				videoView2.invalidate();
				mp.start();
				mCover.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Plays once without looping and reports the end through callback. It neither calls destroy
	 * nor records the view in videoView2, so a later destroy stops only the player stored from
	 * onPrepared.
	 */
	public void playVideo(FixedTextureVideoView2 videoView,String mVideoPlayUrl,final Callback callback) {
		HttpProxyCacheServer proxyCacheServer = getProxy();
		if(proxyCacheServer == null){
			return;
		}
		try {
			String localPath = proxyCacheServer.getProxyUrl(mVideoPlayUrl);
			if(!TextUtils.isEmpty(localPath) && localPath.contains("file://")){
				mVideoPlayUrl = localPath;
			}
			videoView.setVideoPath(mVideoPlayUrl);
			videoView.requestFocus();
			videoView.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int arg1, int arg2) {
					videoView.setVisibility(View.GONE);
					videoView.stopPlayback();
					return true;
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		videoView.setVisibility(View.VISIBLE);
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {
				try {
					mediaPlayer = mp;
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

				mp.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						// Always fills the screen, using the screen height plus the status bar
						// height.
						mp.pause();
						videoView.setFixedSize(AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext()),
								AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
						videoView.invalidate();
						mp.start();
					}
				});
			}
		});

		// Runs when the non-looping clip ends, but not after an error, because the error listener
		// returns true; a null callback is ignored.
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(callback != null){
					callback.callback();
				}
			}
		});
	}

	/**
	 * 暂停/继续播放
	 */
	public void pauseAndStart() {
		// Toggles between pause and start. IllegalStateException, thrown when the player is in a
		// state that forbids the call, is only logged.
		try {
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置音量
	 * @param voice 0 - 1f
	 */
	public void setVoice(float voice){
		try {
			if(mediaPlayer != null){
				// The same value goes to the left and right channels; 0.5f matches the level the
				// play methods use with sound on.
				mediaPlayer.setVolume(voice, voice);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 释放资源
	 */
	public void destroy() {
		// The player is stopped first, then the view. A view that no longer reports playing (the
		// player just stopped, or paused) still has its playback stopped and its player released.
		// Both fields are cleared even when nothing was playing.
		try {
			if(mediaPlayer != null && mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			if(videoView2 != null){
				if(videoView2.isPlaying()){
					videoView2.pause();
					videoView2.stopPlayback();
					videoView2.setVideoPath("http://");
				} else {
					videoView2.stopPlayback();
				}
			}
			
			videoView2 = null;
			mediaPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
