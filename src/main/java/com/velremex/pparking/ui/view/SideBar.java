/*
 * Draws a vertical index of letters and maps vertical touches to a letter, reporting the letter to
 * a listener and an optional overlay TextView. Each letter gets an equal slice of the view height.
 * The same index, chooseIndex, selects which letter onDraw highlights and is updated both by
 * touches and by the setChoose methods.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.util.DensityUtil;

public class SideBar extends View {

	// 26个字母，#代表其他
	public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };
	private int chooseIndex = -1;
	private Paint paint = new Paint();
	private TextView textView;
	/**
	 * Called with the letter under the finger each time the touched slot changes; it may be null.
	 */
	private OnTouchingLetterChangedListener touchListener;
	private Context context;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SideBar(Context context) {
		super(context);
		this.context = context;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
	/**
	 * An unknown letter returns 0, which cannot be told apart from a match on the first entry.
	 */
	public int getLetterIndex(String letter){
		for (int i = 0; i < letters.length; i++) {
			if(letters[i].equals(letter)){
				return i;
			}
		}
		return 0;
	}

	// 由外部设置选中的字母并刷新显示
	public void setChoose(String chooseStr) {
		for (int i = 0; i < letters.length; i++) {
			if(letters[i].equals(chooseStr)){
					chooseIndex = i;
					invalidate();
					break;
			}
		}
		invalidate();
	}
	public void setChoose(int chooseIndex) {
		this.chooseIndex = chooseIndex;
		invalidate();
	}
	public int getChoose(){
		return chooseIndex;
	}

	/**
	 * Touch mapping and drawing both use the new array's length, so the slot height changes with
	 * the letter count.
	 */
	public void setLetters(String[] newLetters) {
		letters = newLetters;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int letterCount = letters.length;
		if(letterCount==0){
			return;
		}
		// Integer division; for example a height of 540 with 27 letters gives 20 px per slot, and
		// any remainder is left blank at the bottom.
		int singleHeight = height / letterCount;// 获取每一个letter的高度

		for (int i = 0; i < letterCount; i++) {
			paint.setColor(getResources().getColor(R.color.red_accessory));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(DensityUtil.sp2px(context, 11.0F));
			if (i == chooseIndex) {
				paint.setColor(getResources().getColor(R.color.black_title));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of each slot, so letter 0 is drawn with its baseline
			// at y = 20 in the example above.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting clears the highlight color and fake bold, so only the chosen letter keeps
			// them.
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = chooseIndex;
		final OnTouchingLetterChangedListener listener = touchListener;
		// For example, y = 105 in a 540 px view with 27 letters gives 5.25, truncated to 5, which
		// is F. Because the cast truncates toward zero, a point slightly above the top still gives
		// 0.
		final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击的字母下标

		switch (action) {
		case MotionEvent.ACTION_UP:
			// Lifting the finger clears the background and hides the overlay but keeps
			// chooseIndex, so the last letter stays highlighted.
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundColor(context.getResources().getColor(R.color.bg));
			// Fires on each new touch and then only when the index changes, so dragging within one
			// slot does not repeat the callback but touching the same letter again fires it.
			if (oldChoose != c || action == MotionEvent.ACTION_DOWN) {
				// Points below the last slot give an index outside the array and are ignored.
				if (c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[c]);
					}
					if (textView != null) {
						textView.setText(letters[c]);
						textView.setVisibility(View.VISIBLE);
					}
					chooseIndex = c;
					invalidate();
				}

			}
			break;
		}
		// Every event is consumed, so touches never reach views behind the bar.
		return true;
	}

	/**
	 * 设置字母触摸变化监听
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.touchListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸的字母变化时回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
