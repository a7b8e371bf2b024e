/*
 * Sets the dress-show layout first, then hands the activity to one BelvetiaMyDressShowManager,
 * which wires the back button and the icon, message and ZuoJia tabs before loadContent fills the
 * page.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.page.BelvetiaMyDressShowManager;

public class BelvetiaMyDressShowPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dress_show_layout);
        BelvetiaMyDressShowManager manager = new BelvetiaMyDressShowManager();
        manager.clickBack(this);
        manager.clickIconTab(this);
        manager.clickMessageTab(this);
        manager.clickZuoJiaTab(this);
        manager.loadContent(this);
    }

}
