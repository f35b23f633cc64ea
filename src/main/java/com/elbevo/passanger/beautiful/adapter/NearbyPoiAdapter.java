package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;

import java.util.List;

/**
 * Binds Baidu map PoiInfo results to rows, with the name as the title and the address as the
 * subtitle. A null item returns before the row is touched.
 */
public class NearbyPoiAdapter extends GoAdapter<PoiInfo> {

    public NearbyPoiAdapter(Context context, List<PoiInfo> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, PoiInfo item, final int position) {
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_sublime, item.getAddress());
    }
}
