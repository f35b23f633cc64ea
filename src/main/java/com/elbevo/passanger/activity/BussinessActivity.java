/*
 * Shows the intercity booking page: the activity inflates a container layout and, on a first
 * creation only, puts a new InterCityFragment into fl_container.
 */
package com.elbevo.passanger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elbevo.passanger.R;
import com.elbevo.passanger.fragment.InterCityFragment;

/**
 * Hosts InterCityFragment, which takes the place picked in SearchActivity through EventBus.
 */
public class BussinessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply fl_container before the transaction below looks it up.
        setContentView(R.layout.activity_bussiness);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, InterCityFragment.newInstance())
                    .commit();
        }
    }
}
