/*
 * Plays one user's video with its cover and shows sound, profile, follow, online, call and chat
 * controls around it. The VideoPlayInfo comes from the intent; unless it is marked loaded, its
 * details are fetched by user id and copied from the reply before loadView builds the screen.
 * loadView rewires every control and starts playback, and it runs again on onResume whenever the
 * info is present, because onPause and backOut destroy the player. Profile, follow, call and chat
 * taps only post BelvetiaVideoPageEventRes events; follow results come back as
 * BelvetiaVideoPageEventRsp and redraw the follow control. When the video belongs to the current
 * user, the profile, sound, follow, online, call, chat and tip views are hidden.
 */
package belvetia.app.main.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.app.main.R;
import belvetia.app.main.base.BelvetiaBasePage2;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.app.data.bean.VideoShowRespond;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;

import talnobex.belvetia.app.common.event.BelvetiaPageEventType;
import talnobex.belvetia.base.common.event.BelvetiaVideoPageEventRes;
import talnobex.belvetia.core.common.event.BelvetiaVideoPageEventRsp;
import talnobex.belvetia.app.common.event.EventIMVideo;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIMVideoMsgHelper;
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

//视频播放页面
public class VideoPlayPage extends BelvetiaBasePage2 {

  /**
   * Null until read from the "videoPlayInfo" extra in initData or playVideoCover, then changed in
   * place by the server reply, follow events and IM video events.
   */
  private VideoPlayInfo videoPlayInfo;
  //播放视频管理器
  private BelvetiaVideoPlayManagerCccecbdb playManager;
  //默认开启声音播放视频
  private boolean voiceOn = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called ahead of super.onCreate; the subscriber methods at the end of the class depend on
    // this page receiving EventBus events.
    useEventBus();
    super.onCreate(savedInstanceState);

    setContentView(R.layout.video_play_page_layout);

    playManager = new BelvetiaVideoPlayManagerCccecbdb();

    // Starts from the saved sound preference, which the sound button writes back.
    voiceOn = CacheData.INSTANCE.getOpenVideoPlayVoice();


