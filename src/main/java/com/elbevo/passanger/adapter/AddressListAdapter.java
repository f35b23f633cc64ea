/*
 * Fills each list row with the address and detail address of an AddressBean through
 * CommonAdapter's convert callback, and forwards row clicks to an optional listener. The listener
 * is checked when a row is bound, so rows bound before setOnItemClickListener get no click handler
 * until they are bound again.
 */
package com.elbevo.passanger.adapter;

import android.content.Context;
import android.view.View;

import com.elbevo.passanger.R;
import com.elbevo.passanger.bean.AddressBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<AddressBean> {

    public AddressListAdapter(Context context, int layoutId, List<AddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final AddressBean bean, final int position) {
        holder.setText(R.id.txt_item_address, bean.getAddress());
        holder.setText(R.id.txt_item_detail_address, bean.getDetailAddress());

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is reported, so it goes stale if items
                    // move without the row being rebound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
