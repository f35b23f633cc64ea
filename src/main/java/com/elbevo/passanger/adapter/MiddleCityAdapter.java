/*
 * Lists StationBean.Data entries by name, one per item_middle_city row, and reports row clicks
 * through OnItemClickListener with the row's position. Each holder takes the listener held at the
 * moment it is created. setOnItemClickListener must come before holders are built, since onClick
 * calls the stored listener with no null check. The list is read directly, so changes need a
 * notify call.
 */
package com.elbevo.passanger.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.bean.StationBean;

import java.util.List;

public class MiddleCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<StationBean.Data> list;


    public MiddleCityAdapter(Activity activity, List<StationBean.Data> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent view, so the row root's layout_ attributes are dropped and
        // RecyclerView falls back to its default params.
        View view = View.inflate(activity, R.layout.item_middle_city, null);

        return new MyHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final MyHolder holder = (MyHolder) viewHolder;
        // The text comes from getName on the entry at this position; other fields of the entry are
        // not shown.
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
            // getPosition is read at click time, so the listener gets the row's current position
            // even after earlier rows are inserted or removed with notifications.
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
