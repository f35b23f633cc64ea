/*
 * Once inflated from XML, this FrameLayout appends a centred ProgressBar after its children.
 * showLoading and showContent only toggle that bar, and the children stay visible beneath it.
 */
package com.elbevo.passanger.beautiful.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the content given in the layout and a loading indicator drawn over it.
 */
public class MultiStatusView extends FrameLayout {

    private ProgressBar mLoadingView;

    public MultiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // added after the layout's children, so it draws on top of them
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(View.GONE);
        // The bar exists only after inflation finishes, and both show methods need it.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
    }
}
