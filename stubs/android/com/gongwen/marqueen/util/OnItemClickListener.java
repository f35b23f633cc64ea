// Stand-in for the Marqueen library's OnItemClickListener: told which marquee item was tapped.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClick(V view, E data, int position);
}
