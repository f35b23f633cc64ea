package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;

import java.util.List;

/**
 * Binds each GetStartCityListResult to a row that shows its name. It uses the same
 * tv_hot_city_name view id as the hot-city rows. A null item returns before the row is touched.
 */
public class InCityChooseCityAdapter extends GoAdapter<GetStartCityListResult> {

    public InCityChooseCityAdapter(Context context, List<GetStartCityListResult> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final GetStartCityListResult result, final int position) {
        if (result == null) {
            return;
        }

        holder.setText(R.id.tv_hot_city_name, result.getName());
    }
}
