/*
 * Puts a clear icon in the right compound drawable slot of an edit field and recomputes it
 * whenever the text or the focus changes. A touch released over the icon empties the field. The
 * left, top and bottom drawables from the layout are passed through unchanged.
 */
package com.elbevo.passanger.beautiful.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; touching the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws with the bounds already set, so the icon is sized here to a
        // square as large as the text size.
        mClearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called while the super constructor sets the text, before the icon exists
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable, present only while the icon shows. The hit area runs from
        // the icon's left edge to the view's right end: width 600, right padding 20 and icon 42
        // give x from 538.
        if (event.getAction() == MotionEvent.ACTION_UP && drawables[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            // Emptying the text calls onTextChanged, which hides the icon again. Returning true
            // keeps the release from reaching the normal touch handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The icon shows only while the field is focused and not empty.
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
