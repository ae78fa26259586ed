/*
 * AutoCompleteTextView subclass with only the two XML-inflation constructors, so it can be created
 * from layouts but not from a bare Context. Its performFiltering override only delegates, so
 * filtering is the base class's.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class GardenAutoCompleteTextView extends AutoCompleteTextView {
    public GardenAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GardenAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }
}
