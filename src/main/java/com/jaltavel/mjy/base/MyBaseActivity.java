/*
 * Base activity that registers each instance with PageManager and BelvetiaZyBaseAgent and keeps
 * Constants.isOnMyBasePage true only while resumed. On each resume it may redirect to the home
 * activity when CacheData's isBindForeground2 flag is set, then runs the answer-activity restart
 * check and the transfer check. On pause it tears down the home page's floating message helper for
 * this activity. It also fixes the font scale at 1, pops fragments before leaving on back, and
 * handles restart and JS events from EventBus on the main thread.
 */
package com.jaltavel.mjy.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper;
import com.jaltavel.mjy.manager.BelvetiaJsHelper;
import com.jaltavel.mjy.manager.IMMsgFloat;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.BelvetiaJsEvent;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MyBaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PageManager is told first here, then the agent caches the activity; onResume repeats
		// both calls in the same order.
		PageManager.onCreate(this);
		BelvetiaZyBaseAgent.cacheActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shared with BelvetiaMyBaseActivity2, which toggles the same flag; onPause below sets it
		// back to false.
		Constants.isOnMyBasePage = true;

		PageManager.onResume(this);
		BelvetiaZyBaseAgent.cacheActivity(this);
		// When the cached flag is set, each resume of any subclass goes to the home activity
		// before the later checks run.
		if(CacheData.INSTANCE.isBindForeground2()){
			BelvetiaMFGT.INSTANCE.gotoHomeActivity(this);
		}
		AppUtil.restartAnswerActivity(this);
		// Runs after the redirect check, on every resume.
		BelvetiaSystemNewMsgHelper.INSTANCE.checkWxTransfer();
	}

	@Override protected void onStop() {
		super.onStop();
		PageManager.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Constants.isOnMyBasePage = false;

		// If there is no home page or it has no float helper, nothing more happens on pause.
		HomePage homePage = HomePageData.getPage();
		if (null != homePage) {
			IMMsgFloat floatMessage = homePage.getFloatMessageHelper();
			if (null != floatMessage) {
				floatMessage.onDestroy(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Zero back-stack entries gives the default back behaviour; any other count pops just one
		// fragment, e.g. 3 entries becomes 2.
		Integer count = getSupportFragmentManager().getBackStackEntryCount();
		if (Integer.valueOf(0).equals(count)) {
			super.onBackPressed();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * 当修改手机字体大小时，app字体大小不变
	 */
	@Override public Resources getResources() {
		Resources res = super.getResources();
		// Only a scale other than 1 is rewritten, e.g. 0.85 or 1.15 becomes 1; the Configuration
		// object is changed in place and re-applied with the current display metrics.
		if (res != null && res.getConfiguration().fontScale != 1) {
			// 用户更改了字体大小，APP字体强制正常
			Configuration config = res.getConfiguration();
			config.fontScale = 1;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		return res;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void restartApp(BelvetiaRestartAppEvent event) {
		// Delivered on the main thread; this activity is passed so the restart starts from it.
		AppUtil.restartApp2(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
	public void receiveJsEvent(BelvetiaJsEvent event) {
		// A helper is built per event, so nothing is kept between events.
		BelvetiaJsHelper jsHelper = new BelvetiaJsHelper();
		jsHelper.receive(event);
	}
}
