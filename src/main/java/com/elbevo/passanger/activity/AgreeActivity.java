/*
 * Shows the service agreement screen: it only sets its layout, and BaseActivity keeps it in
 * AppManager while it lives.
 */
package com.elbevo.passanger.activity;

import android.os.Bundle;

import com.elbevo.passanger.R;

/**
 * 服务协议: the agreement text is in the layout.
 */
public class AgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
    }
}
