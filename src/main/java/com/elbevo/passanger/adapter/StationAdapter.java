/*
 * Two-level list: each CityBean row shows the city's name over a nested three-column grid of its
 * stations. On every bind, the grid gets a fresh GridLayoutManager and a fresh Middle_CityAdapter
 * over that city's station list. The listener given to setClickListener is passed on to each new
 * grid, so it receives a station's index within its own city's list and no city index. A listener
 * set after a row was bound reaches that row only when it is bound again.
 */
package com.elbevo.passanger.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.bean.CityBean;

import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CityBean> mList;
    private Activity mActivity;

    public StationAdapter(Activity activity, List<CityBean> list) {
        mActivity = activity;
        mList = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row keeps the layout_ attributes
        // from item_station.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_station, viewGroup, false);

        return new StationAdapter.MyHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final MyHolder holder = (MyHolder) viewHolder;
        holder.mTextView.setText(mList.get(i).getName());
        // Three stations per grid row; a city with 7 stations fills rows of 3, 3 and 1. A new
        // manager and adapter are made on every bind, so a recycled row shows only the newly bound
        // city's stations.
        holder.rv.setLayoutManager(new GridLayoutManager(mActivity, 3));

        Middle_CityAdapter middle_cityAdapter = new Middle_CityAdapter(mActivity, mList.get(i).getStationBeanList());
        // The listener is read at bind time, so the grid created here uses whatever
        // setClickListener last stored.
        middle_cityAdapter.setOnItemClickListener(mClickListener);
        holder.rv.setAdapter(middle_cityAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextView;
        private RecyclerView rv;
        private Middle_CityAdapter.OnItemClickListener mListener;

        /**
         * Only the title and the nested grid are looked up; the listener argument is not stored
         * here.
         */
        public MyHolder(View itemView, Middle_CityAdapter.OnItemClickListener listener) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.label);
            rv = itemView.findViewById(R.id.station_si);
        }

        @Override
        public void onClick(View view) {

        }
    }

    private Middle_CityAdapter.OnItemClickListener mClickListener;

    public void setClickListener(Middle_CityAdapter.OnItemClickListener listener) {
        mClickListener = listener;
    }
}
