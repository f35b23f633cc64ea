// Stand-in for the Marqueen library's SimpleMarqueeView: a ViewFlipper over the factory's TextViews.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class SimpleMarqueeView<E> extends ViewFlipper {

    private OnItemClickListener<TextView, E> mOnItemClickListener;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        removeAllViews();
        for (int i = 0; i < factory.mViews.size(); i++) {
            final int position = i;
            final TextView view = factory.mViews.get(i);
            final E data = factory.mDatas.get(i);
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, data, position);
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
