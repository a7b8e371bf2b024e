/*
 * Shows the splash layout only; all other behaviour comes from BasePage and the layout.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

public class SplashPageNew extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page_new_layout);
    }
}
