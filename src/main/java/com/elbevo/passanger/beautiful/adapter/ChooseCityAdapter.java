/*
 * Binds a list of city groups. Each row shows a group name and one tag per child city, laid out in
 * a FlexboxLayout. A tag click passes the matching HotCityListResult child to the listener set
 * through setOnFlexItemClickListener. The listener is read when the click happens, so it can be
 * set before or after rows are bound.
 */
package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.ChooseCityListBean;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.widgets.CityTagView;

import java.util.List;

public class ChooseCityAdapter extends GoAdapter<ChooseCityListBean> {

    private static final String TAG = "ChooseCityAdapter";

    /**
     * Can stay null. Tag clicks are then ignored.
     */
    private OnFlexItemClickListener onFlexItemClickListener;

    public ChooseCityAdapter(Context context, List<ChooseCityListBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final ChooseCityListBean result, final int position) {
        // A null group returns before any view in the row is touched.
        if (result == null) {
            return;
        }

        holder.setText(R.id.tv_city_parent, result.getName());
        FlexboxLayout flexBox = holder.getView(R.id.fl_flex_box_layout);
        // Row views are reused, so the tags from an earlier bind are cleared first. Without this
        // step, tags would build up each time the row is bound again.
        flexBox.removeAllViews();
        for (int i = 0; i < result.getResults().size(); i++) {
            CityTagView cityTag = new CityTagView(mContext);
            cityTag.setTitle(result.getResults().get(i).getName());
            flexBox.addView(cityTag);
            // The anonymous listener needs an effectively final copy of the loop index. Tag i then
            // reports child i of this group.
            final int finalI = i;
            cityTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onFlexItemClickListener != null) {
                        onFlexItemClickListener.onFlexClick(result.getResults().get(finalI));
                    }
                }
            });
        }
    }

    public void setOnFlexItemClickListener(OnFlexItemClickListener onFlexItemClickListener) {
        this.onFlexItemClickListener = onFlexItemClickListener;
    }

    public interface OnFlexItemClickListener {
        void onFlexClick(HotCityListResult hotCityListResult);
    }
}
