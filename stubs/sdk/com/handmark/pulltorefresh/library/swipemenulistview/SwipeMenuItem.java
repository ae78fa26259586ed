// Stand-in for the swipe-menu list's SwipeMenuItem (in the pull-to-refresh fork): keeps title, colours,
// text size, width and background of one menu button.
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context context;
	private String title;
	private int titleColor;
	private int titleSize;
	private int width;
	private Drawable background;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** resId may name a drawable or a colour. */
	public void setBackground(int resId) {
		background = context.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** In pixels. */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
