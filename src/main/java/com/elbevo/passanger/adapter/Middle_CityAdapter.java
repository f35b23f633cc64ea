/*
 * Shows StationListBean entries by name in item_middle_city rows and reports clicks through its
 * own OnItemClickListener. StationAdapter creates one of these per city row as the inner grid. It
 * passes its own listener in before the grid creates any holders, so clicks report the station's
 * index within that city's list. Each holder copies the listener at creation, and its click calls
 * that listener without a null check.
 */
package com.elbevo.passanger.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.bean.StationListBean;

import java.util.List;

public class Middle_CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<StationListBean> list;


    public Middle_CityAdapter(Activity activity, List<StationListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row root's layout_ attributes are not applied inside
        // the grid.
        View view = View.inflate(activity, R.layout.item_middle_city, null);

        return new MyHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final MyHolder holder = (MyHolder) viewHolder;
        // Each cell shows only the entry's name.
        holder.txtSite.setText(list.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;
        private TextView txtSite;

        MyHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            txtSite = itemView.findViewById(R.id.txt_site);

        }

        @Override
        public void onClick(View v) {
            // getPosition is the index within this adapter's own list, so a nested grid reports 0
            // for the first station of every city.
            mListener.onItemClick(v, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
