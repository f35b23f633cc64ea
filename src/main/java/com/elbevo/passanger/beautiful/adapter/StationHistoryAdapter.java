package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.StationHistoryListResult;

import java.util.List;

/**
 * Adapts StationHistoryListResult items to rows through GoAdapter. convert sets no views for any
 * item, null or not, so each row keeps whatever its layout already shows.
 */
public class StationHistoryAdapter extends GoAdapter<StationHistoryListResult> {

    public StationHistoryAdapter(Context context, List<StationHistoryListResult> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final StationHistoryListResult result, final int position) {
        if (result == null) {
            return;
        }

    }
}
