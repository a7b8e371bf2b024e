/*
 * Shows the notification screen by inflating activity_notification when the activity is created;
 * it keeps no state and has no other behaviour.
 */
package com.jaltavel.mjy.notify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltavel.mjy.R;

public class BelvetiaNotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}
