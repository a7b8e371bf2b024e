/*
 * Photo and video sharing page: onCreate sets the layout and has the page manager wire the back
 * action, the upload picker, the content character counter and the wedding-photo section.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

/**
 * 传照片界面
 */
public class LoveStoryUploadPage extends BasePage {
    private LoveStoryUploadPageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_share_love_layout);
        pageManager = new LoveStoryUploadPageManager();
        //返回
        pageManager.initBackOut(this);
        //上传照片/视频 功能
        pageManager.initUploadPhotoVideo(this);
        //计算输入的字数
        pageManager.calculateContentCount(this);
        //初始化婚纱照
        pageManager.initMarryPhoto(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageManager != null) {
            // The keyboard listener is set again on every resume.
            pageManager.setKeyBordListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; startBackOut alone decides
        // how the page is left.
        if (pageManager != null) {
            pageManager.startBackOut(this);
        }
    }
}
