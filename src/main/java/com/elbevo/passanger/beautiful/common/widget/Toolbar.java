/*
 * Builds a fixed two-part bar in code: a 48 dp square back icon centred vertically at the left,
 * and a single-line black title centred in the bar. The title is read from the title attribute at
 * construction and can be changed later with setTitle. Clicks on the icon go to whatever
 * OnLeftClickListener is set at that moment.
 */
package com.elbevo.passanger.beautiful.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.utils.Dimens;

/**
 * The screens' title bar: a back button on the left and the title (app:title) in the middle. Its
 * children are built here, so it needs no layout of its own.
 */
public class Toolbar extends RelativeLayout {

    private TextView mTitleView;
    private OnLeftClickListener mOnLeftClickListener;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 48 dp is only a minimum, so a taller height from the layout still applies.
        setMinimumHeight(Dimens.dp2px(48));

        ImageView backView = new ImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // The listener is read at click time, so it may be set after construction. With none set,
        // a click does nothing.
        backView.setOnClickListener(v -> {
            if (mOnLeftClickListener != null) {
                mOnLeftClickListener.onClick(v);
            }
        });
        LayoutParams backParams = new LayoutParams(Dimens.dp2px(48), Dimens.dp2px(48));
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        // Given in sp, so the user's font scale still changes the title size.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        // Reads only the title attribute; getText gives null when the layout leaves it out, and
        // the title then shows empty. The array is recycled because TypedArray objects are pooled.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.title});
        mTitleView.setText(array.getText(0));
        array.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        mOnLeftClickListener = onLeftClickListener;
    }

    public interface OnLeftClickListener {
        void onClick(View v);
    }
}
