/*
 * Sets the lljytcbl_chat_page_dice_right layout as this page's content on creation, then calls
 * topicContent.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

public class BelvetiaTestActivity extends BasePage {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_chat_page_dice_right);
        topicContent();
    }


    private void topicContent() {

    }
}
