/*
 * Shows a bottom sheet that lists coupons and lets the user pick one or choose not to use any.
 * Unlike the AlertDialog-based dialogs, the views and adapter are built in the constructor, so
 * setData can be called right after construction. Picking a coupon reports its position and item.
 * The "not use" view reports -1 and null. Either choice dismisses the sheet first. The close icon
 * only dismisses the sheet and never notifies the listener.
 */
package com.elbevo.passanger.beautiful.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.adapter.CouponListAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.entity.CouponListResult;

import java.util.ArrayList;
import java.util.List;

public class CouponListDialog extends BottomSheetDialog {

    private View rootView;
    private RecyclerView rvRecyclerView;
    private ImageView ivCloseView;
    private CouponListAdapter mCouponListAdapter;
    private TextView tvNotUseView;
    private OnChildItemClickListener onChildItemClickListener;

    /**
     * initView must run before initListener, because the listeners are attached to the views and
     * the adapter that initView creates.
     */
    public CouponListDialog(@NonNull Context context) {
        super(context);
        initView(context);
        initListener();
    }

    private void initListener() {
        ivCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvNotUseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChildItemClickListener != null) {
                    // A position of -1 with a null item means no coupon was chosen; real items
                    // report positions from 0 up.
                    onChildItemClickListener.onItemClick(-1, null);
                }
            }
        });

        mCouponListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                dismiss();
                if (onChildItemClickListener != null) {
                    // The cast holds because the adapter is only filled with CouponListResult
                    // items through setData.
                    onChildItemClickListener.onItemClick(position, (CouponListResult) o);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; with none set, every choice just closes the sheet.
     */
    public void setOnItemClickListener(OnChildItemClickListener l) {
        this.onChildItemClickListener = l;
    }

    private void initView(Context context) {
        // Back presses and outside touches are ignored, so the sheet only closes through the close
        // icon, the "not use" view or a coupon item.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView = LayoutInflater.from(context).inflate(R.layout.a_d_coupon_list, null);
        setContentView(rootView);

        rvRecyclerView = rootView.findViewById(R.id.rv_recycler_view);
        ivCloseView = rootView.findViewById(R.id.iv_close);
        tvNotUseView = rootView.findViewById(R.id.tv_not_use);

        rvRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list, so the sheet shows no rows until setData is
        // called.
        mCouponListAdapter = new CouponListAdapter(context, new ArrayList<>(), R.layout.a_i_item_coupon);
        rvRecyclerView.setAdapter(mCouponListAdapter);
    }

    /**
     * Replaces the whole list by clearing it and then adding the new items; the null check always
     * passes once the constructor has run.
     */
    public void setData(List<CouponListResult> data) {
        if (mCouponListAdapter != null) {
            mCouponListAdapter.clear();
            mCouponListAdapter.addAll(data);
        }
    }

    public interface OnChildItemClickListener {
        void onItemClick(int position, CouponListResult item);
    }
}
