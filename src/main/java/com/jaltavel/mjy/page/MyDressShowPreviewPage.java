/*
 * Shows a preview of the user's dress show: a background image from the intent, the cached user's
 * avatar, VIP badge, nickname and wealth level, and an optional SVGA animation. onCreate fills in
 * the user block first, then loads the background and slides the user block in from the right
 * while it fades in. The back key does not close the page.
 */
package com.jaltavel.mjy.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.data.bean.UserInfo;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SvgaPlayUtil;

public class MyDressShowPreviewPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dress_show_pre_layout);
        loadUserInfo();

        Intent intent = getIntent();
        String bgUrl = intent.getStringExtra("bgUrl");
        ImageView bgIv = findViewById(R.id.dressShowZuoJiaBgIv);
        GlideUtilNew.loadNoBg(bgIv,bgUrl);


        RelativeLayout userInfoLayout = findViewById(R.id.dressShowUserInfoLayout);

        AnimationSet animationSet = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);

        // The user block starts one screen width to the right and slides to its laid-out position
        // over 2000 ms while fading from transparent to opaque; AnimationSet(true) makes both
        // animations share one interpolator.
        float from = AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext());
        float to = 0;
        TranslateAnimation translateAnimation = new TranslateAnimation(from,to, 0, 0);
        translateAnimation.setDuration(2000);
        animationSet.addAnimation(translateAnimation);
        userInfoLayout.startAnimation(animationSet);


        String animaUrl = intent.getStringExtra("animaUrl");
        SVGAImageView leftSVGAImageView = findViewById(R.id.dressShowZuoJiaPreView);
        // The SVGA view stays empty when no animaUrl extra was given.
        if(!TextUtils.isEmpty(animaUrl)){
            SvgaPlayUtil.playUrl(leftSVGAImageView,animaUrl,true);
        }

    }


    private void loadUserInfo(){

        UserInfo userInfo = AppUtil.getCacheMineUserInfo();
        // With no cached user, the avatar, badge, name and level keep their layout defaults.
        if(userInfo==null){
            return;
        }

        ImageView iconIv = findViewById(R.id.dressShowUserIconIv);
        // The avatar comes from AppUtils.getUserIcon, not from userInfo.
        GlideUtilNew.loadCircleIcon(iconIv,AppUtils.getUserIcon());

        ImageView vipIv = findViewById(R.id.dressShowUserVipIv);
        // VIP timestamps are compared with the current time in milliseconds. An active SVIP takes
        // precedence over an active VIP, and if neither timestamp is in the future the badge is
        // hidden.
        long current = System.currentTimeMillis();
        if(userInfo.getSVipTimestamp() > current){
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setBackgroundResource(R.mipmap.lljytcbl_svip_small_icon);
        }else if(userInfo.getVipTimestamp() > current){
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setBackgroundResource(R.mipmap.lljytcbl_vip_small_icon);
        }else{
            vipIv.setVisibility(View.GONE);
        }

        String name = userInfo.getNickName();
        TextView nameTv = findViewById(R.id.dressShowUserNameTv);
        nameTv.setText(name);

        FrameLayout levelLayout = findViewById(R.id.dressShowLevelLayout);
        TextView tvLevelNum = levelLayout.findViewById(R.id.tvLevelNum);
        // The level number is always shown; its background icon is loaded only for levels of 0 or
        // above.
        tvLevelNum.setText(String.valueOf(userInfo.getWealthLevel()));
        if (userInfo.getWealthLevel()>=0){
            ImageView ivLevelIcon = levelLayout.findViewById(R.id.ivLevelIcon);
            String url = BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(userInfo.getWealthLevel());
            BelvetiaImageLoaderUtils.INSTANCE.loadIcon(ivLevelIcon,url);
        }

    }

    /**
     * Overridden without calling super, so the back key does not close this page.
     */
    @Override
    public void onBackPressed() {

    }
}
