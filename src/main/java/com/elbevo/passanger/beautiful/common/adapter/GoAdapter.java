/*
 * Generic RecyclerView adapter base that holds a caller-supplied list and inflates either one
 * fixed layout or a per-item layout chosen by a MultipleItemType. Subclasses fill each row through
 * convert. onBindViewHolder calls myBindViewHolder, then convert, then attaches click and
 * long-click handlers that forward to optional listeners. Two separate selection models share the
 * data: mCurrentIndex for a single choice and mSelectedPosition for multiple choice, and neither
 * is shifted when items are inserted or removed. The mutation helpers change mData in place and
 * then notify the RecyclerView.
 */
package com.elbevo.passanger.beautiful.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbevo.passanger.beautiful.common.adapter.callback.MultipleItemType;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemLongClickListener;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnLoadScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter基类
 */

public abstract class GoAdapter<T> extends RecyclerView.Adapter<GoViewHolder> {

    /**
     * The list is used directly, so changes made by the caller and by these helpers affect each
     * other; getItemCount treats null as empty, but most other methods index it without a null
     * check.
     */
    protected List<T> mData;
    protected OnMultipleSelectionChangeListener onMultipleSelectionChangeListener;
    public Context mContext;
    /**
     * Multiple-selection flags keyed by position; a key that was never set reads as false.
     */
    protected SparseBooleanArray mSelectedPosition = new SparseBooleanArray();
    private MultipleItemType mMultipleItemType = null;
    /**
     * -1 means no single selection, and getSingleSelectedItem returns null for it.
     */
    protected int mCurrentIndex = -1;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemLongClickListener mOnItemLongClickListener = null;
    /**
     * Layout inflated when no MultipleItemType is set; with one set, onCreateViewHolder overwrites
     * it with each viewType.
     */
    private int mLayoutId;

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * @param context
     * @param data    数据源
     */
    public GoAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public GoAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public GoAdapter(Context context, List<T> data, MultipleItemType multipleItemType) {
        // The -1 layout id is never inflated, because with mMultipleItemType non-null
        // onCreateViewHolder replaces it with the viewType.
        this(context, data, -1);
        mMultipleItemType = multipleItemType;
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType 1.单条数据布局id 2.多条数据类型int
     * @return
     */
    @Override
    @NonNull
    public GoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // In multi-type mode getItemViewType returns a layout id, so viewType doubles as the
        // resource to inflate; an item mapped to layout X sets mLayoutId to X just before
        // inflating.
        if (mMultipleItemType != null) {
            mLayoutId = viewType;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // Hook that runs before the holder exists, letting subclasses adjust the inflated view.
        createViewHolder(parent, v);

        return new GoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoViewHolder holder, final int position) {
        // Runs before convert, so a subclass can prepare the holder by position before item
        // binding.
        myBindViewHolder(holder, position);
        convert(holder, mData.get(position), position);
        // The handlers read mData with the position captured at this bind, so they report whatever
        // item sits at that index when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(holder.itemView, mData.get(position), position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null)
                    return mOnItemLongClickListener.onItemLongClick(
                            holder.itemView, mData.get(position), position);
                // Returning false when no long-click listener is set leaves the event unconsumed.
                return false;
            }
        });

    }

    //防止与convert的position混淆
    public void myBindViewHolder(GoViewHolder holder, int position) {
    }

    public void set(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }

    //判断指定项专用
    public boolean isSelected(int pos) {
        // Single-choice check compares only against mCurrentIndex and ignores mSelectedPosition.
        return mCurrentIndex == pos;
    }

    //选中指定项专用
    public void setItemChecked(int position, boolean isChecked) {
        // Multiple selection records the flag, notifies the listener, then redraws only that row.
        mSelectedPosition.put(position, isChecked);
        if (onMultipleSelectionChangeListener != null)
            onMultipleSelectionChangeListener.onMultipleChange();
        notifyItemChanged(position);
    }

    //选中指定项专用
    public void setItemChecked(int position) {
        // Single selection replaces the previous index, and a full refresh is needed because the
        // previously selected row must redraw too.
        mCurrentIndex = position;
        notifyDataSetChanged();
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    public void setOnMultipleSelectionChangeListener(OnMultipleSelectionChangeListener onMultipleSelectionChangeListener) {
        this.onMultipleSelectionChangeListener = onMultipleSelectionChangeListener;
    }

    public boolean isItemChecked(int position) {
        return mSelectedPosition.get(position);
    }

    public List<T> getSelectedItem() {
        List<T> selectedItem = new ArrayList<>();
        // Walks positions 0 to size-1 only, so flags stored for positions past the current list
        // are ignored.
        for (int i = 0; i < mData.size(); i++) {
            if (isItemChecked(i)) {
                selectedItem.add(mData.get(i));
            }
        }
        return selectedItem;
    }

    public T getSingleSelectedItem() {
        // Any non-negative index is read directly, so it must still lie within the list.
        if (mCurrentIndex >= 0)
            return mData.get(mCurrentIndex);
        else
            return null;
    }

    /**
     * 全选
     *
     */
    public void setSelectedAll() {
        // Marks every current position true; items added later start unselected.
        for (int i = 0; i < mData.size(); i++) {
            //设置选中集合中某索引位置数据的选中状态
            mSelectedPosition.put(i, true);
        }
        notifyDataSetChanged();
    }


    /**
     * 在position处添加一条新的数据
     *
     * @param position
     * @param item
     */
    public void insert(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void insert(int position, T item, boolean isAll) {
        // Both branches add at position and call notifyDataSetChanged, so isAll does not change
        // the outcome.
        if (isAll) {
            mData.add(position, item);
            notifyDataSetChanged();
        } else
            insert(position, item);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned layout id comes back to onCreateViewHolder as viewType.
        if (mMultipleItemType != null)
            return mMultipleItemType.getLayoutId(mData.get(position), position);
        else
            return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Adapter自定义加载更多监听
     *
     * @param recyclerView
     * @param listener
     */
    public void loadMore(RecyclerView recyclerView, OnLoadScrollListener listener) {
        // Each call registers the listener again, so calling twice adds it twice.
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * 添加一条新的数据
     *
     * @param item
     */
    public void add(T item) {
        // A null item or a null list skips the add, but the refresh still runs.
        if (mData != null && item != null) {
            mData.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加多条数据
     */
    public void addAll(List<T> items) {
        if (mData != null && items != null && items.size() > 0) {
            // The inserted range starts at the old size: with 5 items, adding 3 notifies positions
            // 5 through 7.
            int positionStart = mData.size();
            mData.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    /**
     * 在指定位置添加一条数据
     *
     * @param position
     * @param item
     */
    public void addAt(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * 在指定位置添加集合数据
     */
    public void addAllAt(int position, List<T> items) {
        // Unlike addAll, there is no null or empty check here.
        mData.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * 获取指定position处的数据
     *
     * @param position
     * @return
     */
    public T getItemData(int position) {
        return mData.get(position);
    }

    /**
     * 获取全部数据
     *
     * @return
     */
    public List<T> getDataAll() {
        return mData;
    }


    /**
     * 移除指定位置处的数据
     *
     * @param position
     */
    public void remove(int position) {
        // Positions at or past the end are ignored; negative positions are not checked.
        if (mData != null && mData.size() > position) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空所有的
     */
    public void clear() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除item
     *
     * @param position
     */
    public void removeAt(int position) {
        // Removing index 2 from 6 items leaves 5, so the range call rebinds positions 2 to 4
        // (count 3) and refreshes the positions their click handlers captured.
        mData.remove(position);
        //注：notifyItemRemoved(position)也会触发item的重新绘制，
        //但是因为没有调用notifyItemRangeChanged(position, mData.size() - position)可能导致数据的不一致
        notifyItemRemoved(position);
        //如果想要避免不一致的问题，可以尝试在删除后，
        //调用notifyItemRangeChanged(position, mData.size() - position)。
        notifyItemRangeChanged(position, mData.size() - position);
        //此时，会调用onBindViewHolder(ViewHolder holder, int position)去更新被删除item之后的数据和UI。
    }

    /**
     * @param holder
     * @param item
     * @param position item位置
     */
    public abstract void convert(GoViewHolder holder, T item, int position);

    /**
     * Fired by setItemChecked(int, boolean) after each multiple-selection change.
     */
    public interface OnMultipleSelectionChangeListener {
        void onMultipleChange();
    }

    //此方法处理holder之外的内容
    public void createViewHolder(ViewGroup parent, View view) {
    }
}
