/*
 * Shows the drop-off screen by inflating its layout, and holds no other state or behaviour.
 */
package com.elbevo.passanger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elbevo.passanger.R;

/**
 * description：下车页面
 */
public class GetoffActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getoff);
    }
}
