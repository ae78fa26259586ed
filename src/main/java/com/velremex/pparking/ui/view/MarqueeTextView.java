/*
 * TextView that always reports itself focused. Marquee text in a TextView scrolls only while the
 * view is focused or selected, so marquee text here keeps scrolling even when another view holds
 * focus.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
	
	public MarqueeTextView(Context context) {
		this(context,null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override  
    public boolean isFocused() {  
        // The view's real focus state is not consulted.
        return true;  
    }  
}
