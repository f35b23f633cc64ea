// Stand-in for the LoadingLayout library: shows its content, or an empty, error or loading view by status.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int Loading = 4;

    private final List<View> mContentViews = new ArrayList<>();
    private TextView mEmptyView;
    private TextView mErrorView;
    private ProgressBar mLoadingView;
    private OnReloadListener mOnReloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mEmptyView = addStateView("暂无数据，点击重试");
        mErrorView = addStateView("加载失败，点击重试");
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** A full-size text view, hidden until its status is set; tapping it asks for a reload. */
    private TextView addStateView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        view.setOnClickListener(v -> {
            if (mOnReloadListener != null) mOnReloadListener.onReload(v);
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Status 3 hides every view here; the library has a No_Network status with its own view at
     * that value.
     */
    public void setStatus(int status) {
        for (View view : mContentViews) {
            view.setVisibility(status == Success ? VISIBLE : GONE);
        }
        mEmptyView.setVisibility(status == Empty ? VISIBLE : GONE);
        mErrorView.setVisibility(status == Error ? VISIBLE : GONE);
        mLoadingView.setVisibility(status == Loading ? VISIBLE : GONE);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
