package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;
import android.view.View;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;

import java.util.List;

/**
 * Binds the letter index strip. Position 0 shows the tv_all entry and hides the letter view. Every
 * later position shows its string in tv_letter. One position at a time is highlighted with the
 * blue text and circle background.
 */
public class LetterAdapter extends GoAdapter<String> {

    /**
     * Starts at 0, so the leading tv_all entry is selected before any call to setItemChecked.
     */
    private int mCheckedIndex = 0;

    public LetterAdapter(Context context, List<String> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, String item, final int position) {
        holder.setVisibility(R.id.tv_all, position == 0 ? View.VISIBLE : View.GONE)
            .setVisibility(R.id.tv_letter, position == 0 ? View.GONE : View.VISIBLE);
        if (position > 0) {
            // The text comes from mData at the bound position, not from the item parameter.
            holder.setText(R.id.tv_letter, mData.get(position));
        }

        // The style is applied to tv_letter at every position, including position 0, where that
        // view is hidden.
        if (position == mCheckedIndex) {
            holder.setBackgroundRes(R.id.tv_letter, R.drawable.bg_circle_middle_city_)
                    .setTextColor(R.id.tv_letter, mContext.getResources().getColor(R.color.blue));
        } else {
            holder.setBackgroundRes(R.id.tv_letter, R.drawable.bg_circle_middle_city)
                    .setTextColor(R.id.tv_letter, mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void setItemChecked(int position) {
        mCheckedIndex = position;
        notifyDataSetChanged();
    }
}
