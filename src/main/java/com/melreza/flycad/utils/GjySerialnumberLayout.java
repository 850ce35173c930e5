package com.melreza.flycad.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of six one-character boxes for an SMS code. Typing moves on to the next box (text put
 * into a box at once, e.g. a pasted code, is spread over the following boxes), delete in an empty
 * box goes back one, and when every box holds a character the listener gets the whole code.
 */
public class GjySerialnumberLayout extends LinearLayout {

    private static final int COUNT = 6;

    /**
     * Told the code once all boxes are filled.
     */
    public interface OnInputListener {
        void onSuccess(String code);
    }

    private final EditText[] boxes = new EditText[COUNT];
    private OnInputListener listener;
    private boolean spreading;

    public GjySerialnumberLayout(Context context) {
        this(context, null);
    }

    public GjySerialnumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setSingleLine();
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!spreading) {
                        onBoxChanged(index, s.toString());
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    private void onBoxChanged(int index, String text) {
        spreading = true;
        int next = index;
        if (text.length() > 1) {
            // one character per box, the rest goes on to the next boxes
            boxes[index].setText(text.substring(0, 1));
            for (int i = 1; i < text.length() && index + i < COUNT; i++) {
                boxes[index + i].setText(text.substring(i, i + 1));
                next = index + i;
            }
        }
        spreading = false;
        if (text.length() > 0) {
            boxes[Math.min(next + 1, COUNT - 1)].requestFocus();
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (listener != null) {
            listener.onSuccess(code.toString());
        }
    }
}
