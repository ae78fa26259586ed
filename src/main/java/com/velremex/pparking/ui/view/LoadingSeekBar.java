/*
 * SeekBar subclass whose two XML constructors both call init. init has no body, so the bar behaves
 * as a plain SeekBar.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class LoadingSeekBar extends SeekBar {
	public LoadingSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

	}
}
