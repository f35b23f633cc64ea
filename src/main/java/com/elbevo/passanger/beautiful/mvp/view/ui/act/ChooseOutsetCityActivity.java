/*
 * Screen with no logic of its own; it only names a_a_activity_choose_outset_city as its layout for
 * BeautifulActivity.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BeautifulActivity;

public class ChooseOutsetCityActivity extends BeautifulActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_choose_outset_city;
    }
}