    initData();

  }

  private void initData() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }

    // An info object that is already present is kept, so a video URL set by receiveImVideo
    // survives the call to initData.
    if (videoPlayInfo == null) {
      videoPlayInfo = (VideoPlayInfo) intent.getSerializableExtra("videoPlayInfo");
    }
    if (videoPlayInfo == null) {
      return;
    }

    // A loaded info is shown directly; otherwise the details are requested by user id and loadView
    // waits for the reply.
    if (videoPlayInfo.isLoaded()) {
      loadView();
    } else {

      BelvetiaRequestManagerNew.requestVideoShow(videoPlayInfo.getUserId(), new RequestBack() {
        @Override
        public void onSuccess(Object result, String msg, int code, int operationTag) {
          super.onSuccess(result, msg, code, operationTag);
          // A reply of any other type, null included, is ignored, and the page then shows no
          // content.
          if (!(result instanceof VideoShowRespond)) {
            return;
          }
          VideoShowRespond videoShowRespond = (VideoShowRespond) result;
          videoPlayInfo.setAvatar(videoShowRespond.getAvatar());

          //是否在线
          if (videoShowRespond.getOnlineStatus() == 0) {
            videoPlayInfo.setOnline(true);
          } else {
            videoPlayInfo.setOnline(false);
          }

          //是否关注
          if (videoShowRespond.getFollowStatus() == 0) {
            videoPlayInfo.setFollowed(false);
          } else {
            videoPlayInfo.setFollowed(true);
          }

          videoPlayInfo.setCoverUrl(videoShowRespond.getCoverUrl());  //缩略图
          // After the URLs, the level check marks the video free when the user's level reaches the
          // free level: level 3 against free level 3 gives free, level 2 gives charged, and
          // freeTips shows the tip only for free videos.
          videoPlayInfo.setVideoUrl(videoShowRespond.getVideoUrl());  //视频地址url
          //视频是否收费
          if (videoShowRespond.getUserLevel() >= videoShowRespond.getFreeLevel()) {
            //视频免费
            videoPlayInfo.setFree(true);
          } else {
            //视频收费
            videoPlayInfo.setFree(false);
          }

          videoPlayInfo.setUserType(videoShowRespond.getUserType());
          videoPlayInfo.setSex(videoShowRespond.getSex());
          // A page left before the reply came starts no playback that nothing would release.
          if (AppUtils.isPageFinish(VideoPlayPage.this)) {
            return;
          }
          loadView();
        }
      });


    }

  }


  @Override
  protected void onResume() {
    super.onResume();

    //处理从后台切换过来的逻辑
    if (videoPlayInfo != null) {
      // Playback was destroyed in onPause, so resuming rebuilds it. On a first launch with an info
      // already marked loaded, loadView runs twice, once from initData and once here.
      loadView();
    }
  }

  /**
   * Requires a non-null videoPlayInfo, since the profile and follow methods read it unchecked.
   * playVideoCover runs before voiceSwitch so that a forced mute is already in voiceOn when the
   * sound icon is drawn.
   */
  private void loadView() {

    //播放视频，显示封面
    playVideoCover();

    //关闭按钮
    leftTopBack();

    //语音开关
    voiceSwitch();

    //用户名称和头像
    loadNameIcon();

    //关注与否
    loadLike();

    //是否在线
    loadOnline();

    //点击拨打视频聊天
    startCallVideo();

    //点击聊天一对一
    clickToChat();

    //显示提示语(免费视频)
    freeTips();

  }


  @Override
  protected void onPause() {
    super.onPause();

    // The player is muted and destroyed every time the page leaves the foreground; onResume starts
    // it again through loadView.
    playManager.setVoice(0.0f);
    playManager.destroy();
  }

  //点击聊天
  private void clickToChat() {
    View videoPlayChatContainer = findViewById(R.id.videoPlayChatContainer);
    //查看是否是自己的视频
    if (isSelf()) {
      videoPlayChatContainer.setVisibility(View.GONE);
      return;
    }
    videoPlayChatContainer.setOnClickListener(v -> {
      AppUtils.setViewClickableTime(v, 2000);

      // A target of the same sex as the current user gets a toast, and no chat event is posted.
      if (CacheData.INSTANCE.getMSex() == videoPlayInfo.getSex()) {
        ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      //聊天
      BelvetiaVideoPageEventRes eventRes = new BelvetiaVideoPageEventRes();
      // Receivers read the list by position: user id as text, then nickname, then full avatar
      // path.
      List<String> dataList = new ArrayList<>();
      dataList.add(String.valueOf(videoPlayInfo.getUserId())); //用户id
      dataList.add(videoPlayInfo.getNickName());                             //昵称
      dataList.add(AppUtils.getCompletePath(videoPlayInfo.getAvatar()));   //头像
      eventRes.setData(dataList);
      eventRes.setEventType(BelvetiaPageEventType.VIDEO_PAGE_CHAT);
      EventBus.getDefault().post(eventRes);

      //停止视频
      playManager.pauseAndStart();

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }


  private void playVideoCover() {
    ImageView iconImageCover = (ImageView) findViewById(R.id.videoPlayIconCover);
    FixedTextureVideoView2 videoCover = (FixedTextureVideoView2) findViewById(R.id.videoPlayVideoCover);

    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    // The cover extras take precedence. If either is empty, both are replaced by the info's URLs,
    // so a video extra without a cover extra is dropped.
    String videoCoverUrl = intent.getStringExtra("videoCoverUrl");
    String iconCoverUrl = intent.getStringExtra("iconCoverUrl");

    if (videoPlayInfo == null) {
      videoPlayInfo = (VideoPlayInfo) intent.getSerializableExtra("videoPlayInfo");
    }
    if (TextUtils.isEmpty(videoCoverUrl) || TextUtils.isEmpty(iconCoverUrl)) {
      if (videoPlayInfo != null) {
        videoCoverUrl = videoPlayInfo.getVideoUrl();
        iconCoverUrl = videoPlayInfo.getCoverUrl();
      }
    }

    // This mute only changes voiceOn for the current load; it is not written to the saved
    // preference.
    if (AppUtils.needTurnOffVideoSound()) {
      voiceOn = false;
    }

    boolean isDynamicW = false; //视频宽度不小于高度（横屏视频）
    if (videoPlayInfo != null){
      int videoWidth = videoPlayInfo.getVideoWidth();
      int videoHeight = videoPlayInfo.getVideoHeight();
      // A video is wide when its height is positive, its width is at least its height and a video
      // URL exists. For example, 1280x720 gives FIT_CENTER and -1 arguments, while 720x1280 gives
      // CENTER_CROP and 1 arguments.
      if (videoHeight > 0 && videoWidth >= videoHeight && !TextUtils.isEmpty(videoCoverUrl)) {
        isDynamicW = true;
      }
    }
    if (isDynamicW){
      iconImageCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }else {
      iconImageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    //加载图片
    GlideUtilNew.load(iconImageCover, AppUtils.getCompletePath(iconCoverUrl));
    // Without a video URL, only the cover image is shown and no player is started.
    if (!TextUtils.isEmpty(videoCoverUrl)) {
      playManager.startPlayVideo(videoCover, iconImageCover, videoCoverUrl,isDynamicW ? -1 : 1 , isDynamicW ? -1 : 1, voiceOn);
    }
  }

  private void leftTopBack() {
    ImageView backOut = (ImageView) findViewById(R.id.videoPlayBackOut);
    backOut.setOnClickListener(v -> {
      backOut();

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }


  private void voiceSwitch() {
    ImageView musicBt = (ImageView) findViewById(R.id.videoPlayMusic);
    if (isSelf()){
      musicBt.setVisibility(View.GONE);
      return;
    }
    // Sets both the icon and the volume, 0.5 or 0, from the current voiceOn.
    updateVoiceState(musicBt);
    musicBt.setOnClickListener(v -> {


      // While AppUtils reports a video call through this toast check, taps on the sound button
      // leave the setting unchanged.
      if (AppUtils.showVideoCallingToast()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      if (voiceOn) {
        voiceOn = false;
      } else {
        voiceOn = true;
      }

      updateVoiceState(musicBt);

      // Saved so that the next opening of the page starts with the same choice, which onCreate
      // reads.
      CacheData.INSTANCE.setOpenVideoPlayVoice(voiceOn);

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

  }

  private void updateVoiceState(ImageView musicBt) {
    if (voiceOn) {
      playManager.setVoice(0.5f);
      musicBt.setBackgroundResource(R.mipmap.user_video_cover_music_bg);
    } else {
      musicBt.setBackgroundResource(R.mipmap.user_video_cover_music_off_bg);
      playManager.setVoice(0.0f);
    }

  }

  //是否是自己的视频
  private boolean isSelf() {
    if (videoPlayInfo == null) {
      return false;
    }
    if (videoPlayInfo.getUserId() == CacheData.INSTANCE.getMUserId()) {
      return true;
    } else {
      return false;
    }
  }

  //设置名称和头像
  private void loadNameIcon() {
    ImageView userIconVideo = (ImageView) findViewById(R.id.videoPlayUserIcon);
    TextView userNameVideo = (TextView) findViewById(R.id.videoPlayName);
    if (isSelf()){
      userIconVideo.setVisibility(View.GONE);
      userNameVideo.setVisibility(View.GONE);
      findViewById(R.id.videoPlayUserIconParent).setVisibility(View.GONE);
      return;
    }

    GlideUtilNew.load(userIconVideo, AppUtils.getCompletePath(videoPlayInfo.getAvatar()));
    String nickName = AppUtils.splitDate(videoPlayInfo.getNickName(), 4);
    //根据用户类型显示昵称
    int userType = videoPlayInfo.getUserType();
    // Type 0 shows the plain nickname, and types 1 and 2 go through setNickName with the last flag
    // false or true. Any other type leaves the text view as the layout defines it.
    switch (userType) {
      case 0:
        userNameVideo.setText(nickName);
        break;
      case 1:
        AppUtils.setNickName(nickName, userNameVideo, true, false);
        break;
      case 2:
        AppUtils.setNickName(nickName, userNameVideo, true, true);
        break;
    }

    // A tap on the avatar posts VIDEO_PAGE_CLICK_ICON with the user id.
    userIconVideo.setOnClickListener(v -> {
      BelvetiaVideoPageEventRes eventRes = new BelvetiaVideoPageEventRes();
      eventRes.setEventType(BelvetiaPageEventType.VIDEO_PAGE_CLICK_ICON);
      eventRes.setData(videoPlayInfo.getUserId());
      EventBus.getDefault().post(eventRes);

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

  }

  private void freeTips() {
    if (videoPlayInfo == null) {
      return;
    }
    View tips = findViewById(R.id.videoPlayTips);
    if (isSelf()){
      tips.setVisibility(View.GONE);
      return;
    }
    if (videoPlayInfo.isFree()) {
      tips.setVisibility(View.VISIBLE);
    } else {
      tips.setVisibility(View.GONE);
    }
  }

  //加载处理是否关注
  private void loadLike() {

    View followContainer = findViewById(R.id.videoPlayFollowContainer);
    ImageView followIcon = (ImageView) findViewById(R.id.videoPlayFollowIcon);
    TextView followText = (TextView) findViewById(R.id.videoPlayFollowText);
    TextView followText2 = (TextView) findViewById(R.id.videoPlayFollowText2);
    if (isSelf()) {
      followContainer.setVisibility(View.GONE);
      followIcon.setVisibility(View.GONE);
      followText.setVisibility(View.GONE);
      followText2.setVisibility(View.GONE);
      return;
    }
    updateFollowState(followIcon, followText, followText2);

    followContainer.setOnClickListener(v -> {
      AppUtils.setViewClickableTime(v, 2000);

      // The tap only posts a request and does not flip isFollowed itself; the state changes when
      // receiveVideoPageEventCallback gets the matching response and calls loadLike again.
      if (videoPlayInfo.isFollowed()) {
        cancelFollow();
      } else {
        follow();
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void follow() {
    BelvetiaVideoPageEventRes eventRes = new BelvetiaVideoPageEventRes();
    eventRes.setEventType(BelvetiaPageEventType.VIDEO_PAGE_FOLLOW_START);
    eventRes.setData(videoPlayInfo.getUserId());
    EventBus.getDefault().post(eventRes);
  }

  private void cancelFollow() {
    BelvetiaVideoPageEventRes eventRes = new BelvetiaVideoPageEventRes();
    eventRes.setEventType(BelvetiaPageEventType.VIDEO_PAGE_FOLLOW_CANCEL);
    eventRes.setData(videoPlayInfo.getUserId());
    EventBus.getDefault().post(eventRes);
  }

  private void updateFollowState(ImageView followIcon, TextView followText, TextView followText2) {
    //根据是否已关注切换显示
    if (videoPlayInfo.isFollowed()) {
      followText.setVisibility(View.GONE);
      followText2.setVisibility(View.VISIBLE);
      followIcon.setBackgroundResource(R.mipmap.user_video_cover_un_follow_bg);
    } else {
      followText.setVisibility(View.VISIBLE);
      followText2.setVisibility(View.GONE);
      followIcon.setBackgroundResource(R.mipmap.user_video_cover_follow_bg);
    }

  }

  private void loadOnline() {
    View userOnline = findViewById(R.id.homeFraUserOnline);

    if (isSelf()) {
      userOnline.setVisibility(View.GONE);
      return;
    }
    // The dot is hidden first and shown only for an online user, so a missing info leaves it
    // hidden.
    userOnline.setVisibility(View.GONE);
    if (videoPlayInfo == null) {
      return;
    }
    if (videoPlayInfo.isOnline()) {
      userOnline.setVisibility(View.VISIBLE);
    }
  }

  private void startCallVideo() {
    Button button = (Button) findViewById(R.id.videoPlayCallBt);
    if (isSelf()) {
      button.setVisibility(View.GONE);
      return;
    }
    button.setOnClickListener(v -> {
      AppUtils.setViewClickableTime(v, 2000);

      // As with chat, a same-sex target gets a toast and no call event.
      if (CacheData.INSTANCE.getMSex() == videoPlayInfo.getSex()) {
        ToastUtil.showToast(AppUtils.getString(R.string.family_video_tip));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      //视频通话
      BelvetiaVideoPageEventRes eventRes = new BelvetiaVideoPageEventRes();
      eventRes.setEventType(BelvetiaPageEventType.VIDEO_PAGE_CALL_VIDEO);
      eventRes.setData(videoPlayInfo.getUserId());
      EventBus.getDefault().post(eventRes);

      //停止视频
      playManager.pauseAndStart();

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  @Override
  public void onBackPressed() {
    // super is not called; backOut stops playback and finishes the page itself.
    backOut();
  }

  private void backOut() {
    FixedTextureVideoView2 videoCover = (FixedTextureVideoView2) findViewById(R.id.videoPlayVideoCover);
    //停止播发视频
    playManager.setVoice(0.0f);
    playManager.destroy();
    // The follow callback is cleared before finishing, so the player holds no callback from a
    // closed page.
    playManager.setFollowCallback(null);
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveVideoPageEventCallback(BelvetiaVideoPageEventRsp eventCall) {
    BelvetiaPageEventType eventType = eventCall.getEventType();
    // Any other event type is ignored. loadLike redraws the follow views and sets the click
    // listener again.
    switch (eventType) {
      case VIDEO_PAGE_FOLLOW_START:
        if (videoPlayInfo == null) {
          return;
        }
        videoPlayInfo.setFollowed(true);
        loadLike();
        break;
      case VIDEO_PAGE_FOLLOW_CANCEL:
        if (videoPlayInfo == null) {
          return;
        }
        videoPlayInfo.setFollowed(false);
        loadLike();
        break;
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveImVideo(EventIMVideo event){
    if (videoPlayInfo == null){
      return;
    }

    String imVideoCover = videoPlayInfo.getCoverUrl();
    // Only a page whose cover URL contains the IM cover path reacts; any other video ignores IM
    // video events.
    if (TextUtils.isEmpty(imVideoCover) || imVideoCover == null || !imVideoCover.contains("/im/imVideoCoverFileName/")){
      return;
    }
    BelvetiaIMVideoMsgHelper videoMsgHelper = new BelvetiaIMVideoMsgHelper();
    // The video path is taken from the event's message; an empty path leaves the page unchanged.
    String videoPath = videoMsgHelper.getVideoPath(event.getMessage());
    if (TextUtils.isEmpty(videoPath)){
      return;
    }
    videoPlayInfo.setVideoUrl(videoPath);
    // initData keeps this info object. A loaded info goes straight to loadView, but if cover
    // extras are present in the intent, playVideoCover plays those instead. An unloaded info is
    // requested again, and the reply overwrites the IM path with the server's URL.
    initData();
  }


}
