/*
 * Keeps each older screen registered with AppManager from onCreate to onDestroy, so code that
 * walks that list can close every open screen at once; subclasses call setContentView themselves
 * after super.onCreate.
 */
package com.elbevo.passanger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elbevo.passanger.beautiful.common.utils.AppManager;

/**
 * Base of the older screens; they set their own layout. The screen is kept in AppManager while it
 * lives, so a logout can close it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.get().add(this);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy, mirroring the add that follows super.onCreate.
        AppManager.get().remove(this);
        super.onDestroy();
    }
}
