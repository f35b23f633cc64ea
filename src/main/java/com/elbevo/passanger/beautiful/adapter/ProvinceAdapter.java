package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;

import java.util.List;

/**
 * Binds each ProvinceListResult to a row that shows its name in tv_province_name. A null item
 * returns before any view is set.
 */
public class ProvinceAdapter extends GoAdapter<ProvinceListResult> {

    public ProvinceAdapter(Context context, List<ProvinceListResult> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final ProvinceListResult result, final int position) {
        if (result == null) {
            return;
        }

        holder.setText(R.id.tv_province_name, result.getName());
    }
}
