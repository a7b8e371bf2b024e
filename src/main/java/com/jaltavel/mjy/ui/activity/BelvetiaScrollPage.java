/*
 * Screen that only inflates scroll_page_layout on creation. It holds no state and wires no views.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltavel.mjy.R;

public class BelvetiaScrollPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_page_layout);
    }
}
