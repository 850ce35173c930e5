/*
 * Both focus changes and text changes call updateClearIcon, which puts the icon in the end
 * compound-drawable slot or empties that slot. onTouchEvent treats an ACTION_UP on that strip as a
 * clear. The other compound drawables are passed back unchanged each time.
 */
package com.melreza.flycad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melreza.flycad.R;

/**
 * An EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws with the drawable's own bounds. At density 3, 18 dp gives 54 px.
        clearIcon = getResources().getDrawable(R.drawable.ic_input_clear);
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        // A focus listener set later by a caller replaces this one, and the icon then no longer
        // follows focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state: the icon is hidden, since a new view has neither focus nor
        // text.
        updateClearIcon();
    }

    /** The text as a String. */
    public String getTextString() {
        return getText().toString();
    }

    private void updateClearIcon() {
        // The icon is also hidden while the field is focused but empty.
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Slot 2 is the right-hand slot. Slots 0, 1 and 3 are passed back as they were.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only while the icon shows and lands within the icon's width of the right
        // padding edge. Example: width 300, right padding 10 and icon width 54 require x ≥ 236.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // setText fires onTextChanged, so the icon hides itself after clearing. Returning true
            // keeps the superclass from also handling this tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
