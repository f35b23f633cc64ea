// Stand-in for the Marqueen library's SimpleMF: makes one single-line TextView per data item.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E> {

    private final Context mContext;
    final List<E> mDatas = new ArrayList<>();
    final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> datas) {
        mDatas.clear();
        mViews.clear();
        for (E data : datas) {
            TextView view = new TextView(mContext);
            view.setText(String.valueOf(data));
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            mDatas.add(data);
            mViews.add(view);
        }
    }
}
