package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;

import java.util.List;

/**
 * Binds contact entries from ContactPersonListResult.ListBean to rows, with one text view each for
 * the phone, the name and the ID number.
 */
public class UseUserListAdapter extends GoAdapter<ContactPersonListResult.ListBean> {

    public UseUserListAdapter(Context context, List<ContactPersonListResult.ListBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final ContactPersonListResult.ListBean item, final int position) {
        // Unlike the other adapters here, this one has no null check, so the item's getters are
        // called directly.
        holder.setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_username, item.getName())
                .setText(R.id.tv_id, item.getIdNum());
    }
}
