/*
 * A full-screen video activity. It blackens the status bar, sets the video layout, registers
 * itself with PageManager and BelvetiaZyBaseAgent, then hands the intent to a
 * BelvetiaVideoPageManager that loads the video. The manager is released in onDestroy, and
 * PageManager is told of resume and stop. Back navigation leaves with a fade, and a
 * BelvetiaRestartAppEvent received on the main thread restarts the app through AppUtils.
 */
package belvetia.app.main.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import belvetia.app.main.R;

import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.base.page.BelvetiaVideoPageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

//视频播发页面
public class VideoPage extends AppCompatActivity {
  private BelvetiaVideoPageManager videoPageManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setDarkBg();
    setContentView(R.layout.dialog_video_layout);
    PageManager.onCreate(this);
    BelvetiaZyBaseAgent.cacheActivity(this);


    videoPageManager = new BelvetiaVideoPageManager();
    videoPageManager.loadVideo(this, getIntent());
  }


  @Override
  protected void onResume() {
    super.onResume();
    PageManager.onResume(this);
  }

  @Override
  public void onBackPressed() {
    // backOut runs after the default back handling so that its fade transition applies to this
    // exit.
    super.onBackPressed();
    backOut();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The manager is only assigned near the end of onCreate, so it is checked before being
    // released.
    if (videoPageManager != null) {
      videoPageManager.onDestroy(this);
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  protected void onStop() {
    super.onStop();
    PageManager.onStop(this);
  }

  public void backOut() {
    finish();
    // overridePendingTransition has to follow finish directly to replace the exit animation of
    // this activity.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }



  //设置黑色状态栏
  private void setDarkBg() {

    try {
      Window window = getWindow();
      // The status bar color only takes effect once translucent status is cleared and the window
      // draws system bar backgrounds.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.BLACK);
      ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
      View mChildView = mContentView.getChildAt(0);
      if (mChildView != null) {
        ViewCompat.setFitsSystemWindows(mChildView, true);
      }
    }catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void restartApp(BelvetiaRestartAppEvent restartAppEvent) {
    AppUtils.restartApp2(this);
  }

}
