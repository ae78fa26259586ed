/*
 * Wraps the system InputMethodManager, looked up once per instance from the given context, so a
 * caller can move focus to a view and ask for the soft keyboard in one call.
 */
package com.velremex.pparking.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    private final InputMethodManager imm;

    private KeyboardUtil(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardUtil create(Context context) {
        return new KeyboardUtil(context);
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public void showKeyboard(View view) {
        // showSoftInput acts on the view that holds input focus, so focus is requested first;
        // SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
