package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;

import java.util.List;

/**
 * Binds each HotCityListResult to a row that shows only the city name in tv_hot_city_name. A null
 * item returns before the row is touched.
 */
public class HotCityAdapter extends GoAdapter<HotCityListResult> {

    public HotCityAdapter(Context context, List<HotCityListResult> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final HotCityListResult result, final int position) {
        if (result == null) {
            return;
        }

        holder.setText(R.id.tv_hot_city_name, result.getName());
    }
}
