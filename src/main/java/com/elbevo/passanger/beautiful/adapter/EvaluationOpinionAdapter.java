package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;
import android.view.View;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;

import java.util.List;

/**
 * Shows evaluation opinion strings as tappable labels. Tapping a label flips the checked flag that
 * the base adapter keeps for that position. The background drawable and text color are picked from
 * that same flag each time the row is bound.
 */
public class EvaluationOpinionAdapter extends GoAdapter<String> {

    public EvaluationOpinionAdapter(Context context, List<String> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, String item, final int position) {
        // isItemChecked(position) is read twice, once for the background and once for the text
        // color, so both always follow the same checked state.
        holder.setText(R.id.tv_opinion, item)
                .setBackgroundRes(R.id.tv_opinion, isItemChecked(position) ? R.drawable.bg_evalution_opinion_ : R.drawable.bg_evalution_opinion)
                .setTextColor(R.id.tv_opinion, isItemChecked(position) ? mContext.getResources().getColor(R.color.white) :
                        mContext.getResources().getColor(R.color.normal_text))
                .setChildClickListener(R.id.tv_opinion, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag rather than setting it, so a second tap on the same label
                        // unchecks it.
                        setItemChecked(position, !isItemChecked(position));
                    }
                });
    }

    @Override
    public void addAll(List<String> data) {
        // Passes the new items straight to the base adapter without extra handling.
        super.addAll(data);
    }
}
