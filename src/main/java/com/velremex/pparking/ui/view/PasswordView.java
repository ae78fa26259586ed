/*
 * Takes a fixed-length numeric code in an EditText whose own cursor and background are hidden, and
 * draws one square box per digit with the typed digits centred in them. A length filter caps input
 * at passwordLength characters. After every edit the text watcher reports to the listener, pins
 * the caret to the end and redraws, and onDraw lays the boxes out from the current text and focus.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Entry for a short numeric code (the 4-digit SMS code): one box per digit, the typed digits
 * drawn in their boxes. The listener hears every change, whether the code is full, and when it is
 * cleared or completed.
 */
public class PasswordView extends EditText {

    private static final int DEFAULT_LENGTH = 4;

    public interface PasswordListener {
        void onPasswordCleared();

        void onPasswordChanged(String psw, boolean isComplete);

        void onPasswordCompleted(String psw, boolean isComplete);
    }

    /**
     * Sets both the number of boxes drawn and the most characters the length filter accepts.
     */
    private int passwordLength = DEFAULT_LENGTH;
    private PasswordListener passwordListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        setCursorVisible(false);
        // The refused long press, the selection menu whose callbacks never create it, and the
        // hidden cursor keep copy, paste and caret moves out of the entry.
        setLongClickable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(0xFFCCCCCC);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // With the length filter in place, complete means exactly passwordLength digits, 4
                // by default.
                boolean complete = psw.length() >= passwordLength;
                if (passwordListener != null) {
                    // An empty text fires onPasswordCleared and then onPasswordChanged with an
                    // empty string and false, so a listener hears both for one clear; a full text
                    // fires onPasswordChanged and then onPasswordCompleted.
                    if (psw.length() == 0) {
                        passwordListener.onPasswordCleared();
                    }
                    passwordListener.onPasswordChanged(psw, complete);
                    if (complete) {
                        passwordListener.onPasswordCompleted(psw, true);
                    }
                }
                // Keeps the caret after the last digit, so the next digit is appended and a delete
                // removes the last one.
                setSelection(psw.length());
                invalidate();
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    public String getPassword() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Boxes are square and as large as the height or the width split into passwordLength boxes
        // plus gaps allows, and the row is centred. For example, width 400, height 120 and density
        // 2 give gap 16, size min(120, (400 - 48) / 4) = 88 and a left offset of (400 - 352 - 48)
        // / 2 = 0.
        float gap = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(height, (width - gap * (passwordLength - 1)) / passwordLength);
        float left = getPaddingLeft() + (width - size * passwordLength - gap * (passwordLength - 1)) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        String psw = getPassword();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < passwordLength; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // Only the box where the next digit goes is highlighted while focused; with a full
            // code no index equals psw.length(), so no box is.
            boxPaint.setColor(i == psw.length() && isFocused() ? 0xFFF05B48 : 0xFFCCCCCC);
            canvas.drawRect(box, boxPaint);
            if (i < psw.length()) {
                // Shifting the centre by half of ascent plus descent centres the glyph vertically
                // in its box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(psw.substring(i, i + 1), box.centerX(), baseline, textPaint);
            }
        }
    }
}
