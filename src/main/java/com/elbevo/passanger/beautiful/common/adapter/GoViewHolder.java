/*
 * Row holder that caches child views by id, so findViewById runs once per id for each holder and
 * later lookups are a map read. Every setter goes through getView and returns this, so a binder
 * can chain calls such as setText(...).setVisibility(...).
 */
package com.elbevo.passanger.beautiful.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of GoAdapter: finds child views by id (once) and sets them in chained calls.
 */
public class GoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; entries live as long as the holder, which RecyclerView reuses across rows
     * with the same layout.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public GoViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row stores null, so that id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for a TextView at an ImageView's id throws ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public GoViewHolder setText(int viewId, CharSequence text) {
        // Throws NullPointerException when the id is not in this row; the other setters behave the
        // same way.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public GoViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public GoViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public GoViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public GoViewHolder setChildClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
