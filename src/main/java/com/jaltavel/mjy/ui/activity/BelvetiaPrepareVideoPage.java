/*
 * Screen that adds nothing to BasePage's creation and sets no layout itself.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.base.BasePage;

public class BelvetiaPrepareVideoPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
