/*
 * Draws a line in the current default text color along the bottom of a TextView. The overridden
 * setPadding reserves that many extra pixels at the bottom so the text does not overlap the line.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 下划线TextView
 */
public class UnderlineTextView extends TextView {	
	
	private final Paint paint = new Paint();
	// 底部横线的高度
	private int underlineHeight = 0;

	public UnderlineTextView(Context context) {
		this(context, null);
	}

	public UnderlineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUnderline(context, attrs);
	}
	
	
	private void initUnderline(Context context, AttributeSet attrs) {
		// 横线的高度是1px
		underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics());

	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// 指定控件底部预留出空间给绘制的下划线
		super.setPadding(left, top, right, bottom + underlineHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		// The line uses the default color of the text color list, so pressed or disabled text
		// colors do not change it.
		paint.setColor(getTextColors().getDefaultColor());
		canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), paint);
	}
	
}
