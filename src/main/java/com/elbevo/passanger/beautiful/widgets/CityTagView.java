/*
 * Builds a tag widget only from code, since it has no attribute-set constructor. The outer frame's
 * 5 dp padding is the gap between neighbouring tags. The inner TextView carries the white,
 * light-grey-outlined background with 4 dp rounded corners, and setTitle changes only its text.
 */
package com.elbevo.passanger.beautiful.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbevo.passanger.beautiful.common.utils.Dimens;

/**
 * A city name in a rounded outline, with a margin of its own so that tags laid side by side keep
 * apart.
 */
public class CityTagView extends FrameLayout {

    private TextView mTitleView;

    public CityTagView(Context context) {
        super(context);
        // Padding on the frame rather than the text keeps the gap outside the drawn border.
        setPadding(Dimens.dp2px(5), Dimens.dp2px(5), Dimens.dp2px(5), Dimens.dp2px(5));

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Dimens.dp2px(4));
        background.setStroke(Dimens.dp2px(1), Color.LTGRAY);
        background.setColor(Color.WHITE);

        mTitleView = new TextView(context);
        mTitleView.setBackground(background);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setPadding(Dimens.dp2px(12), Dimens.dp2px(6), Dimens.dp2px(12), Dimens.dp2px(6));
        addView(mTitleView);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
